package jwm.db;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * One column of a record: its qualified name (TABLE.COLUMN), its table, the record's field name
 * that forms and searches use, and its current value.
 */
public abstract class DBColumn {
    protected DBData dbData;
    protected String qualifiedName;
    protected String tableName;
    protected String fieldName;
    /**
     * Null for an unset date or timestamp. Int and string columns start at 0 and "".
     */
    protected Object value;

    protected DBColumn(DBData aDbData, String aQualifiedName, String aTableName, String aFieldName) {
        dbData = aDbData;
        qualifiedName = aQualifiedName;
        tableName = aTableName;
        fieldName = aFieldName;
    }

    public String getFieldName() {
        return fieldName;
    }

    /** The column's name in its table: the qualified name after the dot. */
    public String getColumnName() {
        // Everything after the first dot: EVENTS.NAME gives NAME. With no dot, indexOf gives -1,
        // so the whole name is kept.
        return qualifiedName.substring(qualifiedName.indexOf('.') + 1);
    }

    /** True for the column whose value the database generates on insert. */
    public boolean isGenerated() {
        return false;
    }

    public abstract void populateFromString(String aValue);

    /** Reads this column's value from the current row, by its column name. */
    public abstract void populateFromResultSet(ResultSet results) throws SQLException;

    /**
     * Each subclass keeps value in its column's JDBC type (Integer, String, Date, Timestamp),
     * which setObject binds directly.
     */
    public void setParameter(PreparedStatement statement, int index) throws SQLException {
        statement.setObject(index, value);
    }

    public String toString() {
        return qualifiedName + "=\"" + value + "\"";
    }
}
