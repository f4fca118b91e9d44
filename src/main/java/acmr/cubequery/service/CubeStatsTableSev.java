/*
 * Builds a statistics table from a row header, a column header and mapping XML, and turns each
 * valid row and column crossing into a cell that holds one node per dimension. It then queries
 * values for the cells and renders the table as HTML or as positioned spreadsheet cells. The
 * header setters parse XML into node trees, and for sort 1 they also fill the row or column lookup
 * map; setDataXml adds or overrides the links to data nodes, and addSaixuan stores one extra node
 * per dimension. dowithtable must run after all of these. It fills objTableCells, a grid of cell
 * codes index-aligned with the row and column lists, and mapsCells, which maps each code to its
 * cell, and it sets the caption. QueryData, dowithZhuanyi, getWhereXmls and both renderers only
 * read those structures; a blank code in the grid marks a position with no cell.
 */
package acmr.cubequery.service;

import acmr.cubequery.service.cubequery.CubeSjUtil;
import acmr.cubequery.service.cubequery.entity.CubeNode;
import acmr.cubequery.service.cubequery.entity.CubeQueryData;
import acmr.cubequery.service.cubequery.entity.CubeWeidu;
import acmr.cubequery.service.statstable.CubeStatsCell;
import acmr.cubequery.service.statstable.CubeStatsTableCell;
import acmr.cubequery.service.statstable.CubeTableColHead;
import acmr.cubequery.service.statstable.CubeTableColNode;
import acmr.cubequery.service.statstable.CubeTableRowHead;
import acmr.cubequery.service.statstable.CubeTableRowNode;
import acmr.util.PubXmlInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;

/**
 * 该类负责将客户端传入的行列标题、导数条件和筛选条件保存起来，生成统计表格并查询数据
 * 主要方法包括：
 * 1: setRowHead : 根据行标题xml生成行对象
 * 2: setColHead : 同上，生成列对象
 * 3: setDataXml ：从导数条件中获取行、列与数据节点的对应关系
 * 4: addSaixuan : 添加附加的筛选条件，格式为维度编码与节点编码
 * 5: dowithtable : 执行有效单元格的生成
 * 6: dowithZhuanyi : 将标题中的期号占位符用实际的时间信息转换
 * 7: QueryData : 按 getWhereXmls 的条件查询数据，将数据信息填写到单元格对象中
 */
