/*
 * Builds a time dimension for cube queries from the rows of one dimension table and answers node
 * requests against it. InitWork loads the rows through CubeInputDao into a map keyed by code, plus
 * a list of the nodes whose fifdata column is "1". Each of those nodes gets start and end dates
 * derived from its code, read as a year, quarter, month, week, day or ten-day period. getsubNode
 * and FindNode hand query strings to getNodes, which picks root nodes, comma lists, first or last
 * counts, or date ranges, and returns copies made by copytoNodeData. InitWork must run before any
 * lookup, because the map and the list stay null until then.
 */
package acmr.cubequery.service.cubequery;

import acmr.cubequery.dao.CubeInputDao;
import acmr.cubequery.service.cubequery.entity.CubeNode;
import acmr.cubequery.service.cubequery.entity.CubeSjNode;
import acmr.util.DataTable;
import acmr.util.DataTableRow;
import acmr.util.PubInfo;
import acmr.util.SortedList;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Holds both the column settings for the dimension table and the node structures CreateMaps fills
 * from that table.
 */
public class WeiduSj implements IoneWeidu {
	
	
	
	String dbcode;
	String code;
	String name;
	String  ftable;
	String fdatacode;
	/**
	 * fcode, fname and fifdata are used by CreateMaps as column names to read each row's code,
	 * display name and node kind.
	 */
	String fcode;
	String fname;
	String fcname;
	String funit;
	String fdotcount;
	/**
	 * In the fifdata column, "1" marks a time node that goes into objList, and "4" marks a node
	 * that getRootNodes returns.
	 */
	String fifdata;
	String fmemo;
	String fexp;
	String fsortcode;
	String fweiclasscode;
	String fotherwhere;
	String ftag;
	int fsort;
	int weiclass;
	boolean ifshowcode;
	String langcode;
	
	
	//结果集转换的hash表
	private HashMap<String, CubeSjNode> objMaps;
	//时间排序
	private SortedList<CubeSjNode> objList;
	
	
	
	
	/**
	 * langcode is fixed here, so the translating setters below always look up the language chosen
	 * at construction.
	 */
	WeiduSj(String dbCode,String lang)
	{
		dbcode=dbCode;
		langcode=lang;
	}
	@Override
	public String getDbcode()
	{
		return dbcode;		
	}
	@Override
	public String getCode()
	{
		return code;
	}
	@Override
	public void setCode(String value)
	{
		this.code=value;
	}
	@Override
	public String getName()
	{
		return name;
	}
	@Override
	public void setName(String value)
	{
		this.name=value;
		
	}
	@Override
	public int getFsort()
	{
		return fsort;
		
	}
	@Override
	public void setFsort(int value)
	{

		fsort=value;
	}
	@Override
	public String getFtable()
	{

		return ftable;
	}
	@Override
	public void setFtable(String value)
	{		

		ftable=value;		
	}
	
	@Override
	public String GetFdatacode()
	{

		return fdatacode;
	}
	@Override
	public void setFdatacode(String value)
	{

		fdatacode=value;
	}
	@Override
	public String getFcode()
	{

		return fcode;
	}
	@Override
	public void setFcode(String value)
	{

		fcode=value;
	}
		
	
	@Override
	public String getFname()
	{

		return fname;
	}
	@Override
	public void setFname(String value)
	{
		
		// The value is stored after translation for langcode, so fname later names the column
		// through its translated value.
		this.fname=getLang_ziduan("fname", value);
		

	}
	@Override
	public String getFcname()
	{

		return fcname;
	}
	@Override
	public void setFcname(String value)
	{
		
		fcname=	getLang_ziduan("fcname", value);

	}
	@Override
	public String getFunit()
	{

		return funit;
	}
	@Override
	public void setFunit(String value)
	{

		funit=getLang_ziduan("funit", value);
	}
	@Override
	public String getFdotcount()
	{

		return fdotcount;
	}
	@Override
	public void setFdotcount(String value)
	{

		fdotcount=value;
	}


