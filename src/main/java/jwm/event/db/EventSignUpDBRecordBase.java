/*
 * Holds one EVENTSIGNUP row as eight plain fields, each mirrored by a column object in dbColumns
 * at the index given by its constant. Every constructor first builds the column objects, and all
 * but the simple one then populate the record from a result set, a servlet request, a hashtable or
 * a string array. refreshLocalVariables copies column values into the fields, and
 * refreshColumnObjects copies fields back into the columns. The debug, CSV and export methods call
 * refreshColumnObjects first, so they pick up changes made through setters. The static getDBQuery
 * methods build search criteria from the request's name and email parameters, optionally narrowed
 * by one integer column.
 */
package jwm.event.db;

import java.sql.ResultSet;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;

import jwm.db.DBColumn;
import jwm.db.DBData;
import jwm.db.DBQuery;
import jwm.servletdb.ServletGeneratedIntColumn;
import jwm.servletdb.ServletIntColumn;
import jwm.servletdb.ServletRecord;
import jwm.servletdb.ServletStringColumn;

//=================================================================================
//
//  EventSignUpDBRecordBase.java
//
//  This class consists of methods required to access the EVENTSIGNUP table
//  and its associated columns.
//
//  Each field is backed by a column object; methods are provided to keep
//  the local variables and the column objects in sync, to build debug and
//  CSV representations, and to build search queries.
//=================================================================================
public class EventSignUpDBRecordBase extends ServletRecord {

    //----  COL CONSTANTS
    public static final int ID = 0;
    /**
     * Indices 0 to 7 serve as positions in both dbColumns and COLNAME, so adding a column needs a
     * new constant, a COLNAME entry at the same position and a larger array in
     * createColumnObjects.
     */
    public static final int EVENTID = 1;
    public static final int REFERENCEID = 2;
    public static final int REFERENCEIDTYPE = 3;
    public static final int NAME = 4;
    public static final int EMAIL = 5;
    public static final int ATTENDING = 6;
    public static final int PAID = 7;
    /**
     * COLNAME[i] is the table-qualified name for constant i; the qualifier overload of getDBQuery
     * indexes it directly, so qualifierCol EVENTID (1) produces EVENTSIGNUP.EVENTID.
     */
    public static final String[] COLNAME = {"EVENTSIGNUP.ID", "EVENTSIGNUP.EVENTID", "EVENTSIGNUP.REFERENCEID", "EVENTSIGNUP.REFERENCEIDTYPE", "EVENTSIGNUP.NAME", "EVENTSIGNUP.EMAIL", "EVENTSIGNUP.ATTENDING", "EVENTSIGNUP.PAID"};
    //
    protected int id;
    /**
     * These fields are local copies of the column values; setters change only the fields, and the
     * column objects catch up only when refreshColumnObjects runs.
     */
    protected int eventid;
    protected int referenceId;
    protected int referenceIdType;

    //-----------------------
    // FIELD:   id
    //-----------------------
    public int getId() {
        return id;
    }

    public void setId(int aId) {
        id = aId;
    }

    //-----------------------
    // FIELD:   eventid
    //-----------------------
    public int getEventid() {
        return eventid;
    }

    public void setEventid(int aEventid) {
        eventid = aEventid;
    }

    //-----------------------
    // FIELD:   referenceId
    //-----------------------
    public int getReferenceId() {
        return referenceId;
    }

    public void setReferenceId(int aReferenceId) {
        referenceId = aReferenceId;
    }

    //-----------------------
    // FIELD:   referenceIdType
    //-----------------------
    public int getReferenceIdType() {
        return referenceIdType;
    }

    public void setReferenceIdType(int aReferenceIdType) {
        referenceIdType = aReferenceIdType;
    }
    /**
     * Starts as "" rather than null, so toString and exportSQLInsertStatement can call
     * name.toString() on a record that has not been refreshed from its columns.
     */
    protected String name = "";

    //-----------------------
    // FIELD:   name
    //-----------------------
    public String getName() {
        return name;
    }

