/*
 * Holds one row of the EVENTS table as sixteen plain fields, each mirrored by a column object in
 * the inherited dbColumns array, with the array position given by the index constants. Each
 * constructor builds the column objects first and then fills them from a result set, a servlet
 * request, a hashtable or a string array. refreshLocalVariables copies column values into the
 * fields, and refreshColumnObjects copies them back, so the two copies stay in step only when one
 * of these is called. The debug dump, the CSV output and the export method all call
 * refreshColumnObjects first, so values set through the setters show up in them. Two static
 * getDBQuery methods build a search from request parameters for the string and timestamp columns.
 */
package jwm.event.db;

import java.sql.ResultSet;
import java.sql.Timestamp;

public class EventDBRecordBase extends jwm.servletdb.ServletRecord
{
    /**
     * Index constants 0 to 15 locate each column in both dbColumns and COLNAME.
     * createColumnObjects allocates exactly 16 slots, so a new column needs a new constant, a
     * COLNAME entry and a larger array together.
     */
    public static final int ID = 0;
    public static final int TYPE = 1;
    public static final int REPEATPERIOD = 2;
    public static final int REPEATCOUNT = 3;
    public static final int ENABLESIGNUP = 4;
    public static final int SNAME = 5;
    public static final int NAME = 6;
    public static final int BGNTIMESTAMP = 7;
    public static final int ENDTIMESTAMP = 8;
    public static final int LOCATION = 9;
    public static final int DESCRIPTION = 10;
    public static final int OWNERTYPE = 11;
    public static final int OWNERID = 12;
    public static final int STATUS = 13;
    public static final int STATUSDETAILS = 14;
    public static final int EVENTGROUPID = 15;

    /**
     * Fully qualified column names in the same order as the index constants. The constructors, the
     * qualifier in getDBQuery and the CREATE statement all rely on this order.
     */
    public static final String[] COLNAME = {
		"EVENTS.ID",
		"EVENTS.TYPE",
		"EVENTS.REPEATPERIOD",
		"EVENTS.REPEATCOUNT",
		"EVENTS.ENABLESIGNUP",
		"EVENTS.SNAME",
		"EVENTS.NAME",
		"EVENTS.BGNTIMESTAMP",
		"EVENTS.ENDTIMESTAMP",
		"EVENTS.LOCATION",
		"EVENTS.DESCRIPTION",
		"EVENTS.OWNERTYPE",
		"EVENTS.OWNERID",
		"EVENTS.STATUS",
		"EVENTS.STATUSDETAILS",
		"EVENTS.EVENTGROUPID"
    };

    /**
     * The setters and getters touch only these fields and never dbColumns, so after a setter the
     * column object holds the old value until refreshColumnObjects runs.
     */
    protected int id;
    public int getId()
    {
       return id;
    }
    public void setId(int aId)
    {
       id = aId;
    }

    protected int type;
    public int getType()
    {
       return type;
    }
    public void setType(int aType)
    {
       type = aType;
    }

    protected int repeatPeriod;
    public int getRepeatPeriod()
    {
       return repeatPeriod;
    }
    public void setRepeatPeriod(int aRepeatPeriod)
    {
       repeatPeriod = aRepeatPeriod;
    }

    protected int repeatCount;
    public int getRepeatCount()
    {
       return repeatCount;
    }
    public void setRepeatCount(int aRepeatCount)
    {
       repeatCount = aRepeatCount;
    }

    protected int enableSignup;
    public int getEnableSignup()
    {
       return enableSignup;
    }
    public void setEnableSignup(int aEnableSignup)
    {
       enableSignup = aEnableSignup;
    }

    /**
     * String fields start as "" rather than null, so the .toString() calls in the dump methods
     * work on a freshly built record.
     */
    protected String sname = "";
    public String getSname()
    {
       return sname;
    }
    public void setSname(String aSname)
    {
       sname = aSname;
    }

    protected String name = "";
    public String getName()
    {
       return name;
    }
    public void setName(String aName)
    {
       name = aName;
    }

    /**
     * Both timestamps default to the moment the object is built, read through java.util.Date in
     * milliseconds.
     */
    protected Timestamp bgnTimeStamp = new Timestamp (new java.util.Date().getTime());
    public Timestamp getBgnTimeStamp()
    {
       return bgnTimeStamp;
    }
    public void setBgnTimeStamp(Timestamp aBgnTimeStamp)
    {
       bgnTimeStamp = aBgnTimeStamp;
    }

