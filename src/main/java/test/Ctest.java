/*
 * Fetches sub-nodes from the CubeQuerySev instance for fixed arguments and prints each node's
 * toString through PubInfo.printStr.
 */
package test;

import acmr.cubequery.service.CubeQuerySev;
import acmr.cubequery.service.cubequery.entity.CubeNode;
import acmr.util.PubInfo;

import java.util.ArrayList;

public class Ctest {

	public static void main(String[] args) {
		 CubeQuerySev cube=acmr.cubequery.service.CubeQuerySev.CCubeDaoFactor.getInstance();	
		 ArrayList<CubeNode> list=cube.getWeiSubNodes("cuscxnd","sj", "FIRST5");	
		 for(int i=0;i<list.size();i++)PubInfo.printStr(list.get(i).toString());
	}

}
