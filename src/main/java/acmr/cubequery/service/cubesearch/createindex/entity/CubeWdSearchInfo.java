/*
 * Progress of indexing one dimension: its code and name, the total node count, the position
 * reached so far, and the code and name of the node at that position. All strings start empty and
 * both counts start at zero.
 */
package acmr.cubequery.service.cubesearch.createindex.entity;

/**
 * 一个维度创建索引的进度：节点总数、当前序号与当前节点
 */
public class CubeWdSearchInfo {
	private String wdcode = "";
	private String wdname = "";
	private int zcount;
	/**
	 * Need not reach zcount when a build ends: in the demo data, zb of cuscxnd finishes with
	 * zcount 9 and curcount 8.
	 */
	private int curcount;
	private String curcode = "";
	private String curname = "";

	public String getWdcode() {
		return wdcode;
	}

	public void setWdcode(String wdcode) {
		this.wdcode = wdcode;
	}

	public String getWdname() {
		return wdname;
	}

	public void setWdname(String wdname) {
		this.wdname = wdname;
	}

	public int getZcount() {
		return zcount;
	}

	public void setZcount(int zcount) {
		this.zcount = zcount;
	}

	public int getCurcount() {
		return curcount;
	}

	public void setCurcount(int curcount) {
		this.curcount = curcount;
	}

	public String getCurcode() {
		return curcode;
	}

	public void setCurcode(String curcode) {
		this.curcode = curcode;
	}

	public String getCurname() {
		return curname;
	}

	public void setCurname(String curname) {
		this.curname = curname;
	}
}
