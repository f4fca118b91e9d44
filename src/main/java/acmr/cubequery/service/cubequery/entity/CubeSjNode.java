/*
 * Describes a time point with a code, name, sort fields and begin/end dates. Instances order
 * chronologically by btime, search on name with a fixed weight of 1.0, and can be turned into a
 * CubeNode for table use.
 */
package acmr.cubequery.service.cubequery.entity;

import acmr.util.IKeyible;

import java.util.Date;

/// <summary>
/// 时间节点
/// </summary>
public class CubeSjNode implements IKeyible, Comparable<CubeSjNode>,ISearchNode
{
	private String code;
	private String name;
	private String nodesort;
	private int sortcode;

	private java.util.Date btime;
	private java.util.Date etime;

	/**
	 * The copy shares the original's btime and etime Date objects, so changing a date in place
	 * through one node changes it for both.
	 */
	public CubeSjNode Clone()
	{
		CubeSjNode o = new CubeSjNode();
		o.code = this.code;
		o.name = this.name;
		o.nodesort = this.nodesort;
		o.sortcode = this.sortcode;
		o.btime = this.btime;
		o.etime = this.etime;
		return o;
	}

	public String getCode()
	{
		return code;
	}

	public void setCode(String value)
	{
		this.code = value;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String value)
	{
		this.name = value;
	}

	public String getNodesort()
	{
		return nodesort;
	}

	public void setNodesort(String value)
	{
		this.nodesort = value;
	}

	public int getSortcode()
	{
		return sortcode;
	}

	public void setSortcode(int value)
	{
		this.sortcode = value;
	}

	public java.util.Date getBtime()
	{
		return btime;
	}

	public void setBtime(Date btime)
	{
		this.btime = btime;
	}

	public java.util.Date getEtime()
	{
		return etime;
	}

	public void setEtime(Date etime)
	{
		this.etime = etime;
	}

	/**
	 * Orders by begin date alone; a null btime on either side throws NullPointerException.
	 */
	public int compareTo(CubeSjNode o)
	{
		return this.btime.compareTo(o.btime);
	}

	/**
	 * The node gets an empty language code, so unit names are looked up under "". The dates are
	 * not carried over. setName already fills cname, so the setCname call repeats that value.
	 */
	public CubeNode copytoNodeData()
	{
		CubeNode one = new CubeNode("");
		one.setCode(this.code);
		one.setName(this.name);
		one.setCname(this.name);
		one.setNodesort(this.nodesort);
		one.setSortcode(this.sortcode);
		return one;
	}

	@Override
	public double getSearchweight() {
		return 1.0;
	}

	@Override
	public String getSearchName() {
		return this.name;
	}

	public String Key()
	{
		return code;
	}

}
