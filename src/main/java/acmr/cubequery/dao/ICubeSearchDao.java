package acmr.cubequery.dao;

import acmr.cubequery.service.cubesearch.createindexnew.entity.CubeSearchData;
import acmr.cubequery.service.cubesearch.mlsw.Fcresult;
import acmr.util.DataTable;

import java.util.List;

/**
 * 检索
 *
 */
public interface ICubeSearchDao {
	
	
	/**
	 * 删除指定子库的检索数据和倒排索引
	 * @param dbcode 子库代码
	 */
	public int delIndex(String dbcode);
	//删除索引表中指定子库的索引
	public int delIndex(String indextable,String dbcode);
	/**
	 * 保存检索表的索引
	 * @param indextable  数据索引表
	 * @param dbcode  数据库代码
	 * @param wdcode  维度代码
	 * @param code      数据编码
	 * @param name     维度需要分词的名字
	 * @param re       分词情况
	 */
	public void  createeIndex(String indextable,String dbcode,String wdcode,String code,String name,double weight,List<Fcresult> re);

   /**获得所有的cname词
	 * @return cname表
	 */
	public DataTable getAllCt();
  //老版本的算法
	/**获得倒排索引表
	 * @param re 分词结果
	 * @return 倒排索引
	 */
	public DataTable getSearchRevTable(List<Fcresult> re);
	
	//新版本的算法
	/**获得所有的cname词
	 * @return cname表
	 */
	public DataTable getAllCtNew();
	
	/**根据关键词查询数据
	 * @param code 代码编码
	 * @return 关键词匹配的数据
	 */
	public DataTable getSearchData(String code);
	/**获得默认的维度和默认值
	 * @param dbcode 子库代码
	 * @return  默认的维度和默认值
	 */
	public DataTable getSearchDefault(String dbcode);
	
	
	
	/**保存数据
	 * @param csd1 数据记录
	 */
	public void addSearchData(CubeSearchData csd1);
	
	/**查询表
	 * @param pname 前缀 
	 * @param dbcode 子库代码 
	 * @return  表
	 */
	public DataTable getSearchRevTableNew(String pname, String dbcode);
	
	/**
	 * 获得全部的同义词
	 * @return 同义词库
	 */
	public DataTable getAllNewSynon();
}
