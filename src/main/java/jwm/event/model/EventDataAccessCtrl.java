/*
 * Flags read by EventModel and EventModelList to choose what is built and exported.
 */
package jwm.event.model;

public class EventDataAccessCtrl {
	public boolean inclByOwner = false;
    public boolean inclDate = false;
    public boolean inclDateTime = false;
}
