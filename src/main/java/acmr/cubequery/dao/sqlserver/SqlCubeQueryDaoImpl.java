/*
 * Builds SQL Server query text for cube dimension nodes, cube data and its log table, language
 * texts, units and database lists, and returns each result as a DataTable from the quick query
 * that AcmrCubeDPFactor supplies. Table and column names are joined into the text, while most
 * compared values are bound as ? parameters in the order they appear. The methods keep no state
 * and can be called in any order. Every fsqlwhere or sqlwhere argument must be non-null, and an
 * empty string leaves out the extra clause.
 */
package acmr.cubequery.dao.sqlserver;

import acmr.cubequery.dao.AcmrCubeDPFactor;
import acmr.cubequery.dao.ICubeQueryDao;
import acmr.cubequery.service.cubequery.entity.CubeWdVaules;
import acmr.util.DataTable;

import java.util.ArrayList;
import java.util.List;

/**
 * Sql 数据库实现
 */
public class SqlCubeQueryDaoImpl implements ICubeQueryDao
{

	/**
	 * Matches the keyword exactly on the code column, or as a substring on either name column, and
	 * keeps only rows whose fifdata is '1' or '2', up to 1000 rows. For keyword "gdp" the
	 * parameters are ["gdp","%gdp%","%gdp%"], in the same order as the three placeholders.
	 */
	@Override
	public DataTable FindWeiduNodes(String tableName, String fcode,
			String fname, String fcname, String fifdata, String fsqlwhere,
			String keyword) {
		String sql="select top 1000 * from "+tableName+" where "; 
		sql+=" ("+fcode+"=? or "+fname+" like ? or "+fcname+" like ?)";
		sql+=" and ("+fifdata+" in ('1','2')) ";
		if(!fsqlwhere.equals("")){
			sql+=" and ("+fsqlwhere+")";
		}
		String[] parms=new String[]{keyword,"%"+keyword+"%","%"+keyword+"%"};
		return AcmrCubeDPFactor.getQuickQuery().getDataTableSql(sql, parms);
	}

	@Override
	public DataTable getCubeData(String tableName, List<String> wds,
			List<String> parms, String fsqlwhere) {
		// The "where 1=1" start lets every later condition be added with a plain " and ". The
		// columns in wds pair with parms by index, so both lists must have the same length.
		String sql="select * from "+tableName+" where 1=1 ";
		for(int i=0;i<wds.size();i++){
			sql+=" and "+wds.get(i)+" =?";
		}
		if(!fsqlwhere.equals("")){
			sql+=" and ("+fsqlwhere+")";
		}
		return AcmrCubeDPFactor.getQuickQuery().getDataTableSql(sql,parms.toArray());
	}

	@Override
	public DataTable getCubeDataLog(String tableName, List<String> wds,
			List<String> parms, String fversion) {
		// Reads the table named tableName plus "_log". A non-empty fversion sorts the rows
		// descending by that column, and an empty one leaves the order unset.
		String sql="select * from "+tableName+"_log  where 1=1 ";
		for(int i=0;i<wds.size();i++){
			sql+=" and "+wds.get(i)+" =?";
		}
		if(!fversion.equals("")){
			sql+=" order by "+fversion+" desc";
		}
		return AcmrCubeDPFactor.getQuickQuery().getDataTableSql(sql,parms.toArray());
	}

	@Override
	public DataTable getCubeLanguage(String langcode) {
		String sql="select * from tb_meta_language where code=?";
		return AcmrCubeDPFactor.getQuickQuery().getDataTableSql(sql,new String[]{langcode});
	}

	@Override
	public DataTable getCubeLanguageTbData(String tableName, String langcode) {
		String sql="select zdcode,ifcontext from tb_data_language where tbname=? and csort=?";
		// The table name is lowercased before it is compared with tbname.
		String[] parms=new String[]{tableName.toLowerCase(),langcode};
		return AcmrCubeDPFactor.getQuickQuery().getDataTableSql(sql,parms);
	}

	@Override
	public DataTable getCubeUnit() {
		String sql="select * from tb_basic_unit order by sortcode";
		return AcmrCubeDPFactor.getQuickQuery().getDataTableSql(sql);
	}

	@Override
	public DataTable getDataBase(String tbdatabase,String dbcode) {
		String sql="select * from  "+tbdatabase+" where code=?";
		return AcmrCubeDPFactor.getQuickQuery().getDataTableSql(sql,new String[]{dbcode});
	}

