package jwm.servletdb;

import java.sql.ResultSet;
import java.sql.SQLException;

import jwm.db.DBColumn;
import jwm.db.DBData;

/** A text column; NULL in the database reads as "". */
public class ServletStringColumn extends DBColumn {

    public ServletStringColumn(DBData aDbData, String aQualifiedName, String aTableName, String aFieldName) {
        super(aDbData, aQualifiedName, aTableName, aFieldName);
        value = "";
    }

    public String getValue() {
        return (String) value;
    }

    public void setValue(String aValue) {
        value = aValue;
    }

    public void populateFromString(String aValue) {
        // Taken untrimmed, unlike the int, date and timestamp columns.
        value = aValue;
    }

    public void populateFromResultSet(ResultSet results) throws SQLException {
        String text = results.getString(getColumnName());
        // NULL becomes "" so getValue never gives null from a read.
        value = text == null ? "" : text;
    }
}
