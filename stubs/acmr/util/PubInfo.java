// Stand-in for the maker's shared library (acmr.util), which can't be had: only what this project calls.
package acmr.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.ParsePosition;
import java.util.Date;

/**
 * Small text, number and date helpers.
 */
public class PubInfo {

	public static void printStr(String s) {
		System.out.println(s);
	}

	/**
	 * "" for null, else s.
	 */
	public static String getString(String s) {
		return s == null ? "" : s;
	}

	public static boolean isInteger(String s) {
		try {
			Integer.parseInt(s);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	public static boolean isDate(DateFormat format, String s) {
		return getDate(format, s) != null;
	}

	/**
	 * Parses the whole of s strictly, so 20081301 is no date; null when it does not parse.
	 */
	public static Date getDate(DateFormat format, String s) {
		if (s == null) {
			return null;
		}
		DateFormat strict = (DateFormat) format.clone();
		strict.setLenient(false);
		ParsePosition pos = new ParsePosition(0);
		Date date = strict.parse(s, pos);
		if (date == null || pos.getIndex() != s.length()) {
			return null;
		}
		return date;
	}

	/**
	 * Rounds half up to exactly dotcount decimals.
	 */
	public static String DoubleToString(double value, int dotcount) {
		return BigDecimal.valueOf(value).setScale(dotcount, RoundingMode.HALF_UP).toPlainString();
	}

	/**
	 * Turns the full-width forms U+FF01 to U+FF5E and the ideographic space into ASCII.
	 */
	public static String full2Half(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			if (chars[i] == '\u3000') {
				chars[i] = ' ';
			} else if (chars[i] >= '\uFF01' && chars[i] <= '\uFF5E') {
				chars[i] = (char) (chars[i] - 0xFEE0);
			}
		}
		return new String(chars);
	}

	/**
	 * A stable hex digest of s.
	 */
	public static String getHASHcode(String s) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
