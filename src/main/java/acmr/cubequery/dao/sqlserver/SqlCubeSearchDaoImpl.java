/*
 * Maintains and reads the search index tables: it deletes rows by dbcode, writes token and
 * inverted-index rows, and runs ranked lookups over the token table. createeIndex writes through
 * its own DataQuery inside one transaction, while addSearchData runs each insert separately
 * through the shared quick query. getSearchRevTable joins one subquery per token with union all,
 * then sums each token's contribution for every dbcode, wdcode and code.
 */
package acmr.cubequery.dao.sqlserver;

import acmr.cubequery.dao.AcmrCubeDPFactor;
import acmr.cubequery.dao.ICubeSearchDao;
import acmr.cubequery.service.cubesearch.createindexnew.entity.CubeSearchData;
import acmr.cubequery.service.cubesearch.createindexnew.entity.CubeSearchIndex;
import acmr.cubequery.service.cubesearch.mlsw.Fcresult;
import acmr.data.DataQuery;
import acmr.util.DataTable;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Sql 数据库实现
 */
public class SqlCubeSearchDaoImpl implements ICubeSearchDao
{
	@Override
	public int delIndex(String indextable,String dbcode){
		String sql="delete from  "+indextable+" where dbcode=?";
		// Returns whatever executeSql returns for the single delete.
		return AcmrCubeDPFactor.getQuickQuery().executeSql(sql, new String[]{dbcode});
	}
	
	@Override
	public int delIndex(String dbcode){
		String sql="delete from  tb_search_new_data where dbcode=?";
		 AcmrCubeDPFactor.getQuickQuery().executeSql(sql, new String[]{dbcode});
		 sql="delete from  tb_search_new_inv_index where dbcode=?";
		 AcmrCubeDPFactor.getQuickQuery().executeSql(sql, new String[]{dbcode});
		 // Returns the constant 2, the number of delete statements run, whatever the row counts
		 // were.
		 return 2;
	}
	
	@Override
	public void createeIndex(String indextable, String dbcode, String wdcode,
			String code, String name,double weight, List<Fcresult> results) {
		// A dedicated DataQuery is used so that every insert shares one transaction. The finally
		// block releases its connection after both success and failure.
		DataQuery query=AcmrCubeDPFactor.getDataQuery();
		List<Object> parms=new ArrayList<Object>();
		try {
			query.beginTranse();
			for(int i=0;i<results.size();i++){
				Fcresult result=results.get(i);
				String sql="insert into "+indextable+" (dbcode,wdcode,code,position,pcname,lencname,weight,createtime) values(?,?,?,?,?,?,?,getdate())";
				// The parameter list is reused for each row, so it is cleared first. Its order
				// must follow the column list. lencname gets name.length(), which is the same on
				// every row, and createtime comes from the server's getdate().
				parms.clear();
				parms.add(dbcode);
				parms.add(wdcode);
				parms.add(code);
				parms.add(result.getPosition());
				parms.add(result.getPname());
				parms.add(name.length());
				parms.add(weight);
				query.executeSql(sql, parms.toArray());
			}
			query.commit();
		} catch (SQLException e) {
			// Rolls back all rows inserted so far. The exception is printed and not rethrown, so
			// the caller sees a normal return.
			query.rollback();
			e.printStackTrace();
		}finally{
			 query.releaseConnl();
		}
		
	}
	@Override
	public DataTable getAllCt() {
		String sql="select * from tb_search_ct order by cname";
		return AcmrCubeDPFactor.getQuickQuery().getDataTableSql(sql);
	}
	
	@Override
	public DataTable getAllCtNew() {
		String sql="select * from tb_search_new_ct order by cname";
		return AcmrCubeDPFactor.getQuickQuery().getDataTableSql(sql);
	}
	
