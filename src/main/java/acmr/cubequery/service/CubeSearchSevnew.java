/*
 * Offers the newer search through a singleton that owns one CubeSearchnew, built in the private
 * constructor and shared by all callers. The usual order, shown in main, is MLSW_Rev to segment a
 * keyword, then CubeSearch on those segments to get a CubeScResult. Nothing here is cached.
 */
package acmr.cubequery.service;

import acmr.cubequery.service.cubequery.entity.CubeWdValue;
import acmr.cubequery.service.cubesearch.CubeSearchnew;
import acmr.cubequery.service.cubesearch.entity.CubeScItem;
import acmr.cubequery.service.cubesearch.entity.CubeScResult;
import acmr.cubequery.service.cubesearch.mlswnew.FcresultNew;
import acmr.util.DataTable;
import acmr.util.PubInfo;
import acmr.util.SortedList;

import java.util.List;

public class CubeSearchSevnew {
	public static class Factor{
		private static CubeSearchSevnew instance=new CubeSearchSevnew();
		public static CubeSearchSevnew getInstance() {
			return instance;
		}
	}
	private CubeSearchnew search;
	private CubeSearchSevnew() {
		 search=new CubeSearchnew();
	}
	public List<FcresultNew> MLSW_Rev(String keyword){
		return search.Mlsw_Rev(keyword);
	}
	public CubeScResult CubeSearch(List<FcresultNew> res) {
		return search.getSearchIndex(res);
	}
	/**
	 * 按代码取搜索数据
	 * @param codes
	 */
	public DataTable CubeSearchData(String codes) {
		return search.getSearchData(codes);
	}
	public List<CubeWdValue> CubeSearchDefault(String dbcode){
		return search.getDefaultValues(dbcode);
	}

	/**
	 * Runs one sample keyword through both steps, then prints the summary from getFcsjs and each
	 * item of the sorted list.
	 */
	public static void main(String[] args) {

		List<FcresultNew> results=Factor.getInstance().MLSW_Rev("2017电信收入");
		CubeScResult searchResult=Factor.getInstance().CubeSearch(results);
		
		 SortedList<CubeScItem> result=searchResult.getFclist();
		 PubInfo.printStr( searchResult.getFcsjs().toString());
		for (int i=0;i<result.size();i++) {
			PubInfo.printStr(result.get(i).toString());
		}
		
		
	}

}
