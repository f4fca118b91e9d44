/*
 * Drives CubeStatsTableSev against the demo database, always on cube cuscxnd. Each test gives a
 * row head and a column head as XML and fixes the remaining dimensions with addSaixuan. It then
 * runs dowithtable, and QueryData where cell values are read, and checks the where XML, the HTML
 * rows or the Excel cells. dowithZhuanyi, where used, comes after QueryData.
 */
package acmr.cubequery.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import acmr.cubequery.DemoDb;
import acmr.cubequery.service.statstable.CubeStatsCell;

import org.junit.BeforeClass;
import org.junit.Test;

public class CubeStatsTableSevTest {

	/**
	 * Runs once before any test, so every test reads the same loaded tables.
	 */
	@BeforeClass
	public static void load() throws Exception {
		DemoDb.load();
	}

	/**
	 * Sort 0 heads carry a name, a data flag and a parent for each row. The sort 1 heads of the
	 * first two tests list only codes and take names from the dimension.
	 */
	private static String rows(String xml) {
		return "<xml><sort>0</sort><rows>" + xml + "</rows></xml>";
	}

	/**
	 * ifdata 0 marks a group that gets no cells, as r0 and column 01 show, and procode names the
	 * parent. A row whose parent is not among the rows, such as r3 under nosuch, is left out of
	 * the table.
	 */
	private static String row(String code, String cname, String ifdata, String procode) {
		return "<row><code>" + code + "</code><cname>" + cname + "</cname><ifdata>" + ifdata
				+ "</ifdata><procode>" + procode + "</procode></row>";
	}

	@Test
	public void headsFromTheDimensions() {
		CubeStatsTableSev t = new CubeStatsTableSev("cuscxnd", "cn");
		// A02 is a group and A9999 unknown: neither gives a row
		t.setRowHead("zb", "<xml><sort>1</sort><rows><row><code>A0101</code></row><row><code>A0203</code></row>"
				+ "<row><code>A02</code></row><row><code>A9999</code></row></rows></xml>");
		t.setColHead("sj", "<xml><sort>1</sort><rows><row><code>2014</code></row><row><code>2017</code></row></rows></xml>");
		// The region is fixed for the whole table, so it sits in every cube between zb and sj.
		t.addSaixuan("reg", "000000");
		assertTrue(t.dowithtable());
		t.QueryData();
		// Two surviving rows times two periods give four cubes, listed row by row. Each cube
		// carries the unit of its indicator.
		assertEquals("<acmr><cube><zb>A0101</zb><reg>000000</reg><sj>2014</sj><unit>UGB000080</unit></cube>\n"
				+ "<cube><zb>A0101</zb><reg>000000</reg><sj>2017</sj><unit>UGB000080</unit></cube>\n"
				+ "<cube><zb>A0203</zb><reg>000000</reg><sj>2014</sj><unit>UUS000020</unit></cube>\n"
				+ "<cube><zb>A0203</zb><reg>000000</reg><sj>2017</sj><unit>UUS000020</unit></cube>\n</acmr>",
				t.getWhereXmls());
		String html = t.getHtmlTable();
		assertTrue(html, html.startsWith("<tr><th class=\"td_TB\" rowspan=\"1\">指标</th>"
				+ "<th  id=\"col_sj.2014\" class=\"td_LTB\">2014年</th>"));
		// A cell id joins each dimension and code with _, in zb, reg, sj order. A value missing in
		// the database shows as &nbsp;, as A0203 in 2014 does below.
		assertTrue(html, html.contains("id=\"cell_zb.A0101_reg.000000_sj.2017\"  class=\"td_LB\" align=\"right\">827000.00</td>"));
		assertTrue(html, html.contains("id=\"cell_zb.A0203_reg.000000_sj.2014\"  class=\"td_LB\" align=\"right\">&nbsp;</td>"));

		StringBuilder excel = new StringBuilder();
		for (CubeStatsCell c : t.getExcelTable()) {
			excel.append(c.getRow()).append(',').append(c.getCol()).append(' ').append(c.getType()).append(' ')
					.append(c.getContents()).append(' ').append(c.getLine()).append('\n');
		}
		// Each line gives row,col, then type, contents and line code. The corner head cell takes
		// 0101, the other head cells 1101, row titles 0001 and data cells 1001. An empty cell's
		// contents are a single space.
		assertEquals("0,0 col 指标 0101\n0,1 col 2014年 1101\n0,2 col 2017年 1101\n"
				+ "1,0 row 国内生产总值 0001\n1,1 cell 643600.00 1001\n1,2 cell 827000.00 1001\n"
				+ "2,0 row 进口总额 0001\n2,1 cell   1001\n2,2 cell 184380.0 1001\n", excel.toString());
	}

