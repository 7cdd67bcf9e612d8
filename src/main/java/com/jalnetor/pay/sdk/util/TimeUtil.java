/*
 * Produces and converts date-time strings. getStringDate, getStringDateShort and getDateShort
 * format the current instant in the device's default time zone. getCurrentDate(), getCurrentTime()
 * and getCurrent read an android Time set to Asia/Shanghai and build zero-padded digits through
 * the private format(int, int). parse, format(Date, String) and formatDateString wrap
 * SimpleDateFormat, and getCurrentDate(String) builds today's date and reformats it through
 * formatDateString. Each call creates its own SimpleDateFormat, so no formatter is shared between
 * threads.
 */
package com.jalnetor.pay.sdk.util;

import android.annotation.SuppressLint;
import android.text.format.Time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class TimeUtil
{
	
	public static String getStringDate() {
		Date currentTime = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return formatter.format(currentTime);
	}
	
	public static String getStringDateShort() {
		Date currentTime = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		return formatter.format(currentTime);
	}
	
	public static String getDateShort() {
		Date currentTime = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
		return formatter.format(currentTime);
	}
	
	public static String getCurrentDate()
  {
    Time t = getTimeClass();
    int year = t.year;
    int month = t.month;
    int date = t.monthDay;
    // Time.month counts from 0, so type 0 adds one: month 8 becomes "09". The day uses type 2,
    // which only pads, so the result is a yyyyMMdd string.
    return String.valueOf(year) + format(month, 0) + format(date, 2);
  }

  public static String getCurrentTime()
  {
    Time t = getTimeClass();
    int hour = t.hour;
    int minute = t.minute;
    int second = t.second;
    // Each part is padded to two digits. Seconds use type 1, which also turns 60 into "00".
    return format(hour, 2) + format(minute, 2) + format(second, 1);
  }

  public static String getCurrent()
  {
    return getCurrentDate() + getCurrentTime();
  }

  public static String getCurrentMonth()
  {
    // Takes the yyyyMM prefix of the yyyyMMdd string, which holds while the year has four digits.
    return getCurrentDate().substring(0, 6);
  }

  private static Time getTimeClass()
  {
    Time time = new Time("Asia/Shanghai");
    time.setToNow();
    return time;
  }

  /**
   * Type 0 shifts a zero-based month up by one, with 12 mapping to "01". Type 1 maps 60 to "00",
   * and any other type keeps the value. Single-digit results then get a leading zero, so 7 becomes
   * "07".
   */
  private static String format(int formatData, int type)
  {
    String str = String.valueOf(formatData);

    if (type == 0) {
      if (12 == formatData)
        str = "01";
      else
        str = String.valueOf(formatData + 1);
    }
    else if (1 == type) {
      if (60 == formatData) {
        str = "00";
      }
    }
    if (1 == str.length()) {
      str = "0" + str;
    }
    return str;
  }

	public static int compare(Date d1, Date d2){
		if (d1 == null || d2 == null){
			throw new NullPointerException();
		}
		// Returns -1, 0 or 1 by the order of the instants, and 0 when both are the same instant.
		return d1.before(d2) ? -1 : d1.after(d2) ? 1 : 0;
	}
	
	public static Date parse(String dateStr, String pattern) {
		Date date = null;
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		try {
			date = format.parse(dateStr);
		} catch (ParseException e) {
			// On a failed parse the trace is printed and null is returned, so callers must check
			// for null.
			e.printStackTrace();
		}
		return date;
	}

	public static String format(Date date, String pattern)
	{
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		return format.format(date);
	}
	
	/**
	   * 方法名称：getCurrentDate<br>
	   * 方法说明：取当前日期<br>
	   * @param dataFormat
	   * @return
	 */
	public static String getCurrentDate(String dataFormat){
		// Builds an unpadded string such as year-3-7. The yyyy-MM-dd parse in formatDateString
		// still accepts single-digit fields and re-renders them in dataFormat. The result is null
		// if dataFormat is null or empty.
		Calendar ca = Calendar.getInstance();
		int month = ca.get(Calendar.MONTH);// 月份
		int year = ca.get(Calendar.YEAR);
		int date = ca.get(Calendar.DATE);// 日
		month = month + 1;
		String currentDate = year + "-" + month + "-" + date;
		currentDate = formatDateString(currentDate, "yyyy-MM-dd", dataFormat);

		return currentDate;
	}
	
	/**
	   * 方法名称：isFormatDateTimeString<br>
	   * 方法说明：判断文本的格式是否是DateTime类型的格式<br>
	   * @param pstrSource String：文本的源串
	   * @param pstrFormat String：日期格式，如：yyyy/MM/dd hh:mm:ss</p>
	   * @return boolean：如果是，返回true
	 */
	private static boolean isFormatDateTimeString(String pstrSource, String pstrFormat) {
		boolean lbRet = true;

		try {

			SimpleDateFormat lsdfDate = new SimpleDateFormat(pstrFormat);
			lsdfDate.parse(pstrSource);
		} catch (Exception loEx) {
			// Any failure, including a null source or an invalid pattern, counts as not matching.
			lbRet = false;
		}

		return lbRet;
	}
	
	/**
	   * 方法名称：formatDateString<br>
	   * 方法说明：格式化DateTime类型的字符串<br>
	   * @param pstrSource String：文本的源串
	   * @param pstrSourceFormat String：日期格式，如：yyyy/MM/dd hh:mm:ss
	   * @param pstrDestFormat String：日期格式，如：yyyy/M/d</p>
	   * @return String：返回格式化后的字符串，如果格式化失败则返回null
	 */
	public static String formatDateString(String pstrSource, String pstrSourceFormat, String pstrDestFormat) {
		// The empty string only marks that no check has failed yet. Each failed check replaces it
		// with null.
		String lsRet = "";

		if (pstrSource == null || pstrSource.length() == 0 || pstrSourceFormat == null || pstrSourceFormat.length() == 0 || pstrDestFormat == null
				|| pstrDestFormat.length() == 0) {
			lsRet = null;
		}

		if (!isFormatDateTimeString(pstrSource, pstrSourceFormat)) {
			lsRet = null;
		}

		if (lsRet != null) {
			// Reset to null so that an exception while parsing or formatting returns null instead
			// of the marker.
			lsRet = null;

			try {
				SimpleDateFormat lsdfDate = new SimpleDateFormat(pstrSourceFormat);
				Date ldatDate = lsdfDate.parse(pstrSource);
				// The same formatter is reused: applyPattern swaps in the destination pattern only
				// after the source has been parsed with the source pattern.
				lsdfDate.applyPattern(pstrDestFormat);
				lsRet = lsdfDate.format(ldatDate);
			} catch (Exception loEx) {
			}
		}

		return lsRet;
	}
}
