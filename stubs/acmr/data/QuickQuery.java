// Stand-in for the maker's shared library (acmr.data), which can't be had: only what this project calls.
package acmr.data;

import acmr.util.DataTable;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Runs one statement on a connection of its own. An SQLException is printed and gives null, or -1.
 */
public class QuickQuery {
	private final DataPool pool;

	public QuickQuery(DataPool pool) {
		this.pool = pool;
	}

	public DataTable getDataTableSql(String sql) {
		return getDataTableSql(sql, new Object[0]);
	}

	public DataTable getDataTableSql(String sql, Object[] parms) {
		long begin = System.currentTimeMillis();
		try (Connection conn = pool.getConnection(); PreparedStatement ps = conn.prepareStatement(sql)) {
			bind(ps, parms);
			try (ResultSet rs = ps.executeQuery()) {
				DataTable table = new DataTable(rs);
				table.getExps().put("querytime", System.currentTimeMillis() - begin);
				return table;
			}
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The update count, or -1.
	 */
	public int executeSql(String sql, Object[] parms) {
		try (Connection conn = pool.getConnection(); PreparedStatement ps = conn.prepareStatement(sql)) {
			bind(ps, parms);
			return ps.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
			return -1;
		}
	}

	static void bind(PreparedStatement ps, Object[] parms) throws SQLException {
		for (int i = 0; i < parms.length; i++) {
			ps.setObject(i + 1, parms[i]);
		}
	}
}
