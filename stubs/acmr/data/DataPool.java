// Stand-in for the maker's shared library (acmr.data), which can't be had: only what this project calls.
package acmr.data;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * The connection settings of one database, and its kind (dbsort).
 */
public class DataPool {
	private final String dbsort;
	private final String url;
	private final String user;
	private final String password;

	public DataPool(String dbsort, String url, String user, String password) {
		this.dbsort = dbsort;
		this.url = url;
		this.user = user;
		this.password = password;
	}

	public String getDbsort() {
		return dbsort;
	}

	Connection getConnection() throws SQLException {
		return DriverManager.getConnection(url, user, password);
	}
}
