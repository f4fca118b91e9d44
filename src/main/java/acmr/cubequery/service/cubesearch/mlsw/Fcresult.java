/*
 * Holds one segment found by FcMlsw_Rev: the matched text, its replacement name, sort and weight,
 * the text left before it, and its index among segments of the same sort.
 */
package acmr.cubequery.service.cubesearch.mlsw;

public class Fcresult {
	private String strCname;
	private String strPname;
	private String strSort;
	private double douWeight;
	private String strSname;
	/**
	 * Stays null until set; afterdo fills it only for top-level results.
	 */
	private Integer intPosition;
	public Fcresult() {
		
	}
	public String getCname() {
		return this.strCname;
	}
	public void setCname(String strCname) {
		this.strCname =strCname;
	}
	public String getPname() {
		return this.strPname;
	}
	public void setPname(String strPname) {
		this.strPname =strPname;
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
	public String getSname() {
		return this.strSname;
	}
	public void setSname(String strSname) {
		this.strSname =strSname;
	}
	public Integer getPosition() {
		return this.intPosition;
	}
	public void setPosition(Integer intPosition) {
		this.intPosition =intPosition;
	}
}
