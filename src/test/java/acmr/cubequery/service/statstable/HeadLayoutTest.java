/*
 * Checks header layouts built from the sample trees. CubeTableHead renders its own td markup.
 * CubeTableColHead and CubeTableCol lay trees out as levels of CubeTableColNode, which toHtmlHead
 * and toExcelHead turn into th rows and Excel cells. Where several heads are added, the operator
 * given with a later head decides its joining: + places its columns after the earlier ones, *
 * repeats them under each earlier column.
 */
package acmr.cubequery.service.statstable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import acmr.cubequery.service.cubequery.entity.CubeNode;

import java.util.ArrayList;

import org.junit.Test;

/**
 * Header layouts over the sample trees of CubeTableHead: test1 has sort-1 nodes under the sort-2
 * parents 05 and 0502, test2 one child under A04.
 */
public class HeadLayoutTest {

	/**
	 * Prints the nodes level by level, ending each level with --.
	 */
	private static String layout(CubeTableColNodeList<CubeNode> list) {
		StringBuilder sb = new StringBuilder();
		for (ArrayList<CubeTableColNode<CubeNode>> level : list.getColNodeList()) {
			for (CubeTableColNode<CubeNode> n : level) {
				sb.append(n.toString()).append('\n');
			}
			sb.append("--\n");
		}
		return sb.toString();
	}

	@Test
	public void tableHead() {
		CubeTableHead head = new CubeTableHead(CubeTableHead.test1());
		assertEquals(3, head.getTreeCeng());
		assertEquals(14, head.getTreeLeafCount());
		String cols = head.getHead_cols();
		// Top-level leaves span all 3 rows. The parent 05 spans them too, and then gets a blank
		// cell covering its 6 leaf columns.
		assertTrue(cols, cols.startsWith("<tr><td class='td_TB' rowspan='3'></td><td id='01'  rowspan='3'  class='td_LTB' >01</td>"));
		assertTrue(cols, cols.contains("<td id='05'  rowspan='3'  class='td_LTB' >05</td><td  colspan='6' class='td_TB' >&nbsp;</td>"));
		assertTrue(cols, cols.endsWith("<tr><td id='050201'  class='td_LB' >050201</td><td id='050202'  class='td_LB' >050202</td>"
				+ "<td id='050203'  class='td_LB' >050203</td></tr>"));
		// With the argument 1, each row has one empty cell after its title, and the child A0401 is
		// indented by two &nbsp;.
		String rows = new CubeTableHead(CubeTableHead.test2()).getHead_rows(1);
		assertEquals("<tr><td  id='A01'  class='td_B'>A01</td><td  class='td_LB' >&nbsp;</td></tr>"
				+ "<tr><td  id='A02'  class='td_B'>A02</td><td  class='td_LB' >&nbsp;</td></tr>"
				+ "<tr><td  id='A03'  class='td_B'>A03</td><td  class='td_LB' >&nbsp;</td></tr>"
				+ "<tr><td  id='A04'  class='td_B'>A04</td><td  class='td_LB' >&nbsp;</td></tr>"
				+ "<tr><td  id='A0401'  class='td_B'>&nbsp;&nbsp;A0401</td><td  class='td_LB' >&nbsp;</td></tr>", rows);
	}

	@Test
	public void columnHeadOfATree() {
		CubeTableColHead<CubeNode> head = new CubeTableColHead<CubeNode>("zb", CubeTableHead.test2());
		// Called for the node list it builds, which the lines below read.
		head.getHead_cols();
		assertEquals(2, head.getTreeCeng());
		// A04 appears twice on the first level: once for itself, and once in column 4 above its
		// child A0401, matching its th and the blank th below.
		assertEquals("zb.A01 A01  1 0 1:2\nzb.A02 A02  1 1 1:2\nzb.A03 A03  1 2 1:2\nzb.A04 A04  1 3 1:2\nzb.A04 A04  2 4 1:1\n--\n"
				+ "zb.A0401 A0401  1 4 1:1\n--\n", layout(head.getNodeList()));
		// one class for each header cell, whatever its sort
		assertEquals("<tr><th class=\"td_TB\" rowspan=\"2\">t</th>"
				+ "<th  id=\"col_zb.A01\" rowspan=\"2\" class=\"td_LTB\">A01</th><th  id=\"col_zb.A02\" rowspan=\"2\" class=\"td_LTB\">A02</th>"
				+ "<th  id=\"col_zb.A03\" rowspan=\"2\" class=\"td_LTB\">A03</th><th  id=\"col_zb.A04\" rowspan=\"2\" class=\"td_LTB\">A04</th>"
				+ "<th  class=\"td_TB\">&nbsp;</th></tr><tr><th  id=\"col_zb.A0401\" class=\"td_LB\">A0401</th></tr>",
				head.getNodeList().toHtmlHead("t", false));
		StringBuilder lines = new StringBuilder();
		// The blank above A0401 takes 0101 with a single space as contents, while the leaf below
		// it takes 1001.
		for (CubeStatsCell c : head.getNodeList().toExcelHead("t")) {
			lines.append(c.getContents()).append(':').append(c.getLine()).append(' ');
		}
		assertEquals("t:0101 A01:1101 A02:1101 A03:1101 A04:1101  :0101 A0401:1001 ", lines.toString());
	}

	@Test
	public void columnsAddedAndMultiplied() {
		CubeTableCol<CubeNode> added = new CubeTableCol<CubeNode>();
		// The first head has nothing to join, so its * has no effect; the + on sj is what sets the
		// trees side by side.
		added.AddHead("zb", CubeTableHead.test2(), "*");
		added.AddHead("sj", CubeTableHead.test2(), "+");
		added.dowithColHead();
		// the second tree follows the first's five columns
		assertEquals(10, added.getColNodeList().getColList().size());
		// Column indexes run on across both trees, and the key takes the sj prefix.
		assertEquals("sj.A0401 A0401  1 9 1:1", added.getColNodeList().getColList().get(9).toString());

		CubeTableCol<CubeNode> multiplied = new CubeTableCol<CubeNode>();
		multiplied.AddHead("zb", CubeTableHead.test2(), "");
		// Each of zb's 5 columns gets all 5 of sj's, 25 in all, and the levels stack, 2 + 2 = 4.
		multiplied.AddHead("sj", CubeTableHead.test2(), "*");
		multiplied.dowithColHead();
		CubeTableColNodeList<CubeNode> list = multiplied.getColNodeList();
		assertEquals(4, list.getColNodeList().size());
		assertEquals(25, list.getColList().size());
		CubeTableColNode<CubeNode> last = list.getColList().get(24);
		// The last column joins both keys and both names with _, and keeps the zb node it came
		// from under getNodes.
		assertEquals("zb.A0401_sj.A0401 A0401_A0401  1 24 1:1", last.toString());
		assertEquals("A0401", last.getNodes().get("zb").getCode());
		// The first top-level cell belongs to zb.A01 alone, with sj's columns under it.
		assertEquals("zb.A01 A01  3 0 5:2", list.getColNodeList().get(0).get(0).toString());
	}
}
