/*
 * Serves cube metadata and data queries for one language per object. A static factory keeps one
 * service per lowercased language code. Each public call resolves a database code to a CubeQuery
 * through getCube and passes the work to it. getCube keeps each CubeQuery in the shared acmrCache
 * under a key made of the database code and the language, so later calls for the same pair reuse
 * it and any state set on it. getDbList alone skips CubeQuery and reads the database list straight
 * from the DAO.
 */
package acmr.cubequery.service;

import acmr.cache.acmrCache;
import acmr.cubequery.dao.CubeInputDao;
import acmr.cubequery.service.cubequery.CubeQuery;
import acmr.cubequery.service.cubequery.entity.CubeDb;
import acmr.cubequery.service.cubequery.entity.CubeNode;
import acmr.cubequery.service.cubequery.entity.CubeQueryData;
import acmr.cubequery.service.cubequery.entity.CubeWdCodes;
import acmr.cubequery.service.cubequery.entity.CubeWdDataSize;
import acmr.cubequery.service.cubequery.entity.CubeWdValue;
import acmr.cubequery.service.cubequery.entity.CubeWdVaules;
import acmr.cubequery.service.cubequery.entity.CubeWeidu;
import acmr.util.DataTable;
import acmr.util.DataTableRow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CubeQuerySev {
	private String LangCode="";

	public static  class CCubeDaoFactor {
		/**
		 * One service per language code, filled lazily; both getInstance methods are synchronized
		 * on this class, so the check and the put cannot interleave and a code never gets two
		 * services.
		 */
		private static HashMap<String,CubeQuerySev>mapcubes=new HashMap<String,CubeQuerySev>();

		/**
		 * With no argument the language is "cn", the same entry that getInstance("CN") or
		 * getInstance("cn") returns.
		 */
		public  static synchronized CubeQuerySev getInstance() {
			String code="cn";
			CubeQuerySev cube=null;
			if(mapcubes.containsKey(code)) {
				cube=mapcubes.get(code);
			}else {
				cube=new CubeQuerySev(code);
				mapcubes.put(code, cube);
			}
			return cube;
		}
		public  static synchronized CubeQuerySev getInstance(String code) {
			CubeQuerySev cube=null;
			// Lowercasing first makes "EN" and "en" share one service; a null code throws
			// NullPointerException here.
			code=code.toLowerCase();
			if(mapcubes.containsKey(code)) {
				cube=mapcubes.get(code);
			}else {
				cube=new CubeQuerySev(code);
				mapcubes.put(code, cube);
			}
			return cube;
		}
	}
	/**
	 * Private, so services come only from CCubeDaoFactor and stay one per language.
	 */
	private CubeQuerySev(String langCode) {
		this.LangCode=langCode;
	}
	
	public CubeDb getDbname(String dbcode) {
		CubeQuery cube=getCube(dbcode);				
		// Only code and name are filled; unlike the objects from getDbList, ifapi and ifsearch
		// stay unset.
		CubeDb db=new CubeDb();
		db.setCode(cube.getDbcode());
		db.setName(cube.getDbname());
		return db;
	}
	public ArrayList<CubeDb> getDbList(){
		// Queried again on every call with no cache, and LangCode is not used, so every language
		// gets the same rows.
		DataTable table=CubeInputDao.CubeDaoFator.getInstance().getCubedao().getDataBases("tb_data_database");
		ArrayList<CubeDb> list=new ArrayList<CubeDb>();
		for(int i=0;i<table.getRows().size();i++) {
			DataTableRow row=table.getRows().get(i);
			CubeDb db=new CubeDb();
			db.setCode(row.getString("code"));
			db.setName(row.getString("cname"));
			db.setIfapi(row.getString("ifapi"));
			db.setIfsearch(row.getString("ifsearch"));
			list.add(db);
		}
		table=null;
		return list;
	}
	/**
	 * 取维度列表
	 * @param Dbcode
	 */
	public ArrayList<CubeWeidu> getWeiduList(String Dbcode){
		CubeQuery cube=getCube(Dbcode);		
		return cube.getWeiduList();
	}
	

	/**
	 * 取维度信息
	 * @param dbcode
	 * @param wdcode
	 */
	public CubeWeidu getWeiduNode(String dbcode,String wdcode) {
		CubeQuery cube=getCube(dbcode);
		return cube.getWeiduNode(wdcode);
	}
	/**
	 * 取某一维度下下一级维度列表
	 * @param dbcode 数据库
	 * @param wdcode 维度代码
	 * @param codes 父节点代码
	 */
	public ArrayList<CubeNode> getWeiSubNodes(String dbcode,String wdcode,String codes){
		CubeQuery cube=getCube(dbcode);
		return cube.getWeiSubNodes(wdcode, codes);
	}
	/**
	 * 取指标详细信息
	 * @param dbcode
	 * @param wdcode
	 * @param code
	 */
	public CubeNode getWeiNode(String dbcode,String wdcode,String code) {
		CubeQuery cube=getCube(dbcode);
		return cube.getWeiNode(wdcode, code);
	}
	public ArrayList<CubeNode> FindWeiNode(String dbcode,String wdcode,String keyword){
		CubeQuery cube=getCube(dbcode);
		return cube.FindweiduNodes(wdcode,keyword);
	}
	public String getWeiTreePath(String dbcode,String wdcode,String code) {
		CubeQuery cube=getCube(dbcode);
		return cube.getWeiTreePath(wdcode, code);
	}
	public ArrayList<CubeQueryData> getCubeData(String dbcode,CubeWdCodes codes){
		CubeQuery cube=getCube(dbcode);
		return cube.getQueryData(codes);
	}
	public ArrayList<CubeQueryData> getCubeData_List(String dbcode,String param){
		CubeQuery cube=getCube(dbcode);
		return cube.getQueryData_List(param);
	}
	public boolean isDatacache(String dbcode) {
		CubeQuery cube=getCube(dbcode);
		return cube.isDatacache();
	}
	/**
	 * The flag is set on the cached CubeQuery, so it affects every caller of this database and
	 * language until that cached object is replaced.
	 */
	public void setDatacache(String dbcode,boolean cache) {
		CubeQuery cube=getCube(dbcode);
		cube.setDatacache(cache);
	}
	private synchronized CubeQuery getCube(String code) {
		// For example, database code "hgnd" on the "cn" service gives "System_Cube_hgnd_cn", so
		// each language keeps a CubeQuery of its own for the same database.
		String key="System_Cube_"+code+"_"+LangCode;
		CubeQuery cube=(CubeQuery)acmrCache.Factor.getInstance().get(key);
		// Whenever the cache returns null for the key, a new CubeQuery is built and added;
		// synchronizing on this service keeps two of its callers from building one each.
		if(null==cube) {
			cube=new CubeQuery(code,LangCode);
			acmrCache.Factor.getInstance().Add(key, cube);
		}
		return cube;
	}
	public Map<String,?> getIndexMaps(String dbcode,String wdcode){
		CubeQuery cube=getCube(dbcode);
		return cube.getWeiduNodeMaps(wdcode);		
	}
	public String getWdNodeParent(String dbcode,String wdcode,String code) {
		CubeQuery cube=getCube(dbcode);
		return cube.getWdNodeParent(wdcode, code);
	}
	public List<CubeWdDataSize> getHasDataWdList(String dbcode,List<CubeWdValue> defaultvalues,String hasdata){
		CubeQuery cube=getCube(dbcode);		
		// This call and getHasDataWdListreg differ only in the last argument passed to the same
		// CubeQuery method, 0 here and 1 there.
		return cube.getHasDataWdList(defaultvalues,hasdata,0);
	}
	public List<CubeWdDataSize> getHasDataWdLists(String dbcode,List<CubeWdVaules> defaultvalues,String hasdata){
		CubeQuery cube=getCube(dbcode);		
		return cube.getHasDataWdList(defaultvalues,hasdata);
	}
	public List<CubeWdDataSize> getHasDataWdListreg(String dbcode,List<CubeWdValue> defaultvalues,String hasdata){
		CubeQuery cube=getCube(dbcode);		
		return cube.getHasDataWdList(defaultvalues,hasdata,1);
	}
	public DataTable getSearchData(String dbcode) {
		CubeQuery cube=getCube(dbcode);
		return cube.getSearchData();
	}
}
