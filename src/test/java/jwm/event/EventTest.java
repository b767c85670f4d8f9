/*
 * Runs Event against the database. Creating an event also writes one date-map row per occurrence,
 * repeated weekly, daily or monthly, and updating the event replaces those rows. The constructors
 * look events up by id, by owner, by description, location and date, or by type and a flag, and
 * EventList filters and orders them. A lookup that finds nothing keeps its defaults. The remaining
 * tests cover summaries, records built from prefixed forms, tables and arrays, and the debug dump
 * with its logged create statement. Before each test, clean empties the tables.
 */
package jwm.event;

import static jwm.event.TestDatabase.form;
import static jwm.event.TestDatabase.query;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import jwm.db.DBData;
import jwm.event.db.EventDBRecordBase;

class EventTest {
    /**
     * A new instance for each test, set by clean.
     */
    private DBData dbData;

    @BeforeEach
    void clean() throws Exception {
        dbData = TestDatabase.cleanDbData();
    }

    /**
     * Puts the name and both timestamps in front of any extra name-value pairs and asserts that
     * the save succeeded, so callers get a stored event with its id.
     */
    private Event create(String name, String bgn, String end, String... more) {
        String[] fields = {"name", name, "bgnTimeStamp", bgn, "endTimeStamp", end};
        String[] all = new String[fields.length + more.length];
        System.arraycopy(fields, 0, all, 0, fields.length);
        System.arraycopy(more, 0, all, fields.length, more.length);
        Event event = new Event(dbData, form(all));
        assertTrue(event.createRecord("EVENTS"));
        return event;
    }

    /**
     * The dates of the event's map rows, in ascending order, joined by commas.
     */
    private String dates(Event event) throws Exception {
        return query("SELECT DATE FROM EVENTDATEMAP WHERE EVENTID = " + event.getId() + " ORDER BY DATE");
    }

    @Test
    void createMapsEachOccurrence() throws Exception {
        Event weekly = create("Lessons", "2026-12-05 19:00:00", "2026-12-05 21:00:00", "repeatPeriod", "2", "repeatCount", "3");
        assertTrue(weekly.getId() > 0);
        assertEquals("Lessons", query("SELECT NAME FROM EVENTS WHERE ID = " + weekly.getId()));
        assertEquals("2026-12-05,2026-12-12,2026-12-19", dates(weekly));

        // Without repeat fields, the start date alone is mapped.
        Event single = create("Party", "2026-12-31 20:00:00", "2026-12-31 23:00:00");
        assertEquals("2026-12-31", dates(single));
        // Repeating monthly from January 31 gives February 28, the last day of the shorter month,
        // not a date in March.
        Event monthly = create("Meeting", "2026-01-31 10:00:00", "2026-01-31 11:00:00", "repeatPeriod", "3", "repeatCount", "2");
        assertEquals("2026-01-31,2026-02-28", dates(monthly));
    }

    @Test
    void updateReplacesTheDates() throws Exception {
        Event event = create("Lessons", "2026-12-05 19:00:00", "2026-12-05 21:00:00", "repeatPeriod", "2", "repeatCount", "3");

        // Loaded by id, so updating it rewrites the date rows of the same event.
        Event stored = new Event(dbData, event.getId());
        stored.setName("Daily lessons");
        stored.setRepeatPeriod(Event.DAILY);
        stored.setRepeatCount(2);
        assertTrue(stored.updateRecord("EVENTS"));

        assertEquals("Daily lessons", query("SELECT NAME FROM EVENTS WHERE ID = " + event.getId()));
        // The old weekly dates are gone, and a daily count of 2 gives 12-05 and 12-06.
        assertEquals("2026-12-05,2026-12-06", dates(event));
    }

