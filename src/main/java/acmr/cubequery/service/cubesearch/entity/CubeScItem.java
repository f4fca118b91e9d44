/*
 * One cube search hit. It holds codes, a maximum-time string, a parent name, a sort string, a
 * position, two rank values, and a list of FcresultNew entries. Key() returns code, which makes
 * the item addressable by code in keyed collections. compareTo puts the highest rank first and
 * uses rank2 to break ties.
 */
package acmr.cubequery.service.cubesearch.entity;

import acmr.cubequery.service.cubesearch.mlswnew.FcresultNew;
import acmr.util.IKeyible;

import java.util.ArrayList;
import java.util.List;

public class CubeScItem implements IKeyible,Comparable<CubeScItem> {

	private String code ;
	private String dbcode ;
	
	private String keycode;
	
	private String maxsj;
	
	
	/**
	 * Copies every field. The fcs list is new, but it holds the same FcresultNew objects, so
	 * adding to the copy's list leaves this one unchanged.
	 */
	public CubeScItem copy(){
		CubeScItem ci=new CubeScItem();
		ci.code=code;
		ci.dbcode=dbcode;
		ci.keycode=keycode;
		ci.maxsj=maxsj;
		ci.pname=pname;
		ci.sort=sort;
		ci.postion=postion;
		ci.rank=rank;
		ci.rank2=rank2;
		for(int i=0;i<this.fcs.size();i++){
			ci.fcs.add(fcs.get(i));
		}
		return ci;
	}
	
	
	//排序值
	private double rank2;
	
	public double getRank2() {
		return rank2;
	}

	public void setRank2(double rank2) {
		this.rank2 = rank2;
	}

	public String getMaxsj() {
		return maxsj;
	}

	public void setMaxsj(String maxsj) {
		this.maxsj = maxsj;
	}

	public String getKeycode() {
		return keycode;
	}

	public void setKeycode(String keycode) {
		this.keycode = keycode;
	}

	public String getDbcode() {
		return dbcode;
	}

	public void setDbcode(String dbcode) {
		this.dbcode = dbcode;
	}

	private List<FcresultNew> fcs=new ArrayList<FcresultNew>();
	
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}


	public String getPname() {
		return pname;
	}

	public void setPname(String pname) {
		this.pname = pname;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public int getPostion() {
		return postion;
	}

	public void setPostion(int postion) {
		this.postion = postion;
	}

	public double getRank() {
		return rank;
	}

	public void setRank(double rank) {
		this.rank = rank;
	}

	private String pname;
	private String sort ;
	private int postion;
	private double rank;
	
	public List<FcresultNew> getFcs() {
		return fcs;
	}

	public void addfc(FcresultNew e){
		fcs.add(e);
	}
	
	public String toString(){
		String text=code;
		text+=" "+dbcode+"  "+rank;
		return text;
	}

	public String Key() {
		return code;
	}

	/**
	 * Rank is compared in descending order: rank 5 against rank 3 returns -1, so 5 sorts first.
	 * When ranks are equal, rank2 is compared in ascending order: rank2 1 against 2 returns -1. A
	 * null argument returns -1, placing this item before it.
	 */
	@Override
	public int compareTo(CubeScItem o) {
		if(o==null)return -1;
		
		double c= this.rank-o.rank;
		if(c>0)return -1;
		if(c<0)return 1;
		
		c= this.rank2-o.rank2;
		if(c>0)return 1;
		if(c<0)return -1;
		
		return 0;
	}

	
}
