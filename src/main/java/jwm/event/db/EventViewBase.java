/*
 * Holds sixteen public show flags, all false on construction. The class only stores them; a new
 * instance therefore shows nothing, and any field selection happens in code that reads these flags
 * and switches on the ones it needs.
 */
package jwm.event.db;

public class EventViewBase  {
	
	public EventViewBase() {
	}
	public boolean showId				= false;
	public boolean showType				= false;
	public boolean showRepeatPeriod				= false;
	public boolean showRepeatCount				= false;
	public boolean showEnableSignup				= false;
	public boolean showSname				= false;
	public boolean showName				= false;
	public boolean showBgnTimeStamp 		= false;
	public boolean showEndTimeStamp		= false;
	public boolean showLocation			= false;
	public boolean showDescription         = false;
	public boolean showOwnerType         = false;
	public boolean showOwnerID         = false;
	public boolean showStatus          = false;
        public boolean showStatusDetails          = false;
        public boolean showEventGroupId          = false;
}
