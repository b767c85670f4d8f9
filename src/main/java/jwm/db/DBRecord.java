package jwm.db;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A record of one table row. Each field has a local variable and a column object in dbColumns;
 * a subclass creates the columns and copies values between the two. Every read and write goes
 * through the column objects: refreshColumnObjects before, refreshLocalVariables after.
 */
public abstract class DBRecord {
    protected DBData dbData;
    protected DBLog log;
    protected DBColumn[] dbColumns;

    protected DBRecord(DBData aDbData) {
        dbData = aDbData;
        log = aDbData.getLog();
    }

    protected abstract void createColumnObjects(DBData aDbData);

    protected abstract void refreshLocalVariables();

    protected abstract void refreshColumnObjects();

    /** SELECT * of a table, with the criteria and order as given (either may be empty). */
    public static String selectStatement(String table, String criteria, String order) {
        String sql = "SELECT * FROM " + table;
        // Empty criteria or order leave that clause out. Neither may be null, since equals is
        // called on both.
        if (!criteria.equals("")) sql += " WHERE " + criteria;
        if (!order.equals("")) sql += " ORDER BY " + order;
        return sql;
    }

    /**
     * Fills the record from the current row: each column whose name the row holds. The others
     * keep their values.
     */
    public void populateObject(ResultSet results) {
        try {
            // Labels are upper-cased so that matching ignores case. Columns the row lacks are
            // skipped rather than read by a name the row does not have.
            ResultSetMetaData metaData = results.getMetaData();
            Set<String> names = new HashSet<>();
            for (int i = 1; i <= metaData.getColumnCount(); i++) {
                names.add(metaData.getColumnLabel(i).toUpperCase());
            }
            // Fields go into the columns first, so columns the row lacks keep the record's values
            // when refreshLocalVariables copies back.
            refreshColumnObjects();
            for (DBColumn column : dbColumns) {
                if (names.contains(column.getColumnName().toUpperCase())) {
                    column.populateFromResultSet(results);
                }
            }
            refreshLocalVariables();
        } catch (SQLException e) {
            // A failure is only logged, and the record may be left partly filled.
            log.logEvent("populateObject: " + e.getMessage());
        }
    }

    /** Fills the record from the row whose keyColumn is id; none found leaves it as it was. */
    public void populateObject(String table, String keyColumn, int id) {
        // The id is bound as a parameter, not written into the SQL.
        populateWhere(table, keyColumn + " = ?", "", id);
    }

    /** Fills the record from the first row matching the criteria in the order given. */
    public void populateObject(String table, String criteria, String order) {
        // No values are bound, so the criteria must hold no ? marks.
        populateWhere(table, criteria, order);
    }

    /** Fills the record from the first matching row; values fill the criteria's ? marks. */
    protected void populateWhere(String table, String criteria, String order, Object... values) {
        try (PreparedStatement statement = dbData.getConnection().prepareStatement(selectStatement(table, criteria, order))) {
            // JDBC parameters count from 1.
            for (int i = 0; i < values.length; i++) {
                statement.setObject(i + 1, values[i]);
            }
            try (ResultSet results = statement.executeQuery()) {
                // Only the first row is used; no row leaves the record unchanged.
                if (results.next()) {
                    populateObject(results);
                }
            }
        } catch (SQLException e) {
            log.logEvent("populateObject " + table + ": " + e.getMessage());
        }
    }

    /**
     * Inserts the row; the generated column takes the key that the database gives it.
     */
    public boolean createRecord(String table) {
        // Fields into columns first, so the insert writes the current values.
        refreshColumnObjects();
        List<DBColumn> columns = storedColumns();
        String sql = "INSERT INTO " + table + " (" + names(columns, "") + ") VALUES ("
                + String.join(", ", Collections.nCopies(columns.size(), "?")) + ")";
        try (PreparedStatement statement = dbData.getConnection().prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)) {
            execute(statement, columns);
            DBColumn generated = getGeneratedColumn();
            try (ResultSet keys = statement.getGeneratedKeys()) {
                // A record without a generated column, or a driver that returns no key, keeps its
                // id. The key is read as text and parsed by the column.
                if (generated != null && keys.next()) {
                    generated.populateFromString(keys.getString(1));
                }
            }
            // Copies the new key back into the record's field.
            refreshLocalVariables();
            return true;
        } catch (SQLException e) {
            log.logEvent("createRecord " + table + ": " + e.getMessage());
            // Any SQL error is logged and reported as false.
            return false;
        }
    }

    /** Updates the row that the generated column's key names. */
    public boolean updateRecord(String table) {
        refreshColumnObjects();
        List<DBColumn> columns = storedColumns();
        DBColumn generated = getGeneratedColumn();
        // The record must have a generated column, since its name forms the WHERE clause.
        String sql = "UPDATE " + table + " SET " + names(columns, " = ?") + " WHERE " + generated.getColumnName() + " = ?";
        // Added after the SQL is built, so the key stays out of SET and binds last. SET A = ?, B =
        // ? WHERE ID = ? binds A, B, then ID.
        columns.add(generated);
        return execute(sql, columns);
    }

    /** Deletes the row that the generated column's key names. */
    public boolean deleteRecord(String table) {
        refreshColumnObjects();
        DBColumn generated = getGeneratedColumn();
        // The record must have a generated column; only its key is bound.
        return execute("DELETE FROM " + table + " WHERE " + generated.getColumnName() + " = ?", List.of(generated));
    }

    /** The columns that the record writes: all but the generated one. */
    private List<DBColumn> storedColumns() {
        List<DBColumn> columns = new ArrayList<>();
        for (DBColumn column : dbColumns) {
            if (!column.isGenerated()) columns.add(column);
        }
        return columns;
    }

    /** The columns' names, each followed by suffix, joined by commas. */
    private static String names(List<DBColumn> columns, String suffix) {
        List<String> names = new ArrayList<>();
        for (DBColumn column : columns) {
            names.add(column.getColumnName() + suffix);
        }
        return String.join(", ", names);
    }

    /**
     * The first generated column, or null when there is none.
     */
    private DBColumn getGeneratedColumn() {
        for (DBColumn column : dbColumns) {
            if (column.isGenerated()) return column;
        }
        return null;
    }

    private boolean execute(String sql, List<DBColumn> parameters) {
        try (PreparedStatement statement = dbData.getConnection().prepareStatement(sql)) {
            execute(statement, parameters);
            return true;
        } catch (SQLException e) {
            // Logs the SQL with the error and reports false.
            log.logEvent(sql + ": " + e.getMessage());
            return false;
        }
    }

    /**
     * Binds in list order from index 1; the list must follow the order of the ? marks in the SQL.
     */
    private void execute(PreparedStatement statement, List<DBColumn> parameters) throws SQLException {
        for (int i = 0; i < parameters.size(); i++) {
            parameters.get(i).setParameter(statement, i + 1);
        }
        statement.executeUpdate();
    }
}
