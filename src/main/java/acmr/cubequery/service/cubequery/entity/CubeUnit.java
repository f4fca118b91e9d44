/*
 * Describes a unit of measure with a code, name, parent code, sort key and rate, plus child units
 * in a ListHashMap keyed through Key, which returns code. clone copies the whole subtree, while
 * Copy takes only this unit's own fields and leaves the child list empty.
 */
package acmr.cubequery.service.cubequery.entity;

import acmr.util.IKeyible;
import acmr.util.ListHashMap;

/// <summary>
/// 单位节点
/// </summary>
public class CubeUnit implements IKeyible, Cloneable
{
	private String code;

	private String name;

	private String procode;

	private String sort;

	private double rate;

	private ListHashMap<CubeUnit> childs;

	
	/**
	 * Recursive, so every descendant is a new object and the copy's tree can be changed without
	 * touching the original.
	 */
	@Override
	public CubeUnit clone() {
		CubeUnit o = null;
		try {
			o = (CubeUnit) super.clone();
			// 子节点集合需独立，否则清空时会影响原对象
			o.childs = new ListHashMap<CubeUnit>();
			for(int i=0;i<this.childs.size();i++)
			{
				o.childs.add(childs.get(i).clone());
			}
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return o;
	}
	/**
	 * Produces a copy with no children, since the five-argument constructor starts with an empty
	 * ListHashMap.
	 */
	public CubeUnit Copy()
	{
		return new CubeUnit(this.code, this.name, this.procode, this.sort, this.rate);
	}

	/**
	 * Defaults: rate 0 and sort "0", with empty strings for code, name and parent code.
	 */
	public CubeUnit()
	{
		this.code = "";
		this.name = "";
		this.rate = 0;
		procode = "";
		sort = "0";
		childs = new ListHashMap<CubeUnit>();
	}

	public CubeUnit(String code, String name, String procode, String sort,
			double rate)
	{
		this.code = code;
		this.name = name;
		this.rate = rate;
		this.procode = procode;
		this.sort = sort;
		childs = new ListHashMap<CubeUnit>();
	}

	public String getProcode()
	{
		return procode;
	}

	public void setProcode(String procode)
	{
		this.procode = procode;
	}

	public String getSort()
	{
		return sort;
	}

	public void setSort(String sort)
	{
		this.sort = sort;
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

	public double getRate()
	{
		return rate;
	}

	public void setRate(double value)
	{
		this.rate = value;
	}

	public ListHashMap<CubeUnit> getChilds()
	{
		return childs;
	}

	public void AddChild(CubeUnit e)
	{
		childs.add(e);
	}

	/**
	 * Shows only the name, so units are displayed by name, not by code.
	 */
	public String toString()
	{
		return name;
	}

	@Override
	public String Key()
	{
		return code;
	}
}