    protected Timestamp endTimeStamp = new Timestamp (new java.util.Date().getTime());
    public Timestamp getEndTimeStamp()
    {
       return endTimeStamp;
    }
    public void setEndTimeStamp(Timestamp aEndTimeStamp)
    {
       endTimeStamp = aEndTimeStamp;
    }

    protected String location = "";
    public String getLocation()
    {
       return location;
    }
    public void setLocation(String aLocation)
    {
       location = aLocation;
    }

    /**
     * These fields are declared apart from their accessors but work like the others: plain copies
     * of their columns, kept in step only by the two refresh methods.
     */
    protected String description = "";
    protected int ownerType; 
    protected int ownerID; 
    protected int status; 

    public String getDescription()
    {
       return description;
    }
    public void setDescription(String aDescription)
    {
       description = aDescription;
    }
    public int getOwnerType()
    {
       return ownerType;
    }
    public void setOwnerType(int aOwnerType)
    {
       ownerType = aOwnerType;
    }
    public int getOwnerID()
    {
       return ownerID;
    }
    public void setOwnerID(int aOwnerID)
    {
       ownerID = aOwnerID;
    }
    public int getStatus()
    {
       return status;
    }
    public void setStatus(int aStatus)
    {
       status = aStatus;
    }

    protected String statusDetails = "";
    protected int eventGroupId;

    public String getStatusDetails()
    {
       return statusDetails;
    }
    public void setStatusDetails(String aStatusDetails)
    {
       statusDetails = aStatusDetails;
    }
    public int getEventGroupId()
    {
       return eventGroupId;
    }
    public void setEventGroupId(int aEventGroupId)
    {
       eventGroupId = aEventGroupId;
    }


    /** Creates a record from the current row of a result set */
    public EventDBRecordBase(jwm.db.DBData aDbData, ResultSet results)
    {
        // The column objects must exist before any populateObject call, because the populate step
        // writes into dbColumns.
        super(aDbData);
        createColumnObjects(aDbData);
        populateObject(results);
    }

    public EventDBRecordBase
	(jwm.db.DBData aDbData, 
	javax.servlet.http.HttpServletRequest request, String label)
    {
        // The same sequence is used for request input: first the superclass, then the column
        // objects, then populateObject with the label the inherited code uses to read the request.
        super(aDbData);
        createColumnObjects(aDbData);
	populateObject(request, label);
    }

    public EventDBRecordBase
	(jwm.db.DBData aDbData, java.util.Hashtable hashTable, String label)
    {
        // Same sequence as the request constructor, with the values taken from the hashtable under
        // the given label.
        super(aDbData);
        createColumnObjects(aDbData);
        populateObject(hashTable, label);
    }

    public EventDBRecordBase
	(jwm.db.DBData aDbData, 
	javax.servlet.http.HttpServletRequest request, String label,
	int aId)
    {
        super(aDbData);
        createColumnObjects(aDbData);
	// The id is put into the field after the columns are built and before populateObject reads the
	// request.
	id = aId;
        populateObject(request, label);
    }

    public EventDBRecordBase(jwm.db.DBData dbData)
    {
        // Builds the columns only, without populating them, so the fields keep their initial
        // values ("" strings, zero ints, construction-time timestamps).
        super(dbData);
        createColumnObjects(dbData);
    }

    /**
     * map[i] gives the column index for fields[i], and -1 skips that field. map must be at least
     * as long as fields. Example: fields {"7","","Picnic"} with map {ID,-1,NAME} gives "7" to the
     * id column and "Picnic" to the name column, and the empty second entry is ignored.
     */
    public EventDBRecordBase(jwm.db.DBData dbData, String[] fields, int[] map)
    {
	super(dbData);
        createColumnObjects(dbData);
        this.log.logEvent(9, "EventDBRecordBase constructor from array");
        for (int i = 0; i < fields.length; i++)
	{
            if (map[i] != -1) {
		// Only non-empty values are logged at level 9. An empty string still goes to
		// populateFromString below whenever its map entry is not -1.
		if (!fields[i].equals("")) {
                    this.log.logEvent(9, i + " " + fields[i]);
		}
                dbColumns[map[i]].populateFromString(fields[i]);
            }
        }
	// populateFromString writes only into the column objects, so this copy back is needed for the
	// getters to return the parsed values.
	refreshLocalVariables();
    }

