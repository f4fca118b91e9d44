/*
 * Merges several sorted lists into one ranked stream. BeginVote starts every list, then
 * FindMaxNode picks the unfinished list whose current state compares lowest. MoveNext advances
 * only that list and then picks again. BeginVote must run before any read, because the position
 * starts at -1 and reads as ended.
 */
package acmr.cubequery.service.cubesearch;

import acmr.cubequery.service.cubesearch.dikaerji.ISortedDikaerji;

import java.util.ArrayList;

public class VoteinSortedDikaerjiLists<T extends ISortedDikaerji<T, V>, V> {
	private ArrayList<T> objList;

	public VoteinSortedDikaerjiLists() {
		objList = new ArrayList<T>();
	}

	public ArrayList<T> getList() {
		return objList;
	}

	public void BeginVote() {
		for (int i = 0; i < objList.size(); i++) {
			T o = objList.get(i);
			o.BeginVote();
		}
		FindMaxNode();
	}

	public V getCurrentNode() {
		if (CheckIsEnd())
			return null;
		return objList.get(intPosition1).getCurrentNode();
	}

	public boolean CheckIsEnd() {
		if (intPosition1 < 0)
			return true;
		return false;
	}

	public void MoveNext() {
		if (CheckIsEnd()) {
			return;
		}
		objList.get(intPosition1).MoveNext();
		FindMaxNode();
	}

	// 在未结束的列表中选出排在最前的一个
	private void FindMaxNode() {
		T node = null;
		int index = -1;
		for (int i = 0; i < objList.size(); i++) {
			T o = objList.get(i);
			if (o.CheckIsEnd()) {
				continue;
			}
			if (index == -1) {
				node = o;
				index = i;
			} else {
				// On a tie the earlier list stays chosen, because only a compareTo above 0
				// replaces it.
				if (node.compareTo(o) > 0) {
					node = o;
					index = i;
				}
			}
		}
		intPosition1 = index;
	}

	/**
	 * Index of the chosen list, or -1 when every list has ended or there are none.
	 */
	private int intPosition1 = -1;

	public long getDikaerCount() {
		long count1 = 0L;
		for (int i = 0; i < this.objList.size(); i++) {
			count1 += objList.get(i).getDikaerCount();
		}
		return count1;
	}
}
