/*
 * Tests the calendar handlers against the test database. Each test starts from TestDatabase's
 * cleaned data and a fresh session, then creates events through Event forms inserted into EVENTS.
 * It asks a handler for one day's events and checks their names, HTML names, links, CSS class,
 * type and data objects. Results are matched by event id because the day's query gives no order.
 */
package jwm.event;

import static jwm.event.TestDatabase.form;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import jwm.calendar.CalEvent;
import jwm.db.DBData;
import jwm.entity.CoupleGroupInfo;
import jwm.entity.EntityGroup;
import jwm.servletdb.ServletDBData;

class CalEventHandlerTest {
    private HttpSession session;
    private DBData dbData;

    @BeforeEach
    void clean() throws Exception {
        TestDatabase.cleanDbData();
        session = TestDatabase.session();
        // The session's DBData, made by ServletDBData on this first call and kept in the session.
        dbData = ServletDBData.getInstance(session, "jdbc/calendar");
    }

    private int create(String... fields) {
        // a form's first value of a parameter counts, so these fields come before the defaults
        String[] all = new String[fields.length + 4];
        System.arraycopy(fields, 0, all, 0, fields.length);
        System.arraycopy(new String[] {"bgnTimeStamp", "2026-12-05 19:00:00", "endTimeStamp", "2026-12-05 21:30:00"}, 0, all, fields.length, 4);
        Event event = new Event(dbData, form(all));
        event.createRecord("EVENTS");
        // createRecord copied the generated key back into the record, so getId returns the new
        // row's id.
        return event.getId();
    }

    /** The day's events by event id (the day's query gives no order). */
    private static Map<Integer, CalEvent> byId(CalEvent[] events) {
        Map<Integer, CalEvent> map = new HashMap<>();
        for (CalEvent event : events) {
            map.put(event.getEventId(), event);
        }
        return map;
    }

    @Test
    void dayCalendarListsTheDaysEvents() {
        // Month 11 below is December, since months count from 0.
        int dance = create("sname", "Dance", "name", "Winter dance", "type", "2");
        int named = create("name", "Winter ball", "description", "Formal");
        int described = create("description", "Formal dinner");
        // Starts on 4 December with repeatPeriod 1 and repeatCount 2, and is expected on the 5th
        // at its own times, 8:00AM-9:15AM.
        int repeats = create("sname", "Repeats", "repeatPeriod", "1", "repeatCount", "2", "bgnTimeStamp", "2026-12-04 08:00:00", "endTimeStamp", "2026-12-04 09:15:00");
        // Begins on 6 December, so it is the one of the five events left out of the 5th's four.
        create("sname", "Tomorrow", "bgnTimeStamp", "2026-12-06 19:00:00");

        Map<Integer, CalEvent> events = byId(new CalEventHandlerImpl(session).getCalEvents(11, 5, 2026));

        assertEquals(4, events.size());
        // The expected name is the time range and then sname; with no sname the name field shows,
        // and with neither the description shows.
        assertEquals("7:00PM-9:30PM Dance", events.get(dance).getName());
        // The HTML name puts <br> between the time range and the text.
        assertEquals("7:00PM-9:30PM<br>Dance", events.get(dance).getHtmlName());
        assertEquals("showevent.jsp?eventid=" + dance, events.get(dance).getLink());
        assertEquals("class1", events.get(dance).getCssClass());
        assertEquals("2", events.get(dance).getType());
        assertNull(events.get(dance).getDataObj());
        assertEquals("7:00PM-9:30PM Winter ball", events.get(named).getName());
        assertEquals("7:00PM-9:30PM Formal dinner", events.get(described).getName());
        assertEquals("8:00AM-9:15AM Repeats", events.get(repeats).getName());
        // 7 December has no events until the next create.
        assertEquals(0, new CalEventHandlerImpl(session).getCalEvents(11, 7, 2026).length);

        create("sname", "Ann & Bob <3", "bgnTimeStamp", "2026-12-07 19:00:00");
        CalEvent couple = new CalEventHandlerImpl(session).getCalEvents(11, 7, 2026)[0];
        assertEquals("7:00PM-9:30PM Ann & Bob <3", couple.getName());
        // Only the HTML name escapes & and <; the plain name keeps them.
        assertEquals("7:00PM-9:30PM<br>Ann &amp; Bob &lt;3", couple.getHtmlName());
    }

    @Test
    void weddingManagerNamesTheCouple() throws Exception {
        // Two couple groups, (3, 7) and (3, 8), whose COUPLEGROUPINFO statuses are 3 and 1.
        TestDatabase.execute("INSERT INTO ENTITYGROUP (TYPE, ID, NAME) VALUES (3, 7, 'Ann & Bob'), (3, 8, 'Cy & Di')");
        TestDatabase.execute("INSERT INTO COUPLEGROUPINFO (GROUPTYPE, GROUPID, STATUS) VALUES (3, 7, 3), (3, 8, 1)");
        int wedding = create("ownerType", "3", "ownerID", "7", "name", "Wedding", "description", "Ceremony");
        int tasting = create("ownerType", "3", "ownerID", "8", "description", "Tasting");
        // Owner type 4 is not a couple, so this event gets no data objects and shows its sname
        // plainly.
        int general = create("ownerType", "4", "ownerID", "7", "sname", "Staff");

        Map<Integer, CalEvent> events = byId(new WeddingManagerCalEventHandlerImpl(session).getCalEvents(11, 5, 2026));

        assertEquals(3, events.size());
        // The status-3 couple's name is preceded by **, the status-1 couple's is not, and the
        // description follows the couple's name.
        assertEquals("7:00PM-9:30PM **Ann & Bob Ceremony", events.get(wedding).getName());
        assertEquals("Ann & Bob", ((EntityGroup) events.get(wedding).getDataObj()[0]).getName());
        assertEquals(3, ((CoupleGroupInfo) events.get(wedding).getDataObj()[1]).getStatus());
        assertEquals("showevent.jsp?eventid=" + wedding, events.get(wedding).getLink());
        assertEquals("7:00PM-9:30PM Cy & Di Tasting", events.get(tasting).getName());
        assertNull(events.get(general).getDataObj());
        assertEquals("7:00PM-9:30PM Staff", events.get(general).getName());
        assertEquals("7:00PM-9:30PM<br>Staff", events.get(general).getHtmlName());
    }
}