    /**
     * Allocates and types the sixteen column objects. id uses the generated-int column type and
     * the rest use int, string or timestamp types. Each gets its qualified name, the table name
     * and the property name.
     */
    protected void createColumnObjects(jwm.db.DBData aDbData)
    {
        dbColumns = new jwm.db.DBColumn[ 16 ];
        dbColumns[ ID ] = new jwm.servletdb.ServletGeneratedIntColumn(aDbData, COLNAME[ID], "EVENTS", "id");
        dbColumns[ TYPE ] = new jwm.servletdb.ServletIntColumn(aDbData, COLNAME[TYPE], "EVENTS", "type");
        dbColumns[ REPEATPERIOD ] = new jwm.servletdb.ServletIntColumn(aDbData, COLNAME[REPEATPERIOD], "EVENTS", "repeatPeriod");
        dbColumns[ REPEATCOUNT ] = new jwm.servletdb.ServletIntColumn(aDbData, COLNAME[REPEATCOUNT], "EVENTS", "repeatCount");
        dbColumns[ ENABLESIGNUP ] = new jwm.servletdb.ServletIntColumn(aDbData, COLNAME[ENABLESIGNUP], "EVENTS", "enableSignup");
        dbColumns[ SNAME ] = new jwm.servletdb.ServletStringColumn(aDbData, COLNAME[SNAME], "EVENTS", "sname");
	// For each string and timestamp field, the column's value is copied into the field only when
	// the field is null, so a field that already holds a value keeps it. The int fields have no
	// such step.
	if (sname == null) {
            sname = ((jwm.servletdb.ServletStringColumn) dbColumns[ SNAME ]).getValue();
	}
        dbColumns[ NAME ] = new jwm.servletdb.ServletStringColumn(aDbData, COLNAME[NAME], "EVENTS", "name");
	if (name == null) {
            name = ((jwm.servletdb.ServletStringColumn) dbColumns[ NAME ]).getValue();
	}
        dbColumns[ BGNTIMESTAMP ] = new jwm.servletdb.ServletTimestampColumn(aDbData, COLNAME[BGNTIMESTAMP], "EVENTS", "bgnTimeStamp");
	if (bgnTimeStamp == null) {
            bgnTimeStamp = ((jwm.servletdb.ServletTimestampColumn) dbColumns[ BGNTIMESTAMP ]).getValue();
	}
        dbColumns[ ENDTIMESTAMP ] = new jwm.servletdb.ServletTimestampColumn(aDbData, COLNAME[ENDTIMESTAMP], "EVENTS", "endTimeStamp");
	if (endTimeStamp == null) {
            endTimeStamp = ((jwm.servletdb.ServletTimestampColumn) dbColumns[ ENDTIMESTAMP ]).getValue();
	}
        dbColumns[ LOCATION ] = new jwm.servletdb.ServletStringColumn(aDbData, COLNAME[LOCATION], "EVENTS", "location");
	if (location == null) {
            location = ((jwm.servletdb.ServletStringColumn) dbColumns[ LOCATION ]).getValue();
	}
        dbColumns[ DESCRIPTION ] = new jwm.servletdb.ServletStringColumn(aDbData, COLNAME[DESCRIPTION], "EVENTS", "description");
	if (description == null) {
            description = ((jwm.servletdb.ServletStringColumn) dbColumns[ DESCRIPTION ]).getValue();
	}
        dbColumns[ OWNERTYPE ] = new jwm.servletdb.ServletIntColumn(aDbData, COLNAME[OWNERTYPE], "EVENTS", "ownerType");
        dbColumns[ OWNERID ] = new jwm.servletdb.ServletIntColumn(aDbData, COLNAME[OWNERID], "EVENTS", "ownerID");
        dbColumns[ STATUS ] = new jwm.servletdb.ServletIntColumn(aDbData, COLNAME[STATUS], "EVENTS", "status");
        dbColumns[ STATUSDETAILS ] = new jwm.servletdb.ServletStringColumn(aDbData, COLNAME[STATUSDETAILS], "EVENTS", "statusDetails");
	if (statusDetails == null) {
            statusDetails = ((jwm.servletdb.ServletStringColumn) dbColumns[ STATUSDETAILS ]).getValue();
	}
        dbColumns[ EVENTGROUPID ] = new jwm.servletdb.ServletIntColumn(aDbData, COLNAME[EVENTGROUPID], "EVENTS", "eventGroupId");
    }

