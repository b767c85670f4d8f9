/*
 * Represents one EVENTSIGNUP row. Every constructor hands its arguments to the base class, except
 * the id constructor, which loads the row by ID unless given -1 and logs the id at level 9.
 */
package jwm.event;

import java.sql.ResultSet;

import javax.servlet.http.HttpServletRequest;

import jwm.db.DBData;
import jwm.event.db.EventSignUpDBRecordBase;

public class EventSignUp extends EventSignUpDBRecordBase {

    /**
     * Creates new EventSignUp object from a result set
     */
    public EventSignUp(DBData aDbData, ResultSet results) {
        super(aDbData, results);
    }

    public EventSignUp(DBData aDbData, HttpServletRequest request, String label) {
        super(aDbData, request, label);
    }

    public EventSignUp(DBData aDbData, HttpServletRequest request) {
        super(aDbData, request, "");
    }

    public EventSignUp(DBData aDbData, HttpServletRequest request, String label, int aId) {
        super(aDbData, request, label, aId);
    }

    /**
     * Creates new EventSignUp object.
     */
    public EventSignUp(DBData dbData) {
        super(dbData);
    }

    /**
     * Creates new EventSignUp object.
     */
    public EventSignUp(DBData dbData, String[] fields, int[] map) {
        super(dbData, fields, map);
    }

    /**
     * Creates new EventSignUp object, given EventSignUp record id
     */
    public EventSignUp(DBData dbData, int aId) {
        super(dbData);

        // -1 means a new sign-up, so no lookup is done; the id is still logged.
        if (aId != -1)
            populateObject("EVENTSIGNUP", "ID", aId);

        log.logEvent(9, "EVENTSIGNUP constructor from id: " + aId);
    }
}
