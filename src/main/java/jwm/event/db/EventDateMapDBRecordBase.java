/*
 * Maps an event id to a date, with a flag marking the selected event, as one row of the
 * EVENTDATEMAP table. Each field is held twice: as a plain local variable and as a typed column
 * object in dbColumns. refreshLocalVariables copies columns into locals after the columns are
 * loaded, and refreshColumnObjects copies locals into columns before any export, so setter changes
 * show up in the text, CSV and insert output. Static getDBQuery builds a search on the date field
 * from a request, optionally narrowed by one column equal to a value.
 */
package jwm.event.db;

import java.sql.Date;
import java.sql.ResultSet;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;

import jwm.db.DBColumn;
import jwm.db.DBData;
import jwm.db.DBQuery;
import jwm.servletdb.ServletBoolIntColumn;
import jwm.servletdb.ServletDateColumn;
import jwm.servletdb.ServletGeneratedIntColumn;
import jwm.servletdb.ServletIntColumn;
import jwm.servletdb.ServletRecord;

public class EventDateMapDBRecordBase extends ServletRecord {

 // Column reference indices...
    public static final int INSTANCEID = 0;
    public static final int SELECTEDEVENT = 1;
    public static final int EVENTID = 2;
    public static final int DATE = 3;
    /**
     * The entries follow the index constants above, so COLNAME[EVENTID] is "EVENTDATEMAP.EVENTID";
     * new columns must keep both in step.
     */
    public static final String[] COLNAME={  "EVENTDATEMAP.INSTANCEID"
                                            , "EVENTDATEMAP.SELECTEDEVENT"
                                            , "EVENTDATEMAP.EVENTID"
                                            , "EVENTDATEMAP.DATE"
                                    };

 // Local variables...
        protected int       instanceId;
        protected int       selectedEvent;
        protected int       eventId;
        protected java.sql.Date        date;
        /**
         * Set only by the constructor that takes an explicit id; no accessor reads it back.
         */
        protected int       id;


 // Local get/set methods..
    public int getInstanceId(){
        return instanceId;
    }

    public void setInstanceId(int aInstanceId) {
        instanceId = aInstanceId;
    }

    public int getSelectedEvent(){
        return selectedEvent;
    }

    public void setSelectedEvent(int aSelectedEvent) {
        selectedEvent = aSelectedEvent;
    }

    public int getEventId(){
        return eventId;
    }

    public void setEventId(int aEventId) {
        eventId = aEventId;
    }

    public java.sql.Date getDate(){
        return date;
    }

    public void setDate(java.sql.Date aDate) {
        date = aDate;
    }


 // Constructors...
    public EventDateMapDBRecordBase(DBData aDbData, ResultSet results) {
        super(aDbData);

        // The column objects must exist before populateObject runs, since every constructor fills
        // them through dbColumns.
        createColumnObjects(aDbData);
        this.populateObject(results);
    }

    public EventDateMapDBRecordBase(DBData aDbData, HttpServletRequest request
                                    , String label) {
        super(aDbData);
        createColumnObjects(aDbData);
        this.populateObject(request, label);
    }

    public EventDateMapDBRecordBase(DBData aDbData, Hashtable hashTable, String label) {
        super(aDbData);
        createColumnObjects(aDbData);
        this.populateObject(hashTable, label);
    }


    public  EventDateMapDBRecordBase(DBData aDbData, HttpServletRequest request
                                        , String label, int aId) {
        super(aDbData);
        createColumnObjects(aDbData);
        // The id is stored before population, so it is already set while the request values are
        // read.
        id = aId;
        this.populateObject(request, label);
    }


    public EventDateMapDBRecordBase(DBData dbData) {
        super(dbData);
        createColumnObjects(dbData);
    }


    // map[i] gives the column index for fields[i]; -1 means the field is skipped
    public EventDateMapDBRecordBase(DBData dbData
                        , String[] fields, int[] map) {
        super(dbData);
        createColumnObjects(dbData);
         log.logEvent(9, "EventDateMapDBRecordBase constructor from array");
        int i;
        for (i=0; i < fields.length; i++){
            if (map[i]== -1) continue;
            // Empty strings are only kept out of the log; they are still passed to
            // populateFromString below.
            if (!fields[i].equals("")){
                log.logEvent(9, i + " " + fields[i]);
            }
            dbColumns[map[i]].populateFromString(fields[i]);
        }
    // Column values were loaded from strings, so the locals are synced from them once at the end.
    refreshLocalVariables();
    }

