/*
 * Overall progress of the new index build: state, begin and end times, and one progress entry per
 * database. Unlike the older class of the same name, the list is created with the object and has
 * no setter, so callers fill the list that getCubeinfo returns.
 */
package acmr.cubequery.service.cubesearch.createindexnew.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建索引的总体进度
 */
public class CubeSearchIndexInfo {
	private int state;
	private String btime = "";
	private String etime = "";
	private List<CubeSearchInfo> cubeinfo = new ArrayList<CubeSearchInfo>();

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

	public List<CubeSearchInfo> getCubeinfo() {
		return cubeinfo;
	}
}