    /**
     * Copies every column value into its field. Call it after anything that changes the columns
     * directly, such as populateFromString in the array constructor.
     */
    protected void refreshLocalVariables()
    {
        id = ((jwm.servletdb.ServletGeneratedIntColumn)dbColumns[ ID ]).getValue();
        type = ((jwm.servletdb.ServletIntColumn)dbColumns[ TYPE ]).getValue();
        repeatPeriod = ((jwm.servletdb.ServletIntColumn)dbColumns[ REPEATPERIOD ]).getValue();
        repeatCount = ((jwm.servletdb.ServletIntColumn)dbColumns[ REPEATCOUNT ]).getValue();
        enableSignup = ((jwm.servletdb.ServletIntColumn)dbColumns[ ENABLESIGNUP ]).getValue();
        sname = ((jwm.servletdb.ServletStringColumn)dbColumns[ SNAME ]).getValue();
        name = ((jwm.servletdb.ServletStringColumn)dbColumns[ NAME ]).getValue();
        bgnTimeStamp = ((jwm.servletdb.ServletTimestampColumn)dbColumns[ BGNTIMESTAMP ]).getValue();
        endTimeStamp = ((jwm.servletdb.ServletTimestampColumn)dbColumns[ ENDTIMESTAMP ]).getValue();
        location = ((jwm.servletdb.ServletStringColumn)dbColumns[ LOCATION ]).getValue();
        description = ((jwm.servletdb.ServletStringColumn)dbColumns[ DESCRIPTION ]).getValue();
        ownerType = ((jwm.servletdb.ServletIntColumn)dbColumns[ OWNERTYPE ]).getValue();
        ownerID = ((jwm.servletdb.ServletIntColumn)dbColumns[ OWNERID ]).getValue();
        status = ((jwm.servletdb.ServletIntColumn)dbColumns[ STATUS ]).getValue();
        statusDetails = ((jwm.servletdb.ServletStringColumn)dbColumns[ STATUSDETAILS ]).getValue();
        eventGroupId = ((jwm.servletdb.ServletIntColumn)dbColumns[ EVENTGROUPID ]).getValue();
    }

    /**
     * The reverse of refreshLocalVariables: pushes every field into its column. The output methods
     * call it first so a value changed through a setter shows up in both the field and the column.
     */
    protected void refreshColumnObjects()
    {
        ((jwm.servletdb.ServletGeneratedIntColumn)dbColumns[ ID ]).setValue( id );
        ((jwm.servletdb.ServletIntColumn)dbColumns[ TYPE ]).setValue( type );
        ((jwm.servletdb.ServletIntColumn)dbColumns[ REPEATPERIOD ]).setValue( repeatPeriod );
        ((jwm.servletdb.ServletIntColumn)dbColumns[ REPEATCOUNT ]).setValue( repeatCount );
        ((jwm.servletdb.ServletIntColumn)dbColumns[ ENABLESIGNUP ]).setValue( enableSignup );
        ((jwm.servletdb.ServletStringColumn)dbColumns[ SNAME ]).setValue( sname );
        ((jwm.servletdb.ServletStringColumn)dbColumns[ NAME ]).setValue( name );
        ((jwm.servletdb.ServletTimestampColumn)dbColumns[ BGNTIMESTAMP ]).setValue( bgnTimeStamp );
        ((jwm.servletdb.ServletTimestampColumn)dbColumns[ ENDTIMESTAMP ]).setValue( endTimeStamp );
        ((jwm.servletdb.ServletStringColumn)dbColumns[ LOCATION ]).setValue( location );
        ((jwm.servletdb.ServletStringColumn)dbColumns[ DESCRIPTION ]).setValue( description );
        ((jwm.servletdb.ServletIntColumn)dbColumns[ OWNERTYPE ]).setValue( ownerType );
        ((jwm.servletdb.ServletIntColumn)dbColumns[ OWNERID ]).setValue( ownerID );
        ((jwm.servletdb.ServletIntColumn)dbColumns[ STATUS ]).setValue( status );
        ((jwm.servletdb.ServletStringColumn)dbColumns[ STATUSDETAILS ]).setValue( statusDetails );
        ((jwm.servletdb.ServletIntColumn)dbColumns[ EVENTGROUPID ]).setValue( eventGroupId );
    }

