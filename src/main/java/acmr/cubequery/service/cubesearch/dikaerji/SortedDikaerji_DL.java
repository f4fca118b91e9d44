/*
 * The per-dimension list type used by SortedDikaerji and DikaerjiSelNode. These read its nodes by
 * index position, and position 0 is where each enumeration starts.
 */
package acmr.cubequery.service.cubesearch.dikaerji;

import acmr.util.ISumable;
import acmr.util.SortedList;

/**
 * 排序类，支持批量的迪卡尔排序
 * 
 */

@SuppressWarnings("unchecked")
public class SortedDikaerji_DL<K extends Comparable<K>, V extends ISumable<V>> {
	private SortedList<DikaerjiNode<K, V>> objList = new SortedList<DikaerjiNode<K, V>>();

	public SortedList<DikaerjiNode<K, V>> getList() {
		return objList;
	}

	/**
	 * SortedDikaerji.addNode sends its nodes here by list index.
	 */
	public void addSearchNode(DikaerjiNode<K, V> e) {
		objList.add(e);
	}
}