	@Override
	public DataTable getDataBases(String tbdatabase) {
		String sql="select * from  "+tbdatabase+" order by sortcode";
		return AcmrCubeDPFactor.getQuickQuery().getDataTableSql(sql);
	}
	

	@Override
	public DataTable getWeiduNodes(String tableName, String sortcode,
			String fsqlwhere, int fcount, int tcount) {
		// row_number numbers the rows from 1 in sortcode order, and the outer query keeps rownum
		// in the range (fcount, tcount]. For example, fcount 20 and tcount 40 return rows 21 to
		// 40.
		String sql="select row_number() over (order by "+sortcode+") as rownum, * from "+tableName+" where 1=1";
		if(!fsqlwhere.equals("")){
			sql+=" and ("+fsqlwhere+")";
		}
		sql="select * from ("+sql+") d1 where rownum>"+fcount+" and rownum<="+tcount;
		return AcmrCubeDPFactor.getQuickQuery().getDataTableSql(sql);
	}

	@Override
	public DataTable getWeidus(String tbweidu, String dbcode) {
		String sql="select * from  "+tbweidu+" where dbcode=? order by sortcode";
		return AcmrCubeDPFactor.getQuickQuery().getDataTableSql(sql,new String[]{dbcode});
	}

	@Override
	public DataTable getWeiduNode(String tableName, String fcode, String code) {
		String sql="select * from "+tableName+" where 1=1 and "+fcode+" =?";
		return AcmrCubeDPFactor.getQuickQuery().getDataTableSql(sql,new String[]{code});
	}

	@Override
	public DataTable getCubeUnit(String code) {
		String sql="select * from tb_basic_unit where code=?";
		return AcmrCubeDPFactor.getQuickQuery().getDataTableSql(sql, new String[]{code});
	}

	@Override
	public DataTable getCubeUnit_SJ() {
		String sql="select * from tb_basic_unit_sj order by sort,sj,code";
		return AcmrCubeDPFactor.getQuickQuery().getDataTableSql(sql);
	}

	@Override
	public DataTable getHasDataWeiduList(String tableName, List<CubeWdVaules> listwhere,
			String sqlwhere, String wdcode) {
		String sql="select  "+wdcode+",count(*) count1 from "+tableName+" where 1=1 ";
		List<Object> parms=new ArrayList<Object>();
		// Each CubeWdVaules adds one condition. A list with one code gives "=?". Any other count
		// builds an IN list: codes [a,b,c] give ",?,?,?", and substring(1) trims this to "?,?,?".
		// An empty list also takes that branch, and substring(1) on the empty string then throws
		// StringIndexOutOfBoundsException.
		for(int i=0;i<listwhere.size();i++){
			CubeWdVaules wdValues=listwhere.get(i);
			String code=wdValues.getWdcode();
			List<String> values=wdValues.getCodes();
			if(values.size()!=1){
				String cond="";
				for(int j=0;j<values.size();j++){
					cond+=(",?");
					parms.add(values.get(j));
				}
				cond=code+" in ("+cond.substring(1)+") ";
				sql+=" and "+cond ;
			}else{
				sql+=" and "+code+" =? ";
				parms.add(values.get(0));
			}
		}
		if(!sqlwhere.equals("")){
			sql+=" and ("+sqlwhere+") ";
		}
		// The result has one row for each distinct wdcode value, with count1 holding the number of
		// matching rows for that value.
		sql+=" group by "+wdcode+" order by "+wdcode;
		return AcmrCubeDPFactor.getQuickQuery().getDataTableSql(sql, parms.toArray());
	}

	@Override
	public DataTable getSearchData(String tb, List<String> group, String sj,
			String sqlwhere) {
		String sql="";
		String cols="";
		for(int i=0;i<group.size();i++){
			cols+=","+group.get(i);
		}
		// For group [a,b], cols is ",a,b" and becomes "a,b". An empty group list makes
		// substring(1) throw.
		cols=cols.substring(1);
		// Each group row carries the largest value of the sj column within that group.
		sql="select max("+sj+") sj, "+cols+" from "+tb;
		if(!sqlwhere.equals("")){
			sql+=" where ("+sqlwhere+")";
		}
		sql+=" group by "+cols;
		return AcmrCubeDPFactor.getQuickQuery().getDataTableSql(sql);
	}



}
