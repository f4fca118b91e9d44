/*
 * Oracle storage for full-text search: deletes and writes per-subbase search data and
 * inverted-index rows, and reads the cname, synonym, default and index tables. Most calls run
 * single statements through AcmrCubeDPFactor.getQuickQuery(). Only createeIndex takes a DataQuery
 * connection and wraps its inserts in one transaction. getSearchRevTable scores the older fc index
 * inside SQL, while getSearchRevTableNew only fetches raw index rows for one term.
 */
package acmr.cubequery.dao.oracle;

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
 * oracle数据库实现类
 *
 */
public class OraCubeSearchDaoImpl implements ICubeSearchDao {

	@Override
	public  int delIndex(String indextable,String dbcode) {
		String sql1="delete from  "+indextable +" where dbcode=?";
		return AcmrCubeDPFactor.getQuickQuery().executeSql(sql1,new String[] {dbcode});
	}

	@Override
	public int delIndex(String dbcode) {
		String sql1="delete from  tb_search_new_data where dbcode=?";
		AcmrCubeDPFactor.getQuickQuery().executeSql(sql1,new String[] {dbcode});
		sql1="delete from  tb_search_new_inv_index where dbcode=?";
		AcmrCubeDPFactor.getQuickQuery().executeSql(sql1,new String[] {dbcode});
		// Returns the constant 2 for the two delete statements, not the number of rows removed.
		return 2;
	}
	/**
	 * 保存分词结果到索引表
	 */
	@Override
	public void createeIndex(String indextable,String dbcode, String wdcode,  String code,  String name, double weight, List<Fcresult> re) {
		DataQuery data1=AcmrCubeDPFactor.getDataQuery();
		List<Object> parms =new ArrayList<Object>();
		try {
			// All inserts for one name share this transaction. On SQLException it is rolled back
			// and the error is only printed, so the caller gets no exception. The finally block
			// releases the connection on every path.
			data1.beginTranse();
			for (int i=0;i<re.size();i++){
				Fcresult fc1=re.get(i);
				String sql1="insert into "+indextable+" (dbcode,wdcode,code,position,pcname,lencname,weight,createtime)";
				sql1+=" values(?,?,?,?,?,?,?,sysdate)";
				parms.clear();
				parms.add(dbcode);
				parms.add(wdcode);
				parms.add(code);
				parms.add(fc1.getPosition());
				parms.add(fc1.getPname());
				// lencname holds the length of the whole name, the same for every term row of this
				// call.
				parms.add(name.length());
				parms.add(weight);
				data1.executeSql(sql1, parms.toArray());
			}
			data1.commit(); 
		} catch (SQLException e) {
			data1.rollback();
			e.printStackTrace();
		} finally {
			data1.releaseConnl();
		}

	}


	@Override
	public DataTable getAllCt() {
		String sql1="select * from tb_search_ct order by cname";
		return AcmrCubeDPFactor.getQuickQuery().getDataTableSql(sql1);	
	}
	
	
	
	@Override
	public DataTable getAllCtNew() {
		String sql1="select * from tb_search_new_ct order by cname";
		return AcmrCubeDPFactor.getQuickQuery().getDataTableSql(sql1);	
	}

	
	@Override
	public void addSearchData(CubeSearchData csd1) {
		String sql1="insert into tb_search_new_data (code,dbcode,keycode,sj) values(?,?,?,?)";
		String sql2="insert into tb_search_new_inv_index(pname,dbcode,code,cname,sort,position,weight,length)";
		sql2+=" values(?,?,?,?,?,?,?,?)";
		//保存数据
		List<Object> args=new ArrayList<Object>();
		args.add(csd1.getCode());
		args.add(csd1.getDbcode());
		args.add(csd1.getKeycode());
		args.add(csd1.getSj());
		AcmrCubeDPFactor.getQuickQuery().executeSql(sql1,args.toArray());
		//保存倒排索引表
		for (int i=0;i<csd1.getInvtb().size();i++){
			args.clear();
			CubeSearchIndex i1=csd1.getInvtb().get(i);
			args.add(i1.getPname());
			args.add(csd1.getDbcode());
			args.add(csd1.getCode());
			args.add(i1.getCname());
			args.add(i1.getSort());
			args.add(i1.getPosition());
			args.add(i1.getWeight());
			args.add(i1.getLength());
			AcmrCubeDPFactor.getQuickQuery().executeSql(sql2,args.toArray());
		}
	}


