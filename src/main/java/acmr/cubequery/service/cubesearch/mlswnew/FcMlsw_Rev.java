/*
 * Segments a query by reverse maximum matching against a character trie of command words loaded
 * from the database, then reworks the result list. Mlsw_Rev tries each end position from right to
 * left and walks the trie backwards from it. It collects every word found, adds one-character
 * "other" items for characters no word covers, and segments the replacement text of "zy" words
 * again. MsgOther then joins runs of "other" characters, and delZy lifts "zy" children into the
 * top list. As main shows, setWeight comes next because it sets the parent links that dowithEng
 * reads, and dowithSynon runs after it because synonym weights build on item weights.
 */
package acmr.cubequery.service.cubesearch.mlswnew;

import acmr.cubequery.dao.CubeInputDao;
import acmr.util.DataTable;
import acmr.util.DataTableRow;
import acmr.util.ListHashMap;
import acmr.util.PubInfo;
import acmr.util.SortedList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新命令词类
 * 
 * @see 实现逆向最长分词
 * 
 */
public class FcMlsw_Rev {
	/**
	 * 内部类，实现单例模式
	 * 
	 */
	public static class CMlsw_RevFactor {
		/**
		 * 静态域,FcMlsw_Rev的实例
		 */
		static FcMlsw_Rev objMlsw_Rev = new FcMlsw_Rev();

		/**
		 * 返回该类的实例
		 * 
		 * @return FcMlsw_Rev的实例
		 */
		public static FcMlsw_Rev getInstance() {
			// The instance, and so the database read, is created when the holder class is first
			// initialized, not when FcMlsw_Rev is loaded.
			return objMlsw_Rev;
		}
	}

	/**
	 * 用于判断是否英文单词字符的字符串
	 */
	private final String streng = "abcdefghijklmnopqrstuvwxyz'-";
	/**
	 * 命令词存储对象
	 */
	private volatile CiNode_Rev objct;
	/**
	 * 近义词存储对象
	 */
	private volatile ListHashMap<SynonNode> synons;

	/**
	 * 私有化构造对象，调用loadci方法
	 */
	private FcMlsw_Rev() {
		loadci();
	}

	/**
	 * 载入命令词数据，从数据库读入
	 */
	private void loadci() {
		// Both structures are built in locals and published with a single field write each, so
		// readers see the old or the complete new trie, never a half-built one. The trie is
		// swapped before the synonyms, so for a short time the new trie is paired with the old
		// synonyms.
		DataTable dtb = CubeInputDao.CubeDaoFator
				.getInstance().getCubsearchdao().getAllCtNew();
		CiNode_Rev ct = new CiNode_Rev();
		for (int i = 0; i < dtb.getRows().size(); i++) {
			DataTableRow dtr = dtb.getRows().get(i);
			String cname = dtr.getString("cname");
			// Names go to half-width and upper case because Mlsw_Rev looks up each character
			// upper-cased.
			cname = PubInfo.full2Half(cname).toUpperCase();
			String pname = dtr.getString("pcname");
			pname = PubInfo.full2Half(pname).toUpperCase();
			String sort = dtr.getString("sort");
			double weight = dtr.getDouble("weight");
			// Any ifdel value other than "1", in either case, keeps the word active.
			boolean ifdel = dtr.getString("ifdel").equalsIgnoreCase("1");
			ct.addNode(cname, pname, sort, weight, ifdel);
		}
		objct = ct;
		dtb = null;

		// 近义词
		dtb = CubeInputDao.CubeDaoFator.getInstance().getCubsearchdao().getAllNewSynon();
		ListHashMap<SynonNode> sy = new ListHashMap<SynonNode>();
		for (int i = 0; i < dtb.getRows().size(); i++) {
			DataTableRow dtr = dtb.getRows().get(i);
			String cname = dtr.getString("cname");
			cname = PubInfo.full2Half(cname).toUpperCase();
			String pname = dtr.getString("pname");
			pname = PubInfo.full2Half(pname).toUpperCase();
			String sort = dtr.getString("sort");
			double weight = dtr.getDouble("weight");
			
			SynonNode synon = null;
			// Rows that share a cname are gathered into one node, whose items keep the row order.
			if(sy.containsKey(cname)){
				synon = sy.get(cname);
			}
			else {
				synon = new SynonNode();
				synon.setCname(cname);
				sy.add(synon);
			}
			
			SynonItem synonitem = new SynonItem();
			synonitem.setPname(pname);
			synonitem.setSort(sort);
			synonitem.setWeight(weight);
			
			synon.getItems().add(synonitem);
		}
		synons = sy;
		dtb = null;
	}

