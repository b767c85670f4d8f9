/*
 * Builds the calendar entries shown for one day. getCalEvents loads that day's events through
 * getEventList, then copies each event into a CalEvent through a fixed sequence of protected
 * setters that subclasses can override. The database handle is looked up once per session in the
 * constructor. It is shared by the list query and by the logging in setDataObj.
 */
package jwm.event;

import java.text.SimpleDateFormat;

import javax.servlet.http.HttpSession;

import jwm.calendar.CalEvent;
import jwm.calendar.CalEventHandler;
import jwm.db.DBData;
import jwm.servletdb.ServletDBData;

public class CalEventHandlerImpl extends CalEventHandler {
    protected DBData dbData;

    public CalEventHandlerImpl(HttpSession aSession) {
        super(aSession);

        // The "jdbc/calendar" name selects the data source, and ServletDBData returns the instance
        // tied to this session.
        dbData = ServletDBData.getInstance(aSession, "jdbc/calendar");
    }

    public CalEvent[] getCalEvents(int month, int day, int year) {
        CalEvent[] calEventArray;

        EventList calEvents = getEventList(month, day, year);

        // There is exactly one CalEvent per record, in the order EventList returned them. A day
        // with no events yields a zero-length array, not null.
        calEventArray = new CalEvent[calEvents.getRecordList().length];

        for (int i = 0; i < calEvents.getRecordList().length; i++) {
            Event event = (Event) calEvents.getRecordList()[i];
            calEventArray[i] = new CalEvent();

            calEventArray[i].setEventId(event.getId());
            setDataObj(event, calEventArray[i]);
            setEventText(event, calEventArray[i]);
            setEventLink(event, calEventArray[i]);
            setCssClass(event, calEventArray[i]);
            setType(event, calEventArray[i]);
        }

        return calEventArray;
    }

    protected void setEventText(Event event, CalEvent calEvent) {
        String text = event.getSname();
        // Takes the first non-empty value among short name, name and description. The getters must
        // not return null, because equals is called on the result.
        if (text.equals("")) text = event.getName();
        if (text.equals("")) text = event.getDescription();

        // "h:mma" gives 12-hour time with no leading zero plus the AM/PM marker, for example
        // 9:05AM.
        SimpleDateFormat timeFormatter = new SimpleDateFormat("h:mma");
        calEvent.setName(timeFormatter.format(event.getBgnTime()) + "-" + timeFormatter.format(event.getEndTime()) + " " + text);
        // Only the HTML variant is escaped. Ampersands are replaced first so the ones added by
        // later replacements are not escaped twice; for example, a<b & "c" becomes a&lt;b &amp;
        // &quot;c&quot;.
        String htmlText = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
        // The plain name separates the time range from the text with a space, and the HTML name
        // uses a line break, as in 9:00AM-10:30AM<br>Meeting.
        calEvent.setHtmlName(timeFormatter.format(event.getBgnTime()) + "-" + timeFormatter.format(event.getEndTime()) + "<br>" + htmlText);
    }

    /**
     * Protected hook that lets a subclass supply a different query. month is passed through
     * unchanged and is zero-based, as EventList expects.
     */
    protected EventList getEventList(int month, int day, int year) {
        return new EventList(dbData, month, day, year);
    }

    protected void setEventLink(Event event, CalEvent calEvent) {
        // The link targets the event detail page, keyed by the event record id.
        calEvent.setLink("showevent.jsp?eventid=" + event.getId());
    }

    protected void setCssClass(Event event, CalEvent calEvent) {
        calEvent.setCssClass("class1");
    }

    protected void setType(Event event, CalEvent calEvent) {
        calEvent.setType(Integer.toString(event.getType()));
    }

    /**
     * The default only writes a log line and leaves the CalEvent unchanged.
     */
    protected void setDataObj(Event event, CalEvent calEvent) {
        dbData.getLog().logEvent("super setDataObj...");
    }
}