    @Override
    public String toString()
    {
        // An empty prefix gives an unindented dump.
        return toString("");
    }

    /**
     * Produces one line per column, each showing the field value and then the column object's own
     * toString. The prefix goes at the start of each line so a record can be nested inside another
     * dump.
     */
    public String toString(String prefix)
    {
        String retString = "\n" + prefix + "Event Object:";

	// Any exception, including a NullPointerException from a string or timestamp field set to
	// null, is added to the text instead of thrown. The lines after the failing column are then
	// left out.
	try {
		refreshColumnObjects();

        retString += "\n" + prefix + "    id (EVENTS.ID) -- ";
        retString += "localVar=\"" + Integer.toString(id) + "\";  ";
	retString += dbColumns[ ID ].toString();
        retString += "\n" + prefix + "    type (EVENTS.TYPE) -- ";
        retString += "localVar=\"" + Integer.toString(type) + "\";  ";
	retString += dbColumns[ TYPE ].toString();
        retString += "\n" + prefix + "    repeatPeriod (EVENTS.REPEATPERIOD) -- ";
        retString += "localVar=\"" + Integer.toString(repeatPeriod) + "\";  ";
	retString += dbColumns[ REPEATPERIOD ].toString();
        retString += "\n" + prefix + "    repeatCount (EVENTS.REPEATCOUNT) -- ";
        retString += "localVar=\"" + Integer.toString(repeatCount) + "\";  ";
	retString += dbColumns[ REPEATCOUNT ].toString();
        retString += "\n" + prefix + "    enableSignup (EVENTS.ENABLESIGNUP) -- ";
        retString += "localVar=\"" + Integer.toString(enableSignup) + "\";  ";
	retString += dbColumns[ ENABLESIGNUP ].toString();
        retString += "\n" + prefix + "    sname (EVENTS.SNAME) -- ";
        retString += "localVar=\"" + sname.toString() + "\";  ";
	retString += dbColumns[ SNAME ].toString();
        retString += "\n" + prefix + "    name (EVENTS.NAME) -- ";
        retString += "localVar=\"" + name.toString() + "\";  ";
	retString += dbColumns[ NAME ].toString();
        retString += "\n" + prefix + "    bgnTimeStamp (EVENTS.BGNTIMESTAMP) -- ";
        retString += "localVar=\"" + bgnTimeStamp.toString() + "\";  ";
	retString += dbColumns[ BGNTIMESTAMP ].toString();
        retString += "\n" + prefix + "    endTimeStamp (EVENTS.ENDTIMESTAMP) -- ";
        retString += "localVar=\"" + endTimeStamp.toString() + "\";  ";
	retString += dbColumns[ ENDTIMESTAMP ].toString();
        retString += "\n" + prefix + "    location (EVENTS.LOCATION) -- ";
        retString += "localVar=\"" + location.toString() + "\";  ";
	retString += dbColumns[ LOCATION ].toString();
        retString += "\n" + prefix + "    description (EVENTS.DESCRIPTION) -- ";
        retString += "localVar=\"" + description.toString() + "\";  ";
	retString += dbColumns[ DESCRIPTION ].toString();
        retString += "\n" + prefix + "    ownerType (EVENTS.OWNERTYPE) -- ";
        retString += "localVar=\"" + Integer.toString(ownerType) + "\";  ";
	retString += dbColumns[ OWNERTYPE ].toString();
        retString += "\n" + prefix + "    ownerID (EVENTS.OWNERID) -- ";
        retString += "localVar=\"" + Integer.toString(ownerID) + "\";  ";
	retString += dbColumns[ OWNERID ].toString();
        retString += "\n" + prefix + "    status (EVENTS.STATUS) -- ";
        retString += "localVar=\"" + Integer.toString(status) + "\";  ";
	retString += dbColumns[ STATUS ].toString();
        retString += "\n" + prefix + "    statusDetails (EVENTS.STATUSDETAILS) -- ";
        retString += "localVar=\"" + statusDetails.toString() + "\";  ";
	retString += dbColumns[ STATUSDETAILS ].toString();
        retString += "\n" + prefix + "    eventGroupId (EVENTS.EVENTGROUPID) -- ";
        retString += "localVar=\"" + Integer.toString(eventGroupId) + "\";  ";
	retString += dbColumns[ EVENTGROUPID ].toString();
	} catch (Exception e) {
            retString += "\n" + prefix + e.toString();
	}

        return retString;
    }

