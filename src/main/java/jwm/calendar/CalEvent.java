/*
 * Plain holder for one calendar entry as a day page shows it: event id, text name, HTML name,
 * link, CSS class, type string and an array of extra objects. Handlers fill it through the
 * setters, and nothing is checked.
 */
package jwm.calendar;

/**
 * One event as a calendar page shows it on a day.
 */
public class CalEvent {
    private int eventId;
    private String name;
    private String htmlName;
    private String link;
    private String cssClass;
    private String type;
    /**
     * In the tests the wedding handler puts an EntityGroup at index 0 and a CoupleGroupInfo at
     * index 1; other events leave it null.
     */
    private Object[] dataObj;

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int aEventId) {
        eventId = aEventId;
    }

    public String getName() {
        return name;
    }

    public void setName(String aName) {
        name = aName;
    }

    public String getHtmlName() {
        return htmlName;
    }

    public void setHtmlName(String aHtmlName) {
        htmlName = aHtmlName;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String aLink) {
        link = aLink;
    }

    public String getCssClass() {
        return cssClass;
    }

    public void setCssClass(String aCssClass) {
        cssClass = aCssClass;
    }

    public String getType() {
        return type;
    }

    public void setType(String aType) {
        type = aType;
    }

    public Object[] getDataObj() {
        return dataObj;
    }

    public void setDataObj(Object[] aDataObj) {
        dataObj = aDataObj;
    }
}
