/*
 * For events owned by a couple, attaches the couple's group record and couple info to the calendar
 * entry, then uses them to build the entry's label from the time range, client name and event
 * description. Events with any other owner type get no data object here and fall back to the
 * parent's labelling. setEventText relies on setDataObj having run first for the same event.
 */
package jwm.event;

import java.text.SimpleDateFormat;

import javax.servlet.http.HttpSession;

import jwm.calendar.CalEvent;
import jwm.entity.CoupleGroupInfo;
import jwm.entity.EntityGroup;

public class WeddingManagerCalEventHandlerImpl extends CalEventHandlerImpl {
    public WeddingManagerCalEventHandlerImpl(HttpSession aSession) {
        super(aSession);
        dbData.getLog().logEvent("in subclass...");
    }

    @Override
    protected void setDataObj(Event event, CalEvent calEvent) {
        dbData.getLog().logEvent("sub setDataObj...");
        // Only couple-owned events get a data object; the override does not call super, so other
        // events keep whatever the calendar event already holds.
        if (event.getOwnerType() == Event.OWNERTYPE_COUPLE) {
            // The order is fixed: slot 0 holds the EntityGroup and slot 1 the CoupleGroupInfo, and
            // setEventText casts by these positions.
            Object[] dataObj = new Object[2];
            dataObj[0] = new EntityGroup(dbData, event.getOwnerType(), event.getOwnerID());
            dataObj[1] = new CoupleGroupInfo(dbData, Event.OWNERTYPE_COUPLE, event.getOwnerID());
            calEvent.setDataObj(dataObj);
        }
    }

    @Override
    protected void setEventText(Event event, CalEvent calEvent) {
        // A non-null data object is taken to be the two-slot array built by setDataObj; anything
        // else there would fail the casts below.
        if (calEvent.getDataObj() != null) {
            EntityGroup client = (EntityGroup) calEvent.getDataObj()[0];
            CoupleGroupInfo coupleInfo = (CoupleGroupInfo) calEvent.getDataObj()[1];
            String text = "";
            // couples with status 3 are marked with a leading "**"
            if (coupleInfo.getStatus() == 3) {
                text += "**";
            }
            text += client.getName() + " " + event.getDescription();
            // The "h:mma" pattern gives, for example, a 2:30 PM start and a 4:00 PM end the label
            // "2:30PM-4:00PM Client Tasting".
            SimpleDateFormat formatter = new SimpleDateFormat("h:mma");
            calEvent.setName(formatter.format(event.getBgnTime()) + "-" + formatter.format(event.getEndTime()) + " " + text);
        } else {
            super.setEventText(event, calEvent);
        }
    }
}
