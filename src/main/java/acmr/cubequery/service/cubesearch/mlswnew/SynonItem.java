/*
 * One synonym entry: a name, a sort and a weight factor, with both strings starting empty.
 */
package acmr.cubequery.service.cubesearch.mlswnew;

/**
 * 一个近义词：名称、类型与权重系数
 */
public class SynonItem {
	private String pname = "";
	private String sort = "";
	/**
	 * Starts at 1, so an entry whose weight is never set keeps the factor 1.
	 */
	private double weight = 1;

	public String getPname() {
		return pname;
	}

	public void setPname(String pname) {
		this.pname = pname;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public double getWeight() {
		return weight;
	}

	public void setWeight(double weight) {
		this.weight = weight;
	}
}
