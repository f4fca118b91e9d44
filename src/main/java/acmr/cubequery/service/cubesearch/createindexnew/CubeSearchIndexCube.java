/*
 * Builds the newer search index for one database. The constructor loads fixed values for
 * dimensions the cube itself lacks. CreateIndex then deletes the database's old index, reads one
 * row per statement, turns each row into a CubeSearchData carrying an inverted index of segmented
 * member names plus the fixed values, and stores rows whose first column is not empty. State and
 * progress go into the CubeSearchInfo passed in, which the indexer exposes while the build runs.
 */
package acmr.cubequery.service.cubesearch.createindexnew;

import acmr.cubequery.dao.CubeInputDao;
import acmr.cubequery.dao.ICubeSearchDao;
import acmr.cubequery.service.CubeQuerySev;
import acmr.cubequery.service.cubequery.entity.CubeNode;
import acmr.cubequery.service.cubequery.entity.CubeWdCodes;
import acmr.cubequery.service.cubequery.entity.CubeWdValue;
import acmr.cubequery.service.cubequery.entity.CubeWeidu;
import acmr.cubequery.service.cubesearch.createindexnew.entity.CubeSearchData;
import acmr.cubequery.service.cubesearch.createindexnew.entity.CubeSearchInfo;
import acmr.cubequery.service.cubesearch.mlswnew.FcMlsw_Rev;
import acmr.cubequery.service.cubesearch.mlswnew.FcresultNew;
import acmr.util.DataTable;
import acmr.util.DataTableRow;
import acmr.util.ListHashMap;
import acmr.util.PubInfo;

import java.util.ArrayList;
import java.util.List;

public class CubeSearchIndexCube {
	private CubeSearchInfo info;
	private String dbcode;
	private CubeQuerySev cube;
	ICubeSearchDao searchdao;
	//定义其它定值维度的值
	private ListHashMap<CubeWdValue> othervalues;
	
	public CubeSearchIndexCube(CubeSearchInfo info1)
	{
		this.dbcode=info1.getDbcode();
		this.cube=CubeQuerySev.CCubeDaoFactor.getInstance();
		this.searchdao=CubeInputDao.CubeDaoFator.getInstance().getCubsearchdao();
		this.info=info1;
		// Must run after cube and searchdao are set, since it queries both.
		getdefaultvalues();
	}
	
	//初始化要定值的其它维度值
	private void getdefaultvalues()
	{
		// Only the first row's defaultvalue column is read; with no rows, no fixed values are
		// added.
		DataTable defaultTable= searchdao.getSearchDefault(dbcode);
		othervalues=new ListHashMap<CubeWdValue>();
		if(defaultTable.getRows().size()>0)
		{
			String defaultValue=defaultTable.getRows().get(0).getString("defaultvalue");
			// The value holds code:value pairs joined by "||", e.g. "a:1||b:2" yields a with 1 and
			// b with 2.
			String[] pairs = defaultValue.split("\\|\\|");
			for(int i=0;i<pairs.length;i++)
			{
				String[] pair = pairs[i].split(":");
				String wdcode=pair[0];
				String wdvalue=pair[1];
				othervalues.add(new CubeWdValue(wdcode,wdvalue));
			}
		}
		//库中已有的维度不再作为定值维度
		ArrayList<CubeWeidu> wds=cube.getWeiduList(dbcode);
		// If the cube has dimension a, the example above keeps only b with 2, so a dimension is
		// never indexed both from a data column and as a fixed value.
		for(int i=0;i<wds.size();i++)
		{
			String wdcode=wds.get(i).getCode();
			if(othervalues.containsKey(wdcode))
				othervalues.remove(wdcode);
		}
		
	}
	
