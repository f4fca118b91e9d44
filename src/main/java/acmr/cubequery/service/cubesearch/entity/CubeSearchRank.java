/*
 * A pair of scores, rank and prank, that add together part by part, so the combination sums in the
 * Cartesian-product search can be ranked.
 */
package acmr.cubequery.service.cubesearch.entity;

import acmr.util.ISumable;

/**
 * <p>标题: CubeSearchRank</p>
 */
public class CubeSearchRank implements ISumable<CubeSearchRank>{
	private double douRank;
	private double douPrank;
	public CubeSearchRank(){
		douRank=0;
		douPrank=0;
	}
	public CubeSearchRank(double rank,double prank){
		douRank=rank;
		douPrank=prank;
	}
	public double getRank() {
		return douRank;
	}
	public void setRank(double douRank) {
		this.douRank = douRank;
	}
	public double getPrank() {
		return douPrank;
	}
	public void setPrank(double douPrank) {
		this.douPrank = douPrank;
	}
	/**
	 * A higher rank sorts first: (3,1) against (2,5) returns -1. When ranks are equal, a lower
	 * prank sorts first: (3,1) against (3,2) returns -1.
	 */
	@Override
	public int compareTo(CubeSearchRank o) {
		int result=0;
		if(this.douRank>o.douRank){result=-1;}
		if(this.douRank<o.douRank){result=1;}
		if(result==0){
			if(this.douPrank>o.douPrank){result=1;}
			if(this.douPrank<o.douPrank){result=-1;}
		}
		return result;
	}
	/**
	 * Returns a new object, so neither this object nor o is changed. (1,2) plus (3,4) gives (4,6).
	 */
	@Override
	public CubeSearchRank SumTo(CubeSearchRank o) {
		CubeSearchRank copy = new CubeSearchRank();
		copy.douRank=this.douRank+o.douRank;
		copy.douPrank=this.douPrank+o.douPrank;
		return copy;
	}
	public String toString(){
		return douRank+","+douPrank;
	}
	public CubeSearchRank clone(){
		CubeSearchRank copy = new CubeSearchRank();
		copy.douPrank=this.douPrank;
		copy.douRank=this.douRank;
		return copy;
	}
}