 // Internal utility methods
    protected void createColumnObjects(DBData aDbData) {
        // The array is sized to the four index constants; each slot's column type must match the
        // cast used when values are copied in and out.
        dbColumns = new DBColumn[4];
        dbColumns[INSTANCEID] = new ServletGeneratedIntColumn(aDbData, COLNAME[INSTANCEID], "EVENTDATEMAP", "instanceId");
        dbColumns[SELECTEDEVENT] = new ServletBoolIntColumn(aDbData, COLNAME[SELECTEDEVENT], "EVENTDATEMAP", "selectedEvent");
        dbColumns[EVENTID] = new ServletIntColumn(aDbData, COLNAME[EVENTID], "EVENTDATEMAP", "eventId");
        dbColumns[DATE] = new ServletDateColumn(aDbData, COLNAME[DATE], "EVENTDATEMAP", "date");

    // A newly created record takes its date from the fresh date column, so date starts with that
    // column's value rather than being left unset.
    if (date==null) date = ((ServletDateColumn)dbColumns[DATE]).getValue();

    }
    protected void refreshLocalVariables() {
        instanceId = ((ServletGeneratedIntColumn)dbColumns[INSTANCEID]).getValue();
        selectedEvent = ((ServletBoolIntColumn)dbColumns[SELECTEDEVENT]).getValue();
        eventId = ((ServletIntColumn)dbColumns[EVENTID]).getValue();
        date = ((ServletDateColumn)dbColumns[DATE]).getValue();
    }
    protected void refreshColumnObjects() {
        ((ServletGeneratedIntColumn)dbColumns[INSTANCEID]).setValue(instanceId);
        ((ServletBoolIntColumn)dbColumns[SELECTEDEVENT]).setValue(selectedEvent);
        ((ServletIntColumn)dbColumns[EVENTID]).setValue(eventId);
        ((ServletDateColumn)dbColumns[DATE]).setValue(date);
    }

 // Export methods...

    @Override
    public String toString() {
        return this.toString("");
    }
    public String toString(String prefix) {
        String retString = "\n" + prefix + "EventDateMap Object:" ;
        try {
            // The columns are refreshed first so both halves of each line show the current local
            // value; any exception, for instance from a null date, is appended to the text instead
            // of being thrown.
            refreshColumnObjects();
            retString += "\n" + prefix + "    instanceId (EVENTDATEMAP.INSTANCEID) -- "
                	+ "localVar=" + "\"" + Integer.toString(instanceId) + "\";  "
                	+ dbColumns[INSTANCEID].toString();

            retString += "\n" + prefix + "    selectedEvent (EVENTDATEMAP.SELECTEDEVENT) -- "
                	+ "localVar=" + "\"" + Integer.toString(selectedEvent) + "\";  "
                	+ dbColumns[SELECTEDEVENT].toString();

            retString += "\n" + prefix + "    eventId (EVENTDATEMAP.EVENTID) -- "
                	+ "localVar=" + "\"" + Integer.toString(eventId) + "\";  "
                	+ dbColumns[EVENTID].toString();

            retString += "\n" + prefix + "    date (EVENTDATEMAP.DATE) -- "
                	+ "localVar=" + "\"" + date.toString() + "\";  "
                	+ dbColumns[DATE].toString();

        } catch(Exception e) {retString += "\n" + prefix + e.toString();}
        return retString;
    }