    /**
     * Callers should not pass null: exportSQLInsertStatement calls name.toString() outside any try
     * block and would throw, while toString would stop its listing at this field.
     */
    public void setName(String aName) {
        name = aName;
    }
    /**
     * Like name, email starts as "" so that its toString() call in the listings works on a fresh
     * record.
     */
    protected String email = "";
    /**
     * attending and paid are stored as int, matching the integer type that getSQLCreateStatement
     * gives both columns.
     */
    protected int attending;
    protected int paid;

    //-----------------------
    // FIELD:   email
    //-----------------------
    public String getEmail() {
        return email;
    }

    public void setEmail(String aEmail) {
        email = aEmail;
    }

    //-----------------------
    // FIELD:   attending
    //-----------------------
    public int getAttending() {
        return attending;
    }

    public void setAttending(int aAttending) {
        attending = aAttending;
    }

    //-----------------------
    // FIELD:   paid
    //-----------------------
    public int getPaid() {
        return paid;
    }

    public void setPaid(int aPaid) {
        paid = aPaid;
    }

    //*****************************************
    //  CONSTRUCTOR
    //*****************************************
    //----------------------------------------------------
    // Constructor from a DBResult Object
    //----------------------------------------------------
    public EventSignUpDBRecordBase(DBData aDbData, ResultSet results) {
        super(aDbData);
        // createColumnObjects must come before populateObject so that dbColumns is allocated
        // before any population or refresh touches it; the other constructors keep the same order.
        createColumnObjects(aDbData);
        populateObject(results);
    }

    //----------------------------------------------------
    // Constructor from Servlet Request Object 
    //----------------------------------------------------
    public EventSignUpDBRecordBase(DBData aDbData, HttpServletRequest request, String label) {
        super(aDbData);
        createColumnObjects(aDbData);
        populateObject(request, label);
    }

    //----------------------------------------------------
    // Constructor from a Hashtable
    //----------------------------------------------------
    public EventSignUpDBRecordBase(DBData aDbData, Hashtable hashTable, String label) {
        super(aDbData);
        createColumnObjects(aDbData);
        populateObject(hashTable, label);
    }

    //----------------------------------------------------
    // Constructor from a Servlet Request Object and ID
    //
    // The ID is set before the object is populated
    // from the request.
    //----------------------------------------------------
    public EventSignUpDBRecordBase(DBData aDbData, HttpServletRequest request, String label, int aId) {
        super(aDbData);
        createColumnObjects(aDbData);
        // Only the local id changes here; dbColumns[ID] keeps its starting value until
        // refreshColumnObjects copies the field across.
        id = aId;   //set ID
        populateObject(request, label);
    }

    //----------------------------------------------------
    // Simple Constructor
    //----------------------------------------------------
    public EventSignUpDBRecordBase(DBData dbData) {
        super(dbData);
        // Sets no values: the columns keep whatever their constructors give them, and the fields
        // keep their defaults of 0 for ints and "" for name and email.
        createColumnObjects(dbData);
    }

    //----------------------------------------------------
    // Simple Constructor building from array
    //
    // map[i] gives the column index for fields[i];
    // -1 means the field is skipped.
    //----------------------------------------------------    
    public EventSignUpDBRecordBase(DBData dbData, String fields[], int map[]) {
        super(dbData);
        createColumnObjects(dbData);
        log.logEvent(9, "EventSignUpDBRecordBase constructor from array");
        // fields and map are walked together, so map must be at least as long as fields, and each
        // entry other than -1 must lie in 0..7. For example, fields {"x","Ann"} with map {-1,
        // NAME} skips "x" and hands "Ann" to the NAME column.
        for (int i = 0; i < fields.length; i++) {
            int colNdx = map[i];
            if (colNdx != -1) {
                // Empty strings are still passed to populateFromString; only their level-9 log
                // line is skipped.
                if (!fields[i].equals("")) {
                    log.logEvent(9, i + " " + fields[i]);
                }
                dbColumns[colNdx].populateFromString(fields[i]);
            }
        }
        // The loop writes only to column objects, so without this step the getters would keep
        // returning the field defaults.
        refreshLocalVariables();
    }

