/*
 * Converts between period codes and calendar dates for a time dimension. getCodeSort classifies a
 * code as year (2008), quarter (2008A), month (200801), week (2008W01), day (20080101) or ten-day
 * part (200801X01), returning y, q, m, w, d, x, or an empty string. getDate_code_min and
 * getDate_code_max turn a classified code into its first and last day. getCode_date formats a date
 * back into a code of a chosen kind, and getCodeAdd chains these to move a code by whole periods.
 * Week numbers come from GregorianCalendar in the default locale, so week results depend on that
 * locale's first day of week.
 */
package acmr.cubequery.service.cubequery;

import acmr.util.PubInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * All methods are static and create their own calendar and formatter on each call, so calls share
 * no state.
 */
public class CubeSjUtil {
	
	/**
	 * code must be non-null and is upper-cased first, so the lowercase w and x codes that
	 * getCode_date builds are still recognised. A 4-digit integer above 1800 is a year, so 2008
	 * gives y while 1800 gives an empty string.
	 */
	public static String getCodeSort(String code){
		code=code.toUpperCase();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");  

		if(code.length()==4 && PubInfo.isInteger(code)){
			int codei=Integer.parseInt(code);
			if(codei>1800 && codei<30000){
				return "y";
			}
		}
		if(code.length()==5){
			if(getCodeSort(code.substring(0, 4)).equals("y")){
				if("ABCD".indexOf(code.substring(4))>=0){
					return "q";
				}				
			}
		}
		if(code.length()==6){
			// A month is any six characters that PubInfo.isDate accepts under yyyyMMdd once 01 is
			// appended.
			if(PubInfo.isDate(formatter, code+"01")){
				return "m";
			}
		}
		if(code.length()==7){
			if(code.substring(4, 5).equals("W")){
				String year=code.substring(0, 4);
				String week1=code.substring(5);
				if(getCodeSort(year).equals("y") && PubInfo.isInteger(week1)){
					// The week number must run from 1 to the year's last week from
					// getMaxWeeksOfYear, so 2008W53 passes only when that year has 53 locale
					// weeks.
					int i=getMaxWeeksOfYear(Integer.parseInt(year));
					int week=Integer.parseInt(week1);
					if(week>0 && week<=i){
						return "w";
					}
				}
				
			}
		}
		if(code.length()==8){
			if(PubInfo.isDate(formatter, code)){
				return "d";
			}
		}
		if(code.length()==9){
			if(code.substring(6, 7).equals("X")){
				String m=code.substring(0, 6);
				String x=code.substring(7);
				if(getCodeSort(m).equals("m")&&  PubInfo.isInteger(x)){
					int i=Integer.parseInt(x);
					// Parts 1 to 3 cover days 1-10, 11-20 and 21 to the month end, as
					// getDate_code_min and getDate_code_max compute them.
					if(i>0&& i<4){
						return "x";
					}					
				}
				
			}
		}
		return "";
	}
	
	/* 得到指定日期所在周的第一天 
	*/ 
	public static Date getFirstDayOfWeek(Date date){
		GregorianCalendar cal = (GregorianCalendar) GregorianCalendar.getInstance();
		cal.setTime(date);
		int firstday=cal.getFirstDayOfWeek();
		int weekday=cal.get(Calendar.DAY_OF_WEEK);
		// Adding 7 when the weekday comes before the first day keeps the offset between 0 and -6.
		// With Monday first (2), a Sunday (1) becomes 8 and moves back 6 days to Monday.
		if(weekday<firstday){
			weekday=weekday+7;
		}
		cal.add(Calendar.DAY_OF_YEAR, firstday-weekday);
		date=cal.getTime();
		return date;
	}

