/*
 * Checks that both the Oracle and the SQL Server query DAO keep to the extra where condition when
 * they pick the latest period of each indicator in tb_qqict_data.
 */
package acmr.cubequery.dao;

import static org.junit.Assert.assertEquals;

import acmr.cubequery.DemoDb;
import acmr.cubequery.dao.oracle.OraCubeQueryDaoImpl;
import acmr.cubequery.dao.sqlserver.SqlCubeQueryDaoImpl;
import acmr.util.DataTable;

import java.util.Arrays;

import org.junit.Test;

public class CubeQueryDaoTest {

	@Test
	public void searchDataKeepsToTheDatabaseCondition() throws Exception {
		DemoDb.load();
		// Both implementations run against the same H2 database, which is opened in Oracle mode.
		for (ICubeQueryDao dao : new ICubeQueryDao[] { new OraCubeQueryDaoImpl(), new SqlCubeQueryDaoImpl() }) {
			// B0103 has data in 2017 alone; the others' latest period before 2017 is 2016
			DataTable dt = dao.getSearchData("tb_qqict_data", Arrays.asList("zb"), "sj", "sj < '2017'");
			// Only the three indicators that have data before 2017 remain, each at its latest
			// period, 2016.
			assertEquals(3, dt.getRows().size());
			for (int i = 0; i < 3; i++) {
				assertEquals("2016", dt.getRows().get(i).getString("sj"));
			}
		}
	}
}
