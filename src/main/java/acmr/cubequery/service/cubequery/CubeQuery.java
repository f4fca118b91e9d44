/*
 * Loads one cube's metadata row and its dimension rows when constructed, building each dimension
 * as WeiduSj (fsort 3) or WeiduIndex, and answers cell queries against the cube's data table. Both
 * query methods walk the dimensions in listCube order, resolve each requested code to a CubeNode,
 * and skip a combination outright if any node is missing or has node sort 0, 3 or 4. Valid
 * combinations are looked up in acmrCache under a key built from dbcode and the code pairs, and
 * fall back to one row from CubeInputDao. The time dimension's code and the smallest node decimal
 * count are then applied to the returned CubeData.
 */
package acmr.cubequery.service.cubequery;

import acmr.cache.acmrCache;
import acmr.cubequery.dao.CubeInputDao;
import acmr.cubequery.service.cubequery.entity.CubeData;
import acmr.cubequery.service.cubequery.entity.CubeNode;
import acmr.cubequery.service.cubequery.entity.CubeQueryData;
import acmr.cubequery.service.cubequery.entity.CubeWdCodes;
import acmr.cubequery.service.cubequery.entity.CubeWdDataSize;
import acmr.cubequery.service.cubequery.entity.CubeWdValue;
import acmr.cubequery.service.cubequery.entity.CubeWdVaules;
import acmr.cubequery.service.cubequery.entity.CubeWeidu;
import acmr.util.DataTable;
import acmr.util.DataTableRow;
import acmr.util.PubXmlInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.Element;

public class CubeQuery {
	private String tbdatabase;
	private String tbdbweidu;
	private String dbcode;
	private String dbname;
	private String fdatatable;// 数据表
	private String fdatacode;// 数据代码
	/**
	 * Like the other f* column names here, these come from the cube row; setCubeData skips any
	 * whose name is empty.
	 */
	private String fupdatetime;
	private String fforecast;
	private String funitcode;
	private String fdataversion;
	private String fmemodatacode;
	private String fsqlwhere;// 附加条件
	
	/**
	 * Order follows the rows from getWeidus and fixes both the cache-key order and the odometer
	 * order in listMoveNext.
	 */
	private ArrayList<IoneWeidu> listCube = new ArrayList<IoneWeidu>();
	private String strLang;
	private boolean datacache;
	

	/**
	 * 立方体查询
	 * @param cubeCode 立方体代码
	 * @param LangCode 语言
	 */
	public CubeQuery(String cubeCode,String LangCode) {
		strLang=LangCode;
		// Both table names must be set before InitCube reads them; datacache is only turned on
		// after loading.
		tbdatabase="TB_DATA_DATABASE";
		tbdbweidu="TB_DATA_WEIDU";
		InitCube(cubeCode);
		this.datacache=true;
	}
	public boolean isDatacache() {
		return datacache;
	}
	public void setDatacache(boolean datacache) {
		this.datacache = datacache;
	}
	private IoneWeidu getWeidu(String code){		 
		// Expects a known code: for an unknown one findInWeidu gives -1 and get(-1) throws, unlike
		// getWeiduNode, which returns null.
		return listCube.get(findInWeidu(code));
	}
	
