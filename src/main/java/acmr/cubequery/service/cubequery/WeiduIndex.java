/*
 * Implements a dimension by loading every node row of a database table into a map keyed by node
 * code, with a root node stored under the empty code. InitWork pages the rows in through
 * CubeInputDao and turns each into a CubeIndexNode whose parent code comes from a column or from
 * the code itself. It then links each node into the child lists of its loaded parents. Lookups,
 * child lists and searches read that map and return copies made by copytoNodeData.
 */
package acmr.cubequery.service.cubequery;

import acmr.cubequery.dao.CubeInputDao;
import acmr.cubequery.service.cubequery.entity.CubeIndexNode;
import acmr.cubequery.service.cubequery.entity.CubeNode;
import acmr.util.DataTable;
import acmr.util.DataTableRow;
import acmr.util.PubInfo;
import acmr.util.SortedList;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 标准维度
 * 
 */
public class WeiduIndex implements IoneWeidu {

	String dbcode;
	String code;
	String name;
	String ftable;
	String fdatacode;
	/**
	 * From fcode on, these strings are column names read from each row in getOneNode. The optional
	 * ones must be non-null, and an empty string skips that column.
	 */
	String fcode;
	String fname;
	String fcname;
	String funit;
	String fdotcount;
	String fifdata;
	String fmemo;
	String fexp;
	String fsortcode;

	/**
	 * The column holding the parent code, read only when weiclass is 1.
	 */
	String fweiclasscode;
	String fotherwhere;
	String ftag;
	String fsearchWeight;

	int fsort;
	int weiclass;
	boolean ifshowcode;

	String langcode;
	
	
	/**
	 * Keyed by node code, with the root under "". It stays null until InitWork runs.
	 */
	private HashMap<String, CubeIndexNode> objMaps;

	WeiduIndex(String dbcode,String lang) {
		this.dbcode = dbcode;
		langcode = lang;
	}

	@Override
	public String getDbcode() {
		return dbcode;
	}

	@Override
	public String getCode() {
		return code;
	}

	@Override
	public void setCode(String ziduan) {
		code = ziduan;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String ziduan) {
		name = ziduan;
	}

	public int getFsort() {
		return fsort;
	}

	@Override
	public void setFsort(int ziduan) {
		fsort = ziduan;
	}

	@Override
	public String getFtable() {
		return ftable;
	}

	@Override
	public void setFtable(String ziduan) {
		this.ftable = ziduan;
	}

	@Override
	public String GetFdatacode() {
		return fdatacode;
	}

	@Override
	public void setFdatacode(String ziduan) {
		this.fdatacode = ziduan;
	}

	@Override
	public String getFcode() {
		return fcode;
	}

	@Override
	public void setFcode(String ziduan) {
		this.fcode = ziduan;
	}

	@Override
	public String getFname() {
		return fname;
	}

	@Override
	public void setFname(String ziduan) {
		// The label setters store what CubeLanguage returns for the tb_data_weidu field and the
		// given value in langcode, not the raw argument.
		this.fname = getLang_ziduan("fname", ziduan);
	}

	@Override
	public String getFcname() {
		return this.fcname;
	}

	@Override
	public void setFcname(String ziduan) {
		this.fcname = getLang_ziduan("fcname", ziduan);
	}

	@Override
	public String getFunit() {
		return this.funit;
	}

	@Override
	public void setFunit(String ziduan) {
		this.funit = getLang_ziduan("funit", ziduan);
	}

	@Override
	public String getFdotcount() {
		return this.fdotcount;
	}

	@Override
	public void setFdotcount(String ziduan) {
		this.fdotcount = ziduan;
	}

	@Override
	public String getFmemo() {
		return this.fmemo;
	}

	@Override
	public void setFmemo(String ziduan) {
		this.fmemo = getLang_ziduan("fmemo", ziduan);
	}

	@Override
	public String getFexp() {
		return this.fexp;
	}

	@Override
	public void setFexp(String ziduan) {
		this.fexp = getLang_ziduan("fexp", ziduan);
	}

	@Override
	public String getFsortcode() {
		return this.fsortcode;
	}

	@Override
	public void setFsortcode(String ziduan) {
		this.fsortcode = ziduan;
	}

	@Override
	public int getWeiclass() {
		return this.weiclass;
	}

	@Override
	public void setWeiclass(int ziduan) {
		this.weiclass = ziduan;
	}

	@Override
	public String getFweiclasscode() {
		return this.fweiclasscode;
	}

	@Override
	public void setFweiclasscode(String ziduan) {
		this.fweiclasscode = ziduan;
	}

	@Override
	public String getFifdata() {
		return this.fifdata;
	}

