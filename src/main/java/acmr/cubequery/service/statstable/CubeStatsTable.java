/*
 * Builds a cross table for one cube database. Dimension trees are registered as row and column
 * heads, and fixed filter nodes are registered per dimension. dowithStatsCubeTable then expands
 * the heads and creates one cell for each row and column pair. Each cell carries the combined
 * dimension nodes and a <cube> where fragment. getHTMLTable and getWhereXmls only read that grid,
 * so dowithStatsCubeTable must run before them. No data values are computed here.
 */
package acmr.cubequery.service.statstable;

import acmr.cubequery.service.CubeQuerySev;
import acmr.cubequery.service.cubequery.entity.CubeNode;
import acmr.cubequery.service.cubequery.entity.CubeWeidu;

import java.util.ArrayList;
import java.util.HashMap;

public class CubeStatsTable {
	private String strDbcode ;
	/**
	 * Filter nodes keyed by dimension code. They are merged into each cell after the row and
	 * column nodes, so they only fill dimensions that neither head supplies.
	 */
	private HashMap<String,CubeNode> objSaiXuanList ;
	private ArrayList<CubeWeidu> objWeiduList ;
	private CubeTableRow<CubeNode> objRow;
	private CubeTableCol<CubeNode> objCol;
	/**
	 * Cell grid indexed [row][column], parallel to the row node list of objRow and the column list
	 * of objCol. It is null until dowithStatsCubeTable runs.
	 */
	private ArrayList<ArrayList<CubeStatsTableCell>> objTableCells ;
	/**
	 * Row header label built by AddHeadRow, e.g. dimension names N1 and N2 joined with op "*" give
	 * "N1 * N2".
	 */
	private String strHead; 

	private boolean boolChecked;
	
	//dbcode 库名（zb sj faword）
	//ifcheck1 是否选择
	public CubeStatsTable( String dbcode1, boolean ifcheck1){
		strDbcode = dbcode1;
		CubeQuerySev cube1 = CubeQuerySev.CCubeDaoFactor.getInstance();
		// Dimension list for this database. CheckIsFullWd requires every one of these in a cell,
		// and getName maps codes to their names.
		objWeiduList = cube1.getWeiduList(strDbcode);
		cube1 =null;
		
		boolChecked = ifcheck1;
		strHead = "";
		objSaiXuanList = new HashMap<String,CubeNode>();
		objRow = new CubeTableRow<CubeNode>();
		objCol = new CubeTableCol<CubeNode>();
		
	}
	/**
	 * Emits the column header HTML first, then one <tr> per row node: the row header followed by
	 * that row's cells, with one row per line.
	 */
	public String getHTMLTable(){
		StringBuilder sb1 =new StringBuilder();
		//首先添加横向表头
		sb1.append(objCol.getColNodeList().toHtmlHead(strHead, boolChecked));
 
		ArrayList<CubeTableRowNode<CubeNode>> rows  = objRow.getRowNodeList();
		for( int i=0; i<rows.size(); i++){
 			sb1.append("<tr>");
			sb1.append(rows.get(i).toHtml(boolChecked)) ;
			
			// Row i of the grid matches row node i, because dowithStatsCubeTable built both from
			// the same row list.
			ArrayList<CubeStatsTableCell> tr1 = objTableCells.get(i) ;
	 
			for( int j=0; j<tr1.size(); j++){
				CubeStatsTableCell cell1 = tr1.get(j);
				sb1.append(cell1.toHtmlString());
			}
			sb1.append("</tr>");
			sb1.append("\n");
		}
		String str1 = sb1.toString();
		sb1 = null;
		return str1;
	}
	/**
	 * 取每个单元格的where xml 
	 * @return
	 */
	public String getWhereXmls() {
		StringBuilder sb1 =new StringBuilder();
		sb1.append("<acmr>");
		// Collected row by row, one line per cell; cells of sort "3" rows contribute
		// "<cube></cube>".
		for( int i=0; i<objTableCells.size(); i++){
			ArrayList<CubeStatsTableCell> tr1 = objTableCells.get(i) ;
			for( int j=0; j<tr1.size(); j++){
				CubeStatsTableCell cell1 = tr1.get(j);
				sb1.append(cell1.getCubeWhere());
				sb1.append("\n");
			}
		}
		sb1.append("</acmr>");
		String str1 = sb1.toString();
		sb1 = null;
		return str1;
	}
	
