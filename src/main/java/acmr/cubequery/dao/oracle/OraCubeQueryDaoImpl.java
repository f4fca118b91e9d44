/*
 * Builds Oracle SQL text for each ICubeQueryDao lookup by concatenating table and column names
 * into the statement and binding the values as ? parameters. Every statement runs through
 * AcmrCubeDPFactor.getQuickQuery(), whose DataTable is returned. Optional free-form conditions
 * arrive as strings, where an empty string means none. Each such condition is wrapped in
 * parentheses and ANDed on, mostly onto a 'where 1=1' base so that every added condition can begin
 * with 'and'. Row caps and paging use Oracle ROWNUM.
 */
package acmr.cubequery.dao.oracle;

import acmr.cubequery.dao.AcmrCubeDPFactor;
import acmr.cubequery.dao.ICubeQueryDao;
import acmr.cubequery.service.cubequery.entity.CubeWdVaules;
import acmr.util.DataTable;

import java.util.ArrayList;
import java.util.List;

/**
 * oracle数据库实现类
 *
 */
public class OraCubeQueryDaoImpl implements ICubeQueryDao {

	@Override
	public DataTable FindWeiduNodes(String tb1, String fcode, String fname,String fcname,String fifdata, String fsqlwhere, String v) {
		String sql1="select  * from "+tb1+" where ";
		// v matches the code column exactly, or appears anywhere in the name or cname column. For
		// example, v="GDP" binds "GDP", "%GDP%", "%GDP%" in placeholder order.
		sql1+=" ("+fcode+"=? or "+fname+" like ? or "+fcname+" like ?)";
		sql1+=" and ("+fifdata+" in ('1','2')) ";
		// Caps the result at 1000 rows. There is no order by, so the database decides which 1000
		// rows come back.
		sql1+=" and rownum<1001";
		if (!fsqlwhere.equals("")){
			sql1+=" and ("+fsqlwhere+")";
		}
		String[] parms= { v,"%"+v+"%","%"+v+"%"};
		return AcmrCubeDPFactor.getQuickQuery().getDataTableSql(sql1, parms);
	}
	
	
	@Override
	public DataTable getCubeData(String tb1, List<String> wds, List<String> parms,String fsqlwhere) {
		String sql1="select * from "+tb1+" where 1=1 ";
		// Adds one '=?' per column, so parms must have the same size and order as wds.
		for (int i=0;i<wds.size();i++){
			sql1+=" and "+wds.get(i)+" =?";
		}
		if (!fsqlwhere.equals("")){
			sql1+=" and ("+fsqlwhere+")";
		}
		return  AcmrCubeDPFactor.getQuickQuery().getDataTableSql(sql1, parms.toArray());
	}
	
	@Override
	public DataTable getCubeDataLog(String tb1, List<String> wds, List<String> parms,String fversion) {
		// Reads the companion table named tb1 plus '_log'. A non-empty fversion puts the newest
		// version first.
		String sql1="select * from "+tb1+"_log "+" where 1=1 ";
		for (int i=0;i<wds.size();i++){
			sql1+=" and "+wds.get(i)+" =?";
		}
		if (!fversion.equals("")){
			sql1+=" order by "+fversion+" desc";
		}
		return  AcmrCubeDPFactor.getQuickQuery().getDataTableSql(sql1, parms.toArray());
	}
	
	@Override
	public DataTable getCubeLanguage(String langcode) {
		String sql1="select * from tb_meta_language where code=?";
		return  AcmrCubeDPFactor.getQuickQuery().getDataTableSql(sql1,new String[] {langcode});
	}

	@Override
	public DataTable getCubeLanguageTbData(String tb1,String langcode) {
		String sql1="select zdcode,ifcontext from tb_data_language where tbname=? and csort=?";
		// tbname is compared with the lower-cased table name.
		String[] parms= {tb1.toLowerCase(),langcode};
		return  AcmrCubeDPFactor.getQuickQuery().getDataTableSql(sql1,parms);
	}
	
	@Override
	public DataTable getCubeUnit() {
		String sql1="select * from tb_basic_unit order by sortcode";
		return  AcmrCubeDPFactor.getQuickQuery().getDataTableSql(sql1);
	}

	@Override
	public DataTable getDataBase(String tbdatabase, String dbcode) {
		String sql1="select * from  "+tbdatabase+" where code=?";
		return AcmrCubeDPFactor.getQuickQuery().getDataTableSql(sql1,new String[] {dbcode});
	}

	@Override
	public DataTable getDataBases(String tbdatabase) {
		String sql1="select * from  "+tbdatabase+" order by sortcode";
		return AcmrCubeDPFactor.getQuickQuery().getDataTableSql(sql1);
	}

