/*
 * Returns the short standard-time name of the default time zone, ignoring daylight saving.
 */
package com.welvaren.net.util;

import java.util.TimeZone;

public class TimeZoneUtil {
	public static String getTimeZoneName()
	{
		return TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
	}
	
}
