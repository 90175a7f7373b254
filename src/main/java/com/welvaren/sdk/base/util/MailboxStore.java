/*
 * Stores mailbox-related strings in a private SharedPreferences file, compares dotted version
 * strings, and converts a plist stream into a JSON string. readPref and writePref use the context
 * passed to each call, not the one held by the instance. toJsonString runs a PlistParser with a
 * PlistBuilder and walks the resulting root dictionary one level deep.
 */
package com.welvaren.sdk.base.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.welvaren.sdk.plist.PlistBuilder;
import com.welvaren.sdk.plist.PlistParser;
import com.welvaren.sdk.plist.model.PlistDict;
import com.welvaren.sdk.plist.model.PlistDocument;
import com.welvaren.sdk.plist.model.PlistObject;
import com.welvaren.sdk.plist.model.PlistType;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MailboxStore {

	/**
	 * Name of the SharedPreferences file read and written by readPref and writePref.
	 */
	private String prefsName = "mailbox_infos";
	
	private String versionKey = "mail_info_version";
	
	private Context context;
	
	public MailboxStore(Context context) {
		this.context = context;
	}
	
	/** 
     * 自定义版本比较，按"."分段逐段比较，数字段按数值比较，否则按字符串比较.
     * @param v1 服务器common库版本号.
     * @param v2 meta依赖的common库.
     * @return 如果v1大于v2,返回正数.
     *         如果v1等于v2,返回0.
     *         如果v1小于v2,返回负数.
     */
    public int compareVersion(String v1, String v2) {
    	// A null version sorts before any non-null one, and two nulls are equal.
    	if(v1 == null && v2 == null) {
    		return 0;
    	} else if(v1 == null && v2 != null) {
    		return -1;
    	} else if(v1 != null && v2 == null) {
    		return 1;
    	}
    	
        String[] versionArr1 = v1.split("\\."); //注意此处为正则匹配，不能用"."；  
        String[] versionArr2 = v2.split("\\.");  
        int minLength = Math.min(versionArr1.length, versionArr2.length);//取最小长度值  
        int diff = 0;  
        // Segments are compared in order until one differs. "1.10" against "1.9" gives 10 - 9 = 1,
        // which is positive. Non-numeric segments use string order, so "1.a" against "1.b" is
        // negative. The result is the raw difference, not just its sign.
        for (int idx = 0; idx < minLength; idx++) {
        	try {
        		diff = Integer.valueOf(versionArr1[idx]) - Integer.valueOf(versionArr2[idx]);
        	} catch (NumberFormatException exception) {
        		diff = versionArr1[idx].compareTo(versionArr2[idx]);
        	}
        	if (diff != 0) {
        		break;
        	}
        }
                
        // When all shared segments are equal, the version with more segments is greater; for
        // example, "1.2" against "1.2.0" gives -1.
        if (versionArr1.length != versionArr2.length && diff == 0) {
        	diff = versionArr1.length < versionArr2.length ? -1 : 1;
        }
        return diff;
    }
    
	public String readPref(Context context, String key) {
    	SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    	// Returns "" when the key has never been written.
    	return preferences.getString(key, "");
    }
	
	/**
	 * plist类型转换成json字符串.
	 */
	public String toJsonString(InputStream input) {
		String jsonSting = "";
		Object object = "";
		JSONObject json = new JSONObject();
		
		PlistParser parser = new PlistParser();
		parser.setBuilder(new PlistBuilder());
		// A null stream yields the empty object "{}".
		if(input != null) {
			try {
				// Parse errors are only printed, and the builder's document is still read
				// afterwards.
				parser.parse(input);
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			PlistDocument document = ((PlistBuilder)parser.getBuilder()).getDocument();
			if(document != null) {
				PlistDict root = (PlistDict)document.getRoot();
				if(root != null) {
					Map<String, PlistObject> map = root.getMap();
					for(String key : map.keySet()) {
						PlistObject plistObj = map.get(key);
						PlistDict subRoot = null;
						// A dictionary value becomes a JSONObject holding the getValue results of
						// its own entries, so only this first level is turned into JSONObject
						// here; other values are put as their getValue result.
						if(PlistType.DICT.equals(plistObj.getType())) {
							subRoot = (PlistDict)map.get(key);
							if(subRoot != null) {
								Map<String, PlistObject> subMap = subRoot.getMap();
								JSONObject subJson = new JSONObject();
								for(String subKey : subMap.keySet()) {
									try {
										subJson.put(subKey, subRoot.get(subKey).getValue());
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
								object = subJson;
							}
						} else {
							object = root.get(key).getValue();
						}
						
						try {
							json.put(key, object);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		
		jsonSting = json.toString();
		return jsonSting;
	}
	
	public void writePref(Context context, String key, String value) {
    	SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    	// commit writes synchronously, so this call blocks until the preference file is saved.
    	preferences.edit().putString(key, value).commit();
    }
	
}
