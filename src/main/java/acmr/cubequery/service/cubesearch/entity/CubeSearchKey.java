/*
 * Identifies a member by database, dimension and member code, and sorts keys by that member's
 * sortcode.
 */
package acmr.cubequery.service.cubesearch.entity;

import acmr.cubequery.service.CubeQuerySev;
import acmr.cubequery.service.cubequery.entity.CubeNode;

/**
 * <p>标题: CubeSearchKey</p>
 */

public class CubeSearchKey implements Comparable<CubeSearchKey>{
	private String strDbcode;
	private String strWdcode;
	private String strCode;
	private Integer sortcode;
	public CubeSearchKey(){
		strDbcode="";
		strWdcode="";
		strCode="";
	}
	/**
	 * Looks up the member through the CubeQuerySev instance. If the member is not found, sortcode
	 * is 20000, which places unknown members after any with a smaller sortcode.
	 */
	public CubeSearchKey(String db,String wd,String code){
		strDbcode=db;
		strWdcode=wd;
		strCode=code;
		CubeQuerySev cube = CubeQuerySev.CCubeDaoFactor.getInstance("");
		CubeNode node = cube.getWeiNode(db, wd, code);
		if(node!=null)
		{
			sortcode=node.getSortcode();
		}else{
			sortcode=20000;
		}
	}
	public String getDbcode() {
		return strDbcode;
	}
	public void setDbcode(String strDbcode) {
		this.strDbcode = strDbcode;
	}
	public String getWdcode() {
		return strWdcode;
	}
	public void setWdcode(String strWdcode) {
		this.strWdcode = strWdcode;
	}
	public String getCode() {
		return strCode;
	}
	public void setCode(String strCode) {
		this.strCode = strCode;
	}
	public String toString(){
		return new StringBuilder(" ").append(strDbcode).append(" ").append(strWdcode).append(" ").append(strCode).toString();
	}
	/**
	 * Compares sortcode only, so two different members with the same sortcode compare as 0. Keys
	 * built with the no-argument constructor have no sortcode.
	 */
	@Override
	public int compareTo(CubeSearchKey o) {
		return sortcode.compareTo(o.sortcode);
	}
}