	@Test
	public void aFilterOfNoNodeLeavesEveryCellEmpty() {
		CubeStatsTableSev t = new CubeStatsTableSev("cuscxnd", "cn");
		t.setRowHead("zb", "<xml><sort>1</sort><rows><row><code>A0101</code></row></rows></xml>");
		t.setColHead("sj", "<xml><sort>1</sort><rows><row><code>2017</code></row></rows></xml>");
		// With no reg node behind 999999, no cell gets a value to ask for.
		t.addSaixuan("reg", "999999");
		// dowithtable still succeeds; the emptiness shows only in the where XML and in the HTML,
		// which has no cell id.
		assertTrue(t.dowithtable());
		assertEquals("<acmr></acmr>", t.getWhereXmls());
		assertFalse(t.getHtmlTable(), t.getHtmlTable().contains("cell_"));
	}

	@Test
	public void treeHeadsWithRowAndColumnDataAndPeriodTitles() {
		// With en the corner title reads Indicators.
		CubeStatsTableSev t = new CubeStatsTableSev("cuscxnd", "en");
		// TY in r1's name comes out as 2016年, and LY in r2's name as 2015, the year before the
		// first column's 2016. r3 is absent from the expected HTML.
		t.setRowHead("zb", rows(row("r0", "Totals TY", "0", "") + row("r1", "GDP TY", "1", "r0")
				+ row("r2", "Trade LY", "1", "r0") + row("r3", "Lost", "1", "nosuch")));
		t.setColHead("sj", rows(row("c1", "AB", "1", "") + row("c2", "EA", "1", "")));
		// Maps head codes to the codes the cells use, rows r1 and r2 to indicators and columns c1
		// and c2 to periods. That is why cell ids carry A0101 and 2016, not r1 and c1.
		t.setDataXml("<dataxml><rows><row><code>r1</code><data>A0101</data></row><row><code>r2</code><data>A0201</data></row></rows>"
				+ "<cols><col><code>c1</code><data>2016</data></col><col><code>c2</code><data>2017</data></col></cols></dataxml>");
		t.addSaixuan("reg", "110000");
		assertTrue(t.dowithtable());
		t.QueryData();
		// Runs after QueryData, and the expected titles, Jan.2016 for AB and 2017年1季度 for EA, are
		// those it leaves.
		t.dowithZhuanyi();
		// the group row has no cells and keeps its title; the others name their period
		assertEquals("<tr><th class=\"td_TB\" rowspan=\"1\">Indicators</th><th  id=\"col_sj.c1\" class=\"td_LTB\">Jan.2016</th>"
				+ "<th  id=\"col_sj.c2\" class=\"td_LTB\">2017年1季度</th></tr>"
				+ "<tr><td  id=\"row_zb.r0\"  class=\"td_B\">Totals TY</td><td class=\"td_LB\" align=\"right\">&nbsp;</td>"
				+ "<td class=\"td_LB\" align=\"right\">&nbsp;</td></tr>\n"
				+ "<tr><td  id=\"row_zb.r1\"  class=\"td_B\">&nbsp;&nbsp;&nbsp;&nbsp;GDP 2016年</td>"
				+ "<td  id=\"cell_zb.A0101_reg.110000_sj.2016\"  class=\"td_LB\" align=\"right\">25000.00</td>"
				+ "<td  id=\"cell_zb.A0101_reg.110000_sj.2017\"  class=\"td_LB\" align=\"right\">28000.00</td></tr>\n"
				+ "<tr><td  id=\"row_zb.r2\"  class=\"td_B\">&nbsp;&nbsp;&nbsp;&nbsp;Trade 2015</td>"
				+ "<td  id=\"cell_zb.A0201_reg.110000_sj.2016\"  class=\"td_LB\" align=\"right\">42771.1</td>"
				+ "<td  id=\"cell_zb.A0201_reg.110000_sj.2017\"  class=\"td_LB\" align=\"right\">47259.3</td></tr>\n",
				t.getHtmlTable());
	}