    /**
     * Builds the CSV header row for the columns the view enables, in the same order as toCSVString
     * so names and values line up. ndx adds a suffix to tell repeated records in one row apart:
     * ndx 2 turns id into id_2, and -1 leaves plain names.
     */
    public String toCSVHeaderString(EventViewBase viewDef, int ndx)
    {
        String retString = "";
	String ndxSuffix = "_" + ndx;
	if (ndx == -1) {
	    ndxSuffix = "";
	}
	try {
            refreshColumnObjects();
            if (viewDef.showId) {
		// commaSeparator receives the text built so far, so the separator can depend on whether
		// anything has been written yet. The same pattern is used for every column here and in
		// toCSVString.
		retString = retString + commaSeparator(retString) + "id" + ndxSuffix;
            }
            if (viewDef.showType) {
		retString = retString + commaSeparator(retString) + "type" + ndxSuffix;
            }
            if (viewDef.showRepeatPeriod) {
		retString = retString + commaSeparator(retString) + "repeatPeriod" + ndxSuffix;
            }
            if (viewDef.showRepeatCount) {
		retString = retString + commaSeparator(retString) + "repeatCount" + ndxSuffix;
            }
            if (viewDef.showEnableSignup) {
		retString = retString + commaSeparator(retString) + "enableSignup" + ndxSuffix;
            }
            if (viewDef.showSname) {
		retString = retString + commaSeparator(retString) + "sname" + ndxSuffix;
            }
            if (viewDef.showName) {
		retString = retString + commaSeparator(retString) + "name" + ndxSuffix;
            }
            if (viewDef.showBgnTimeStamp) {
		retString = retString + commaSeparator(retString) + "bgnTimeStamp" + ndxSuffix;
            }
            if (viewDef.showEndTimeStamp) {
		retString = retString + commaSeparator(retString) + "endTimeStamp" + ndxSuffix;
            }
            if (viewDef.showLocation) {
		retString = retString + commaSeparator(retString) + "location" + ndxSuffix;
            }
            if (viewDef.showDescription) {
		retString = retString + commaSeparator(retString) + "description" + ndxSuffix;
            }
            if (viewDef.showOwnerType) {
		retString = retString + commaSeparator(retString) + "ownerType" + ndxSuffix;
            }
            if (viewDef.showOwnerID) {
		retString = retString + commaSeparator(retString) + "ownerID" + ndxSuffix;
            }
            if (viewDef.showStatus) {
		retString = retString + commaSeparator(retString) + "status" + ndxSuffix;
            }
            if (viewDef.showStatusDetails) {
		retString = retString + commaSeparator(retString) + "statusDetails" + ndxSuffix;
            }
            if (viewDef.showEventGroupId) {
		retString = retString + commaSeparator(retString) + "eventGroupId" + ndxSuffix;
            }
        } catch (Exception e) {
            // As in toString, an exception becomes part of the returned text instead of being
            // thrown.
            retString += e.toString();
        }
        return retString;
    }

