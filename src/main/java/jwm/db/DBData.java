package jwm.db;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;

/**
 * One user's database: the DataSource, the connection that records and lists use, and the log.
 */
public class DBData {
    private DataSource dataSource;
    private Connection connection;
    private DBLog log = new DBLog();

    public DBData(DataSource aDataSource) {
        dataSource = aDataSource;
    }

    public DBLog getLog() {
        return log;
    }

    /**
     * The connection is opened on first use and opened again once it is closed.
     */
    public synchronized Connection getConnection() throws SQLException {
        // isClosed also catches a connection closed elsewhere, so the next use gets a new one.
        if (connection == null || connection.isClosed()) {
            connection = dataSource.getConnection();
        }
        return connection;
    }
}