	/**
	 * 重新载入命令词; searches keep using the old words until the new ones are loaded.
	 */
	public void ReLoadCi() {
		loadci();
	}

	/**
	 * 逆向最大匹配
	 * 
	 * @param strOrg原字符串到底进入
	 * @return FcresultNew最大匹配对象集合
	 */
	public List<FcresultNew> Mlsw_Rev(String strOrg) {
		strOrg = PubInfo.getString(strOrg);
		strOrg = PubInfo.full2Half(strOrg);
		List<FcresultNew> re = Mlsw_Rev(strOrg, 0);
		// After flattening, positions refer to the text with every "zy" replacement applied, not
		// to strOrg.
		delZy(re);
		return re;
	}

	/**
	 * 
	 * @param strOrg 语句
	 * @param ceng   第几层，0层为最上层
	 * @return 最大匹配结果集
	 */
	private List<FcresultNew> Mlsw_Rev(String strOrg, int ceng) {
		// Only layers 0 to 2 are segmented, so a "zy" replacement nested deeper gets an empty
		// child list.
		List<FcresultNew> re = new SortedList<FcresultNew>();
		if (ceng > 2)
			return re;
		String rest = strOrg;
		CiNode_Rev cur = null;// 当前的数节点

		// psother is the smallest start index of any word found so far. The current last character
		// lies inside a found word when its index is at or past psother.
		int psother = rest.length();
		// Each pass treats the last character of rest as a word end, walks the trie leftwards from
		// there and then drops that character, so each end position is tried once, right to left.
		while (!rest.equals("")) {
			int i = 1;
			cur = objct;
			String ch = "";
			CiNode_Rev next = null;
			boolean ifci = false;
			// The trie is keyed by characters read from a word's end, and every node marked as a
			// word yields a match starting at i. All words ending here are therefore collected,
			// not only the longest: with words "BC" and "ABC", the text "ABC" gives both, at 1 and
			// 0.
			for (i = rest.length() - 1; i >= 0; i--) {
				ch = rest.substring(i, i + 1).toUpperCase();
				next = null;
				if (cur.getChild().containsKey(ch)) {
					next = cur.getChild().get(ch);
				} else {
					break;
				}
				if (next.isIfci()) {
					ifci = true;
					// ifci and psother are set even when FindOneCi skips a deleted word, so that
					// word's characters still get no "other" item.
					FindOneCi(i, next,re, ceng);
					if (psother > i){
						psother = i;
					}
				}
				cur = next;
			}

			// Example: with only the word "BC", "ABC" yields "BC" at 1. "B" then counts as covered
			// because psother is 1, and "A" at 0 becomes an "other" item.
			if (!ifci && psother >= rest.length()) {
				FcresultNew fr = new FcresultNew();
				fr.setCname(rest.substring(rest.length() - 1));
				fr.setPname(fr.getCname());
				fr.setPosition(rest.length() - 1);
				fr.setSort("other");
				fr.setWeight(1);
				re.add(fr);
			}

			rest = rest.substring(0, rest.length() - 1);
		}
		MsgOther(strOrg,re);
		return re;
	}

	/**
	 * 在结果集中找一个命令词
	 * 
	 * @param ps
	 *            该命令词的起始位置
	 * @param oneci
	 *            该命令词对象
	 * @param re
	 *            结果集对象合集
	 * @param ceng
	 *            所在的层，第一层为0
	 * 
	 */
	private void FindOneCi(int ps, CiNode_Rev oneci,
			List<FcresultNew> re, int ceng) {
		// A deleted word adds no result and is not segmented further.
		if (oneci.isIfdel())
			return;

		FcresultNew fr = new FcresultNew();

		fr.setCname(oneci.getCname());
		fr.setPname(oneci.getRepname());
		fr.setPosition(ps);
		fr.setSort(oneci.getSort());
		fr.setWeight(oneci.getQz());
		fr.setIfdel(oneci.isIfdel());
		re.add(fr);
		// A "zy" word is segmented again on its replacement text one layer deeper, and the child
		// positions are indices into that replacement text.
		if (oneci.getSort().equals("zy")) {
			List<FcresultNew> subre = Mlsw_Rev(oneci.getRepname(), ceng + 1);
			fr.setChild(subre);
		}
	}

