/*
 * Holds one on/off flag per EventSignUp field. toCSVHeaderString and toCSVString in
 * EventSignUpDBRecordBase read these flags, in this order, to choose columns. A new instance has
 * every flag off, so both methods return empty strings until some flags are set.
 */
package jwm.event.db;

//===========================================================================
// FILE:    EventSignUpViewBase
//---------------------------------------------------------------------------
//
// Flags selecting which EventSignUp fields are included in a view.
//
//===========================================================================
public class EventSignUpViewBase {

    public EventSignUpViewBase() {
    }
    public boolean showId = false;
    public boolean showEventid = false;
    public boolean showReferenceId = false;
    public boolean showReferenceIdType = false;
    public boolean showName = false;
    public boolean showEmail = false;
    public boolean showAttending = false;
    public boolean showPaid = false;
}
