/*
 * Builds the search index for one database: it clears that database's rows from the index table,
 * then walks each dimension's nodes, segments the search name of each node of sort "1" or "2", and
 * writes the segments with the node's weight. Progress per dimension is recorded in the
 * CubeSearchInfo passed in, which the indexer's status object exposes while the build runs.
 */
package acmr.cubequery.service.cubesearch.createindex;

import acmr.cubequery.dao.CubeInputDao;
import acmr.cubequery.service.CubeQuerySev;
import acmr.cubequery.service.cubequery.entity.CubeWeidu;
import acmr.cubequery.service.cubequery.entity.ISearchNode;
import acmr.cubequery.service.cubesearch.createindex.entity.CubeSearchInfo;
import acmr.cubequery.service.cubesearch.createindex.entity.CubeWdSearchInfo;
import acmr.cubequery.service.cubesearch.mlsw.FcMlsw_Rev;
import acmr.cubequery.service.cubesearch.mlsw.Fcresult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CubeSearchIndexCube {
	private CubeSearchInfo info;
	private String dbcode;
	/**
	 * The same table name is handed to the DAO for both deletion and insertion.
	 */
	private String indextable="TB_SEARCH_FC_INDEX"; //默认的搜索索引库
	private ISearchNode currentnode;
	
	public CubeSearchIndexCube(CubeSearchInfo info1)
	{
		this.dbcode=info1.getDbcode();
		this.info=info1;
	}
	
	/**
	 * 获取当前执行到的节点
	 * @return
	 */
	public ISearchNode getCurrentnode()
	{
		return currentnode;
	}
	
	/**
	 * 删除原有的索引
	 */
	public void delIndex()
	{
		CubeInputDao.CubeDaoFator.getInstance().getCubsearchdao().delIndex(indextable,dbcode);
	}
	
	/**
	 * 创建索引
	 */
	public void CreateIndex()
	{
		// A new list replaces any dimension progress left from an earlier build.
		List<CubeWdSearchInfo> winfolist=new ArrayList<CubeWdSearchInfo>();
		info.setWeidus(winfolist);
		CubeQuerySev querySev= CubeQuerySev.CCubeDaoFactor.getInstance();
		ArrayList<CubeWeidu> weiduList = querySev.getWeiduList(dbcode);
		for(int i=0;i<weiduList.size();i++)
		{
			String wdCode=weiduList.get(i).getCode();
			//获取维度下的所有节点
			Map<String,?> indexMaps=querySev.getIndexMaps(dbcode, wdCode);	
			
			CubeWdSearchInfo wdInfo=new CubeWdSearchInfo();
			wdInfo.setWdcode(wdCode);
			wdInfo.setWdname(weiduList.get(i).getName());
			wdInfo.setZcount(indexMaps.size());
			// -1 means no node has been reached yet in this dimension.
			wdInfo.setCurcount(-1);
			winfolist.add(wdInfo);
			
			int count=-1;
			for(String key:indexMaps.keySet())
			{
				ISearchNode node = (ISearchNode) indexMaps.get(key);
				String sort=node.getNodesort();
				// The counter ends at the map size minus one; e.g. 3 nodes show 0, 1, 2.
				count++;
				wdInfo.setCurcount(count);
				//只有节点类型为1或2的节点加入搜索库中
 				if(sort.equals("1")||sort.equals("2"))
				{
					// Nodes of other sorts still advance the counter but are not written, so
					// curcode and curname show the last indexed node.
					wdInfo.setCurcode(node.getCode());
					wdInfo.setCurname(node.getSearchName());
					CreateIndex(wdCode,node.getCode(),node.getSearchName(),node.getSearchweight());
				}						
			}
		}
	}
	
	/**
	 * 创建索引
	 * @param wdcode
	 * @param code
	 * @param name
	 * @param weight
	 */
	void CreateIndex(String wdcode,String code,String name,double weight)
	{
		FcMlsw_Rev mlsw=FcMlsw_Rev.CMlsw_RevFactor.getInstance();
		// The segments are stored together with the node's code, name and weight.
		List<Fcresult> re = mlsw.Mlsw_Rev(name);
		//更新索引库
		CubeInputDao.CubeDaoFator.getInstance().getCubsearchdao().createeIndex(indextable,dbcode,wdcode,code,name,weight,re);
		
	}
}
