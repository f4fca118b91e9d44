/*
 * Holds one dimension code and one value code, both fixed at construction. Key returns the
 * dimension code alone, so two values of the same dimension share a key.
 */
package acmr.cubequery.service.cubequery.entity;

import acmr.util.IKeyible;

/**
 * 维度代码与一个维度值代码
 */
public class CubeWdValue implements IKeyible
{
	// 维度代码
	private String wdcode;

	// 值代码
	private String valuecode;

	public CubeWdValue(String wdcode, String valuecode)
	{
		this.wdcode = wdcode;
		this.valuecode = valuecode;
	}

	public String getWdcode()
	{
		return wdcode;
	}

	public String getValuecode()
	{
		return valuecode;
	}

	/**
	 * Gives "wd:zb  value:A01".
	 */
	public String toString()
	{
		return "wd:" + wdcode + "  value:" + valuecode;
	}

	@Override
	public String Key()
	{
		return wdcode;
	}
}
