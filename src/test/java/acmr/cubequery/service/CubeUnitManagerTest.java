/*
 * Checks CubeUnitManager on the demo unit table. It covers rates inside one unit tree, rates by
 * year across trees, the lists of units a unit converts to, lookups by name and by tree path, and
 * how updateUnit and deleteUnit pick up changed rows. The last test works on its own manager and
 * deletes its inserted row in finally.
 */
package acmr.cubequery.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import acmr.cubequery.DemoDb;
import acmr.cubequery.service.cubequery.entity.CubeUnit;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class CubeUnitManagerTest {
	private static CubeUnitManager units;

	@BeforeClass
	public static void load() throws Exception {
		DemoDb.load();
		// The instance for language "", on which findUnit matches the cn name 万元.
		units = CubeUnitManager.CubeUnitManagerFactor.getInstance("");
	}

	private static String codes(List<CubeUnit> list) {
		StringBuilder sb = new StringBuilder();
		for (CubeUnit u : list) {
			// Joins codes with commas, with none before the first.
			sb.append(sb.length() > 0 ? "," : "").append(u.getCode());
		}
		return sb.toString();
	}

	@Test
	public void ratesWithinATree() {
		// Rates run both ways inside a tree: 70 to 60 is 10000, so 60 to 70 is its inverse,
		// 0.0001.
		assertEquals(0.0001, units.getUnitRate("UGB000070", "UGB000080"), 1e-15);
		assertEquals(10000, units.getUnitRate("UGB000070", "UGB000060"), 1e-9);
		assertEquals(0.0001, units.getUnitRate("UGB000060", "UGB000070"), 1e-15);
		// An unknown code converts to itself at 1, but to any other code gives -1.
		assertEquals(1, units.getUnitRate("NOSUCH", "NOSUCH"), 0);
		assertEquals(-1, units.getUnitRate("UGB000070", "NOSUCH"), 0);
		// other trees, or percent, which takes no conversion
		assertEquals(-1, units.getUnitRate("UGB000070", "UUS000020"), 0);
		assertEquals(-1, units.getUnitRate("UPC000010", "UGB000060"), 0);
	}

	@Test
	public void ratesByYearFallBackToAll() {
		// 10k yuan to 10k US dollars: the rate of 2016 (6.64), of 2015 none, so the default (6.5)
		assertEquals(1 / 6.64, units.getUnitRate("UGB000070", "UUS000020", "2016"), 1e-12);
		assertEquals(1 / 6.5, units.getUnitRate("UGB000070", "UUS000020", "2015"), 1e-12);
		// Expects 67500 from UUS000030 to UGB000070 in 2017.
		assertEquals(6.75 * 10000, units.getUnitRate("UUS000030", "UGB000070", "2017"), 1e-6);
		// a rate within one tree needs no year
		assertEquals(0.0001, units.getUnitRate("UGB000070", "UGB000080", "2015"), 1e-15);
		assertEquals(-1, units.getUnitRate("UHH000020", "UGB000060", "2016"), 0);
	}

	@Test
	public void conversionListsAndLookups() {
		// Lists UGB000070 itself, its own tree and the UUS units it has year rates to, in code
		// order.
		assertEquals("UGB000060,UGB000070,UGB000080,UUS000010,UUS000020,UUS000030",
				codes(units.getUnitZhuanhuanList("UGB000070")));
		assertEquals("UHH000010,UHH000020", codes(units.getUnitZhuanhuanList("UHH000010")));
		// UHH000010 reaches UHH000020 but not the other way, so the lists are not symmetric.
		assertEquals("UHH000020", codes(units.getUnitZhuanhuanList("UHH000020")));
		// no base unit, or no unit at all
		assertEquals("", codes(units.getUnitZhuanhuanList("UPC000010")));
		assertEquals("", codes(units.getUnitZhuanhuanList("NOSUCH")));
		assertEquals("UGB000070", units.findUnit("万元").getCode());
		// The en instance matches the upper-case name; on the shared instance the lower-case form
		// finds nothing.
		assertEquals("UGB000070", CubeUnitManager.CubeUnitManagerFactor.getInstance("en").findUnit("10K YUAN").getCode());
		assertNull(units.findUnit("10k yuan"));
		// The code is matched in lower case too. The path gives each ancestor, then the unit
		// itself, each followed by /.
		assertEquals("UGB000060/UGB000070/", units.getTreePath("ugb000070"));
		assertEquals("", units.getTreePath("NOSUCH"));
	}

	@Test
	public void updateAndDeleteAUnit() throws Exception {
		CubeUnitManager own = new CubeUnitManager("cn");
		// Factor 1000 under UGB000060, where UGB000070 has 10000, so the test expects 1000 / 10000
		// = 0.1 between them.
		DemoDb.sql("insert into tb_basic_unit values (?, ?, ?, ?, '1', ?, 10)", "UGB000090", "千元", "1000 yuan", "UGB000060", 1000);
		try {
			// Reloads the new row; the unit joins UGB000060's children in code order.
			own.updateUnit("UGB000090");
			assertEquals(0.1, own.getUnitRate("UGB000090", "UGB000070"), 1e-12);
			assertEquals("UGB000070,UGB000080,UGB000090", codes(own.getUnit("UGB000060").getChilds()));

			DemoDb.sql("update tb_basic_unit set procode=?, cname=? where code=?", "UUS000010", "千美元", "UGB000090");
			// After the move, the unit leaves UGB000060's children and hangs under UUS000010,
			// converting to UUS000020 at 0.1.
			own.updateUnit("UGB000090");
			assertEquals("UUS000010/UGB000090/", own.getTreePath("UGB000090"));
			assertEquals("千美元", own.getUnit("UGB000090").getName());
			assertEquals("UGB000070,UGB000080", codes(own.getUnit("UGB000060").getChilds()));
			assertEquals(0.1, own.getUnitRate("UGB000090", "UUS000020"), 1e-12);

			// Removes the unit from the manager and from its parent's children.
			own.deleteUnit("UGB000090");
			assertNull(own.getUnit("UGB000090"));
			assertEquals("UUS000020,UUS000030", codes(own.getUnit("UUS000010").getChilds()));
		} finally {
			// Runs even when an assertion fails, so the table is back as loaded.
			DemoDb.sql("delete from tb_basic_unit where code=?", "UGB000090");
		}
	}
}