	@Override
	public String getFmemo()
	{

		return fmemo;
	}
	@Override
	public void setFmemo(String value)
	{

		fmemo=getLang_ziduan("fmemo", value);
	}
	@Override
	public String getFexp()
	{

		return fexp;
	}
	@Override
	public void setFexp(String value)
	{

		fexp=getLang_ziduan("fexp", value);
	}
	@Override
	public String getFsortcode()
	{

		return fsortcode;
	}
	@Override
	public void setFsortcode(String value)
	{
		fsortcode=value;

	}
	@Override
	public int getWeiclass()
	{

		return weiclass;
		
	}
	@Override
	public void setWeiclass(int value)
	{

		weiclass=value;
	}
	@Override
	public String getFweiclasscode()
	{

		return fweiclasscode;
	}
	@Override
	public void setFweiclasscode(String value)
	{
		
		fweiclasscode=value;
	}
	@Override
	public String getFifdata()
	{
		return fifdata;
	}
	@Override
	public void setFifdata(String value)
	{
		fifdata=value;
	}
	@Override
	public String getFotherwhere()
	{
		return fotherwhere;
		
	}

	@Override
	public void setFotherwhere(String value)
	{
		
		fotherwhere=value;
	}
	
	@Override
	public boolean getIsshowcode()
	{

		return ifshowcode;
	}
	@Override
	public void setIsshowcode(boolean value)
	{

		ifshowcode=value;
	}
	
	
	
	@Override
	public String getFtag()
	{

		return ftag;
	}
	@Override
	public void setFtag(String value)
	{
		this.ftag=getLang_ziduan("ftag", value);
	}
	@Override
	public CubeNode getNode(String key)
	{
		// The root entry under key "" is present after InitWork, so an empty key returns a copy of
		// the root node rather than null.
		if(objMaps.containsKey(key)){
			return objMaps.get(key).copytoNodeData();
		}		
		return null;
	}
	@Override
	public ArrayList<CubeNode> getsubNode(String key) 
	{
		// "root" and the dimension's own code are matched ignoring case; every other key is
		// treated as a query string by getNodes.
		if(key==null || key.equals("")|| key.equalsIgnoreCase("root") || key.equalsIgnoreCase(this.code))
		{
			return getRootNodes();
		}
		return getNodes(key);
	}
	@Override
	public ArrayList<CubeNode> FindNode(String pcode) 
	{
		
		// The argument takes the same query syntax as getsubNode, except that "root" or the
		// dimension code is parsed as a date code and not mapped to the roots.
		return getNodes(pcode);
	}
	@Override
	public IoneWeidu copy() 
	{
		return null;
	}

	//创建转换的map
	private void CreateMaps()
	{
			
		
		// Each call replaces objMaps and objList entirely, so calling InitWork again reloads the
		// dimension from the table.
		DataTable dt= CubeInputDao.CubeDaoFator.getInstance().getCubedao().getWeiduNodes(ftable, fsortcode, fotherwhere,  0, 30000);
		
	
	    objMaps = new HashMap<String,CubeSjNode>();
		
		
		// The synthetic root uses key "", the dimension name and sort code -1, so it orders ahead
		// of the loaded rows, which use their row index.
		CubeSjNode obj = new CubeSjNode();
		obj.setCode("");
		obj.setName(name);
		obj.setNodesort("0");
		obj.setSortcode(-1);
		objMaps.put("", obj);
		
		objList =new SortedList<CubeSjNode>();
		
		for(int i =0 ; i<dt.getRows().size() ; i++)
		{
			DataTableRow r = dt.getRows().get(i);
			obj = new CubeSjNode();
			String szcode = r.getString(fcode);
			obj.setCode(szcode);
			obj.setName(r.getString(fname));
			obj.setNodesort( r.getString(fifdata));
			
			// Only nodes whose kind is "1" get dates and join objList; all other rows live in
			// objMaps alone and are never found by date queries.
			if(obj.getNodesort().equals("1"))
			{
				obj.setBtime(getDate_code_min(szcode));
				obj.setEtime(getDate_code_max(szcode));
				this.objList.add(obj);
				
			}
			
			obj.setSortcode(i);
		
			   
			// A code repeated in the table overwrites the earlier map entry, but both copies stay
			// in objList if they are time nodes.
			objMaps.put(szcode, obj);
		}
		
		dt=null;
	}
	
