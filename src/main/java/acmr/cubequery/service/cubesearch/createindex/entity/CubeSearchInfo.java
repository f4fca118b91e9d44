/*
 * Progress of one database's index build: its code and name, an int state, a start time and one
 * progress entry per dimension. The tests read state 200 for a database that was indexed and 502
 * for one whose build failed while the others went on.
 */
package acmr.cubequery.service.cubesearch.createindex.entity;

import java.util.List;

/**
 * 一个子库创建索引的进度
 */
public class CubeSearchInfo {
	private String dbcode = "";
	private String name = "";
	private int state;
	private String btime = "";
	/**
	 * Null until setWeidus is called.
	 */
	private List<CubeWdSearchInfo> weidus;

	public String getDbcode() {
		return dbcode;
	}

	public void setDbcode(String dbcode) {
		this.dbcode = dbcode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getBtime() {
		return btime;
	}

	public void setBtime(String btime) {
		this.btime = btime;
	}

	public List<CubeWdSearchInfo> getWeidus() {
		return weidus;
	}

	public void setWeidus(List<CubeWdSearchInfo> weidus) {
		this.weidus = weidus;
	}
}