	public void AddHeadCol( String wdcode , ArrayList<CubeNode> tree1,String op1){
		objCol.AddHead(wdcode,tree1,op1);
	}
	public void AddHeadRow( String wdcode , ArrayList<CubeNode> tree1,String op1){
		objRow.AddHead(wdcode,tree1,op1);
		// Unknown codes fall back to the code itself. The first head's operator never shows in the
		// label because strHead is still empty at that point.
		String strname = getName( objWeiduList, wdcode );
		if( strHead.equals("") ){
			strHead = strname ;
		}
		else{
			strHead = strHead + " " + op1 + " " + strname ;
		}
		
	}
	public void AddSaiXuan(String Wdcode,  CubeNode code){
		// A later call for the same dimension replaces the earlier filter node.
		objSaiXuanList.put(Wdcode, code.CopyNode());
	}
	private String getName( ArrayList<CubeWeidu> list1, String code1 ){
		for( int i=0; i<list1.size(); i++){
			if( list1.get(i).getCode().equalsIgnoreCase(code1) ){
				return list1.get(i).getName();
			}
		}
		return code1;
	}
	
	/**
	 * 构造数据了表的组成部分,只构造表格不求数据
	 */
	public boolean dowithStatsCubeTable()   {
		// Both heads must be expanded before their node lists are read below.
		objCol.dowithColHead();
		objRow.dowithRowHead();
		
		ArrayList<CubeTableRowNode<CubeNode>>  RowList = objRow.getRowNodeList() ;
		ArrayList<CubeTableColNode<CubeNode>>  ColList = objCol.getColNodeList().getColList();
		
		objTableCells = new ArrayList<ArrayList<CubeStatsTableCell>>();
		for( int i=0; i<RowList.size(); i++){
			CubeTableRowNode<CubeNode> r1 = RowList.get(i) ;
			ArrayList<CubeStatsTableCell> tr1 =new ArrayList<CubeStatsTableCell>();
			objTableCells.add(tr1);
			for( int j=0; j<ColList.size(); j++){
				CubeTableColNode<CubeNode> c1 = ColList.get(j);
				CubeStatsTableCell cell1 = new CubeStatsTableCell();
				cell1.setNodesort(r1.getNodesort()) ;
				// Rows of sort "3" get no nodes, so they skip the full-dimension check and their
				// where fragment is "<cube></cube>".
				if( !r1.getNodesort().equals("3") ){
					// AddNode ignores keys already present, so row nodes win over column nodes,
					// and both win over filters for the same dimension.
					cell1.AddNodes(r1.getNodes());
					cell1.AddNodes(c1.getNodes());
					cell1.AddNodes(objSaiXuanList);
					if( !CheckIsFullWd( cell1 ) ){
						// Stops at the first incomplete cell, leaving objTableCells with only the
						// rows and cells built so far.
						return false;
					}
				}
 

				tr1.add(cell1);
				GetCubeWhere(cell1);
			}
		}
		
		return true;
	}
	/**
	 * 单元格是否具备查询取数的全部维
	 * @param cell1
	 * @return
	 */
	private boolean CheckIsFullWd(CubeStatsTableCell cell1) {
		for( int i=0; i<objWeiduList.size(); i++ ){
			String Wdcode = objWeiduList.get(i).getCode() ;
			// AddNode lowercases the keys in a cell, so the dimension code is lowercased here to
			// match.
			if( !cell1.getNodes().containsKey(Wdcode.toLowerCase()) ){
				return false;
			}
		}
		
		return true;
	}
	/***
	 * 取单元格数据的where语句适应cubequery
	 */
	private void GetCubeWhere(CubeStatsTableCell cell1 ){
 
		String str1 = "<cube>";
		// Tags follow HashMap key order. E.g. nodes zb=X and sj=Y give
		// <cube><zb><v>X</v></zb><sj><v>Y</v></sj></cube>, in either order.
		for( String wdcode : cell1.getNodes().keySet()){
			CubeNode node1 = cell1.getNodes().get(wdcode);
			str1 = str1 + "<" + wdcode + ">"  ;
			str1 = str1 + "<v>" + node1.getCode() + "</v>"  ;
			str1 = str1 + "</"+wdcode + ">" ;
		}
		str1 = str1 + "</cube>"  ;
		
		cell1.setCubeWhere(str1) ;
	}

}
