/*
 * Checks the list classes that build a query from a search form. Each non-blank parameter named
 * prefix plus column is matched as a part of that column's text, the matches are joined with AND
 * or OR, and a value for the given type column narrows the result further, with -1 for no value.
 * Quotes in a value are matched as text, and a form with no usable field gives an empty list, not
 * every row. Another constructor makes one record per value of a repeated id parameter and fills
 * each from the prefixed fields.
 */
package jwm.event;

import static jwm.event.TestDatabase.form;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import jwm.db.DBData;
import jwm.db.DBQuery;
import jwm.db.DBRecord;
import jwm.event.db.EventDBRecordBase;
import jwm.event.db.EventDBRecordListBase;
import jwm.event.db.EventDateMapDBRecordListBase;
import jwm.event.db.EventSignUpDBRecordBase;
import jwm.event.db.EventSignUpDBRecordListBase;
import jwm.event.model.EventModel;
import jwm.event.model.db.EventModelDBRecordListBase;

class SearchFormTest {
    private DBData dbData;

    @BeforeEach
    void events() throws Exception {
        dbData = TestDatabase.cleanDbData();
        new Event(dbData, form("name", "Winter ball", "type", "1", "bgnTimeStamp", "2026-12-05 19:00:00", "endTimeStamp", "2026-12-05 23:00:00")).createRecord("EVENTS");
        new Event(dbData, form("name", "Winter walk", "type", "2", "bgnTimeStamp", "2026-12-06 10:00:00", "endTimeStamp", "2026-12-06 12:00:00")).createRecord("EVENTS");
        new Event(dbData, form("name", "O'Brien's party", "location", "Hall", "bgnTimeStamp", "2026-12-07 20:00:00", "endTimeStamp", "2026-12-07 23:00:00")).createRecord("EVENTS");
    }

    /**
     * The records' names in order, joined by commas.
     */
    private static String names(DBRecord[] records) {
        String names = "";
        for (DBRecord record : records) {
            names += (names.equals("") ? "" : ",") + ((Event) record).getName();
        }
        return names;
    }

    @Test
    void searchFormFindsTheMatchingRows() {
        // -1 leaves the type unfiltered, so both names containing "inter" match.
        assertEquals("Winter ball,Winter walk", names(new EventDBRecordListBase("EVENTS", dbData, form("s_name", "inter"), "s_", EventDBRecordBase.TYPE, -1, DBQuery.AND).getRecordList()));
        // Type value 2 narrows the result to the walk.
        assertEquals("Winter walk", names(new EventDBRecordListBase("EVENTS", dbData, form("s_name", "inter"), "s_", EventDBRecordBase.TYPE, 2, DBQuery.AND).getRecordList()));
        // With OR, a row matches when its name contains "walk" or its location contains "Hall".
        assertEquals("Winter walk,O'Brien's party", names(new EventDBRecordListBase("EVENTS", dbData, form("name", "walk", "location", "Hall"), "", EventDBRecordBase.TYPE, -1, DBQuery.OR).getRecordList()));
        assertEquals("O'Brien's party", names(new EventDBRecordListBase("EVENTS", dbData, form("name", "O'Brien"), "", EventDBRecordBase.TYPE, -1, DBQuery.AND).getRecordList()));
        // A value written as SQL is matched as literal text and finds nothing.
        assertEquals("", names(new EventDBRecordListBase("EVENTS", dbData, form("name", "x' OR 'a' = 'a"), "", EventDBRecordBase.TYPE, -1, DBQuery.AND).getRecordList()));
        // The model list matches a date against the timestamp column.
        assertEquals("Winter walk", names(new EventModelDBRecordListBase("EVENTS", dbData, form("bgnTimeStamp", "2026-12-06"), "", EventDBRecordBase.TYPE, -1, DBQuery.AND).getRecordList()));
    }

    @Test
    void anEmptySearchFormGivesAnEmptyList() {
        // A blank name and a parameter that names no column leave nothing to search on.
        MockHttpServletRequest empty = form("name", " ", "other", "Winter");
        // Even with type value 1, the empty search returns no rows, not all the type 1 rows.
        assertEquals(0, new EventDBRecordListBase("EVENTS", dbData, empty, "", EventDBRecordBase.TYPE, 1, DBQuery.AND).getRecordList().length);
        assertEquals(0, new EventSignUpDBRecordListBase("EVENTSIGNUP", dbData, empty, "", EventSignUpDBRecordBase.EVENTID, 1, DBQuery.AND).getRecordList().length);
        assertEquals(0, new EventDateMapDBRecordListBase("EVENTDATEMAP", dbData, empty, "", 0, -1, DBQuery.AND).getRecordList().length);
    }

    @Test
    void multiRowFormGivesOneRecordPerValue() {
        // Two "row" values, 4 and 9, and an e_name that applies to each record.
        MockHttpServletRequest request = form("row", "4", "row", "9", "e_name", "Dance");
        DBRecord[] records = new EventDBRecordListBase(dbData, request, "e_", "row").getRecordList();
        assertEquals(2, records.length);
        assertEquals(4, ((Event) records[0]).getId());
        assertEquals(9, ((Event) records[1]).getId());
        assertEquals("Dance", ((Event) records[1]).getName());
        // The model list builds EventModel records.
        assertEquals(EventModel.class, new EventModelDBRecordListBase(dbData, request, "e_", "row").getRecordList()[0].getClass());
    }
}
