/*
 * Holds records in an array whose element type the subclass picks through getListInstance, and
 * whose records it makes through the getRecordInstance factories. buildList either forms a SELECT
 * from a table, criteria and order, or runs the given SQL with a row limit. processQuery opens the
 * query and processResultSet turns each row into a record, then closes the statement. The request
 * constructor instead makes one record per id in a multi-row form. removeRecords deletes each
 * listed record's row.
 */
package jwm.servletdb;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.servlet.http.HttpServletRequest;

import jwm.db.DBData;
import jwm.db.DBLog;
import jwm.db.DBRecord;

/**
 * A list of records read from the database, built by the subclass's record factories.
 */
public abstract class ServletRecordList {
    protected DBData dbData;
    protected DBLog log;
    protected DBRecord[] recordList;

    public ServletRecordList(DBData aDbData) {
        dbData = aDbData;
        log = aDbData.getLog();
        // This subclass method runs from the superclass constructor, before the subclass's own
        // field initializers, so it must not depend on them.
        recordList = getListInstance(0);
    }

    /**
     * One record per value of the parameter parmName of a multi-row form, with that value as its
     * id.
     */
    public ServletRecordList(DBData aDbData, HttpServletRequest request, String label, String parmName) {
        this(aDbData);
        String[] ids = request.getParameterValues(parmName);
        if (ids != null) {
            for (String id : ids) {
                // Each id is trimmed and parsed: ids "3" and " 5" give two records with ids 3 and
                // 5, and a non-numeric id throws NumberFormatException out of the constructor.
                add(getRecordInstance(aDbData, request, label, Integer.parseInt(id.trim())));
            }
        }
    }

    public abstract DBRecord[] getListInstance(int size);

    public abstract DBRecord getRecordInstance(DBData aDbData);

    public abstract DBRecord getRecordInstance(DBData aDbData, ResultSet resultSet);

    public abstract DBRecord getRecordInstance(DBData aDbData, HttpServletRequest request, String label);

    public abstract DBRecord getRecordInstance(DBData aDbData, HttpServletRequest request, String label, int aId);

    public void buildList(String table, String criteria) {
        buildList(table, criteria, "");
    }

    public void buildList(String table, String criteria, String order) {
        // The criteria go into the SQL text as written: ("EVENTS", "OWNERTYPE = 3", "") runs
        // SELECT * FROM EVENTS WHERE OWNERTYPE = 3.
        processResultSet(processQuery(DBRecord.selectStatement(table, criteria, order)));
    }

    /** The list of the rows a whole query gives, at most maxRows of them. */
    public void buildList(String sql, int maxRows) {
        processResultSet(processQuery(sql, maxRows));
    }

    public ResultSet processQuery(String sql) {
        return processQuery(sql, 0);
    }

    private ResultSet processQuery(String sql, int maxRows) {
        Statement statement = null;
        try {
            statement = dbData.getConnection().createStatement();
            // A maxRows of 0 means no limit, which is what processQuery(sql) passes.
            statement.setMaxRows(maxRows);
            // The statement stays open with its ResultSet; processResultSet closes it once the
            // last row is read.
            return statement.executeQuery(sql);
        } catch (SQLException e) {
            log.logEvent(sql + ": " + e.getMessage());
            close(statement);
            // A failed query is logged and returns null, which processResultSet treats as no rows,
            // leaving the list as it was.
            return null;
        }
    }

    /** Adds a record for each row, then closes the query. */
    public void processResultSet(ResultSet results) {
        if (results == null) return;
        try {
            while (results.next()) {
                add(getRecordInstance(dbData, results));
            }
            // Closing the statement also closes its ResultSet. If reading fails part way, the
            // records added before the failure stay in the list.
            close(results.getStatement());
        } catch (SQLException e) {
            log.logEvent("processResultSet: " + e.getMessage());
        }
    }

    private void close(Statement statement) {
        try {
            if (statement != null) statement.close();
        } catch (SQLException e) {
            log.logEvent("close: " + e.getMessage());
        }
    }

    public DBRecord[] getRecordList() {
        return recordList;
    }

    public void add(DBRecord record) {
        // Each add builds a new array one longer and copies the old one, so an array taken from
        // getRecordList earlier does not see later additions.
        DBRecord[] list = getListInstance(recordList.length + 1);
        System.arraycopy(recordList, 0, list, 0, recordList.length);
        list[recordList.length] = record;
        recordList = list;
    }

    /** Deletes the listed rows from the table. */
    public void removeRecords(String table) {
        for (DBRecord record : recordList) {
            // The loop ignores each delete's result, so one failed delete, which deleteRecord
            // logs, does not stop the rest.
            record.deleteRecord(table);
        }
    }
}
