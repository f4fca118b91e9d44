// Stand-in for the maker's shared library (acmr.util), which can't be had: only what this project calls.
package acmr.util;

/**
 * A value that can be ordered, added to another of its kind and copied.
 */
public interface ISumable<T> extends Comparable<T> {
	T SumTo(T o);

	Object clone();
}
