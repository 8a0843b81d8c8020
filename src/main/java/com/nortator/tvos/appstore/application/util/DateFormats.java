/*
 * Shared SimpleDateFormat instances with fixed patterns, ranging from compact forms such as
 * yyyyMMddHHmmss to display forms such as yyyy-MM-dd E, plus formatDate, which renders epoch
 * milliseconds through dateFormat.
 */
package com.nortator.tvos.appstore.application.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * All the patterns live in public, non-final static fields, so callers use them directly and any
 * of them can be reassigned.
 */
public final class DateFormats {

	public static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
	
	public static SimpleDateFormat compactTimeFormat  = new SimpleDateFormat("HHmmss");
	
	public static SimpleDateFormat compactDateTimeFormat  = new SimpleDateFormat("yyyyMMddHHmmss");

	public static SimpleDateFormat monthFirstDateTimeFormat  = new SimpleDateFormat("MMddyyyyHHmmss");

	public static SimpleDateFormat shortMonthDateTimeFormat  = new SimpleDateFormat("MMddHHmmss");
	
	public static SimpleDateFormat dateFormat  = new SimpleDateFormat("yyyy-MM-dd");
	
	public static SimpleDateFormat compactDateFormat  = new SimpleDateFormat("yyyyMMdd");
	
	public static SimpleDateFormat weekDateFormat  = new SimpleDateFormat("yyyy-MM-dd E");
	
	public static SimpleDateFormat minuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	
	public static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	public static SimpleDateFormat shortTimeFormat = new SimpleDateFormat("HH:mm");
	
	public static SimpleDateFormat fileNameFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
	
	public static SimpleDateFormat shortDateFormat = new SimpleDateFormat("MM/dd");
	
	public static SimpleDateFormat slashDateFormat = new SimpleDateFormat("yyyy/MM/dd");
	
	/**
	 * A value of 0 returns an empty string, and any other value prints as yyyy-MM-dd in the
	 * default time zone. Example: 86,400,000 prints as 1970-01-02 in UTC.
	 */
	public static String formatDate(long milliSecond) {
		if (milliSecond == 0)
			return "";
		Date date = new Date(milliSecond);
		return dateFormat.format(date);
	}
	
}