	@Override
	public void setFifdata(String ziduan) {
		this.fifdata = ziduan;
	}

	@Override
	public String getFotherwhere() {
		return this.fotherwhere;
	}

	@Override
	public void setFotherwhere(String ziduan) {
		this.fotherwhere = ziduan;
	}

	@Override
	public boolean getIsshowcode() {
		return this.ifshowcode;
	}

	@Override
	public void setIsshowcode(boolean ziduan) {
		this.ifshowcode = ziduan;
	}

	@Override
	public String getFtag() {
		return ftag;
	}

	@Override
	public void setFtag(String ziduan) {
		this.ftag = getLang_ziduan("ftag", ziduan);
	}

	@Override
	public CubeNode getNode(String nodecode) {
		if (objMaps.containsKey(nodecode)) {
			// An unknown code gives null, and a known one gives a copy, so callers cannot change
			// the stored node.
			return objMaps.get(nodecode).copytoNodeData();
		} else {
			return null;
		}
	}

	@Override
	public ArrayList<CubeNode> getsubNode(String parentcode) {
		// null, "root", or the dimension's own code, in any case, all mean the root node "".
		if (parentcode == null || parentcode.equalsIgnoreCase("root")	|| parentcode.equalsIgnoreCase(code)) {
			parentcode = "";
		}

		SortedList<CubeNode> list = new SortedList<CubeNode>();

		// An unknown parent gives an empty list, and child codes that are not in the map are
		// skipped.
		if (objMaps.containsKey(parentcode)) {
			CubeIndexNode parent = objMaps.get(parentcode);
			ArrayList<String> children = parent.getChildren();
			for (int i = 0; i < children.size(); i++) {
				String ccode = children.get(i);
				if (objMaps.containsKey(ccode)) {
					list.add(objMaps.get(ccode).copytoNodeData());
				}
			}
			return list;
		}
		return list;
	}

	public ArrayList<CubeNode> FindNode(String lesskey) {
		return getFindNode(lesskey);
	}

	@Override
	public IoneWeidu copy() {
		WeiduIndex weidu = new WeiduIndex(dbcode,langcode);
		weidu.dbcode = dbcode;
		weidu.code=code;
		weidu.name=name;
		weidu.ftable=ftable;
		weidu.fdatacode=fdatacode;
		weidu.fcode=fcode;
		weidu.fname=fname;
		weidu.fcname=fcname;
		weidu.funit=funit;
		weidu.fdotcount=fdotcount;
		weidu.fifdata=fifdata;
		weidu.fmemo=fmemo;
		weidu.fexp=fexp;
		weidu.fsortcode=fsortcode;
		weidu.fweiclasscode=fweiclasscode;
		weidu.fotherwhere=fotherwhere;
		weidu.ftag=ftag;
		weidu.fsort=fsort;
		weidu.weiclass=weiclass;
		weidu.ifshowcode=ifshowcode;
		weidu.fsearchWeight=fsearchWeight;

		// HashMap.clone is shallow, so the copy has its own map but shares the CubeIndexNode
		// objects and their child lists.
		weidu.objMaps = (HashMap<String, CubeIndexNode>) objMaps.clone();

		return weidu;
	}

	private void CreateMaps() {
		objMaps = new HashMap<String, CubeIndexNode>();

		// 加入根节点
		CubeIndexNode root = new CubeIndexNode(langcode);
		root.setCode("");
		root.setCname(this.name);
		root.setName(this.name);
		root.setNodesort("0");
		root.setProcode("");
		objMaps.put("", root);
		
		int starti = 0;
		// Each query asks for rows starti to starti+25000, and a page shorter than 25000 ends the
		// loop. For 60000 rows, the pages return 25000, 25000 and 10000. For exactly 50000, a
		// third query returns 0 and stops.
		int Pagecount = 25000;
		int codesort = 0;
		while (true) {
			DataTable dt = CubeInputDao.CubeDaoFator.getInstance()
					.getCubedao()
					.getWeiduNodes(ftable, fsortcode, fotherwhere, starti, starti+Pagecount);
			int rowcount = dt.getRows().size();
			System.out.println(dt.getExps().get("querytime") + "  " + rowcount);
			for (int i = 0; i < rowcount; i++) {
				DataTableRow row = dt.getRows().get(i);
				CubeIndexNode nc = getOneNode(row);
				// The counter runs across pages, so each node's sortcode is its load order.
				nc.setSortcode(codesort++);
				// A repeated code overwrites the earlier node, and a row with an empty code would
				// replace the root.
				objMaps.put(nc.getCode(), nc);
			}
			dt=null;
			if (rowcount < Pagecount) {
				break;
			}
			starti = starti + rowcount;
		}

		// 节点建完后，建子节点列表...
		for (String mycode : objMaps.keySet()) {
			CubeIndexNode nc = objMaps.get(mycode);
			ArrayList<String> mylist = nc.getProcodeList();

			for (int i = 0; i < mylist.size(); i++) {
				String procode = mylist.get(i);
				if (objMaps.containsKey(procode)) {
					objMaps.get(procode).addChild(mycode);
				}
			}
		}

	}

