/*
 * Lists combinations of the Cartesian product over several sorted lists, best first. It does not
 * build the whole product. BeginVote seeds the candidate set with the combination of every list's
 * first element. Each MoveNext removes the current candidate and adds its neighbours, meaning the
 * same positions with one list moved forward by one. objSelPosition maps a position key such as
 * "_1_0" to mark candidates that are still pending. extendv, when set, is added to the sum of
 * every combination.
 */
package acmr.cubequery.service.cubesearch.dikaerji;

import acmr.util.ISumable;
import acmr.util.SortedList;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 分类检索中的迪卡尔在中的结果集
 * 
 */

public class SortedDikaerji<K extends Comparable<K>, V extends ISumable<V>>
		implements
		ISortedDikaerji<SortedDikaerji<K, V>, DikaerjiSelNode<K, V>> {

	private V extendv;

	public V getExtendv() {
		return extendv;
	}

	public void setExtendv(V addv) {
		extendv = (V) addv.clone();
	}

	/**
	 * The first call clones addv. Later calls add to the running total.
	 */
	public void addExtendv(V addv) {
		if (extendv == null) {
			extendv = (V) addv.clone();
		} else {
			extendv = extendv.SumTo(addv);
		}
	}

	/**
	 * Resets any earlier enumeration. Lists must be added before this call, and each one must be
	 * non-empty, because position 0 is read from every list.
	 */
	@Override
	public void BeginVote() {
		objSelList = new SortedList<DikaerjiSelNode<K, V>>();
		objSelPosition = new HashMap<String, Integer>();
		DikaerjiSelNode<K, V> node = new DikaerjiSelNode<K, V>();
		if (extendv != null) {
			node.setSum(extendv);
		}
		String positionKey = "";
		for (int i = 0; i < objDkLists.size(); i++) {
			SortedDikaerji_DL<K, V> list = objDkLists.get(i);
			node.AddNode(list, 0);
			positionKey += "_0";
		}
		objSelList.add(node);
		objSelPosition.put(positionKey, 0);
	}

	@Override
	public DikaerjiSelNode<K, V> getCurrentNode() {
		if (objSelList.size() == 0) {
			return null;
		} else {
			return objSelList.get(0);
		}
	}

	@Override
	public boolean CheckIsEnd() {
		if (objSelList.size() == 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Needs at least one candidate. The position key is removed, so objSelPosition only blocks
	 * duplicates among candidates that are still pending.
	 */
	@Override
	public void MoveNext() {
		DikaerjiSelNode<K, V> node = objSelList.get(0);
		objSelList.remove(0);
		objSelPosition.remove(getPosition(node.getPosition()));
		Addhouxuan(node);
	}

	private void Addhouxuan(DikaerjiSelNode<K, V> node) {
		ArrayList<Integer> position = node.getPosition();
		for (int i = 0; i < node.getPosition().size(); i++) {
			AddNexthouxuan(position, i);
		}
	}

	/**
	 * Builds a copy of the position with one index moved forward, and only if that index stays in
	 * range. For example, with position [2,0], index 0 and a list of size 3, current is 2, which
	 * is not less than 2, so no candidate is added.
	 */
	private void AddNexthouxuan(ArrayList<Integer> position, Integer index) {
		ArrayList<Integer> next = (ArrayList<Integer>) position.clone();
		int current = next.get(index);
		int size = objDkLists.get(index).getList().size();
		if (current < size - 1) {
			next.set(index, current + 1);
			AddHouxuanOne(next);
		}
	}

	/**
	 * Joins the positions with a leading underscore each: [1,0,3] becomes "_1_0_3".
	 */
	private String getPosition(ArrayList<Integer> position) {
		String key = "";
		for (int i = 0; i < position.size(); i++) {
			key += "_" + position.get(i);
		}
		return key;
	}

	/**
	 * Skips positions that are already pending. Otherwise it builds the combination with the same
	 * extendv seed that BeginVote uses.
	 */
	private void AddHouxuanOne(ArrayList<Integer> position) {
		String key = getPosition(position);
		if (!objSelPosition.containsKey(key)) {
			DikaerjiSelNode<K, V> node = new DikaerjiSelNode<K, V>();
			if (extendv != null) {
				node.setSum(extendv);
			}
			for (int i = 0; i < position.size(); i++) {
				SortedDikaerji_DL<K, V> list = objDkLists.get(i);
				node.AddNode(list, position.get(i));
			}
			objSelList.add(node);
			objSelPosition.put(key, 0);
		}
	}

	private ArrayList<SortedDikaerji_DL<K, V>> objDkLists = new ArrayList<SortedDikaerji_DL<K, V>>();
	private SortedList<DikaerjiSelNode<K, V>> objSelList;
	private HashMap<String, Integer> objSelPosition;

	public ArrayList<SortedDikaerji_DL<K, V>> getDkMaps() {
		return objDkLists;
	}

	public void addNode(int index, DikaerjiNode<K, V> e) {
		objDkLists.get(index).addSearchNode(e);
	}

	public void add(SortedDikaerji_DL<K, V> e) {
		objDkLists.add(e);
	}

	/**
	 * Needs both objects to have a current node, so both must have been started and not yet
	 * finished.
	 */
	@Override
	public int compareTo(SortedDikaerji<K, V> o) {
		return this.getCurrentNode().compareTo(o.getCurrentNode());
	}

	/**
	 * Product of the list sizes. For example, sizes 3 and 4 give 12. With no lists the count is 1.
	 */
	@Override
	public long getDikaerCount() {
		long count = 1;
		for (int i = 0; i < objDkLists.size(); i++) {
			count *= objDkLists.get(i).getList().size();
		}
		return count;
	}

}
