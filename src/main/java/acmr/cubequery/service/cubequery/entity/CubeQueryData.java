/*
 * Pairs one result value with the dimension values that address it. getCode and toString walk the
 * dimension list in order to build a key and a readable line.
 */
package acmr.cubequery.service.cubequery.entity;

import java.util.ArrayList;

/// <summary>
/// 查询结果数据
/// </summary>
public class CubeQueryData
{
	// 维度代码
	private ArrayList<CubeWdValue> wds;

	// 数据
	private CubeData data;

	public CubeQueryData(ArrayList<CubeWdValue> wds, CubeData data)
	{
		this.wds = wds;
		this.data = data;
	}

	public ArrayList<CubeWdValue> getWds()
	{
		return wds;
	}

	public void setWds(ArrayList<CubeWdValue> wds)
	{
		this.wds = wds;
	}

	public CubeData getData()
	{
		return data;
	}

	public void setData(CubeData data)
	{
		this.data = data;
	}

	/**
	 * Example output: "WDS:a b   value:1.5000", where each dimension value's text is followed by a
	 * space.
	 */
	@Override
	public String toString()
	{
		String result = "";
		for (int i = 0; i < wds.size(); i++)
		{
			result += wds.get(i).toString() + " ";
		}
		result = "WDS:" + result;
		result += "  value:" + data.toString();
		return result;
	}

	/**
	 * Example: dimensions (zb, A01) and (ds, B) give "zb.A01_ds.B". The leading "_" is cut off by
	 * substring(1), so an empty wds list makes that call throw StringIndexOutOfBoundsException.
	 */
	public String getCode()
	{
		String result = "";
		for (int i = 0; i < wds.size(); i++)
		{
			result += "_" + wds.get(i).getWdcode() + "."
					+ wds.get(i).getValuecode();
		}
		return result.substring(1);
	}

}