    //*****************************************
    //  Methods required for the abstract class
    //*****************************************
    //---------------------------------
    //   createColumnObjects()
    //---------------------------------
    protected void createColumnObjects(DBData aDbData) {
        // Allocates one slot per constant. ID uses the generated int column, and the others use
        // plain int or string columns. Each column receives its qualified name, table name and
        // field name. refreshLocalVariables and refreshColumnObjects cast each slot to exactly
        // these types, so a type change here must be mirrored in both.
        dbColumns = new DBColumn[8];
        dbColumns[ID] = new ServletGeneratedIntColumn(aDbData, "EVENTSIGNUP.ID", "EVENTSIGNUP", "id");
        dbColumns[EVENTID] = new ServletIntColumn(aDbData, "EVENTSIGNUP.EVENTID", "EVENTSIGNUP", "eventid");
        dbColumns[REFERENCEID] = new ServletIntColumn(aDbData, "EVENTSIGNUP.REFERENCEID", "EVENTSIGNUP", "referenceId");
        dbColumns[REFERENCEIDTYPE] = new ServletIntColumn(aDbData, "EVENTSIGNUP.REFERENCEIDTYPE", "EVENTSIGNUP", "referenceIdType");
        dbColumns[NAME] = new ServletStringColumn(aDbData, "EVENTSIGNUP.NAME", "EVENTSIGNUP", "name");
        // Falls back to the new column's starting value when name is null, so the field is not
        // left null once the columns exist; email gets the same treatment below.
        if (name == null) {
            name = ((ServletStringColumn) dbColumns[NAME]).getValue();
        }
        dbColumns[EMAIL] = new ServletStringColumn(aDbData, "EVENTSIGNUP.EMAIL", "EVENTSIGNUP", "email");
        if (email == null) {
            email = ((ServletStringColumn) dbColumns[EMAIL]).getValue();
        }
        dbColumns[ATTENDING] = new ServletIntColumn(aDbData, "EVENTSIGNUP.ATTENDING", "EVENTSIGNUP", "attending");
        dbColumns[PAID] = new ServletIntColumn(aDbData, "EVENTSIGNUP.PAID", "EVENTSIGNUP", "paid");
    }
    //*****************************************
    //  End of Methods Requires for Abstraction
    //*****************************************

    //----------------------------------------------------------
    // This method 'resynchs' local variable values with 
    // the corresponding Column Objects.
    //----------------------------------------------------------
    /**
     * Refresh Local Variables
     * This method sets all defined local variables with values
     * currently in the column Objects.
     */
    protected void refreshLocalVariables() {
        // Each cast must match the type created in createColumnObjects, or a ClassCastException
        // follows. name and email take whatever the string columns return, which can replace their
        // "" defaults.
        this.id = ((ServletGeneratedIntColumn) dbColumns[ID]).getValue();
        this.eventid = ((ServletIntColumn) dbColumns[EVENTID]).getValue();
        this.referenceId = ((ServletIntColumn) dbColumns[REFERENCEID]).getValue();
        this.referenceIdType = ((ServletIntColumn) dbColumns[REFERENCEIDTYPE]).getValue();
        this.name = ((ServletStringColumn) dbColumns[NAME]).getValue();
        this.email = ((ServletStringColumn) dbColumns[EMAIL]).getValue();
        this.attending = ((ServletIntColumn) dbColumns[ATTENDING]).getValue();
        this.paid = ((ServletIntColumn) dbColumns[PAID]).getValue();
    }
    //----------------------------------------------------------
    // This method 'resynchs' Column Objects with the values
    // of local variables.
    //----------------------------------------------------------
    /**
     * Refresh Column Objects
     * This method sets column Objects values equal to the 
     * current local variable values.
     */
    protected void refreshColumnObjects() {
        ((ServletGeneratedIntColumn) dbColumns[ID]).setValue(this.id);
        ((ServletIntColumn) dbColumns[EVENTID]).setValue(this.eventid);
        ((ServletIntColumn) dbColumns[REFERENCEID]).setValue(this.referenceId);
        ((ServletIntColumn) dbColumns[REFERENCEIDTYPE]).setValue(this.referenceIdType);
        ((ServletStringColumn) dbColumns[NAME]).setValue(this.name);
        ((ServletStringColumn) dbColumns[EMAIL]).setValue(this.email);
        ((ServletIntColumn) dbColumns[ATTENDING]).setValue(this.attending);
        ((ServletIntColumn) dbColumns[PAID]).setValue(this.paid);
    }

