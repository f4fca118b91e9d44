package acmr.cubequery;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Fills the in-memory test database from stubs/cubedemo.sql once, before the library reads it;
 * the library keeps its DAOs, word lists and caches in static singletons.
 */
public final class DemoDb {
	private static final String URL = "jdbc:h2:mem:cube;MODE=Oracle;DB_CLOSE_DELAY=-1";
	private static boolean loaded;

	private DemoDb() {
	}

	public static synchronized void load() throws SQLException {
		if (!loaded) {
			sql("runscript from 'stubs/cubedemo.sql' charset 'UTF-8'");
			// a period that has not ended yet, so that LASTNOW differs from LAST
			sql("insert into tb_qqict_sj values (?, ?, ?, '1', 4)", "2999", "2999年", "2999");
			loaded = true;
		}
	}

	/**
	 * Runs one statement of a test's own on the test database, binding the values in order.
	 */
	public static int sql(String statement, Object... values) throws SQLException {
		try (Connection conn = DriverManager.getConnection(URL, "sa", "");
				PreparedStatement ps = conn.prepareStatement(statement)) {
			for (int i = 0; i < values.length; i++) {
				ps.setObject(i + 1, values[i]);
			}
			return ps.executeUpdate();
		}
	}
}
