/*
 * Holds a dimension code and the value codes that can be chosen for it. Key returns the dimension
 * code, and clone gives the copy its own list.
 */
package acmr.cubequery.service.cubequery.entity;

import acmr.util.IKeyible;

import java.util.ArrayList;
import java.util.List;

/// <summary>
/// 维度查询可以选择的值集合
/// </summary>
public class CubeWdVaules implements IKeyible, Cloneable
{
	// 维度代码
	private String wdcode;

	// 值集合
	private List<String> codes;

	/**
	 * Both constructors create codes as an ArrayList, so the reflective newInstance yields an
	 * empty ArrayList, which is then filled with the same strings. If that throws, the exception
	 * is printed and the result is either null or a copy that shares the list.
	 */
	public CubeWdVaules clone()
	{
		CubeWdVaules o = null;

		try {
			o = (CubeWdVaules) super.clone();
			o.codes = (List<String>) codes.getClass().newInstance();
			for (int i = 0; i < codes.size(); i++) {
				o.codes.add(codes.get(i));
			}
			return o;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return o;
	}

	public List<String> getCodes()
	{
		return codes;
	}

	public String getWdcode()
	{
		return wdcode;
	}

	public void setWdcode(String wdcode)
	{
		this.wdcode = wdcode;
	}

	public void AddCode(String code)
	{
		codes.add(code);
	}

	public CubeWdVaules()
	{
		wdcode = "";
		codes = new ArrayList<String>();
	}

	public CubeWdVaules(String c)
	{
		wdcode = c;
		codes = new ArrayList<String>();
	}

	/**
	 * Example: wdcode "zb" with codes A and B gives "wd:zb  codes:A,B". With no codes the text
	 * ends at "codes:".
	 */
	public String toString()
	{
		String result = "wd:" + wdcode;
		result = result + "  codes:";
		String vs = "";
		for (int i = 0; i < codes.size(); i++)
		{
			vs += "," + codes.get(i).toString();
		}
		if (vs.length() > 0)
		{
			result += vs.substring(1);
		}
		return result;
	}

	@Override
	public String Key()
	{
		return wdcode;
	}

}
