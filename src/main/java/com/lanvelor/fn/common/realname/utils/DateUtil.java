/*
 * Converts between epoch values, Date objects and text patterns, in the default time zone and
 * locale.
 */
package com.lanvelor.fn.common.realname.utils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
	
	public static String format2(Date date, String pattern) {
		SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        return formatter.format(date);
    }  
    
    public static Date toDate(long dateTime) {
    	// values below 1e10 are taken as seconds
    	if (dateTime < (float)1e10) {
    		// So 1600000000 seconds becomes 1600000000000 ms, while a value already in
    		// milliseconds is left alone.
    		dateTime *= 1000;
    	}
    	
    	Date date = new Date(dateTime);
    	return date;
    }
    
    public static Date parseDate(String str) {
    	Date date = parse2(str, "yyyy-MM-dd HH:mm");
    	return date;
    }
    
    public static Date parse2(String str, String pattern){
    	SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        ParsePosition pos = new ParsePosition(0);  
        // This parse overload returns null instead of throwing when the text does not match the
        // pattern.
        Date strtodate = formatter.parse(str, pos);  
        return strtodate;
    }
	
	public static boolean isSameDay(Date date1, Date date2) {
	    boolean isSame = false;
	    if (date1 != null && date2 != null) {
	        // Two dates count as the same day when their year-month-day strings match in the
	        // default time zone; a null date always gives false.
	        SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd");
	        String start = sf.format(date1);
	        String end = sf.format(date2);
	        isSame = start.equals(end);
	    }
	    return isSame;
	}
    
    public static String formatDate(long dateTime) {
    	String str = DateUtil.format2(DateUtil.toDate(dateTime), "yyyy-MM-dd ");
    	return str;
    }
    
    public static String formatDateTime(long dateTime) {
    	String str = DateUtil.format2(DateUtil.toDate(dateTime), "yyyy-MM-dd HH:mm");
    	return str;
    }
    
    public static boolean isPositive(long dateTime) {
    	return (dateTime > 0);
    }
    
}