	@Override
	public void InitWork()
	{
		CreateMaps();
	}
	
	
	
	
	private String getLang_ziduan(String zdname,String value)
	{
		 // Translates a field value of table tb_data_weidu through CubeLanguage for this
		 // dimension's language; the field name selects which translation applies.
		 return CubeLanguage.CubeLanguageFactor.getInstance(this.langcode).getZiduan_language("tb_data_weidu", zdname, value); 
	}
	
	
	/**
	 * Returns a one-letter kind for a period code, or "" if no pattern fits: 2011→y, 2011C→q,
	 * 201104→m, 2011W05→w, 20110406→d, 201104X2→x. The input is uppercased first, so a lowercase
	 * letter in the code is also accepted.
	 */
	private String getCodeSort(String szcode)
	{
		    
		    szcode = szcode.toUpperCase();
		    SimpleDateFormat bartDateFormat = new SimpleDateFormat(
	        		"yyyyMMdd");  	
		    
		    
		    //年
		    if(szcode.length()==4 && PubInfo.isInteger(szcode))
		    {
		    	int year = Integer.parseInt(szcode);
		    	// A four-digit code counts as a year only between 1801 and 29999.
		    	if(year>1800 && year<30000)
		    	{
		    		return "y";
		    	}
		    }
		    
		    //年加四季
		    if(szcode.length()==5 &&  getCodeSort( szcode.substring(0, 4)).equals("y"))
		    {
		    	// The fifth character must be one of A to D, so 2011E fails the quarter pattern
		    	// and falls through to the later checks.
		    	if("ABCD".indexOf(szcode.substring(4))>=0)
		    	{
		    		return "q";
		    	}		    	
		    	
		    }
		    //年加月
		    if(szcode.length()==6  && PubInfo.isDate(bartDateFormat, szcode+"01"))
		    {
		    	return "m";
		    }
		   
		  //年加W加2位数字
		    if(szcode.length()==7  && szcode.substring(4,5).equals("W"))
		    {
		    	// The week number must be between 1 and the number of weeks the calendar gives
		    	// that year, so week 53 passes only in years that have one.
		    	String _y = szcode.substring(0,4);	
		    	String _w = szcode.substring(5);
		    	
		    	if(getCodeSort(_y).equals("y") && PubInfo.isInteger(_w))
		    	{
		    		int maxweeknum=getMaxWeeksOfYear(Integer.parseInt(_y));
		    		int weeknum= Integer.parseInt(_w);
		    		if(weeknum>0 && weeknum<=maxweeknum)
		    		{
		    			return "w";
		    		}
		    		
		    	}		    	
		    }
		    
		    //年月日
		    if( szcode.length()==8 && PubInfo.isDate(bartDateFormat, szcode))
		    {
		    	return "d";
		    }
		    
		    
		    
		    //年月加X加1位数字
		    if(szcode.length()==9  && szcode.substring(6,7).equals("X"))
		    {
		    	String _m = szcode.substring(0,6);
		    	String _x = szcode.substring(7);
		    	
		    	if(getCodeSort(_m).equals("m") && PubInfo.isInteger(_x))
		    	{	
		    		int x = Integer.parseInt(_x);
		    		// Each month splits into three ten-day periods, so only X1, X2 and X3 are
		    		// valid.
		    		if(x>0 && x< 4)
		    		{
		    			return "x";
		    		}
		    		
		    	}		    	
		    }
		    
		    return "";
		       
	}
	
	
	//得到日期所在周的第一天
	private Date getFirstDayOfWeek( Date date )
	{		
		GregorianCalendar cal =(GregorianCalendar) GregorianCalendar.getInstance();
		cal.setTime(date);
		// Steps back to the default calendar's first weekday: with Sunday first (1) and a
		// Wednesday (4), offday is 1-4=-3; with Monday first (2) and a Sunday (1), lastday becomes
		// 8 and offday is -6.
		int newfirstday = cal.getFirstDayOfWeek();
		int lastday = cal.get(GregorianCalendar.DAY_OF_WEEK);
		if (lastday < newfirstday) 
		{
			lastday =lastday + 7;
		}
		int offday = newfirstday - lastday;
 
		cal.add(GregorianCalendar.DATE, offday);
		return cal.getTime();
	}
	