	/**
	 * 搜索的时候，找到else的字符不做查找，对于连续的englist word 不能再下一步替换了
	 */

	/**
	 * 判断单个字符是否是英文和- 字符
	 * 
	 * @param a
	 *            字符
	 * @return true 为英文和-字符，否则false
	 */
	private boolean ChkIsEng(char a) {
		// Letters of either case, the apostrophe and the hyphen count as English.
		if (streng.indexOf(Character.toLowerCase(a)) < 0) {
			return false;
		}
		return true;
	}

	/**
	 * 判断字符串是否全部是英文字符组成
	 * 
	 * @param s
	 *            字符串
	 * @return true 为英文和-字符，否则false
	 */
	private boolean ChkIsEng(String s) {
		for (int i = 0; i < s.length(); i++) {
			if (!ChkIsEng(s.charAt(i)))
				return false;
		}
		return true;
	}

	/**
	 * 通过给出的位置向前找英文或-字符的起始位置
	 * 
	 * @param str
	 *            字符串
	 * @param ps
	 *            传入位置
	 * @return 英文字符串的起始位置
	 */
	private int findEngBps(String str, int ps) {
		int begin = ps;
		for (int i = ps - 1; i >= 0; i--) {
			if (ChkIsEng(str.charAt(i)))
				begin = i;
			else {
				break;
			}
		}
		return begin;
	}

	/**
	 * 通过给出的位置向后找英文或-字符的结束位置
	 * 
	 * @param str
	 *            字符串
	 * @param ps
	 *            传入位置
	 * @return 英文字符串的结束位置
	 */

	private int findEngEps(String str, int ps) {
		int end = ps;
		for (int i = ps + 1; i < str.length(); i++) {
			if (ChkIsEng(str.charAt(i)))
				end = i;
			else {
				break;
			}
		}
		return end;
	}

	/**
	 * 对OTHER类型进行处理 1 把OTHER类型的集合中为英文字符的搜索出单词进行处理 搜索出的单词按照全词进行 2
	 * 不在批量其他词中的中文如果能合并就合并，否则不处理
	 * 
	 * @param str
	 * @param relist
	 */
	private void MsgOther(String str,List<FcresultNew> relist){
		// ps is the end index of the last English word expanded from str, and the expansion keeps
		// str's original case. An English "other" item at or before ps already lies inside that
		// word and is dropped. For "gdp", "g" at 0 becomes "gdp" with ps 2, and "d" and "p" are
		// then dropped; this relies on items arriving in ascending position.
		int ps = -1;//连续的other时，后面的爱排特定位置的，不排
		List<FcresultNew> dellist = new ArrayList<FcresultNew>();
		for (int i = 0;i < relist.size();i++) {
			FcresultNew item = relist.get(i);
			if(item.getSort().equals("other")){
				int pos = item.getPosition();
				
				String cname = item.getCname();
				if(ChkIsEng(cname.charAt(0))){
					if(ps >= pos)
						dellist.add(item);
					else{
						int bps = findEngBps(str, pos);
						int eps = findEngEps(str, pos);
						String pname = str.substring(bps,eps+1);
						item.setCname(pname);
						item.setPname(pname);
						ps = eps;
					}
				}
				else {
					
					if(i < relist.size() - 1)//不是最后一个
					{
						FcresultNew nextitem = relist.get(i+1);
						if(nextitem.getSort().equals("other") && nextitem.getPosition() == pos + item.getCname().length()){
							String nextName = nextitem.getCname();
							// An English next item is left to the English branch, so English and
							// non-English runs are never joined.
							if(ChkIsEng(nextName.charAt(0)))
								continue;
							// A non-English character merges into the next item when that item is
							// also a non-English "other" that starts where it ends, and the next item
							// takes this position. Repeated over a run, A, B, C ends as one item "ABC"
							// at A's position.
							nextitem.setCname(item.getCname()+nextitem.getCname());
							nextitem.setPname(nextitem.getCname());
							nextitem.setPosition(pos);
							dellist.add(item);
						}
					}
				}
			}
			if(item.getSort().equals("zy")){
				// Child positions are relative to the replacement text, so the children are
				// processed against the item's pname.
				MsgOther(item.getPname(),item.getChild());
			}
		}
		relist.removeAll(dellist);
	}
	
