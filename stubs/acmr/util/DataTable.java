// Stand-in for the maker's shared library (acmr.util), which can't be had: only what this project calls.
package acmr.util;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A query result held in memory.
 */
public class DataTable {
	private final DataColumns columns = new DataColumns();
	private final List<DataTableRow> rows = new ArrayList<DataTableRow>();
	private final Map<String, Object> exps = new HashMap<String, Object>();

	/**
	 * Reads every row of the result set.
	 */
	public DataTable(ResultSet rs) throws SQLException {
		ResultSetMetaData meta = rs.getMetaData();
		int count = meta.getColumnCount();
		for (int i = 1; i <= count; i++) {
			columns.add(meta.getColumnLabel(i));
		}
		while (rs.next()) {
			Object[] values = new Object[count];
			for (int i = 0; i < count; i++) {
				values[i] = rs.getObject(i + 1);
			}
			rows.add(new DataTableRow(this, values));
		}
	}

	public DataColumns getColumns() {
		return columns;
	}

	public List<DataTableRow> getRows() {
		return rows;
	}

	/**
	 * Facts about the query, such as "querytime" in milliseconds.
	 */
	public Map<String, Object> getExps() {
		return exps;
	}
}
