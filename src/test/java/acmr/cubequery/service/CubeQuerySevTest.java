/*
 * Exercises the cube query service against the demo database. It covers database and dimension
 * lists in Chinese and English, the indicator and region trees, period patterns, keyword lookup,
 * cell data with unit conversion and caching, and counts of items that have data. Two service
 * instances are taken once per class, after the demo rows are loaded. Tests that add or change
 * rows restore them in finally blocks, because every test reads the same in-memory database and
 * the instances it serves.
 */
package acmr.cubequery.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import acmr.cubequery.DemoDb;
import acmr.cubequery.service.cubequery.entity.CubeDb;
import acmr.cubequery.service.cubequery.entity.CubeNode;
import acmr.cubequery.service.cubequery.entity.CubeQueryData;
import acmr.cubequery.service.cubequery.entity.CubeWdCodes;
import acmr.cubequery.service.cubequery.entity.CubeWdDataSize;
import acmr.cubequery.service.cubequery.entity.CubeWdValue;
import acmr.cubequery.service.cubequery.entity.CubeWdVaules;
import acmr.cubequery.service.cubequery.entity.CubeWeidu;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class CubeQuerySevTest {
	private static CubeQuerySev cn;
	private static CubeQuerySev en;

	@BeforeClass
	public static void load() throws Exception {
		// Must run before getInstance, so the instances read a filled database.
		DemoDb.load();
		cn = CubeQuerySev.CCubeDaoFactor.getInstance();
		// EN selects English names; the instance without an argument gives the Chinese ones.
		en = CubeQuerySev.CCubeDaoFactor.getInstance("EN");
	}

	/**
	 * Joins items with commas. Each item is written as its code, or as code:name for dimensions,
	 * code=count for data sizes, and code=data for anything else, which is cast to CubeQueryData.
	 * An empty list gives an empty string.
	 */
	private static String codes(List<? extends Object> items) {
		StringBuilder sb = new StringBuilder();
		for (Object o : items) {
			sb.append(sb.length() > 0 ? "," : "");
			if (o instanceof CubeNode) {
				sb.append(((CubeNode) o).getCode());
			} else if (o instanceof CubeDb) {
				sb.append(((CubeDb) o).getCode());
			} else if (o instanceof CubeWeidu) {
				sb.append(((CubeWeidu) o).getCode() + ":" + ((CubeWeidu) o).getName());
			} else if (o instanceof CubeWdDataSize) {
				sb.append(((CubeWdDataSize) o).getCode() + "=" + ((CubeWdDataSize) o).getCount());
			} else {
				sb.append(((CubeQueryData) o).getCode() + "=" + ((CubeQueryData) o).getData());
			}
		}
		return sb.toString();
	}

	@Test
	public void databasesAndDimensionsInBothLanguages() {
		ArrayList<CubeDb> dbs = cn.getDbList();
		assertEquals("cuscxnd,qqict,hgjd", codes(dbs));
		assertEquals("宏观经济年度数据", dbs.get(0).getName());
		assertEquals("0", dbs.get(2).getIfsearch());
		assertEquals("宏观经济年度数据", cn.getDbname("cuscxnd").getName());
		assertEquals("Annual macroeconomic data", en.getDbname("cuscxnd").getName());
		assertEquals("zb:指标,reg:地区,sj:时间", codes(cn.getWeiduList("cuscxnd")));
		assertEquals("zb:Indicators,reg:Regions,sj:Periods", codes(en.getWeiduList("cuscxnd")));
		// The upper-case SJ still finds the dimension sj.
		CubeWeidu sj = en.getWeiduNode("cuscxnd", "SJ");
		assertEquals("Periods", sj.getName());
		assertTrue(sj.isIfsj());
		assertFalse(cn.getWeiduNode("cuscxnd", "zb").isIfsj());
		// An unknown dimension gives null rather than an exception.
		assertNull(cn.getWeiduNode("cuscxnd", "nosuch"));
	}

	@Test
	public void indicatorTree() {
		// A null parent, ROOT, or the dimension code itself each give the top level of the tree.
		assertEquals("A01,A02", codes(cn.getWeiSubNodes("cuscxnd", "zb", null)));
		assertEquals("A01,A02", codes(cn.getWeiSubNodes("cuscxnd", "zb", "ROOT")));
		assertEquals("A01,A02", codes(cn.getWeiSubNodes("cuscxnd", "zb", "zb")));
		assertEquals("A0201,A0202,A0203", codes(cn.getWeiSubNodes("cuscxnd", "zb", "A02")));
		// A leaf has no children, so the result is an empty string.
		assertEquals("", codes(cn.getWeiSubNodes("cuscxnd", "zb", "A0101")));
		assertEquals("110000,310000,440000,990000", codes(cn.getWeiSubNodes("cuscxnd", "reg", "000000")));
		CubeNode gdp = cn.getWeiNode("cuscxnd", "zb", "A0101");
		// toString gives the name followed by the unit in brackets.
		assertEquals("国内生产总值(亿元)", gdp.toString());
		assertEquals(2, gdp.getDotcount());
		assertEquals("UGB000080", gdp.getUnitcode());
		assertEquals("Gross domestic product(100m yuan)", en.getWeiNode("cuscxnd", "zb", "A0101").toString());
		assertEquals("Beijing", en.getWeiNode("cuscxnd", "reg", "110000").toString());
		// An unknown node gives null.
		assertNull(cn.getWeiNode("cuscxnd", "zb", "A9999"));
		// The path lists the ancestors from the top, each followed by a slash, and leaves out the
		// node itself. A top-level node therefore gives an empty string.
		assertEquals("A02/A0203/", cn.getWeiTreePath("cuscxnd", "zb", "A020301"));
		assertEquals("", cn.getWeiTreePath("cuscxnd", "zb", "A01"));
		assertEquals("000000/", cn.getWeiTreePath("cuscxnd", "reg", "440000"));
		assertEquals("A0203", cn.getWdNodeParent("cuscxnd", "zb", "A020301"));
		// An unknown node gives an empty parent, not null.
		assertEquals("", cn.getWdNodeParent("cuscxnd", "zb", "A9999"));
		// eight nodes and the root
		assertEquals(9, cn.getIndexMaps("cuscxnd", "zb").size());
		// The root is the entry keyed by the empty string.
		assertTrue(cn.getIndexMaps("cuscxnd", "zb").containsKey(""));
	}

	@Test
	public void aLanguageWithNoRowAndARegionWithNoLoadedParent() throws Exception {
		// de marks cname as a column of its own, but has no extension; 120000's parent is unknown
		DemoDb.sql("insert into tb_data_language values (?, ?, ?, ?)", "tb_data_database", "cname", "0", "de");
		// The row's parent, 100000, is not a region loaded in the demo data.
		DemoDb.sql("insert into tb_cuscxnd_reg values (?, ?, ?, ?, ?, ?)", "120000", "天津", "Tianjin", "100000", "1", 9);
		try {
			CubeQuerySev de = CubeQuerySev.CCubeDaoFactor.getInstance("de");
			// With no de name stored, the Chinese name is used.
			assertEquals("宏观经济年度数据", de.getDbname("cuscxnd").getName());
			// The stored parent code still forms the path, even though that parent is unknown.
			assertEquals("100000/", de.getWeiTreePath("cuscxnd", "reg", "120000"));
		} finally {
			// Removes both added rows so the other tests see the demo data unchanged.
			DemoDb.sql("delete from tb_data_language where csort = ?", "de");
			DemoDb.sql("delete from tb_cuscxnd_reg where code = ?", "120000");
		}
	}

	/**
	 * Lists the sj children that a period pattern selects in the given database.
	 */
	private static String periods(String db, String pattern) {
		return codes(cn.getWeiSubNodes(db, "sj", pattern));
	}

	@Test
	public void periods() {
		// An empty pattern gives a single node whose code is the default pattern, LAST10.
		assertEquals("LAST10", periods("cuscxnd", ""));
		// Ten periods are asked for but only 2010 to 2017 exist, so all eight are returned.
		assertEquals("2010,2011,2012,2013,2014,2015,2016,2017", periods("cuscxnd", "LAST10"));
		// The lower-case first3 is accepted.
		assertEquals("2010,2011,2012", periods("cuscxnd", "first3"));
		assertEquals("2015,2016,2017", periods("cuscxnd", "LAST3"));
		// FIRSTNUM n and LASTNUM n pick the one period n places from the first or the last,
		// counting from 0. So FIRSTNUM1 gives 2011, LASTNUM1 gives 2016, and LASTNUM8 falls past
		// the eight periods and gives nothing.
		assertEquals("2011", periods("cuscxnd", "FIRSTNUM1"));
		assertEquals("2016", periods("cuscxnd", "LASTNUM1"));
		assertEquals("", periods("cuscxnd", "LASTNUM8"));
		// Both ends of a range are included.
		assertEquals("2014,2015,2016", periods("cuscxnd", "2014-2016"));
		// A range with no end runs to the last period.
		assertEquals("2016,2017", periods("cuscxnd", "2016-"));
		assertEquals("", periods("cuscxnd", "2016-2014"));
		// Text that cannot be read gives nothing, even when part of it, such as 2012, is valid.
		assertEquals("", periods("cuscxnd", "ABC"));
		assertEquals("", periods("cuscxnd", "2012-ABC"));
		// Periods come back in period order, not in the order they were given.
		assertEquals("2011,2016", periods("cuscxnd", "2016,2011"));
		// Single periods and ranges can be mixed in one list.
		assertEquals("2011,2015,2016", periods("cuscxnd", "2011,2015-2016"));
		// qqict holds the year 2999, which has not ended
		assertEquals("2017,2999", periods("qqict", "LAST2"));
		// LASTNOW counts only periods that have ended, so 2999 is left out and the last two are
		// 2016 and 2017.
		assertEquals("2016,2017", periods("qqict", "LASTNOW2"));
		// With 2999 included, LASTNUM0 is the very last period.
		assertEquals("2999", periods("qqict", "LASTNUM0"));
		assertEquals("2016", periods("qqict", "LASTNOWNUM2"));
	}

	@Test
	public void nodesByKeyword() {
		assertEquals("A0201,A0202", codes(cn.FindWeiNode("cuscxnd", "zb", "出口")));
		// A code matches as well as a name.
		assertEquals("A0101", codes(cn.FindWeiNode("cuscxnd", "zb", "A0101")));
		assertEquals("A0203,A020301", codes(cn.FindWeiNode("cuscxnd", "zb", "进口")));
		// groups (ifdata 3) are never found
		assertEquals("", codes(cn.FindWeiNode("cuscxnd", "zb", "A01")));
		// The English instance matches English names.
		assertEquals("110000", codes(en.FindWeiNode("cuscxnd", "reg", "Beijing")));
	}

	@Test
	public void cubeDataForCodeLists() {
		CubeWdCodes where = new CubeWdCodes();
		where.Add("zb", Arrays.asList("A0101", "A0201", "A01"));
		where.Add("reg", Arrays.asList("000000", "110000"));
		where.Add("sj", Arrays.asList("2015", "2016"));
		// Cells come out for every combination of the codes, in the order given, with the group
		// A01 dropped.
		ArrayList<CubeQueryData> data = cn.getCubeData("cuscxnd", where);
		// the group A01 gives no cells; A0101 is kept in 10k yuan and shown in 100m yuan with two
		// decimals, A0201 in 10k yuan shown in 10k US dollars at the rate of its year, or the
		// default rate where the year has none (2015)
		assertEquals("zb.A0101_reg.000000_sj.2015=689000.00,zb.A0101_reg.000000_sj.2016=744000.00,"
				+ "zb.A0101_reg.110000_sj.2015=23000.00,zb.A0101_reg.110000_sj.2016=25000.00,"
				+ "zb.A0201_reg.000000_sj.2015=378000.0,zb.A0201_reg.000000_sj.2016=366415.7,"
				+ "zb.A0201_reg.110000_sj.2015=,zb.A0201_reg.110000_sj.2016=42771.1", codes(data));
		// The sixth cell, A0201 for 000000 in 2016, carries the unit code it was converted to.
		assertEquals("UUS000020", data.get(5).getData().getUnitcode());
		// The seventh cell, A0201 for 110000 in 2015, has no data, is flagged with a unit error,
		// and prints as an empty value.
		assertFalse(data.get(6).getData().isHasdata());
		assertTrue(data.get(6).getData().isIfuniterr());
		// The update time is read from the demo rows.
		assertEquals("20180301", new SimpleDateFormat("yyyyMMdd").format(data.get(0).getData().getUpdatetime()));
	}

	@Test
	public void dataCacheCanBeTurnedOff() throws Exception {
		CubeWdCodes where = new CubeWdCodes();
		where.Set("zb", "A0102");
		where.Set("reg", "000000");
		where.Set("sj", "2011");
		// Reads the value once, which fills the cache.
		assertEquals("zb.A0102_reg.000000_sj.2011=36403", codes(cn.getCubeData("cuscxnd", where)));
		// Changes the stored value behind the cache.
		DemoDb.sql("update tb_cuscxnd_data set data=? where zb=? and sj=?", 1, "A0102", "2011");
		try {
			assertTrue(cn.isDatacache("cuscxnd"));
			// Caching is on by default, so the old value 36403 is still returned.
			assertEquals("zb.A0102_reg.000000_sj.2011=36403", codes(cn.getCubeData("cuscxnd", where)));
			cn.setDatacache("cuscxnd", false);
			// With caching off, the changed value 1 is read from the database.
			assertEquals("zb.A0102_reg.000000_sj.2011=1", codes(cn.getCubeData("cuscxnd", where)));
		} finally {
			// Turns caching back on and restores 36403, so later tests read the original value.
			cn.setDatacache("cuscxnd", true);
			DemoDb.sql("update tb_cuscxnd_data set data=? where zb=? and sj=?", 36403, "A0102", "2011");
		}
	}

	@Test
	public void cubeDataFromWhereXml() {
		// A cube gives each dimension either as v elements or as plain text, with an optional
		// unit.
		String xml = "<acmr>"
				+ "<cube><zb><v>A0201</v></zb><reg><v>000000</v></reg><sj><v>2017</v></sj><unit>UGB000080</unit></cube>"
				+ "<cube><zb>A0101</zb><reg>440000</reg><sj>2017</sj><unit>UGB000080</unit></cube>"
				+ "<cube><zb>A01</zb><reg>000000</reg><sj>2017</sj></cube>"
				+ "<cube><zb>A0101</zb><reg>000000</reg></cube>"
				+ "<cube><zb>A0102</zb><reg>000000</reg><sj>2009</sj></cube>"
				+ "</acmr>";
		// A0201 in 100m yuan; cells with a group, no period or an unknown one are dropped
		assertEquals("zb.A0201_reg.000000_sj.2017=277.9,zb.A0101_reg.440000_sj.2017=89800.00",
				codes(cn.getCubeData_List("cuscxnd", xml)));
	}

	@Test
	public void itemsThatHaveData() {
		// A single condition, region 000000.
		List<CubeWdValue> china = Arrays.asList(new CubeWdValue("reg", "000000"));
		// regions are taken as the standard sub-regions of 000000 ...
		assertEquals("A0101=9,A0201=2", codes(cn.getHasDataWdList("cuscxnd", china, "zb")));
		// ... or as 000000 itself
		assertEquals("A0101=8,A0102=8,A0201=8,A0202=6,A0203=3,A020301=3",
				codes(cn.getHasDataWdListreg("cuscxnd", china, "zb")));
		// Restricts periods to 2016 and 2017.
		CubeWdVaules years = new CubeWdVaules("sj");
		years.AddCode("2016");
		years.AddCode("2017");
		CubeWdVaules gdp = new CubeWdVaules("zb");
		gdp.AddCode("A0101");
		// Over those two years, 000000 has 12 data rows across all its indicators.
		assertEquals("000000=12,110000=4,310000=2,440000=2",
				codes(cn.getHasDataWdLists("cuscxnd", Arrays.asList(years), "reg")));
		// Adding A0101 narrows each region to one row per year, which gives 2.
		assertEquals("000000=2,110000=2,310000=2,440000=2",
				codes(cn.getHasDataWdLists("cuscxnd", Arrays.asList(years, gdp), "reg")));
	}
}
