/*
 * Runs GoogleCalendarEvent against a local GData calendar server on a free port, and the two
 * system properties make the class use that server. An event synced twice shows up in the feed
 * once, and an event with the same title on another day is not found. Entries get a "[2G] " title
 * prefix and a 7200-minute reminder, and deleteEvents leaves the feed empty, the tasting event
 * included. Once the server has stopped, building an event throws IllegalStateException.
 */
package jwm.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URL;
import java.sql.Timestamp;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.google.gdata.client.calendar.CalendarService;
import com.google.gdata.data.calendar.CalendarEventEntry;
import com.google.gdata.data.calendar.CalendarEventFeed;

import gdata.GDataCalendarServer;

/** Job 15 against the stand-in GData server of stubs/, which the settings point the class at. */
class GoogleCalendarEventTest {
    /**
     * Shared by the whole class: started once in start and stopped in stop.
     */
    private static GDataCalendarServer server;
    private static URL feedUrl;

    @BeforeAll
    static void start() throws Exception {
        // Port 0 lets the system choose a free port, which getPort then reports.
        server = new GDataCalendarServer(0);
        // Set before any GoogleCalendarEvent is built, so that the class connects to this server.
        System.setProperty("jwm.gdata.protocol", "http");
        System.setProperty("jwm.gdata.domain", "localhost:" + server.getPort());
        feedUrl = new URL("http://localhost:" + server.getPort() + "/calendar/feeds/calendar.user@mail.example/private/full");
    }

    @AfterAll
    static void stop() {
        server.stop();
    }

    /**
     * Reads the feed directly, to check what the class wrote.
     */
    private static CalendarEventFeed calendar() throws Exception {
        return new CalendarService("test", "http", "localhost:" + server.getPort()).getFeed(feedUrl, CalendarEventFeed.class);
    }

    private static GoogleCalendarEvent event(String title, String day) {
        return new GoogleCalendarEvent(title, "Vows", "Church", Timestamp.valueOf(day + " 15:00:00"), Timestamp.valueOf(day + " 16:00:00"));
    }

    @Test
    void syncInsertsOnceFindsAndDeletes() throws Exception {
        GoogleCalendarEvent wedding = event("Ann & Bob wedding", "2026-12-05");
        assertFalse(wedding.isEventInCalendar());
        wedding.syncEventToCalendar();
        wedding.syncEventToCalendar();
        GoogleCalendarEvent tasting = event("Ann & Bob tasting", "2026-12-06");
        tasting.syncEventToCalendar();

        assertTrue(wedding.isEventInCalendar());
        assertFalse(event("Ann & Bob wedding", "2026-12-06").isEventInCalendar());
        CalendarEventFeed feed = calendar();
        assertEquals(2, feed.getEntries().size());
        CalendarEventEntry entry = feed.getEntries().get(0);
        // The class adds the "[2G] " prefix to the title.
        assertEquals("[2G] Ann & Bob wedding", entry.getTitle().getPlainText());
        // 7200 minutes is five days before the start.
        assertEquals(7200, entry.getReminder().get(0).getMinutes().intValue());
        assertTrue(wedding.toString(entry).startsWith("[2G] Ann & Bob wedding "));
        assertTrue(wedding.toString(entry).endsWith(" - Church"));

        wedding.deleteEvents();
        // Both entries are gone, the tasting one included.
        assertEquals(0, calendar().getEntries().size());

        server.stop();
        // With the server down, the constructor itself throws.
        assertThrows(IllegalStateException.class, () -> event("Ann & Bob wedding", "2026-12-05"));
    }
}
