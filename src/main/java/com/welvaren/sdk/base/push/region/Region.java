/*
 * Maps an app key to a region code through RegionNames; init loads the matching subclass by name
 * and falls back to a base Region with an empty mainDomain. singleton returns null until init
 * runs.
 */
package com.welvaren.sdk.base.push.region;

import android.util.Log;

import com.welvaren.sdk.base.push.PushManager;

public class Region{
	
	protected static Region regionObj=null;
	public String mainDomain = "";
	protected Region(){
	}
	
	public static String getRegion(String appKey){
		String region = (String) new RegionNames().get(appKey);
		return region;
	}
	
	public static void init(String region){
		// For example "hk" resolves to "com.welvaren.sdk.base.push.region.RegionHk"; an empty
		// region throws.
		String cls = Region.class.getName()+region.substring(0, 1).toUpperCase()+region.substring(1);
		try {
			regionObj = (Region) Class.forName(cls).newInstance();
		} catch (Exception e) {
			Log.e(PushManager.TAG, "不合法的region");
			e.printStackTrace();
		}
		if(regionObj == null){
			regionObj = new Region();
		}
	}
	
	public static Region singleton(){
		return regionObj;
	}
}