    //*****************************************
    //  Debugging METHODS
    //*****************************************
    //---------------------------------
    //   toString()
    //---------------------------------
    @Override
    public String toString() {
        // Delegates with an empty prefix, so each line begins only with its fixed indent.
        return toString("");
    }

    public String toString(String prefix) {
        // Each field yields one line that gives its local value in quotes, followed by the column
        // object's own text.
        String retString = ("\n" + prefix + "EventSignUp Object:");   //$NON-NLS-1$
        try {
            // Copies fields into columns first, so the column text reflects setter changes made
            // since the record was loaded.
            refreshColumnObjects();
            retString += "\n" + prefix + "    id (EVENTSIGNUP.ID) -- ";
            retString += "localVar=\"" + Integer.toString(id) + "\";  ";
            retString += ((ServletGeneratedIntColumn) dbColumns[ID]).toString();
            retString += "\n" + prefix + "    eventid (EVENTSIGNUP.EVENTID) -- ";
            retString += "localVar=\"" + Integer.toString(eventid) + "\";  ";
            retString += ((ServletIntColumn) dbColumns[EVENTID]).toString();
            retString += "\n" + prefix + "    referenceId (EVENTSIGNUP.REFERENCEID) -- ";
            retString += "localVar=\"" + Integer.toString(referenceId) + "\";  ";
            retString += ((ServletIntColumn) dbColumns[REFERENCEID]).toString();
            retString += "\n" + prefix + "    referenceIdType (EVENTSIGNUP.REFERENCEIDTYPE) -- ";
            retString += "localVar=\"" + Integer.toString(referenceIdType) + "\";  ";
            retString += ((ServletIntColumn) dbColumns[REFERENCEIDTYPE]).toString();
            retString += "\n" + prefix + "    name (EVENTSIGNUP.NAME) -- ";
            retString += "localVar=\"" + name.toString() + "\";  ";
            retString += ((ServletStringColumn) dbColumns[NAME]).toString();
            retString += "\n" + prefix + "    email (EVENTSIGNUP.EMAIL) -- ";
            retString += "localVar=\"" + email.toString() + "\";  ";
            retString += ((ServletStringColumn) dbColumns[EMAIL]).toString();
            retString += "\n" + prefix + "    attending (EVENTSIGNUP.ATTENDING) -- ";
            retString += "localVar=\"" + Integer.toString(attending) + "\";  ";
            retString += ((ServletIntColumn) dbColumns[ATTENDING]).toString();
            retString += "\n" + prefix + "    paid (EVENTSIGNUP.PAID) -- ";
            retString += "localVar=\"" + Integer.toString(paid) + "\";  ";
            retString += ((ServletIntColumn) dbColumns[PAID]).toString();
        } catch (Exception e) {
            // Any exception, such as one from a null name or email, ends the listing at that field
            // and appends the exception text instead of propagating.
            retString += "\n" + prefix + e.toString();   //$NON-NLS-1$
        }
        return (retString);
    }
    //---------------------------------------------
    // METHOD:  toCSVHeaderString
    //---------------------------------------------
    /**
     * CSV Header String method.
     * 
     * This method builds a string representing the class
     * attributes specified in the defined view.
     *
     * 
     * @param viewDef ViewDef Object specifying the view
     * required for the resulting CSV string to be built.
     *
     * @param ndx integer indicating index for which we should
     * build column descriptors.
     *
     * @return CSV string.
     */
    public String toCSVHeaderString(EventSignUpViewBase viewDef, int ndx) {
        String retString = "";       //$NON-NLS-1$
        // ndx numbers the header names when several records share one row. With showId and
        // showName set, ndx 2 gives id_2 and name_2, while -1 drops the suffix and gives id and
        // name.
        String ndxSuffix = "_" + ndx;
        if (ndx == -1) {
            ndxSuffix = "";
        }
        try {
            // The header text uses no field values, so this refresh affects only the column
            // objects, not the result.
            refreshColumnObjects();
            //
            if (viewDef.showId) {
                // commaSeparator receives the text built so far and goes before each name. The
                // field order here must stay the same as in toCSVString so that headers line up
                // with cells.
                retString += commaSeparator(retString) + "id" + ndxSuffix;
            }
            if (viewDef.showEventid) {
                retString += commaSeparator(retString) + "eventid" + ndxSuffix;
            }
            if (viewDef.showReferenceId) {
                retString += commaSeparator(retString) + "referenceId" + ndxSuffix;
            }
            if (viewDef.showReferenceIdType) {
                retString += commaSeparator(retString) + "referenceIdType" + ndxSuffix;
            }
            if (viewDef.showName) {
                retString += commaSeparator(retString) + "name" + ndxSuffix;
            }
            if (viewDef.showEmail) {
                retString += commaSeparator(retString) + "email" + ndxSuffix;
            }
            if (viewDef.showAttending) {
                retString += commaSeparator(retString) + "attending" + ndxSuffix;
            }
            if (viewDef.showPaid) {
                retString += commaSeparator(retString) + "paid" + ndxSuffix;
            }
        } catch (Exception e) {
            // An exception's text is appended to the header string rather than thrown.
            retString += e.toString();
        }
        return (retString);
    }
    //---------------------------------------------
    // METHOD:  toCSVString
    //---------------------------------------------
    /**
     * Method to create CSV String of this object.
     * 
     * This method builds a string representing the class
     * attributes specified in the defined view.
     * 
     * @param viewDef ViewDef Object specifying the view
     * required for the resulting CSV string to be built.
     * @return CSV string.
     */
    public String toCSVString(EventSignUpViewBase viewDef) {
        String retString = "";       //$NON-NLS-1$
        try {
            // Cells are taken from the local fields, not the columns, so this refresh only brings
            // the columns into step.
            refreshColumnObjects();
            //
            if (viewDef.showId) {
                // CSVCell formats each value in the same order as toCSVHeaderString. A view with
                // no flags set yields an empty string.
                retString += commaSeparator(retString) + CSVCell(id);
            }
            if (viewDef.showEventid) {
                retString += commaSeparator(retString) + CSVCell(eventid);
            }
            if (viewDef.showReferenceId) {
                retString += commaSeparator(retString) + CSVCell(referenceId);
            }
            if (viewDef.showReferenceIdType) {
                retString += commaSeparator(retString) + CSVCell(referenceIdType);
            }
            if (viewDef.showName) {
                retString += commaSeparator(retString) + CSVCell(name);
            }
            if (viewDef.showEmail) {
                retString += commaSeparator(retString) + CSVCell(email);
            }
            if (viewDef.showAttending) {
                retString += commaSeparator(retString) + CSVCell(attending);
            }
            if (viewDef.showPaid) {
                retString += commaSeparator(retString) + CSVCell(paid);
            }
        } catch (Exception e) {
            // An exception ends the row early, with its text as the last part.
            retString += e.toString();

        }
        return (retString);
    }

