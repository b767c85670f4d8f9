/*
 * Checks sign-ups. They are created from forms, read back by id with all their fields, and listed
 * either by event id or by a where clause with an order. The second test shows that when the
 * database refuses an insert, here because of a 61-character name, createRecord returns false, the
 * id stays 0 and the table stays empty.
 */
package jwm.event;

import static jwm.event.TestDatabase.form;
import static jwm.event.TestDatabase.query;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import jwm.db.DBData;

class EventSignUpTest {

    @Test
    void signUpsListUnderTheirEvent() throws Exception {
        DBData dbData = TestDatabase.cleanDbData();
        EventSignUp ann = new EventSignUp(dbData, form("eventid", "5", "name", "Ann", "email", "ann@mail.example", "attending", "2", "paid", "1"));
        assertTrue(ann.createRecord("EVENTSIGNUP"));
        assertTrue(new EventSignUp(dbData, form("eventid", "5", "name", "Bob", "attending", "1")).createRecord("EVENTSIGNUP"));
        assertTrue(new EventSignUp(dbData, form("eventid", "6", "name", "Cy")).createRecord("EVENTSIGNUP"));

        // Reads the row back by the id that createRecord set.
        EventSignUp found = new EventSignUp(dbData, ann.getId());
        assertEquals("Ann", found.getName());
        assertEquals("ann@mail.example", found.getEmail());
        assertEquals(2, found.getAttending());
        assertEquals(1, found.getPaid());

        EventSignUpList list = new EventSignUpList(dbData, 5);
        // Only event 5's two sign-ups are listed; Cy belongs to event 6.
        assertEquals(2, list.getRecordList().length);
        // NAME DESC puts Bob before Ann.
        assertEquals("Bob", ((EventSignUp) new EventSignUpList(dbData, "EVENTID = 5", "NAME DESC").getRecordList()[0]).getName());
    }

    @Test
    void anInsertTheDatabaseRefusesIsReported() throws Exception {
        DBData dbData = TestDatabase.cleanDbData();
        // The database refuses a 61-character name.
        EventSignUp signUp = new EventSignUp(dbData, form("eventid", "5", "name", "x".repeat(61)));
        assertFalse(signUp.createRecord("EVENTSIGNUP"));
        assertEquals(0, signUp.getId());
        assertEquals("", query("SELECT ID FROM EVENTSIGNUP"));
    }
}
