/*
 * Describes an indicator with display fields, a search weight, an integer sort code, a
 * pipe-separated list of parent codes and a list of child codes. Clone produces a full copy with
 * its own child list, while copytoNodeData turns the indicator into a table CubeNode. Instances
 * sort by intsortcode and are searched by cname. setName also overwrites cname, so a distinct
 * display name must be set with setCname after setName.
 */
package acmr.cubequery.service.cubequery.entity;

import acmr.util.IKeyible;

import java.util.ArrayList;

/// <summary>
/// 指标节点
/// </summary>
public class CubeIndexNode implements IKeyible, Comparable<CubeIndexNode> ,ISearchNode
{
	private String code = "";
	private String name = "";
	private String nodesort;
	private String cname = "";
	private String unitcode = "";
	private int dotcount = 4;
	private String memo = "";
	private String exp = "";

	public double getSearchweight() {
		return searchweight;
	}

	public void setSearchweight(double searchweight) {
		this.searchweight = searchweight;
	}

	/**
	 * The child-code list is copied into a new ArrayList, so adding children to the copy leaves
	 * the original's list alone; the strings themselves are shared.
	 */
	public CubeIndexNode Clone()
	{
		CubeIndexNode one2 = new CubeIndexNode(this.langcode);
		one2.code = this.code;
		one2.name = this.name;
		one2.cname = this.cname;
		one2.unitcode = this.unitcode;
		one2.dotcount = this.dotcount;
		one2.memo = this.memo;
		one2.exp = this.exp;
		one2.nodesort = this.nodesort;
		one2.searchweight = this.searchweight;
		one2.tag = this.tag;
		one2.ifshowcode = this.ifshowcode;
		one2.intsortcode = this.intsortcode;
		one2.strProcode = this.strProcode;
		one2.langcode = this.langcode;
		one2.objChildren = (ArrayList<String>) this.objChildren.clone();
		return one2;
	}

	/**
	 * The unit is passed on through setUnitcode. Procode, the child codes and searchweight are not
	 * carried over, and setName followed by setCname keeps the separate cname.
	 */
	public CubeNode copytoNodeData()
	{
		CubeNode one1 = new CubeNode(this.langcode);
		one1.setCode(this.code);
		one1.setName( this.name);
		one1.setCname( this.cname);
		one1.setUnitcode( this.unitcode);
		one1.setDotcount( this.dotcount);
		one1.setMemo( this.memo);
		one1.setExp( this.exp);
		one1.setNodesort( this.nodesort);
		one1.setTag(this.tag);
		one1.setIfshowcode(this.ifshowcode);
		one1.setSortcode(this.intsortcode);
		return one1;
	}

	private double searchweight;

	private String tag;
	private boolean ifshowcode;
	private String langcode;
	private int intsortcode;
	private String strProcode;
	private ArrayList<String> objChildren;

	public CubeIndexNode(String lang)
	{
		this.nodesort = "";
		this.searchweight = 1.0;
		this.tag = "";
		this.intsortcode = -1;
		this.strProcode = "";
		
		this.langcode = lang;
		objChildren = new ArrayList<String>();
	}

	public int getSortcode()
	{
		return this.intsortcode;
	}

	public void setSortcode(int value)
	{
		this.intsortcode = value;
	}

	public String getProcode()
	{
		return this.strProcode;
	}

	/**
	 * Splits strProcode on a literal "|" and drops empty pieces, so "A||B|" gives [A, B]. If
	 * nothing remains and code is not empty, the result is a single "" entry. An empty code with
	 * no procode gives an empty list.
	 */
	public ArrayList<String> getProcodeList()
	{
		String[] procodes = this.strProcode.split("\\|");
		ArrayList<String> lst=new ArrayList<String>();
		
		for (int i = 0; i < procodes.length; i++)
		{
			if(!procodes[i].equals(""))
			{
				lst.add(procodes[i]);
			}
		}
		
		if (lst.size() == 0 && !code.equals(""))
		{
			lst.add("");
		}
		return lst;
	}

	public void setProcode(String value)
	{
		this.strProcode = value;
	}

	public ArrayList<String> getChildren()
	{
		return objChildren;
	}

	public void addChild(String code)
	{
		objChildren.add(code);
	}

	@Override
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

	/**
	 * Overwrites cname as well, so setCname must come after this call to keep a different display
	 * name.
	 */
	public void setName(String value)
	{
		this.name = value;
		this.cname=value;
	}

	public String getCname()
	{
		return cname;
	}

	public void setCname(String value)
	{
		this.cname = value;
	}

	public String getUnit()
	{
		return unitcode;
	}

	public void setUnit(String value)
	{
		this.unitcode = value;
	}

	public int getDotcount()
	{
		return dotcount;
	}

	public void setDotcount(int value)
	{
		this.dotcount = value;
	}

	public String getMemo()
	{
		return memo;
	}

	public void setMemo(String value)
	{
		this.memo = value;
	}

	public String getExp()
	{
		return exp;
	}

	public void setExp(String value)
	{
		this.exp = value;
	}

	@Override
	public String getNodesort()
	{
		return nodesort;
	}

	public void setNodesort(String value)
	{
		this.nodesort = value;
	}

	public String getTag()
	{
		return tag;
	}

	public void setTag(String value)
	{
		this.tag = value;
	}

	public boolean getIfshowcode()
	{
		return ifshowcode;
	}

	public void setIfshowcode(boolean value)
	{
		this.ifshowcode = value;
	}

	/**
	 * Orders by intsortcode through subtraction; for example, 3 against 5 gives -2. Nodes never
	 * assigned a sort code all hold -1 and compare as equal.
	 */
	public int compareTo(CubeIndexNode o)
	{
		return this.intsortcode - o.intsortcode;
	}

	/**
	 * Search matches against cname, the display name, not against name.
	 */
	@Override
	public String getSearchName()
	{
		return this.cname;
	}

	public String Key()
	{
		return code;
	}
}
