/*
 * Holds one row header of a stats table (code, name, node sort and indent level) plus a map of
 * nodes, and renders the row as an Excel cell or as HTML table cells. Nodes enter the map through
 * AddNode, which lowercases the key and keeps only the first node stored under each key. AddNodes
 * copies each incoming node before passing it to AddNode. Clone copies every field, but the map
 * copy is shallow.
 */
package acmr.cubequery.service.statstable;

import java.util.HashMap;

public class CubeTableRowNode<T extends IStatsTableNode<T>> {
	private String strCode;// 节点代码
	private String strName;// 节点名称
	private String strNodesort;// 节点类型
	/**
	 * Indent level; each level above 1 adds one unit of padding, so 0 and 1 both render with no
	 * padding.
	 */
	private int intIndent = 0;
    private HashMap<String, T> objNodes = new HashMap<String, T>();
    
	public CubeTableRowNode<T> Clone(){
		CubeTableRowNode<T> mRowNode = new CubeTableRowNode<T>();
	    mRowNode.strCode = strCode;
	    mRowNode.strName = strName;
	    mRowNode.strNodesort =strNodesort;
	    mRowNode.intIndent = intIndent;
	    // HashMap.clone copies only the map, so the clone shares the node objects with this row.
	    mRowNode.objNodes = (HashMap<String, T>)objNodes.clone();
	    return mRowNode;
	}
	/**
	 * 节点代码(Code)
	 * 
	 * @return
	 */
	public String getCode() {
		return strCode;
	}

	public void setCode(String strCode) {
		this.strCode = strCode;
	}

	public String getName() {
		return strName;
	}

	public void setName(String strName) {
		this.strName = strName;
	}

	public String getNodesort() {
		return strNodesort;
	}

	public void setNodesort(String strNodesort) {
		this.strNodesort = strNodesort;
	}

	public HashMap<String, T> getNodes() {
		return objNodes;
	}

	public void AddNode(String strName, T objNode) {
		// Names differing only in case map to the same key; a later node under an existing key is
		// dropped, not replaced.
		if (!objNodes.containsKey(strName.toLowerCase()))
			objNodes.put(strName.toLowerCase(), objNode);
	}
	public void AddNodes(HashMap<String, T> objNodes){
		for (String key:objNodes.keySet()){
			// Each node is copied with CopyNode before storing, so this row holds its own copies
			// rather than the caller's nodes.
			AddNode(key,objNodes.get(key).CopyNode());			
		}
	}

	public int getIndent() {
		return intIndent;
	}

	public void setIndent(int intIndent) {
		this.intIndent = intIndent;
	}

	public CubeStatsCell toExcel(int RowIndent) {
		String strValue = "";
		// Worked example: indent 3 runs i=1 and i=2, putting four spaces before the name.
		for (int i = 1; i < intIndent; i++) {
			strValue += "  ";
		}
		strValue += strName;
		return new CubeStatsCell(RowIndent, 0, 1, 1, 
				"row", strValue, "0001");
	}
	public String toHtml(boolean blCheckBox){
		String strHtml="";
		strHtml+="<td ";
		strHtml+=" id=\"row_"+escapeHtml(strCode)+"\" ";
		strHtml+=" class=\"td_B\"";
		strHtml+=">";
		for (int i = 1; i < intIndent; i++) {
			strHtml += "&nbsp;&nbsp;&nbsp;&nbsp;";
		}
		strHtml += escapeHtml(strName);
		strHtml += "</td>";
		if(blCheckBox){
			strHtml+="<td ";
			strHtml+=" class=\"td_LB\"";
			strHtml+=">";
			// Only node sorts "1" and "2" get a named checkbox carrying the code and name; any
			// other sort still gets the cell, holding a hidden disabled checkbox.
			if(!strNodesort.equals("1")&&!strNodesort.equals("2")){
				strHtml+=" <input type=\"checkbox\" ";
                strHtml+=" class=\"hidden\" disabled=\"disabled\"";
                strHtml+="  />";
				
			}
			else{
                strHtml+=" <input type=\"checkbox\" ";
                strHtml+=" id=\"rowcheck"+escapeHtml(strCode)+"\" ";
                strHtml+=" name=\"rowcheck"+escapeHtml(strCode)+"\" ";
                strHtml+=" value=\""+escapeHtml(strName)+"\" ";
                strHtml+="  />";				
			}
			strHtml +="</td>";				
		}
		return strHtml;		
	}	

	private static String escapeHtml(String strText) {
		// String.valueOf turns a null code or name into the text "null", so the loop never sees
		// null.
		String strSource = String.valueOf(strText);
		StringBuilder sb = new StringBuilder(strSource.length());
		for (int i = 0; i < strSource.length(); i++) {
			char c = strSource.charAt(i);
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
