/*
 * A plain, mutable entry of the inverted index. Its strings start empty and its numbers start at
 * zero.
 */
package acmr.cubequery.service.cubesearch.createindexnew.entity;

/**
 * 倒排索引的一项：分词、所属维度、位置、权重与名称长度
 */
public class CubeSearchIndex {
	private String cname = "";
	private String pname = "";
	private String sort = "";
	/**
	 * Position, weight and length stay 0 unless set. The SQL Server search test stores an entry
	 * with only pname and sort set, and the row is still written with its data's database code.
	 */
	private int position;
	private double weight;
	private int length;

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public String getPname() {
		return pname;
	}

	public void setPname(String pname) {
		this.pname = pname;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public double getWeight() {
		return weight;
	}

	public void setWeight(double weight) {
		this.weight = weight;
	}

	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}
}
