package acmr.cubequery.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import acmr.cubequery.DemoDb;
import acmr.cubequery.service.cubesearch.createindexnew.CubeSearchIndex;
import acmr.cubequery.service.cubesearch.createindexnew.entity.CubeSearchInfo;
import acmr.cubequery.service.cubesearch.entity.CubeScItem;
import acmr.cubequery.service.cubesearch.entity.CubeScResult;
import acmr.cubequery.service.cubesearch.mlswnew.FcresultNew;
import acmr.util.DataTableRow;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The new search: segmentation, the inverted index, and the ranked items.
 */
public class CubeSearchSevnewTest {
	private static final CubeSearchSevnew search = CubeSearchSevnew.Factor.getInstance();

	@BeforeClass
	public static void load() throws Exception {
		DemoDb.load();
	}

	private static String words(List<FcresultNew> re) {
		StringBuilder sb = new StringBuilder();
		for (FcresultNew f : re) {
			sb.append(f.getPosition()).append('/').append(f.getPname()).append('/').append(f.getSort())
					.append('/').append(Math.round(f.getWeight() * 100) / 100.0).append(' ');
		}
		return sb.toString();
	}

	@Test
	public void segmentation() {
		// 的 is dropped, ppp kept whole, and 营收 gains its synonym 收入 at 0.8 of its weight
		assertEquals("0/2017/sj/33.33 4/电信/zb/66.67 6/营收/other/16.67 6/收入/other/13.33 9/ppp/other/16.67 ",
				words(search.MLSW_Rev("2017电信营收的ppp")));
		// the zy word 电信收入 is replaced by the words of 电信业务收入
		String zy = words(search.MLSW_Rev("电信收入"));
		assertTrue(zy, zy.contains("/业务/zb/") && !zy.contains("/zy/"));
		// characters on either side of a dropped word stay apart
		assertEquals("0/高/other/50.0 2/低/other/50.0 ", words(search.MLSW_Rev("高的低")));
	}

	@Test
	public void indexAndSearch() throws Exception {
		CubeSearchIndex.CSearchIndexFactor.run();
		long end = System.currentTimeMillis() + 30000;
		while (CubeSearchIndex.CSearchIndexFactor.getInstance().getInfo().getState() != 200
				&& System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		List<CubeSearchInfo> infos = CubeSearchIndex.CSearchIndexFactor.getInstance().getInfo().getCubeinfo();
		assertEquals(2, infos.size());
		// qqict has one search row for each indicator with data
		assertEquals(4, infos.get(1).getZongcount());
		assertEquals(200, infos.get(1).getState());

		CubeScResult found = search.CubeSearch(search.MLSW_Rev("2017电信收入"));
		assertEquals("[2017]", found.getFcsjs().toString());
		assertEquals("[qqict]", found.getDbs().toString());
		assertEquals(2, found.getFclist().size());
		CubeScItem first = found.getFclist().get(0);
		assertEquals(100.0, first.getRank(), 1e-9);
		assertEquals(100 / 3.0, found.getFclist().get(1).getRank(), 1e-9);
		DataTableRow row = search.CubeSearchData(first.getCode()).getRows().get(0);
		assertEquals("qqict:zb B0101", row.getString("keycode"));
		assertEquals("2017", row.getString("sj"));
		assertEquals("qqict:zb B0102",
				search.CubeSearchData(found.getFclist().get(1).getCode()).getRows().get(0).getString("keycode"));

		// the default region of qqict is indexed too; its default period is dropped, as qqict has one
		assertEquals("[wd:reg  value:全国]", search.CubeSearchDefault("qqict").toString());
		assertEquals("[]", search.CubeSearchDefault("cuscxnd").toString());
		found = search.CubeSearch(search.MLSW_Rev("全国"));
		assertEquals("[cuscxnd, qqict]", found.getDbs().toString());
	}

	@Test
	public void aDefaultValueThatCantBeReadFailsItsDatabaseAlone() throws Exception {
		DemoDb.sql("insert into tb_search_new_default values (?, ?)", "cuscxnd", "reg全国");
		try {
			CubeSearchIndex.CSearchIndexFactor.getInstance().run();
			List<CubeSearchInfo> infos = CubeSearchIndex.CSearchIndexFactor.getInstance().getInfo().getCubeinfo();
			assertEquals(200, CubeSearchIndex.CSearchIndexFactor.getInstance().getInfo().getState());
			assertEquals(502, infos.get(0).getState());
			assertEquals(200, infos.get(1).getState());
		} finally {
			DemoDb.sql("delete from tb_search_new_default where dbcode = ?", "cuscxnd");
			CubeSearchIndex.CSearchIndexFactor.getInstance().run();
		}
	}
}