	//得到某年的周数
	private int getMaxWeeksOfYear(int year)
	{
		GregorianCalendar cal =(GregorianCalendar) GregorianCalendar.getInstance();
		
	    SimpleDateFormat bartDateFormat = new SimpleDateFormat(
        		"yyyyMMdd");  
	    
	    try {
			// Takes the week that holds 31 December; if the calendar counts that week as week 1 of
			// the next year, it steps back seven days to read the last week of this year.
			Date d = bartDateFormat.parse(year +"1231");
			d=getFirstDayOfWeek(d);
			cal.setTime(d);
			int w = cal.get(GregorianCalendar.WEEK_OF_YEAR);
			if(w<2)
			{
				cal.add(GregorianCalendar.DATE,-7);	
				w = cal.get(GregorianCalendar.WEEK_OF_YEAR);				
			}
			return w;
		} catch (ParseException e) {
			
			e.printStackTrace();
			// On a parse failure the year is assumed to have 52 weeks.
			return 52;
		}
		
		
	}

	//得到年第一周的第一天
	private Date getFirstDayWeekofYear(int year)
	{
		GregorianCalendar cal =(GregorianCalendar) GregorianCalendar.getInstance();
		
	    SimpleDateFormat bartDateFormat = new SimpleDateFormat(
        		"yyyyMMdd");  
	    
	    try {
				// Moves from 1 January to its week's start; if the calendar numbers that week as
				// the last week of the prior year, the next week is taken as week 1.
				Date d = bartDateFormat.parse(year +"0101");
				d=getFirstDayOfWeek(d);
				cal.setTime(d);
				int w = cal.get(GregorianCalendar.WEEK_OF_YEAR);
				if(w>1)
				{
					cal.add(GregorianCalendar.DATE,7);				
				}
				
				d=cal.getTime();
				
				return d;
			} catch (ParseException e) {
				
				e.printStackTrace();
				return new Date();
			}
	}
	
	
	//得到年_月_日 开始日期
	private Date getDate_code_min(String szcode)
	{
		String t = "";
		String sort = this.getCodeSort(szcode);
		SimpleDateFormat bartDateFormat = new SimpleDateFormat(
        		"yyyyMMdd");  	
		
		// An empty code maps to 1970-01-01, so an open range start such as "-2010" begins from
		// that date.
		if(szcode==null || szcode.equals(""))
		{
			return PubInfo.getDate(bartDateFormat, "19700101");
		}
		
		if(sort.equals("y"))
		{
			t=szcode+"0101";
			return PubInfo.getDate(bartDateFormat, t);
		}
		
		if(sort.equals("q"))
		{
			String szy=szcode.substring(0, 4);
			// The quarter letter's index times three plus one gives its first month: C → 2*3+1 =
			// 7, padded to "07", so 2011C starts on 20110701.
			int qidx=("ABCD".indexOf(szcode.substring(4)))*3+1;
			String szq="00"+qidx;
			szq=szq.substring(szq.length()-2);
			t=szy+szq+"01";
			return PubInfo.getDate(bartDateFormat, t);
		}
		
		if(sort.equals("m"))
		{
			t=szcode+"01";
			return PubInfo.getDate(bartDateFormat, t);
		}
		
		if(sort.equals("w"))
		{
			String szy=szcode.substring(0, 4);
			String szw=szcode.substring(5);
			
			Date d = getFirstDayWeekofYear(Integer.parseInt(szy));
			int x=Integer.parseInt(szw);
			
			GregorianCalendar cal =(GregorianCalendar) GregorianCalendar.getInstance();
			cal.setTime(d);
			// Week n starts (n-1)*7 days after the start of week 1, so 2011W03 starts 14 days
			// after it.
			cal.add(GregorianCalendar.DATE,x*7-7);		
			
			d=cal.getTime();
			
			return d;
		}
		
		if(sort.equals("d"))
		{
			t=szcode;
			return PubInfo.getDate(bartDateFormat, t);
		}
		
		if(sort.equals("x"))
		{
			String szm=szcode.substring(0, 6);
			String szx=szcode.substring(7);	
			
			Date d = getDate_code_min( szm);
			int x=Integer.parseInt(szx);	
			x--;
			GregorianCalendar cal =(GregorianCalendar) GregorianCalendar.getInstance();
			cal.setTime(d);
			// Ten-day period n starts (n-1)*10 days after the first of the month: 201104X2 gives
			// 20110411, X3 gives 20110421.
			cal.add(GregorianCalendar.DATE, x*10);		
			
			d=cal.getTime();
			
			return d;
		}
		return null;
	}
	
