package jwm.servletdb;

import java.sql.Date;
import java.sql.Timestamp;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.function.Function;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

import jwm.db.DBColumn;
import jwm.db.DBData;
import jwm.db.DBQuery;
import jwm.db.DBRecord;

/**
 * A record that the pages fill from a form, search with, and export as CSV.
 */
public abstract class ServletRecord extends DBRecord {
    protected static Logger sysLogger = Logger.getLogger("jwm.servletdb");

    protected ServletRecord(DBData aDbData) {
        super(aDbData);
    }

    /**
     * Each column from the request parameter label + fieldName; a column with no such parameter
     * keeps its value.
     */
    public void populateObject(HttpServletRequest request, String label) {
        // getParameter gives the first value of a repeated parameter, or null when it is absent,
        // so absent fields keep their values.
        populateObject(fieldName -> request.getParameter(label + fieldName));
    }

    /** Each column from the key label + fieldName, as the request form does. */
    public void populateObject(Hashtable hashTable, String label) {
        populateObject(fieldName -> {
            // Values of any type are taken by their toString.
            Object value = hashTable.get(label + fieldName);
            return value == null ? null : value.toString();
        });
    }

    private void populateObject(Function<String, String> values) {
        // Fields into columns first, so untouched columns keep the record's values when copied
        // back.
        refreshColumnObjects();
        for (DBColumn column : dbColumns) {
            String value = values.apply(column.getFieldName());
            // Only an absent value is skipped. An empty string still reaches the column and gives
            // 0, null or "".
            if (value != null) {
                column.populateFromString(value);
            }
        }
        refreshLocalVariables();
    }

    /** Hook for records that load more after their own row. */
    public void deepPopulate() {
    }

    public void showFormData(HttpServletRequest request) {
        Enumeration<String> names = request.getParameterNames();
        while (names.hasMoreElements()) {
            String name = names.nextElement();
            // Logged at detail level 9.
            log.logEvent(9, "form data: " + name + " = " + String.join(",", request.getParameterValues(name)));
        }
    }

    /**
     * A filled-in parameter label + fieldName adds a term on that field's column of the table: the
     * column holds the value, which goes in quoted as an SQL string literal.
     */
    public static void buildFieldQuery(String table, DBQuery dBQuery, HttpServletRequest request, String fieldName, String label) {
        String value = request.getParameter(label + fieldName);
        // A blank or absent value adds no term.
        if (value != null && !value.trim().equals("")) {
            String literal = value.trim().replace("\\", "\\\\").replace("'", "''");
            // For table EVENTS, field name and value O'Neil, the term is EVENTS.NAME LIKE
            // '%O''Neil%'.
            dBQuery.add(table, table + "." + fieldName.toUpperCase() + " LIKE '%" + literal + "%'");
        }
    }

    /** The comma that goes before the next cell: none before the first. */
    public String commaSeparator(String soFar) {
        // "" gives no comma and "1" gives ",", so cells join as 1,"a".
        return soFar.equals("") ? "" : ",";
    }

    public String CSVCell(int value) {
        return Integer.toString(value);
    }

    public String CSVCell(String value) {
        // Quotes the cell and doubles any quote inside: a"b gives "a""b".
        return "\"" + value.replace("\"", "\"\"") + "\"";
    }

    public String CSVCell(Timestamp value) {
        // A null timestamp gives an empty cell.
        return value == null ? "" : value.toString();
    }

    public String CSVCell(Date value) {
        // A null date gives an empty cell.
        return value == null ? "" : value.toString();
    }
}
