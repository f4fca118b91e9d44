/*
 * Holds, per language code, the language's display name, a suffix (strProExt) and per-table flag
 * maps read through CubeInputDao, and uses them to decide whether a field code or a text gets "_"
 * plus the suffix appended. CubeLanguageFactor keeps one shared instance per code. The constructor
 * reads the language row at once, while each table's flag map loads on first request and then
 * stays cached in objmap.
 */
package acmr.cubequery.service.cubequery;

import acmr.cubequery.dao.CubeInputDao;
import acmr.util.DataTable;
import acmr.util.DataTableRow;

import java.util.HashMap;
import java.util.Hashtable;

public class CubeLanguage {
	String strLangcode;
	String strLangname;
	String strProExt;
	/**
	 * Key is the lower-cased table name; value maps a lower-cased code from the first result
	 * column to its flag from the second column.
	 */
	HashMap<String,HashMap<String,String>> objmap;
	 
	 static public class CubeLanguageFactor{
			/**
			 * Entries are never removed, so each language code is built and read from the DAO once
			 * for the life of this map.
			 */
			static Hashtable<String,CubeLanguage> objList=new Hashtable<String,CubeLanguage>();
			static public CubeLanguage getInstance(String LangCode){
				if (objList.containsKey(LangCode)){
					return objList.get(LangCode);
				}
				CubeLanguage obj=new CubeLanguage(LangCode);
				objList.put(LangCode,obj);
				return obj;
			}		 
	 }
	
	private CubeLanguage(String LangCode){
		this.strLangcode=LangCode;
		this.objmap=new HashMap<String,HashMap<String,String>>();
		Init();
	}
	
	public String getLangcode(){
		return strLangcode;
	}
	public String getLangname(){
		return strLangname;
	}
	
	private  void Init(){
		DataTable tb= CubeInputDao.CubeDaoFator.getInstance().getCubedao().getCubeLanguage(strLangcode);		
		// With no language row, strLangname and strProExt stay null, and both getZiduan_language
		// overloads then return their input unchanged.
		if (tb.getRows().size()>0){
			DataTableRow row=tb.getRows().get(0);
			strLangname=row.getString("cname");
			strProExt=row.getString("proext");//扩展名
		}
		tb=null;
	}
	
	private HashMap<String,String> getLanguageData( String tableName){
		 HashMap<String,String> objdata=null;
		 
			objdata=objmap.get(tableName.toLowerCase());
			if (objdata==null){//数据库取		 
				DataTable dt= CubeInputDao.CubeDaoFator.getInstance().getCubedao().getCubeLanguageTbData(tableName,strLangcode);
				objdata=new  HashMap<String,String>();
				for(int i=0;i<dt.getRows().size();i++){
					objdata.put(dt.getRows().get(i).getString(0).toLowerCase(),dt.getRows().get(i).getString(1));
				}
				dt=null;
				objmap.put(tableName.toLowerCase(), objdata);
				return objdata;
			}	
			return objdata;
	}
	 
	/**
	 * 取代码 某表某代码名称
	 * @param tableName
	 * @param code
	 * @return
	 */
	public String getZiduan_language(String tableName,String code){
		HashMap<String,String> hmdata=getLanguageData(tableName);
		
		String recode=code;
		if (hmdata.containsKey(code.toLowerCase())){
			// Example: the flag for "cname" is "0" and strProExt is "en", so the result is
			// "cname_en". A flag of "1", a code absent from the table, or an empty code returns
			// the code as given.
			if (hmdata.get(code.toLowerCase()).equals("0") && strProExt!=null && !strProExt.equals("") && !recode.equals("")){
				recode=recode+"_"+strProExt;
			}
		}
		return recode;
	}
	
	/**
	 * 取名称：  某表某代码名称
	 * @param tableName
	 * @param code
	 * @param context  名称
	 * @return
	 */
	public String getZiduan_language(String tableName,String code,String context){
		HashMap<String,String> hmdata=getLanguageData(tableName);
		
		 
		
		String recode=context;
		if (hmdata.containsKey(code.toLowerCase())){
			// Mirrors the code overload, but only a flag of "1" appends the suffix, so a code
			// flagged "0" changes its field code but not its text.
			if (hmdata.get(code.toLowerCase()).equals("1")  && strProExt!=null && !strProExt.equals("") && !recode.equals("")){				
				recode=recode+"_"+strProExt;
			}
		}
		return recode;
	}

}