    /**
     * Builds one CSV data row from the field values, after syncing the columns. It uses the same
     * show flags and the same column order as toCSVHeaderString, so a change to one must be made
     * in the other.
     */
    public String toCSVString(EventViewBase viewDef)
    {
        String retString = "";
	try {
            refreshColumnObjects();
            if (viewDef.showId) {
		// CSVCell formats each cell according to its type, with overloads for int, String and
		// Timestamp values.
		retString = retString + commaSeparator(retString) + CSVCell(id);
            }
            if (viewDef.showType) {
		retString = retString + commaSeparator(retString) + CSVCell(type);
            }
            if (viewDef.showRepeatPeriod) {
		retString = retString + commaSeparator(retString) + CSVCell(repeatPeriod);
            }
            if (viewDef.showRepeatCount) {
		retString = retString + commaSeparator(retString) + CSVCell(repeatCount);
            }
            if (viewDef.showEnableSignup) {
		retString = retString + commaSeparator(retString) + CSVCell(enableSignup);
            }
            if (viewDef.showSname) {
		retString = retString + commaSeparator(retString) + CSVCell(sname);
            }
            if (viewDef.showName) {
		retString = retString + commaSeparator(retString) + CSVCell(name);
            }
            if (viewDef.showBgnTimeStamp) {
		retString = retString + commaSeparator(retString) + CSVCell(bgnTimeStamp);
            }
            if (viewDef.showEndTimeStamp) {
		retString = retString + commaSeparator(retString) + CSVCell(endTimeStamp);
            }
            if (viewDef.showLocation) {
		retString = retString + commaSeparator(retString) + CSVCell(location);
            }
            if (viewDef.showDescription) {
		retString = retString + commaSeparator(retString) + CSVCell(description);
            }
            if (viewDef.showOwnerType) {
		retString = retString + commaSeparator(retString) + CSVCell(ownerType);
            }
            if (viewDef.showOwnerID) {
		retString = retString + commaSeparator(retString) + CSVCell(ownerID);
            }
            if (viewDef.showStatus) {
		retString = retString + commaSeparator(retString) + CSVCell(status);
            }
            if (viewDef.showStatusDetails) {
		retString = retString + commaSeparator(retString) + CSVCell(statusDetails);
            }
            if (viewDef.showEventGroupId) {
		retString = retString + commaSeparator(retString) + CSVCell(eventGroupId);
            }
        } catch (Exception e) {
            retString += e.toString();
        }
        return retString;
    }

    /**
     * Always returns true, whatever the record holds.
     */
    public boolean isValidDbCreate()
    {
        return true;
    }

    /**
     * Returns nothing and runs nothing against the database. It writes the DROP and CREATE
     * statements for EVENTS to sysLogger. The column order and types follow COLNAME, with the
     * strings as fixed-width char columns.
     */
    public void getSQLCreateStatement()
    {
        sysLogger.info("DROP TABLE EVENTS;");
        sysLogger.info("CREATE TABLE EVENTS ( " +
		"EVENTS.ID integer, " +
		"EVENTS.TYPE integer, " +
		"EVENTS.REPEATPERIOD integer, " +
		"EVENTS.REPEATCOUNT integer, " +
		"EVENTS.ENABLESIGNUP integer, " +
		"EVENTS.SNAME char(20), " +
		"EVENTS.NAME char(60), " +
		"EVENTS.BGNTIMESTAMP timestamp, " +
		"EVENTS.ENDTIMESTAMP timestamp, " +
		"EVENTS.LOCATION char(60), " +
		"EVENTS.DESCRIPTION char(250), " +
		"EVENTS.OWNERTYPE integer, " +
		"EVENTS.OWNERID integer, " +
		"EVENTS.STATUS integer, " +
		"EVENTS.STATUSDETAILS char, " +
		"EVENTS.EVENTGROUPID integer );");
    }