	//得到年_月_日 结束日期
	private Date getDate_code_max(String szcode)
	{
		String t = "";
		String sort = this.getCodeSort(szcode);
		
		SimpleDateFormat bartDateFormat = new SimpleDateFormat(
        		"yyyyMMdd");  	
		GregorianCalendar cal =(GregorianCalendar) GregorianCalendar.getInstance();
		
		// An empty end code maps to the current time, so an open range end such as "2000-" runs up
		// to now.
		if(szcode==null || szcode.equals(""))
		{
			return new Date();
		}
		
		if(sort.equals("y"))
		{
			t=szcode+"0101";
			Date d= PubInfo.getDate(bartDateFormat, t);
			cal.setTime(d);
			cal.add(GregorianCalendar.YEAR, 1);
			// One year ahead minus one day yields 31 December; the quarter and month branches
			// below reach their last day the same way.
			cal.add(GregorianCalendar.DATE, -1);
			return cal.getTime();
		}
		
		if(sort.equals("q"))
		{
			String szy=szcode.substring(0, 4);
			int qidx=("ABCD".indexOf(szcode.substring(4)))*3+1;
			String szq="00"+qidx;
			szq=szq.substring(szq.length()-2);
			t=szy+szq+"01";
			Date d= PubInfo.getDate(bartDateFormat, t);
			cal.setTime(d);
			cal.add(GregorianCalendar.MONTH, 3);
			cal.add(GregorianCalendar.DATE, -1);
			return cal.getTime();
		}
		
		if(sort.equals("m"))
		{
			t=szcode+"01";
			Date d= PubInfo.getDate(bartDateFormat, t);
			cal.setTime(d);
			cal.add(GregorianCalendar.MONTH, 1);
			cal.add(GregorianCalendar.DATE, -1);
			return cal.getTime();
		}
		
		if(sort.equals("w"))
		{
			String szy=szcode.substring(0, 4);
			String szw=szcode.substring(5);
			
			Date d = getFirstDayWeekofYear(Integer.parseInt(szy));
			int x=Integer.parseInt(szw);
			
			cal.setTime(d);
			// Week n ends on the day before week n+1 starts: start of week 1 plus n*7-1 days.
			cal.add(GregorianCalendar.DATE,x*7);		
			cal.add(GregorianCalendar.DATE, -1);
			return cal.getTime();
		}
		
		if(sort.equals("d"))
		{
			t=szcode;
			return PubInfo.getDate(bartDateFormat, t);
		}
		
		if(sort.equals("x"))
		{
			String szm=szcode.substring(0, 6);
			String szx=szcode.substring(7);	
			
			Date d = getDate_code_min( szm);
			int x=Integer.parseInt(szx);	
			
			cal.setTime(d);
			// X1 ends on day 10 and X2 on day 20; X3 runs to the month's last day, so in 201102X3
			// it ends on 28 February or on the 29th in a leap year.
			if(x<3)
			{
				cal.add(GregorianCalendar.DATE, x*10);
			}
			else
			{
				cal.add(GregorianCalendar.MONTH, 1);
			}
			cal.add(GregorianCalendar.DATE, -1);
		
			return cal.getTime();
		}
		return null;
	}
	
