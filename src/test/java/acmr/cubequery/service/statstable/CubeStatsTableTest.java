/*
 * Builds CubeStatsTable heads from nodes of the demo cube cuscxnd. It checks the HTML head and the
 * where XML of the cells, first with heads joined by + and *, then with a cell short of a
 * dimension until a filter supplies it. Cell values are read back through
 * CubeQuerySev.getCubeData_List.
 */
package acmr.cubequery.service.statstable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import acmr.cubequery.DemoDb;
import acmr.cubequery.service.CubeQuerySev;
import acmr.cubequery.service.cubequery.entity.CubeNode;
import acmr.cubequery.service.cubequery.entity.CubeQueryData;

import java.util.ArrayList;

import org.junit.Test;

public class CubeStatsTableTest {

	/**
	 * Looks each code up in dimension wd, keeping the order given.
	 */
	private static ArrayList<CubeNode> nodes(CubeQuerySev cube, String wd, String... codes) {
		ArrayList<CubeNode> list = new ArrayList<CubeNode>();
		for (String code : codes) {
			list.add(cube.getWeiNode("cuscxnd", wd, code));
		}
		return list;
	}

	@Test
	public void headsAddedAndMultipliedGiveTheCellsWhereXmls() throws Exception {
		DemoDb.load();
		CubeQuerySev cube = CubeQuerySev.CCubeDaoFactor.getInstance();
		CubeStatsTable t = new CubeStatsTable("cuscxnd", true);
		t.AddHeadRow("zb", nodes(cube, "zb", "A0102", "A0202"), "+");
		// * puts every region under each indicator, so each row pairs an indicator with a region
		// and its id joins both codes.
		t.AddHeadRow("reg", nodes(cube, "reg", "000000", "110000"), "*");
		t.AddHeadCol("sj", nodes(cube, "sj", "2016", "2017"), "+");
		assertTrue(t.dowithStatsCubeTable());
		String html = t.getHTMLTable();
		// The corner title joins the two dimension titles with *.
		assertTrue(html, html.startsWith("<tr><th class=\"td_TB\" rowspan=\"1\">指标 * 地区</th>"));
		assertTrue(html, html.contains("<td  id=\"row_zb.A0202_reg.110000\"  class=\"td_B\">&nbsp;&nbsp;&nbsp;&nbsp;出口总额_北京</td>"));

		StringBuilder sb = new StringBuilder();
		// Each where cube comes back with a code that joins dimension and node codes, as in the
		// cell ids.
		for (CubeQueryData d : cube.getCubeData_List("cuscxnd", t.getWhereXmls())) {
			sb.append(d.getCode()).append('=').append(d.getData()).append(' ');
		}
		// each indicator row itself spans regions, so its cells ask for nothing
		assertEquals("zb.A0102_reg.000000_sj.2016=53980 zb.A0102_reg.000000_sj.2017=59660 "
				+ "zb.A0102_reg.110000_sj.2016= zb.A0102_reg.110000_sj.2017= "
				+ "zb.A0202_reg.000000_sj.2016=209820.0 zb.A0202_reg.000000_sj.2017=226350.0 "
				+ "zb.A0202_reg.110000_sj.2016= zb.A0202_reg.110000_sj.2017= ", sb.toString());
	}

	@Test
	public void aCellShortOfADimensionStopsTheTable() throws Exception {
		DemoDb.load();
		CubeQuerySev cube = CubeQuerySev.CCubeDaoFactor.getInstance();
		CubeStatsTable t = new CubeStatsTable("cuscxnd", false);
		t.AddHeadRow("zb", nodes(cube, "zb", "A0102"), "+");
		t.AddHeadCol("sj", nodes(cube, "sj", "2016"), "+");
		// Without reg a cell has only zb and sj, so the table is refused; the filter added next
		// supplies the region.
		assertEquals(false, t.dowithStatsCubeTable());
		t.AddSaiXuan("reg", cube.getWeiNode("cuscxnd", "reg", "000000"));
		assertTrue(t.dowithStatsCubeTable());
		// Here each dimension wraps its code in v, in the order reg, sj, zb.
		assertEquals("<acmr><cube><reg><v>000000</v></reg><sj><v>2016</v></sj><zb><v>A0102</v></zb></cube>\n</acmr>",
				t.getWhereXmls());
	}
}
