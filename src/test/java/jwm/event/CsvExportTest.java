/*
 * Checks the CSV output of the event, date-map, sign-up and model records. Each view's show flags
 * pick the columns, and the header and the row must list them in the same order. The header call
 * takes a number that is appended to every column name as "_n", and -1 gives the bare names. Every
 * record here is built from a form alone and is never saved.
 */
package jwm.event;

import static jwm.event.TestDatabase.form;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import jwm.db.DBData;
import jwm.event.db.EventDateMapViewBase;
import jwm.event.db.EventSignUpViewBase;
import jwm.event.db.EventViewBase;
import jwm.event.model.db.EventModelDBRecordBase;
import jwm.event.model.db.EventModelViewBase;

class CsvExportTest {

    @Test
    void headerAndRowShowTheViewsColumnsInOrder() throws Exception {
        DBData dbData = TestDatabase.cleanDbData();
        // The name holds quotes so that the row shows them doubled inside a quoted field, as in
        // "Say ""hi""".
        Event event = new Event(dbData, form("id", "3", "name", "Say \"hi\"", "bgnTimeStamp", "2026-12-05 19:00:00", "ownerID", "7"));
        EventViewBase view = new EventViewBase();
        view.showId = true;
        view.showName = true;
        view.showBgnTimeStamp = true;
        view.showOwnerID = true;
        assertEquals("id_2,name_2,bgnTimeStamp_2,ownerID_2", event.toCSVHeaderString(view, 2));
        // A suffix of -1 leaves the names bare, while 0 still adds "_0", as the date view's header
        // below shows.
        assertEquals("id,name,bgnTimeStamp,ownerID", event.toCSVHeaderString(view, -1));
        // Text fields are quoted and numbers are not, and the timestamp gains ".0" from
        // Timestamp's string form.
        assertEquals("3,\"Say \"\"hi\"\"\",2026-12-05 19:00:00.0,7", event.toCSVString(view));
        // A view with no shown columns gives an empty string.
        assertEquals("", event.toCSVString(new EventViewBase()));

        EventDateMap date = new EventDateMap(dbData, form("eventId", "3", "date", "2026-12-05"));
        EventDateMapViewBase dateView = new EventDateMapViewBase();
        dateView.showEventId = true;
        dateView.showDate = true;
        assertEquals("eventId_0,date_0", date.toCSVHeaderString(dateView, 0));
        assertEquals("3,2026-12-05", date.toCSVString(dateView));

        EventSignUp signUp = new EventSignUp(dbData, form("name", "Ann", "paid", "1"));
        EventSignUpViewBase signUpView = new EventSignUpViewBase();
        signUpView.showName = true;
        signUpView.showPaid = true;
        assertEquals("name,paid", signUp.toCSVHeaderString(signUpView, -1));
        assertEquals("\"Ann\",1", signUp.toCSVString(signUpView));

        // The record reads its fields under the prefix "p", so "pname" fills its name.
        EventModelDBRecordBase model = new EventModelDBRecordBase(dbData, form("pname", "Wedding"), "p");
        EventModelViewBase modelView = new EventModelViewBase();
        modelView.showName = true;
        assertEquals("name_1", model.toCSVHeaderString(modelView, 1));
        assertEquals("\"Wedding\"", model.toCSVString(modelView));
    }
}
