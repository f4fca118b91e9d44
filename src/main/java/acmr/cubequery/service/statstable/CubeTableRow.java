/*
 * Combines several row-header trees, each registered by AddHead under a dataset code and an
 * operator, into one flat list of CubeTableRowNode rows. dowithRowHead must run before
 * getRowNodeList, which returns null until then. It expands each head in the order added. For "+"
 * it appends that head's rows; for any other operator it crosses them with the rows gathered so
 * far.
 */
package acmr.cubequery.service.statstable;

import java.util.ArrayList;
import java.util.HashMap;

public class CubeTableRow<T extends IStatsTableNode<T>> {
	private ArrayList<String> objKeyList = new ArrayList<String>(); //寄存新添加的数据集code
	private HashMap<String, CubeTableRowHead<T>> objHeadList = new HashMap<String, CubeTableRowHead<T>>();
	private ArrayList<String> objOptionList  =   new ArrayList<String>();

	/**
	 * 添加行头，第一个行头的运算符总是+.
	 * 
	 * @param wdcode
	 *            数据集code.
	 * @param objList1
	 *            节点树.
	 * @param woptar
	 *            运算符.
	 */
	public void AddHead(String wdcode, ArrayList<T> objList1,
			String woptar) {
		// Forcing "+" on the first head makes the result start from its rows, instead of crossing
		// them with an empty list, which would leave the result empty.
		if (objKeyList.size() == 0) {
			woptar = "+";
		}
		// A repeated wdcode is listed twice, but the map keeps only the latest tree, so that tree
		// is expanded twice.
		objKeyList.add(wdcode);
		objOptionList.add(woptar);
		objHeadList.put(wdcode, new CubeTableRowHead<T>(wdcode, objList1));
	}

	private ArrayList<CubeTableRowNode<T>> objRowNodeList;

	/**
	 * @return the objRowNodeList
	 */
	public ArrayList<CubeTableRowNode<T>> getRowNodeList() {
		return objRowNodeList;
	}

	/**
	 * 按添加顺序合并所有行头.
	 */
	public void dowithRowHead() {
		objRowNodeList = new ArrayList<CubeTableRowNode<T>>();
		for (int i = 0; i < objKeyList.size(); i++) {
			String key = objKeyList.get(i);

			CubeTableRowHead<T> rowHead1 = objHeadList.get(key);
			rowHead1.getHead_rows();
			ArrayList<CubeTableRowNode<T>> row1 = rowHead1.getDataList();

			String strOp = objOptionList.get(i);
			rowHead1 = null;
			// 处理运算符，+的话，直接追加，否则主条件和子条件组合运算.
			if (strOp.equals("+")) {
				listAdd(objRowNodeList, row1);
			} else {
				listMul(objRowNodeList, row1);
			}
		}

	}

	/**
	 * 追加addList中节点的副本.
	 */
	private void listAdd(ArrayList<CubeTableRowNode<T>> list1,
			ArrayList<CubeTableRowNode<T>> addList) {
		for (int i = 0; i < addList.size(); i++) {
			list1.add(addList.get(i).Clone());
		}
	}

	/**
	 * 将list1的每个节点与mulList组合.
	 */
	private void listMul(ArrayList<CubeTableRowNode<T>> list1,
			ArrayList<CubeTableRowNode<T>> mulList) {

		// Each earlier row is kept but marked sort 3. When its original sort was 1 or 2, it is
		// followed by one combined row per mulList entry, with codes and names joined by "_" and
		// indents summed. For example, [X(1)] with [Y(1), Z(2)] gives [X(3), X_Y(1), X_Z(2)].
		ArrayList<CubeTableRowNode<T>> tempList = (ArrayList<CubeTableRowNode<T>>) list1
				.clone();

		list1.clear();

		for (int i = 0; i < tempList.size(); i++) {
			CubeTableRowNode<T> node = tempList.get(i).Clone();
			String sort = node.getNodesort();
			node.setNodesort("3");
			list1.add(node); // 父节点也要添加上

			if (sort.equals("1") || sort.equals("2")) {
				for (int j = 0; j < mulList.size(); j++) {
					CubeTableRowNode<T> muNode = mulList.get(j);
					CubeTableRowNode<T> node1 = node.Clone();
					String code = node.getCode() + "_" + muNode.getCode();
					String cptname = node.getName() + "_" + muNode.getName();
					int indent = node.getIndent() + muNode.getIndent();
					node1.setCode(code);
					node1.setName(cptname);
					node1.setIndent(indent);
					node1.AddNodes(muNode.getNodes());
					node1.setNodesort(muNode.getNodesort());
					list1.add(node1);
				}
			}
		}
	}

}
