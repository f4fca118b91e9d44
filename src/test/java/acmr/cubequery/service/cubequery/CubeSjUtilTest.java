/*
 * Checks the period codes of CubeSjUtil: years, quarters A to D, months, weeks, days, and thirds
 * of a month marked x. It covers the kind a code is read as, the first and last day of a period,
 * the code of a date for a kind, and moving a code by whole periods. An invalid code gives an
 * empty kind or a null date.
 */
package acmr.cubequery.service.cubequery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;

public class CubeSjUtilTest {

	/**
	 * Formats in the default time zone, as the parse in the tests does.
	 */
	private static String day(Date date) {
		return new SimpleDateFormat("yyyyMMdd").format(date);
	}

	@Test
	public void codeSorts() {
		// Each valid code is paired with one just out of range. These are 1800 as a year, quarter
		// E, month 13, week 00, 29 February of a non-leap year and a fourth x part. Letters pass
		// in either case.
		assertEquals("y", CubeSjUtil.getCodeSort("2008"));
		assertEquals("", CubeSjUtil.getCodeSort("1800"));
		assertEquals("q", CubeSjUtil.getCodeSort("2008d"));
		assertEquals("", CubeSjUtil.getCodeSort("2008E"));
		assertEquals("m", CubeSjUtil.getCodeSort("200812"));
		assertEquals("", CubeSjUtil.getCodeSort("200813"));
		assertEquals("w", CubeSjUtil.getCodeSort("2008w01"));
		assertEquals("", CubeSjUtil.getCodeSort("2008W00"));
		assertEquals("d", CubeSjUtil.getCodeSort("20080229"));
		assertEquals("", CubeSjUtil.getCodeSort("20070229"));
		assertEquals("x", CubeSjUtil.getCodeSort("200801X03"));
		assertEquals("", CubeSjUtil.getCodeSort("200801X04"));
	}

	@Test
	public void periodBounds() {
		assertEquals("20080101", day(CubeSjUtil.getDate_code_min("2008")));
		assertEquals("20081231", day(CubeSjUtil.getDate_code_max("2008")));
		// B is the second quarter, April to June.
		assertEquals("20080401", day(CubeSjUtil.getDate_code_min("2008B")));
		assertEquals("20080630", day(CubeSjUtil.getDate_code_max("2008B")));
		assertEquals("20080229", day(CubeSjUtil.getDate_code_max("200802")));
		// The x parts split a month at the 10th and 20th, and the third runs to the month's end,
		// here the 29th of leap-year February.
		assertEquals("20080211", day(CubeSjUtil.getDate_code_min("200802X02")));
		assertEquals("20080220", day(CubeSjUtil.getDate_code_max("200802X02")));
		assertEquals("20080229", day(CubeSjUtil.getDate_code_max("200802X03")));
		// An empty code gives 19700101 rather than null, unlike text that is not a code.
		assertEquals("19700101", day(CubeSjUtil.getDate_code_min("")));
		assertNull(CubeSjUtil.getDate_code_min("abc"));
		assertNull(CubeSjUtil.getDate_code_max("abc"));
	}

	@Test
	public void codesOfDatesAndShifts() throws Exception {
		Date d = new SimpleDateFormat("yyyyMMdd").parse("20160831");
		// The kind is read in either case; 31 August falls in quarter C and in the third x part.
		assertEquals("2016", CubeSjUtil.getCode_date(d, "Y"));
		assertEquals("2016C", CubeSjUtil.getCode_date(d, "q"));
		assertEquals("201608", CubeSjUtil.getCode_date(d, "m"));
		assertEquals("20160831", CubeSjUtil.getCode_date(d, "d"));
		assertEquals("201608x03", CubeSjUtil.getCode_date(d, "x"));
		assertEquals("", CubeSjUtil.getCode_date(d, "z"));
		assertEquals("", CubeSjUtil.getCode_date(null, "y"));
		// Shifts carry across months and years, as 201612x03 plus 1 gives 201701x01. x and week
		// codes come back with a lower-case letter, quarters with an upper-case one.
		assertEquals("201602x02", CubeSjUtil.getCodeAdd("201603x03", -4));
		assertEquals("201601x02", CubeSjUtil.getCodeAdd("201601x01", 1));
		assertEquals("201701x01", CubeSjUtil.getCodeAdd("201612x03", 1));
		assertEquals("201512x02", CubeSjUtil.getCodeAdd("201601x01", -2));
		assertEquals("2009A", CubeSjUtil.getCodeAdd("2008D", 1));
		assertEquals("200902", CubeSjUtil.getCodeAdd("200812", 2));
		assertEquals("2006", CubeSjUtil.getCodeAdd("2008", -2));
		// Days carry over the leap day: 20080228 plus 2 is 20080301.
		assertEquals("20080301", CubeSjUtil.getCodeAdd("20080228", 2));
	}

	@Test
	public void weekShiftKeepsTheYearOfTheWeek() {
		Locale saved = Locale.getDefault();
		// Under Locale.US week 1 of 2016 starts on Sunday 27 December 2015. The old default is
		// restored whatever the outcome.
		Locale.setDefault(Locale.US);
		try {
			assertEquals("20151227", day(CubeSjUtil.getDate_code_min("2016W01")));
			// One week back from week 2 stays in 2016 though that week began in 2015.
			assertEquals("2016w01", CubeSjUtil.getCodeAdd("2016W02", -1));
		} finally {
			Locale.setDefault(saved);
		}
	}
}