	//得到root下面的节点
	private SortedList<CubeNode> getRootNodes()
	{
		SortedList<CubeNode> nodelist = new SortedList<CubeNode>();	
		Iterator<String> iter = objMaps.keySet().iterator();
		while(iter.hasNext()){
			CubeSjNode objl = objMaps.get(iter.next());
			// Scans the whole map and copies every node of kind "4"; the synthetic root has kind
			// "0" and is never included.
			if(objl.getNodesort().equals("4"))
			{
				
				nodelist.add(objl.copytoNodeData());
	
			}
				
		}
		
		return nodelist;
		
	}
	
	
	//按CODE得到节点
	private SortedList<CubeNode> getNodes(String pcode)
	{
		
		///得到root
		if(pcode==null || pcode.equals(""))
		{
			return getRootNodes();
		}
		
		// Uppercasing lets the keywords and the W, X and A–D letters below be given in any case.
		pcode = pcode.toUpperCase();
		//多个间隔
		if(pcode.indexOf(",")>0)
		{
			
			// Splits only at the first comma and recurses on the rest, so "2010,2012,2014" joins
			// three lookups in order. A leading comma has index 0 and is not treated as a list.
			int startp = pcode.indexOf(",");
			String 	a = pcode.substring(0, startp);			
			String 	b = pcode.substring(startp+1);
			
			SortedList<CubeNode>   nodelist = this.getNodes(a);
			SortedList<CubeNode>   nodelist1 = this.getNodes(b);			
			 nodelist.addAll(nodelist1);	
			return nodelist;
		}
		
		
		//lastnownum20
		if(pcode.toUpperCase().indexOf("LASTNOWNUM")==0)
		{
			// The prefixes are tested from longest to shortest, because LAST also prefixes
			// LASTNOW, LASTNUM and LASTNOWNUM; reordering them would misroute those queries. A
			// suffix that is not an integer makes parseInt throw NumberFormatException.
			int num = Integer.parseInt(pcode.substring("LASTNOWNUM".length()));			
									
			return getLastNowNumber(num);
			
		}
		
		
		//lastnum20
		if(pcode.toUpperCase().indexOf("LASTNUM")==0)
		{
			int num = Integer.parseInt(pcode.substring("LASTNUM".length()));			
									
			return getLastNumber(num);
			
		}
		
		
		//firstnum20
		if(pcode.toUpperCase().indexOf("FIRSTNUM")==0)
		{
			int num = Integer.parseInt(pcode.substring("FIRSTNUM".length()));			
									
			return getFirstNumber(num);
			
		}
		
		
		//lastnow10
		if(pcode.toUpperCase().indexOf("LASTNOW")==0)
		{
			int num = Integer.parseInt(pcode.substring("LASTNOW".length()));			
									
			return getLastNowNodes(num);
			
		}
		
		
		//last10
		if(pcode.toUpperCase().indexOf("LAST")==0)
		{
			int num = Integer.parseInt(pcode.substring("LAST".length()));			
									
			return getLastNodes(num);
			
		}
		
		//first10
		if(pcode.toUpperCase().indexOf("FIRST")==0)
		{
			int num = Integer.parseInt(pcode.substring("FIRST".length()));			
									
			return getFirstNodes(num);
			
		}
		
		
		//时间格局化
		//20110406-20110408 2000-2030 20110--20112
		Date btime=null;
		Date etime=null;
		//间隔
		if(pcode.indexOf("-")>=0)
		{
			// "2000-2030" spans 2000-01-01 to 2030-12-31. split drops trailing empty parts, so
			// "2000-" leaves em empty and the end becomes the current time.
			String bms[] = pcode.split("-");
			String bm="";
			String em="";
			if(bms.length>0)
			{
				bm=bms[0];
			}
			if(bms.length>1)
			{
				em=bms[1];
			}
			btime= getDate_code_min( bm);
			etime = getDate_code_max( em);
		}
		else
		{		
			
			btime= getDate_code_min( pcode);
			etime = getDate_code_max( pcode);
			
		}
				
		
		// A range whose start lies after its end yields an empty list. A code of no pattern gives
		// a null date, for which getNodes gives an empty list too.
		if(btime==null || etime==null || btime.compareTo(etime)<=0)
		{
			
			
			return getNodes( btime,etime);
			
		}
		
		
	
		return new SortedList<CubeNode>();
		
	}
	
	//得到最新的Num
	private SortedList<CubeNode> getLastNodes(int num)
	{
		
		SortedList<CubeNode> nodelist = new SortedList<CubeNode>();		
		int numid=0;
		// Walks objList from its end and copies nodes until num are taken. The count is checked
		// only after an add, so num of zero or less still returns one node when the list is not
		// empty.
		for(int i = objList.size()-1; i>=0 ; i--)
		{
			CubeSjNode objl = objList.get(i);
			nodelist.add(objl.copytoNodeData());
			numid++;
			if(numid>=num)
			{
				break;
			}
		}
		
		return nodelist;
	}
	
	
	//得到最新的Num
	private SortedList<CubeNode> getLastNowNodes(int num)
	{
		
		SortedList<CubeNode> nodelist = new SortedList<CubeNode>();		
		int numid=0;
		Date now = new Date();
		for(int i = objList.size()-1; i>=0 ; i--)
		{
			
			CubeSjNode objl = objList.get(i);
			// Only periods whose end date lies before the current time are counted, so the current
			// period, which has not yet ended, is skipped.
			if(objl.getEtime().getTime()<now.getTime())
			{
				nodelist.add(objl.copytoNodeData());
				numid++;
				if(numid>=num)
				{
					return nodelist;
				}
			}
		}		
		return nodelist;
	}
	
	
	