	public CubeWeidu getWeiduNode(String code){
		int ret=findInWeidu(code);
		if (ret<0)  return null;
		IoneWeidu weidu=listCube.get(ret);
		return new CubeWeidu(weidu.getCode(),weidu.getName(),weidu.getFsort());		 
	}
	public Map<String,?> getWeiduNodeMaps(String code){		 
		return getWeidu(code).getNodeMaps();
	}
	private int findInWeidu(String code){
			for (int i=0;i<this.listCube.size();i++){
				if (listCube.get(i).getCode().equalsIgnoreCase(code)) { return i;}
			}
			return -1;
	}
	public String getDbcode(){
		return dbcode;
	}
	public String getDbname(){
		return dbname;
	}
	public ArrayList<CubeNode> FindweiduNodes(String wdcode,String key){
		IoneWeidu weidu=getWeidu(wdcode);		
		return weidu.FindNode(key);		
	}
	private void InitCube(String cubeCode) {
	
		boolean find = true;
		this.listCube.clear();
		DataTable dt = CubeInputDao.CubeDaoFator.getInstance().getCubedao().getDataBase(tbdatabase,cubeCode);
		// Only the first cube row is used. With no row, listCube stays empty and every metadata
		// field stays null.
		if (dt.getRows().size() > 0) {
			this.dbcode = dt.getRows().get(0).getString("code");
			this.dbname = dt.getRows().get(0)
					.getString(CubeLanguage.CubeLanguageFactor.getInstance(strLang).getZiduan_language(tbdatabase, "cname"));
			this.fdatatable = dt.getRows().get(0).getString("fdatatable");
			this.fdatacode = dt.getRows().get(0).getString("fdatacode");
			this.fupdatetime= dt.getRows().get(0).getString("fupdatetime");
			this.funitcode= dt.getRows().get(0).getString("funitcode");
			this.fdataversion= dt.getRows().get(0).getString("FVERSION");
			this.fforecast= dt.getRows().get(0).getString("FFORECAST");
			this.fmemodatacode= dt.getRows().get(0).getString("FMEMOCODE");
			this.fsqlwhere= dt.getRows().get(0).getString("fsqlwhere");
			
			dt = null;
		} else {
			find = false;
		}
		if (find) {
			dt = CubeInputDao.CubeDaoFator.getInstance().getCubedao().getWeidus(this.tbdbweidu,cubeCode);
			DataTableRow row;
			int fsort;
			for (int i = 0; i < dt.getRows().size(); i++) {
				row = dt.getRows().get(i);
				// 初始化维度
			    fsort = row.getint("fsort");
				// CreateWeidu passes dbcode into each dimension, so dbcode must be set above
				// before this loop.
				IoneWeidu weidu =CreateWeidu(fsort);
				weidu.setCode(row.getString("code"));
				weidu.setFcname(row.getString("fcname"));
				weidu.setFcode(row.getString("fcode"));
				weidu.setFdatacode(row.getString("fdatacode"));
				weidu.setFdotcount(row.getString("fdotcount"));// 小数位数
				weidu.setFexp(row.getString("fexp"));
				weidu.setFifdata(row.getString("fifdata"));
				weidu.setFmemo(row.getString("fmemo"));
				weidu.setFname(row.getString("fname"));
				weidu.setFotherwhere(row.getString("fsqlwhere"));
				weidu.setFsort(row.getint("fsort"));
				weidu.setFsortcode(row.getString("fsortcode"));
				weidu.setFtable(row.getString("ftable"));
				weidu.setFtag(row.getString("ftag"));
				weidu.setFunit(row.getString("funit"));
				weidu.setFweiclasscode(row.getString("fweiclasscode"));
				// Any value other than "1" gives false.
				weidu.setIsshowcode(row.getString("ifshowcode").equals("1"));
				weidu.setName(row.getString(CubeLanguage.CubeLanguageFactor.getInstance(strLang).getZiduan_language(tbdbweidu, "cname")));
				weidu.setWeiclass(row.getint("weiclass"));
				weidu.setFsearchWeight("");
				// The fsearchweight column is optional; when absent the weight stays the empty
				// string.
				if (dt.getColumns().IndexOf("fsearchweight")>=0) {weidu.setFsearchWeight(row.getString("fsearchweight"));}
				
				// Called after every setter, so initialisation sees the whole row.
				weidu.InitWork();
				this.listCube.add(weidu);
			}

		}
		else
		{
			return;
		}
	}
	
