package jwm.event.model.db;

/**
 * <p>Holds the view definition for the DBRecord
 *
 */
public class EventModelViewBase {
    /**
     * When true, the CSV header and row both include the name column.
     */
    public boolean showName = false;
}
