/*
 * Forms a tree node used as a table definition, with display fields, a unit, a language code, a
 * sort code and parent/child links. AddChild and setChildNodes set each child's parent pointer,
 * while Clone, CopyNode and childNodesClone return nodes detached from any parent. toString builds
 * the label from cname, the unit name looked up by langcode in CubeUnitManager, and optionally the
 * code. Nodes sort by sortcode.
 */
package acmr.cubequery.service.cubequery.entity;

import acmr.cubequery.service.CubeUnitManager;
import acmr.cubequery.service.statstable.IStatsTableNode;
import acmr.util.IKeyible;

import java.util.ArrayList;

/// <summary>
/// 定义节点
/// </summary>
public class CubeNode implements IKeyible, IStatsTableNode<CubeNode>,Comparable<CubeNode>
{
	private String code = "";
	private String name = "";
	private String nodesort;
	private String cname = "";
	private String unitcode = "";
	private int dotcount = 4;
	private String memo = "";
	private String exp = "";
	private String tag = "";
	private boolean ifshowcode;
	private String  langcode;
	private int sortcode;
	private java.util.ArrayList<acmr.cubequery.service.cubequery.entity.CubeNode> childs =new java.util.ArrayList<acmr.cubequery.service.cubequery.entity.CubeNode>();
	private CubeNode parent = null;
	
	/**
	 * The child list is a new ArrayList, but it holds the same child objects, whose parent still
	 * points at this node, not at the copy. The copy's own parent is null.
	 */
	public CubeNode Clone()
	{
		CubeNode one2 = new CubeNode(this.langcode);
		one2.code = this.code;
		one2.name = this.name;
		one2.cname = this.cname;
		one2.unitcode = this.unitcode;
		one2.dotcount = this.dotcount;
		one2.memo = this.memo;
		one2.exp = this.exp;
		one2.nodesort = this.nodesort;
		one2.tag = this.tag;
		java.util.ArrayList<acmr.cubequery.service.cubequery.entity.CubeNode> lst =(java.util.ArrayList<acmr.cubequery.service.cubequery.entity.CubeNode>)this.childs.clone();
		one2.childs = lst;
		one2.parent = null;
		one2.ifshowcode =this.ifshowcode;
		one2.sortcode=this.sortcode;
		one2.langcode=this.langcode;
		return one2;
	}

	/**
	 * Example: with cname "Output", a unit whose name is "t", ifshowcode true and code "A01", the
	 * result is "A01:Output(t)". With an empty unitcode the parenthesised part is left out.
	 */
	public String toString()
	{
		String result = "";
		result = this.cname;
		if (!this.unitcode .equals(""))
		{
			result += "(" + this.getUnitname() + ")";
		}
		if (this.ifshowcode)
		{
			result = this.getCode() + ":" + result;
		}
		return result;
	}

	public CubeNode(String _langcode)
	{
		code = "";
		name = "";
		cname = "";
		unitcode = "";
		dotcount = 4;
		memo = "";
		exp = "";
		nodesort = "";
		tag = "";
		parent = null;
		this.sortcode=-1;
		langcode=_langcode;
	}

	public int getSortcode()
	{
		return sortcode;
	}

	public void setSortcode(int value)
	{
		sortcode=value;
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
		this.cname = value;
	}

	public String getCname()
	{
		return cname;
	}

	public void setCname(String value)
	{
		this.cname = value;
	}

	public String getUnitcode()
	{
		return unitcode;
	}

	public void setUnitcode(String value)
	{
		this.unitcode = value;
	}

	/**
	 * Falls back to the raw unit code when the manager for this node's language has no unit with
	 * that code.
	 */
	public String getUnitname()
	{
		String result = this.unitcode ;
		// 得到单位名称
		CubeUnitManager um=CubeUnitManager.CubeUnitManagerFactor.getInstance(langcode);
		CubeUnit unit = um.getUnit(this.unitcode );
		if (unit != null)
		{
			result = unit.getName();
		}
		return result;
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

	public CubeNode Parent()
	{
		return parent;
	}

	/**
	 * Only the list is new; its elements are this node's own children. Setting their parent to
	 * null therefore also detaches them from this node.
	 */
	public ArrayList<CubeNode> childNodesClone()
	{
		ArrayList<CubeNode> tnodes = (ArrayList)this.childs.clone();
		for (int i = 0; i < tnodes.size(); i++)
		{
			tnodes.get(i).parent = null;
		}
		return tnodes;
	}

	public ArrayList<CubeNode> childNodes()
	{
		return childs;
	}

	/**
	 * The list passed in is kept as is, not copied, so later changes to it show up here. Nodes
	 * that were children before are not unlinked.
	 */
	public void setChildNodes(ArrayList<CubeNode> value)
	{
		this.childs = value;
		for (int i = 0; i < value.size(); i++)
		{
			value.get(i).parent = this;
		}
	}

	/**
	 * The child is not removed from any earlier parent's list, so a node added under two parents
	 * ends up in both lists but points only to the last one.
	 */
	public void AddChild(CubeNode one1)
	{
		childs.add(one1);
		one1.parent = this;
	}

	/**
	 * Unlike Clone, this copies no children and no sortcode, so the copy keeps the constructor's
	 * -1.
	 */
	public CubeNode CopyNode()
	{
		CubeNode one2 = new CubeNode(this.langcode);
		one2.code = this.code;
		one2.name = this.name;
		one2.cname = this.cname;
		one2.unitcode = this.unitcode;
		one2.dotcount = this.dotcount;
		one2.memo = this.memo;
		one2.exp = this.exp;
		one2.nodesort = this.nodesort;
		one2.tag = this.tag;
		one2.parent = null;
		one2.ifshowcode = this.ifshowcode;
		return one2;
	}

	/**
	 * Subtraction ordering on sortcode. Nodes left at the default -1 compare as equal to one
	 * another.
	 */
	public int compareTo(CubeNode o)
	{
		return this.sortcode-o.sortcode;
	}

	@Override
	public String Key()
	{
		return code;
	}
}
