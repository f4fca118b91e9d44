// Stand-in for the maker's shared library (acmr.util), which can't be had: only what this project calls.
package acmr.util;

/**
 * An item that is found by its key in a ListHashMap.
 */
public interface IKeyible {
	String Key();
}
