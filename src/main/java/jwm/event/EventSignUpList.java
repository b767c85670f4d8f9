/*
 * Loads lists of EVENTSIGNUP rows through the list base class, either those for one event id or
 * those matching caller-given criteria and order.
 */
package jwm.event;

import jwm.db.DBData;
import jwm.event.db.EventSignUpDBRecordListBase;

public class EventSignUpList extends EventSignUpDBRecordListBase {

    /**
     * Creates new EventSignUpList object.
     */
    public EventSignUpList(DBData aDbData, String criteriaString, String orderString) {
        super(aDbData, criteriaString, orderString);
    }

    public EventSignUpList(DBData aDbData, int aEventId) {
        super(aDbData);

        // Only rows whose EVENTID equals the given event id are loaded.
        buildList("EVENTSIGNUP", "EVENTID = " + Integer.toString(aEventId));
    }

    /**
     * Creates new EventSignUpList object.
     */
    public EventSignUpList(DBData dbData) {
        super(dbData);
    }
}
