/*
 * Combines several column head trees, one per dimension, into a single layered column header.
 * AddHead records each dimension's tree and operator in call order. dowithColHead then expands
 * each head through CubeTableColHead and folds it into the running result. For "+" it appends the
 * new columns side by side; for "*" it nests the new head under every existing column. The result,
 * read through getColNodeList, is null until dowithColHead runs.
 */
package acmr.cubequery.service.statstable;

import acmr.cubequery.service.cubequery.entity.CubeNode;

import java.util.ArrayList;
import java.util.HashMap;

public class CubeTableCol<T extends IStatsTableNode<T>> {
	 
	/**
	 * Dimension codes in AddHead order; the fold in dowithColHead follows this list, not the map's
	 * order.
	 */
	private ArrayList<String> objKeyList = new ArrayList<String>(); //维度国家
	private HashMap<String, CubeTableColHead<T>>  objHeadList;  //<key维度国家..,value>
	/**
	 * Operator for the entry at the same index of objKeyList.
	 */
	private ArrayList<String> objOptionList = new ArrayList<String>(); //操作符，可能是*、+
	private CubeTableColNodeList<T> objColNodeList ;

	public CubeTableCol(){
		objHeadList = new HashMap<String, CubeTableColHead<T>>();
	}
	public void AddHead(String wdcode , ArrayList<T> tree1,String op1){
		
		// The first head has nothing to combine with, so its operator is forced to "+".
		if( objKeyList.size() == 0 ){
			op1 ="+";
		}
		objKeyList.add(wdcode);
		objOptionList.add(op1);
		// Adding the same code twice keeps both order entries, but the map holds only the later
		// tree, so that tree is folded in twice.
		objHeadList.put(wdcode, new CubeTableColHead<T>(wdcode,tree1));
	}	
	public CubeTableColNodeList<T> getColNodeList(){
		return objColNodeList;
	}
	/**
	 * 所有head列汲合成单一总列 ,objColNodeList
	 */
	public void dowithColHead(){
		// Rebuilt on each call. The first head's list becomes the result object itself, and later
		// "+" steps extend it in place.
		objColNodeList = null;
		String strOp = "";
		for( int i=0; i<objKeyList.size(); i++){
			String key1 = objKeyList.get(i) ;
			CubeTableColHead<T> head1 = objHeadList.get(key1);
			// Must run before getNodeList, which otherwise returns the head's earlier list or
			// null.
			head1.getHead_cols();
			strOp = objOptionList.get(i);
			CubeTableColNodeList<T> listd = head1.getNodeList() ;
			if( strOp.equals("*")){
				objColNodeList = listMul(objColNodeList, listd);
			}
			else{
				objColNodeList = listadd( objColNodeList, listd );
			}
		}
	
		
	}
	/***
	 * 两列表纵向相加
	 * @param list1
	 * @param list2
	 * @return
	 */
	private CubeTableColNodeList<T> listadd(CubeTableColNodeList<T> list1,
			CubeTableColNodeList<T> list2) {
		if( list1 == null ){
			return list2;
		}

		// The result is list1 itself, modified in place. count1 is list1's column count, so
		// list2's columns shift right: with 3 and 2 columns, list2's positions 0 and 1 become 3
		// and 4.
		CubeTableColNodeList<T> list3 = list1;
		int count1 = list1.getColList().size();
		int ceng1 = list1.getColNodeList().size();
		int ceng2 = list2.getColNodeList().size() ;
		// Layer counts are equalized first, so list2's layers line up index by index with list1's.
		if( ceng1 > ceng2 ){
			listaddceng( list2,  ceng1 - ceng2);
		}
		if( ceng2 > ceng1 ){
			listaddceng( list1,  ceng2 - ceng1);
		}
		
		ArrayList<ArrayList<CubeTableColNode<T>>> n1 = list2.getColNodeList();
		for( int i=0; i<n1.size(); i++){
			ArrayList<CubeTableColNode<T>> nn1 = n1.get(i);
			for( int j=0; j<nn1.size(); j++ ){
				CubeTableColNode<T> node1 = nn1.get(j).Clone();
				node1.setColPosition(node1.getColPosition() + count1);
				list3.addNode(i, node1);
			}
		}
		return list3;
	}
	/**
	 * 纵向布局相加时对行数进行扩展
	 * @param list1
	 * @param ceng1
	 */
	private void listaddceng(CubeTableColNodeList<T> list1, int ceng1) {
		// Pads a shallower list. Its top-layer nodes grow taller by ceng1 rows, and ceng1 empty
		// layers are inserted after layer 0, pushing deeper layers down. E.g. 1 layer against 3:
		// the top nodes gain 2 rows and two empty layers follow. Layer 0 must exist.
		ArrayList<CubeTableColNode<T>> nn1 = list1.getColNodeList().get(0);
		for( int i=0; i<nn1.size(); i++ ){
			CubeTableColNode<T> node1 = nn1.get(i);
			node1.setMergeRows( node1.getMergeRows() + ceng1 );
		}
		for( int i=0; i<ceng1; i++ ){
			list1.getColNodeList().add(1, new ArrayList<CubeTableColNode<T>>() );
		}
	}
	private CubeTableColNodeList<T> listMul(CubeTableColNodeList<T> list1,
			CubeTableColNodeList<T> list2) {
		if( list1 == null ){
			return list2;
		}
		// Cross product: every column of list1 gets a full copy of list2 beneath it, so 2 and 3
		// columns give 6.
		CubeTableColNodeList<T> list3 = new CubeTableColNodeList<T>();
		
		//先将第一个list转为新的 list3
		ArrayList<ArrayList<CubeTableColNode<T>>> n1 = list1.getColNodeList();
		int count1 = list2.getColList().size();
		for( int i=0; i<n1.size(); i++){
			ArrayList<CubeTableColNode<T>> nn1 = n1.get(i);
			for( int j=0; j<nn1.size(); j++ ){
				CubeTableColNode<T> node1 = nn1.get(j).Clone();
				// Own-column nodes of list1 become sort 3, the sort CubeTableColHead gives to
				// grouping nodes without a column of their own, since they now sit over list2's
				// columns.
				if( node1.getNodesort() == 1 ) {
					node1.setNodesort(3);
				}
				// Each list1 node widens and moves by the factor count1. With count1 = 3, a node
				// at position 1 spanning 1 column moves to 3 and spans 3.
				node1.setMergeCols( node1.getMergeCols() * count1);
				int p1 = node1.getColPosition();
				
				node1.setColPosition( p1 * count1 ) ;
				list3.addNode(i, node1);
			}
		}
		
		ArrayList<CubeTableColNode<T>> l1 = list1.getColList() ;
		for( int i=0; i<l1.size(); i++){
			CubeTableColNode<T> node1 = l1.get(i);
			// list2's layers go below all of list1's layers, so the layer offset is list1's layer
			// count.
			listmulone (list3, list2, node1,list1.getColNodeList().size());
		}
 
		return list3;
	}
	/***
	 * 第一个list的一列与第2个list横向相加
	 * @param list3
	 * @param list2
	 */
	private void listmulone(CubeTableColNodeList<T> list3,
			CubeTableColNodeList<T> list2, CubeTableColNode<T> node1,int ceng1 ) { 
		 
		
		ArrayList<ArrayList<CubeTableColNode<T>>> n1 = list2.getColNodeList() ; 
		int count1 = list2.getColList().size();
		for( int i=0; i<n1.size(); i++ ){
			ArrayList<CubeTableColNode<T>> nn1 = n1.get(i) ;
			for( int j=0; j<nn1.size(); j++){
				CubeTableColNode<T> node2 = nn1.get(j);
				CubeTableColNode<T> node3 = new CubeTableColNode<T>();
				node3.setCode( node1.getCode() + "_" + node2.getCode() );
				node3.setName( node1.getName() + "_" + node2.getName() );
				// Places the list2 column inside the block of its list1 column: list1 position 1,
				// count1 3 and list2 position 2 give 5.
				node3.setColPosition(   node1.getColPosition()  * count1 
						+ node2.getColPosition() );
				node3.setMergeCols( node2.getMergeCols() );
				node3.setMergeRows( node2.getMergeRows() );
				node3.setNodesort( node2.getNodesort() );
				
				// The combined node carries the dimension nodes of both sides, so a leaf column
				// names a value for each crossed dimension.
				node3.AddNodes( node1.getNodes() );
				node3.AddNodes( node2.getNodes() );
 				list3.addNode(i + ceng1, node3);
			} 
		}
		
	}

	/**
	 * Demo: crosses two sample trees from CubeTableHead.test1 with "*" and prints every header
	 * node and the header HTML.
	 */
	public static void main(String[] args) throws Exception {
		CubeTableCol<CubeNode> ch1 = new  CubeTableCol<CubeNode>() ;
		ch1.AddHead("zb",CubeTableHead.test1(),"") ;
		ch1.AddHead("sj",CubeTableHead.test1(),"*") ;
		ch1.dowithColHead();
		CubeTableColNodeList<CubeNode> list1  = ch1.getColNodeList() ;
		
		for( int i=0; i<list1.getColNodeList().size(); i++){
			ArrayList<CubeTableColNode<CubeNode>> list2 = list1.getColNodeList().get(i);
			for( int j=0; j<list2.size(); j++){
				System.out.println(list2.get(j).toString()) ;
			}
		}
		System.out.println( list1.toHtmlHead("fdksl",false));
	}
}
