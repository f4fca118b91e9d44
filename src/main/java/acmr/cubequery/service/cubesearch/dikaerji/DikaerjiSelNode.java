/*
 * Represents one combination in the Cartesian product: one node taken from each sorted list. It
 * keeps the chosen nodes, their positions in those lists, and a running sum of their values.
 * SortedDikaerji builds these combinations and orders them by sum, then by position.
 */
package acmr.cubequery.service.cubesearch.dikaerji;

import acmr.util.ISumable;

import java.util.ArrayList;

/**
 * 迪卡尔机中节点的排序算法
 * 
 * 该算法可计算对象的属性和
 * 
 */

public class DikaerjiSelNode<K extends Comparable<K>, V extends ISumable<V>> implements
		Comparable<DikaerjiSelNode<K, V>> {

	/**
	 * Holds the same number of entries as objPosition and in the same order: entry i is the node
	 * found at objPosition.get(i) in list i.
	 */
	private ArrayList<DikaerjiNode<K, V>> objNodes = new ArrayList<DikaerjiNode<K, V>>();
	private ArrayList<Integer> objPosition = new ArrayList<Integer>();
	private V objSum ;
	/**
	 * The node and position lists are shallow ArrayList copies, so a clone can take more nodes
	 * without changing the original. The sum is cloned as well.
	 */
	public DikaerjiSelNode<K , V> Clone() {
		DikaerjiSelNode<K, V> o = new DikaerjiSelNode<K , V>();
		o.objNodes = (ArrayList<DikaerjiNode<K, V>>) objNodes.clone();
		o.objPosition = (ArrayList<Integer>) objPosition.clone();
		o.objSum=(V) objSum.clone();
		return o;
	}
	@Override
	public String toString() {
		String keyText="";
		for(int i=0;i<objNodes.size();i++)
		{
			keyText += "," + objNodes.get(i).getKey().toString();
		}
		keyText=keyText.substring(1);
		return new StringBuilder("Key:").append(keyText).append("  value:")
				.append(objSum.toString()).toString();
	}

	public V getSum() {
		return objSum;
	}
	
	public void setSum(V objSum) {
		this.objSum = (V) objSum.clone();
	}

	public ArrayList<DikaerjiNode<K, V>> getNodes() {
		return objNodes;
	}

	public ArrayList<Integer> getPosition() {
		return objPosition;
	}

	DikaerjiSelNode() {
	}

	/**
	 * On the first node, the sum is a clone of that node's value, so later sums never change the
	 * value object stored in the list. If setSum has already seeded the sum, each node is added to
	 * that seed.
	 */
	public void AddNode(SortedDikaerji_DL<K, V> list, Integer position) {
		DikaerjiNode<K, V> node = list.getList().get(position);
		objNodes.add(node);
		objPosition.add(position);
		if (objSum == null) {
			objSum = (V) node.getValue().clone();
		} else {
			objSum=objSum.SumTo(node.getValue());
		}
	}

	/**
	 * Compares sums first. On equal sums, compares positions element by element: [0,2] against
	 * [1,0] returns -1. Both combinations need position lists at least as long as this one's.
	 */
	@Override
	public int compareTo(DikaerjiSelNode<K, V> o) {
		int result = objSum.compareTo(o.objSum);
		if (result == 0) {
			for (int i = 0; i < objPosition.size(); i++) {
				result = objPosition.get(i).compareTo(o.objPosition.get(i));
				if (result != 0) {
					return result;
				}
			}
			return result;
		} else {
			return result;
		}
	}
}