	/**
	 * Takes the start of the week holding Dec 31. If the locale numbers that week 1, it already
	 * belongs to the next year, so the week before gives the year's last week number. Returns 52
	 * if parsing fails.
	 */
	public static int  getMaxWeeksOfYear(int year){
		GregorianCalendar cal = (GregorianCalendar) GregorianCalendar.getInstance();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");  
		
		try {
			Date date=formatter.parse(year+"1231");
			date=getFirstDayOfWeek(date);
			
			cal.setTime(date);
			int ws=cal.get(Calendar.WEEK_OF_YEAR);
			if(ws<2){
				cal.add(Calendar.DAY_OF_YEAR, -7);
				ws=cal.get(Calendar.WEEK_OF_YEAR);
			}
			return ws;

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return 52;
		
		
	}
	
	/**
	 * Takes the start of the week holding Jan 1. If the locale numbers that week above 1, it is
	 * the previous year's last week, so it moves forward 7 days. Returns the current time if
	 * parsing fails.
	 */
	public static Date getFirstDayWeekofYear(int year){
		GregorianCalendar cal = (GregorianCalendar) GregorianCalendar.getInstance();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");  
	
		try {
			Date date=formatter.parse(year+"0101");
			date=getFirstDayOfWeek(date);
			
			cal.setTime(date);
			
			int ws=cal.get(Calendar.WEEK_OF_YEAR);
			if(ws>1){
				cal.add(Calendar.DAY_OF_YEAR,7);
			}
			date=cal.getTime();
			
			return date;
			
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return new Date();
	}
	
	/**
	 * 根据时间编号，得到对应的开始时间
	 * y	20080101
	 * q	20080101-20080330
	 * m	20080101-20080131
	 * w	20080107-20080113
	 * d	20080107
	 * x	20080101-20080110
	 * @param code
	 * @return
	 */
	public static Date getDate_code_min(String code){
		String datatime_code="";
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");  
		// A null or empty code gives 19700101, and a code that getCodeSort rejects falls through
		// to null.
		if(code==null || code.equals("")){			
			return PubInfo.getDate(formatter,"19700101"); 
		}
		String codesort=getCodeSort(code);
		if(codesort.equals("y")){//2008 -> 20080101
			datatime_code=code+"0101";
			return PubInfo.getDate(formatter,datatime_code); 
		}else if(codesort.equals("q")){// 2008A -> 20080101
			String y=code.substring(0, 4);
			// The quarter letter index 0..3 gives start month 1, 4, 7 or 10, padded to two digits:
			// 2008C gives 007, cut to 07, so 20080701.
			String mstr="00"+(1+3*"ABCD".indexOf(code.substring(4)));
			mstr=mstr.substring(mstr.length() - 2);
			datatime_code = y +mstr+"01";

			return PubInfo.getDate(formatter,datatime_code); 
		}else if(codesort.equals("m")){ //200801 -> 20080101
			datatime_code=code+"01";
			return PubInfo.getDate(formatter,datatime_code); 
		}else if(codesort.equals("w")){ //2008W01 
			String syear=code.substring(0, 4);
			String sweek1=code.substring(5);
			Date date=getFirstDayWeekofYear(Integer.parseInt(syear));
			int week1=Integer.parseInt(sweek1);
			GregorianCalendar cal = (GregorianCalendar) GregorianCalendar.getInstance();
			cal.setTime(date);
			// Week n starts (n-1)*7 days after week 1's first day, so week 3 starts 14 days later.
			cal.add(Calendar.DAY_OF_YEAR, week1*7-7);
			date=cal.getTime();
			return date;
			
		}else if(codesort.equals("d")){//20080101
			datatime_code=code;
			return PubInfo.getDate(formatter,datatime_code); 
		}else if(codesort.equals("x")){// 200801x01 
			String scode_m=code.substring(0, 6);
			String xx=code.substring(7);
			//先得到m的开始时间
			Date date=getDate_code_min(scode_m);
			
			int x=Integer.parseInt(xx);
			GregorianCalendar cal = (GregorianCalendar) GregorianCalendar.getInstance();
			cal.setTime(date);
			// Part 2 starts on day 11 and part 3 on day 21.
			cal.add(Calendar.DAY_OF_YEAR, (x-1)*10);
			date=cal.getTime();
			
			return date;
		}
		return null;
	}
	
	/**
	 * 根据时间编号，得到对应的结束时间
	 * y	20081231
	 * q	20080101-20080331
	 * m	20080101-20080131
	 * w	20080107-20080113
	 * d	20080107
	 * x	20080101-20080110
	 * @param code
	 * @return
	 */
	public static Date getDate_code_max(String code){
		String datatime_code="";
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");  

		GregorianCalendar cal = (GregorianCalendar) GregorianCalendar.getInstance();

		// A null or empty code gives the current time, and an unrecognised code gives null.
		if(code==null || code.equals("")){			
			return new Date(); 
		}
		String codesort=getCodeSort(code);
		if(codesort.equals("y")){//2008 -> 20081231
			datatime_code=code+"0101";
			Date date=PubInfo.getDate(formatter,datatime_code); 
			cal.setTime(date);
			// The next Jan 1 minus one day is the year end, so 2008 gives 20081231.
			cal.add(Calendar.YEAR, 1);
			cal.add(Calendar.DAY_OF_YEAR, -1);
			return cal.getTime(); 
		}else if(codesort.equals("q")){// 2008A -> 20080331
			String y=code.substring(0, 4);
			String mstr="00"+(1+3*"ABCD".indexOf(code.substring(4)));
			mstr=mstr.substring(mstr.length() - 2);
			datatime_code = y +mstr+"01";
			Date date=PubInfo.getDate(formatter,datatime_code);
			cal.setTime(date);
			cal.add(Calendar.MONTH, 3);
			cal.add(Calendar.DAY_OF_YEAR, -1);
			return cal.getTime();
		}else if(codesort.equals("m")){ //200801 -> 20080131
			datatime_code=code+"01";
			Date date=PubInfo.getDate(formatter,datatime_code); 
			cal.setTime(date);
			// One month on, then one day back, gives the month end: 200802 gives 20080229.
			cal.add(Calendar.MONTH, 1);
			cal.add(Calendar.DAY_OF_YEAR, -1);
			return cal.getTime();
		}else if(codesort.equals("w")){ //2008W01 
			String syear=code.substring(0, 4);
			String sweek1=code.substring(5);
			Date date=getFirstDayWeekofYear(Integer.parseInt(syear));
			int week1=Integer.parseInt(sweek1);
			cal.setTime(date);
			// The last day is six days after the week start.
			cal.add(Calendar.DAY_OF_YEAR, week1*7);
			cal.add(Calendar.DAY_OF_YEAR, -1);
			return cal.getTime();		
		}else if(codesort.equals("d")){//20080101
			datatime_code=code;
			return PubInfo.getDate(formatter,datatime_code); 
		}else if(codesort.equals("x")){// 200801x01
			String scode_m=code.substring(0, 6);
			String xx=code.substring(7);
			//先得到m的开始时间
			Date date=getDate_code_min(scode_m);
			
			int x=Integer.parseInt(xx);
			cal.setTime(date);
			// Parts 1 and 2 end on day 10 and day 20. Part 3 ends on the month's last day, so
			// 200802X03 ends on 20080229.
			if(x<3){
				cal.add(Calendar.DAY_OF_YEAR, x*10);
			}else{
				cal.add(Calendar.MONTH, 1);		
			}
			cal.add(Calendar.DAY_OF_YEAR, -1);
			return cal.getTime();
		}
		return null;
	}
	
	
	public static String getCode_date(Date date,String sort){
		if(date==null) return "";
		// sort must be non-null, and an unknown kind gives an empty string.
		sort=sort.toLowerCase();	
	    GregorianCalendar d = (GregorianCalendar) GregorianCalendar.getInstance();
	    d.setTime(date);
	    String sy="";
	    String sm="";
	    String sd="";
	    sy=""+d.get(Calendar.YEAR);
	    sm="00"+(d.get(Calendar.MONTH)+1);
	    sm=sm.substring(sm.length() - 2);
	    sd="00"+d.get(Calendar.DAY_OF_MONTH);
	    sd=sd.substring(sd.length() - 2);
	    if(sort.equals("y")){
	    	return sy;
	    }else if(sort.equals("q")){
	    	String jidu="ABCD";
	    	// The zero-based month divided by 3 picks the letter: August (7) gives 2, so C.
	    	int quarter=(d.get(Calendar.MONTH)/3);
	    	jidu=jidu.substring(quarter, quarter+1);
	    	return sy +jidu;
	    }else if(sort.equals("m")){
	    	return sy +sm;
	    }else if(sort.equals("w")){
	    	// The year prefix is the year the week belongs to, and the week number comes from the
	    	// default locale.
	    	String swk=""+d.get(Calendar.WEEK_OF_YEAR);
	        swk="00"+swk;
	        swk=swk.substring(swk.length() - 2);
	        return d.getWeekYear()+"w"+swk;
	    }else if(sort.equals("d")){
	    	return sy +sm+sd;
	    }else if(sort.equals("x")){
	    	// Day 31 gives 30/10+1 = 4, which is capped to 3, and days 1-10 give part 1.
	    	int  part=(d.get(Calendar.DAY_OF_MONTH)-1)/10+1;
	    	if(part>3){ part=3;}
	    	String spart="0"+part;
	    	// The lowercase x separator still classifies, because getCodeSort upper-cases its
	    	// input.
	    	return sy+sm+"x"+spart;
	    }
		return "";
	}
	
	/**
	 * 得到TIME_CODE
	 * @param timecode
	 * @param shift
	 * @return
	 */
	public static String getCodeAdd(String timecode,int shift){
		String codesort=getCodeSort(timecode);
		Date date=getDate_code_min(timecode);
		GregorianCalendar cal = (GregorianCalendar) GregorianCalendar.getInstance();
		
		cal.setTime(date);
		    
		if(codesort.equals("y")){
			cal.add(Calendar.YEAR, shift);
		}
		if(codesort.equals("q")){
			cal.add(Calendar.MONTH, 3*shift);
		}
		if(codesort.equals("m")){
			cal.add(Calendar.MONTH, shift);
		}
		if(codesort.equals("w")){
			cal.add(Calendar.DAY_OF_YEAR, shift*7);
		}
		if(codesort.equals("d")){
			cal.add(Calendar.DAY_OF_YEAR, shift);
		}
		if(codesort.equals("x")){
			// Moves by whole parts, three to a month: 201603X03 shifted by -4 is part 2 of the
			// previous month, so 20160211, which is formatted as 201602x02.
			int p=Integer.parseInt(timecode.substring(7))-1+shift;
			cal.setTime(getDate_code_min(timecode.substring(0, 6)));
			// floorDiv and floorMod round toward negative infinity, unlike / and %. So p = -2
			// yields -1 month and part index 1, not 0 and -2.
			cal.add(Calendar.MONTH, Math.floorDiv(p,3));
			cal.add(Calendar.DAY_OF_YEAR, Math.floorMod(p,3)*10);
		}

		date=cal.getTime();
		
		
		return getCode_date(date,codesort);
	}
	
	public static void main(String[] args){
		// Prints the shifted code for the example given in getCodeAdd.
		String y=getCodeAdd("201603x03",-4);
		PubInfo.printStr(y);
	}

}
