/*
 * Region for code "hk", loaded by Region.init; it sets mainDomain.
 */
package com.welvaren.sdk.base.push.region;

public class RegionHk extends Region {
	public RegionHk(){
		mainDomain = "hk-portal.example";
	}
}
