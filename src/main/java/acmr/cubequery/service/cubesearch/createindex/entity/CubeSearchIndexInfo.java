/*
 * A mutable progress record for an index build. It holds an int state, begin and end time strings
 * that start empty, and a list of per-database progress entries.
 */
package acmr.cubequery.service.cubesearch.createindex.entity;

import java.util.ArrayList;

/**
 * 创建索引的总体进度
 */
public class CubeSearchIndexInfo {
	private int state;
	private String btime = "";
	private String etime = "";
	/**
	 * Has no initial list, so getCubeinfo returns null until setCubeinfo is called.
	 */
	private ArrayList<CubeSearchInfo> cubeinfo;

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

	public String getEtime() {
		return etime;
	}

	public void setEtime(String etime) {
		this.etime = etime;
	}

	public ArrayList<CubeSearchInfo> getCubeinfo() {
		return cubeinfo;
	}

	public void setCubeinfo(ArrayList<CubeSearchInfo> cubeinfo) {
		this.cubeinfo = cubeinfo;
	}
}
