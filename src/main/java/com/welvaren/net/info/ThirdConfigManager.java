/*
 * Reads the "event_config" asset as a JSON array and builds one SdkInfo subclass per entry from
 * its "type" field. The results are kept in a static map keyed by type, and getAdjustInfo looks up
 * the "adjust" entry in it. getAdjustInfo returns null until parseConfig has run.
 */
package com.welvaren.net.info;

import android.content.Context;
import android.util.Log;

import com.welvaren.net.util.StringUtil;
import com.welvaren.net.util.asset.AssetUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * 第三方配置管理工具
 */
public class ThirdConfigManager {
	private static Map<String, SdkInfo> thirdInfos;
	
	private static SdkInfo createInfo(String type) {
		SdkInfo ret = null;
		if(!StringUtil.isValid(type))
			return ret;
		
		// Only "adjust" maps to a class, so any other type gives null and the caller skips that
		// entry.
		switch (type) {
		case "adjust":
			ret = new AdjustInfo();
			break;
		}
		
		return ret;
	}
	
	public static  AdjustInfo getAdjustInfo() {
		AdjustInfo info = null;
		if(thirdInfos != null)  // 这里不作清除操作
		{
			SdkInfo sinfo = thirdInfos.get("adjust");
			if(sinfo != null)
			{
				if(sinfo instanceof AdjustInfo)
				{
					info = (AdjustInfo)sinfo;
				}
			}
				
		}
		return info;
	}
	
	public static void parseConfig(Context context) {
		String eventConfig = AssetUtil.readAssetText(context, "event_config");
		// The map is replaced before reading. A missing asset leaves it empty, and a parse error
		// part way leaves only the entries read so far.
		thirdInfos = new HashMap<String, SdkInfo>();
		if(eventConfig != null) {
			try {
			    JSONArray ja = new JSONArray(eventConfig);
			    
			    for(int i = 0; i< ja.length(); ++i) {
			    	JSONObject jo =  ja.getJSONObject(i);
			    	String type = jo.optString("type");
			    	SdkInfo info = ThirdConfigManager.createInfo(type);
			    	// 未知类型跳过
			    	if (info == null)
			    		continue;
			    	info.parse(jo);
			    	// If two entries share a type, only the last one is kept.
			    	thirdInfos.put(type, info);
			    }
			} catch (Exception e) {
			    Log.e("43_Sdk", "读取不到assert文件");
			    e.printStackTrace();
			}
		}
	}
}
