package acmr.cubequery.service.statstable;

import acmr.cubequery.service.cubequery.entity.CubeNode;
import acmr.util.PubInfo;

import java.util.HashMap;

public class CubeStatsTableCell {
	/**
	 * Each cell is filled by CubeStatsTable, so its where string and nodes must be set before any
	 * data arrives.
	 */
	private String strNodesort;
	private String StrCode;
	private String StrUnit;
	private int intDotcount;
	private double douData;
	private boolean ifsetdata;
	private HashMap<String,CubeNode> objNodes;
	private String strCubeWhere;
	public CubeStatsTableCell(){
		objNodes = new HashMap<String,CubeNode>();
		ifsetdata = false;
	}
	 
	public String getCubeWhere() {
		return strCubeWhere;
	}

	public void setCubeWhere(String strCubeWhere) {
		this.strCubeWhere = strCubeWhere;
	}
	
	public String getNodesort() {
		return strNodesort;
	}

	public void setNodesort(String strNodesort) {
		this.strNodesort = strNodesort;
	}

	public String getCode() {
		return StrCode;
	}

	public void setCode(String strCode) {
		StrCode = strCode;
	}

	/**
	 * @return the strUnit
	 */
	public String getUnit() {
		return StrUnit;
	}

	/**
	 * @param strUnit the strUnit to set
	 */
	public void setUnit(String strUnit) {
		StrUnit = strUnit;
	}

	/**
	 * @return the intDotcount
	 */
	public int getDotcount() {
		return intDotcount;
	}

	/**
	 * @param intDotcount the intDotcount to set
	 */
	public void setDotcount(int intDotcount) {
		this.intDotcount = intDotcount;
	}

	/**
	 * @return the douData
	 */
	public double getData() {
		return douData;
	}

	/**
	 * @param douData the douData to set
	 */
	public void setData(double douData) {
		this.douData = douData;
		// Only setData marks a cell as filled. A value of 0 from setData still counts as data.
		ifsetdata = true;
	}

	public boolean isSetdata() {
		return ifsetdata;
	}


	public HashMap<String,CubeNode> getNodes() {
		// This is the live map, not a copy. Callers that change it change the cell.
		return objNodes;
	}

	public void AddNode(String key1, CubeNode v){
		// Keys are stored lower-cased. A key already present, in any case, is ignored, so the
		// first value added wins.
		if( !objNodes.containsKey(key1.toLowerCase()) ){
			objNodes.put(key1.toLowerCase(), v);
		}
	}
	public void AddNodes(HashMap<String,CubeNode> v){
		for(String key1 : v.keySet()){
			// Each node is copied, so cells never share node objects with their source maps. A null
			// node stays null, so CheckIsFullWd rejects the cell.
			AddNode( key1, v.get(key1) == null ? null : v.get(key1).CopyNode()) ;
		}
	}
	public String toHtmlString(){
		String data ="&nbsp;";
		// An unfilled cell shows a non-breaking space, so the table cell keeps its border.
		if( ifsetdata ){
			data = PubInfo.DoubleToString(douData, intDotcount);
		}
		String str1 = "<td ";
		// If no code is set, the id becomes "cell_null".
		str1 = str1 + " id=\"cell_" + StrCode + "\" ";
		str1 = str1 + " class=\"td_LB\" align=\"right\">" ;
		str1 = str1  + data;
		str1 = str1 + "</td>";
		
		return str1;
	}
	public CubeStatsCell toExcelString(int row1, int col1){
		String data =" ";
		// An unfilled cell gives a single space for Excel.
		if( ifsetdata ){
			data = PubInfo.DoubleToString(douData, intDotcount);
		}
		return new CubeStatsCell( row1, col1, 1,1, "cell",data ,"1001");
	}
}
