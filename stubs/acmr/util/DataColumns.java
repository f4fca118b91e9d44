// Stand-in for the maker's shared library (acmr.util), which can't be had: only what this project calls.
package acmr.util;

import java.util.ArrayList;
import java.util.List;

/**
 * The column names of a DataTable, matched whatever their case.
 */
public class DataColumns {
	private final List<String> names = new ArrayList<String>();

	void add(String name) {
		names.add(name);
	}

	/**
	 * The 0-based index of the column, or -1.
	 */
	public int IndexOf(String name) {
		for (int i = 0; i < names.size(); i++) {
			if (names.get(i).equalsIgnoreCase(name)) {
				return i;
			}
		}
		return -1;
	}
}
