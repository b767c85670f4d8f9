/*
 * Lists Event records from the EVENTS table, built from criteria and order strings, from a search
 * form, or through the servlet list base. The factory overrides at the end make the inherited list
 * code create and hold Event objects rather than generic records. The search-form constructor
 * builds a query with Event.getDBQuery and runs it only when the query has conditions; otherwise
 * the list is left empty.
 */
package jwm.event.db;

import java.sql.ResultSet;

import javax.servlet.http.HttpServletRequest;

import jwm.db.DBData;
import jwm.db.DBQuery;
import jwm.db.DBRecord;
import jwm.event.Event;
import jwm.servletdb.ServletRecordList;

public class EventDBRecordListBase
    extends ServletRecordList {

    public EventDBRecordListBase(DBData aDbData, String criteriaString, String orderString){
        super( aDbData);
        // The table name is fixed here, so callers supply only the WHERE criteria and the
        // ordering.
        buildList("EVENTS", criteriaString, orderString);
    }


    public EventDBRecordListBase(DBData dbData) {
        super(dbData);
      }


    public EventDBRecordListBase(String aTableName, DBData aDbData
                                        , HttpServletRequest request, String label
                                        , int typeCol, int typeValue, int logic) {
        super(aDbData);
        DBQuery dBQuery = Event.getDBQuery(aTableName, aDbData, request, label
                                            , typeCol, typeValue, logic);
        // A null query means the form supplied no search values; rather than selecting every row,
        // the list is set to a zero-length array so callers can iterate it without a null check.
        if (!dBQuery.isNull()) {
            // The FROM clause comes from the query itself, so any tables that its conditions name
            // are included.
            String queryString = "SELECT * FROM " + dBQuery.getTableNameString()
                          + " WHERE " + dBQuery.toString();
            this.buildList(queryString, 999);
        }
        else{
           this.recordList = new DBRecord[0];
        }
        log.logEvent("EventDBRecordListBase constructor from search form");
    }


    public EventDBRecordListBase(DBData aDbData, HttpServletRequest request, String label
                                , String parmName) {
        super(aDbData, request, label, parmName);
    }


 // Abstract methods subclasses must implement...
      public DBRecord[] getListInstance(int size) {
          return new Event[size];
      }

      public DBRecord getRecordInstance(DBData aDbData) {
          return new Event(aDbData);
      }

      public DBRecord getRecordInstance(DBData aDbData, ResultSet resultSet) {
          return new Event(aDbData, resultSet);
      }

      public DBRecord getRecordInstance(DBData aDbData, HttpServletRequest request
                                           , String label) {
          return new Event(aDbData, request, label);
      }

      public DBRecord getRecordInstance(DBData aDbData, HttpServletRequest request
                                        , String label, int aId) {
          return new Event(aDbData, request, label, aId);
      }

}