    @Test
    void findsEventsByTheirLookups() throws Exception {
        Event late = create("Late", "2026-12-06 19:00:00", "2026-12-06 21:00:00", "ownerType", "3", "ownerID", "7",
                "description", "Rehearsal", "location", "Hall");
        Event early = create("Early", "2026-12-05 09:00:00", "2026-12-05 17:00:00", "ownerType", "3", "ownerID", "7",
                "type", "1", "status", "5");
        Event closed = create("Closed", "2026-12-04 09:00:00", "2026-12-04 17:00:00", "ownerType", "3", "ownerID", "7",
                "type", "1", "status", "4", "eventGroupId", "9");
        Event period = create("Period", "2026-12-01 00:00:00", "2026-12-14 00:00:00", "ownerType", "3", "ownerID", "7", "type", "2");
        create("Other owner", "2026-12-05 09:00:00", "2026-12-05 10:00:00", "ownerType", "4", "ownerID", "7");

        assertEquals("Late", new Event(dbData, late.getId()).getName());
        // Finds one of owner 3/7's events; which one is not asserted.
        Event byOwner = new Event(dbData, 3, 7);
        assertTrue(byOwner.getId() > 0 && byOwner.getOwnerType() == 3 && byOwner.getOwnerID() == 7);
        // Matches on the description within the owner.
        assertEquals(late.getId(), new Event(dbData, 3, 7, "Rehearsal").getId());
        // Adds location and day to the description match.
        assertEquals(late.getId(), new Event(dbData, 3, 7, "Rehearsal", "Hall", "2026-12-06").getId());
        // Type 1 with true finds Early, not Closed; the two differ in status (5 against 4) and in
        // group.
        assertEquals(early.getId(), new Event(dbData, 3, 7, 1, true).getId());

        assertEquals(1, new EventList(dbData, late.getId()).getRecordList().length);
        // All five events are listed, including the other owner's.
        assertEquals(5, new EventList(dbData).getRecordList().length);
        // Only owner 3/7's events, with the earliest start first.
        assertEquals("Period,Closed,Early,Late", names(new EventList(dbData, 3, 7)));
        // With DESC, Early, which starts on 12-05, comes before Closed, which starts on 12-04.
        assertEquals("Early,Closed", names(new EventList(dbData, 3, 7, 1, true, "DESC")));
        assertEquals("Period,Closed,Early", names(new EventList(dbData, 3, 7, 0, false, "ASC")));
        // Group 9 narrows type 1 down to Closed.
        assertEquals("Closed", names(new EventList(dbData, 3, 7, 1, 9, "ASC")));
        // The where clause and the order are passed as SQL text; only Late and Other owner contain
        // a "t".
        assertEquals("Late,Other owner", names(new EventList(dbData, "NAME LIKE '%t%'", "NAME")));
        assertEquals(period.getId(), ((Event) new EventList(dbData, "TYPE = 2", "").getRecordList()[0]).getId());
        assertEquals(closed.getId(), ((Event) new EventList(dbData, "STATUS = 4", "").getRecordList()[0]).getId());

        // Apostrophes in the description and the location check that lookups still match text
        // holding quotes.
        Event quoted = create("Quoted", "2026-12-07 19:00:00", "2026-12-07 21:00:00", "ownerType", "3", "ownerID", "7",
                "description", "Ann's shower", "location", "St. Mary's");
        assertEquals(quoted.getId(), new Event(dbData, 3, 7, "Ann's shower").getId());
        assertEquals(quoted.getId(), new Event(dbData, 3, 7, "Ann's shower", "St. Mary's", "2026-12-07").getId());
    }

    /**
     * The events' names in list order, joined by commas.
     */
    private static String names(EventList list) {
        String names = "";
        for (int i = 0; i < list.getRecordList().length; i++) {
            names += (i == 0 ? "" : ",") + ((Event) list.getRecordList()[i]).getName();
        }
        return names;
    }

    @Test
    void lookupsThatFindNothingKeepTheDefaults() {
        // An unknown id leaves id 0 and an empty name.
        Event byId = new Event(dbData, 12345);
        assertEquals(0, byId.getId());
        assertEquals("", byId.getName());

        Event byDescription = new Event(dbData, 3, 7, "Nothing");
        assertEquals(0, byDescription.getId());
        // A lookup that misses keeps the description it was given.
        assertEquals("Nothing", byDescription.getDescription());

        Event byDate = new Event(dbData, 3, 7, "Nothing", "Nowhere", "2026-12-05");
        // A lookup by date that misses still sets times on that day, from 15:00 to 22:00.
        assertEquals(Timestamp.valueOf("2026-12-05 15:00:00"), byDate.getBgnTimeStamp());
        assertEquals(Timestamp.valueOf("2026-12-05 22:00:00"), byDate.getEndTimeStamp());

        Event openEntry = new Event(dbData, 3, 7, Event.TYPE_TIMECARD_ENTRY, true);
        assertEquals(Event.STATUS_TIMECARD_OPEN_ENTRY, openEntry.getStatus());
        assertEquals(0, new EventList(dbData, 3, 7).getRecordList().length);
    }

