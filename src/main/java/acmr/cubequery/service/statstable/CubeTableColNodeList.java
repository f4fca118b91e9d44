/*
 * Holds a multi-row column header as rows of CubeTableColNode cells and renders it either as
 * CubeStatsCell entries for a spreadsheet or as HTML header rows. Callers add each cell with
 * addNode under its header row index. Rows are created on demand, and cells with nodesort 1 are
 * also indexed by column position for getColList. Both renderers start with a caption cell that
 * spans every header row, so node columns shift one place right in the Excel output. Line flags
 * and CSS classes depend on nodesort and on whether the cell is in header row 0.
 */
package acmr.cubequery.service.statstable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CubeTableColNodeList<T extends IStatsTableNode<T>> {
	/**
	 * @return the objColList
	 */
	public ArrayList<CubeTableColNode<T>> getColList() {
		// Looks up positions 0 through size-1 in order, so the result is sorted by column position
		// and expects those positions to run contiguously from 0.
		ArrayList<CubeTableColNode<T>> res = new ArrayList<CubeTableColNode<T>>();
		for (int i = 0; i < objColList.size(); i++) {
			res.add(objColList.get(i));
		}
		return res;
	}

	private ArrayList<ArrayList<CubeTableColNode<T>>> objNodeList = new ArrayList<ArrayList<CubeTableColNode<T>>>();
	private HashMap<Integer, CubeTableColNode<T>> objColList =new HashMap<Integer, CubeTableColNode<T>>();

	/**
	 * Pads with empty rows up to index. For example, index 2 on an empty list creates rows 0, 1
	 * and 2, so addNode can be called for a later row first.
	 */
	private void addlist(int index) {
		while (index >= objNodeList.size())
			objNodeList.add(new ArrayList<CubeTableColNode<T>>());
	}

	/**
	 * addNode 增加节点.
	 * 
	 * @param index
	 *            行号.
	 * @param e
	 *            节点.
	 */
	public void addNode(int index, CubeTableColNode<T> e) {
		addlist(index);
		objNodeList.get(index).add(e);
		// Only nodesort 1 cells are indexed here, and a later cell with the same column position
		// replaces the earlier one.
		if (e.getNodesort() == 1) {
			objColList.put(e.getColPosition(), e);
		}
	}

	/**
	 * @return the objNodeList
	 */
	public ArrayList<ArrayList<CubeTableColNode<T>>> getColNodeList() {
		return objNodeList;
	}

	public CubeTableColNodeList<T> clone() {
		CubeTableColNodeList<T> res = new CubeTableColNodeList<T>();
		// Copies only the outer list: the row lists and their nodes are shared with this instance,
		// and the clone's column map starts empty.
		res.objNodeList = (ArrayList<ArrayList<CubeTableColNode<T>>>) this.objNodeList
				.clone();
		return res;
	}

	/**
	 * @param caption
	 * @return 表头单元格列表：合并列数，行数，name，线
	 */ 
	public List<CubeStatsCell> toExcelHead(String caption) {
		List<CubeStatsCell> statsCells = new ArrayList<CubeStatsCell>();
		for (int i = 0; i < objNodeList.size(); i++) {
			if (i == 0) {
				// 左上角的标题单元格，跨全部表头行
				int row = 0, col = 0, rowspan = objNodeList.size(), colspan = 1;
				String type = "col", name = caption;
				statsCells.add(new CubeStatsCell(row, col, rowspan, colspan, type, name, "0101"));   
			}
			ArrayList<CubeTableColNode<T>> row = objNodeList.get(i);
			for (int j = 0; j < row.size(); j++) {
				CubeTableColNode<T> node = row.get(j);
				// Flags read top, right, bottom, left. Every listed case sets the left line, and
				// cells in header row 0 also get the right line. Nodesort 2 never gets the top
				// line, and any other nodesort leaves the flags empty.
				String haveline = ""; // 有4个方向的线 上右下左 1有0无
				switch (node.getNodesort()) {
				case 1:
					haveline += ((i == 0) ? "1101" : "1001");
					break;
				case 2:
					haveline += ((i == 0) ? "0101" : "0001");
					break;
				case 3:
					haveline += ((i == 0) ? "1101" : "1001");
					break;
				}
				String contents = "";
				if (node.getNodesort() == 2)
					contents += " ";
				else
					contents += node.getName();
				
				// The column is shifted by one because column 0 holds the caption cell. Rowspan
				// comes from getMergeRows and colspan from getMergeCols.
				statsCells.add(new CubeStatsCell(i, node.getColPosition() + 1,
						node.getMergeRows(), node.getMergeCols(), "col",
						contents, haveline));
			}
		}
		return statsCells;
	}

	public String toHtmlHead(String caption, boolean ifcheck) {
		String res = "";
		for (int i = 0; i < objNodeList.size(); i++) {
			res += "<tr>";
			if (i == 0) {
				res += "<th class=\"td_TB\" rowspan=\"" + objNodeList.size()
						+ "\">" + htmlEncode(caption) + "</th>";
				// When ifcheck is set, a second corner cell spanning all header rows reserves the
				// check-box column.
				if (ifcheck) {
					res += "<th class=\"td_LTB\" rowspan=\""
							+ objNodeList.size() + "\">&nbsp;</th>";
				}
			}
			ArrayList<CubeTableColNode<T>> row = objNodeList.get(i);
			for (int j = 0; j < row.size(); j++) {
				CubeTableColNode<T> node = row.get(j);
				res += "<th ";
				if (node.getNodesort() == 1) {
					res += " id=\"col_" + htmlEncode(node.getCode()) + "\"";
				}
				// Span attributes are written only when above 1.
				if (node.getMergeCols() > 1 ) {
					res += " colspan=\"" + node.getMergeCols() + "\"";
				}
				if (node.getMergeRows() > 1) {
					res += " rowspan=\"" + node.getMergeRows() + "\"";
				}
				switch (node.getNodesort()) { // 下线的class
				case 1:
					res += " class=\"td_" + ((i == 0) ? "LTB" : "LB") + "\"";
					break;
				case 2:
					res += " class=\"td_" + ((i == 0) ? "TB" : "B") + "\"";
					break;
				case 3:
					res += " class=\"td_" + ((i == 0) ? "LTB" : "LB") + "\"";
					break;
				}
				res += ">";
				if (node.getNodesort() == 2)
				{
					res += "&nbsp;";
				} else {
					res += htmlEncode(node.getName());
				}
				res += "</th>";
			}
			res += "</tr>";
		}
		return res;
	}

	private static String htmlEncode(String s) {
		if (s == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

}
