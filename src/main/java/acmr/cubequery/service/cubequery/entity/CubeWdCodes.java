/*
 * Keeps, for each dimension code, an ordered list of selected value codes without duplicates
 * (compared case-insensitively), plus one selected code per dimension in selNodes. initWd creates
 * both entries on first use, Add appends unseen codes, and Set clears a dimension's list before
 * adding.
 */
package acmr.cubequery.service.cubequery.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/// <summary>
/// 维度节点代码集合
/// </summary>
public class CubeWdCodes
{
	private HashMap<String, ArrayList<String>> Nodes = new HashMap<String, ArrayList<String>>();
	private HashMap<String, String> selNodes;
	
	
	public CubeWdCodes()
	{
	
		selNodes= new HashMap<String, String>();
	}
	public HashMap<String, ArrayList<String>> getNodes()
	{
		return Nodes;
	}
	public HashMap<String, String> getSelNodes()
	{
		return selNodes;
	}


	/**
	 * selNodes gets "" only when the dimension is new and has no selection yet, so a code stored
	 * earlier with setSelNode survives.
	 */
	public void initWd(String wd)
	{
		if (!Nodes.containsKey(wd))
		{
			ArrayList<String> nds = new ArrayList<String>();
			Nodes.put(wd, nds);
			if (!selNodes.containsKey(wd))
			{
				selNodes.put(wd, "");
			}
		}
	}

	public void Add(String wd, List<String> nds)
	{
		for (int i = 0; i < nds.size(); i++)
		{
			Add(wd, nds.get(i));
		}
	}

	public void Set(String wd, List<String> nds)
	{
		initWd(wd);
		Nodes.get(wd).clear();
		Add(wd, nds);
	}

	/**
	 * Duplicates are found with equalsIgnoreCase: if the list holds "a", adding "A" leaves it
	 * unchanged, and the first spelling is kept.
	 */
	public void Add(String wd, String v)
	{
		initWd(wd);
		if (findinList(Nodes.get(wd), v) < 0)
		{
			Nodes.get(wd).add(v);
		}

	}

	public void Set(String wd, String v)
	{
		initWd(wd);
		Nodes.get(wd).clear();
		Add(wd, v);
	}

	public void setSelNode(String wd, String code)
	{
		selNodes.put(wd, code);
	}

	/**
	 * Empties only the code lists; the selected codes in selNodes stay.
	 */
	public void Clear()
	{
		Nodes.clear();
	}

	/**
	 * HashMap.clone copies only the maps, so both objects share the same ArrayList per dimension.
	 * Add or Set on an existing dimension of the clone also changes the original.
	 */
	public CubeWdCodes clone()
	{
		CubeWdCodes o = new CubeWdCodes();
		o.Nodes=(HashMap<String, ArrayList<String>>)this.Nodes.clone();
		o.selNodes=(HashMap<String, String> )this.selNodes.clone();
		return o;
	}

	/**
	 * Returns the index of the first case-insensitive match, or -1 when there is none.
	 */
	private int findinList(ArrayList<String> nodes, String code)
	{
		for (int i = 0; i < nodes.size(); i++)
		{
			if (nodes.get(i).equalsIgnoreCase(code))
			{
				return i;
			}
		}
		return -1;
	}

}
