/*
 * Holds a database entry's code, name, API and search flags (kept as strings), and sort order. Key
 * exposes code for IKeyible-keyed collections. clone is a plain field copy, which gives an
 * independent object because every field is a String or an int.
 */
package acmr.cubequery.service.cubequery.entity;

import acmr.util.IKeyible;

/// <summary>
/// 数据库节点
/// </summary>
public class CubeDb implements IKeyible, Cloneable
{

	// 编码
	private String code;

	// 名称
	private String name;

	// 是否允许API
	private String ifapi;

	// 是否允许搜索
	private String ifsearch;

	// 排序号
	private int sort;

	public String getCode()
	{
		return code;
	}

	@Override
	public CubeDb clone() {
		CubeDb o = null;
		try {
			o = (CubeDb) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return o;
	}
	public void setCode(String code)
	{
		this.code = code;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getIfapi()
	{
		return ifapi;
	}

	public void setIfapi(String ifapi)
	{
		this.ifapi = ifapi;
	}

	public String getIfsearch()
	{
		return ifsearch;
	}

	public void setIfsearch(String ifsearch)
	{
		this.ifsearch = ifsearch;
	}

	public int getSort()
	{
		return sort;
	}

	public void setSort(int sort)
	{
		this.sort = sort;
	}

	/**
	 * Lookups through IKeyible use code, so two entries with the same code collide.
	 */
	public String Key()
	{
		return code;
	}
}
