package acmr.cubequery.service.statstable;

import java.util.HashMap;

public class CubeTableColNode<T extends IStatsTableNode<T>> {
	/**
	 * The copy gets its own map, but HashMap.clone is shallow, so both copies share the same node
	 * objects.
	 */
	public CubeTableColNode<T> Clone() {
		CubeTableColNode<T> obj = new CubeTableColNode<T>();
		obj.strCode = strCode;
		obj.strName = strName;
		obj.intNodesort = intNodesort;
		obj.intColPosition = intColPosition;
		obj.intMergeCols = intMergeCols;
		obj.intMergeRows = intMergeRows;
		obj.objNodes = (HashMap<String,T>) objNodes.clone();
		return obj;
	}

	/**
	 * @return the strCode
	 */
	public String getCode() {
		return strCode;
	}

	/**
	 * @param strCode
	 *            the strCode to set
	 */
	public void setCode(String strCode) {
		this.strCode = strCode;
	}

	/**
	 * @return the strName
	 */
	public String getName() {
		return strName;
	}

	/**
	 * @param strName
	 *            the strName to set
	 */
	public void setName(String strName) {
		this.strName = strName;
	}

	/**
	 * @return the intNodesort 1--通用节点 2--不含指标节点 3--有数据节点.
	 */
	public int getNodesort() {
		return intNodesort;
	}

	public void setNodesort(int value) {
		this.intNodesort = value;
	}

	/**
	 * @return the intColPosition
	 */
	public int getColPosition() {
		return intColPosition;
	}

	/**
	 * @param intColPosition
	 *            the intColPosition to set
	 */
	public void setColPosition(int intColPosition) {
		this.intColPosition = intColPosition;
	}

	/**
	 * @return the intMergeCols 列合并数
	 */
	public int getMergeCols() {
		return intMergeCols;
	}

	public void setMergeCols(int intMergeCols) {
		this.intMergeCols = intMergeCols;
	}

	/**
	 * @return the intMergeRows 行合并数
	 */
	public int getMergeRows() {
		return intMergeRows;
	}

	public void setMergeRows(int intMergeRows) {
		this.intMergeRows = intMergeRows;
	}

	/**
	 * @return objNodes
	 */
	public HashMap<String, T> getNodes() {
		return objNodes;
	}

	/**
	 * 按小写的key添加节点，已存在的key不覆盖.
	 */
	public void AddNode(String key, T nodes) {
		// Keys are stored lower-cased, so keys differing only in case collide and the first one
		// added wins. A null key throws NullPointerException.
		if (objNodes.containsKey(key.toLowerCase()) == false) {
			objNodes.put(key.toLowerCase(), nodes);
		}
	}

	/**
	 * 添加所有节点的副本.
	 */
	public void AddNodes(HashMap<String, T> nodes) {
		for (String key : nodes.keySet()) {
			// Each node is stored as its CopyNode, so later changes to the caller's nodes do not
			// reach this map. A null value in the map throws.
			AddNode(key, nodes.get(key).CopyNode());
		}
	}

	/**
	 * @return string
	 */
	public String toString() {
		return strCode + " " + strName + " " + " " + intNodesort + " "
				+ intColPosition + " " + intMergeCols + ":" + intMergeRows;
	}

	private String strCode; // 展示列中节点的code
	private String strName; // 展示列中节点的name
	private int intNodesort; // 1--通用节点 2--不含指标节点 3--有数据节点
	private int intColPosition; // 在展示列中所在的位置序号 从0开始
	private int intMergeCols; // 列合并数
	private int intMergeRows; // 行合并数
	/**
	 * The map is never null; Clone and AddNode rely on that.
	 */
	private HashMap<String, T> objNodes = new HashMap<String, T>(); // 节点明细 key为小写
}
