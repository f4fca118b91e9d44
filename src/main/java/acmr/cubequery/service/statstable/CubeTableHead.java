/*
 * Renders a forest of CubeNode trees as HTML table rows, either as a row header with one row per
 * node (getHead_rows) or as a column header spread over as many rows as the tree has levels
 * (getHead_cols). Nodesort decides what is shown: values 1 and 2 always take a cell and a level,
 * while value 3 appears only when it has descendants of sort 1 or 2. The level count is kept in
 * zongCeng. It is computed in the constructor and again by getHead_cols, which also fills the
 * objList row buffers that its private recursion writes into. test1 and test2 build sample trees
 * through getNode.
 */
package acmr.cubequery.service.statstable;

import acmr.cubequery.service.cubequery.entity.CubeNode;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * CubeTableHead 表头信息.
 */
public class CubeTableHead {
	public CubeTableHead(ArrayList<CubeNode> objList1) {
		treeList = objList1;
		zongCeng = getCengTree(treeList);
	}

	/**
	 * Number of header levels from getCengTree; it is 0 when the tree list is empty.
	 */
	int zongCeng = 0;

	/**
	 * @return the treeCeng
	 */
	public int getTreeCeng() {
		return zongCeng;
	}

	/**
	 * 生成行表头的html.
	 * 
	 * @param cengji
	 *            每行后追加的空单元格数.
	 * @return rtn.
	 */
	public String getHead_rows(int cengji) {
		String rtn = "";
		for (int i = 0; i < treeList.size(); i++) {
			rtn += getHead_rows(treeList.get(i), 1, cengji);
		}
		return rtn;
	}

	/**
	 * Emits this node's row, then its children depth-first with level + 1. Each level past 1 adds
	 * two non-breaking spaces before the name, and cengji empty cells follow the name cell.
	 */
	private String getHead_rows(CubeNode node, int level, int cengji) {
		String rtn = "";
		if (node.getNodesort().equals("3")) {
			// 没有叶节点的数据集合节点不用显示
			int i = getTreeLeafCount(node);
			if (i == 0) {
				return "";
			}
		}
		rtn += "<tr><td ";
		rtn += " id='" + htmlEncode(node.getCode()) + "' ";
		rtn += " class='td_B'";
		rtn += ">";
		for (int i = 1; i < level; i++) {
			rtn += "&nbsp;&nbsp;";
		}
		rtn += htmlEncode(node.getCname());
		rtn += "</td>";

			String tdbg = "td_LB";
			for (int i = 0; i < cengji; i++) {
				rtn += "<td ";
				rtn += " class='" + tdbg + "' ";
				rtn += ">&nbsp;</td>";

			}

		rtn += "</tr>";

		for (int i = 0; i < node.childNodes().size(); i++) {
			CubeNode node1 = node.childNodes().get(i);
			rtn += getHead_rows(node1, level + 1, cengji);
		}

		return rtn;
	}

	ArrayList<CubeNode> treeList;

	/**
	 * 生成列表头的html.
	 * 
	 * @return rtn.
	 */
	public String getHead_cols() {
		String rtn = "";

		// Recomputed because the row keys A1 to A<zongCeng> and every rowspan depend on it. An
		// empty tree list gives 0 and an empty result.
		zongCeng = getCengTree(treeList);
		objList = new HashMap<String, String>();
		for (int i = 1; i <= zongCeng; i++) {
			String key = "A" + i;
			objList.put(key, "");
		}
		// The corner cell spans all levels, so every later row begins directly with node cells.
		objList.put("A1", "<td class='td_TB' rowspan='" + zongCeng
				+ "'></td>");

		for (int i = 0; i < treeList.size(); i++) {
			CubeNode node = treeList.get(i);
			getHead_cols(node, 1);
		}

		for (int i = 1; i <= zongCeng; i++) {
			String key = "A" + i;
			rtn += "<tr>" + objList.get(key) + "</tr>";
		}

		return rtn;
	}

	HashMap<String, String> objList;

	/**
	 * Appends this node's cells to the buffer for its level and then recurses, so cells in each
	 * row keep depth-first order. With test2, zongCeng is 2. A01, A02 and A03 each get rowspan 2
	 * in A1. A04 gets rowspan 2 plus a blank cell with colspan 1 for its one leaf, and A0401 lands
	 * in A2 with no rowspan.
	 */
	private void getHead_cols(CubeNode node, int level) {
		String rtn = "";
		String key = "A" + level;

		int i = getTreeLeafCount(node);
		String sort = node.getNodesort();

		if (sort.equals("1") || sort.equals("2")) {
			rtn += "<td id='" + htmlEncode(node.getCode()) + "' ";
			// A sort 1 or 2 node spans down to the last level. For example, level 1 of 3 gives
			// rowspan 3, and at the last level no rowspan is written.
			if (zongCeng - level > 0) {
				rtn += " rowspan='" + (zongCeng - level + 1) + "' ";
			}
			if (level == 1) {
				rtn += " class='td_LTB' ";
			} else {
				rtn += " class='td_LB' ";
			}
			rtn += ">";
			rtn += htmlEncode(node.getName());
			rtn += "</td>";

			// The blank cell reserves one column per sort 1 or 2 descendant, so the node's
			// children sit under it in the following rows.
			if (i > 0) {
				rtn += "<td ";
				rtn += " colspan='" + i + "'";
				if (level == 1) {
					rtn += " class='td_TB' ";
				} else {
					rtn += " class='td_B' ";
				}
				rtn += ">";
				rtn += "&nbsp;</td>";
			}
		}
		// A sort 3 node takes no column of its own and only spans its leaf columns.
		if (sort.equals("3")) {
			// 数据集合节点只在有叶节点时显示，按叶节点数合并列
			if (i > 0) {
				rtn += "<td id='" + htmlEncode(node.getCode()) + "' ";
				rtn += " colspan='" + i + "' ";
				if (level == 1) {
					rtn += " class='td_LTB' ";
				} else {
					rtn += " class='td_LB' ";
				}
				rtn += ">";
				rtn += htmlEncode(node.getName());
				rtn += "</td>";
			}
		}

		rtn = objList.get(key) + rtn;
		objList.put(key, rtn);

		for (i = 0; i < node.childNodes().size(); i++) {
			CubeNode node1 = node.childNodes().get(i);
			getHead_cols(node1, level + 1);

		}

		return;
	}

