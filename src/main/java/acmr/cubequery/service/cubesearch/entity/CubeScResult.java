/*
 * Gathers the matches for one search term: a result list of CubeScItem, a list of distinct time
 * strings, and a count of matches per database code. getDbs reports only the databases whose count
 * is still positive.
 */
package acmr.cubequery.service.cubesearch.entity;

import acmr.util.ListHashMap;
import acmr.util.SortedList;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存匹配项的结果信息
 */
public class CubeScResult {

	
	
	public CubeScResult(){
		fcsjs=new ArrayList<String>();
		dbs=new ListHashMap<CodeValue>();
	}

	/**
	 * 记录该搜索项中存在的所有偏均值
	 */
	private List<String> fcsjs ;
	/**
	 * 该搜索项的结果集
	 */
	private SortedList<CubeScItem> fclist=new SortedList<CubeScItem>();
	
	private ListHashMap<CodeValue> dbs ;

	/**
	 * A code whose count has fallen to 0 or below through subdb is left out, even though its entry
	 * stays in the map.
	 */
	public List<String> getDbs(){
		List<String> dd=new ArrayList<String>();
		for(int i=0;i<dbs.size();i++){
			if(dbs.get(i).getValue()>0){
				dd.add(dbs.get(i).getCode());
			}
		}
		return dd;
	}
	
	public List<String> getFcsjs() {
		return fcsjs;
	}

	public SortedList<CubeScItem> getFclist() {
		return fclist;
	}
	/**
	 * Duplicates are ignored, so fcsjs keeps the order in which each string first arrived.
	 */
	public void addsj(String e){
		if(!fcsjs.contains(e))
			fcsjs.add(e);
	}
	/**
	 * The first call for a code creates an entry with count 1. Each later call adds 1.
	 */
	public void adddb(String code){
		if(dbs.containsKey(code)){
			dbs.get(code).addValue(1);
		}else{
			CodeValue e1=new CodeValue();
			e1.setCode(code);
			e1.setValue(1);
			dbs.add(e1);
		}
	}
	/**
	 * Does nothing for an unknown code. It never removes an entry.
	 */
	public void subdb(String code){
		if(dbs.containsKey(code)){
			dbs.get(code).addValue(-1);
		}
		
	}
	
}