	/**
	 * 从一个串中取立方体值
	 */
	public ArrayList<CubeQueryData> getQueryData_List(String wherexmls){
		ArrayList<CubeQueryData> arr=new ArrayList<CubeQueryData>();
		String key="";
		
		Document doc=PubXmlInfo.getDocumentFromString(wherexmls);
		Element root=doc.getRootElement();
		String wcode;
		String code;
		String unitcode;
		String sjvalue;
		boolean isquery;
		int dotcount;
		int nodeDotCount;
		int querycount=0;
		IoneWeidu weidu;
		CubeNode cubeNode;
		List<String> arrWdcodes=new ArrayList<String>();
		List<String> arrWdValues=new ArrayList<String>();
		for(int i=0;i<root.elements().size();i++){
			
			arrWdcodes.clear();
			arrWdValues.clear();
			// Each child element of the XML root is one cell request and produces at most one
			// result.
			key=this.dbcode;
			ArrayList<CubeWdValue> wds=new ArrayList<CubeWdValue>();
			isquery=true;
			dotcount=5;
			Element node=root.elements().get(i);
			unitcode=PubXmlInfo.getSubNodeValue(node,"unit");
			// Replaced by the code of the time dimension (fsort 3); stays "all" when the cube has
			// none.
			sjvalue="all";//实际值代码  时间取值
			for(int j=0;j<this.listCube.size();j++){
				weidu=this.listCube.get(j);
				wcode=weidu.getCode();
				// The element needs a sub-node named after each dimension code.
				code=PubXmlInfo.getSubNodeValue(node,wcode);
			
				cubeNode=weidu.getNode(code);
				// One unusable dimension drops the whole element, not just that dimension.
				if (cubeNode==null ||cubeNode.getNodesort().equals("0") || cubeNode.getNodesort().equals("3") ||cubeNode.getNodesort().equals("4")){
					isquery=false;
					break;
				}
				// Example: dbcode "db1" with dimensions zb=A01 and sj=2010 gives the key
				// "db1_zb.A01_sj.2010".
				key=key+"_"+wcode+"."+code;
				if (weidu.getFsort()==3) sjvalue=code;
				wds.add(new CubeWdValue(wcode, code));
				arrWdcodes.add(weidu.GetFdatacode());	
				arrWdValues.add(code);
				nodeDotCount=cubeNode.getDotcount();
				// Starts at 5 and keeps the minimum: nodes with 2 and 4 decimals give 2.
				if (nodeDotCount<dotcount) dotcount=nodeDotCount;		
			}
			if (isquery)
			{
				
				
				acmrCache acache=acmrCache.Factor.getInstance();
				CubeData data=null;
				if (this.datacache){
					data=(CubeData) acache.get(key);
					
				}
				if (data==null){
					
					// The DAO receives parallel lists, the data column of each dimension and the
					// requested code, in the same order.
					DataTable dt= CubeInputDao.CubeDaoFator.getInstance().getCubedao().getCubeData(fdatatable, arrWdcodes, arrWdValues,fsqlwhere);
					data=new CubeData();
					if (dt.getRows().size()>0){
						DataTableRow row=dt.getRows().get(0);
						data=setCubeData(row);
					}
					// An empty CubeData is cached too, so a missing cell also skips the database
					// until the entry expires (lifetime argument 120).
					if (this.datacache)  acache.Add(key, data, 120);//保存到缓存
				}
				data.changetoUnit(unitcode, sjvalue);
				data.setDotcount(dotcount);
				arr.add(new CubeQueryData(wds,data));
				if (data.isHasdata())
					querycount++;
			}
			// Only results that have data are counted; once more than 10000 are found, the
			// remaining elements are not read.
			if (querycount>10000){
				return arr;
			}
		}
	 
		return arr;
	}
	
	/**
	 * Advances index positions like an odometer, last dimension fastest. With A having 2 codes and
	 * B 3 codes the order is (0,0),(0,1),(0,2),(1,0)… After (1,2) every position is reset to 0 and
	 * false ends the walk. Needs an entry in ls and in listwhere for each dimension code.
	 */
	private boolean listMoveNext(HashMap<String,Integer> ls,CubeWdCodes listwhere){
		
		IoneWeidu weidu;
		String wdcode;
		int pos;
		int listSize;
		for(int i=this.listCube.size()-1;i>=0;i--){
			weidu=listCube.get(i);
			wdcode= weidu.getCode();
			pos=ls.get(wdcode);
			listSize=listwhere.getNodes().get(wdcode).size();
			if (pos<listSize-1){
				pos++;
				ls.put(wdcode,pos);
				return true;
			}
			else{
				ls.put(wdcode,0);
			}			
		}
		return false;
	}
	
