// Stand-in for the maker's shared library (acmr.util), which can't be had: only what this project calls.
package acmr.util;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A list kept in ascending order: add inserts after the items equal to the new one, so equal items
 * keep the order they came in.
 */
public class SortedList<T extends Comparable<? super T>> extends ArrayList<T> {
	private static final long serialVersionUID = 1L;

	@Override
	public boolean add(T e) {
		int low = 0;
		int high = size();
		while (low < high) {
			int mid = (low + high) >>> 1;
			if (get(mid).compareTo(e) <= 0) {
				low = mid + 1;
			} else {
				high = mid;
			}
		}
		super.add(low, e);
		return true;
	}

	@Override
	public boolean addAll(Collection<? extends T> c) {
		for (T e : c) {
			add(e);
		}
		return !c.isEmpty();
	}
}
