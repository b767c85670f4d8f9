/*
 * Represents one EVENTDATEMAP row, which links an event id to one date and carries a selectedEvent
 * flag. Saving a row whose flag is non-zero first clears the flag on every currently flagged row.
 * As a result, after such a save through these methods, at most one row carries the flag.
 */
package jwm.event;

import java.sql.Date;
import java.sql.ResultSet;
import java.util.Calendar;

import javax.servlet.http.HttpServletRequest;

import jwm.db.DBData;
import jwm.event.db.EventDateMapDBRecordBase;

public class EventDateMap extends EventDateMapDBRecordBase {

    /**
     * Creates new EventDateMap object
     */
    public EventDateMap(DBData aDbData, ResultSet results) {
        super(aDbData, results);
    }

    public EventDateMap(DBData aDbData, HttpServletRequest request, String label) {
        super(aDbData, request, label);
    }

    public EventDateMap(DBData aDbData, HttpServletRequest request) {
        super(aDbData, request, "");
    }

    public EventDateMap(DBData aDbData, HttpServletRequest request, String label, int aId) {
        super(aDbData, request, label, aId);
    }

    /**
     * Creates new EventDateMap object.
     */
    public EventDateMap(DBData dbData) {
        super(dbData);
    }

    /**
     * Creates new EventDateMap object.
     */
    public EventDateMap(DBData dbData, String[] fields, int[] map) {
        super(dbData, fields, map);
    }

    public EventDateMap(DBData dbData, int aEventId, String aDate) {
        super(dbData);

        // aDate is bound as a string, so it must be in a form the database accepts for the DATE
        // column.
        populateWhere("EVENTDATEMAP", "EVENTID = ? AND DATE = ?", "", aEventId, aDate);
    }

    public EventDateMap(DBData dbData, int aEventId, Calendar aCal) {
        super(dbData);

        eventId = aEventId;
        // Only the calendar's current instant is read, not the Calendar object itself, so the
        // caller can advance it afterwards, as Event.addDateMapRecords does.
        date = new Date(aCal.getTime().getTime());
    }

    public boolean createRecord(String table) {
        // Clearing runs before the insert, so the new row is not among the rows being reset.
        if (selectedEvent != 0) resetExistingSelectedEventFlags();

        return super.createRecord(table);
    }

    public boolean updateRecord(String table) {
        if (selectedEvent != 0) resetExistingSelectedEventFlags();

        return super.updateRecord(table);
    }

    /**
     * Each reset row is saved with flag 0, so its own updateRecord skips the reset and the calls
     * do not recurse.
     */
    private void resetExistingSelectedEventFlags() {
        EventDateMapList eventDateMapList = new EventDateMapList(dbData, true);

        for (int i = 0; i < eventDateMapList.getRecordList().length; i++) {
            EventDateMap aEventDateMap = (EventDateMap) eventDateMapList.getRecordList()[i];

            aEventDateMap.setSelectedEvent(0);
            aEventDateMap.updateRecord("EVENTDATEMAP");
        }
    }
}