	/**
	 * Queries every combination of the code lists in listwhere, one per dimension, in the order
	 * set by listMoveNext.
	 */
	public ArrayList<CubeQueryData> getQueryData(CubeWdCodes listwhere){
		
		ArrayList<CubeQueryData> arr=new ArrayList<CubeQueryData>();
		HashMap<String,Integer> listValues=new HashMap<String,Integer>();
		boolean b=true;
	
		int querycount=0;
		//初始化
		for(int i=0;i<this.listCube.size();i++){
			// Every dimension starts at the first code of its list.
			listValues.put(this.listCube.get(i).getCode(),0);			 	
		}
		IoneWeidu weidu;
		String wcode;
		int dotcount;
		int nodeDotCount;
		String unitCode,nodeUnitCode;
		String key;
		String code;
		String sjvalue;//实际值代码  时间取值
		boolean isquery;
		CubeNode cubeNode;
		List<String> arrWdcodes=new ArrayList<String>();
		List<String> arrWdValues=new ArrayList<String>();
		while (b){
			
			arrWdcodes.clear();
			arrWdValues.clear();
			key=this.dbcode;
			ArrayList<CubeWdValue> wds=new ArrayList<CubeWdValue>();
			dotcount=5;
			unitCode="";
			sjvalue="all";
			isquery=true;
			for(int i=0;i<this.listCube.size();i++){
				weidu=this.listCube.get(i);
				wcode= weidu.getCode();
				// Takes the code at this dimension's current odometer position.
				code=listwhere.getNodes().get(wcode).get( listValues.get(wcode));
			 
				cubeNode =weidu.getNode(code);
				if (cubeNode==null ||cubeNode.getNodesort().equals("0")|| cubeNode.getNodesort().equals("3") ||  cubeNode.getNodesort().equals("4")){
					isquery=false;
					break;
				}
				key=key+"_"+wcode+"."+code;
				if (weidu.getFsort()==3) sjvalue=code;
				wds.add(new CubeWdValue(wcode, code));
				
				arrWdcodes.add(weidu.GetFdatacode());	
				arrWdValues.add(code);
				nodeDotCount=cubeNode.getDotcount();
				if (nodeDotCount<dotcount) {dotcount=nodeDotCount;}
				nodeUnitCode=cubeNode.getUnitcode();
				// Unlike the XML variant, the unit comes from the nodes: the last dimension with a
				// non-empty unit code wins.
				if (!nodeUnitCode.equals("")) {unitCode=nodeUnitCode;}
			}
			if (isquery)
			{
						
				
				acmrCache acache=acmrCache.Factor.getInstance();
				CubeData data=null;
				if (this.datacache){
					data=(CubeData) acache.get(key);
					
				}
				if (data==null){
					
					DataTable dt= CubeInputDao.CubeDaoFator.getInstance().getCubedao().getCubeData(fdatatable, arrWdcodes, arrWdValues,fsqlwhere);
					data=new CubeData();
					if (dt.getRows().size()>0){
						DataTableRow row=dt.getRows().get(0);
						data=setCubeData(row);
					}
					if (this.datacache)  acache.Add(key, data, 120);//保存到缓存
				}
				data.changetoUnit(unitCode, sjvalue);
				data.setDotcount(dotcount);
				arr.add(new CubeQueryData(wds,data));
				if (data.isHasdata())
				   querycount++;
			}
			
			if (querycount>10000){
				return arr;
			}
			// Stops after the final combination has been processed.
			if (!listMoveNext(listValues,listwhere)){
				 b=false;
			}
		}
		return arr;
	}
	
	
	/**
	 * Maps one data-table row to CubeData, reading optional columns only when their configured
	 * name is non-empty.
	 */
	private CubeData setCubeData(DataTableRow row){
		CubeData data=new CubeData();
		data.setData(row.getDouble(this.fdatacode));
		if (!this.fforecast.equals("")) data.setIfforecast(row.getString(this.fforecast).equals("1"));
		if (!this.fdataversion.equals("")) data.setDatavesion(row.getint(this.fdataversion));
		if (!this.fupdatetime.equals(""))   data.setUpdatetime( row.getDate(this.fupdatetime));
		if (!this.fmemodatacode.equals("")) data.setMemo(row.getString(this.fmemodatacode));
		if (!this.funitcode.equals("")) data.setUnitcode(row.getString(this.funitcode));
		// Stays -1 unless the result has an "id" column.
		data.setDataid(-1L);
		if (row.getTable().getColumns().IndexOf("id")>=0){
			data.setDataid(row.getlong("id"));
		}
		return data;
	}
	
	
	
	public String getWeiTreePath(String wcode,String code){
		IoneWeidu weidu=getWeidu(wcode);
		return weidu.getTreePath(code);
	}
	
	public ArrayList<CubeNode> getWeiSubNodes(String wcode,String code){
		IoneWeidu weidu=getWeidu(wcode);
		return weidu.getsubNode(code);
	}
	public CubeNode getWeiNode(String wcode,String code){
		IoneWeidu weidu=getWeidu(wcode);
		return weidu.getNode(code);
	}
	
	public ArrayList<CubeWeidu> getWeiduList(){
		ArrayList<CubeWeidu> list=new ArrayList<CubeWeidu>();
		IoneWeidu weidu;
		for(int i=0;i<this.listCube.size();i++){
			 weidu=this.listCube.get(i);
			 list.add(new CubeWeidu( weidu.getCode(),weidu.getName(),weidu.getFsort()));
		}
		
		return list;
	}
	
	
	