	private int getCengTree(ArrayList<CubeNode> treeList1) {
		int max = 0;
		for (int i = 0; i < treeList1.size(); i++) {
			CubeNode node = treeList1.get(i);
			int temp = getCengTree(node);
			if (temp > max) {
				max = temp;
			}
		}

		return max;
	}

	/**
	 * Counts the levels below and including node. Sort 1 and 2 always add a level, and any other
	 * sort adds one only when it has a sort 1 or 2 descendant. In test1, 05 over 0502 over 050201
	 * gives 3.
	 */
	private int getCengTree(CubeNode node) {
		int max = 0;
		for (int i = 0; i < node.childNodes().size(); i++) {
			CubeNode node1 = node.childNodes().get(i);
			int temp = getCengTree(node1);
			if (temp > max) {
				max = temp;
			}
		}

		String sort = node.getNodesort();
		if (sort.equals("1") || sort.equals("2")) {
			max += 1;
		} else {
			int i = getTreeLeafCount(node);
			if (i > 0) {
				max += 1;
			}
		}
		return max;
	}

	/**
	 * Unlike the private overload, this also counts sort 1 and 2 roots, giving the total of such
	 * nodes in the whole forest.
	 */
	int getTreeLeafCount() {
		int leaf = 0;
		for (int i = 0; i < treeList.size(); i++) {
			CubeNode node = treeList.get(i);
			leaf += getTreeLeafCount(node);
			if (node.getNodesort().equals("1")
					|| node.getNodesort().equals("2")) {
				leaf += 1;
			}

		}

		return leaf;
	}

	/**
	 * Counts sort 1 and 2 descendants at any depth, not the node itself. For example, node 04 in
	 * test1 gives 3.
	 */
	private int getTreeLeafCount(CubeNode node) {
		int leaf = 0;

		for (int i = 0; i < node.childNodes().size(); i++) {
			CubeNode node1 = node.childNodes().get(i);
			leaf += getTreeLeafCount(node1);
			if (node1.getNodesort().equals("1")
					|| node1.getNodesort().equals("2")) {
				leaf += 1;
			}
		}
		return leaf;
	}

	public static ArrayList<CubeNode> test1() {
		ArrayList<CubeNode> objList1 = new ArrayList<CubeNode>();

		CubeNode node = getNode("01", "01", "1");
		objList1.add(node);

		node = getNode("02", "02", "1");
		objList1.add(node);

		node = getNode("03", "03", "1");
		objList1.add(node);

		node = getNode("04", "04", "1");
		CubeNode node1 = getNode("0401", "0401", "1");
		node.AddChild(node1);

		node1 = getNode("0402", "0402", "1");
		node.AddChild(node1);

		node1 = getNode("0403", "0403", "1");
		node.AddChild(node1);

		objList1.add(node);

		node = getNode("05", "05", "2");

		node1 = getNode("0501", "0501", "1");
		node.AddChild(node1);

		node1 = getNode("0502", "0502", "2");
		CubeNode node2 = getNode("050201", "050201", "1");
		node1.AddChild(node2);
		node2 = getNode("050202", "050202", "1");
		node1.AddChild(node2);
		node2 = getNode("050203", "050203", "1");
		node1.AddChild(node2);

		node.AddChild(node1);

		node1 = getNode("0503", "0503", "1");
		node.AddChild(node1);

		objList1.add(node);

		return objList1;
	}

	public static ArrayList<CubeNode> test2() {
		ArrayList<CubeNode> objList1 = new ArrayList<CubeNode>();

		CubeNode node = getNode("A01", "A01", "1");
		objList1.add(node);

		node = getNode("A02", "A02", "1");
		objList1.add(node);

		node = getNode("A03", "A03", "1");
		objList1.add(node);

		node = getNode("A04", "A04", "1");
		CubeNode node1 = getNode("A0401", "A0401", "1");
		node.AddChild(node1);

		objList1.add(node);

		return objList1;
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

	/**
	 * Builds a sample node with the given code, name and nodesort for test1 and test2.
	 */
	private static CubeNode getNode(String code, String name, String sort) {
		CubeNode node = new CubeNode("");
		node.setCode(code);
		node.setName(name);
		node.setNodesort(sort);
		return node;
	}
}