	//得到最老的Num
	private SortedList<CubeNode> getFirstNodes(int num)
	{
		
		SortedList<CubeNode> nodelist = new SortedList<CubeNode>();		
		int numid=0;
		for(int i = 0; i<objList.size() ; i++)
		{
			CubeSjNode objl = objList.get(i);
			nodelist.add(objl.copytoNodeData());
			numid++;
			if(numid>=num)
			{
				break;
			}
		}
		
		return nodelist;
	}
	
	

	//时间点内
	private SortedList<CubeNode> getNodes(Date btime,Date etime)
	{
		SortedList<CubeNode> nodelist = new SortedList<CubeNode>();		
		if(btime==null|| etime==null)
		{
			return nodelist;
		}
		
		for(int i = 0; i<objList.size() ; i++)
		{
			CubeSjNode objl = objList.get(i);
			
			// A node is taken if it starts inside [btime, etime), ends inside (btime, etime], or
			// covers the whole range. For 2011-01-01..2011-12-31, month 201112 starts inside and
			// is taken, while year 2010 ends before btime and is not.
			Date obegin = objl.getBtime();
			Date oend = objl.getEtime();
			
			//开始在 中间
			//结束在中间
			//结束，开始在两头
			if((obegin.compareTo(btime)>=0 && obegin.compareTo(etime)<0)
				||(oend.compareTo(etime)<=0 && oend.compareTo(btime)>0)
				||(obegin.compareTo(btime)<=0 && oend.compareTo(etime)>=0	)
			  )
			{
				nodelist.add(objl.copytoNodeData());
			}
			
		}
		
		
		
		return nodelist;
	}
	
	
	//得到最新的Num
		private SortedList<CubeNode> getLastNumber(int num)
		{
			
			SortedList<CubeNode> nodelist = new SortedList<CubeNode>();		
			
			
			// The index counts back from the end starting at zero: with 10 nodes, LASTNUM0 picks
			// index 9 and LASTNUM2 picks index 7; a num past the list start gives an empty list.
			int  idx=objList.size()-num-1;
			if(idx>=0)
			{
				CubeSjNode objl = objList.get(idx);
				nodelist.add(objl.copytoNodeData());					
			}
			
					
			
			return nodelist;
		}
		
		
		//得到现在的最新的Num
		private SortedList<CubeNode> getLastNowNumber(int num)
		{
			
			SortedList<CubeNode> nodelist = new SortedList<CubeNode>();		
			int numid=0;
			Date now = new Date();
			for(int i = objList.size()-1; i>=0 ; i--)
			{
				
				CubeSjNode objl = objList.get(i);
				// Counts only periods that have already ended and returns the num-th of them,
				// counting from one, so LASTNOWNUM1 is the latest ended period.
				if(objl.getEtime().getTime()<now.getTime())
				{
					numid++;
					if(numid>=num)
					{
						nodelist.add(objl.copytoNodeData());
						break;
					}
				}
			}		
			return nodelist;
		}
		
		
		
		//得到最老的Num
		private SortedList<CubeNode> getFirstNumber(int num)
		{
			
			SortedList<CubeNode> nodelist = new SortedList<CubeNode>();		
			
			// num is a zero-based index from the front, so FIRSTNUM0 gives the first node; a num
			// at or beyond the list size gives an empty list.
			if(num<objList.size())
			{
				
				CubeSjNode objl = objList.get(num);
				nodelist.add(objl.copytoNodeData());									
			}	
			
			return nodelist;
		}






		@Override
		public String getTreePath(String nodecode)
		{
			return "";
		}
		@Override
		public HashMap<String, CubeSjNode> getNodeMaps()
		{
			// Returns the internal map itself, so changes made by callers affect later lookups.
			return objMaps;
		}
		@Override
		public String getFsearchWeight()
		{
			return "";
		}
		@Override
		public void setFsearchWeight(String value)
		{
			
		}
		@Override
		public String getParent(String code)
		{
			return "";
		}
}
