/*
 * Lists EventDateMap records from the EVENTDATEMAP table, built from criteria and order strings,
 * from a search form, or through the servlet list base. The factory overrides make the inherited
 * list code create EventDateMap objects for each row. The search-form constructor asks
 * EventDateMap.getDBQuery for a date search, narrowed by one column value, and runs it only when
 * the query has conditions.
 */
package jwm.event.db;

import java.sql.ResultSet;

import javax.servlet.http.HttpServletRequest;

import jwm.db.DBData;
import jwm.db.DBQuery;
import jwm.db.DBRecord;
import jwm.event.EventDateMap;
import jwm.servletdb.ServletRecordList;

public class EventDateMapDBRecordListBase
    extends ServletRecordList {

    public EventDateMapDBRecordListBase(DBData aDbData, String criteriaString, String orderString){
        super( aDbData);
        // The table name is fixed to EVENTDATEMAP, so callers give only the WHERE criteria and the
        // ordering.
        buildList("EVENTDATEMAP", criteriaString, orderString);
    }


    public EventDateMapDBRecordListBase(DBData dbData) {
        super(dbData);
      }


    public EventDateMapDBRecordListBase(String aTableName, DBData aDbData
                                        , HttpServletRequest request, String label
                                        , int typeCol, int typeValue, int logic) {
        super(aDbData);
        // typeCol is an index into the record's COLNAME array; a typeValue of -1 leaves out the
        // extra column condition.
        DBQuery dBQuery = EventDateMap.getDBQuery(aTableName, aDbData, request, label
                                            , typeCol, typeValue, logic);
        // With no search values the list becomes a zero-length array rather than a query over
        // every row, so the list is never null after this constructor.
        if (!dBQuery.isNull()) {
            String queryString = "SELECT * FROM " + dBQuery.getTableNameString()
                          + " WHERE " + dBQuery.toString();
            this.buildList(queryString, 999);
        }
        else{
           this.recordList = new DBRecord[0];
        }
        log.logEvent("EventDateMapDBRecordListBase constructor from search form");
    }


    public EventDateMapDBRecordListBase(DBData aDbData, HttpServletRequest request, String label
                                , String parmName) {
        super(aDbData, request, label, parmName);
    }


 // Abstract methods subclasses must implement...
      public DBRecord[] getListInstance(int size) {
          return new EventDateMap[size];
      }

      public DBRecord getRecordInstance(DBData aDbData) {
          return new EventDateMap(aDbData);
      }

      public DBRecord getRecordInstance(DBData aDbData, ResultSet resultSet) {
          return new EventDateMap(aDbData, resultSet);
      }

      public DBRecord getRecordInstance(DBData aDbData, HttpServletRequest request
                                           , String label) {
          return new EventDateMap(aDbData, request, label);
      }

      public DBRecord getRecordInstance(DBData aDbData, HttpServletRequest request
                                        , String label, int aId) {
          return new EventDateMap(aDbData, request, label, aId);
      }

}
