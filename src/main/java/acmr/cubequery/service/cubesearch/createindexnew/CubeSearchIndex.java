/*
 * Runs the same singleton and single-build guard as the older indexer, but each database's build
 * now sets its own state and row progress and clears its own old index. getCubeSearchList refills
 * the list held by the status object instead of replacing it, so a list a caller already holds
 * shows the refreshed entries. Builds run on threads started by the nested factory; the overall
 * state goes 100, then 300, then 200 once every database has been tried.
 */
package acmr.cubequery.service.cubesearch.createindexnew;

import acmr.cubequery.service.CubeQuerySev;
import acmr.cubequery.service.cubequery.entity.CubeDb;
import acmr.cubequery.service.cubesearch.createindexnew.entity.CubeSearchIndexInfo;
import acmr.cubequery.service.cubesearch.createindexnew.entity.CubeSearchInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class CubeSearchIndex implements Runnable{
	private CubeSearchIndexInfo info;	
	public static class CSearchIndexFactor{
		/**
		 * Created on first use of the factory, which runs the constructor's database query then.
		 */
		static CubeSearchIndex obj=new CubeSearchIndex();
		public static CubeSearchIndex getInstance()
		{
			return obj;
		}
		
		/**
		 * 创建索引
		 */
		public static void run()
		{
			Thread t = new Thread(obj);  
		    t.start();
		}
	}
	private CubeSearchIndex()
	{
		info = new CubeSearchIndexInfo();
		getCubeSearchList();
		info.setState(100);
	}
	
	/**
	 * 获取当前索引执行情况
	 * @return
	 */
	public CubeSearchIndexInfo getInfo()
	{
		return info;
	}
	
	private Lock lock = new ReentrantLock();
	
	void getCubeSearchList()
	{
		CubeQuerySev querySev=CubeQuerySev.CCubeDaoFactor.getInstance();
		ArrayList<CubeDb> dbList = querySev.getDbList();	
		// Clearing in place keeps the same list object, so the loop in CreateSearchIndex walks the
		// refreshed entries.
		info.getCubeinfo().clear();
		for(int i=0;i<dbList.size();i++)
		{
			CubeDb db=dbList.get(i);
			if(db.getIfsearch().equals("1"))
			{
				CubeSearchInfo searchInfo=new CubeSearchInfo();
				searchInfo.setDbcode(db.getCode());
				searchInfo.setName(db.getName());
				searchInfo.setCurrent(0);
				// Progress starts at 0 of 100 until CreateIndex replaces the total with the real
				// row count.
				searchInfo.setZongcount(100);
				searchInfo.setState(100);
				info.getCubeinfo().add(searchInfo);
			}
		}
	}
	
	void CreateSearchIndex()
	{
		if(info.getState()==300)
			return; //正在创建索引，无需再次创建了
	    // tryLock returns false at once if another thread holds the lock, and that caller then
	    // does nothing.
	    if(lock.tryLock()){
	    	try 
	    	{
	    		info.setState(300);
	    		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
	    		info.setBtime(dateFormat.format(new Date()));
	    		getCubeSearchList();
	    		// Read after the refresh, so this is the list the status object exposes.
	    		List<CubeSearchInfo> infolist= info.getCubeinfo();
	    		for(int i=0;i<infolist.size();i++)
	    		{
	    			CubeSearchInfo searchInfo=infolist.get(i);
	    			searchInfo.setBtime(dateFormat.format(new Date()));
	    			// CreateIndex sets the per-database state (300/200/502) and catches its own
	    			// exceptions; a default value the constructor can't read gives 502 here. So a
	    			// failing database does not stop the loop, and the overall state still ends at 200.
	    			try {
	    				CubeSearchIndexCube indexCube=new CubeSearchIndexCube(searchInfo);
	    				indexCube.CreateIndex();
	    			} catch (Exception e) {
	    				e.printStackTrace();
	    				searchInfo.setState(502);
	    			}
	    		}
	    		info.setState(200);
	    		info.setEtime(dateFormat.format(new Date()));
	    		
	    	} finally 
	    	{
	    	    lock.unlock();
	    	    
	    	}
		}
	}

	@Override
	public void run() {
		CreateSearchIndex();
	}
	
	
}
