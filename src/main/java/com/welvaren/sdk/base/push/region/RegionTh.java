/*
 * Region for code "th", loaded by Region.init; it sets mainDomain.
 */
package com.welvaren.sdk.base.push.region;

public class RegionTh extends Region {
	public RegionTh(){
		mainDomain = "th-portal.example";
	}
}
