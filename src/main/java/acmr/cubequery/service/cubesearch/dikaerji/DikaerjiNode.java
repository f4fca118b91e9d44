/*
 * A key and value pair used as an element of the sorted lists that the Cartesian-product search
 * walks through.
 */
package acmr.cubequery.service.cubesearch.dikaerji;

import acmr.util.ISumable;

public class DikaerjiNode<K extends Comparable<K>, V extends ISumable<V>> implements
		Comparable<DikaerjiNode<K, V>> {
	private K key;
	private V value;

	public DikaerjiNode(K key, V value) {
		this.key = key;
		this.value = value;
	}

	public DikaerjiNode() {
	}

	public K getKey() {
		return key;
	}

	public void setKey(K key) {
		this.key = key;
	}

	public V getValue() {
		return value;
	}

	public void setValue(V value) {
		this.value = value;
	}

	/**
	 * Orders by value first and uses the key only to break ties, so two nodes with equal values
	 * still get a fixed order when their keys differ.
	 */
	@Override
	public int compareTo(DikaerjiNode<K, V> o) {
		int i = value.compareTo(o.value);
		if (i == 0) {
			i = key.compareTo(o.key);
		}
		return i;
	}

	public String toString() {
		return new StringBuilder("key:").append(key.toString())
				.append(" value:").append(value.toString()).toString();
	}
}
