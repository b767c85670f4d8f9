/*
 * Loads sets of EVENTS rows for the day calendar and for owner-based views. Each constructor
 * builds one SQL query and passes it to processQuery, then processResultSet fills the record list
 * that callers read through getRecordList. The DBData-only constructor returns every event, with
 * no filter.
 */
package jwm.event;

import java.sql.ResultSet;

import jwm.db.DBData;
import jwm.event.db.EventDBRecordListBase;

public class EventList extends EventDBRecordListBase {
    /**
     * Creates new EventList object.
     */
    public EventList(DBData aDbData, String criteriaString, String orderString) {
        super(aDbData, criteriaString, orderString);
    }

    public EventList(DBData aDbData, int aId) {
        super(aDbData);

        buildList("EVENTS", "ID = " + Integer.toString(aId));
    }

    /**
     * Creates new EventList object, retrieve all Event records
     */
    public EventList(DBData dbData) {
        super(dbData);

        String sqlStatement = "SELECT * FROM EVENTS";
        ResultSet results;

        results = processQuery(sqlStatement);

        processResultSet(results);
    }

    /**
     * Creates new EventList object, retrieved based upon month, day and year.
     */
    public EventList(DBData aDbData, int month, int day, int year) {
        super(aDbData);

        // Joins EVENTS with EVENTDATEMAP so a repeating event appears on each mapped day, not only
        // its first. month is zero-based, like Calendar.MONTH, hence the +1; for example month 0,
        // day 5 of year Y gives 'Y-1-5', without zero padding.
        String sqlStatement =
                "SELECT * FROM EVENTS,EVENTDATEMAP WHERE EVENTS.ID = EVENTDATEMAP.EVENTID AND EVENTDATEMAP.DATE =  '"
                        + Integer.toString(year)
                        + "-"
                        + Integer.toString(month + 1)
                        + "-"
                        + Integer.toString(day)
                        + "'";
        ResultSet results;

        results = processQuery(sqlStatement);

        processResultSet(results);
    }

    /**
     * Creates new EventList object, retrieved based upon owner type and owner id
     * ordered by begin timestamp
     */
    public EventList(DBData dbData, int aOwnerType, int aOwnerId) {
        super(dbData);

        // Results come earliest begin time first.
        String sqlStatement =
                "SELECT * FROM EVENTS WHERE OWNERTYPE = "
                        + aOwnerType
                        + " AND OWNERID = " + aOwnerId + " ORDER BY BGNTIMESTAMP ASC";
        ResultSet results;

        results = processQuery(sqlStatement);

        processResultSet(results);
    }

    public EventList(DBData dbData, int aOwnerType, int aOwnerId, int type, boolean matchType, String sortorder) {
        super(dbData);

        String sqlStatement;

        // With matchType, only the given type is kept. Otherwise type is ignored and both timecard
        // entries (1) and pay period groups (2) are returned. sortorder follows ORDER BY
        // BGNTIMESTAMP, so it is expected to be ASC, DESC or empty.
        if (matchType)
            sqlStatement =
                    "SELECT * FROM EVENTS WHERE OWNERTYPE = "
                            + aOwnerType
                            + " AND OWNERID = " + aOwnerId + " AND TYPE = " + type + " ORDER BY BGNTIMESTAMP " + sortorder;
        else
            sqlStatement =
                    "SELECT * FROM EVENTS WHERE OWNERTYPE = "
                            + aOwnerType
                            + " AND OWNERID = " + aOwnerId + " AND (TYPE = 1 or TYPE = 2) ORDER BY BGNTIMESTAMP " + sortorder;

        ResultSet results;

        results = processQuery(sqlStatement);

        processResultSet(results);
    }

    public EventList(DBData dbData, int aOwnerType, int aOwnerId, int type, int eventGroupId, String sortorder) {
        super(dbData);

        // Selects only closed timecard entries of one event group for the given owner and type.
        String sqlStatement =
                "SELECT * FROM EVENTS WHERE OWNERTYPE = "
                        + aOwnerType
                        + " AND OWNERID = " + aOwnerId + " AND TYPE = " + type
                        + " AND STATUS=" + Event.STATUS_TIMECARD_CLOSED_ENTRY
                        + " AND EVENTGROUPID = " + eventGroupId
                        + " ORDER BY BGNTIMESTAMP " + sortorder;
        ResultSet results;

        results = processQuery(sqlStatement);

        processResultSet(results);
    }
}
