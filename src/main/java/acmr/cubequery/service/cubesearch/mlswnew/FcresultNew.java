/*
 * Holds one segment: the matched text, what it stands for, its sort, weight and start index, a
 * parent link set during weighting, and a child list for "zy" segmentation. compareTo orders items
 * by position, puts synonyms after the other items at the same position, and puts longer names
 * first.
 */
package acmr.cubequery.service.cubesearch.mlswnew;

import java.util.List;

/**
 * 最大分词结果 需要放再数组里，便于排序
 * 
 */
public class FcresultNew implements  Comparable<FcresultNew> {
	/**
	 * 命令词
	 */
	private String cname = "";
	/**
	 * 命令词对应的实际含义
	 */
	private String pname = "";
	/**
	 * 命令词的类型
	 */
	private String sort = "";
	/**
	 * 命令词的权重，默认为1
	 */
	private double weight = 1;
	/**
	 * 命令词在语句中的位置
	 */
	private int position = 0;
	
	/**
	 * Copied from the trie node; FindOneCi skips deleted words, so the segmenter's items carry
	 * false.
	 */
	private boolean ifdel;
	
	/**
	 * Set by dowithSynon; compareTo places such items after non-synonyms at the same position.
	 */
	private boolean ifsynon;
	
	private boolean ifeng;

	/**
	 * 属于哪一个父项目，该父项目在整个句子中出现的位置。
	 */
	private FcresultNew procode = null;
	
	/**
	 * The segmentation of pname for "zy" items and null for all others, so toString prints
	 * children only for "zy" items.
	 */
	private List<FcresultNew> child;
	
	public FcresultNew() {
		this.ifdel = false;
		this.ifsynon = false;
		this.ifeng = false;
	}
	
	public boolean isIfdel() {
		return ifdel;
	}

	public void setIfdel(boolean ifdel) {
		this.ifdel = ifdel;
	}
	

	public boolean isIfsynon() {
		return ifsynon;
	}

	public void setIfsynon(boolean ifsynon) {
		this.ifsynon = ifsynon;
	}

	public boolean isIfeng() {
		return ifeng;
	}

	public void setIfeng(boolean ifeng) {
		this.ifeng = ifeng;
	}

	public FcresultNew getProcode() {
		return procode;
	}

	public void setProcode(FcresultNew procode) {
		this.procode = procode;
	}

	public List<FcresultNew> getChild() {
		return child;
	}

	public void setChild(List<FcresultNew> child) {
		this.child = child;
	}

	public String getCname() {
		return cname;
	}

	public void setCname(String strCname) {
		this.cname = strCname;
	}

	public String getPname() {
		return pname;
	}

	public void setPname(String strPname) {
		this.pname = strPname;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String strSort) {
		this.sort = strSort;
	}

	public double getWeight() {
		return weight;
	}

	public void setWeight(double douWeight) {
		this.weight = douWeight;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int intPosition) {
		this.position = intPosition;
	}
	
	/**
	 * Each child is printed recursively on its own line below the item's line.
	 */
	@Override
	public String toString(){
		String result = "";
		result += position + "  " + cname +"  " + pname + "  " + sort + "  "+getWeight(); 
		if(this.child != null){
			result += "\n";
			for(int i = 0;i < this.child.size();i ++){
				result += this.child.get(i).toString()+"\n";
			}
		}
		
		return result;
	}

	@Override
	public int compareTo(FcresultNew o) {
		// A null argument compares as greater than this item.
		if(o == null)
			return -1;
		double diff = this.position - o.position;
		if(diff > 0)
			return 1;
		if(diff < 0)
			return - 1;
		
		//近义词要进行最后的排序
		if(this.ifsynon && !o.ifsynon)
			return 1;
		if(!this.ifsynon && o.ifsynon)
			return -1;
		
		// Example: "ABC" and "AB", both at 0 and neither a synonym, give 2 − 3 = −1, so "ABC"
		// sorts first.
		diff = o.cname.length()-this.cname.length();
		return (int)diff;
	}
}
