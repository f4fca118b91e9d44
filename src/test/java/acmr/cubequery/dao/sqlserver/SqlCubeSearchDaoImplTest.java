/*
 * Writes one search record with one index entry through the SQL Server search DAO, then checks
 * that the stored index row carries the record's database code, qqict.
 */
package acmr.cubequery.dao.sqlserver;

import static org.junit.Assert.assertEquals;

import acmr.cubequery.DemoDb;
import acmr.cubequery.dao.AcmrCubeDPFactor;
import acmr.cubequery.service.cubesearch.createindexnew.entity.CubeSearchData;
import acmr.cubequery.service.cubesearch.createindexnew.entity.CubeSearchIndex;
import acmr.util.DataTable;

import org.junit.Test;

public class SqlCubeSearchDaoImplTest {

	@Test
	public void invertedIndexRowsTakeTheDatabaseOfTheirData() throws Exception {
		DemoDb.load();
		CubeSearchData data = new CubeSearchData();
		// A code that no demo row uses, so both the query and the cleanup touch only this test's
		// rows.
		data.setCode("sqltest");
		data.setDbcode("qqict");
		data.setKeycode("qqict:zb B0101");
		data.setSj("2017");
		CubeSearchIndex index = new CubeSearchIndex();
		index.setPname("电信");
		index.setSort("zb");
		data.addindex(index);
		try {
			new SqlCubeSearchDaoImpl().addSearchData(data);
			DataTable dt = AcmrCubeDPFactor.getQuickQuery().getDataTableSql(
					"select dbcode from tb_search_new_inv_index where code=?", new Object[] { "sqltest" });
			// Exactly one index row, because the record holds exactly one entry.
			assertEquals(1, dt.getRows().size());
			assertEquals("qqict", dt.getRows().get(0).getString("dbcode"));
		} finally {
			DemoDb.sql("delete from tb_search_new_inv_index where code=?", "sqltest");
			DemoDb.sql("delete from tb_search_new_data where code=?", "sqltest");
		}
	}
}
