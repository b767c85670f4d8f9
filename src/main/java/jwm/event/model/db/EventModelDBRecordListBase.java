/*
 * Supplies PROJECTMODEL lists of EventModel records to ServletRecordList. The constructors choose
 * how the list is built, and the factory methods let the base class create EventModel arrays and
 * records from nothing, a result set or a request. Every factory returns EventModel objects, so
 * subclasses such as EventModelList can cast list entries to EventModel.
 */
package jwm.event.model.db;

import java.sql.ResultSet;

import javax.servlet.http.HttpServletRequest;

import jwm.db.DBData;
import jwm.db.DBQuery;
import jwm.db.DBRecord;
import jwm.event.model.EventModel;
import jwm.servletdb.ServletRecordList;

public class EventModelDBRecordListBase extends ServletRecordList{    
    
    public EventModelDBRecordListBase(DBData aDbData, String criteriaString, String orderString) {
        super(aDbData);
        // Selects from PROJECTMODEL with the caller's criteria and ordering.
        buildList("PROJECTMODEL", criteriaString, orderString);
    } 
	public EventModelDBRecordListBase(DBData dbData) {		
		super(dbData);
	}    

		/* Constructor for full (non-joined) table query */
	    public EventModelDBRecordListBase(String aTableName, DBData aDbData, HttpServletRequest request, String label, int typeCol, int typeValue,  int logic) {
	        // Queries using the request's search fields plus an optional type qualifier.
	        super(aDbData);
	        DBQuery dBQuery = EventModel.getDBQuery(aTableName, aDbData, request, label, typeCol, typeValue, logic);
	        // An empty query yields an empty list instead of selecting the whole table.
	        if (!dBQuery.isNull()) {
	        	String queryString = "SELECT * FROM " + dBQuery.getTableNameString() + " WHERE " + dBQuery.toString();
	            buildList(queryString, 999);		            
	        } else {
	            recordList = new DBRecord[0];
	        }
	        log.logEvent("EventModelDBRecordListBase constructor from search form");
	    } 

    public EventModelDBRecordListBase(DBData aDbData, HttpServletRequest request, String label, String parmName) {
		super(aDbData, request, label, parmName);
	}
	/**
	 * Creates EventModel arrays, so entries placed into them must be EventModel objects.
	 */
	public DBRecord[] getListInstance(int size) {
        return new EventModel[size];
    }
    @Override
    public DBRecord getRecordInstance(DBData aDbData) {
          return new EventModel(aDbData);
    } 
    @Override
    public DBRecord getRecordInstance(DBData aDbData, ResultSet resultSet) {
        return new EventModel(aDbData, resultSet);
    }
    public DBRecord getRecordInstance(DBData aDbData, HttpServletRequest request, String label) {
    	return new EventModel(aDbData, request, label);
    }
    public DBRecord getRecordInstance(DBData aDbData, HttpServletRequest request, String label, int aId) {
    	return new EventModel(aDbData, request, label, aId);
    }        

}