	/**
	 * 把子项目扁平化
	 * @param re
	 * @return
	 */
	private int delZy(List<FcresultNew> re){
		// addpos is how far later items have moved so far, because earlier "zy" items were
		// replaced by text of a different length.
		int addpos = 0;
		List<FcresultNew> dellist = new ArrayList<FcresultNew>();
		List<FcresultNew> addlist = new ArrayList<FcresultNew>();
		for(int i = 0;i < re.size();i++){
			FcresultNew item = re.get(i);
			if(item.getSort().equals("zy")){
				// Example: a "zy" item "AB" at 0 with replacement "XYZ" shifts by 1, so a later
				// item at 2 moves to 3. Nested "zy" children add their own shift first.
				int addposChild = item.getPname().length() - item.getCname().length();
				addposChild += delZy(item.getChild());
				
				dellist.add(item);
				for(int j = 0;j < item.getChild().size();j++){
					FcresultNew child = item.getChild().get(j);
					// The item's own position plus the shift before it turns child positions,
					// which are relative to the replacement, into absolute ones.
					child.setPosition(item.getPosition() + child.getPosition() + addpos);
					addlist.add(child);
				}
				item.getChild().clear();
				
				addpos += addposChild;
				dellist.add(item);
			}
			else{
				item.setPosition(item.getPosition() + addpos);
			}
		}
		// The lifted children are appended after the remaining items rather than put in place.
		re.removeAll(dellist);
		re.addAll(addlist);
		
		return addpos;
	}
	
	/**
	 * The share of 100 is split over the sorts of top-level items: each sort counts once, except
	 * "zb", which counts twice, and "sj", which does not count. One "zb" and two "dq" items give
	 * count 3 and f ≈ 33.3, so the "zb" item gets 66.7 and each "dq" item 16.7. With no counted
	 * sort, count is 0 and f becomes infinite, since double division does not throw.
	 */
	public void setWeight(List<FcresultNew> re) {
		Map<String, Integer> slist = new HashMap<String, Integer>();
		// getsort must run first, because it sets every item's parent and counts only top-level
		// items that are not "zy".
		getsort(re, slist,null);
		int count = slist.size();
		if (slist.containsKey("zb")) {
			count++;
		}
		if (slist.containsKey("sj")) {
			count--;
		}
		double f = 100.0 / count;
		setWeight(re, slist, f, true);
	}

	/**
	 * Top-level items without a parent share f by sort. A nested item gets 0.9 times its parent's
	 * weight times the squared length ratio: a parent "ABCD" at 50 gives its child "AB" 50 × 0.9 ×
	 * (2/4)² = 11.25. A parent always comes earlier, so its weight is already set.
	 */
	private void setWeight(List<FcresultNew> re, Map<String, Integer> slist, double f,
			boolean ismain) {
		for (int i = 0; i < re.size(); i++) {
			FcresultNew fc = re.get(i);
			String sort = fc.getSort();

			if (ismain) {// 主项目
				if (fc.getProcode() == null) {
					if (!sort.equals("zy")) {
						double newf = f;
						if (sort.equals("zb")) {
							newf = f * 2;
						}
						// "sj" items still take f divided by their count, even though "sj" was
						// left out of f.
						newf /= slist.get(sort);
						fc.setWeight(newf);
					}
				} else {
					double newf = fc.getProcode().getWeight();
					newf = newf * 0.9
							* Math.pow((1.0 * fc.getCname().length())
									/ fc.getProcode().getCname()
											.length(), 2);
					fc.setWeight(newf);
				}
				if (sort.equals("zy")) {
					if (fc.getProcode() == null)
						setWeight(fc.getChild(), slist, f, true);
					else {
						setWeight(fc.getChild(), slist, f, false);
					}
				}
			} else {// 子项目
				FcresultNew procode = fc.getProcode();
				double newf = procode.getWeight();
				int len = procode.getCname().length();
				// A "zy" parent is measured by its replacement text, because its children lie in
				// that text.
				if (procode.getSort().equals("zy"))
					len = procode.getPname().length();
				newf = newf * 0.9 * Math.pow((1.0 * fc.getCname().length())
						/ len, 2);
				fc.setWeight(newf);
				if (sort.equals("zy")) {
					setWeight(fc.getChild(), slist, f, false);
				}
			}
		}
	}

