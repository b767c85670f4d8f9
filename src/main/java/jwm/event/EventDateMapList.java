/*
 * Loads EVENTDATEMAP rows: either all rows of one event, all rows whose selected-event flag is
 * set, or rows matching caller-given criteria and order. The base class runs the query and fills
 * the record list.
 */
package jwm.event;

import jwm.db.DBData;
import jwm.event.db.EventDateMapDBRecordListBase;

public class EventDateMapList extends EventDateMapDBRecordListBase {

    /**
     * Creates new EventDateMapList object.
     */
    public EventDateMapList(DBData aDbData, String criteriaString, String orderString) {
        super(aDbData, criteriaString, orderString);
    }

    public EventDateMapList(DBData aDbData, int aId) {
        super(aDbData);

        buildList("EVENTDATEMAP", "EVENTID = " + Integer.toString(aId));
    }

    /**
     * Creates new EventDateMapList object.
     */
    public EventDateMapList(DBData dbData) {
        super(dbData);
    }

    /**
     * signatureFlag is not read and only keeps this constructor's signature distinct from the
     * event-id one.
     */
    public EventDateMapList(DBData aDbData, boolean signatureFlag) {
        super(aDbData);

        buildList("EVENTDATEMAP", "SELECTEDEVENT != 0");
    }
}
