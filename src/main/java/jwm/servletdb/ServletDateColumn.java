/*
 * Holds a java.sql.Date, null until set. Form text is trimmed and parsed by Date.valueOf, which
 * throws IllegalArgumentException for anything not shaped yyyy-mm-dd. Blank text gives null.
 */
package jwm.servletdb;

import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;

import jwm.db.DBColumn;
import jwm.db.DBData;

/** A date column, written on forms as yyyy-mm-dd; an empty value is null. */
public class ServletDateColumn extends DBColumn {

    public ServletDateColumn(DBData aDbData, String aQualifiedName, String aTableName, String aFieldName) {
        super(aDbData, aQualifiedName, aTableName, aFieldName);
    }

    public Date getValue() {
        return (Date) value;
    }

    public void setValue(Date aValue) {
        value = aValue;
    }

    public void populateFromString(String aValue) {
        value = aValue.trim().equals("") ? null : Date.valueOf(aValue.trim());
    }

    public void populateFromResultSet(ResultSet results) throws SQLException {
        // getDate returns null for SQL NULL, so an empty database value stays null here too.
        value = results.getDate(getColumnName());
    }
}