	@Override
	public void addSearchData(CubeSearchData data) {
		String sql1="insert into tb_search_new_data (code,dbcode,keycode,sj) values(?,?,?,?)";
		String sql2="insert into tb_search_new_inv_index(pname,dbcode,code,cname,sort,position,weight,length) values(?,?,?,?,?,?,?,?)";
		List<Object> args=new ArrayList<Object>();
		args.add(data.getCode());
		args.add(data.getDbcode());
		args.add(data.getKeycode());
		args.add(data.getSj());
		// The data row is inserted before its index rows. Each statement runs separately, so a
		// failure part way leaves the earlier rows in place.
		AcmrCubeDPFactor.getQuickQuery().executeSql(sql1, args.toArray());
		for(int i=0;i<data.getInvtb().size();i++){
			args.clear();
			CubeSearchIndex index=data.getInvtb().get(i);
			args.add(index.getPname());
			args.add(data.getDbcode());
			args.add(data.getCode());
			args.add(index.getCname());
			args.add(index.getSort());
			args.add(index.getPosition());
			args.add(index.getWeight());
			args.add(index.getLength());
			AcmrCubeDPFactor.getQuickQuery().executeSql(sql2, args.toArray());
		}
		
	}
	@Override
	public DataTable getSearchData(String code) {
		String sql="select * from tb_search_new_data where code=?";
		return AcmrCubeDPFactor.getQuickQuery().getDataTableSql(sql,new String[]{code});
	}
	
	@Override
	public DataTable getSearchRevTable(List<Fcresult> re) {
		String sql="";
		List<Object> parms=new ArrayList<Object>();
		for(int i=0;i<re.size();i++){
			Fcresult result=re.get(i);
			String pname=result.getPname();
			String sort=result.getSort();
			double weight=result.getWeight();
			int position=result.getPosition();
			// For each token, po is the squared distance between the stored position and the
			// token's position. RANK is the token weight times the stored WEIGHT, halved when
			// wdcode differs from the token's sort. Weight 2 with stored 3 gives 6 on a match and
			// 3 otherwise. Parameters go in as position, weight, sort, then pname.
			String part="select dbcode,wdcode,code,power(position-?,2) po,lencname,? *(case when wdcode=? then 1 else 0.5 end) * WEIGHT RANK from tb_search_fc_index where ";
			parms.add(position);parms.add(weight);parms.add(sort);
			// A sort of "other" matches pname as a prefix, and any other sort needs an exact
			// match.
			if(sort.equals("other")){
				part+=" pcname like ?";parms.add(pname+"%");
			}else{
				part+=" pcname = ?";parms.add(pname);
			}
			sql+=" union all "+part;
		}
		// strip the leading " union all "
		sql=sql.substring(11);
		// PRANK is the rounded square root of the summed po. Unless wdcode is 'sj', it also gets
		// max(lencname)*0.0001 as a small tiebreak. Squared distances 1 and 4 give sqrt(5)=2.24,
		// and lencname 4 makes it 2.2404. An empty token list makes the earlier substring(11)
		// throw.
		sql="select dbcode,wdcode,code ,sum(rank) as RANK,round(sqrt(sum(po)),2)+(case when wdcode='sj' then 0 else max(lencname) end)*0.0001 as PRANK from ("+sql+") t1 group by dbcode,wdcode,code ";
		sql="select  row_number() over(partition by dbcode,wdcode,code order by rank desc,prank ) rn,t2.* from ("+sql+") t2  ";
		// Keeps at most 2000 rows, highest summed rank first, with smaller PRANK first among equal
		// ranks.
		sql="select top 2000 * from ( "+sql+") t3 where rn=1 order by rank desc,prank";
		return AcmrCubeDPFactor.getQuickQuery().getDataTableSql(sql,parms.toArray());
	}

	@Override
	public DataTable getSearchRevTableNew(String pname, String dbcode) {
		String sql="select * from tb_search_new_inv_index where pname=?";
		String[] params;
		// An empty dbcode searches the inverted index across all databases.
		if(!dbcode.equals("")){
			sql+=" and dbcode=?";
			params=new String[]{pname,dbcode};
		}else{
			params=new String[]{pname};
		}
		
		return AcmrCubeDPFactor.getQuickQuery().getDataTableSql(sql,params);
	}
	
	@Override
	public DataTable getSearchDefault(String dbcode) {
		String sql="select * from tb_search_new_default where dbcode=?";
		return AcmrCubeDPFactor.getQuickQuery().getDataTableSql(sql,new String[]{dbcode});
	}
	
	@Override
	public DataTable getAllNewSynon() {
		String sql="select * from tb_search_new_synonym";
		return AcmrCubeDPFactor.getQuickQuery().getDataTableSql(sql);
	}
}