	/**
	 * Walks up from the previous item through its parents until one spans every character of fc.
	 * The walk also stops at, and returns, a "zy" item or null. After "ABC" at 0 and "AB" at 0,
	 * the item "C" at 2 passes over "AB" and gets "ABC".
	 */
	private FcresultNew getprocode(FcresultNew ff1,FcresultNew fc){
		FcresultNew ff = ff1;
		while (ff != null && !ff.getSort().equals("zy")) {
			int bp1 = ff.getPosition();
			int ep1 = bp1 + ff.getCname().length() - 1;
			int bf1 = fc.getPosition();
			int ef1 = bf1 + fc.getCname().length() - 1;
			if (bp1 <= bf1 && ep1 >= ef1)
				break;
			ff = ff.getProcode();
		}
		
		return ff;
	}
	
	private void getsort(List<FcresultNew> re, Map<String, Integer> slist,FcresultNew ff) {
		for (int i = 0; i < re.size(); i++) {
			FcresultNew fc = re.get(i);
			String sort = fc.getSort();

			// ff is the previous item in this list, so a parent can only be an earlier item.
			ff = getprocode(ff,fc);

			fc.setProcode(ff);
			if (sort.equals("zy")) {
				if (ff == null) // 不是子项目的，子项目不带父项目
					getsort(fc.getChild(), slist, null);
				else {
					// Children of a nested "zy" item start from that item, so each child gets it
					// as parent.
					getsort(fc.getChild(), slist, fc);
				}
			} else {
				// Only items without a parent are counted.
				if (ff == null) {
					if (slist.containsKey(sort)) {
						slist.put(sort, slist.get(sort) + 1);
					} else {
						slist.put(sort, 1);
					}
				}
			}

			ff = fc;
		}
	}

	/**
	 * 近义词的处理，进之在最后处理，加在实际词的后面
	 * @param relist
	 */
	public void dowithSynon(List<FcresultNew> relist){
		List<FcresultNew> newlist = new ArrayList<FcresultNew>();
		// count is fixed before the loop, so added synonyms are not looked up again. Each
		// synonym's parent is the previous synonym, or the item itself for the first, which forms
		// a chain.
		int count = relist.size();
		for(int i = 0;i < count;i ++){
			FcresultNew item = relist.get(i);
			String pname = item.getPname();
			if(synons.containsKey(pname)){
				SynonNode synon = synons.get(pname);
				
				FcresultNew pre = item;
				for(int j = 0;j < synon.getItems().size();j ++){
					SynonItem synonitem = synon.getItems().get(j);
					FcresultNew newSynonItem = new FcresultNew();
					newSynonItem.setCname(pname);
					newSynonItem.setIfdel(false);
					newSynonItem.setIfsynon(true);
					newSynonItem.setPname(synonitem.getPname());
					newSynonItem.setPosition(item.getPosition());
					newSynonItem.setSort(item.getSort());
					// Example: an item weighted 40 with a synonym weight of 0.5 gives 20.
					newSynonItem.setWeight(item.getWeight()*synonitem.getWeight());
					newSynonItem.setProcode(pre);
					
					newlist.add(newSynonItem);
					pre = newSynonItem;
				}
			}
		}
		
		relist.addAll(newlist);
	}
	
	/**
	 * 删除父项目也是英文单词的英文子项目
	 * @param relist
	 */
	public void dowithEng(List<FcresultNew> relist){
		List<FcresultNew> dellist = new ArrayList<FcresultNew>();
		for(int i = 0;i < relist.size();i ++){
			FcresultNew fc = relist.get(i);
			// Items without a parent are kept. An item is removed only when its name and its
			// parent's name both consist wholly of English letters, apostrophes or hyphens, so
			// setWeight must have set the parents first.
			if(fc.getProcode() == null);
			else if(!ChkIsEng(fc.getCname()) || !ChkIsEng(fc.getProcode().getCname()))//当前字符串和父项目都要为英文字符串
				continue;
			else {
				dellist.add(fc);
			}
		}
		
		relist.removeAll(dellist);
	}
	
	
	/**
	 * 测试用MAIN 函数
	 * 
	 * @param args
	 */
	public static void main(String[] args) {
		// dowithEng reads the parents that setWeight sets, and synonym weights build on item
		// weights.
		List<FcresultNew> re = CMlsw_RevFactor.getInstance().Mlsw_Rev("gdp  ");
		
		CMlsw_RevFactor.getInstance().setWeight(re);
		CMlsw_RevFactor.getInstance().dowithEng(re);
		CMlsw_RevFactor.getInstance().dowithSynon(re);
		for(int i = 0;i < re.size();i ++){
			PubInfo.printStr(re.get(i).toString());
		}
	}
}
