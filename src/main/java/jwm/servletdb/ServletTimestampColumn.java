package jwm.servletdb;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

import jwm.db.DBColumn;
import jwm.db.DBData;

/** A timestamp column, written on forms as yyyy-mm-dd hh:mm:ss; an empty value is null. */
public class ServletTimestampColumn extends DBColumn {

    public ServletTimestampColumn(DBData aDbData, String aQualifiedName, String aTableName, String aFieldName) {
        super(aDbData, aQualifiedName, aTableName, aFieldName);
    }

    public Timestamp getValue() {
        return (Timestamp) value;
    }

    public void setValue(Timestamp aValue) {
        value = aValue;
    }

    public void populateFromString(String aValue) {
        // Timestamp.valueOf needs yyyy-[m]m-[d]d hh:mm:ss[.f...] and throws
        // IllegalArgumentException on other text.
        value = aValue.trim().equals("") ? null : Timestamp.valueOf(aValue.trim());
    }

    public void populateFromResultSet(ResultSet results) throws SQLException {
        // SQL NULL reads as null.
        value = results.getTimestamp(getColumnName());
    }
}
