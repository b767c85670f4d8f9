package jwm.calendar;

import javax.servlet.http.HttpSession;

/**
 * Gives a calendar page the events of one day; the subclass reads them from the session's data.
 */
public abstract class CalEventHandler {
    /**
     * The session whose data the subclass reads the day's events from.
     */
    protected HttpSession session;

    public CalEventHandler(HttpSession aSession) {
        session = aSession;
    }

    /** The events of a day; month counts from 0, as java.util.Calendar does. */
    public abstract CalEvent[] getCalEvents(int month, int day, int year);
}
