/*
 * Represents one row of the EVENTS table and keeps its EVENTDATEMAP rows, one per day the event
 * occurs, in step with it. Constructors either load a row by id, owner or other criteria, or take
 * values from a request, result set or field array. Several of them assign fields after the
 * lookup, so the object holds the searched values even when no row matched. Creating or updating
 * the record rebuilds the date map, and an update deletes the event's old map rows first.
 */
package jwm.event;

import java.net.URL;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.servlet.http.HttpServletRequest;

import jwm.db.DBData;
import jwm.event.db.EventDBRecordBase;

public class Event extends EventDBRecordBase {
    public static final int SINGLE = 0;
    public static final int DAILY = 1;
    public static final int WEEKLY = 2;
    public static final int MONTHLY = 3;

    /**
     * Indexed by the repeat period constants SINGLE to MONTHLY, so index 2 gives "Weekly".
     * repeatTypeText2 gives the matching unit word, such as "weeks".
     */
    public static final String[] repeatTypeText = {"Single Event", "Daily", "Weekly", "Monthly"};
    public static final String[] repeatTypeText2 = {"", "days", "weeks", "months"};

    public static final int OWNERTYPE_COUPLE = 3;
    public static final int OWNERTYPE_PROJECT = 4;

    public static final int TYPE_GENERAL = 0;
    public static final int TYPE_TIMECARD_ENTRY = 1;
    public static final int TYPE_PAY_PERIOD_GROUP = 2;

    public static final int STATUS_OK = 0;
    public static final int STATUS_CURR_PAY_PERIOD = 2;
    public static final int STATUS_PAY_PERIOD_CLOSED = 3;
    public static final int STATUS_TIMECARD_CLOSED_ENTRY = 4;
    public static final int STATUS_TIMECARD_OPEN_ENTRY = 5;

    private static final String METAFEED_URL_BASE = "https://www.google.com/calendar/feeds/";
    private static final String EVENT_FEED_URL_SUFFIX = "/private/full";
    private static URL metafeedUrl = null;
    private static URL eventFeedUrl = null;


    /**
     * Creates new Event object.
     */
    public Event(DBData aDbData) {
        super(aDbData);
    }

    /**
     * Creates new Event object from a result set
     */
    public Event(DBData aDbData, ResultSet results) {
        super(aDbData, results);
    }

    public Event(DBData aDbData, HttpServletRequest request, String label) {
        super(aDbData, request, label);
    }

    public Event(DBData aDbData, HttpServletRequest request) {
        super(aDbData, request, "");
    }

    /**
     * Creates new Event object
     */
    public Event(DBData aDbData, HttpServletRequest request, String label, int aId) {
        super(aDbData, request, label, aId);

        showFormData(request);
    }

    /**
     * Creates new Event object.
     */
    public Event(DBData dbData, String[] fields, int[] map) {
        super(dbData, fields, map);
    }

    /**
     * Creates new Event object, given Event record id
     */
    public Event(DBData dbData, int aId) {
        super(dbData);

        // An id of -1 means a new, empty event, so no lookup is made; the id is still logged.
        if (aId != -1)
            populateObject("EVENTS", "ID", aId);

        log.logEvent(9, "EVENT constructor from id: " + aId);
    }

    public Event(DBData dbData, int aOwnerType, int aOwnerId) {
        super(dbData);

        populateObject("EVENTS", "OWNERTYPE = " + aOwnerType + " AND OWNERID = " + aOwnerId, "");
    }


    /**
     * Creates new Event object, given aOwnerType, aOwnerId, description
     */
    public Event(DBData dbData, int aOwnerType, int aOwnerId, String aDescription) {
        super(dbData);

        // The three values are bound in order to the three ? placeholders.
        populateWhere("EVENTS", "OWNERTYPE = ?" +
                " AND OWNERID = ?" +
                " AND DESCRIPTION = ?", "", aOwnerType, aOwnerId, aDescription);

        // These are assigned after the lookup, so the object carries the searched owner and
        // description whether or not a row was found.
        ownerType = aOwnerType;
        ownerID = aOwnerId;
        description = aDescription;
    }

