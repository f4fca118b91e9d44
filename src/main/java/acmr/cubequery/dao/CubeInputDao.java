/*
 * Picks the query DAO and the full-text search DAO once, from the data pool's dbsort value, and
 * hands them out through a singleton kept in the nested holder class.
 */
package acmr.cubequery.dao;

import acmr.cubequery.dao.oracle.OraCubeQueryDaoImpl;
import acmr.cubequery.dao.oracle.OraCubeSearchDaoImpl;
import acmr.cubequery.dao.sqlserver.SqlCubeQueryDaoImpl;
import acmr.cubequery.dao.sqlserver.SqlCubeSearchDaoImpl;

/**
 * 数据获取接口 
 *
 */
public class CubeInputDao {
	//成员变量 db data不同的数据库接口类对象，抽取静态内部类持有单例，保证线程安全
	private ICubeQueryDao cubedao ;// 数据查询接口
	private ICubeSearchDao cubsearchdao;//全文检索接口
	
	/**
	 * 数据获取接口单例持有类
	 *
	 */
	public static class CubeDaoFator {
		/**
		 * Created when CubeDaoFator is first initialized, so JVM class-initialization rules give a
		 * single instance across threads.
		 */
		private static CubeInputDao cubedao=new CubeInputDao();  
		/**
		 * 数据获取接口单例对象
		 * @return 数据获取接口单例对象
		 */
		public static CubeInputDao getInstance() {
			return cubedao;
		}
	}
	 //单例模式，私有隐藏,根据不同的数据库，获得不同的接口实现类
	private CubeInputDao() {
		String dbsort=AcmrCubeDPFactor.getDataPool().getDbsort();
		 // For "mysql" both fields stay null, so both getters then return null. Any value not
		 // listed falls back to the Oracle implementations.
		 switch (dbsort) {
			case "oracle":
				cubedao =new OraCubeQueryDaoImpl();		
				cubsearchdao=new OraCubeSearchDaoImpl();
				break;
			case "mysql":
				// mysql 不设置实现类
				break;
			case "sqlserver":
				cubedao =new SqlCubeQueryDaoImpl();	
				cubsearchdao=new SqlCubeSearchDaoImpl();
				break;
			default:
				cubedao =new OraCubeQueryDaoImpl();		
				cubsearchdao=new OraCubeSearchDaoImpl();
				break;
		}
	}
	/**
	 *  获得查询接口类对象
	 * @return 查询接口类对象
	 */
	public ICubeQueryDao getCubedao() {
		return cubedao;
	}
	/**
	 * 获得检索接口类对象
	 * @return 检索接口类对象
	 */
	public ICubeSearchDao getCubsearchdao() {
		return cubsearchdao;
	}
}
