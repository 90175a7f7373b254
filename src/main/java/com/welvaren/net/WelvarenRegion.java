/*
 * Region codes; setSdkType maps "4" to HK and "7" to RU.
 */
package com.welvaren.net;

/**
 * 地区常量
 */
public class WelvarenRegion {
	
	public static final String HK = "4";
	public static final String TH = "5";
	public static final String EN = "6";
	public static final String RU = "7";
	
}
