/*
 * Date and time helpers built on java.util and java.sql time types: pattern constants, shared
 * SimpleDateFormat instances made from them, and static methods that read the clock, format dates
 * or millisecond values, and parse strings. Most format methods return null for a null date
 * instead of throwing, and every parse method returns null and prints the stack trace when the
 * text does not match.
 */
package com.renterix.utils;

import java.sql.Time;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

	 /**
     * 年-月-日
     */
    public static final String DATE_YYYY_MM_DD = "yyyy-MM-dd";
    /**
     * 日期 月 中文
     */
    public static final String DATE_YYYY_MM_CN = "yyyy年MM月";
    /**
     * 年-月
     */
    public static final String DATE_YYYY_MM_EN = "yyyy-MM";
    /**
     * 年月日
     */
    public static final String DATE_YYYYMMDD = "yyyyMMdd";
    /**
     * 时：分
     */
    public static final String Date_HH_MM="HH:mm";
    
    /**
     * 时：分：秒
     */
    public static final String HH_MM_SS="HH:mm:ss";

    /**
     * 年-月-日 小时:分
     */
    public static final String DATE_YYYY_MM_DD_HH_MM="yyyy-MM-dd HH:mm";

    /**
     * 年-月-日 小时:分:秒
     */
    public static final String DATE_YYYY_MM_DD_HH_MM_SS="yyyy-MM-dd HH:mm:ss";
    /**
     * 年 月 日 小时：分钟 中文
     */
    public static final String DATE_YYYY_MM_DD_HH_MM_CN = "yyyy年MM月dd日 HH:mm";
    
    /**
     * 月-日
     */
    public static final String DATE_MM_DD = "MM-dd";

	// 格式化时间
	public static final DateFormat TIME_FORMAT = new SimpleDateFormat(
			DATE_YYYY_MM_DD_HH_MM_SS);
	// 格式化时间
	public static final DateFormat MINUTE_TIME_FORMAT = new SimpleDateFormat(
			DATE_YYYY_MM_DD_HH_MM);
	
	/**
	 * These formatters are single shared instances and SimpleDateFormat keeps working state per
	 * instance, so use from several threads at once needs outside synchronization; formotDate
	 * builds a fresh formatter per call instead.
	 */
	public static final DateFormat DATE_FORMAT = new SimpleDateFormat(
			DATE_YYYY_MM_DD);
	public static final DateFormat CLEAN_DATE_FORMAT = new SimpleDateFormat(
			DATE_YYYYMMDD);
	
	// 格式化时间
	public static final DateFormat SECONDS_FORMAT = new SimpleDateFormat(
			HH_MM_SS);
	// 格式化时间
	public static final DateFormat DATE_YYYY_MM_CN_FORMAT = new SimpleDateFormat(
			DATE_YYYY_MM_CN);
	
	// 格式化时间
	public static final DateFormat DATE_YYYY_MM_DD_HH_MM_CN_FORMAT = new SimpleDateFormat(
			DATE_YYYY_MM_DD_HH_MM_CN);

	// 格式化时间
	public static final DateFormat DATE_YYYY_MM_EN_FORMAT = new SimpleDateFormat(
			DATE_YYYY_MM_EN);

	/**
	* 日期 月 中文
	* @param date  Date
	* @return yyyy年MM月
	*/
	public static final String formatYearMonthCn(Date date) {
		return DATE_YYYY_MM_CN_FORMAT.format(date);
	}

	  /**
     * 默认的转换成日期、时间的格式
     *
     * @param time   日期、时间
     * @param format 格式字符串
     * @return 日期、时间的字符串
     */
    public static final String formotDate(long time, String format) {
        // A null pattern short-circuits to null; otherwise the millisecond value is wrapped in a
        // Date and formatted by the overload below.
        return format == null?null:formotDate(new Date(time), format);
    }
    /**
     * 格式化日期、时间
     *
     * @param date   日期、时间
     * @param format 格式字符串
     * @return 日期、时间的字符串
     */
    public static final String formotDate(Date date, String format) {
        // Builds a new SimpleDateFormat from the pattern on every call, so any pattern works, and
        // an invalid pattern throws IllegalArgumentException from the constructor.
        return date != null && format != null ? (new SimpleDateFormat(format)).format(date) : null;
    }
    /**
	 * 获取当前时间(Date)
	 */
	public static final Date getCurrentDate() {
		return new java.util.Date();
	}

	/**
	 * 获取当前时间(long)
	 */
	public static final long getcurrentTimeMillis() {
		return System.currentTimeMillis();
	}

	/**
	 * 获取当前时间(java.sql.Time)
	 */
	public static final java.sql.Time getCurrentTime() {
		// java.sql.Time keeps the full millisecond value, so the date part is still held even
		// though its toString shows only the time.
		return new java.sql.Time(getcurrentTimeMillis());
	}

	/**
	 * 获取当前时间 (java.sql.Date)
	 */
	public static final java.sql.Date getCurrentSqlDate() {
		return new java.sql.Date(getcurrentTimeMillis());
	}

	/**
	 * 获取当前时间 (java.sql.Timestamp)
	 */
	public static final java.sql.Timestamp getCurrentTimestamp() {
		return new java.sql.Timestamp(getcurrentTimeMillis());
	}

	/**
	 * 获取当前时间字符串，格式为"yyyy-MM-dd"
	 */
	public static final String getCurrentDateStr() {
		return DATE_FORMAT.format(new java.util.Date());
	}

	/**
	 * 获取当前时间字符串，格式为"yyyy-MM-dd HH:mm:ss"
	 */
	public static final String getCurrentTimeStr() {
		return TIME_FORMAT.format(new java.util.Date());
	}

    public static final String formatDate(Date date) {
    	if(date == null){
    		return null;
    	}
    	return DATE_FORMAT.format(date);
    }
    public static final String formatSeconds(Date date) {
    	if(date == null){
    		return null;
    	}
    	return SECONDS_FORMAT.format(date);
    }

    public static final String formatTime(Date date) {
    	if(date == null){
    		return null;
    	}
    	return TIME_FORMAT.format(date);
    }

    public static final String formatMonthCn(Date date) {
    	if(date == null){
    		return null;
    	}
    	return DATE_YYYY_MM_CN_FORMAT.format(date);
    }
    public static final String formatMonthEn(Date date) {
    	if(date == null){
    		return null;
    	}
    	return DATE_YYYY_MM_EN_FORMAT.format(date);
    }
    
    public static final String formatDateWithLong(long timeMillis) {
        Date date = new Date(timeMillis);
        // The value is read as milliseconds since the epoch and shown in the default time zone.
        return DATE_FORMAT.format(date);
    }

    public static final String formatTimeWithLong(long timeMillis) {
        Date date = new Date(timeMillis);
        return TIME_FORMAT.format(date);
    }

    public static final Date parseTimeStringToDate(String timeStr) {
        Date result = null; 
        try {
            // DateFormat.parse reads from the start of the text and ignores anything after a
            // match, so extra trailing characters still succeed; a null or non-matching string
            // ends in the catch and yields null.
            result = TIME_FORMAT.parse(timeStr);
        } catch (Exception e) {
        	e.printStackTrace();
        } 
        return result;
    }

    public static final Date parseMinuteTimeStringToDate(String timeStr) {
        Date result = null;
        try {
        	// Expects yyyy-MM-dd HH:mm; a string that also carries seconds still parses, because
        	// the trailing seconds are ignored and dropped.
        	result = MINUTE_TIME_FORMAT.parse(timeStr);
        } catch (Exception e) {
        	e.printStackTrace();
        } 
        return result;
    }

    public static final Date parseDate(String dateStr) {
        Date result = null; 
        try {
        	result = DATE_FORMAT.parse(dateStr);
        } catch (Exception e) {
        	e.printStackTrace();
        } 
        return result;
    }

	public static final String getCurrentCleanDateStr() {
		// Eight digits, year then month then day, with no separators.
		return CLEAN_DATE_FORMAT.format(new java.util.Date());
	}
	
	    /**
	     * 格式化日期、时间 (yyyy年MM月dd日 HH:mm)
	     * 
	     * @param date   日期、时间
	     * @return 日期、时间的字符串
	     */
	    public static final String formatMinuteCn(Date date) {
	        return date != null ? DATE_YYYY_MM_DD_HH_MM_CN_FORMAT.format(date) : null;
	    }

		public static final String getDefaultBithday() {
			Calendar cal = Calendar.getInstance();
			// Subtracts 22 years from the current moment in the default time zone, then keeps only
			// the yyyy-MM-dd part.
			cal.add(Calendar.YEAR, -22);
			return formatDate(cal.getTime());
		}
	
}
