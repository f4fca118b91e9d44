/*
 * Puts the static CubeSearch routines behind an eagerly created singleton and caches the full
 * keyword search. SearchData runs segmentation, region filtering, table building and ranked cube
 * construction in order, then stores the outcome. Repeat calls with the same keyword, region value
 * and region map get the stored object.
 */
package acmr.cubequery.service;

import acmr.cache.acmrCache;
import acmr.cubequery.service.cubesearch.CubeSearch;
import acmr.cubequery.service.cubesearch.CubeSearchSortedWheres;
import acmr.cubequery.service.cubesearch.VoteinSortedDikaerjiLists;
import acmr.cubequery.service.cubesearch.dikaerji.DikaerjiSelNode;
import acmr.cubequery.service.cubesearch.dikaerji.SortedDikaerji;
import acmr.cubequery.service.cubesearch.entity.CubeSearchKey;
import acmr.cubequery.service.cubesearch.entity.CubeSearchRank;
import acmr.cubequery.service.cubesearch.mlsw.Fcresult;
import acmr.util.DataTable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CubeSearchSev{
	public static class CCubeSearchAPIFactor{
		private static CubeSearchSev instance=new CubeSearchSev();
		public static CubeSearchSev getInstance() {
			return instance;
		}
	}
	public List<Fcresult> MLSW_Rev(String keyword){
		return CubeSearch.Mlsw_Rev(keyword);
	}
	/**
	 * Results are cached for 60 under "search_" + keyword + "_" + regvalue + "_" + regpcmap, so
	 * calls that differ only in regpcmap get results of their own.
	 */
	public CubeSearchSortedWheres SearchData(String keyword,String regvalue,Map<String,String>regpcmap){
		acmrCache cache=acmrCache.Factor.getInstance();
		//缓存 key=search_$keyword$_$regvalue$_$regpcmap$
		CubeSearchSortedWheres sortedWheres=null;
		sortedWheres=(CubeSearchSortedWheres)cache.get("search_"+keyword+"_"+regvalue+"_"+regpcmap);
		if(sortedWheres==null) {
			sortedWheres=new CubeSearchSortedWheres();
			List<Fcresult> results=CubeSearch.Mlsw_Rev(keyword);
			// delregfc filters the segments against regvalue and returns the rank that
			// CreateSortedCubes needs; the table built from the same results and the region map
			// are its other inputs.
			double rank=CubeSearch.delregfc(results, regvalue);
			DataTable table=CubeSearch.SearchRevTable(results);
			VoteinSortedDikaerjiLists<SortedDikaerji<CubeSearchKey,CubeSearchRank>, DikaerjiSelNode<CubeSearchKey,CubeSearchRank>>cubes=CubeSearch.CreateSortedCubes(table,rank,regpcmap);
			ArrayList<DikaerjiSelNode<CubeSearchKey, CubeSearchRank>> list=CubeSearch.getSortedCubeWheres(cubes,2000) ;
			sortedWheres.setSortedwhere(list);
			// The count comes from the whole cube collection, not from list.size(), so it is not
			// tied to the 2000 passed above.
			sortedWheres.setSearchcount(cubes.getDikaerCount());
			// This key must be built exactly as in the lookup above, or every call would miss the
			// cache and search again.
			cache.Add("search_"+keyword+"_"+regvalue+"_"+regpcmap, sortedWheres,60);
		}
		return sortedWheres;
	}
}