	/**
	 * 创建索引
	 */
	public void  CreateIndex()
	{
		info.setState(300);
		// The old index is deleted before any new row is written, so a failure midway leaves this
		// database with only the rows written so far.
		try {
			//删除原有索引
			delindex();
			//从库中获取数据
			DataTable dataTable = cube.getSearchData(dbcode);
			//遍历查询到的所有语句
			int size=dataTable.getRows().size();
			// The total is the row count, and current ends at that count minus one; e.g. 5 rows
			// show 0 to 4.
			info.setZongcount(size);
			//创建新的索引
			for(int i=0;i<size;i++)
			{
				//将总体的数据导入，供前台获取进度
				info.setCurrent(i);
				//处理每一条语句
				CubeSearchData cd=dowithSearchInvIndex(dataTable.getRows().get(i));		
				// Column 0 holds the time value; rows where it is empty are not stored.
				if(!cd.getSj().equals(""))//无实际数据的索引直接过滤掉。
				{
					searchdao.addSearchData(cd);
				}
				
			}
			PubInfo.printStr("OK");
			info.setState(200);
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception from the deletion or from any row ends this database's build with 502,
			// and the indexer loop moves on to the next database.
			info.setState(502);
		}
	}
	/**
	 * 将每一句中的每一个维度成员查找到道里索引，并将其封装为倒序索引结构
	 * @param dr
	 * @return
	 */
	private  CubeSearchData dowithSearchInvIndex(DataTableRow dr)
	{
		ArrayList<CubeWeidu> wds = cube.getWeiduList(dbcode);//获取维度
		// Column 0 is the time value, so member columns start at 1.
		int fieldIndex=1;
		String keycode="";
		CubeSearchData cd=new CubeSearchData();
		String sj = dr.getString(0);
		CubeWdCodes where =new CubeWdCodes();
		//先处理实际表中的维度
		for(int i=0;i<wds.size();i++)
		{
			// Dimensions with isIfsj true take no column and add no entries, so only the others
			// advance fieldIndex, keeping the column order matched to the dimension order.
			if(wds.get(i).isIfsj())//真实维度
			{
				
			}
			else//定义维度
			{
				String wdcode= wds.get(i).getCode();
				String wdvalue=dr.getString(fieldIndex++);
				// With dimensions a and b holding x and y, keycode becomes "_a x_b y"; the
				// substring below drops the leading underscore and prefixes the database code.
				keycode+="_"+wdcode+" "+wdvalue;//维度的名称部分
				String wdname=getNodeName(wdcode,wdvalue);//维度的具体内容
				where.Set(wdcode, wdvalue);
				List<FcresultNew> re = getInvtb(wdname);
				for(int j=0;j<re.size();j++)
				{
					FcresultNew result=re.get(j);
					if(result.isIfdel())//为否定词的情况
					{
						//不导入
					}
					else//正常词的情况
					{
						acmr.cubequery.service.cubesearch.createindexnew.entity.CubeSearchIndex e = new acmr.cubequery.service.cubesearch.createindexnew.entity.CubeSearchIndex();
						e.setCname(result.getCname());
						e.setPname(result.getPname());
						e.setPosition(result.getPosition());
						e.setSort(wdcode);
						e.setWeight(1);
						// Length is that of the joined member names, not of the single segment.
						e.setLength(wdname.length());
						cd.addindex(e);
					}
				
				}
			}
		}
		keycode=dbcode+":"+keycode.substring(1);
		cd.setKeycode(keycode);//该语句的关键字（查重用）
		// Equal keycodes give equal codes, so the same dimension combination always maps to the
		// same key.
		cd.setCode(PubInfo.getHASHcode(keycode));//生成主键	
		cd.setSj(sj);//语句对应的时间维度
		cd.setDbcode(dbcode);//库编号
		
		//定值处理其它维度
		for(int i=0;i<othervalues.size();i++)
		{
			String wdcode= othervalues.get(i).getWdcode();
			String wdvalue=othervalues.get(i).getValuecode();
			// Fixed values are segmented as the raw value code, not as a looked-up node name.
			List<FcresultNew> re = getInvtb(wdvalue);
			for(int j=0;j<re.size();j++)
			{
				FcresultNew result=re.get(j);
				if(result.isIfdel())//为否定词的情况
				{
					//不导入
				}
				else//正常词的情况
				{
					acmr.cubequery.service.cubesearch.createindexnew.entity.CubeSearchIndex e = new acmr.cubequery.service.cubesearch.createindexnew.entity.CubeSearchIndex();
					e.setCname(result.getCname());
					e.setPname(result.getPname());
					e.setPosition(result.getPosition());
					e.setSort(wdcode);
					e.setWeight(1);
					e.setLength(wdvalue.length());
					cd.addindex(e);
				}
			
			}
		}
		return cd;
	}
	
	/**
	 * 获取维度节点的内容部分
	 * @param wdcode
	 * @param code
	 * @return
	 */
	private String getNodeName(String wdcode,String code)
	{
		// A value can name several members joined by "&"; e.g. "01&02" with names A and B gives
		// "A_B", codes with no node are skipped, and if none is found the result is "".
		String[] codes=code.split("&");
		String nodeNames="";
		for(int i=0;i<codes.length;i++)
		{
			CubeNode node= cube.getWeiNode(dbcode, wdcode, codes[i]);
			if(node!=null)
				nodeNames+="_"+node.getCname();
			
		}	
		if(nodeNames.length()>0)
			nodeNames=nodeNames.substring(1);
		return nodeNames;
	}
	
	
	/**
	 * 删除原有的索引
	 */
	private void delindex()
	{
		searchdao.delIndex(dbcode);
	}
	/**
	 * 获取字符串的分词结果
	 * @param s
	 * @return
	 */
	private List<FcresultNew> getInvtb(String s)
	{
		// Segmentation goes through the shared segmenter instance.
		FcMlsw_Rev mlsw=FcMlsw_Rev.CMlsw_RevFactor.getInstance();
		return mlsw.Mlsw_Rev(s);
	}
	
	public static void main(String[] args)
	{
		
		// Runs one database's build directly on the calling thread, outside the indexer's lock and
		// status object.
		CubeSearchInfo info1=new CubeSearchInfo();
		info1.setDbcode("qqict");
		CubeSearchIndexCube cs=new CubeSearchIndexCube(info1);
		cs.CreateIndex();
	}
}
