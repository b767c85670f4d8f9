/*
 * Maps the single NAME1 column of the PROJECTMODEL table onto a name field and offers text forms
 * of it: debug text, a CSV header and row, SQL statements and search queries. The column objects
 * in dbColumns hold the database value, while name holds the working copy. refreshLocalVariables
 * copies the column into the field and refreshColumnObjects copies the field into the column. Each
 * output method refreshes the column first so that it shows the current field. Every constructor
 * calls createColumnObjects first, because the population steps that follow write into dbColumns.
 */
package jwm.event.model.db;

import java.sql.ResultSet;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;

import jwm.db.DBColumn;
import jwm.db.DBData;
import jwm.db.DBQuery;
import jwm.servletdb.ServletRecord;
import jwm.servletdb.ServletStringColumn;

public class EventModelDBRecordBase extends ServletRecord {

    // Column Constants
    public static final int NAME = 0;
    public static final String[] COLNAME = {"PROJECTMODEL.NAME1"};
    protected String name = "";	
    protected int id;
    public String getName() {return name;}
    public void setName(String aName) {name = aName;}

    public EventModelDBRecordBase(DBData aDbData, ResultSet results) {
        super(aDbData);
        createColumnObjects(aDbData);
        populateObject(results);
    }
    public EventModelDBRecordBase(DBData aDbData, HttpServletRequest request, String label) {
        super(aDbData);
        createColumnObjects(aDbData);
        populateObject(request, label);
    }
    public EventModelDBRecordBase(DBData aDbData, Hashtable hashTable, String label) {
        super(aDbData);
        createColumnObjects(aDbData);
        populateObject(hashTable, label);
    }  
    public EventModelDBRecordBase(DBData aDbData, HttpServletRequest request, String label, int aId) {
        super(aDbData);
        createColumnObjects(aDbData);
        id = aId;
        populateObject(request, label);
    }
    public EventModelDBRecordBase(DBData dbData) {
        super(dbData);
        createColumnObjects(dbData);
    }



/**
 * fields holds raw values and map gives each value's column index, so map needs at least as many
 * entries as fields. For example, fields {"x", ""} with map {0, -1} sets the name column to x and
 * skips the second value.
 */
public EventModelDBRecordBase(DBData dbData, String[] fields, int[] map) {
    super(dbData);
    createColumnObjects(dbData);
    this.log.logEvent(9, "EventModelDBRecordBase constructor from array");
    for (int i = 0; i < fields.length; i ++) {
		if (map[i] != -1) {	// denotes extra unused field from database record
			// Only non-empty values are logged, but empty values are still written into the
			// column.
			if ( ! fields[i].equals("")) {
				this.log.logEvent(9, i + " " + fields[i]);
		    }
			dbColumns[map[i]].populateFromString(fields[i]);
		}
    }
    // Copies the parsed column values into name so the field matches the columns.
    refreshLocalVariables();
}    
 
    
    protected void createColumnObjects(DBData aDbData) {
        dbColumns = new DBColumn[1];
        dbColumns[NAME] = new ServletStringColumn(aDbData, "PROJECTMODEL.NAME1", "PROJECTMODEL", "name");
        if (name == null) {
            name = ((ServletStringColumn)dbColumns[NAME]).getValue();
        }
    }    
    protected void refreshLocalVariables() {
        name = ((ServletStringColumn)dbColumns[NAME]).getValue();
    }
    protected void refreshColumnObjects()  {
        ((ServletStringColumn)dbColumns[NAME]).setValue(name);
    }    
    public String toString() {
        return toString("");
    }
    /**
     * Any exception while refreshing or printing is appended as text instead of thrown, so callers
     * always get a string.
     */
    public String toString(String prefix) {
        String retString = "\n" + prefix + "EventModel Object:" ;
        try {
            refreshColumnObjects();
            retString += "\n" + prefix + "    name (PROJECTMODEL.NAME1) -- ";
            retString += "localVar=\"" + name.toString() + "\";  ";        
            retString +=  dbColumns[NAME].toString();
        } catch (Exception e) {
            retString += "\n" + prefix + e.toString();
        }
        return retString;
    }
  
    /**
     * An ndx of -1 leaves the header unsuffixed, while an ndx of 2 gives name_2. This lets several
     * records share one CSV row.
     */
    public  String toCSVHeaderString(EventModelViewBase viewDef, int ndx) {
        String retString = "";    
    	String ndxSuffix = "_" + ndx;
    	if (ndx == -1) {
    		ndxSuffix = "";
    	} 
        
    	try {
            refreshColumnObjects();			
			if (viewDef.showName) {
	            retString += commaSeparator(retString) + "name" + ndxSuffix;
			}
        } catch (Exception e) {
            retString += e.toString();
        }
        return retString;
    }    
 
    /**
     * Writes the name cell only when viewDef.showName is set, matching the header from
     * toCSVHeaderString.
     */
    public String toCSVString(EventModelViewBase viewDef){
        String retString = "";    	
        try {
            refreshColumnObjects();			
			if (viewDef.showName) {
	            retString += commaSeparator(retString) + CSVCell(name);
			}
        } catch (Exception e) {
            retString += e.toString();
        }
        return retString;
    }    
    
    public boolean isValidDbCreate() {
        return true;
    }    
    /**
     * Only logs the statements through sysLogger and does not run them.
     */
    public void getSQLCreateStatement() {        	
        sysLogger.info("DROP TABLE PROJECTMODEL;");
        sysLogger.info("CREATE TABLE PROJECTMODEL ( PROJECTMODEL.NAME1 char );");
    }    
    /**
     * Builds the same text as toString with an empty prefix, minus the leading newline.
     */
    public String exportSQLInsertStatement() {        
        refreshColumnObjects();
        String retString = "EventModel Object:" ;
        retString += "\n    name (PROJECTMODEL.NAME1) -- ";
        retString += "localVar=\"" + name.toString() + "\";  ";        
        retString +=  dbColumns[NAME].toString();
        return retString;
    }   
    /**
     * Passes the name field and label to buildFieldQuery, which fills the new query combined by
     * logic.
     */
    public static DBQuery getDBQuery(String aTableName, DBData aDbData, HttpServletRequest request, String label,  int logic) {
        DBQuery dBQuery = new DBQuery(logic);
        buildFieldQuery(aTableName, dBQuery, request, "name", label);
        return dBQuery;
    }
    
    
    /**
     * Adds the qualifier only when the field query is non-null and qualifierValue is not -1. For
     * example, qualifierCol 0 with value 5 adds PROJECTMODEL.NAME1 = 5. qualifierCol must index
     * COLNAME, which has one entry.
     */
    public static DBQuery getDBQuery(String aTableName, DBData aDbData, HttpServletRequest request, String label, int qualifierCol, int qualifierValue, int logic) {
    	DBQuery dBQuery = getDBQuery(aTableName, aDbData, request, label, logic);
        if (! dBQuery.isNull()) {
        	if (qualifierValue != -1) {
        			dBQuery.add(aTableName, COLNAME[qualifierCol] + " = " + Integer.toString(qualifierValue));
        	}
    	}
    	return dBQuery;
    }   
   
}
