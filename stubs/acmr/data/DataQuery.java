// Stand-in for the maker's shared library (acmr.data), which can't be had: only what this project calls.
package acmr.data;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * One transaction on one connection: beginTranse, executeSql, then commit or rollback, and
 * releaseConnl at the end.
 */
public class DataQuery {
	private final DataPool pool;
	private Connection conn;

	public DataQuery(DataPool pool) {
		this.pool = pool;
	}

	public void beginTranse() throws SQLException {
		conn = pool.getConnection();
		conn.setAutoCommit(false);
	}

	public int executeSql(String sql, Object[] parms) throws SQLException {
		try (PreparedStatement ps = conn.prepareStatement(sql)) {
			QuickQuery.bind(ps, parms);
			return ps.executeUpdate();
		}
	}

	public void commit() throws SQLException {
		conn.commit();
	}

	public void rollback() {
		try {
			if (conn != null) {
				conn.rollback();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void releaseConnl() {
		try {
			if (conn != null) {
				conn.close();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
