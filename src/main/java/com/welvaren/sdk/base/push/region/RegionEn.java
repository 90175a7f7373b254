/*
 * Region for code "en", loaded by Region.init; it sets mainDomain.
 */
package com.welvaren.sdk.base.push.region;

public class RegionEn extends Region {
	public RegionEn(){
		mainDomain = "en-portal.example";
	}
}
