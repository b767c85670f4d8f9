/*
 * Builds a list of EventModel objects for one owner and renders it as an events element. The
 * view-taking constructor stores the document and view, then fills the list only when inclByOwner
 * is set. It loads the owner's events through EventList and re-reads each one by id as an
 * EventModel that shares the same document and view. Each model gets its list position, which sets
 * its row style, and getElement appends each model's element in list order.
 */
package jwm.event.model;

import jwm.db.DBData;
import jwm.event.Event;
import jwm.event.EventList;
import jwm.event.model.db.EventModelDBRecordListBase;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Used to populate the EventModel objects providing configurable functionality for the DAC.
 * 
 */
public class EventModelList extends EventModelDBRecordListBase {
	protected EventDataAccessCtrl view = null;

    public void setView( EventDataAccessCtrl aView) {
    	view = aView;
    }

    public EventDataAccessCtrl getView() {
    	return view;
    }

    private Document doc; 
 
    public EventModelList(DBData aDbData, String criteriaString, String orderString){
        super(aDbData, criteriaString, orderString);
    }

    public EventModelList(DBData aDbData, int aId){
    	super(aDbData);
        // Selects only the record whose ID equals aId.
        buildList("PROJECTMODEL", "ID = " + Integer.toString(aId));
    }
	
    public EventModelList(DBData dbData)  {
		super(dbData);
	}
	public EventModelList(DBData dbData, Document aDoc, EventDataAccessCtrl aView, int ownerType, int ownerId) {
		super(dbData);
		doc = aDoc;
		view = aView;
dbData.getLog().logEvent("++++++++EventModelList...." + view.inclByOwner);
// When inclByOwner is false, the list is left as the base constructor made it.
if (view.inclByOwner) {
			buildEventModelList(new EventList(dbData, ownerType, ownerId));
	}
	}

	private void buildEventModelList(EventList eventList) {
		EventModel aEventModel;

		// Resets the list to an empty EventModel array before the models are added.
		recordList = this.getListInstance(0);
		for (int i = 0;  i < eventList.getRecordList().length; i++ ) {
			Event event = (Event)eventList.getRecordList()[i];
			// Passing i lets each model pick its alternating row class.
			aEventModel = new EventModel(dbData, event.getId(), doc, view, i);
			add( aEventModel);
		}	
	}

	
	
	public Element getElement() {
		Element eventListElement = doc.createElement("events"); 
		
		for ( int i=0; i< recordList.length; i++ ) {  
			EventModel eventModel = (EventModel) recordList[i];
			eventListElement.appendChild(eventModel.getElement()); 
		}
		return eventListElement;
	}


}
