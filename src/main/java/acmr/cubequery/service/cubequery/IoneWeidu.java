/*
 * Describes a dimension whose nodes form a tree addressed by string codes. The property accessors
 * hold the dimension's own metadata, such as its table and column settings. The node methods
 * answer lookups, child lists, keyword searches, ancestor paths and parents. In WeiduIndex,
 * InitWork must run before the node methods, since it fills the map they read.
 */
package acmr.cubequery.service.cubequery;

import acmr.cubequery.service.cubequery.entity.CubeNode;

import java.util.ArrayList;
import java.util.Map;

/**
 * 维度对象接口
 * <p>1、getNode(code)能够得到每个节点的数据
 * <p>2、也能返回每个节点的所有子节点code
 * <p>3、能够保证维度的排序
 *
 */
public interface IoneWeidu  {

	String getDbcode();

	String getCode();
	void setCode(String ziduan);

	String getName() ;
    void setName(String ziduan);

	int getFsort();
    void setFsort(int ziduan);

	String getFtable();
    void setFtable(String ziduan);

	String GetFdatacode();
    void setFdatacode(String ziduan);

	String getFcode();
    void setFcode(String ziduan);

	String getFname();
    void setFname(String ziduan);

	String getFcname();
    void setFcname(String ziduan);

	String getFunit() ;
    void setFunit(String ziduan);

	String getFdotcount() ;
    void setFdotcount(String ziduan);

	String getFmemo() ;
    void setFmemo(String ziduan);

	String getFexp() ;
    void setFexp(String ziduan);

	boolean getIsshowcode();
    void setIsshowcode(boolean ziduan);

	String getFtag() ;
    void setFtag(String ziduan);
	
    /**
     * 搜索权重列
     * @return
     */
	String getFsearchWeight() ;
    void setFsearchWeight(String ziduan);
    
	String getFsortcode();
    void setFsortcode(String ziduan);
    
    String getFifdata();
    void setFifdata(String ziduan);

	int getWeiclass();
    void setWeiclass(int ziduan);

	String getFweiclasscode();
    void setFweiclasscode(String ziduan);
    
    String getFotherwhere();
    void setFotherwhere(String ziduan);

	/**
	 * 根据节点编号，得到节点属性
	 * @param code
	 * @return
	 */
    CubeNode getNode(String code);

	/**
	 * 根据父节点，得到子节点信息
	 * @param parentcode
	 * @return
	 */
    ArrayList<CubeNode> getsubNode(String parentcode);
    
    /**
     * 根据关键词，查找相关节点。
     * @param lesskey
     * @return
     */
    ArrayList<CubeNode> FindNode(String lesskey);
    
	/**
	 * WeiduIndex's copy gives the new object its own map, which holds the same node objects.
	 */
	IoneWeidu copy();
	
	void InitWork();
	
    /**
     * 返回该节点的父节点链code，以‘/’分开
     * @return
     */
	String getTreePath(String code);

	/**
	 * 返回全部节点Map
	 * @return
	 */
	public Map<String, ?> getNodeMaps();
	
	/**
	 * WeiduIndex returns the first parent code, or an empty string for an unknown code.
	 */
	String getParent(String code);
}
