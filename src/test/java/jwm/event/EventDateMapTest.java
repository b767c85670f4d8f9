/*
 * Checks the event date map. Saving a row with the selected flag set clears the flag on the other
 * flagged row, whether the row is created or updated. Rows can be found by event id and date,
 * listed by selection, by event or by a where clause, and a lookup that misses leaves instance id
 * 0.
 */
package jwm.event;

import static jwm.event.TestDatabase.form;
import static jwm.event.TestDatabase.query;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Date;

import org.junit.jupiter.api.Test;

import jwm.db.DBData;

class EventDateMapTest {

    @Test
    void savingASelectedDateClearsTheOthers() throws Exception {
        DBData dbData = TestDatabase.cleanDbData();
        // The checkbox value "on" sets the selected flag.
        EventDateMap first = new EventDateMap(dbData, form("eventId", "5", "date", "2026-12-05", "selectedEvent", "on"));
        assertTrue(first.createRecord("EVENTDATEMAP"));
        EventDateMap second = new EventDateMap(dbData, form("eventId", "5", "date", "2026-12-06", "selectedEvent", "on"));
        assertTrue(second.createRecord("EVENTDATEMAP"));
        new EventDateMap(dbData, form("eventId", "6", "date", "2026-12-06")).createRecord("EVENTDATEMAP");

        // Only one row is left flagged, the second one; the event 6 row never had the flag.
        assertEquals("2026-12-06", query("SELECT DATE FROM EVENTDATEMAP WHERE SELECTEDEVENT != 0"));
        // With true, the list holds the selected rows, here just the second.
        EventDateMap selected = (EventDateMap) new EventDateMapList(dbData, true).getRecordList()[0];
        assertEquals(second.getInstanceId(), selected.getInstanceId());

        // Looks the row up by event id and date string.
        EventDateMap found = new EventDateMap(dbData, 5, "2026-12-05");
        assertEquals(first.getInstanceId(), found.getInstanceId());
        // Setting the flag on the first row and updating it moves the selection back from the
        // second row.
        found.setSelectedEvent(1);
        assertTrue(found.updateRecord("EVENTDATEMAP"));
        assertEquals("2026-12-05", query("SELECT DATE FROM EVENTDATEMAP WHERE SELECTEDEVENT != 0"));

        // Event 5 still has both of its rows, so moving the flag deleted neither.
        assertEquals(2, new EventDateMapList(dbData, 5).getRecordList().length);
        assertEquals(Date.valueOf("2026-12-06"), ((EventDateMap) new EventDateMapList(dbData, "EVENTID = 6", "").getRecordList()[0]).getDate());
        // A date with no row leaves instance id 0.
        assertEquals(0, new EventDateMap(dbData, 5, "2027-01-01").getInstanceId());
    }
}
