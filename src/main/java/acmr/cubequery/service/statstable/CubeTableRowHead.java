/*
 * Flattens one dataset's node tree into a depth-first list of CubeTableRowNode rows for
 * CubeTableRow. getHead_rows builds the list and must run before getDataList, which returns null
 * until then. Each row carries the dataset-prefixed code, the node's Cname, its depth as indent,
 * its nodesort, and a copy of the node stored under the dataset code.
 */
package acmr.cubequery.service.statstable;

import java.util.ArrayList;

public class CubeTableRowHead<T extends IStatsTableNode<T>> {
	/**
	 * @return the strCode
	 */
	public String getCode() {
		return strCode;
	}

	public CubeTableRowHead(String code, ArrayList<T> objList1) {
		treeList = objList1;
		this.strCode = code;
	}

	private String strCode;
	private ArrayList<T> treeList;

	/**
	 * @return the objRows
	 */
	public ArrayList<CubeTableRowNode<T>> getDataList() {
		return objRows;
	}

	private ArrayList<CubeTableRowNode<T>> objRows;

	/**
	 * 把节点树展开成行节点列表.
	 */
	public void getHead_rows() {
		objRows = new ArrayList<CubeTableRowNode<T>>();
		for (int i = 0; i < treeList.size(); i++) {
			getHead_rows(treeList.get(i), 1);
		}
	}

	/**
	 * getHead_rows .
	 * 
	 * @param node
	 *            当前节点.
	 * @param level
	 *            层级，从1开始.
	 */
	private void getHead_rows(T node, int level) {
		// A sort 3 node without sort 1 or 2 descendants is dropped together with its whole
		// subtree.
		if (node.getNodesort().equals("3")) {
			// 没有叶节点的数据集合节点不用显示
			int i = getTreeLeafCount(node);
			if (i == 0) {
				return;
			}
		}

		CubeTableRowNode<T> node1 = new CubeTableRowNode<T>();
		// For example, dataset code A and node code 01 give A.01.
		String rownodecode = strCode + "." + node.getCode();
		String rownodeCname = node.getCname();
		node1.setCode(rownodecode);
		node1.setName(rownodeCname);
		node1.setIndent(level);
		node1.setNodesort(node.getNodesort());
		node1.AddNode(strCode, node.CopyNode());
		objRows.add(node1);
		for (int i = 0; i < node.childNodes().size(); i++) {
			T node2 = node.childNodes().get(i);
			getHead_rows(node2, level + 1);
		}

	}

	/**
	 * 统计节点下nodesort为1或2的节点数.
	 * 
	 * @param node
	 *            .
	 * @return leaf .
	 */
	private int getTreeLeafCount(T node) {
		int leaf = 0;

		for (int i = 0; i < node.childNodes().size(); i++) {
			T node1 = node.childNodes().get(i);
			leaf += getTreeLeafCount(node1);
			if (node1.getNodesort().equals("1")
					|| node1.getNodesort().equals("2")) {
				leaf += 1;
			}
		}
		return leaf;
	}
}
