/*
 * Holds one event's title, description, location and start and end times, and copies the event to
 * Google Calendar through the GData client. The constructor signs in and sets the feed URLs.
 * isEventInCalendar searches the event's days for its title, and syncEventToCalendar inserts the
 * event tagged "[2G]" only when that search finds nothing. deleteEvents removes tagged entries in
 * one batch request. The protocol and domain come from system properties and default to the public
 * service.
 */
package jwm.event;

import com.google.gdata.client.Query;
import com.google.gdata.client.calendar.CalendarQuery;
import com.google.gdata.client.calendar.CalendarService;
import com.google.gdata.data.DateTime;
import com.google.gdata.data.ILink;
import com.google.gdata.data.Link;
import com.google.gdata.data.PlainTextConstruct;
import com.google.gdata.data.batch.BatchOperationType;
import com.google.gdata.data.batch.BatchStatus;
import com.google.gdata.data.batch.BatchUtils;
import com.google.gdata.data.calendar.CalendarEventEntry;
import com.google.gdata.data.calendar.CalendarEventFeed;
import com.google.gdata.data.extensions.Reminder;
import com.google.gdata.data.extensions.When;
import com.google.gdata.data.extensions.Where;
import com.google.gdata.util.ServiceException;

import java.io.IOException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class GoogleCalendarEvent
{
	private Date startDateTime;
	private Date endDateTime;
	private String title;
	private String description;
	private String location;

	public void setStartDateTime(Date aStartDateTime) { startDateTime = aStartDateTime; }
	public Date getStartDateTime() { return startDateTime; }

	public void setEndDateTime(Date aEndDateTime) { endDateTime = aEndDateTime; }
	public Date getEndDateTime() { return endDateTime; }

	public void setTitle(String aTitle) { title = aTitle; }
	public String getTitle() { return title; }

	public void setDescription(String aDescription) { description = aDescription; }
	public String getDescription() { return description; }

	public void setLocation(String aLocation) { location = aLocation; }
	public String getLocation() { return location; }

    private String userName = "calendar.user@mail.example";
	private String userPassword = "YOUR_PASSWORD_HERE";
	
	/**
	 * Created and signed in by the constructor; every query, insert and batch call goes through
	 * it.
	 */
	private CalendarService calendarService;

	// Settings (system properties) that point the service at another server, as a stand-in
	private static final String PROTOCOL = System.getProperty("jwm.gdata.protocol", "https");
	private static final String DOMAIN = System.getProperty("jwm.gdata.domain", "www.google.com");
	/**
	 * The metafeed URL is this base plus the user name, and the event feed URL adds
	 * EVENT_FEED_URL_SUFFIX.
	 */
	private static final String METAFEED_URL_BASE = PROTOCOL + "://" + DOMAIN + "/calendar/feeds/";
	private static final String EVENT_FEED_URL_SUFFIX = "/private/full";
	/**
	 * These are static, so each new instance's constructor overwrites them and all instances use
	 * the most recent values.
	 */
	private static URL metafeedUrl = null;
	private static URL eventFeedUrl = null;			

    public GoogleCalendarEvent( String aTitle, String aDescription, String aLocation
                              , Date aStartDateTime, Date anEndDateTime )
    {
        title = aTitle;
        description = aDescription;
        location = aLocation;
        startDateTime = aStartDateTime;
        endDateTime = anEndDateTime;
		
		// The client is pointed at the configured protocol and domain rather than a fixed host.
		calendarService = new CalendarService("jwmhosting", PROTOCOL, DOMAIN);
		
		try {
			calendarService.setUserCredentials(userName, userPassword);
			metafeedUrl = new URL(METAFEED_URL_BASE + userName);
			eventFeedUrl = new URL(METAFEED_URL_BASE + userName + EVENT_FEED_URL_SUFFIX);
		} catch (java.lang.Exception e) {
            throw new IllegalStateException("Google Calendar sign-in failed", e);
		}
	}

    /**
     * Builds a one-line summary: the title, then each When's start and end, then each Where's rel,
     * label and value, each Where preceded by "; ".
     */
    public String toString(CalendarEventEntry entry) {
		String entryString = entry.getTitle().getPlainText();

		for (int i = 0; i < entry.getTimes().size(); i++) {
			When when = entry.getTimes().get(i);
			entryString += " " + when.getStartTime().toUiString() + " " + when.getEndTime().toUiString();
		}
		
		for (int i = 0; i < entry.getLocations().size(); i++) {
			Where where = entry.getLocations().get(i);
			entryString += "; " + where.getRel() + " - " + where.getLabel() + " - " + where.getValueString();
		}

		return entryString;
	}
    
    public boolean isEventInCalendar() throws ServiceException, IOException
    {
		// Only the day part of start and end is used, so the query runs from midnight of the start
		// day to 23:59:59 of the end day.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		CalendarQuery myQuery = new CalendarQuery(eventFeedUrl);
		
		myQuery.setMinimumStartTime(DateTime.parseDateTime(formatter.format(startDateTime)+"T00:00:00"));
		myQuery.setMaximumStartTime(DateTime.parseDateTime(formatter.format(endDateTime)+"T23:59:59"));

		CalendarEventFeed resultFeed = calendarService.query(myQuery, CalendarEventFeed.class);
		
		for (int i = 0; i < resultFeed.getEntries().size(); i++) {
			CalendarEventEntry entry = resultFeed.getEntries().get(i);
			
			String entryTitle = entry.getTitle().getPlainText();
			// An exact, case-sensitive title match counts, with or without the "[2G]" prefix, so
			// an entry added by syncEventToCalendar is recognized.
			if (entryTitle.equals(title) || entryTitle.equals("[2G] " + title)) {
				return true;
			}
		}

		return false;
	}

    public void syncEventToCalendar() throws ServiceException, IOException
    {
		// Skip events that are already in the calendar
		if (isEventInCalendar()) return;
		
		CalendarEventEntry calEntry = new CalendarEventEntry();
		// The "[2G]" prefix marks entries created here; isEventInCalendar and deleteEvents both
		// rely on it.
		calEntry.setTitle(new PlainTextConstruct("[2G] " + title));
		calEntry.setContent(new PlainTextConstruct(description));
		// Quick add is turned off, so the entry is not created from free text and the fields set
		// below are used as given.
		calEntry.setQuickAdd(false);
		
		// Set the date and time of the event
		When eventTimes = new When();

		// Start and end are interpreted in the JVM's default time zone.
		eventTimes.setStartTime(new DateTime(startDateTime, TimeZone.getDefault()));
		eventTimes.setEndTime(new DateTime(endDateTime, TimeZone.getDefault()));
		calEntry.addTime(eventTimes);

		Where eventLocation = new Where();
		eventLocation.setValueString(location);
		calEntry.addLocation(eventLocation);

		Reminder r = new Reminder();
		r.setMinutes(60 * 24 * 5);		// 5 days (in minutes)
		r.setMethod(Reminder.Method.ALERT);
		calEntry.getReminder().add(r);
		
		calendarService.insert(eventFeedUrl, calEntry);
	}	
    
    public void deleteEvents() throws ServiceException, IOException
    {
    	    Query myQuery = new Query(eventFeedUrl);

    	    // Find all events tagged by this class
    	    myQuery.setFullTextQuery("[2G]");
    	    // Only the first 999 matches are fetched, so at most that many entries are deleted per
    	    // call.
    	    myQuery.setMaxResults(999);

    	    CalendarEventFeed resultsFeed =
    	        calendarService.query(myQuery, CalendarEventFeed.class);

    	    List<CalendarEventEntry> eventsToDelete = resultsFeed.getEntries();
    	    CalendarEventFeed batchRequest = new CalendarEventFeed();

    	    for (int i = 0; i < eventsToDelete.size(); i++) {
        	      CalendarEventEntry toDelete = eventsToDelete.get(i);

        	      // Each title is printed to standard output before the batch is sent.
        	      System.out.println("Deleting: " + toDelete.getTitle().getPlainText());

        	      // Each entry's list index becomes its batch id, so entries in the response can
        	      // be matched to the request.
        	      BatchUtils.setBatchId(toDelete, String.valueOf(i));
        	      BatchUtils.setBatchOperationType(toDelete, BatchOperationType.DELETE);
        	      batchRequest.getEntries().add(toDelete);
        	}
    	    // The batch endpoint is read from the event feed's batch link rather than built by
    	    // hand.
    	    CalendarEventFeed feed = calendarService.getFeed(eventFeedUrl, CalendarEventFeed.class);
    	    Link batchLink = feed.getLink("http://schemas.google.com/g/2005#batch", ILink.Type.ATOM);
    	    URL batchUrl = new URL(batchLink.getHref());
    	    CalendarEventFeed batchResponse =
    	        calendarService.batch(batchUrl, batchRequest);

    	    boolean isSuccess = true;

    	    // Only failed entries are reported, each printed with its batch id, status reason and
    	    // content.
    	    for (CalendarEventEntry entry : batchResponse.getEntries()) {
    	      String batchId = BatchUtils.getBatchId(entry);
    	      if (!BatchUtils.isSuccess(entry)) {
    	        isSuccess = false;
    	        BatchStatus status = BatchUtils.getBatchStatus(entry);
    	        System.out.println("\n" + batchId + " failed (" + status.getReason() + ") "
    	            + status.getContent());
    	      }
    	    }
    }
}
