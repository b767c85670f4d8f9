/*
 * Connects the tests to the MariaDB database through JNDI, the way the pages do. session creates
 * and binds the data source once, then returns a new mock session, and cleanDbData empties the
 * tables and wraps that session as DBData. form turns name-value pairs into a POST request.
 * execute and query run SQL through the same data source, so session must have run first.
 */
package jwm.event;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.naming.NamingException;
import javax.servlet.http.HttpSession;

import org.mariadb.jdbc.MariaDbDataSource;
import org.springframework.mock.jndi.SimpleNamingContextBuilder;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpSession;

import jwm.db.DBData;
import jwm.servletdb.ServletDBData;

/**
 * Joins the library as the application's pages do: java:comp/env/jdbc/calendar bound to the
 * MariaDB database that db/setup made (settings JWM_DB_HOST, JWM_DB_NAME, JWM_DB_USER,
 * JWM_DB_PASSWORD), a session, and forms as requests.
 */
final class TestDatabase {
    /**
     * Null until the first session call, then shared by all tests.
     */
    private static MariaDbDataSource dataSource;

    /**
     * Synchronized so that only one data source is created and bound.
     */
    static synchronized HttpSession session() throws SQLException, NamingException {
        if (dataSource == null) {
            // Each setting falls back to its default when the environment variable is not set.
            dataSource = new MariaDbDataSource("jdbc:mariadb://" + setting("JWM_DB_HOST", "127.0.0.1") + "/" + setting("JWM_DB_NAME", "calendar"));
            dataSource.setUser(setting("JWM_DB_USER", "calendar"));
            dataSource.setPassword(setting("JWM_DB_PASSWORD", "calendar"));
            // Bound where the library looks up jdbc/calendar under java:comp/env.
            SimpleNamingContextBuilder.emptyActivatedContextBuilder().bind("java:comp/env/jdbc/calendar", dataSource);
        }
        return new MockHttpSession();
    }

    /** A fresh session's DBData, emptied tables. */
    static DBData cleanDbData() throws SQLException, NamingException {
        HttpSession session = session();
        // Empties every table that the tests write to.
        for (String table : new String[] {"EVENTS", "EVENTDATEMAP", "EVENTSIGNUP", "PROJECTMODEL", "ENTITYGROUP", "COUPLEGROUPINFO"}) {
            execute("DELETE FROM " + table);
        }
        // The DBData for the new session.
        return ServletDBData.getInstance(session, "jdbc/calendar");
    }

    /**
     * Reads the arguments in pairs, name then value, so the count must be even; a repeated name
     * adds another value, as with "row" in SearchFormTest.
     */
    static MockHttpServletRequest form(String... namesAndValues) {
        MockHttpServletRequest request = new MockHttpServletRequest("POST", "/event");
        for (int i = 0; i < namesAndValues.length; i += 2) {
            request.addParameter(namesAndValues[i], namesAndValues[i + 1]);
        }
        return request;
    }

    static void execute(String sql) throws SQLException {
        // Each call opens and closes its own connection.
        try (Connection connection = dataSource.getConnection(); Statement statement = connection.createStatement()) {
            statement.execute(sql);
        }
    }

    /** The first column of the rows of a query, joined by ",". */
    static String query(String sql) throws SQLException {
        try (Connection connection = dataSource.getConnection(); Statement statement = connection.createStatement();
             ResultSet results = statement.executeQuery(sql)) {
            String values = "";
            while (results.next()) {
                // A query with no rows returns "", which EventSignUpTest relies on.
                values += (values.equals("") ? "" : ",") + results.getString(1);
            }
            return values;
        }
    }

    /**
     * Returns the environment variable's value, or the default when it is unset.
     */
    private static String setting(String name, String defaultValue) {
        String value = System.getenv(name);
        return value == null ? defaultValue : value;
    }
}