	@Override
	public void InitWork() {
		CreateMaps();
	}

	String getLang_ziduan(String tablezd, String value) {
		return CubeLanguage.CubeLanguageFactor.getInstance(langcode).getZiduan_language(
				"tb_data_weidu",tablezd, value);
	}

	public ArrayList<CubeNode> getFindNode(String lesskey) {

		// The search runs in the database, but only rows whose code is already loaded are
		// returned, as copies.
		DataTable dt = CubeInputDao.CubeDaoFator.getInstance().getCubedao().FindWeiduNodes(ftable, fcode, fname, fcname, fifdata, fotherwhere, lesskey);
		SortedList<CubeNode> list = new SortedList<CubeNode>();

		for (int i = 0; i < dt.getRows().size(); i++) {
			DataTableRow row = dt.getRows().get(i);
			String mycode=row.getString(this.fcode);
			if(objMaps.containsKey(mycode)){
				list.add(objMaps.get(mycode).copytoNodeData());
			}
		}
		dt=null;
		return list;
	}

	CubeIndexNode getOneNode(DataTableRow row) {
		CubeIndexNode node = new CubeIndexNode(langcode);
		node.setCode(row.getString(this.fcode));
		node.setName(row.getString(this.fname));
		node.setNodesort(row.getString(fifdata));
		if (!fcname.equals("")) {
			node.setCname(row.getString(this.fcname));
		}
		if (!fdotcount.equals("")) {
			String sdotcount=row.getString(this.fdotcount);
			if(PubInfo.isInteger(sdotcount)){
				node.setDotcount(Integer.parseInt(sdotcount));
			}
		}
		if (!fexp.equals("")) {
			node.setExp(row.getString(this.fexp));
		}
		if (!fmemo.equals("")) {
			node.setMemo(row.getString(this.fmemo));
		}
		if (!funit.equals("")) {
			node.setUnit(row.getString(this.funit));
		}
		if (!fsearchWeight.equals("")) {
			Double w=row.getDouble(this.fsearchWeight);
			// A NaN or zero weight becomes 1.0.
			if(w.isNaN() || w==0){
				w=1.0;
			}
			node.setSearchweight(w);
		}
		if (!ftag.equals("")) {
			node.setTag(row.getString(this.ftag));
		}
		node.setIfshowcode(ifshowcode);

		// 得到父节点
		String mprocode = "";
		// When weiclass is not 1, the parent is the code minus its last two characters: 010203
		// gives 0102, 0102 gives 01, and 01 or A01 gives "", the root. Codes must be at least two
		// characters long.
		if (weiclass == 1) {// 节点关联
			mprocode = row.getString(this.fweiclasscode);
		} else {
			mprocode = node.getCode();
			mprocode = mprocode.substring(0, mprocode.length() - 2);
			if (mprocode.length() == 1) {
				mprocode = "";
			}
		}
		node.setProcode(mprocode);

		return node;
	}

	public String getTreePath(String mycode) {
		String path = "";
		if(!objMaps.containsKey(mycode)){
			return "";
		}
		CubeIndexNode node=objMaps.get(mycode);
		// Follows the first parent code up to a node whose parent code is empty, or to a parent
		// that is not loaded. Ancestors are listed root-first, each followed by "/", without the
		// node itself.
		while(node!=null && !node.getProcode().equals("")){
			String procode=node.getProcodeList().get(0);
			node=objMaps.get(procode);
			// For 010203 under 0102 under 01, the loop prepends 0102/ and then 01/, so the path is
			// 01/0102/.
			path=procode+"/"+path;
		}
		return path;
	}
	
	@Override
	public HashMap<String, CubeIndexNode> getNodeMaps() {
		// Returns the live map, so changes to it affect this dimension.
		return objMaps;
	}

	public String getFsearchWeight() {
		return fsearchWeight;
	}

	public void setFsearchWeight(String fsearchWeight) {
		this.fsearchWeight = fsearchWeight;
	}
	
	public String getParent(String mycode) {
		if (!objMaps.containsKey(mycode)) {
			return "";
		}
		// Only the first parent code is returned, even when a node has several.
		return objMaps.get(mycode).getProcodeList().get(0);
	}
}
