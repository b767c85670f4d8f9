/*
 * Runs an embedded Tomcat on localhost with one servlet at /events and a JNDI DataSource named
 * jdbc/calendar. main sets up the server, binds the MariaDB resource into the root context,
 * registers EventsPage and then blocks. EventsPage inserts an event built from a POSTed form into
 * EVENTS, and answers a GET with one day's events as tab-separated text. Every setting comes from
 * an environment variable through setting(), which falls back to a default.
 */
package example;

import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;
import org.apache.tomcat.util.descriptor.web.ContextResource;

import jwm.calendar.CalEvent;
import jwm.event.Event;
import jwm.event.WeddingManagerCalEventHandlerImpl;
import jwm.servletdb.ServletDBData;

/**
 * Embedded Tomcat with java:comp/env/jdbc/calendar bound to the MariaDB database of db/setup, and
 * one page playing the application's: POST /events creates an event from its form, GET /events
 * with month (from 0), day and year lists that day's events.
 * Settings (environment): EXAMPLE_PORT (8080) and the JWM_DB_* settings of db/setup.
 */
public class ExampleApp {

    public static class EventsPage extends HttpServlet {
        protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
            // ServletDBData keeps one DBData per session, so repeated posts from one session reuse
            // its DBData and connection.
            Event event = new Event(ServletDBData.getInstance(request.getSession(), "jdbc/calendar"), request);
            boolean created = event.createRecord("EVENTS");
            // createRecord returns false when the insert throws SQLException, which it logs, so
            // any failed insert answers 400 rather than an error page.
            response.setStatus(created ? HttpServletResponse.SC_CREATED : HttpServletResponse.SC_BAD_REQUEST);
            response.setContentType("text/plain");
            response.getWriter().println(created ? "created event " + event.getId() : "not created");
        }

        protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
            // Integer.parseInt throws NumberFormatException on a missing or non-numeric parameter;
            // month counts from 0, so month=11&day=5&year=2026 asks for 5 December 2026.
            CalEvent[] events = new WeddingManagerCalEventHandlerImpl(request.getSession()).getCalEvents(
                    Integer.parseInt(request.getParameter("month")),
                    Integer.parseInt(request.getParameter("day")),
                    Integer.parseInt(request.getParameter("year")));
            response.setContentType("text/plain");
            PrintWriter out = response.getWriter();
            for (CalEvent event : events) {
                // One line per event: its name, a tab, then its link.
                out.println(event.getName() + "\t" + event.getLink());
            }
        }
    }

    public static void main(String[] args) throws Exception {
        Tomcat tomcat = new Tomcat();
        // A fresh temporary directory on each run serves as Tomcat's base for its work files.
        tomcat.setBaseDir(Files.createTempDirectory("jwm-example").toString());
        tomcat.setPort(Integer.parseInt(setting("EXAMPLE_PORT", "8080")));
        // Binding to localhost keeps the connector on the loopback interface only.
        tomcat.getConnector().setProperty("address", "localhost");
        // Naming has to be enabled before start so the context gets a java:comp/env tree holding
        // the resource below; without it ServletDBData's lookup fails with IllegalStateException.
        tomcat.enableNaming();

        // The empty path makes this the root context, and a null docBase means it serves no static
        // files.
        Context context = tomcat.addContext("", null);
        // Classes that this class can see, such as the MariaDB DataSource named below, then also
        // resolve inside the context.
        context.setParentClassLoader(ExampleApp.class.getClassLoader());
        ContextResource resource = new ContextResource();
        resource.setName("jdbc/calendar");
        resource.setType("org.mariadb.jdbc.MariaDbDataSource");
        // BeanFactory creates the named type and sets each remaining property (url, user,
        // password) through its bean setter.
        resource.setProperty("factory", "org.apache.naming.factory.BeanFactory");
        resource.setProperty("url", "jdbc:mariadb://" + setting("JWM_DB_HOST", "127.0.0.1") + "/" + setting("JWM_DB_NAME", "calendar"));
        resource.setProperty("user", setting("JWM_DB_USER", "calendar"));
        resource.setProperty("password", setting("JWM_DB_PASSWORD", "calendar"));
        context.getNamingResources().addResource(resource);
        Tomcat.addServlet(context, "events", new EventsPage());
        context.addServletMappingDecoded("/events", "events");

        tomcat.start();
        // getLocalPort reports the port actually bound, which differs from the setting when
        // EXAMPLE_PORT is 0.
        System.out.println("example on http://localhost:" + tomcat.getConnector().getLocalPort() + "/events");
        // Blocks the main thread until the server is shut down.
        tomcat.getServer().await();
    }

    private static String setting(String name, String defaultValue) {
        String value = System.getenv(name);
        // Only an unset variable takes the default; a variable set to an empty string is returned
        // as empty.
        return value == null ? defaultValue : value;
    }
}
