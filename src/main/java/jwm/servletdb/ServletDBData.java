package jwm.servletdb;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.http.HttpSession;
import javax.sql.DataSource;

import jwm.db.DBData;

/**
 * Hands each session its DBData for a JNDI resource of the web application.
 */
public class ServletDBData {

    /**
     * The session's DBData for resourceName (as "jdbc/calendar"), made on first use and kept in the
     * session. Its DataSource is java:comp/env/ + resourceName.
     */
    public static DBData getInstance(HttpSession session, String resourceName) {
        // One attribute per resource name, so a session can hold a DBData for each resource; for
        // example, jwm.db.DBData.jdbc/calendar.
        String attribute = DBData.class.getName() + "." + resourceName;
        DBData dbData = (DBData) session.getAttribute(attribute);
        if (dbData == null) {
            try {
                dbData = new DBData((DataSource) new InitialContext().lookup("java:comp/env/" + resourceName));
            } catch (NamingException e) {
                // A missing resource is a setup error and is raised unchecked instead of returning
                // null.
                throw new IllegalStateException("no resource java:comp/env/" + resourceName, e);
            }
            session.setAttribute(attribute, dbData);
        }
        return dbData;
    }
}
