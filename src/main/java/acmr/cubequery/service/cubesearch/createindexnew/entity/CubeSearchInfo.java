/*
 * Holds the progress of one index-building run for cube search: a database code, a name, a
 * start-time string, a state code, and a current count measured against a total. The total starts
 * at 100 and the current count at 0, so a fresh record reads as zero of one hundred until a caller
 * sets real values.
 */
package acmr.cubequery.service.cubesearch.createindexnew.entity;

/**
 * 立方体检索创建索引的进度跟踪
 */
public class CubeSearchInfo {
	
	/**
	 * 库名称
	 */
	private String dbcode="";
	/**
	 * 名称
	 */
	private String name="";
	/**
	 * 总数
	 */
	private int zongcount=100;
	/**
	 * 当前值
	 */
	private int current=0;
	/**
	 * 当前状态
	 */
	private int state=0;
	
	private String btime="";
	
	
	public String getName() {
		return name;
	}


	public void setName(String name) {
		this.name = name;
	}


	public String getBtime() {
		return btime;
	}


	public void setBtime(String btime) {
		this.btime = btime;
	}


	public String getDbcode() {
		return dbcode;
	}


	public void setDbcode(String dbcode) {
		this.dbcode = dbcode;
	}


	public int getZongcount() {
		return zongcount;
	}


	public void setZongcount(int zongcount) {
		this.zongcount = zongcount;
	}


	public int getCurrent() {
		return current;
	}


	public void setCurrent(int current) {
		this.current = current;
	}


	public int getState() {
		return state;
	}


	public void setState(int state) {
		this.state = state;
	}


}