public class CubeStatsTableSev 
{
	//数据库编码
	private String  strdbcode;
	//结果行对象
	private CubeTableRowHead<CubeNode> objRow;
	//行顶端列标题对象
	private CubeTableColHead<CubeNode> objCol;
	//行列对应表格里的单元格编码
	private ArrayList<ArrayList<String>> objTableCells;
	//单元格代码与单元格对象的映射 
	private HashMap<String,CubeStatsTableCell> mapsCells;
	//查询服务对象
	private CubeQuerySev cube1;
	//说明每列用的是哪个数据节点的hashmap
	private HashMap<String,String> objcoltocube;
	//说明哪行用的是哪个数据节点的map
	private HashMap<String,String> objRowtocube;
	//说明行与列对应数据节点的map
	private HashMap<String,String> objRowColtocube;
	//额外的筛选条件 维度编码 与 节点编码 ，用来进行主动过滤
	private HashMap<String,CubeNode> objSaiXuanList;
	//维度列表
	private ArrayList<CubeWeidu> objWeiduList;
	// 总标题
	private String caption;
	/**
	 * The dimension list is loaded once per database code; CheckIsFullWd and GetCubeWhere walk it
	 * for every cell. Only the three mapping maps and the filter map are created here. The heads,
	 * the grid, the cell map and the caption stay null until the setters and dowithtable run.
	 */
	public CubeStatsTableSev(String dbcode,String langcode)
	{
		strdbcode = dbcode;
		objcoltocube = new HashMap<String,String>();
		objRowColtocube = new HashMap<String,String>();
		objRowtocube = new HashMap<String,String>();
		objSaiXuanList = new HashMap<String,CubeNode>();
		// All node lookups in this class go through this service, always with strdbcode as the
		// database code.
		cube1 = CubeQuerySev.CCubeDaoFactor.getInstance(langcode);
		objWeiduList = cube1.getWeiduList(strdbcode);
	}
	/**
	 * 根据行列标题生成html表格
	 * @return
	 */
	public String getHtmlTable()
	{
		// Needs dowithtable to have run, because the head HTML uses the caption it sets and the
		// body reads its grid. Run dowithZhuanyi first as well if the header placeholders should
		// be replaced. Grid row i must belong to rownodelist row i, since both are read with the
		// same index.
		StringBuilder result = new StringBuilder();
		//供列模式使用的获取html头的功能
		result.append(objCol.getNodeList().toHtmlHead(caption,false));
		//添加表格结果非标题部分
		ArrayList<CubeTableRowNode<CubeNode>> rownodelist = objRow.getDataList();
		for(int i = 0 ;i< rownodelist.size();i++)
		{
			// Each body row is the row title followed by one cell for each entry of the matching
			// grid row, so every HTML row has as many data cells as the header has columns.
			result.append("<tr>");
			//添加行标题头部
			result.append(rownodelist.get(i).toHtml(false));
			//添加行内容
			ArrayList<String> rowlist = objTableCells.get(i);
			for(int j=0;j<rowlist.size();j++)
			{
				String cellcode = rowlist.get(j);
				//如果是空代码，表示这个位置是无效的，生成一个灰色的单元格
				if(cellcode.equals(""))
				{
					// A blank code has no entry in mapsCells, so it is drawn as an empty
					// placeholder cell instead of being looked up.
					result.append("<td class=\"td_LB\" align=\"right\">&nbsp;</td>");
				}
				else
				{
					CubeStatsTableCell objcell =mapsCells.get(cellcode);
					// dowithtable put every non-blank code into mapsCells under that same code, so
					// this lookup finds the cell built for this position.
					result.append(objcell.toHtmlString());
				}
			}
			
			result.append("</tr>");
			result.append("\n");
		}
		return result.toString();
	}
	/**
	 * Same walk as getHtmlTable, but it returns positioned spreadsheet cells: the header cells
	 * first, then a row-title cell and one cell per grid entry for each body row.
	 */
	public List<CubeStatsCell> getExcelTable()
	{
		List<CubeStatsCell> result = new ArrayList<CubeStatsCell>();
		result.addAll(objCol.getNodeList().toExcelHead(caption));
		//添加表格结果非标题部分
		ArrayList<CubeTableRowNode<CubeNode>> rownodelist = objRow.getDataList();
		// The header takes one spreadsheet row per level returned by getColNodeList, so body rows
		// start below it. For example, with two header levels, body row i=0 goes to row 2 and i=3
		// to row 5. Grid column j is placed at column 1+j.
		int colstart = objCol.getNodeList().getColNodeList().size();
		for(int i = 0 ;i< rownodelist.size();i++)
		{
			//添加行标题头部
			result.add(rownodelist.get(i).toExcel(colstart+i));
			//添加行内容
			ArrayList<String> rowlist = objTableCells.get(i);
			for(int j=0;j<rowlist.size();j++)
			{
				String cellcode = rowlist.get(j);
				//如果是空代码，表示这个位置是无效的，生成一个灰色的单元格
				if(cellcode.equals(""))
				{
					// A blank position still gets a placeholder cell at its own row and column, so
					// the spreadsheet layout keeps the grid's shape; its text is empty.
					result.add(new CubeStatsCell(colstart+ i,1+j,1,1,"cell","","1001"));
				}
				else
				{
					CubeStatsTableCell objcell =mapsCells.get(cellcode);
					result.add(objcell.toExcelString(colstart+ i,1+j));
				}
			}
		}
		return result;
	}
	/**
	 * 获取单元格代码到查询服务器的筛选条件，主要用于查询主程序数据用
	 * @return
	 */
	public String getWhereXmls()
	{
		// Joins the query condition of every non-blank cell, row by row, inside one root element,
		// one condition per line. The text of each condition was built by GetCubeWhere during
		// dowithtable. With no valid cells the result is just the empty root element.
		StringBuilder result = new StringBuilder();
		result.append("<acmr>");
		for(int i = 0 ;i< objTableCells.size();i++)
		{
			//添加行内容
			ArrayList<String> rowlist = objTableCells.get(i);
			for(int j=0;j<rowlist.size();j++)
			{
				String cellcode = rowlist.get(j);
				//如果是空代码，表示这个位置是无效的
				if(!cellcode.equals(""))
				{
					CubeStatsTableCell objcell =mapsCells.get(cellcode);
					result.append(objcell.getCubeWhere());
					result.append("\n");
				}
			}
		}
		result.append("</acmr>");
		return result.toString();
	}
	/**
	 * 根据行列xml文件设置行对象
	 * @param wdcode 维度编码
	 * @param rowxml 标题定义的xml
	 */ 
	public void setRowHead(String wdcode,String rowxml)
	{
		try {
			// For sort 1 the parse also records every loaded node code in objRowtocube as its own
			// data code. A parse failure is only printed, so objRow keeps its earlier value, which
			// is null if it was never set.
			objRow = new CubeTableRowHead<CubeNode>(wdcode,getHeadFromXml(wdcode,rowxml,objRowtocube));
		} catch (DocumentException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 根据行列xml定义来说明列对象
	 * @param wdcode 维度编码
	 * @param rowxml 标题定义的xml
	 */
	public void setColHead(String wdcode,String rowxml)
	{
		try {
			// Same as setRowHead, but it fills the column head and objcoltocube. A parse failure
			// leaves objCol as it was.
			objCol = new CubeTableColHead<CubeNode>(wdcode,getHeadFromXml(wdcode,rowxml,objcoltocube));
		} catch (DocumentException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 将节点全部装入hashmap当中，主键是节点代码
	 * @param objmap
	 * @param objlist
	 */
	private void setHashMap(HashMap<String,String> objmap,ArrayList<CubeNode> objlist)
	{

		// Walks the node tree depth-first and maps each code to itself, so a header loaded from
		// the dimension tree uses its own nodes as data nodes. setDataXml can later put another
		// data code under the same key. A duplicate code just writes the same value again.
		for(int i=0;i<objlist.size();i++)
		{
			CubeNode n = objlist.get(i);
			objmap.put(n.getCode(), n.getCode());
			this.setHashMap(objmap, n.childNodes());
		}
	}
	/**
	 * 获取某个节点下的有效子节点
	 * @param wdcode  维度代码
	 * @param code 节点代码
	 * @return
	 */
	private List<CubeNode> addsaveNodes(String wdcode,String code)
	{
		// Returns the node itself when its sort is 1 or 2. When the node is not found, or has sort
		// 4, its sub-nodes are returned instead. Any other sort gives an empty list, so that code
		// adds nothing to the header.
		List<CubeNode> objret = new ArrayList<CubeNode>();
		CubeNode td = cube1.getWeiNode(strdbcode, wdcode, code);
		if(td !=null)
		{
			if(td.getNodesort().equals("1") || td.getNodesort().equals("2"))
			{
				objret.add(td);
			}
		}
		// The null test comes first, so the short-circuit never calls getNodesort on a missing
		// node.
		if(td == null|| td.getNodesort().equals("4") )
		{
			//获取子节点
			cube1.getWeiSubNodes(strdbcode, wdcode, code);
			objret.addAll(cube1.getWeiSubNodes(strdbcode, wdcode, code));
		}
		
		return objret;
	}
	/**
	 * 再树形结构中找出节点
	 * @param objnodeList
	 * @param code
	 * @return
	 */
	private CubeNode FindTree(ArrayList<CubeNode> objnodeList,String code)
	{
		// Depth-first, pre-order search that compares codes without regard to case. The first
		// match wins, so with duplicate codes the node met earlier in that order is returned; null
		// means the code is nowhere in the tree.
		for(int i=0;i<objnodeList.size();i++)
		{
			CubeNode tp = objnodeList.get(i);
			if(tp.getCode().equalsIgnoreCase(code))
			{
				return tp;
			}
			tp = FindTree(tp.childNodes(),code);
			if(tp!= null)
			{
				return tp;
			}
		}
		return null;
	}
	/**
	 * 从xml中加载标题
	 * @param xml xml具体内容
	 * @return
	 * @throws DocumentException 
	 */
	private ArrayList<CubeNode> getHeadFromXml(String wdcode,String xml,HashMap<String,String> objmaps) throws DocumentException
	{
		// The root must carry a sort value and a rows element. With sort 1, nodes are loaded from
		// the dimension; any other value builds the tree from the row elements themselves.
		Document document = PubXmlInfo.getDocumentFromString(xml);
		Element root = document.getRootElement();
		String sort = PubXmlInfo.getSubNodeValue(root, "sort");
		Element objelerow = root.element("rows");
		ArrayList<CubeNode> objnodeList = new ArrayList<CubeNode>();
		//从维度节点装入
		if(sort.equals("1"))
		{
			for(int i =0 ;i<objelerow.elements().size();i++)
			{
				Element erow = objelerow.elements().get(i);
				String code = PubXmlInfo.getSubNodeValue(erow, "code");
				// Each listed code expands through addsaveNodes, so a grouping node of sort 4
				// brings in its sub-nodes in its place, in the order the service returns them.
				objnodeList.addAll(this.addsaveNodes(wdcode, code));
			}
			// Only this branch fills objmaps. Trees defined in XML leave the row or column map to
			// setDataXml.
			setHashMap(objmaps,objnodeList);
		}
		//树状结构结构装入
		else
		{
			//装入标题结点数
			for(int i =0 ;i<objelerow.elements().size();i++)
			{
				Element erow = objelerow.elements().get(i);
				// Each row element becomes a node whose nodesort comes from ifdata. dowithtable
				// later treats only nodesort 1 or 2 as a data row, so a row with ifdata 0 yields
				// blank cells.
				CubeNode node = new CubeNode("");
				node.setCode(PubXmlInfo.getSubNodeValue(erow, "code"));
				node.setCname(PubXmlInfo.getSubNodeValue(erow, "cname"));
				node.setNodesort(PubXmlInfo.getSubNodeValue(erow, "ifdata"));
				CubeNode parentnode = null;
				//获取父节点代码
				String procode = PubXmlInfo.getSubNodeValue(erow, "procode");
				node.setName(node.getCname());
				// An empty procode makes a top-level node. Otherwise the parent is searched only
				// among nodes already built, so a parent must come before its children in the XML,
				// and a row whose parent is not found is attached nowhere. In the sample column
				// XML, 01 is top-level and 02 and 03 become its children.
				if(procode.equals(""))
				{
					objnodeList.add(node);
				}
				else
				{
					parentnode = FindTree(objnodeList,procode);
					if( parentnode != null)
					{
						parentnode.AddChild(node);
					}
				}
			}
			
		}
		document = null;
		return objnodeList;
	}

	/**
	 * 根据客户端提供的导数条件集合，结合XML文件获取节点对应的列与行
	 * @param xml
	 */
	public void setDataXml(String xml)
	{
		// The cells section links a row code and a column code together to one data node, keyed as
		// row||col; dowithtable uses it when rows and columns share a dimension. When cells is
		// present, the method returns right after it and does not read rows or cols.
		Document document = null;
		//获取数据行定义
		document =PubXmlInfo.getDocumentFromString(xml);
		Element root = document.getRootElement();
		//装入数据部分
		Element ob = root.element("cells");
		if( ob!= null)
		{
			for(int i=0;i<ob.elements().size();i++)
			{
				Element c = ob.elements().get(i);
				String rowcode = PubXmlInfo.getSubNodeValue(c, "row");
				String colcode = PubXmlInfo.getSubNodeValue(c, "col");
				String cubecode = PubXmlInfo.getSubNodeValue(c, "data");
				// For example, row 01, col 02 and data A0701 store the key 01||02 with the value
				// A0701.
				objRowColtocube.put(rowcode + "||" + colcode, cubecode);
			}
			return;
		}
		// Without cells, rows and cols each link a single header code to a data code. put replaces
		// any identity entry setHashMap stored for the same code, so this must run after the
		// header setters or their sort-1 maps would overwrite it.
		ob = root.element("rows");
		if( ob!= null)
		{
			for(int i=0;i<ob.elements().size();i++)
			{
				Element c = ob.elements().get(i);
				String rowcode = PubXmlInfo.getSubNodeValue(c, "code");
				String cubecode = PubXmlInfo.getSubNodeValue(c, "data");
				objRowtocube.put(rowcode , cubecode);
			}
		}
		ob = root.element("cols");
		if( ob!= null)
		{
			for(int i=0;i<ob.elements().size();i++)
			{
				Element c = ob.elements().get(i);
				String rowcode = PubXmlInfo.getSubNodeValue(c, "code");
				String cubecode = PubXmlInfo.getSubNodeValue(c, "data");
				objcoltocube.put(rowcode , cubecode);
			}
			return;
		}
	}
	/**
	 * 添加附加筛选条件
	 * @param wdcode 维度编码
	 * @param code 节点编码
	 */
	public void addSaixuan(String wdcode,String code)
	{
		// One filter node per dimension; a second call for the same dimension replaces the first.
		// Every cell in dowithtable receives these nodes.
		objSaiXuanList.put(wdcode, cube1.getWeiNode(strdbcode, wdcode, code));
	}
	/**
	 * 执行表格数据信息填充
	 */
	public boolean dowithtable()
	{
		objCol.getHead_cols();
		objRow.getHead_rows();
		// Rows are the outer loop and columns the inner loop, so objTableCells gets one list per
		// row with one entry per column. Each list is index-aligned with rownodelist and
		// colnodelist.
		ArrayList<CubeTableRowNode<CubeNode>> rownodelist = objRow.getDataList();
		//获取所有的列节点对象
		ArrayList<CubeTableColNode<CubeNode>> colnodelist = objCol.getNodeList().getColList();
		//以行作为外层填充表格，所以先准备放放置的地方
		objTableCells = new ArrayList<ArrayList<String>>();
		//单元格代码与单元格对象的映射 
		mapsCells = new HashMap<String,CubeStatsTableCell>();
		// Comparing these two dimension codes decides below whether a cell takes one combined data
		// node or one node from each head.
		String colwdcode = objCol.getCode();
		String rowwdcode = objRow.getCode();
		//得到表的标题
		caption=cube1.getWeiduNode(strdbcode, rowwdcode).getName();
		// Both the grid and the cell map are rebuilt on every call, so calling again after
		// changing heads or filters replaces the earlier result.
		for(int iri=0;iri<rownodelist.size();iri++)
		{
			CubeTableRowNode<CubeNode> rowNode = rownodelist.get(iri);
			ArrayList<String> rowcellcodes = new ArrayList<String>();
			for(int ici=0;ici<colnodelist.size();ici++)
			{
				CubeTableColNode<CubeNode> colNode = colnodelist.get(ici);
				// The row's own header node under the row dimension gives the header code that
				// keys objRowtocube or objRowColtocube.
				String rowcode = rowNode.getNodes().get(rowwdcode).getCode();
				//构建单元格对象
				CubeStatsTableCell acell = new CubeStatsTableCell();
				// The cell takes the row's nodesort, which is also what CheckIsFullWd tests; the
				// column's sort is not consulted.
				acell.setNodesort(rowNode.getNodesort());
				//默认本格都是是有效的
				boolean ifavaible = true;
				
				//如果不是末级节点，直接就是无效的
				if(rowNode.getNodesort().equalsIgnoreCase("1") || rowNode.getNodesort().equalsIgnoreCase("2"))
				{
					ifavaible = true;
				}
				else
				{
					ifavaible = false;
				}
				
				if(ifavaible)
				{
					// The column's header code under the column dimension keys objcoltocube, or
					// forms the second half of the combined key.
					String colcode = colNode.getNodes().get(colwdcode).getCode();
					//如果行列同在
					if(rowwdcode.equalsIgnoreCase(colwdcode))
					{
						// When both heads share a dimension, the cell needs the combined row||col
						// entry from the cells section of setDataXml. In the sample, 01||02 gives
						// A0701. A missing entry yields a null code, which is passed to getWeiNode
						// as it is.
						String cubecode = this.objRowColtocube.get(rowcode +"||"+colcode);
						//为本格添加行列共同对应的数据节点
						acell.AddNode(rowwdcode, cube1.getWeiNode(strdbcode, rowwdcode, cubecode));						
					}
					else
					{
						//为本格添加当前行对应的数据节点
						String cubecode = this.objRowtocube.get(rowcode);
						// With different dimensions, the row's data node comes from objRowtocube
						// and the column's from objcoltocube. Each node is stored in the cell
						// under its own dimension code.
						acell.AddNode(rowwdcode, cube1.getWeiNode(strdbcode, rowwdcode, cubecode));
						//为本格添加当前列对应的数据节点
						cubecode = this.objcoltocube.get(colcode);
						acell.AddNode(colwdcode, cube1.getWeiNode(strdbcode, colwdcode, cubecode));
					}
					//为本格设置筛选条件
					acell.AddNodes(objSaiXuanList);
					//检查单元格是否是符合要求的数据节点
					ifavaible = CheckIsFullWd(acell);
					
				}
				//如果是一个数据节点对象，编码就是 aa_bb_cc 的形式
				if(ifavaible)
				{
					//处理单元格的导数信息,并且将本格放到表格的列表当中
					GetCubeWhere(acell);
					CheckIsFullWd(acell);
					// The code set by GetCubeWhere is both the grid entry and the mapsCells key,
					// which keeps the grid and the map in step. Two cells with the same dimension
					// nodes get the same code, and the later one replaces the earlier in
					// mapsCells.
					rowcellcodes.add(acell.getCode());
					mapsCells.put(acell.getCode(), acell);
				}
				else
				{
					// Invalid positions keep a blank code, so every grid row has exactly
					// colnodelist.size() entries and column indexes stay aligned with the header.
					rowcellcodes.add("");
				}
			}
			//将单元格的一维添加到二维表当中，与maps里面的结构是平行的
			objTableCells.add(rowcellcodes);
		}
		// Always returns true; invalid positions show up only as blank codes in the grid.
		return true;
	}
	/**
	 * 检查本格内的维度是否足够完整，如果筛选条件或 行列标题少一项就是无效的数据节点了。返回true表示数据节点生成成功了
	 * @param cblock
	 * @return
	 */
	private boolean CheckIsFullWd(CubeStatsTableCell cblock)
	{
		//只有数据节点才检查维度是否完整
		if(cblock.getNodesort().equals("1")|| cblock.getNodesort().equals("2"))
		{
			// A data cell counts as complete only when every dimension of the database has a
			// non-null node. Codes are looked up in lower case, so the cell's node map must be
			// keyed by lower-case dimension codes. With dimensions zb, reg and sj, a cell that
			// holds zb and reg but has no sj filter fails.
			for(int i=0;i<objWeiduList.size();i++)
			{
				String wdcode = objWeiduList.get(i).getCode();
				if(!cblock.getNodes().containsKey(wdcode.toLowerCase()) || cblock.getNodes().get(wdcode.toLowerCase() )==null )
				{
					return false;
				}
			}
			return true;
		}
		// Cells of any other sort are reported complete without checking.
		return true;
		
	}
	/**
	 * 根据数据节点的状况，生成生成导出其信息的xml代码,数据信息的xml维度字段都是小写的
	 * @param objcblock
	 */
	private void GetCubeWhere(CubeStatsTableCell objcblock)
	{
		// Builds the query condition and the cell code in one pass over the dimension list, so
		// both follow its order. Each dimension adds an element named by its code that holds the
		// node code, and a unit element closes the condition. With dimensions zb, reg and sj and
		// nodes A0701, 000000 and 2012, the code becomes zb.A0701_reg.000000_sj.2012.
		String whereRret = "<cube>";
		String code = "";
		String unitcode = "";
		for(int i = 0;i< objWeiduList.size();i++)
		{
			String wdcode = objWeiduList.get(i).getCode();
			// The lookup uses the dimension code exactly as listed. Every dimension must have a
			// node under that key, because getCode is called without a null check.
			CubeNode node = objcblock.getNodes().get(wdcode);
			whereRret += "<"+wdcode+">";
			whereRret += node.getCode();
			whereRret += "</"+wdcode+">";		
			code += "_" +wdcode+"."+node.getCode();
			// The unit comes from the last dimension, in list order, whose node has a non-empty
			// unit code. If none has one, the unit element stays empty.
			if(!node.getUnitcode().equals(""))
			{
				unitcode = node.getUnitcode();
			}
		}
		whereRret += "<unit>"+unitcode+"</unit>";
		whereRret += "</cube>";
		objcblock.setCubeWhere(whereRret);
		// substring(1) drops the underscore added before the first dimension. An empty dimension
		// list would leave code empty and make this call throw.
		objcblock.setCode(code.substring(1));
	}
	/**
	 * 进行数据导出，并且将导出的数据装入单元格对象当中
	 */
	public void QueryData()
	{
		//从统计库里捞数据
		ArrayList<CubeQueryData> datalist = cube1.getCubeData_List(strdbcode, this.getWhereXmls());
		for(int ictb=0;ictb<datalist.size();ictb++)
		{
			CubeQueryData d = datalist.get(ictb);
			// Results without data leave the cell's value and decimal count untouched.
			if(d.getData().isHasdata())
			{
				String objkey = d.getCode();
				CubeStatsTableCell objcell = mapsCells.get(objkey);
				objcell.setData(d.getData().getData());
				objcell.setDotcount(d.getData().getDotcount());
			}
		}
	}
	/**
	 * 将信息转义为有格式的文本
	 */
	public void dowithZhuanyi()
	{
		//获取所有行结点列表
		ArrayList<CubeTableRowNode<CubeNode>> rownodelist = objRow.getDataList();
		// objrow remembers the first row whose first-column cell is valid. That row supplies the
		// cells whose time codes format the column titles.
		int objrow = -1;
		//遍历行，把时间部分的时间转义后的文本显示在行中
		for(int iri=0;iri<rownodelist.size();iri++)
		{
			CubeTableRowNode<CubeNode> rownode = rownodelist.get(iri);
			// Each row title is formatted with the time code of its own first-column cell. Rows
			// whose first position is blank keep their title unchanged.
			String cellkey = objTableCells.get(iri).get(0);
			if(cellkey.equals(""))
			{
				continue;
			}
			if(objrow ==-1)
			{
				objrow =iri;
			}
			//获取这一格的数据时间代码
			CubeStatsTableCell odcell = mapsCells.get(cellkey);
			// The cell must hold a node under the lower-case key sj. That node's code is the
			// period handed to getZhuanyiString.
			String bbsjcode = odcell.getNodes().get("sj").getCode();
			String text = rownode.getName();
			//设置本行的转义后显示信息
			rownode.setName(getZhuanyiString(text,bbsjcode));
		}
		
		// Column titles at every header level are formatted with the cell of row objrow at the
		// column's position. A title whose position is blank in that row keeps its text.
		ArrayList<ArrayList<CubeTableColNode<CubeNode>>> colnodelist = objCol.getNodeList().getColNodeList();
		for(int i = 0;i< colnodelist.size();i++)
		{
			ArrayList<CubeTableColNode<CubeNode>> tcol = colnodelist.get(i);
			for(int j=0;j<tcol.size();j++)
			{
				CubeTableColNode<CubeNode> colNode = tcol.get(j);
				int colindex = colNode.getColPosition();
				String cellkey = objTableCells.get(objrow).get(colindex);
				if(cellkey.equals(""))
				{
					continue;
				}
				CubeStatsTableCell odcell = mapsCells.get(cellkey);
				String bbsjcode = odcell.getNodes().get("sj").getCode();
				String text = colNode.getName();
				//设置本列的转义后显示信息
				colNode.setName(getZhuanyiString(text,bbsjcode));
			}
		}
	}
	/**
	 * Replaces each two-letter placeholder in the text with the period of bbsjcode, which
	 * getDate_code_min turns into a Date, using the matching Chinese or English wording. Each
	 * check is a separate if, so one text may hold several placeholders. They are handled in the
	 * order written, and each replaceAll swaps every occurrence.
	 */
	private String getZhuanyiString(String str,String bbsjcode)
	{
		String text = str;
		Date objdate = CubeSjUtil.getDate_code_min(bbsjcode);
		//获取根据日期格式发生转义的内容
		String txt = "";
		// This US English locale gives the English month abbreviations for the B-suffixed
		// placeholders regardless of the default locale. The A-suffixed patterns use the default
		// locale but only numeric fields and literal text.
		Locale BI_LOCALE = new Locale("en", "US");
		if(text.indexOf("AA") >= 0)
		{
			txt = new SimpleDateFormat("yyyy年 M月").format(objdate);
			text = text.replaceAll("AA",txt);
		}
		if(text.indexOf("BA") >= 0)
		{
			// Digits and the hyphen are not pattern letters, so 1- is printed as it stands: a date
			// in August gives 1-8月.
			txt = new SimpleDateFormat("1-M月").format(objdate);
			text = text.replaceAll("BA",txt);
		}
		if(text.indexOf("CA") >= 0)
		{
			txt = new SimpleDateFormat("M月").format(objdate);
			text = text.replaceAll("CA",txt);
		}
		if(text.indexOf("DA") >= 0)
		{
			txt = new SimpleDateFormat("yyyy年M月末").format(objdate);
			text = text.replaceAll("DA",txt);
		}
		if(text.indexOf("EA") >= 0)
		{
			SimpleDateFormat objtf = new SimpleDateFormat("yyyy年");
			txt = objtf.format(objdate);
			String smonth = new SimpleDateFormat("M").format(objdate);
			// Quarter is (month-1)/3+1 with integer division: August gives 7/3+1 = 3 and March
			// gives 2/3+1 = 1. So a date in August 2012 becomes 2012年3季度.
			txt += ((Integer.parseInt(smonth)-1)/3+1) + "季度" ;
			text = text.replaceAll("EA",txt);
		}
		if(text.indexOf("FA") >= 0)
		{
			txt = new SimpleDateFormat("yyyy年1-M月").format(objdate);
			text = text.replaceAll("FA",txt);
		}
		if(text.indexOf("GA") >= 0)
		{
			txt = "";
			String smonth = new SimpleDateFormat("M").format(objdate);
			// No year here: a date in August gives 1-3季度.
			txt += "1-"+((Integer.parseInt(smonth)-1)/3+1) + "季度";
			text = text.replaceAll("GA",txt);
		}
		if(text.indexOf("HA") >= 0)
		{
			txt = new SimpleDateFormat("yyyy年1-").format(objdate);
			String smonth = new SimpleDateFormat("M").format(objdate);
			// The year and the cumulative prefix come first: a date in August 2012 gives
			// 2012年1-3季度.
			txt += ((Integer.parseInt(smonth)-1)/3+1) + "季度";
			text = text.replaceAll("HA",txt);
		}
		if(text.indexOf("IA") >= 0)
		{
			SimpleDateFormat objtf = new SimpleDateFormat("yyyy年");
			txt = objtf.format(objdate);
			String smonth = new SimpleDateFormat("M").format(objdate);
			txt += ((Integer.parseInt(smonth)-1)/3+1) +"季度末";
			text = text.replaceAll("IA",txt);
		}
		if(text.indexOf("TY") >= 0)
		{
			txt = new SimpleDateFormat("yyyy年").format(objdate);
			text = text.replaceAll("TY",txt);
		}
		
		if(text.indexOf("AB") >= 0)
		{
			txt = new SimpleDateFormat("MMM.yyyy",BI_LOCALE).format(objdate);
			text = text.replaceAll("AB",txt);
		}
		if(text.indexOf("BB") >= 0)
		{
			// The quoted Jan. is printed literally and MMM gives the month abbreviation: a date in
			// August gives Jan.-Aug.
			txt = new SimpleDateFormat("'Jan.'-MMM.",BI_LOCALE).format(objdate);
			text = text.replaceAll("BB",txt);
		}
		if(text.indexOf("CB") >= 0)
		{
			txt = new SimpleDateFormat("MMM.",BI_LOCALE).format(objdate);
			text = text.replaceAll("CB",txt);
		}
		if(text.indexOf("DB") >= 0)
		{
			// A date in August 2012 gives By the End of Aug.2012.
			txt = new SimpleDateFormat("'By the End of 'MMM.yyyy",BI_LOCALE).format(objdate);
			text = text.replaceAll("DB",txt);
		}
		if(text.indexOf("EB") >= 0)
		{
			SimpleDateFormat objtf = new SimpleDateFormat("yyyy");
			txt = objtf.format(objdate);
			String smonth = new SimpleDateFormat("M").format(objdate);
			// English quarter texts put the year last: a date in August 2012 gives Quarter 3 2012.
			txt = "Quarter "+((Integer.parseInt(smonth)-1)/3+1) +" "+ txt ;
			text = text.replaceAll("EB",txt);
		}
		if(text.indexOf("FB") >= 0)
		{
			// The quoted Jan is followed by a literal dot: a date in August 2012 gives
			// Jan.-Aug.2012.
			txt = new SimpleDateFormat("'Jan'.-MMM.yyyy",BI_LOCALE).format(objdate);
			text = text.replaceAll("FB",txt);
		}
		if(text.indexOf("GB") >= 0)
		{
			txt = "";
			String smonth = new SimpleDateFormat("M").format(objdate);
			txt += "Quarter 1-"+((Integer.parseInt(smonth)-1)/3+1) ;
			text = text.replaceAll("GB",txt);
		}
		if(text.indexOf("HB") >= 0)
		{
			SimpleDateFormat objtf = new SimpleDateFormat("yyyy");
			txt = objtf.format(objdate);
			String smonth = new SimpleDateFormat("M").format(objdate);
			// A date in August 2012 gives Quarter 1-3 2012.
			txt = "Quarter 1-"+((Integer.parseInt(smonth)-1)/3+1) +" "+ txt ;
			text = text.replaceAll("HB",txt);
		}
		if(text.indexOf("IB") >= 0)
		{
			SimpleDateFormat objtf = new SimpleDateFormat("yyyy");
			txt = objtf.format(objdate);
			String smonth = new SimpleDateFormat("M").format(objdate);
			txt = "By the end of Quarter "+((Integer.parseInt(smonth)-1)/3+1) +" "+ txt ;
			text = text.replaceAll("IB",txt);
		}
		//上一年
		if(text.indexOf("LY") >= 0)
		{
			SimpleDateFormat objtf = new SimpleDateFormat("yyyy");
			txt = objtf.format(objdate);
			// LY becomes the year before the period's year, as a number: a 2012 date gives 2011.
			txt = (Integer.parseInt(txt) - 1) + "";
			text = text.replaceAll("LY",txt);
		}
		return text;
	}
	/**
	 * Named main_, so the JVM does not start it as an entry point. It calls the steps in the order
	 * the class needs: heads, data mapping, filters, dowithtable, then output.
	 */
	public static void main_(String[] arg)
	{
		// Row header defined in XML with sort 0: every row is top-level with ifdata 1, so every
		// row is a data row.
		String rowXml = "<xml><sort>0</sort><rows><row><code>01</code><cname>固定资产投资完成额</cname><dotcount>2</dotcount><ifdata>1</ifdata><procode></procode></row><row><code>02</code><cname>　　一.农、林、牧、渔业</cname><dotcount>2</dotcount><ifdata>1</ifdata><procode></procode></row><row><code>03</code><cname>　　　农业</cname><dotcount>2</dotcount><ifdata>1</ifdata><procode></procode></row><row><code>04</code><cname>　　　林业</cname><dotcount>2</dotcount><ifdata>1</ifdata><procode></procode></row><row><code>05</code><cname>　　　畜牧业</cname><dotcount>2</dotcount><ifdata>1</ifdata><procode></procode></row><row><code>06</code><cname>　　　渔业</cname><dotcount>2</dotcount><ifdata>1</ifdata><procode></procode></row><row><code>07</code><cname>　　　农、林、牧、渔服务业</cname><dotcount>2</dotcount><ifdata>1</ifdata><procode></procode></row><row><code>08</code><cname>　　二.采矿业</cname><dotcount>2</dotcount><ifdata>1</ifdata><procode></procode></row><row><code>09</code><cname>　　　煤炭开采及洗选业</cname><dotcount>2</dotcount><ifdata>1</ifdata><procode></procode></row><row><code>10</code><cname>　　　石油和天然气开采业</cname><dotcount>2</dotcount><ifdata>1</ifdata><procode></procode></row><row><code>11</code><cname>　　　黑色金属矿采选业</cname><dotcount>2</dotcount><ifdata>1</ifdata><procode></procode></row><row><code>12</code><cname>　　　有色金属矿采选业</cname><dotcount>2</dotcount><ifdata>1</ifdata><procode></procode></row><row><code>13</code><cname>　　　非金属矿采选业</cname><dotcount>2</dotcount><ifdata>1</ifdata><procode></procode></row><row><code>14</code><cname>　　二.制造业</cname><dotcount>2</dotcount><ifdata>1</ifdata><procode></procode></row><row><code>15</code><cname>　　　农副食品加工业</cname><dotcount>2</dotcount><ifdata>1</ifdata><procode></procode></row><row><code>16</code><cname>　　　食品制造业</cname><dotcount>2</dotcount><ifdata>1</ifdata><procode></procode></row><row><code>17</code><cname>　　　酒、饮料和精制茶制造业</cname><dotcount>2</dotcount><ifdata>1</ifdata><procode></procode></row><row><code>18</code><cname>　　　烟草制造业</cname><dotcount>2</dotcount><ifdata>1</ifdata><procode></procode></row><row><code>19</code><cname>　　　纺织业</cname><dotcount>2</dotcount><ifdata>1</ifdata><procode></procode></row><row><code>20</code><cname>　　　纺织服装、服饰业</cname><dotcount>2</dotcount><ifdata>1</ifdata><procode></procode></row><row><code>21</code><cname>　　　皮革、毛皮、羽毛及其制品和制鞋业</cname><dotcount>2</dotcount><ifdata>1</ifdata><procode></procode></row><row><code>22</code><cname>　　　木材加工及木、竹、藤、棕、草制品业</cname><dotcount>2</dotcount><ifdata>1</ifdata><procode></procode></row><row><code>23</code><cname>　　　家具制造业</cname><dotcount>2</dotcount><ifdata>1</ifdata><procode></procode></row><row><code>24</code><cname>　　　造纸及纸制品业</cname><dotcount>2</dotcount><ifdata>1</ifdata><procode></procode></row><row><code>25</code><cname>　　　印刷业和记录媒介的复制</cname><dotcount>2</dotcount><ifdata>1</ifdata><procode></procode></row><row><code>26</code><cname>　　　文教、工美、体育和娱乐用品制造业</cname><dotcount>2</dotcount><ifdata>1</ifdata><procode></procode></row><row><code>27</code><cname>　　　石油加工、炼焦及核燃料加工业</cname><dotcount>2</dotcount><ifdata>1</ifdata><procode></procode></row><row><code>28</code><cname>　　　化学原料及化学制品制造业</cname><dotcount>2</dotcount><ifdata>1</ifdata><procode></procode></row><row><code>29</code><cname>　　　医药制造业</cname><dotcount>2</dotcount><ifdata>1</ifdata><procode></procode></row><row><code>30</code><cname>　　　化学纤维制造业</cname><dotcount>2</dotcount><ifdata>1</ifdata><procode></procode></row><row><code>31</code><cname>　　　橡胶和塑料制品业</cname><dotcount>2</dotcount><ifdata>1</ifdata><procode></procode></row><row><code>32</code><cname>　　　非金属矿物制品业</cname><dotcount>2</dotcount><ifdata>1</ifdata><procode></procode></row><row><code>33</code><cname>　　　黑色金属冶炼及压延加工业</cname><dotcount>2</dotcount><ifdata>1</ifdata><procode></procode></row><row><code>34</code><cname>　　　有色金属冶炼及压延加工业</cname><dotcount>2</dotcount><ifdata>1</ifdata><procode></procode></row><row><code>35</code><cname>　　　金属制品业</cname><dotcount>2</dotcount><ifdata>1</ifdata><procode></procode></row><row><code>36</code><cname>　　　通用设备制造业</cname><dotcount>2</dotcount><ifdata>1</ifdata><procode></procode></row><row><code>37</code><cname>　　　专用设备制造业</cname><dotcount>2</dotcount><ifdata>1</ifdata><procode></procode></row><row><code>38</code><cname>　　　汽车制造业</cname><dotcount>2</dotcount><ifdata>1</ifdata><procode></procode></row><row><code>39</code><cname>　　　铁路、船舶、航空航天和其他运输设备制造业</cname><dotcount>2</dotcount><ifdata>1</ifdata><procode></procode></row><row><code>40</code><cname>　　　电气机械及器材制造业</cname><dotcount>2</dotcount><ifdata>1</ifdata><procode></procode></row><row><code>41</code><cname>　　　计算机、通信和其他电子设备制造业</cname><dotcount>2</dotcount><ifdata>1</ifdata><procode></procode></row><row><code>42</code><cname>　　　仪器仪表制造业</cname><dotcount>2</dotcount><ifdata>1</ifdata><procode></procode></row><row><code>43</code><cname>　　　废弃资源综合利用业</cname><dotcount>2</dotcount><ifdata>1</ifdata><procode></procode></row><row><code>44</code><cname>　　　金属制品、机械和设备修理业</cname><dotcount>2</dotcount><ifdata>1</ifdata><procode></procode></row><row><code>45</code><cname>　　四.电力、热力、燃气及水的生产和供应业</cname><dotcount>2</dotcount><ifdata>1</ifdata><procode></procode></row><row><code>46</code><cname>　　　电力、热力生产和供应业</cname><dotcount>2</dotcount><ifdata>1</ifdata><procode></procode></row><row><code>47</code><cname>　　　燃气生产与供应业</cname><dotcount>2</dotcount><ifdata>1</ifdata><procode></procode></row><row><code>48</code><cname>　　　水的生产与供应业</cname><dotcount>2</dotcount><ifdata>1</ifdata><procode></procode></row><row><code>49</code><cname>　　五.建筑业</cname><dotcount>2</dotcount><ifdata>1</ifdata><procode></procode></row><row><code>50</code><cname>　　六批发和零售业</cname><dotcount>2</dotcount><ifdata>1</ifdata><procode></procode></row><row><code>51</code><cname>　　七.交通运输、仓储和邮政业</cname><dotcount>2</dotcount><ifdata>1</ifdata><procode></procode></row><row><code>52</code><cname>　　　铁路运输业</cname><dotcount>2</dotcount><ifdata>1</ifdata><procode></procode></row><row><code>53</code><cname>　　　道路运输业</cname><dotcount>2</dotcount><ifdata>1</ifdata><procode></procode></row><row><code>54</code><cname>　　　水上运输业</cname><dotcount>2</dotcount><ifdata>1</ifdata><procode></procode></row><row><code>55</code><cname>　　　航空运输业</cname><dotcount>2</dotcount><ifdata>1</ifdata><procode></procode></row><row><code>56</code><cname>　　　管道运输业</cname><dotcount>2</dotcount><ifdata>1</ifdata><procode></procode></row><row><code>57</code><cname>　　　仓储业</cname><dotcount>2</dotcount><ifdata>1</ifdata><procode></procode></row><row><code>58</code><cname>　　八.住宿和餐饮业</cname><dotcount>2</dotcount><ifdata>1</ifdata><procode></procode></row><row><code>59</code><cname>　　九.信息传输、软件和信息技术服务业</cname><dotcount>2</dotcount><ifdata>1</ifdata><procode></procode></row><row><code>60</code><cname>　　　电信、广播电视和卫星传输服务</cname><dotcount>2</dotcount><ifdata>1</ifdata><procode></procode></row><row><code>61</code><cname>　　十.金融业</cname><dotcount>2</dotcount><ifdata>1</ifdata><procode></procode></row><row><code>62</code><cname>　　十一.房地产业</cname><dotcount>2</dotcount><ifdata>1</ifdata><procode></procode></row><row><code>63</code><cname>　　十二.租赁和商务服务业</cname><dotcount>2</dotcount><ifdata>1</ifdata><procode></procode></row><row><code>64</code><cname>　　十三.科学研究和技术服务业</cname><dotcount>2</dotcount><ifdata>1</ifdata><procode></procode></row><row><code>65</code><cname>　　十四.水利、环境和公共设施管理业</cname><dotcount>2</dotcount><ifdata>1</ifdata><procode></procode></row><row><code>66</code><cname>　　　水利管理业</cname><dotcount>2</dotcount><ifdata>1</ifdata><procode></procode></row><row><code>67</code><cname>　　　生态保护和环境治理业</cname><dotcount>2</dotcount><ifdata>1</ifdata><procode></procode></row><row><code>68</code><cname>　　　公共设施管理业</cname><dotcount>2</dotcount><ifdata>1</ifdata><procode></procode></row><row><code>69</code><cname>　　十五.居民服务、修理和其他服务业</cname><dotcount>2</dotcount><ifdata>1</ifdata><procode></procode></row><row><code>70</code><cname>　　十六.教育</cname><dotcount>2</dotcount><ifdata>1</ifdata><procode></procode></row><row><code>71</code><cname>　　十七.卫生和社会工作</cname><dotcount>2</dotcount><ifdata>1</ifdata><procode></procode></row><row><code>72</code><cname>　　　卫生</cname><dotcount>2</dotcount><ifdata>1</ifdata><procode></procode></row><row><code>73</code><cname>　　十八.文化、体育和娱乐业</cname><dotcount>2</dotcount><ifdata>1</ifdata><procode></procode></row><row><code>74</code><cname>　　　文化艺术业</cname><dotcount>2</dotcount><ifdata>1</ifdata><procode></procode></row><row><code>75</code><cname>　　十九.公共管理、社会保障和社会组织</cname><dotcount>2</dotcount><ifdata>1</ifdata><procode></procode></row><row><code>76</code><cname>　　二十.国际组织</cname><dotcount>2</dotcount><ifdata>1</ifdata><procode></procode></row></rows></xml>";
		// Column header: 01 is a non-data parent with 02 and 03 as its children.
		String colXml = "<xml><sort>0</sort><rows><row><code>01</code><cname>按总量分</cname><dotcount>2</dotcount><ifdata>0</ifdata><procode></procode></row><row><code>02</code><cname>自年初累计(亿元)</cname><dotcount>2</dotcount><ifdata>1</ifdata><procode>01</procode></row><row><code>03</code><cname>比去年同期增长(%)</cname><dotcount>2</dotcount><ifdata>1</ifdata><procode>01</procode></row></rows></xml>";
		// Each cell entry pairs a row code and a column code with a data node code, for both
		// column 02 and column 03.
		String dataXml = "<dataxml><cells><cell><row>01</row><col>02</col><data>A0701</data></cell><cell><row>02</row><col>02</col><data>A0702</data></cell><cell><row>03</row><col>02</col><data>A0703</data></cell><cell><row>04</row><col>02</col><data>A0704</data></cell><cell><row>05</row><col>02</col><data>A0705</data></cell><cell><row>06</row><col>02</col><data>A0706</data></cell><cell><row>07</row><col>02</col><data>A0707</data></cell><cell><row>08</row><col>02</col><data>A0708</data></cell><cell><row>09</row><col>02</col><data>A0709</data></cell><cell><row>10</row><col>02</col><data>A070A</data></cell><cell><row>11</row><col>02</col><data>A070B</data></cell><cell><row>12</row><col>02</col><data>A070C</data></cell><cell><row>13</row><col>02</col><data>A070D</data></cell><cell><row>14</row><col>02</col><data>A070E</data></cell><cell><row>15</row><col>02</col><data>A070F</data></cell><cell><row>16</row><col>02</col><data>A070G</data></cell><cell><row>17</row><col>02</col><data>A070H</data></cell><cell><row>18</row><col>02</col><data>A070I</data></cell><cell><row>19</row><col>02</col><data>A070J</data></cell><cell><row>20</row><col>02</col><data>A070K</data></cell><cell><row>21</row><col>02</col><data>A070L</data></cell><cell><row>22</row><col>02</col><data>A070M</data></cell><cell><row>23</row><col>02</col><data>A070N</data></cell><cell><row>24</row><col>02</col><data>A070O</data></cell><cell><row>25</row><col>02</col><data>A070P</data></cell><cell><row>26</row><col>02</col><data>A070Q</data></cell><cell><row>27</row><col>02</col><data>A070R</data></cell><cell><row>28</row><col>02</col><data>A070S</data></cell><cell><row>29</row><col>02</col><data>A070T</data></cell><cell><row>30</row><col>02</col><data>A070U</data></cell><cell><row>31</row><col>02</col><data>A070V</data></cell><cell><row>32</row><col>02</col><data>A070W</data></cell><cell><row>33</row><col>02</col><data>A070X</data></cell><cell><row>34</row><col>02</col><data>A070Y</data></cell><cell><row>35</row><col>02</col><data>A070Z</data></cell><cell><row>36</row><col>02</col><data>A0710</data></cell><cell><row>37</row><col>02</col><data>A0711</data></cell><cell><row>38</row><col>02</col><data>A0712</data></cell><cell><row>39</row><col>02</col><data>A0713</data></cell><cell><row>40</row><col>02</col><data>A0714</data></cell><cell><row>41</row><col>02</col><data>A0715</data></cell><cell><row>42</row><col>02</col><data>A0716</data></cell><cell><row>43</row><col>02</col><data>A0717</data></cell><cell><row>44</row><col>02</col><data>A0718</data></cell><cell><row>45</row><col>02</col><data>A0719</data></cell><cell><row>46</row><col>02</col><data>A071A</data></cell><cell><row>47</row><col>02</col><data>A071B</data></cell><cell><row>48</row><col>02</col><data>A071C</data></cell><cell><row>49</row><col>02</col><data>A071D</data></cell><cell><row>50</row><col>02</col><data>A071E</data></cell><cell><row>51</row><col>02</col><data>A071F</data></cell><cell><row>52</row><col>02</col><data>A071G</data></cell><cell><row>53</row><col>02</col><data>A071H</data></cell><cell><row>54</row><col>02</col><data>A071I</data></cell><cell><row>55</row><col>02</col><data>A071J</data></cell><cell><row>56</row><col>02</col><data>A071K</data></cell><cell><row>57</row><col>02</col><data>A071L</data></cell><cell><row>58</row><col>02</col><data>A071M</data></cell><cell><row>59</row><col>02</col><data>A071N</data></cell><cell><row>60</row><col>02</col><data>A071O</data></cell><cell><row>61</row><col>02</col><data>A071P</data></cell><cell><row>62</row><col>02</col><data>A071Q</data></cell><cell><row>63</row><col>02</col><data>A071R</data></cell><cell><row>64</row><col>02</col><data>A071S</data></cell><cell><row>65</row><col>02</col><data>A071T</data></cell><cell><row>66</row><col>02</col><data>A071U</data></cell><cell><row>67</row><col>02</col><data>A071V</data></cell><cell><row>68</row><col>02</col><data>A071W</data></cell><cell><row>69</row><col>02</col><data>A071X</data></cell><cell><row>70</row><col>02</col><data>A071Y</data></cell><cell><row>71</row><col>02</col><data>A071Z</data></cell><cell><row>72</row><col>02</col><data>A0720</data></cell><cell><row>73</row><col>02</col><data>A0721</data></cell><cell><row>74</row><col>02</col><data>A0722</data></cell><cell><row>75</row><col>02</col><data>A0723</data></cell><cell><row>76</row><col>02</col><data>A0724</data></cell><cell><row>01</row><col>03</col><data>A0725</data></cell><cell><row>02</row><col>03</col><data>A0726</data></cell><cell><row>03</row><col>03</col><data>A0727</data></cell><cell><row>04</row><col>03</col><data>A0728</data></cell><cell><row>05</row><col>03</col><data>A0729</data></cell><cell><row>06</row><col>03</col><data>A072A</data></cell><cell><row>07</row><col>03</col><data>A072B</data></cell><cell><row>08</row><col>03</col><data>A072C</data></cell><cell><row>09</row><col>03</col><data>A072D</data></cell><cell><row>10</row><col>03</col><data>A072E</data></cell><cell><row>11</row><col>03</col><data>A072F</data></cell><cell><row>12</row><col>03</col><data>A072G</data></cell><cell><row>13</row><col>03</col><data>A072H</data></cell><cell><row>14</row><col>03</col><data>A072I</data></cell><cell><row>15</row><col>03</col><data>A072J</data></cell><cell><row>16</row><col>03</col><data>A072K</data></cell><cell><row>17</row><col>03</col><data>A072L</data></cell><cell><row>18</row><col>03</col><data>A072M</data></cell><cell><row>19</row><col>03</col><data>A072N</data></cell><cell><row>20</row><col>03</col><data>A072O</data></cell><cell><row>21</row><col>03</col><data>A072P</data></cell><cell><row>22</row><col>03</col><data>A072Q</data></cell><cell><row>23</row><col>03</col><data>A072R</data></cell><cell><row>24</row><col>03</col><data>A072S</data></cell><cell><row>25</row><col>03</col><data>A072T</data></cell><cell><row>26</row><col>03</col><data>A072U</data></cell><cell><row>27</row><col>03</col><data>A072V</data></cell><cell><row>28</row><col>03</col><data>A072W</data></cell><cell><row>29</row><col>03</col><data>A072X</data></cell><cell><row>30</row><col>03</col><data>A072Y</data></cell><cell><row>31</row><col>03</col><data>A072Z</data></cell><cell><row>32</row><col>03</col><data>A0730</data></cell><cell><row>33</row><col>03</col><data>A0731</data></cell><cell><row>34</row><col>03</col><data>A0732</data></cell><cell><row>35</row><col>03</col><data>A0733</data></cell><cell><row>36</row><col>03</col><data>A0734</data></cell><cell><row>37</row><col>03</col><data>A0735</data></cell><cell><row>38</row><col>03</col><data>A0736</data></cell><cell><row>39</row><col>03</col><data>A0737</data></cell><cell><row>40</row><col>03</col><data>A0738</data></cell><cell><row>41</row><col>03</col><data>A0739</data></cell><cell><row>42</row><col>03</col><data>A073A</data></cell><cell><row>43</row><col>03</col><data>A073B</data></cell><cell><row>44</row><col>03</col><data>A073C</data></cell><cell><row>45</row><col>03</col><data>A073D</data></cell><cell><row>46</row><col>03</col><data>A073E</data></cell><cell><row>47</row><col>03</col><data>A073F</data></cell><cell><row>48</row><col>03</col><data>A073G</data></cell><cell><row>49</row><col>03</col><data>A073H</data></cell><cell><row>50</row><col>03</col><data>A073I</data></cell><cell><row>51</row><col>03</col><data>A073J</data></cell><cell><row>52</row><col>03</col><data>A073K</data></cell><cell><row>53</row><col>03</col><data>A073L</data></cell><cell><row>54</row><col>03</col><data>A073M</data></cell><cell><row>55</row><col>03</col><data>A073N</data></cell><cell><row>56</row><col>03</col><data>A073O</data></cell><cell><row>57</row><col>03</col><data>A073P</data></cell><cell><row>58</row><col>03</col><data>A073Q</data></cell><cell><row>59</row><col>03</col><data>A073R</data></cell><cell><row>60</row><col>03</col><data>A073S</data></cell><cell><row>61</row><col>03</col><data>A073T</data></cell><cell><row>62</row><col>03</col><data>A073U</data></cell><cell><row>63</row><col>03</col><data>A073V</data></cell><cell><row>64</row><col>03</col><data>A073W</data></cell><cell><row>65</row><col>03</col><data>A073X</data></cell><cell><row>66</row><col>03</col><data>A073Y</data></cell><cell><row>67</row><col>03</col><data>A073Z</data></cell><cell><row>68</row><col>03</col><data>A0740</data></cell><cell><row>69</row><col>03</col><data>A0741</data></cell><cell><row>70</row><col>03</col><data>A0742</data></cell><cell><row>71</row><col>03</col><data>A0743</data></cell><cell><row>72</row><col>03</col><data>A0744</data></cell><cell><row>73</row><col>03</col><data>A0745</data></cell><cell><row>74</row><col>03</col><data>A0746</data></cell><cell><row>75</row><col>03</col><data>A0747</data></cell><cell><row>76</row><col>03</col><data>A0748</data></cell></cells></dataxml>";

		CubeStatsTableSev twb = new CubeStatsTableSev("fsnd","en");
		
		// Both heads use dimension zb, so dowithtable takes each cell's data node from the cells
		// section keyed row||col.
		twb.setRowHead("zb", rowXml);
		twb.setColHead("zb", colXml);
		twb.setDataXml(dataXml);
		// reg and sj are not covered by the heads, so these filters supply their nodes; any other
		// dimension of the database would leave the cells incomplete.
		twb.addSaixuan("reg", "000000");
		twb.addSaixuan("sj", "2012");
		// The calls after this print the flag, the HTML rows and the joined query conditions;
		// QueryData is not called, so no values are filled in.
		boolean ret = twb.dowithtable();
		System.out.println(ret);
		System.out.println(twb.getHtmlTable());
		System.out.println(twb.getWhereXmls());
	}

}
