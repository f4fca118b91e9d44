/*
 * Splits a text into dictionary words by longest match from its right end, using a reversed trie
 * held by a singleton. The trie is built from database rows into a local root and only then
 * published to the volatile field, so a search sees either the whole old trie or the whole new
 * one. Mlsw_Rev normalizes the input and peels matches off the end. It expands sort zy entries
 * into their replacement text, and at top level afterdo merges unmatched characters, drops
 * repeated names and numbers results per sort. setWeight is a separate pass that rescales weights
 * by sort.
 */
package acmr.cubequery.service.cubesearch.mlsw;

import acmr.cubequery.dao.CubeInputDao;
import acmr.util.DataTable;
import acmr.util.DataTableRow;
import acmr.util.PubInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FcMlsw_Rev {
	private volatile FcCiNode_Rev objCt;
	public static class CMlsw_RevFactor{
		/**
		 * The instance, and with it the first trie load, is created when this nested class is
		 * initialized on the first call to getInstance.
		 */
		static FcMlsw_Rev objMlsw_Rev = new FcMlsw_Rev();
		public static FcMlsw_Rev getInstance(){
			return objMlsw_Rev;
		}
	}
	private FcMlsw_Rev() {
		loadci();
	}
	private void loadci() {
		DataTable table = CubeInputDao.CubeDaoFator.getInstance().getCubsearchdao().getAllCt();
		FcCiNode_Rev ct = new FcCiNode_Rev();
		DataTableRow row=null;
		for( int i=0;i<table.getRows().size();i++)
		{
			row=table.getRows().get(i);
			String cname= row.getString("cname");
			// Words and replacements get the same half-width, lower-case form that Mlsw_Rev gives
			// its input, so lookups match regardless of character width or case.
			cname= PubInfo.full2Half(cname).toLowerCase();
			String pname= row.getString("pcname");
			pname= PubInfo.full2Half(pname).toLowerCase();
			String sort= row.getString("sort");
			double weight= row.getDouble("weight");
			boolean ifdel= row.getString("ifdel").equalsIgnoreCase("1");
			ct.AddNode(cname, pname, sort, weight, ifdel);
		}
		objCt = ct;
		table=null;
	}
	/**
	 * Searches keep using the old trie until loadci has built the new one.
	 */
	public void ReLoadCi() {
		loadci();
	}
	public List<Fcresult> Mlsw_Rev(String text) {
		text= PubInfo.getString(text);
		text = PubInfo.full2Half(text).toLowerCase();
		return Mlsw_Rev(text,0);
	}
	private List<Fcresult> Mlsw_Rev(String text, int depth)
	{
		List<Fcresult> re = new ArrayList<Fcresult>();
		// Caps zy expansion at the input plus two nested levels, so a cycle of zy entries cannot
		// recurse forever.
		if (depth > 2) return re;
		String rest = text;
		FcCiNode_Rev node = null;
		FcCiNode_Rev oneci =null;
		while (rest.equals("") == false)
		{
			node = objCt;
			String strci = "";
			oneci =null;

			// Walks backward from the last character of rest as far as the trie allows, and each
			// word end met replaces the previous one. oneci therefore ends as the longest word
			// ending rest: with words b and ab, rest xab matches b, then ab, then stops at x.
			for (int i = rest.length() - 1; i >= 0; i--)
			{
				String ch = rest.substring(i,i+1);
				ch = ch.toLowerCase();
				FcCiNode_Rev child=null;
				if (node.getChilds().containsKey(ch) == false) break;
				child = node.getChilds().get(ch);
				if (child.isIfCi())
				{
					oneci = child;
					strci = rest.substring(i);
				}
				node = child;
			}
			if (oneci != null)
			{
				// The match is cut off the end; a deleted word is consumed like any other but
				// yields no result.
				rest = rest.substring(0, rest.length() - strci.length());
				if (oneci.getSort().equalsIgnoreCase("zy"))
				{
					List<Fcresult> subResult = Mlsw_Rev(oneci.getRepName(), depth + 1);
					// Results from the replacement text are put ahead of everything found so far.
					re.addAll(0, subResult);
				}
				else
				{
					if (oneci.isIfdel() == false)
					{
						Fcresult result = new Fcresult();
						result.setCname(strci);
						result.setPname(oneci.getRepName());
						result.setSort(oneci.getSort());
						result.setWeight(oneci.getWeight());
						result.setSname(rest);
						// Inserting at index 0 while consuming from the right keeps results in
						// reading order; sname holds the text still to the left.
						re.add(0, result);
					}
				}
			}
			else
			{
				// With no word ending here, one character becomes a result of sort other and
				// weight 1, so rest always shrinks and the loop ends.
				strci = rest.substring(rest.length() - 1);
				rest = rest.substring(0, rest.length() - 1);
				Fcresult result = new Fcresult();
				result.setCname(strci);
				result.setPname(strci);
				result.setSname(rest);
				result.setWeight(1);
				result.setSort("other");
				re.add(0, result);
			}
		}
		// Only the outermost call post-processes, so expanded results are cleaned once, together
		// with the rest.
		if (depth == 0) afterdo(re);
		return re;

	}

	private void afterdo(List<Fcresult> re)
	{
		//把相邻的other合并
		for (int i = re.size() - 1; i > 0; i--)
		{
			Fcresult next =re.get(i);
			Fcresult prev =re.get(i-1);
			if (prev.getSort().equals("other") == true && next.getSort().equals("other") == true)
			{
				prev.setCname(prev.getCname() + next.getCname());
				prev.setPname(prev.getPname() + next.getPname());
				re.remove(i);
			}
		}
		// Each item marks the next later item with the same replacement name, compared without
		// case, so only the first occurrence of each name survives.
		while (true)
		{
			List<Fcresult> dellist=new ArrayList<Fcresult>();

			for (int i = 0; i < re.size(); i++)
			{
				int found = FindInCT(re, re.get(i).getPname(), i+1);
				if (found >= 0) dellist.add(re.get(found));
			}
			if (dellist.size() == 0) break;
			re.removeAll(dellist);
		}
		HashMap<String,Integer> sortCounts= new HashMap<String,Integer> ();
		// Position is an item's index among items of the same sort, counted from 0 in list order.
		for (int i = 0; i < re.size(); i++)
		{
			String sort = re.get(i).getSort();
			int position = 0;
			if (sortCounts.containsKey(sort))
			{
				position = sortCounts.get(sort) + 1;
			}
			sortCounts.put(sort,position);
			re.get(i).setPosition(position);
		}

	}
	/**
	 * Multiplies each weight by a factor for its sort: total counts each distinct sort as 1 but
	 * other as 0.4, and rank1 = 75 / total. The factor is that sort's share divided by its item
	 * count, so the factors over all items add up to 75, plus 25 when zb is present.
	 */
	public void setWeight(List<Fcresult> re) {
		int zcount = 75;
		int zbadd = 25;
		HashMap<String,Double> sortCounts= new HashMap<String,Double> ();
            double total = 0;
            for (int i = 0; i < re.size(); i++)
            {
            	Fcresult result=re.get(i);
                String sort = result.getSort().toLowerCase();
                if (sortCounts.containsKey(sort))
                {
                    sortCounts.put(sort,sortCounts.get(sort)+ 1.0);
                }
                else
                {
                	sortCounts.put(sort,1.0);
                    if (sort.equals("other") ==true) total += 0.4;
                    else
                        total++;
                }
            }
            if (sortCounts.size() > 0)
            {
                // E.g. sorts zb, zb, other: total 1.4 and rank1 about 53.6. The zb factor is (53.6
                // + 25) / 2, about 39.3, and the other factor is 53.6 * 0.4, about 21.4.
                double rank1 = zcount/total;

                for (String sort : sortCounts.keySet())
                {
                    double count = sortCounts.get(sort);
                    if (sort.equals("zb") == true)
                    {
                        count = (rank1 + zbadd) / count;
                    }
                    else if (sort.equals("other") == true)
                    {
                        count = rank1 * 0.4 / count;
                    }
                    else
                    {
                        count = rank1 / count;
                    }
                    sortCounts.put(sort, count);
                }
            }

            for (int i = 0; i < re.size(); i++)
            {
            	Fcresult result=re.get(i);
                double weight = result.getWeight();
                String sort = result.getSort().toLowerCase();
                // Every sort counted above has a factor, so each item finds one; an empty list
                // skips both loops.
                double factor = sortCounts.get(sort);
                result.setWeight(weight * factor);
            }
	}
	/**
	 * Returns the first index from "from" on whose replacement name equals name ignoring case, or
	 * -1.
	 */
	private int FindInCT(List<Fcresult> re,String name,int from) {
		 for (int i= from;i < re.size(); i++)
         {
             if (re.get(i).getPname().toLowerCase().equals(name.toLowerCase()))
                 return i;
         }
         return -1;
	}
}
