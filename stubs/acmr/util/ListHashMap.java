// Stand-in for the maker's shared library (acmr.util), which can't be had: only what this project calls.
package acmr.util;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A list whose items are also found by their Key(). Adding an item whose key is already there
 * replaces that item in place.
 */
public class ListHashMap<T extends IKeyible> extends ArrayList<T> {
	private static final long serialVersionUID = 1L;
	private final HashMap<String, T> keys = new HashMap<String, T>();

	@Override
	public boolean add(T e) {
		T old = keys.put(e.Key(), e);
		if (old == null) {
			return super.add(e);
		}
		set(indexOf(old), e);
		return true;
	}

	public T get(String key) {
		return keys.get(key);
	}

	public boolean containsKey(String key) {
		return keys.containsKey(key);
	}

	public T remove(String key) {
		T old = keys.remove(key);
		if (old != null) {
			super.remove(old);
		}
		return old;
	}
}