    //*****************************************
    //  DATABASE ACCESS METHODS
    //*****************************************
    public boolean isValidDbCreate() {
        // Reports creation as valid without performing any check.
        return true;
    }

    public void getSQLCreateStatement() {
        // Only logs the statements through sysLogger and executes nothing against the database.
        // DROP is logged before CREATE, so running the logged script replaces an existing table.
        sysLogger.info("DROP TABLE EVENTSIGNUP;");
        sysLogger.info("CREATE TABLE EVENTSIGNUP ( EVENTSIGNUP.ID integer, EVENTSIGNUP.EVENTID integer, EVENTSIGNUP.REFERENCEID integer, EVENTSIGNUP.REFERENCEIDTYPE integer, EVENTSIGNUP.NAME char, EVENTSIGNUP.EMAIL char, EVENTSIGNUP.ATTENDING integer, EVENTSIGNUP.PAID integer );");
    }

    public String exportSQLInsertStatement() {
        refreshColumnObjects();
        // Builds the same per-field listing as toString, with no prefix or leading newline. It has
        // no try block, so an exception from a null name or email reaches the caller.
        String retString = "EventSignUp Object:"; //$NON-NLS-1$
        retString += "\n    id (EVENTSIGNUP.ID) -- ";
        retString += "localVar=\"" + Integer.toString(id) + "\";  ";
        retString += ((ServletGeneratedIntColumn) dbColumns[ID]).toString();
        retString += "\n    eventid (EVENTSIGNUP.EVENTID) -- ";
        retString += "localVar=\"" + Integer.toString(eventid) + "\";  ";
        retString += ((ServletIntColumn) dbColumns[EVENTID]).toString();
        retString += "\n    referenceId (EVENTSIGNUP.REFERENCEID) -- ";
        retString += "localVar=\"" + Integer.toString(referenceId) + "\";  ";
        retString += ((ServletIntColumn) dbColumns[REFERENCEID]).toString();
        retString += "\n    referenceIdType (EVENTSIGNUP.REFERENCEIDTYPE) -- ";
        retString += "localVar=\"" + Integer.toString(referenceIdType) + "\";  ";
        retString += ((ServletIntColumn) dbColumns[REFERENCEIDTYPE]).toString();
        retString += "\n    name (EVENTSIGNUP.NAME) -- ";
        retString += "localVar=\"" + name.toString() + "\";  ";
        retString += ((ServletStringColumn) dbColumns[NAME]).toString();
        retString += "\n    email (EVENTSIGNUP.EMAIL) -- ";
        retString += "localVar=\"" + email.toString() + "\";  ";
        retString += ((ServletStringColumn) dbColumns[EMAIL]).toString();
        retString += "\n    attending (EVENTSIGNUP.ATTENDING) -- ";
        retString += "localVar=\"" + Integer.toString(attending) + "\";  ";
        retString += ((ServletIntColumn) dbColumns[ATTENDING]).toString();
        retString += "\n    paid (EVENTSIGNUP.PAID) -- ";
        retString += "localVar=\"" + Integer.toString(paid) + "\";  ";
        retString += ((ServletIntColumn) dbColumns[PAID]).toString();
        return (retString);
    }

