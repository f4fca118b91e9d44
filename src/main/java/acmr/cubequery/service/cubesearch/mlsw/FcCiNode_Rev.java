/*
 * Builds a character trie in which each word is stored back to front, so a lookup can walk from
 * the end of a text toward its start. Each node keeps a sorted map from one lower-cased character
 * to its child and, where a word ends, that word's replacement name, sort, weight and delete flag.
 */
package acmr.cubequery.service.cubesearch.mlsw;

import java.util.SortedMap;
import java.util.TreeMap;

public class FcCiNode_Rev {
	private String strRepName="";
	private String strSort="";
	private double douWeight = 0;
	private boolean boolIfdel=false;
	private boolean boolIfCi=false;
	private SortedMap<String,FcCiNode_Rev> objChilds= new TreeMap<String,FcCiNode_Rev>();
	public FcCiNode_Rev() {
		
	}
	public String getRepName() {
		return this.strRepName;
	}
	public void setRepName(String strRepName) {
		this.strRepName =strRepName;
	}
	public String getSort() {
		return this.strSort;
	}
	public void setSort(String strSort) {
		this.strSort =strSort;
	}
	public double getWeight() {
		return this.douWeight;
	}
	public void setWeight(double douWeight) {
		this.douWeight =douWeight;
	}
	public boolean isIfdel() {
		return this.boolIfdel;
	}
	public void setIfdel(boolean boolIfdel) {
		this.boolIfdel =boolIfdel;
	}
	public boolean isIfCi() {
		return this.boolIfCi;
	}
	public void setIfCi(boolean boolIfCi) {
		this.boolIfCi = boolIfCi;
	}
	public SortedMap<String,FcCiNode_Rev> getChilds() {
		return this.objChilds;
	}
	/**
	 * Takes the last character of cname, finds or creates that child, and recurses on the
	 * remaining prefix. The node reached by the word's first character is marked as a word and
	 * takes the payload. An empty cname throws from substring, and inserting the same word again
	 * overwrites its earlier payload.
	 */
	public void AddNode(String cname,String repname,String sort,double weight,boolean ifdel) {
		String lastChar= cname.substring(cname.length() - 1) ;
		lastChar = lastChar.toLowerCase();
		FcCiNode_Rev node = null;
		if (objChilds.containsKey(lastChar) == false) {
			node = new FcCiNode_Rev();
			objChilds.put(lastChar, node);
		}
		else node = objChilds.get(lastChar);
		if (cname.length()== 1)
		{
			node.boolIfCi = true;
			node.strRepName=repname;
			node.boolIfdel= ifdel;
			node.strSort= sort;
			node.douWeight= weight;
		}
		else
		{
			String prefix= cname.substring(0, cname.length() - 1);
			node.AddNode(prefix, repname, sort, weight, ifdel);
		}
	}
}
