/*
 * Holds an int boxed in the inherited value. Form text is trimmed and parsed, and blank text
 * counts as 0.
 */
package jwm.servletdb;

import java.sql.ResultSet;
import java.sql.SQLException;

import jwm.db.DBColumn;
import jwm.db.DBData;

/** An int column; an empty value is 0. */
public class ServletIntColumn extends DBColumn {

    public ServletIntColumn(DBData aDbData, String aQualifiedName, String aTableName, String aFieldName) {
        super(aDbData, aQualifiedName, aTableName, aFieldName);
        // Starting at 0 keeps getValue's unboxing from meeting null before the first fill.
        value = 0;
    }

    public int getValue() {
        return (Integer) value;
    }

    public void setValue(int aValue) {
        value = aValue;
    }

    public void populateFromString(String aValue) {
        // "  42 " becomes 42; text that is not an integer throws NumberFormatException.
        value = aValue.trim().equals("") ? 0 : Integer.parseInt(aValue.trim());
    }

    public void populateFromResultSet(ResultSet results) throws SQLException {
        // getInt gives 0 for SQL NULL, matching the empty form value.
        value = results.getInt(getColumnName());
    }
}