    public String toCSVHeaderString(EventDateMapViewBase viewDef, int ndx){
        String retString = "";
        String ndxSuffix = "_" + ndx;
        // An index of -1 drops the suffix, so the headers read "eventId"; an index of 2 gives
        // "eventId_2", so several records can sit side by side in one row.
        if (ndx==-1) ndxSuffix = "";
        try {
            refreshColumnObjects();
            // Each column appears only when its view flag is set, and commaSeparator is passed the
            // text built so far, so the header order matches toCSVString.
            if (viewDef.showInstanceId)
                retString += commaSeparator(retString)
                    + "instanceId" + ndxSuffix;
            if (viewDef.showSelectedEvent)
                retString += commaSeparator(retString)
                    + "selectedEvent" + ndxSuffix;
            if (viewDef.showEventId)
                retString += commaSeparator(retString)
                    + "eventId" + ndxSuffix;
            if (viewDef.showDate)
                retString += commaSeparator(retString)
                    + "date" + ndxSuffix;

       } catch(Exception e){ retString += e.toString();}
        return retString;
    }


    public String toCSVString(EventDateMapViewBase viewDef){
        String retString = "";
        try {
            refreshColumnObjects();
            // Same flags and order as toCSVHeaderString, so each value lines up under its header.
            if (viewDef.showInstanceId)
                retString += commaSeparator(retString) + CSVCell(instanceId);
            if (viewDef.showSelectedEvent)
                retString += commaSeparator(retString) + CSVCell(selectedEvent);
            if (viewDef.showEventId)
                retString += commaSeparator(retString) + CSVCell(eventId);
            if (viewDef.showDate)
                retString += commaSeparator(retString) + CSVCell(date);

       } catch(Exception e){ retString += e.toString();}
        return retString;
    }

    public boolean isValidDbCreate() {
        return true;
    }

    /**
     * Only logs the DROP and CREATE statements through sysLogger; nothing is run against the
     * database here.
     */
    public void getSQLCreateStatement(){
        sysLogger.info("DROP TABLE " + "EVENTDATEMAP" + ";");
        sysLogger.info("CREATE TABLE " + "EVENTDATEMAP" + " ( "
                + COLNAME[INSTANCEID]  + " integer, "
                + COLNAME[SELECTEDEVENT]  + " integer, "
                + COLNAME[EVENTID]  + " integer, "
                + COLNAME[DATE]  + " Date "
                + ");");
    }

    public String exportSQLInsertStatement(){
        // The columns are synced from the locals first so the export reflects any setter changes.
        refreshColumnObjects();
 // Export statement...
        String retString = "EventDateMap Object:" ;

        retString += "\n    instanceId (EVENTDATEMAP.INSTANCEID) -- "
                	+ "localVar=" + "\"" + Integer.toString(instanceId) + "\";  "
                	+ dbColumns[INSTANCEID].toString();

        retString += "\n    selectedEvent (EVENTDATEMAP.SELECTEDEVENT) -- "
                	+ "localVar=" + "\"" + Integer.toString(selectedEvent) + "\";  "
                	+ dbColumns[SELECTEDEVENT].toString();

        retString += "\n    eventId (EVENTDATEMAP.EVENTID) -- "
                	+ "localVar=" + "\"" + Integer.toString(eventId) + "\";  "
                	+ dbColumns[EVENTID].toString();

        retString += "\n    date (EVENTDATEMAP.DATE) -- "
                	+ "localVar=" + "\"" + date.toString() + "\";  "
                	+ dbColumns[DATE].toString();

        return retString;
    }

    public static DBQuery getDBQuery(String aTableName, DBData aDbData
                                        , HttpServletRequest request
                                        , String label, int logic){

        DBQuery dBQuery = new DBQuery(logic);
        // The search is built only on the "date" field of the request; the other columns are not
        // searched from form input.
        buildFieldQuery(aTableName, dBQuery, request, "date", label);

        return dBQuery;
    }


    public static DBQuery getDBQuery(String aTableName, DBData aDbData
                                     , HttpServletRequest request
                                     , String label,  int qualifierCol, int qualifierValue
                                     , int logic){
        DBQuery dBQuery = getDBQuery(aTableName, aDbData
                                    , request, label, logic);

        // The qualifier is added only when the date search produced a condition and the value is
        // not -1; for example, column EVENTID and value 42 add "EVENTDATEMAP.EVENTID = 42" to the
        // query.
        if ((!dBQuery.isNull())
                && (qualifierValue!=-1)){
            dBQuery.add(aTableName, COLNAME[qualifierCol] + " = "
                        + Integer.toString(qualifierValue));
        }

        return dBQuery;
    }

}
