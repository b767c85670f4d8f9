package jwm.servletdb;

import jwm.db.DBData;

/** An int 0/1 column, set by a check box on a form: any value but empty, 0 or false is 1. */
public class ServletBoolIntColumn extends ServletIntColumn {

    public ServletBoolIntColumn(DBData aDbData, String aQualifiedName, String aTableName, String aFieldName) {
        super(aDbData, aQualifiedName, aTableName, aFieldName);
    }

    public void populateFromString(String aValue) {
        // Trimmed first, so " 0 " gives 0, while "on", "1" and "yes" all give 1.
        String text = aValue.trim();
        value = text.equals("") || text.equals("0") || text.equalsIgnoreCase("false") ? 0 : 1;
    }
}
