/*
 * Turns epoch timestamps, in seconds or milliseconds, into "yyyy-MM-dd " strings in the default
 * time zone, and splits such a string into numeric year, month and day. The
 * seconds-or-milliseconds guess in toDate feeds every formatting path.
 */
package com.welvaren.sdk.log2;

import com.welvaren.sdk.base.util.StringUtil;
import com.welvaren.sdk.util.SdkFacade;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
    public static String formatTimestamp(String dateStr){
        // Stays empty for a null or empty input, or when parsing fails, for example on a
        // non-numeric string.
        String time = "";
        try {
            if(!StringUtil.isEmpty(dateStr)){
                time =  format3(toDate(Long.valueOf(dateStr)),"yyyy-MM-dd ");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    public static String format3(Date date, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(date);
    }

    public static Date toDate(long dateTimestamp) {
        // Values below 10,000,000,000 are taken as seconds: 1500 becomes 1,500,000 ms.
        if (dateTimestamp < 10000000000f) {
            dateTimestamp *= 1000;
        }
        return new Date(dateTimestamp);
    }

    public static String formatDate(long dateTimestamp) {
        return DateUtils.format3(DateUtils.toDate(dateTimestamp), "yyyy-MM-dd ");
    }

    public static int[] getDateParts(long dateTimestamp) {
        // trim drops the trailing space that the pattern adds, before splitting on '-'.
        String dateStr = formatDate(dateTimestamp).trim();
        // Holds {year, month, day}; entries stay 0 if parsing fails partway.
        int[] date = new int[3];
        if (!SdkFacade.isEmpty(dateStr)) {
            String[] dateArr = dateStr.split("-");
            try {
                for (int i = 0; i < 3; i++) {
                    // A single leading zero is removed, so "07" parses as 7.
                    if (dateArr[i].charAt(0) == '0') {
                        date[i] = Integer.parseInt(dateArr[i].substring(1));
                    } else {
                        date[i] = Integer.parseInt(dateArr[i]);
                    }
                }
            } catch (Exception e) {
            }
        }
        return date;
    }
}
