package acmr.cubequery.dao;

import acmr.cubequery.service.cubequery.entity.CubeWdVaules;
import acmr.util.DataTable;

import java.util.List;

/**
 * 数据总览
 * 接口
 *
 */
public interface ICubeQueryDao {
	/**
	 * 获得数据子库列表信息
	 * @return 返回数据子库列表
	 */
	public DataTable getDataBases(String tbdatabase);
	/**
	 * 获得数据子库的基础信息
	 * @param dbcode 子库编码
	 * @return 子库基础信息
	 */
	public DataTable getDataBase(String tbdatabase,String dbcode);
	/**
	 * 获得子库的维度信息
	 * @param tbweidu 维度表名
	 * @param dbcode 子库编码
	 * @return 维度信息
	 */
	public DataTable getWeidus(String tbweidu,String dbcode);
	/**
	 * 获得子库中匹配结果最佳的数据
	 * @param wds 所有from中的列
	 * @param parms 查询参数
	 * @param fsqlwhere from的自定义条件  除了列外 用户借助代码 写的条件
	 * @return 匹配度最高的结果数据
	 */
	public DataTable getCubeData(String tb1,List<String> wds,List<String> parms,String fsqlwhere);
	
	/**日志表查询
	 * @param tb1 表名
	 * @param wds where条件字段名
	 * @param parms where条件参数
	 * @param fversion 需要排序的版本号所在字段
	 * @return 返回日志表查询结果
	 */
	public DataTable getCubeDataLog(String tb1,List<String> wds,List<String> parms,String fversion);
	
	/**
	 * 获得维度树节点的值
	 * @param tb1 表名
	 * @param sortcode 排序编码
	 * @param fsqlwhere from自定义的条件
	 * @param fcount 起始位置(不含)
	 * @param tcount 结束位置(含)
	 * @return 树节点的值
	 */
	public DataTable getWeiduNodes(String tb1,String sortcode,String fsqlwhere,int fcount,int tcount);
	/**
	 * 获得维度树节点的值 最多检索1000条
	 * @param tb1 表名
	 * @param fcode 代码字段
	 * @param fname 名称字段
	 * @param fcname 分词孙字段
	 * @param fsqlwhere from自定义的条件
	 * @return  树节点的值
	 */
	public DataTable FindWeiduNodes(String tb1,String fcode,String fname,String fcname,String fifdata, String fsqlwhere,String v);

	/**
	 * 获得指定维度节点的树值
	 * @param tb1 表名
	 * @param fcode 代码字段
	 * @param code 节点代码
	 * @return 节点的树值
	 */
	public DataTable getWeiduNode(String tb1,String fcode,String code);

	
	/**cube 使用单位
	 * @return 返回单位列表
	 */
	public DataTable getCubeUnit();
	
	/**cube 使用单位 时间格式单独 获得
	 * @return 返回单位列表信息
	 */
	public DataTable getCubeUnit_SJ();
	
	/**获得单位对象
	 * @param code 单位代码
	 * @return 单位对象
	 */
	public DataTable getCubeUnit(String code);
	
	/**获得指定语言环境表信息
	 * @param langcode 语言环境代码
	 * @return 指定语言环境 
	 */
	public DataTable getCubeLanguage(String langcode);
	/**
	 * 获得指定语言代码的数据
	 * @param tb1 表名
	 * @param langcode 语言代码
	 * @return 数据列表
	 */
	public DataTable getCubeLanguageTbData(String tb1,String langcode);
	
	/**
	 * 获得 有数据的维度指标列表
	 * @param tb1 表名
	 * @param listwhere 条件
	 * @param sqlwhere sql字符串 拼接条件
	 * @param wdcode  查询的维度项
	 * @return 维度指标列表
	 */
	public DataTable getHasDataWeiduList(String tb1,List<CubeWdVaules> listwhere,String sqlwhere,String wdcode);
	
	/**
	 * 获得检索查询
	 * @param tb 表名
	 * @param group 查询分组列
	 * @param sj 取最大值的时间字段
	 * @return 各分组的最大时间
	 */
	public DataTable getSearchData(String tb,List<String> group,String sj,String where);
	
}
