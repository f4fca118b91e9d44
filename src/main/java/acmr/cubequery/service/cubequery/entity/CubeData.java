/*
 * Holds one cell value together with its unit, display precision, update time, forecast and
 * unit-error flags, and a row id. changetoUnit rescales the value by a rate taken from the shared
 * CubeUnitManager instance, and toString formats the value with PubInfo.DoubleToString to dotcount
 * places. hasdata is set only by the two-argument constructor and by setData, and nothing clears
 * it. A node built with the no-argument constructor therefore prints as "" until a value is
 * assigned.
 */
package acmr.cubequery.service.cubequery.entity;

import acmr.cubequery.service.CubeUnitManager;
import acmr.util.PubInfo;

import java.math.BigDecimal;
import java.util.Date;

/// <summary>
/// 数据节点
/// </summary>
public class CubeData implements Cloneable
{
	// 数值
	private double data;

	// 单位
	private String unitcode;

	// 更新时间
	private java.util.Date updatetime;

	// 是否预测
	private boolean ifforecast;

	// 数据版本
	private int datavesion;

	// 备注
	private String memo;

	// 小数位数
	private int dotcount;

	// 是否含有数据
	private boolean hasdata;

	// 是否单位转换产生错误
	private boolean ifuniterr;

	// 数据唯一序号
	private long dataid;
	
	
	// 是否可见
	private boolean ifsee;
	public boolean isIfsee() {
		return ifsee;
	}

	public void setIfsee(boolean ifsee) {
		this.ifsee = ifsee;
	}
	@Override
	public CubeData clone() {
		CubeData o = null;
		try {
			o = (CubeData) super.clone();
			if(updatetime!=null)
			{
				o.updatetime=(Date) updatetime.clone();
			}
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return o;
	}
	/**
	 * data stays 0.0 here, but hasdata is false, so toString returns "" rather than "0.0000";
	 * dataid -1 marks a value with no stored row id.
	 */
	public CubeData()
	{
		hasdata = false;
		dotcount = 4;
		unitcode = "";
		ifforecast = false;
		ifuniterr = false;
		memo = "";
		dataid=-1;
	}

	public CubeData(double _data, int _dotcount)
	{
		data = _data;
		dotcount = _dotcount;
		hasdata = true;
		unitcode = "";
		ifforecast = false;
		ifuniterr = false;
		memo = "";
		dataid=-1;
	}

	public String getUnitcode()
	{
		return unitcode;
	}

	public void setUnitcode(String unitcode)
	{
		this.unitcode = unitcode;
	}

	public boolean isIfforecast()
	{
		return ifforecast;
	}

	public void setIfforecast(boolean ifforecast)
	{
		this.ifforecast = ifforecast;
	}

	public int getDatavesion()
	{
		return datavesion;
	}

	public void setDatavesion(int datavesion)
	{
		this.datavesion = datavesion;
	}

	public boolean isIfuniterr()
	{
		return ifuniterr;
	}

	public double getData()
	{
		return data;
	}

	/**
	 * Assigning any value, including 0, marks the node as holding data, so toString starts
	 * printing it.
	 */
	public void setData(double data)
	{
		this.data = data;
		hasdata = true;
	}

	public int getDotcount()
	{
		return dotcount;
	}

	public void setDotcount(int value)
	{
		dotcount = value;
	}

	public boolean isHasdata()
	{
		return hasdata;
	}

	public java.util.Date getUpdatetime()
	{
		return updatetime;
	}

	public void setUpdatetime(Date updatetime)
	{
		this.updatetime = updatetime;
	}

	public String getMemo()
	{
		return memo;
	}

	public void setMemo(String memo)
	{
		this.memo = memo;
	}

	public long getDataid()
	{
		return dataid;
	}

	public void setDataid(long dataid)
	{
		this.dataid = dataid;
	}

	/**
	 * A case-insensitive match with the current unit returns at once and leaves ifuniterr as it
	 * was. A rate of 0 or less is taken to mean no conversion exists, so data and unitcode stay
	 * unchanged and only ifuniterr is set. Example: data 1500 with rate 0.001 gives 1.5, and
	 * unitcode becomes _newunit.
	 */
	public void changetoUnit(String _newunit)
	{
		if (_newunit.equalsIgnoreCase(unitcode))
		{
			return;
		}
		CubeUnitManager tm=CubeUnitManager.CubeUnitManagerFactor.getInstance("");
		double rate;
		rate = tm.getUnitRate(this.unitcode, _newunit);
		if (rate > 0)
		{
			BigDecimal dval;
			BigDecimal rval;
			// BigDecimal(double) keeps the exact binary value of each double, so the product is
			// rounded only once, by doubleValue.
			dval = new BigDecimal(this.data);
			rval = new BigDecimal(rate);
			dval = dval.multiply(rval);
			this.data = dval.doubleValue();
			this.unitcode = _newunit;
			this.ifuniterr = false;
		}
		else
		{
			ifuniterr = true;
		}
	}

	/**
	 * Same steps as the single-argument overload, except that the rate lookup also takes the year.
	 */
	public void changetoUnit(String _newunit, String year)
	{
		if (_newunit.equalsIgnoreCase(unitcode))
		{
			return;
		}
		CubeUnitManager tm= CubeUnitManager.CubeUnitManagerFactor.getInstance("");
		double rate;
		rate = tm.getUnitRate(this.unitcode, _newunit, year);
		if (rate > 0)
		{
			BigDecimal dval;
			BigDecimal rval;
			dval = new BigDecimal(this.data);
			rval = new BigDecimal(rate);
			dval = dval.multiply(rval);
			this.data = dval.doubleValue();
			this.unitcode = _newunit;
			this.ifuniterr = false;
		}
		else
		{
			ifuniterr = true;
		}
	}

	@Override
	public String toString()
	{
		String result = "";
		// Without data the result is the empty string, whatever value data holds.
		if (hasdata)
		{
			result = PubInfo.DoubleToString(data, dotcount);
		}
		return result;
	}

	public String getStrdata()
	{
		return this.toString();
	}

}