    public Event(DBData dbData, int aOwnerType, int aOwnerId, String aDescription, String aLocation, String aDate) {
        super(dbData);

        // aDate must be in yyyy-mm-dd form, because it is joined to "00:00:00" and "23:59:59" here
        // and Timestamp.valueOf below requires that form. Only events that both begin and end
        // within that day match.
        populateWhere("EVENTS", "OWNERTYPE = ?" +
                " AND OWNERID = ?" +
                " AND DESCRIPTION = ?" +
                " AND LOCATION = ?" +
                " AND BGNTIMESTAMP >= ?" +
                " AND ENDTIMESTAMP <= ?", "",
                aOwnerType, aOwnerId, aDescription, aLocation, aDate + " 00:00:00", aDate + " 23:59:59");

        ownerType = aOwnerType;
        ownerID = aOwnerId;
        description = aDescription;
        location = aLocation;
        // Begin and end are set to 15:00 and 22:00 of the given day, replacing any times loaded
        // from a matching row.
        bgnTimeStamp = Timestamp.valueOf(aDate + " 15:00:00");
        endTimeStamp = Timestamp.valueOf(aDate + " 22:00:00");
    }

    public Event(DBData dbData, int aOwnerType, int aOwnerId, int aType, boolean signatureFlag) {
        super(dbData);

        // Looks for the open timecard entry of the given owner and type. signatureFlag is not read
        // and only gives this constructor its own signature.
        populateObject("EVENTS", "OWNERTYPE = " + aOwnerType +
                " AND OWNERID = " + aOwnerId +
                " AND TYPE = " + aType +
                " AND STATUS = " + STATUS_TIMECARD_OPEN_ENTRY, "");

        ownerType = aOwnerType;
        ownerID = aOwnerId;
        type = aType;
        status = STATUS_TIMECARD_OPEN_ENTRY;
    }

    public boolean createRecord(String tableName) {
        // The date map rows are added after the insert, whatever rc reports.
        boolean rc = super.createRecord(tableName);

        addDateMapRecords();

        return rc;
    }

    public boolean updateRecord(String tableName) {
        // The event's existing map rows are removed before the update so that rows for days no
        // longer covered by the new date or repeat settings do not remain.
        EventDateMapList existingEventDateMapRecords = new EventDateMapList(dbData, id);

        // Get all the EventDateMap records for this event and remove them
        existingEventDateMapRecords.removeRecords("EVENTDATEMAP");

        boolean rc = super.updateRecord(tableName);

        addDateMapRecords();

        return rc;
    }

    public String toString(boolean extended) {
        String value;
        // The extended form shows begin and end to the second plus the name. The short form shows
        // only the begin day as yyyy-MM-dd.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH.mm.ss");

        if (!extended)
            formatter = new SimpleDateFormat("yyyy-MM-dd");

        value = formatter.format(bgnTimeStamp);

        if (extended)
            value = value + " - " + formatter.format(endTimeStamp) + " - " + name;

        // Both forms end with location and description, joined by " - ".
        value = value + " - " + location + " - " + description;

        return value;
    }

    /**
     * Writes one EVENTDATEMAP row per occurrence, starting on the begin date and advancing the
     * shared Calendar after each row.
     */
    private void addDateMapRecords() {
        EventDateMap eventDateMap;
        Calendar cal = Calendar.getInstance();
        int count;

        cal.setTime(getDate());

        // If repeatcount = 0, just create 1 EventDateMap record, otherwise create some number defined by repeatcount
        count = repeatCount;
        // A repeat count of 0 still yields the single occurrence. For example, repeatCount 3 with
        // WEEKLY creates rows for the start day and the two following weeks.
        if (count == 0) count = 1;

        for (int i = 0; i < count; i++) {
            eventDateMap = new EventDateMap(dbData, id, cal);
            eventDateMap.createRecord("EVENTDATEMAP");

            // Any period other than DAILY or WEEKLY, including SINGLE, steps by one month. With a
            // count of 1 the step is never used.
            if (repeatPeriod == Event.DAILY)
                cal.add(Calendar.DATE, 1);
            else if (repeatPeriod == Event.WEEKLY)
                cal.add(Calendar.DATE, 7);
            else
                cal.add(Calendar.MONTH, 1);
        }
    }

    public Date getDate() {
        // Carries the begin timestamp's instant as a java.sql.Date, which addDateMapRecords uses
        // as the first occurrence day.
        return new Date(bgnTimeStamp.getTime());
    }

    public Time getBgnTime() {
        // The Time values also carry the full instant; CalEventHandlerImpl formats only their
        // time-of-day part.
        return new Time(bgnTimeStamp.getTime());
    }

    public Time getEndTime() {
        return new Time(endTimeStamp.getTime());
    }
}