	/**
	 *  按行号分页查询维度树节点
	 */
	public DataTable getWeiduNodes(String tb1, String sortcode, String fsqlwhere,int fcount,int tcount) {
		String sql1="select d1.* from "+tb1 +" d1  where 1=1 ";
		if (!fsqlwhere.equals("")){
			sql1+=" and  ("+fsqlwhere+")";
		}
		if (!sortcode.equals(""))
			sql1+=" order by "+sortcode;
		
		// ROWNUM is numbered in an outer query because Oracle assigns it before ORDER BY within
		// the same query. fcount is exclusive and tcount is inclusive, so fcount=20 and tcount=40
		// return rows 21 to 40, each with an extra ROWNUM1 column.
		String sql2="select * from (select ROWNUM ROWNUM1, d2.* from ("+sql1+") d2) d3 where rownum1>"+fcount;
		sql2+=" and rownum1<="+tcount;
		return AcmrCubeDPFactor.getQuickQuery().getDataTableSql(sql2);
	}

	@Override
	public DataTable getWeidus(String tbweidu, String dbcode) {
		String sql1="select * from  "+tbweidu+" where dbcode=? order by sortcode";
		return AcmrCubeDPFactor.getQuickQuery().getDataTableSql(sql1,new String[] {dbcode});
	}
	/**
	 * from表查询指定节点
	 */
	public DataTable getWeiduNode(String tb1, String fcode,String code) {
		String sql1="select * from "+tb1 +" where 1=1 and "+fcode+" =?";
		return AcmrCubeDPFactor.getQuickQuery().getDataTableSql(sql1,new String[] {code});
	}
	/*
	 * 根据单位代码查询单位
	 */
	@Override
	public DataTable getCubeUnit(String code) {
		String sql1="select * from tb_basic_unit where code=?";
		return  AcmrCubeDPFactor.getQuickQuery().getDataTableSql(sql1,new String[] {code});
	}

	
	/**cube 使用单位 时间格式单独 获得
	 * @return 返回单位列表信息
	 */
	public DataTable getCubeUnit_SJ() {
		String sql1="select * from tb_basic_unit_sj order by sort,sj,code";
		return  AcmrCubeDPFactor.getQuickQuery().getDataTableSql(sql1);
	}


	/**按条件统计各维度项的数据条数
	 */
	@Override
	public DataTable getHasDataWeiduList(String tb1, List<CubeWdVaules> listwhere, String sqlwhere,
			String wdcode) {
		//group 分组条件后加了 wdcode排序 
		String sql1="select "+wdcode+",count(*) count1 from "+tb1+" where 1=1 ";
		List<Object> parms=new ArrayList<Object>();
		//where 条件拼接 listwhere 1=1 and 地区in ? ,sqlwhere 查询条件
		for(int i=0;i<listwhere.size();i++){
			CubeWdVaules s=listwhere.get(i);
			String code=s.getWdcode();
			List<String> values=s.getCodes();
			// Several values become an IN list: [a,b,c] builds ',?,?,?', and substring(1) drops
			// the leading comma to give 'in (?,?,?)'. An empty value list also takes this branch,
			// and substring(1) on '' throws StringIndexOutOfBoundsException.
			if (values.size()!=1){
				String sql2="";
				for (int j=0;j<values.size();j++){
					sql2+=",?";
					parms.add(values.get(j));
				}
				sql2=code+" in ("+sql2.substring(1)+") ";
				sql1+=" and "+sql2;
			} else {
				sql1+=" and "+code+" =? ";
				parms.add(values.get(0));
			}
		}
		if (!sqlwhere.equals("")){
			sql1+=" and ("+sqlwhere+") ";
		}
		// Returns one row per distinct wdcode value, with its row count in count1, in wdcode
		// order.
		sql1+=" group by "+wdcode+" order by "+wdcode;
		return AcmrCubeDPFactor.getQuickQuery().getDataTableSql(sql1,parms.toArray());
	}

	@Override
	public DataTable getSearchData(String tb, List<String> group, String sj, String where) {
		String sql1="";
		String sql2="";
		for (int i=0;i<group.size();i++){
			sql2+=","+group.get(i);
		}
		// Drops the leading comma, so [dbcode,code] gives 'dbcode,code'. An empty group list makes
		// this throw StringIndexOutOfBoundsException.
		sql2=sql2.substring(1);
		// Gives the latest sj value for each group, under the alias sj.
		sql1="select max("+sj+") sj, "+sql2+" from "+tb;
		if (!where.equals("")){
			sql1+=" where ("+where+")";
		}
		sql1+=" group by "+sql2;
		return AcmrCubeDPFactor.getQuickQuery().getDataTableSql(sql1);	
	}
	
	

}