    /**
     * Returns the same field-by-field dump as toString(""), without the leading newline and
     * without the try/catch. Any exception, such as a null string field, reaches the caller.
     */
    public String exportSQLInsertStatement()
    {
	// The columns are synced first so each line shows a field and column that match.
	refreshColumnObjects();	
	String retString = "Event Object:";
	retString += "\n    id (EVENTS.ID) -- ";
	retString += "localVar=\"" + Integer.toString(id) + "\";  ";
	retString += dbColumns[ ID ].toString();
	retString += "\n    type (EVENTS.TYPE) -- ";
	retString += "localVar=\"" + Integer.toString(type) + "\";  ";
	retString += dbColumns[ TYPE ].toString();
	retString += "\n    repeatPeriod (EVENTS.REPEATPERIOD) -- ";
	retString += "localVar=\"" + Integer.toString(repeatPeriod) + "\";  ";
	retString += dbColumns[ REPEATPERIOD ].toString();
	retString += "\n    repeatCount (EVENTS.REPEATCOUNT) -- ";
	retString += "localVar=\"" + Integer.toString(repeatCount) + "\";  ";
	retString += dbColumns[ REPEATCOUNT ].toString();
	retString += "\n    enableSignup (EVENTS.ENABLESIGNUP) -- ";
	retString += "localVar=\"" + Integer.toString(enableSignup) + "\";  ";
	retString += dbColumns[ ENABLESIGNUP ].toString();
	retString += "\n    sname (EVENTS.SNAME) -- ";
	retString += "localVar=\"" + sname.toString() + "\";  ";
	retString += dbColumns[ SNAME ].toString();
	retString += "\n    name (EVENTS.NAME) -- ";
	retString += "localVar=\"" + name.toString() + "\";  ";
	retString += dbColumns[ NAME ].toString();
	retString += "\n    bgnTimeStamp (EVENTS.BGNTIMESTAMP) -- ";
	retString += "localVar=\"" + bgnTimeStamp.toString() + "\";  ";
	retString += dbColumns[ BGNTIMESTAMP ].toString();
	retString += "\n    endTimeStamp (EVENTS.ENDTIMESTAMP) -- ";
	retString += "localVar=\"" + endTimeStamp.toString() + "\";  ";
	retString += dbColumns[ ENDTIMESTAMP ].toString();
	retString += "\n    location (EVENTS.LOCATION) -- ";
	retString += "localVar=\"" + location.toString() + "\";  ";
	retString += dbColumns[ LOCATION ].toString();
	retString += "\n    description (EVENTS.DESCRIPTION) -- ";
	retString += "localVar=\"" + description.toString() + "\";  ";
	retString += dbColumns[ DESCRIPTION ].toString();
	retString += "\n    ownerType (EVENTS.OWNERTYPE) -- ";
	retString += "localVar=\"" + Integer.toString(ownerType) + "\";  ";
	retString += dbColumns[ OWNERTYPE ].toString();
	retString += "\n    ownerID (EVENTS.OWNERID) -- ";
	retString += "localVar=\"" + Integer.toString(ownerID) + "\";  ";
	retString += dbColumns[ OWNERID ].toString();
	retString += "\n    status (EVENTS.STATUS) -- ";
	retString += "localVar=\"" + Integer.toString(status) + "\";  ";
	retString += dbColumns[ STATUS ].toString();
	retString += "\n    statusDetails (EVENTS.STATUSDETAILS) -- ";
	retString += "localVar=\"" + statusDetails.toString() + "\";  ";
	retString += dbColumns[ STATUSDETAILS ].toString();
	retString += "\n    eventGroupId (EVENTS.EVENTGROUPID) -- ";
	retString += "localVar=\"" + Integer.toString(eventGroupId) + "\";  ";
	retString += dbColumns[ EVENTGROUPID ].toString();
	return retString;
    }

    /**
     * Builds a query from request parameters, combined by logic, for the seven string and
     * timestamp columns. The int columns are never searched here. buildFieldQuery is given the
     * table, the label and the property name for each field.
     */
    public static jwm.db.DBQuery getDBQuery(String aTableName, jwm.db.DBData aDbData, javax.servlet.http.HttpServletRequest request, String label, int logic)
    {
	jwm.db.DBQuery dBQuery = new jwm.db.DBQuery(logic);
	buildFieldQuery(aTableName, dBQuery, request, "sname", label);
	buildFieldQuery(aTableName, dBQuery, request, "name", label);
	buildFieldQuery(aTableName, dBQuery, request, "bgnTimeStamp", label);
	buildFieldQuery(aTableName, dBQuery, request, "endTimeStamp", label);
	buildFieldQuery(aTableName, dBQuery, request, "location", label);
	buildFieldQuery(aTableName, dBQuery, request, "description", label);
	buildFieldQuery(aTableName, dBQuery, request, "statusDetails", label);
	return dBQuery;
    }

    /**
     * Runs the plain getDBQuery and then may restrict it to one int column. Example: qualifierCol
     * OWNERID and qualifierValue 5 add the condition EVENTS.OWNERID = 5 for the table.
     */
    public static jwm.db.DBQuery getDBQuery(String aTableName, jwm.db.DBData aDbData, javax.servlet.http.HttpServletRequest request, String label, int qualifierCol, int qualifierValue, int logic)
    {
	jwm.db.DBQuery dBQuery = getDBQuery(aTableName, aDbData, request, label, logic);
	// The qualifier is added only when isNull() reports false for the built query and
	// qualifierValue is not -1. A value of -1 leaves the query unrestricted.
	if (! dBQuery.isNull() && qualifierValue != -1) {
	    dBQuery.add(aTableName, COLNAME[qualifierCol] + " = " + Integer.toString(qualifierValue));
	}
	return dBQuery;
    }

}
