/*
 * Builds the old index once for the class, then polls until its overall state reads 200 or thirty
 * seconds pass. The tests then read the index progress and rank search results over the searchable
 * demo databases.
 */
package acmr.cubequery.service;

import static org.junit.Assert.assertEquals;

import acmr.cubequery.DemoDb;
import acmr.cubequery.service.cubesearch.CubeSearchSortedWheres;
import acmr.cubequery.service.cubesearch.createindex.CubeSearchIndex;
import acmr.cubequery.service.cubesearch.createindex.entity.CubeSearchInfo;
import acmr.cubequery.service.cubesearch.createindex.entity.CubeWdSearchInfo;
import acmr.cubequery.service.cubesearch.dikaerji.DikaerjiSelNode;
import acmr.cubequery.service.cubesearch.entity.CubeSearchKey;
import acmr.cubequery.service.cubesearch.entity.CubeSearchRank;
import acmr.cubequery.service.cubesearch.mlsw.Fcresult;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The old search: segmentation, the index over every searchable database, and the ranked cubes.
 */
public class CubeSearchSevTest {
	private static final CubeSearchSev search = CubeSearchSev.CCubeSearchAPIFactor.getInstance();

	@BeforeClass
	public static void buildIndex() throws Exception {
		DemoDb.load();
		// The static run is followed by polling, so the tests do not read progress before the
		// build has ended.
		CubeSearchIndex.CSearchIndexFactor.run();
		// If the deadline passes, the tests still run and fail on their state checks.
		long end = System.currentTimeMillis() + 30000;
		while (CubeSearchIndex.CSearchIndexFactor.getInstance().getInfo().getState() != 200
				&& System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
	}

	@Test
	public void segmentation() {
		List<Fcresult> re = search.MLSW_Rev("北京的ＧＤＰ进出口总额");
		StringBuilder sb = new StringBuilder();
		for (Fcresult f : re) {
			sb.append(f.getPname()).append('/').append(f.getSort()).append('/').append(f.getPosition())
					.append('/').append(Math.round(f.getWeight() * 100) / 100.0).append(' ');
		}
		// 的 is dropped, GDP (full width) replaced by its word; weights: 75 points over the sorts
		// reg and zb, 25 more for zb, split among the zb words and scaled by their own weight
		assertEquals("北京/reg/0/37.5 国内生产总值/zb/0/20.83 进出口/zb/1/20.83 总额/zb/2/10.42 ", sb.toString());
		sb.setLength(0);
		for (Fcresult f : search.MLSW_Rev("人均收入")) {
			sb.append(f.getPname()).append('/').append(f.getSort()).append(' ');
		}
		// A word found in no list is kept whole, with sort other.
		assertEquals("人均收入/other ", sb.toString());
	}

	@Test
	public void indexOfSearchableDatabases() {
		List<CubeSearchInfo> infos = CubeSearchIndex.CSearchIndexFactor.getInstance().getInfo().getCubeinfo();
		assertEquals(200, CubeSearchIndex.CSearchIndexFactor.getInstance().getInfo().getState());
		// Two databases are indexed, cuscxnd and qqict; hgjd is excluded by its ifsearch of 0.
		assertEquals(2, infos.size());
		assertEquals("cuscxnd", infos.get(0).getDbcode());
		assertEquals(200, infos.get(0).getState());
		CubeWdSearchInfo zb = infos.get(0).getWeidus().get(0);
		assertEquals("zb", zb.getWdcode());
		// Nine, the same count getIndexMaps gives for zb: eight nodes plus the root.
		assertEquals(9, zb.getZcount());
		assertEquals(8, zb.getCurcount());
	}

	/**
	 * Prints the result count, then one line per ranked selection, with "Key: " removed and the
	 * value separator turned into " =".
	 */
	private static String wheres(CubeSearchSortedWheres found) {
		StringBuilder sb = new StringBuilder();
		for (DikaerjiSelNode<CubeSearchKey, CubeSearchRank> n : found.getSortedwhere()) {
			sb.append(n.toString().replace("Key: ", "").replace("  value:", " =")).append('\n');
		}
		return found.getSearchcount() + "\n" + sb;
	}

	@Test
	public void rankedCubes() {
		// the region named is taken out of the words; both indicators hold 国内生产总值
		assertEquals("2\ncuscxnd zb A0101 =62.5,6.0E-4\ncuscxnd zb A0102 =62.5,8.0E-4\n",
				wheres(search.SearchData("北京的GDP", "北京", Collections.<String, String>emptyMap())));
		// with no region among the words, a database without regions gains 30
		assertEquals("2\ncuscxnd zb A0202, cuscxnd sj 2017 =100.0,4.0E-4\nqqict sj 2017 =67.5,1.0E-6\n",
				wheres(search.SearchData("2017出口", "", Collections.<String, String>emptyMap())));
		// Region 000000 ranks the same as giving no region.
		assertEquals("2\ncuscxnd zb A0202, cuscxnd sj 2017 =100.0,4.0E-4\nqqict sj 2017 =67.5,1.0E-6\n",
				wheres(search.SearchData("2017出口", "000000", Collections.<String, String>emptyMap())));
		// the same words and region, but qqict's region code given: a result of its own
		Map<String, String> regpc = new HashMap<String, String>();
		regpc.put("qqict", "000000");
		// qqict falls from 67.5 to 37.5, losing the 30 it gains when no region is among the words.
		assertEquals("2\ncuscxnd zb A0202, cuscxnd sj 2017 =100.0,4.0E-4\nqqict sj 2017 =37.5,1.0E-6\n",
				wheres(search.SearchData("2017出口", "000000", regpc)));
	}

	@Test
	public void aDatabaseThatFailsLeavesTheOthersIndexed() throws Exception {
		// bad is searchable and comes first, but its indicator table does not exist
		DemoDb.sql("insert into tb_data_database values ('bad', '坏', 'Bad', '1', '1', 0, 'tb_bad_data', 'data',"
				+ " null, null, null, null, null, null)");
		// Copies qqict's zb dimension row for bad, pointing it at tb_bad_zb, a table that does not
		// exist.
		DemoDb.sql("insert into tb_data_weidu select 'bad', code, cname, cname_en, sortcode, fsort, 'tb_bad_zb', fcode,"
				+ " fname, fcname, fdatacode, fdotcount, fexp, fifdata, fmemo, fsqlwhere, fsortcode, ftag, funit,"
				+ " fweiclasscode, ifshowcode, weiclass, fsearchweight from tb_data_weidu where dbcode = 'qqict' and code = 'zb'");
		try {
			// The instance run is followed at once by the state checks, with no polling.
			CubeSearchIndex.CSearchIndexFactor.getInstance().run();
			List<CubeSearchInfo> infos = CubeSearchIndex.CSearchIndexFactor.getInstance().getInfo().getCubeinfo();
			// The overall build still ends at 200 although one database failed.
			assertEquals(200, CubeSearchIndex.CSearchIndexFactor.getInstance().getInfo().getState());
			assertEquals("bad", infos.get(0).getDbcode());
			// bad gets 502 while the two demo databases after it still reach 200.
			assertEquals(502, infos.get(0).getState());
			assertEquals(200, infos.get(1).getState());
			assertEquals(200, infos.get(2).getState());
		} finally {
			DemoDb.sql("delete from tb_data_weidu where dbcode = 'bad'");
			DemoDb.sql("delete from tb_data_database where code = 'bad'");
			// Rebuilds after the rows are removed, so later tests see an index without bad.
			CubeSearchIndex.CSearchIndexFactor.getInstance().run();
		}
	}
}