	//获得所有的同义词
	@Override
	public DataTable getAllNewSynon() {
		String sql1="select * from tb_search_new_synonym";
		return AcmrCubeDPFactor.getQuickQuery().getDataTableSql(sql1);	
	}
	
	//获得默认的维度和默认值
	@Override
	public DataTable getSearchDefault(String dbcode) {
		String sql1="select * from tb_search_new_default where dbcode=?";
		return AcmrCubeDPFactor.getQuickQuery().getDataTableSql(sql1,new String[] {dbcode});	
	}

	//老版本的算法
	@Override
	public DataTable getSearchRevTable(List<Fcresult> re){
		String sql1="";
		List<Object> parms=new ArrayList<Object>();
		for (int i=0;i<re.size();i++){
			Fcresult r1=re.get(i);
			String pname1=r1.getPname();
			String sort1=r1.getSort();
			double w1=r1.getWeight();
			int p1=r1.getPosition();
			// For each term, po is the squared distance between the stored position and the term's
			// position (5 against 7 gives 4). RANK is the term weight times the stored WEIGHT,
			// halved when wdcode differs from the term's sort: weight 2 and WEIGHT 3 give 6 on a
			// match and 3 otherwise.
			String sql2="select dbcode,wdcode,code,"+
			"power(position-?,2) po,lencname,"
				+"? *(case when wdcode=? then 1 else 0.5 end) * WEIGHT RANK"
				+" from tb_search_fc_index where ";
			parms.add(p1);
			parms.add(w1);
			parms.add(sort1);
			
			// Terms of sort 'other' match any pcname that starts with the term; all other terms
			// need an exact match.
			if (sort1.equals("other")){
				sql2+=" pcname like ?";
				parms.add(pname1+"%");
			}else {
				sql2+=" pcname = ?";
				parms.add(pname1);
			}
			sql1+=" union all "+sql2;		
		}
		// Removes the leading ' union all ' (11 characters). An empty term list makes this throw
		// StringIndexOutOfBoundsException.
		sql1=sql1.substring(11);
		// Sums RANK per (dbcode, wdcode, code). PRANK is the root of the summed po plus
		// max(lencname)*0.0001, except for wdcode 'sj'. Ties in rank therefore go first to closer
		// positions, then to shorter names.
		sql1="select dbcode,wdcode,code "
				+",sum(rank) as RANK,round(sqrt(sum(po)),2)"
				+"+(case when wdcode='sj' then 0 else max(lencname) end)*0.0001 as PRANK"
				+" from ("+sql1+") t1 group by dbcode,wdcode,code"
				+" order by rank desc,prank ";
		//限制返回条数
		sql1="select * from ("+sql1+") t2 where rownum<=100000";
		
		return AcmrCubeDPFactor.getQuickQuery().getDataTableSql(sql1,parms.toArray());	
	}
	
	//新版本的算法
	@Override
	public DataTable getSearchRevTableNew(String pname,String dbcode){
		String sql1="select * from tb_search_new_inv_index where ROWNUM<10000 and pname=?";
		String[] parms;
		// An empty dbcode searches every subbase. ROWNUM<10000 caps the result at 9999 rows.
		if (!dbcode.equals("")){
			sql1+=" and dbcode=?";
			parms=new String[] {pname,dbcode};
		} else {
			parms=new String[] {pname};
		}
		return AcmrCubeDPFactor.getQuickQuery().getDataTableSql(sql1,parms);	
	}

	
	//根据关键词查询数据
	@Override
	public DataTable getSearchData(String code) {
		String sql1="select * from tb_search_new_data where code=?";
		return AcmrCubeDPFactor.getQuickQuery().getDataTableSql(sql1,new String[] {code});
	}

}