    //-----------------------
    // METHOD:  getDBQuery
    //-----------------------
    /**
     Method to query the database.

     This method generates and returns an instance of the 
     DBQuery class based on the specified parmeters.

     */
    public static DBQuery getDBQuery(String aTableName, DBData aDbData, HttpServletRequest request, String label, int logic) {
        DBQuery dBQuery;
        // logic is passed to DBQuery unchanged and governs how the field conditions below are
        // combined.
        dBQuery = new DBQuery(logic);

        // Only the name and email request parameters, looked up with label, feed conditions here;
        // the int columns reach a query only through the qualifier overload.
        buildFieldQuery(aTableName, dBQuery, request, "name", label);
        buildFieldQuery(aTableName, dBQuery, request, "email", label);
        return dBQuery;
    }

    //-----------------------
    // METHOD:  getDBQuery
    //-----------------------
    /**
     Method to query the database using 'qualifier' constraint

     This method generates and returns an instance of the 
     DBQuery class based on the specified parmeters.

     */
    public static DBQuery getDBQuery(String aTableName, DBData aDbData, HttpServletRequest request, String label, int qualifierCol, int qualifierValue, int logic) {
        DBQuery dBQuery;
        dBQuery = getDBQuery(aTableName, aDbData, request, label, logic);
        // The qualifier is added only when isNull reports false and qualifierValue is not -1. For
        // example, qualifierCol EVENTID with value 42 adds EVENTSIGNUP.EVENTID = 42. With no name
        // or email criteria, nothing is added. qualifierCol must lie in 0..7 to index COLNAME.
        if (!dBQuery.isNull()) {
            if (qualifierValue != -1) {
                dBQuery.add(aTableName, COLNAME[qualifierCol] + " = " + Integer.toString(qualifierValue));
            }
        }
        return (dBQuery);
    }
}
