// Stand-in for the maker's shared library (acmr.cache), which can't be had: only what this project calls.
package acmr.cache;

import java.util.concurrent.ConcurrentHashMap;

/**
 * One in-process cache shared by the whole program; entries may expire after a number of seconds.
 */
public class acmrCache {
	public static class Factor {
		private static final acmrCache instance = new acmrCache();

		public static acmrCache getInstance() {
			return instance;
		}
	}

	private static class Entry {
		final Object value;
		final long expires;

		Entry(Object value, long expires) {
			this.value = value;
			this.expires = expires;
		}
	}

	private final ConcurrentHashMap<String, Entry> entries = new ConcurrentHashMap<String, Entry>();

	private acmrCache() {
	}

	/**
	 * The value, or null when it is absent or has expired.
	 */
	public Object get(String key) {
		Entry e = entries.get(key);
		if (e == null) {
			return null;
		}
		if (System.currentTimeMillis() >= e.expires) {
			entries.remove(key, e);
			return null;
		}
		return e.value;
	}

	/**
	 * Kept until replaced.
	 */
	public void Add(String key, Object value) {
		entries.put(key, new Entry(value, Long.MAX_VALUE));
	}

	/**
	 * Gone after that many seconds.
	 */
	public void Add(String key, Object value, int seconds) {
		entries.put(key, new Entry(value, System.currentTimeMillis() + seconds * 1000L));
	}
}
