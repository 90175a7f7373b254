/*
 * isValid treats the literal "uk" like null or empty, while isEmpty checks only for null and zero
 * length.
 */
package com.welvaren.net.util;

public class StringUtil {
	public static boolean isValid(String str)
	{
		return str != null && str.length() > 0 && !"uk".equals(str);
	}
	
	public static boolean isEmpty(String str)
	{
		return str == null || str.length() == 0;
	}
}
