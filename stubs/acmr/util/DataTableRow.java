// Stand-in for the maker's shared library (acmr.util), which can't be had: only what this project calls.
package acmr.util;

import java.math.BigDecimal;
import java.util.Date;

/**
 * One row of a DataTable. Columns are found whatever their case; a NULL reads as "", 0, NaN or null.
 */
public class DataTableRow {
	private final DataTable table;
	private final Object[] values;

	DataTableRow(DataTable table, Object[] values) {
		this.table = table;
		this.values = values;
	}

	public DataTable getTable() {
		return table;
	}

	private Object value(String name) {
		int index = table.getColumns().IndexOf(name);
		if (index < 0) {
			throw new IllegalArgumentException("no column " + name);
		}
		return values[index];
	}

	public String getString(String name) {
		return toText(value(name));
	}

	public String getString(int index) {
		return toText(values[index]);
	}

	private static String toText(Object v) {
		if (v == null) {
			return "";
		}
		if (v instanceof Double || v instanceof Float) {
			v = BigDecimal.valueOf(((Number) v).doubleValue());
		}
		if (v instanceof BigDecimal) {
			return ((BigDecimal) v).stripTrailingZeros().toPlainString();
		}
		return v.toString();
	}

	public int getint(String name) {
		return (int) toLong(value(name));
	}

	public long getlong(String name) {
		return toLong(value(name));
	}

	public long getlong(int index) {
		return toLong(values[index]);
	}

	private static long toLong(Object v) {
		if (v == null) {
			return 0;
		}
		if (v instanceof Number) {
			return ((Number) v).longValue();
		}
		return new BigDecimal(v.toString().trim()).longValue();
	}

	public double getDouble(String name) {
		Object v = value(name);
		if (v == null) {
			return Double.NaN;
		}
		if (v instanceof Number) {
			return ((Number) v).doubleValue();
		}
		return Double.parseDouble(v.toString().trim());
	}

	public Date getDate(String name) {
		Object v = value(name);
		if (v instanceof Date) {
			return new Date(((Date) v).getTime());
		}
		return null;
	}
}
