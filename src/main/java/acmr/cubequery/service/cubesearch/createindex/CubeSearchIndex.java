/*
 * Keeps one shared indexer that rebuilds the search index for every database whose search flag is
 * "1", and exposes its progress through a status object. The nested factory creates the instance
 * and starts each build on a new thread. A build refreshes the database list, then for each
 * database deletes its old index and creates a new one through CubeSearchIndexCube, recording
 * per-database and overall states and times. The state check and the lock keep a second build from
 * starting while one runs.
 */
package acmr.cubequery.service.cubesearch.createindex;

import acmr.cubequery.service.CubeQuerySev;
import acmr.cubequery.service.cubequery.entity.CubeDb;
import acmr.cubequery.service.cubesearch.createindex.entity.CubeSearchIndexInfo;
import acmr.cubequery.service.cubesearch.createindex.entity.CubeSearchInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Singleton indexer. State codes used here: 100 means no build has run yet, 300 means a build is
 * running, 200 means the last build completed; a database whose build threw is left at 502.
 */
public class CubeSearchIndex implements Runnable{
	private CubeSearchIndexInfo info;	
	public static class CSearchIndexFactor{
		/**
		 * Created when the factory class is first initialized, so the constructor's database query
		 * runs at that moment.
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
			// Each call starts a fresh thread; a call that overlaps a running build returns early
			// inside CreateSearchIndex.
			Thread t = new Thread(obj);  
		    t.start();
		}
	}
	private CubeSearchIndex()
	{
		info = new CubeSearchIndexInfo();
		ArrayList<CubeSearchInfo> infolist=new ArrayList<CubeSearchInfo>();
		info.setCubeinfo(infolist);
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
	
	/**
	 * Appends to whatever list info currently holds, so a caller must install the list it wants
	 * filled before calling this.
	 */
	void getCubeSearchList()
	{
		CubeQuerySev querySev=CubeQuerySev.CCubeDaoFactor.getInstance();
		ArrayList<CubeDb> dbList = querySev.getDbList();	
		for(int i=0;i<dbList.size();i++)
		{
			CubeDb db=dbList.get(i);
			if(db.getIfsearch().equals("1"))
			{
				CubeSearchInfo searchInfo=new CubeSearchInfo();
				searchInfo.setDbcode(db.getCode());
				searchInfo.setName(db.getName());
				searchInfo.setState(100);
				info.getCubeinfo().add(searchInfo);
			}
		}
	}
	
	void CreateSearchIndex()
	{
		if(info.getState()==300)
			return; //正在创建索引，无需再次创建了
	    // tryLock does not wait: a thread that finds the lock held returns without building.
	    if(lock.tryLock()){
	    	try 
	    	{
	    		info.setState(300);
	    		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
	    		info.setBtime(dateFormat.format(new Date()));
	    		ArrayList<CubeSearchInfo> infolist=new ArrayList<CubeSearchInfo>();
	    		// The new list must be installed before getCubeSearchList fills it, because
	    		// infolist is the same object the loop below walks; reversing these two steps
	    		// would leave the loop with nothing to do.
	    		info.setCubeinfo(infolist);
	    		getCubeSearchList();
	    		for(int i=0;i<infolist.size();i++)
	    		{
	    			CubeSearchInfo searchInfo=infolist.get(i);
	    			searchInfo.setState(300);
	    			searchInfo.setBtime(dateFormat.format(new Date()));
	    			CubeSearchIndexCube indexCube=new CubeSearchIndexCube(searchInfo);
	    			try {
	    				indexCube.delIndex();
	    				indexCube.CreateIndex();
	    				searchInfo.setState(200);
	    			} catch (Exception e) {
	    				e.printStackTrace();
	    				// A failing database is marked and the loop goes on, so the overall state
	    				// still reaches 200.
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
