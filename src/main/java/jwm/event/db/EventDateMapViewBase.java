package jwm.event.db;

/** Flags selecting which EventDateMap columns are shown in views and CSV exports. */
public class EventDateMapViewBase {
    // Instance variables...
    public boolean showInstanceId=false;
    public boolean showSelectedEvent=false;
    public boolean showEventId=false;
    public boolean showDate=false;


    // constructor
    public EventDateMapViewBase() {
        super();
    }
}