	@Test
	public void cellsSharingOneDimension() {
		CubeStatsTableSev t = new CubeStatsTableSev("cuscxnd", "cn");
		t.setRowHead("zb", rows(row("01", "国内生产总值", "1", "") + row("02", "进出口", "1", "")));
		// Rows and columns both take zb, so neither head alone names a cell's indicator; the cells
		// list of the data XML does.
		t.setColHead("zb", rows(row("01", "按总量分", "0", "") + row("02", "全国", "1", "01") + row("03", "人均", "1", "01")));
		// Each cell pairs a row code with a column code; row 02 with column 03 has none and shows
		// &nbsp;.
		t.setDataXml("<dataxml><cells><cell><row>01</row><col>02</col><data>A0101</data></cell>"
				+ "<cell><row>01</row><col>03</col><data>A0102</data></cell>"
				+ "<cell><row>02</row><col>02</col><data>A0201</data></cell></cells></dataxml>");
		t.addSaixuan("reg", "000000");
		// Region and period are fixed, so with zb from the cells list every cell has all three
		// dimensions.
		t.addSaixuan("sj", "2017");
		assertTrue(t.dowithtable());
		t.QueryData();
		// Column 01 is a group, so it spans its two children with colspan 2 and the corner takes
		// rowspan 2.
		assertEquals("<tr><th class=\"td_TB\" rowspan=\"2\">指标</th><th  colspan=\"2\" class=\"td_LTB\">按总量分</th></tr>"
				+ "<tr><th  id=\"col_zb.02\" class=\"td_LB\">全国</th><th  id=\"col_zb.03\" class=\"td_LB\">人均</th></tr>"
				+ "<tr><td  id=\"row_zb.01\"  class=\"td_B\">国内生产总值</td>"
				+ "<td  id=\"cell_zb.A0101_reg.000000_sj.2017\"  class=\"td_LB\" align=\"right\">827000.00</td>"
				+ "<td  id=\"cell_zb.A0102_reg.000000_sj.2017\"  class=\"td_LB\" align=\"right\">59660</td></tr>\n"
				+ "<tr><td  id=\"row_zb.02\"  class=\"td_B\">进出口</td>"
				+ "<td  id=\"cell_zb.A0201_reg.000000_sj.2017\"  class=\"td_LB\" align=\"right\">411703.7</td>"
				+ "<td class=\"td_LB\" align=\"right\">&nbsp;</td></tr>\n", t.getHtmlTable());
		StringBuilder lines = new StringBuilder();
		for (CubeStatsCell c : t.getExcelTable()) {
			if (c.getType().equals("col")) {
				lines.append(c.getContents()).append(':').append(c.getLine()).append(' ');
			}
		}
		// The group header takes 1101 like the other top cells, while the leaf headers on the
		// second level take 1001.
		assertEquals("指标:0101 按总量分:1101 全国:1001 人均:1001 ", lines.toString());
	}
}
