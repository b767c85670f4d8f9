package jwm.servletdb;

import jwm.db.DBData;

/** The record's key: an int that the database generates on insert. */
public class ServletGeneratedIntColumn extends ServletIntColumn {

    public ServletGeneratedIntColumn(DBData aDbData, String aQualifiedName, String aTableName, String aFieldName) {
        super(aDbData, aQualifiedName, aTableName, aFieldName);
    }

    /**
     * DBRecord leaves this column out of INSERT and SET, uses it as the WHERE key, and fills it
     * from the generated key.
     */
    public boolean isGenerated() {
        return true;
    }
}
