/*
 * Builds one DataPool from the dbsort, url, user and password keys of the cubequery.properties
 * resource when the class is first initialised, and hands that same pool to every caller. Each
 * QuickQuery or DataQuery it returns is a new object wrapping this shared pool.
 */
package acmr.cubequery.dao;

import acmr.data.DataPool;
import acmr.data.DataQuery;
import acmr.data.QuickQuery;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 数据库连接入口，从 cubequery.properties 读取 dbsort、url、user、password
 */
public class AcmrCubeDPFactor {
	/**
	 * Runs in the static initialiser, so a read failure surfaces as ExceptionInInitializerError on
	 * first use of the class, and later uses get NoClassDefFoundError.
	 */
	private static final DataPool pool = loadPool();

	private static DataPool loadPool() {
		Properties props = new Properties();
		try (InputStream in = AcmrCubeDPFactor.class.getResourceAsStream("/cubequery.properties")) {
			props.load(in);
		} catch (IOException e) {
			throw new IllegalStateException("cubequery.properties can't be read", e);
		}
		return new DataPool(props.getProperty("dbsort"), props.getProperty("url"),
				props.getProperty("user"), props.getProperty("password"));
	}

	public static DataPool getDataPool() {
		return pool;
	}

	public static QuickQuery getQuickQuery() {
		return new QuickQuery(pool);
	}

	public static DataQuery getDataQuery() {
		return new DataQuery(pool);
	}
}
