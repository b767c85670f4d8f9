/*
 * Wraps an Event for XML output. The five-argument constructor loads the record by id, formats the
 * begin and end timestamps as strings according to the shared EventDataAccessCtrl flags, and picks
 * an alternating row style from the list position. getElement then turns the record into an event
 * element on the same DOM Document, adding date attributes only for the flags that are set.
 * getElement needs both the document and the view, and only the five-argument constructor sets the
 * document.
 */
package jwm.event.model;

import java.sql.ResultSet;
import java.text.SimpleDateFormat;

import javax.servlet.http.HttpServletRequest;

import jwm.db.DBData;
import jwm.event.Event;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class EventModel extends Event{
	private Document doc;
	private EventDataAccessCtrl view = null;
	
	public void setView( EventDataAccessCtrl aView) {
		view = aView;
	}
	public EventDataAccessCtrl getView() {
		return view;
	}
	
private int followUpStatus = - 1  ;
    private String followUpStatusText = "";
    private String statusHTML = "";
    private String bgnDate = "";
    private String endDate = "";
    private String bgnDateTime = "";
    private String endDateTime = "";

	
	private String rowClass;
	
	
	public EventModel(DBData aDbData, ResultSet results) {
		super(aDbData, results);
	}
	public EventModel(DBData aDbData, HttpServletRequest request, String label) {
		super(aDbData, request, label);
	}
	public EventModel(DBData aDbData, HttpServletRequest request) {
		super(aDbData, request, "");
	}
	public EventModel(DBData aDbData, HttpServletRequest request, String label, int aId) {
		super(aDbData, request, label, aId);
	}
	public EventModel(DBData dbData) {
		super(dbData);
	}
	public EventModel(DBData dbData, String[] fields, int[] map) {
		super(dbData, fields, map);
	}
	
	/**
	 * ndx is the position in the list. Odd positions get row0 and even positions get row1, so ndx
	 * 0 gives row1 and ndx 1 gives row0.
	 */
	public EventModel(DBData dbData, int anId, Document aDoc, EventDataAccessCtrl aView, int ndx) {
		super(dbData, anId);
		doc = aDoc;
		view = aView;
		deepPopulate();

		// The date-time pattern separates date from time with a dash and the time fields with
		// dots, while the date pattern keeps only year, month and day.
		SimpleDateFormat dateTimeFormatter  = new SimpleDateFormat("yyyy-MM-dd-HH.mm.ss");
		SimpleDateFormat dateFormatter  = new SimpleDateFormat("yyyy-MM-dd");
		// Formatting happens once here, so getElement only copies strings. A field whose flag is
		// off stays an empty string.
		if ( view.inclDate) {
			bgnDate = dateFormatter.format(bgnTimeStamp);
			endDate = dateFormatter.format(endTimeStamp);
		}
		if ( view.inclDateTime) {
			bgnDateTime = dateTimeFormatter.format(bgnTimeStamp);
			endDateTime = dateTimeFormatter.format(endTimeStamp);			
		}

		// alternating row style for display
		if (ndx%2 != 0 ) {
			rowClass = "row0";
		} else {
			rowClass = "row1";
		}
	}


	public Element getElement(){			
		Element eventElement = doc.createElement("event");

		
		eventElement.setAttribute("name", name);
		eventElement.setAttribute("location", location);
		eventElement.setAttribute("description", description);			

		// Checks the same flags as the constructor, so an unset flag adds no attribute at all
		// rather than an empty one.
		if ( view.inclDate) {
			eventElement.setAttribute("bgnDate", bgnDate);
			eventElement.setAttribute("endDate", endDate);
		}
		if ( view.inclDateTime) {
			eventElement.setAttribute("bgnDateTime", bgnDateTime);
			eventElement.setAttribute("endDateTime", endDateTime);			
		}

		

		// Set in the constructor from the list position, so consecutive events in an events
		// element alternate between row1 and row0.
		eventElement.setAttribute("rowClass", rowClass);
		

		return eventElement;
	}

}
