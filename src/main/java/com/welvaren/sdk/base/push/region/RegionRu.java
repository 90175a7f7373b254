/*
 * Region for code "ru", loaded by Region.init; it sets mainDomain.
 */
package com.welvaren.sdk.base.push.region;

public class RegionRu extends Region {
	public RegionRu(){
		mainDomain = "ru-portal.example";
	}
}
