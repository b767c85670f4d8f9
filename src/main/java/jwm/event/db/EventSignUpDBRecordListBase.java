package jwm.event.db;

import java.sql.ResultSet;

import javax.servlet.http.HttpServletRequest;

import jwm.db.DBData;
import jwm.db.DBQuery;
import jwm.db.DBRecord;
import jwm.event.EventSignUp;
import jwm.servletdb.ServletRecordList;

//=========================================================================
//  
//	FILE:	EventSignUpDBRecordListBase.java
//
//	DESCR:	This class extends RecordList and is associated with the
//          EventSignUp class.
//
//=========================================================================
public class EventSignUpDBRecordListBase extends ServletRecordList {

    //---------------------------
    //  CONSTRUCTOR 
    //---------------------------
    /**
     * Constructor accepting string query to execute to build the list
     */
    public EventSignUpDBRecordListBase(DBData aDbData, String criteriaString, String orderString) {
        super(aDbData);
        // The criteria and order strings are passed through as given.
        buildList("EVENTSIGNUP", criteriaString, orderString); //$NON-NLS-1$
    }

    //---------------------------
    //  CONSTRUCTOR 
    //---------------------------
    /**
     * Constructor
     */
    public EventSignUpDBRecordListBase(DBData dbData) {
        super(dbData);
    }

    //**************************************************************
    //  CONSTRUCTOR 2
    //**************************************************************
    /**
     *	Search Results List Constructor
     * 
     * This method builds a list based on the search query
     * built from the request parameters.
     *
     * @param aTableName table name associated with this class
     * @param aDbData DBData object representing the database
     * @param request Request object representing the servlet request
     * @param label String label (parm prepend)
     * @param typeCol integer representation of column used for the query
     * @param typeValue the value of the selected element
     * @param logic An integer (static defined) indicating the boolean logic used to build the query 
     */
    public EventSignUpDBRecordListBase(String aTableName, DBData aDbData, HttpServletRequest request, String label, int typeCol, int typeValue, int logic) {
        super(aDbData);
        // The query comes from the EventSignUp subclass, so any override of getDBQuery there
        // applies here.
        DBQuery dBQuery = EventSignUp.getDBQuery(aTableName, aDbData, request, label, typeCol, typeValue, logic);
        if (!dBQuery.isNull()) {
            // The table names come from the query object, not from aTableName.
            String queryString = "SELECT * FROM " + dBQuery.getTableNameString() +  //$NON-NLS-1$
                    " WHERE " + dBQuery.toString();     //$NON-NLS-1$
            // when select on query is specified, we force a massive query
            buildList(queryString, 999);
        } else {
            // An empty search leaves an empty array, not null, so callers can still iterate the
            // list.
            recordList = new DBRecord[0];
        }
        log.logEvent("EventSignUpDBRecordListBase constructor from search form");
    }

    //---------------------------
    //  CONSTRUCTOR  3
    //---------------------------
    /**
     * Constructor from Servlet Request Object 
     */
    public EventSignUpDBRecordListBase(DBData aDbData, HttpServletRequest request,
            String label, String parmName) {
        super(aDbData, request, label, parmName);
    }

    //---------------------------
    //  
    //---------------------------
    /**
     * Method to return an array instance of the given size --- factory
     */
    public DBRecord[] getListInstance(int size) {
        // The array is typed as EventSignUp, so it can hold only EventSignUp records, even though
        // its declared type is DBRecord[].
        return new EventSignUp[size];
    }

    //=====================================
    // getRecordInstance methods require for abstraction
    //=====================================
    public DBRecord getRecordInstance(DBData aDbData) {
        // Each factory builds the concrete EventSignUp subclass, so the list holds instances of
        // that subclass and not of the base record class.
        return new EventSignUp(aDbData);
    }

    public DBRecord getRecordInstance(DBData aDbData, ResultSet resultSet) {
        return new EventSignUp(aDbData, resultSet);
    }

    public DBRecord getRecordInstance(DBData aDbData, HttpServletRequest request, String label) {
        return new EventSignUp(aDbData, request, label);
    }

    public DBRecord getRecordInstance(DBData aDbData, HttpServletRequest request, String label, int aId) {
        return new EventSignUp(aDbData, request, label, aId);
    }
}
