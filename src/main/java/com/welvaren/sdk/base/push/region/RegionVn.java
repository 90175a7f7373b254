/*
 * Region for code "vn", loaded by Region.init; it sets mainDomain.
 */
package com.welvaren.sdk.base.push.region;

public class RegionVn extends Region {
	public RegionVn(){
		mainDomain = "vn-portal.example";
	}
}
