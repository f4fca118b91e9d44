/*
 * Expands one dimension's node tree into a layered column header. The constructor measures the
 * tree depth once. getHead_cols then walks the trees depth-first, placing header nodes into layers
 * and assigning column positions, and getNodeList returns the result. Tree nodes of sort "1" or
 * "2" each own one column; other nodes only group their descendants' columns.
 */
package acmr.cubequery.service.statstable;

import acmr.cubequery.service.cubequery.entity.CubeNode;

import java.util.ArrayList;

/**
 * 表格列表头，如国家、地区
 *
 * @param <T>
 */
public class CubeTableColHead<T extends IStatsTableNode<T>> {
	private String strCode;
	private ArrayList<T> treeList; // 关系树
	private CubeTableColNodeList<T> objNodeList; // 根节点列表
	public String getCode() {
		return strCode;
	}

	/**
	 * Computed once in the constructor, so getTreeCeng does not see later changes to the tree.
	 */
	private int zongCeng = 0; // 包括根节点的最大层数


	public CubeTableColNodeList<T> getNodeList() {
		return objNodeList;
	}

	public CubeTableColHead(String code1, ArrayList<T> tree1) {
		treeList = tree1;
		zongCeng = getCengTree(treeList);
		strCode = code1;
	}

	public void getHead_cols() {
		// Each call rebuilds the list. Positions carry over from one root tree to the next, so the
		// roots sit side by side.
		objNodeList = new CubeTableColNodeList<T>();
		int p1 = 0;
		for (int i = 0; i < treeList.size(); i++) {
			T tree1 = treeList.get(i);
			p1 = getHead_cols(tree1, 0, p1); // 累加
		}

	}

	/**
	 * 取列表头的第i层
	 * 
	 * @param tree1
	 *            当前树节点
	 * @param ceng1
	 *            当前树结点所出的层次
	 * @param p1
	 *            当前树结点的起始列位置
	 * @return 处理本树后的下一列位置
	 */
	public int getHead_cols(T tree1, int ceng1, int p1) {
		String strsort = tree1.getNodesort();
		int lcount1 = getTreeLeafCount(tree1);
		// Column codes are the head's dimension code, a dot, and the node code.
		String strcode = strCode + "." + tree1.getCode();
		String strname = tree1.getName();
		CubeTableColNode<T> node1 = new CubeTableColNode<T>();
		node1.setCode(strcode);
		node1.setName(strname);
		node1.setColPosition(p1);
		// The tree node is copied under this head's dimension code, giving the column its value
		// for this dimension. The group node2 below gets no nodes.
		node1.AddNode(strCode, tree1.CopyNode());
		if (strsort.equals("1") || strsort.equals("2")) {
			// An own-column node spans from its layer down to the bottom. Example: root R of sort
			// "1" with children A and B of sort "1", depth 2. R sits at position 0 spanning 2
			// rows, and a group node at position 1 spans 2 columns over A (position 1) and B
			// (position 2), giving 3 columns in all.
			node1.setMergeRows(zongCeng - ceng1);
			node1.setMergeCols(1);
			node1.setNodesort(1);
			objNodeList.addNode(ceng1, node1);

			if (lcount1 > 0) {
				CubeTableColNode<T> node2 = new CubeTableColNode<T>();
				node2.setCode(strcode);
				node2.setName(strname);
				node2.setColPosition(p1 + 1);
				node2.setMergeCols(lcount1);
				node2.setMergeRows(1);
				node2.setNodesort(2);
				objNodeList.addNode(ceng1, node2);
			}
			
			// Only own-column nodes advance the position, so a sort-3 group starts at the column
			// of its first counted descendant.
			p1 = p1 + 1;
			
		} else if (lcount1 > 0) {
			// Other sorts appear only as one-row groups over their counted descendants; with no
			// such descendants they produce no header node.
			objNodeList.addNode(ceng1, node1);
			node1.setMergeCols(lcount1);
			node1.setMergeRows(1);
			node1.setNodesort(3);

		}

		for (int i = 0; i < tree1.childNodes().size(); i++) {
			T tree2 = tree1.childNodes().get(i);
			p1 = getHead_cols(tree2, ceng1 + 1, p1);
		}
		return p1;
	}


	
	/**
	 * 取树层数 请在树初始化之后执行 包括根节点 取表格表头属性 跨列数
	 * 
	 * @return
	 */
	public int getTreeCeng() {
		return zongCeng;
	}

	/**
	 * 取树的层数，即包括根有几层
	 * 
	 * @param tree1
	 * @return
	 */
	private int getCengTree(ArrayList<T> tree1) {
		int ceng1 = 0;
		for (int i = 0; i < tree1.size(); i++) {
			T tree2 = tree1.get(i);
			int ceng2 = getCengTree(tree2);
			if (ceng2 > ceng1) {
				ceng1 = ceng2;
			}
		}
		return ceng1;
	}

	/**
	 * 取当前树结点所出的层次 ，包括自己
	 * 
	 * @param tree1
	 * @return
	 */
	private int getCengTree(T tree1) {
		int ceng1 = 0;
		for (int i = 0; i < tree1.childNodes().size(); i++) {
			T tree2 = tree1.childNodes().get(i);

			int ceng2 = getCengTree(tree2);
			if (ceng2 > ceng1) {
				ceng1 = ceng2;
			}
		}
		// A node adds a layer only in the cases where getHead_cols emits a header node for it.
		if (tree1.getNodesort().equals("1")
				|| tree1.getNodesort().equals("2")) {
			ceng1 = ceng1 + 1;
		} else if (getTreeLeafCount(tree1) > 0) {
			ceng1 = ceng1 + 1;
		}
		return ceng1;
	}

	/**
	 * 取树所有列数，即子结点个数，非子项 对所有树
	 * 
	 * @return
	 */
	int getTreeLeafCount() {
		// Total columns across all trees; equals the final position reached by getHead_cols.
		int count1 = 0;
		for (int i = 0; i < treeList.size(); i++) {
			T tree2 = treeList.get(i);
			count1 = count1 + getTreeLeafCount(tree2);
			if (tree2.getNodesort().equals("1")
					|| tree2.getNodesort().equals("2")) {
				count1 = count1 + 1;
			}
		}
		return count1; 
	}

	/**
	 * 取树叶子结点个数，非子项,
	 * 
	 * @return
	 */
	private int getTreeLeafCount(T tree1) {
		int count1 = 0;
		for (int i = 0; i < tree1.childNodes().size(); i++) {
			T tree2 = tree1.childNodes().get(i);

			// Counts descendants of sort "1" or "2" at any depth, not only leaves.
			count1 = count1 + getTreeLeafCount(tree2);
			if (tree2.getNodesort().equals("1")
					|| tree2.getNodesort().equals("2")) {
				count1 = count1 + 1;
			}
		}
		return count1;
	}

	/**
	 * Demo: expands the sample tree from CubeTableHead.test2 and prints its nodes and header HTML.
	 */
	public static void main(String[] args) throws Exception {
		CubeTableColHead<CubeNode> ch1 = new CubeTableColHead<CubeNode>("zb",
				CubeTableHead.test2());
		ch1.getHead_cols();
		CubeTableColNodeList<CubeNode> list1 = ch1.getNodeList();

		for (int i = 0; i < list1.getColNodeList().size(); i++) {
			ArrayList<CubeTableColNode<CubeNode>> list2 = list1.getColNodeList().get(
					i);
			for (int j = 0; j < list2.size(); j++) {
				System.out.println(list2.get(j).toString());
			}
		}
		System.out.println(list1.toHtmlHead("fjdksl",false));
	}

}
