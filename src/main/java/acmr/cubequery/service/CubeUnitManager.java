/*
 * Loads unit rows from the DAO into an in-memory tree per language code and answers
 * conversion-rate queries between units, with -1 meaning no rate. mapunits holds the ordinary unit
 * tree; mapsjunits holds a second tree of time-keyed rates, grouped under "sort_sj" nodes, used to
 * bridge units whose standards differ. The constructor fills mapunits before mapsjunits, because
 * the second load reads unit names from the first. updateUnit and deleteUnit edit mapunits in
 * place and leave mapsjunits as loaded.
 */
package acmr.cubequery.service;

import acmr.cubequery.dao.CubeInputDao;
import acmr.cubequery.service.cubequery.CubeLanguage;
import acmr.cubequery.service.cubequery.entity.CubeUnit;
import acmr.util.DataTable;
import acmr.util.DataTableRow;
import acmr.util.ListHashMap;
import acmr.util.PubInfo;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public class CubeUnitManager {

	private String langcode;
	private ListHashMap<CubeUnit> mapunits;
	private ListHashMap<CubeUnit> mapsjunits;
	
	/**
	 * Caches one manager per language code, so each language loads its tables once; null or empty
	 * maps to "cn".
	 */
	public static class CubeUnitManagerFactor{
		static Hashtable<String, CubeUnitManager> objList = new Hashtable<String, CubeUnitManager>();
		public static CubeUnitManager getInstance(String lang){
			if(lang == null || lang.equals(""))
				lang = "cn";
			if(objList.containsKey(lang))
				return objList.get(lang);
			CubeUnitManager utest = new CubeUnitManager(lang);
			objList.put(lang, utest);
			return utest;
		}
	}
	
	CubeUnitManager(String langcode){
		if(langcode.equals("")) langcode = "cn";
		this.langcode = langcode;
		INit();
		INit_SJRate();
	}
	private void INit(){
		DataTable table = CubeInputDao.CubeDaoFator.getInstance().getCubedao().getCubeUnit();
		mapunits = new ListHashMap<CubeUnit>();
		// Root node with empty code and null procode: top-level units (procode "") hang under it,
		// and its sort "0" keeps it out of every conversion.
		mapunits.add(new CubeUnit("","",null,"0",-1.0));
		if(table !=null)
		for(int i = 0;i < table.getRows().size(); i++){
			DataTableRow row = table.getRows().get(i);
			String code = row.getString("code");
			CubeLanguage lang = CubeLanguage.CubeLanguageFactor.getInstance(langcode);
			String name = row.getString(lang.getZiduan_language("tb_meta_unit", "cname"));
			String procode = row.getString("procode");
			String sort = row.getString("ifdata");
			double rate = row.getDouble("rate");
			CubeUnit unit = new CubeUnit(code,name,procode,sort,rate);
			mapunits.add(unit);
		}
		table = null;
		// Children are linked in a second pass so a child row may come before its parent row; the
		// root is skipped by its null procode.
		for(int i = 0; i < mapunits.size(); i++){
			CubeUnit unit = mapunits.get(i);
			String procode = unit.getProcode();
			if(procode != null)
				mapunits.get(procode).AddChild(unit);
		}
	}
	
	/**
	 * Each row becomes node "sj_code" under group "sort_sj". Groups are created on first sight and
	 * attached to the root; their rate -1 keeps them out of any rate.
	 */
	private void INit_SJRate(){
		DataTable table = CubeInputDao.CubeDaoFator.getInstance().getCubedao().getCubeUnit_SJ();
		mapsjunits = new ListHashMap<CubeUnit>();
		mapsjunits.add(new CubeUnit("","",null,"0",-1.0));
		if(table !=null)
		for(int i = 0;i < table.getRows().size(); i++){
			DataTableRow row = table.getRows().get(i);
			String code = row.getString("code");
			String sort = row.getString("sort");
			String sj = row.getString("sj");
			// The code must already exist in mapunits, hence INit runs first.
			String name = getUnit(code).getName();	//获取单位的名称
			String procode = sort + "_" + sj;
			code = sj + "_" + code;
			double rate = row.getDouble("rate");
			// Storing 1/rate makes a sibling ratio equal the inverse row ratio: row rates 4 and 2
			// store 0.25 and 0.5, giving 0.25/0.5 = 0.5 from the first to the second.
			CubeUnit unit = new CubeUnit(code,name,procode,"1",1 / rate);
			mapsjunits.add(unit);
			if(mapsjunits.containsKey(procode)==false){
				CubeUnit u = new CubeUnit(procode,procode,"","0",-1.0);
				mapsjunits.add(u);
				mapsjunits.get("").AddChild(u);
			}
			mapsjunits.get(procode).AddChild(unit);
		}
		table = null;
	}
	
	/**
	 * Equal codes give 1 even when the code is unknown; otherwise both must exist.
	 */
	public double getUnitRate(String funit,String tunit){
		if(funit.equals(tunit)) return 1;
		if(mapunits.containsKey(funit) == false) return -1;
		if(mapunits.containsKey(tunit) == false) return -1;
		double rate = -1;
		CubeUnit f = mapunits.get(funit);
		CubeUnit t = mapunits.get(tunit);
		if(f!=null && t != null)
			rate = getUnitRate(f,t);
		return rate;
	}
	
	/**
	 * Tries a direct tree rate first; otherwise converts unit to its standard, standard to
	 * standard through the time table, then standard to target, multiplying the three factors.
	 */
	public double getUnitRate(String funit,String tunit,String sj){	//通过时间币种对不同单位进行转化
		double rate = getUnitRate(funit,tunit);
		if(rate > 0) return rate;
		if(mapunits.containsKey(funit) == false) return -1;	//首先判断单位是否存在
		if(mapunits.containsKey(tunit) == false) return -1;	//首先判断单位是否存在
		CubeUnit f = mapunits.get(funit);
		CubeUnit t = mapunits.get(tunit);
		if(f.getSort().equals("0") || t.getSort().equals("0")) return -1;	//判断单位是否为支持汇率转换的单位
		CubeUnit f1 = getStdUnit(f);	//获取基准率单位
		CubeUnit t1 = getStdUnit(t);
		if(f1 != null && t1 != null)
		{
			rate = getSjUnitRate(f1.getCode(),t1.getCode(),sj);	//获取对于的汇币率
			// A missing rate for the given time falls back to the rows keyed "all".
			if(rate < 0 && sj.equals("all") == false){	//没有获取到该时间的汇率,再使用默认汇率
				rate = getSjUnitRate(f1.getCode(),t1.getCode(),"all");
			}
			if(rate < 0) return -1;
			BigDecimal v1 = new BigDecimal(getUnitRate(f, f1));	//原单位与基准单位的比率
			BigDecimal v2 = new BigDecimal(rate);
			BigDecimal v3 = new BigDecimal(getUnitRate(t1, t));	//基准单位与目标单位的比率
			v1 = v1.multiply(v2).multiply(v3);
			rate = v1.doubleValue();
		}else {
			return -1;
		}
		return rate;
	}
	
	/**
	 * Only one-level relations count: parent to its leaf child, leaf to its parent, or two leaves
	 * with the same parent. The result is f.rate / t.rate; anything else, including grandchildren,
	 * gives -1.
	 */
	private double getUnitRate(CubeUnit f,CubeUnit t){	//根据父亲节点的编码
		if(f.getCode().equalsIgnoreCase(t.getCode())) return 1;
		if(f.getSort().equals("0") || t.getSort().equals("0")) return -1;
		if(f.getRate() <= 0 || t.getRate() <= 0) return -1;
		double result = -1;
		boolean match = false;
		if(f.getChilds().size()>0 && t.getChilds().size() == 0 && t.getProcode().equalsIgnoreCase(f.getCode())) match = true;	//判断是否具有从属关系
		if(f.getChilds().size()==0 && t.getChilds().size() > 0 && f.getProcode().equalsIgnoreCase(t.getCode())) match = true;
		if(f.getChilds().size()==0 && t.getChilds().size() == 0 && t.getProcode().equalsIgnoreCase(f.getProcode())) match = true;
		if(match == true){
			BigDecimal v1 = new BigDecimal(f.getRate());
			BigDecimal v2 = new BigDecimal(t.getRate());
			// Scale 16, rounding half up. Rates 1000 and 1 give 1000.
			v1 = v1.divide(v2,16,RoundingMode.HALF_UP);
			result = v1.doubleValue();
		}
		return result;
	}
	
	/**
	 * A unit with children is its own standard; a leaf uses its parent when the parent's sort is
	 * "1", else a leaf sibling of sort "1" whose rate is within 0.001 of 1; otherwise there is
	 * none.
	 */
	private CubeUnit getStdUnit(CubeUnit u){	//根据当前节点获取基准单位
		if(u.getChilds().size() > 0) return u;
		CubeUnit up1 = mapunits.get(u.getProcode());
		if(up1.getSort().equals("1")) return up1;
		for(int i1 = 0; i1 < up1.getChilds().size(); i1++){
			CubeUnit c1 = up1.getChilds().get(i1);
			if(c1.getSort().equals("1") && c1.getChilds().size() == 0 && Math.abs(c1.getRate() - 1.0) < 0.001) return c1;
		}
		return null;
	}
	
	/**
	 * Both prefixed codes must be leaves of the same "sort_sj" group for the inner rate to be
	 * positive.
	 */
	private double getSjUnitRate(String f, String t, String sj) {
		if(f.equals(t)) return 1;	//目标币种与源币种相同
		f = sj + "_" + f;
		t = sj + "_" + t;
		if(mapsjunits.containsKey(f) == false) return -1;
		if(mapsjunits.containsKey(t) == false) return -1;
		double rate = -1;
		CubeUnit fromUnit = mapsjunits.get(f);
		CubeUnit toUnit = mapsjunits.get(t);
		if(fromUnit !=null && toUnit !=null)
			rate = getUnitRate(fromUnit,toUnit);
		return rate;
	}
	
	/**
	 * Returns the codes of every sibling of the standard's "all_" node, with the four-character
	 * "all_" prefix cut off; empty when there is no standard or no such node.
	 */
	private List<String> getSjUnitZhList(String code){	//获取时间币种转换的列表
		List<String> list = new ArrayList<String>();		//转换列表
		CubeUnit std = mapunits.containsKey(code) ? getStdUnit(mapunits.get(code)) : null;
		if(std == null) return list;	//单位不存在或没有基准单位
		String allCode = "all_" + std.getCode();	//获取默认币种
		if(mapsjunits.containsKey(allCode)){
			CubeUnit node = mapsjunits.get(allCode);
			CubeUnit pNode = mapsjunits.get(node.getProcode());
			for(int i = 0; i < pNode.getChilds().size(); i++){
				String scode = pNode.getChilds().get(i).getCode();
				list.add(scode.substring(4));
			}
		}
		return list;
	}
	
	
	/**
	 * Without time-rate siblings the unit itself is the only standard; the lists for each standard
	 * are concatenated in order.
	 */
	public List<CubeUnit> getUnitZhuanhuanList(String code){
		List<String> listSjZHCode = getSjUnitZhList(code);	//获取时间币种转换列表
		if(listSjZHCode.size() == 0){
			listSjZHCode.add(code);
		}
		List<CubeUnit> result = new ArrayList<CubeUnit>();
		for(int i = 0; i < listSjZHCode.size(); i++){	//对于单位转换列表形成数据集合
			List<CubeUnit> list = getUnitZhuanhuanList_(listSjZHCode.get(i));
			result.addAll(list);
		}
		return result;
	}
	
	
	/**
	 * A parent yields itself plus each convertible child. A leaf yields each convertible sibling,
	 * itself included since its self-rate is 1, but not its parent.
	 */
	private List<CubeUnit> getUnitZhuanhuanList_(String code){	//根据单位编码获取与其待转换的单位集合
		List<CubeUnit> list = new ArrayList<CubeUnit>();
		CubeUnit u = mapunits.get(code);
		if(u == null) return list;	//单位不存在
		if(u.getSort().equals("0")) return list;	//单位不支持换算
		if(u.getChilds().size() > 0){
			list.add(u);
			for(int i = 0;i < u.getChilds().size(); i++){
				if(getUnitRate(u.getChilds().get(i), u) > 0){
					list.add(u.getChilds().get(i));
				}
			}
			return list;
		}
		CubeUnit up1 = mapunits.get(u.getProcode());
		for(int i1 = 0; i1 < up1.getChilds().size(); i1++){
			if(getUnitRate(up1.getChilds().get(i1), u) > 0){
				list.add(up1.getChilds().get(i1));
			}
		}
		return list;
	}
	
	public CubeUnit getUnit(String code){
		return mapunits.get(code);
	}
	/**
	 * Linear search; returns the first unit whose name matches ignoring case.
	 */
	public CubeUnit findUnit(String name){
		for(Iterator<CubeUnit> it = mapunits.iterator();it.hasNext();){
			CubeUnit u = it.next();
			if(name.equalsIgnoreCase(u.getName())) return u;
		}
		return null;
	}
	/**
	 * Walks parents upward from the upper-cased code until an empty procode, so a child of
	 * top-level "A" gives "A/B/" and the root is never included.
	 */
	public String getTreePath(String v){
		String path = "";
		String procode = v.toUpperCase();
		if(mapunits.containsKey(procode)==false) return path;
		while(procode.length()>0){
			path = mapunits.get(procode).getCode() + "/" + path;
			procode = mapunits.get(procode).getProcode();
		}
		return path;
	}
	public ListHashMap<CubeUnit> getMapunits() {
		return mapunits;
	}
	/**
	 * An unknown code is appended as a new node; a known one is changed in place, keeping its own
	 * children, and moved from its old parent's child list to the new parent's.
	 */
	public void updateUnit(String code) {	//更新单位
		DataTable dtable = CubeInputDao.CubeDaoFator.getInstance().getCubedao().getCubeUnit(code);	//该方法用于更新节点  
		if(dtable==null || dtable.getRows().size() < 1) return;
		DataTableRow row = dtable.getRows().get(0);
		String code1 = row.getString("code");
		CubeLanguage lang = CubeLanguage.CubeLanguageFactor.getInstance(langcode);
		String name = row.getString(lang.getZiduan_language("tb_meta_unit", "cname"));
		String procode = row.getString("procode");
		String sort = row.getString("ifdata");
		double rate = row.getDouble("rate");
		CubeUnit nunit = new CubeUnit(code1,name,procode,sort,rate);
		CubeUnit unit = mapunits.get(code);
		if(unit ==null){
			unit = nunit;
			mapunits.add(unit);
		}else{
			unit.setName(nunit.getName());
			String opcode = unit.getProcode();
			mapunits.get(opcode).getChilds().remove(unit.getCode());  //父亲节点集合删除该元素
			unit.setProcode(nunit.getProcode());
			unit.setRate(nunit.getRate());
			unit.setSort(nunit.getSort());
		}
		procode = unit.getProcode();
		if(procode!=null)
			mapunits.get(procode).AddChild(unit);
	}
	/**
	 * Children of the removed unit keep their procode pointing at it.
	 */
	public void deleteUnit(String code) {	//删除单位节点
		CubeUnit unit = mapunits.get(code);
		String pcode = unit.getProcode();
		if(pcode != null){
			mapunits.get(pcode).getChilds().remove(code);
		}
		mapunits.remove(code);
	}
	
	/**
	 * Builds a "cn" manager directly, outside the factory cache, and prints one code's conversion
	 * list.
	 */
	public static void main(String[] args){
		CubeUnitManager m = new CubeUnitManager("");
		List<CubeUnit> list = m.getUnitZhuanhuanList("UGB000070");
		for(int i = 0;i < list.size(); i++){
			PubInfo.printStr(list.get(i).toString());
		}
	}
}