    @Test
    void summary() {
        Event event = new Event(dbData, form("name", "Dance", "location", "Hall", "description", "Winter ball",
                "bgnTimeStamp", "2026-12-05 19:00:00", "endTimeStamp", "2026-12-05 23:30:00"));
        // With false, the summary gives date, location and description; with true, it gives both
        // date-times and adds the name.
        assertEquals("2026-12-05 - Hall - Winter ball", event.toString(false));
        assertEquals("2026-12-05-19.00.00 - 2026-12-05-23.30.00 - Dance - Hall - Winter ball", event.toString(true));
    }

    @Test
    void recordsFromFormsTablesAndArrays() {
        // The prefix "e1" reads only parameters that start with it, so the plain "name" is
        // ignored, and 42 becomes the id.
        Event labelled = new Event(dbData, form("e1name", "Dance", "e1repeatCount", "3", "name", "Other"), "e1", 42);
        assertEquals("Dance", labelled.getName());
        assertEquals(3, labelled.getRepeatCount());
        assertEquals(42, labelled.getId());
        // A value with spaces around it still parses, here to WEEKLY.
        assertEquals(Event.WEEKLY, new Event(dbData, form("repeatPeriod", " 2 ")).getRepeatPeriod());

        Hashtable<String, Object> table = new Hashtable<>();
        table.put("xlocation", "Hall");
        table.put("xownerID", 7);
        // Table keys carry the prefix "x", values can be non-strings such as the Integer 7, and an
        // absent name gives "".
        EventDBRecordBase fromTable = new EventDBRecordBase(dbData, table, "x");
        assertEquals("Hall", fromTable.getLocation());
        assertEquals(7, fromTable.getOwnerID());
        assertEquals("", fromTable.getName());

        // Each value goes to the column index at the same position, -1 skips "unused", and the
        // location stays "".
        Event fromArray = new Event(dbData, new String[] {"Dance", "unused", "2026-12-05 19:00:00", "4"},
                new int[] {EventDBRecordBase.NAME, -1, EventDBRecordBase.BGNTIMESTAMP, EventDBRecordBase.TYPE});
        assertEquals("Dance", fromArray.getName());
        assertEquals(Timestamp.valueOf("2026-12-05 19:00:00"), fromArray.getBgnTimeStamp());
        assertEquals(4, fromArray.getType());
        assertEquals("", fromArray.getLocation());
    }

    @Test
    void debugDumps() {
        Event event = new Event(dbData, form("name", "Dance", "ownerID", "7", "bgnTimeStamp", "2026-12-05 19:00:00"));
        // Each field line shows the local value and the column value, indented under the given
        // prefix.
        String dump = event.toString("  ");
        assertTrue(dump.startsWith("\n  Event Object:"));
        assertTrue(dump.contains("\n      name (EVENTS.NAME) -- localVar=\"Dance\";  EVENTS.NAME=\"Dance\""));
        assertTrue(dump.contains("ownerID (EVENTS.OWNERID) -- localVar=\"7\";  EVENTS.OWNERID=\"7\""));
        assertTrue(dump.contains("eventGroupId (EVENTS.EVENTGROUPID)"));
        assertEquals(event.toString(""), event.toString());
        // The no-argument toString equals the dump with empty indent, and the insert export is
        // that dump without its leading newline.
        assertEquals(event.toString("").substring(1), event.exportSQLInsertStatement());

        // A null name makes the dump report a NullPointerException and stop before bgnTimeStamp.
        event.setName(null);
        assertTrue(event.toString().contains("NullPointerException"));
        assertFalse(event.toString().contains("bgnTimeStamp (EVENTS.BGNTIMESTAMP)"));

        List<String> systemLog = new ArrayList<>();
        // Collects every message logged to jwm.servletdb.
        Logger.getLogger("jwm.servletdb").addHandler(new Handler() {
            public void publish(LogRecord record) { systemLog.add(record.getMessage()); }
            public void flush() { }
            public void close() { }
        });
        // Building the create statement logs a drop of EVENTS first, then its create.
        event.getSQLCreateStatement();
        assertEquals("DROP TABLE EVENTS;", systemLog.get(0));
        assertTrue(systemLog.get(1).startsWith("CREATE TABLE EVENTS ( EVENTS.ID integer, "));
    }
}