	private IoneWeidu CreateWeidu(int fsort){
		if (fsort==3){
			return new WeiduSj(dbcode,strLang);
		}else {
		    return new WeiduIndex(dbcode,strLang);
		}
	}
	public String getWdNodeParent(String wdcode,String code){
		IoneWeidu weidu=getWeidu(wdcode);
		return weidu.getParent(code);
	}
	/**
	 * Counts, for dimension wdcode, the values that have data under fixed value lists of other
	 * dimensions.
	 */
	public List<CubeWdDataSize> getHasDataWdList(List<CubeWdVaules> wdValues,String wdcode){
		List<CubeWdVaules> where=new ArrayList<CubeWdVaules>();
		String wdcodeItem ;
		List<String> values;
		for(int i=0;i< wdValues.size();i++){
			wdcodeItem = wdValues.get(i).getWdcode();			
			values =  wdValues.get(i).getCodes();
			CubeWdVaules weidu = new CubeWdVaules();
			// The DAO filters on data column names, so each dimension code is replaced by its data
			// column.
			weidu.setWdcode(getWeidu(wdcodeItem).GetFdatacode());	
			weidu.getCodes().addAll(values);
			where.add(weidu);
		}
		
		List<CubeWdDataSize>dns=new ArrayList<CubeWdDataSize>();
		DataTable dt;
		DataTableRow row ;		
		String wddatacode=getWeidu(wdcode).GetFdatacode();
		// Each row becomes a CubeWdDataSize of its first column as a string and its second as a
		// long; a null table gives an empty list.
		dt= CubeInputDao.CubeDaoFator.getInstance().getCubedao().getHasDataWeiduList(fdatatable, where, fsqlwhere,wddatacode);
		if (dt!=null){
			for(int i=0;i<dt.getRows().size();i++){
				row=dt.getRows().get(i);
				dns.add(new CubeWdDataSize(row.getString(0),row.getlong(1)));
			}
		}
		else{
			return dns;
		}
		return dns;
	}
	
	/***
	 * 取有数据维度的选项
	 * @param regType 是否含未标准化项(0:不含,1:含)
	 * @param wdcode  维代码
	 * @param wdValues 固定维值
	 * @return
	 */
	public List<CubeWdDataSize> getHasDataWdList(List<CubeWdValue> wdValues,String wdcode,int regType){
		List<CubeWdVaules> where=new ArrayList<CubeWdVaules>();
		String wdcodeItem ;
		String nodecodeItem;
		String dwcode = getWeidu(wdcode).GetFdatacode();
		for(int i=0;i< wdValues.size();i++){
			wdcodeItem = wdValues.get(i).getWdcode();			
			nodecodeItem = wdValues.get(i).getValuecode();
			IoneWeidu node=getWeidu(wdcodeItem);
			CubeWdVaules item = new CubeWdVaules();
			item.setWdcode(node.GetFdatacode());
			// For a dimension with fsort 2 and regType 0, the fixed value is replaced by its child
			// nodes whose sort is "1"; every other dimension keeps the value itself.
			if (node.getFsort()==2 && regType==0){
				ArrayList<CubeNode> subNode=node.getsubNode(nodecodeItem);
				CubeNode sub;
				for(int j=0;j<subNode.size();j++){
					sub=subNode.get(j);
					if (sub.getNodesort().equalsIgnoreCase("1")){ item.AddCode(sub.getCode()); }
				}
			}else{ item.AddCode(nodecodeItem);}
			where.add(item);
		}
		
		List<CubeWdDataSize>dns=new ArrayList<CubeWdDataSize>();
		DataTable dt;
		DataTableRow row ;
		dt= CubeInputDao.CubeDaoFator.getInstance().getCubedao().getHasDataWeiduList(fdatatable, where, fsqlwhere,dwcode);
		if (dt!=null){
			for(int i=0;i<dt.getRows().size();i++){
				row=dt.getRows().get(i);
				dns.add(new CubeWdDataSize(row.getString(0),row.getlong(1)));
			}
		}
		else{
			return dns;
		}
		return dns;
	}
	
	/**
	 * Passes the time dimension's data column separately and all other data columns as the group
	 * list; with several fsort 3 dimensions the last one wins.
	 */
	public  DataTable getSearchData(){
		String sj="";
		IoneWeidu weidu;
		List<String>group=new ArrayList<String>();
		for(int i=0;i<this.listCube.size();i++){
			weidu=listCube.get(i);
			if (weidu.getFsort()==3){sj=weidu.GetFdatacode();}
			else{group.add(weidu.GetFdatacode());}
		}
		return CubeInputDao.CubeDaoFator.getInstance().getCubedao().getSearchData( fdatatable, group, sj,fsqlwhere);
	}
}
