/*
 * Parses one event_config entry: a required "type" and an optional "sdk" array of
 * eventName/eventId pairs collected into eventMap. A missing "type" throws a JSONException, which
 * is caught and leaves type null with an empty map. A bad "sdk" element stops the loop but keeps
 * the pairs read before it.
 */
package com.welvaren.sdk.event;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThirdPartyEventConfig {
	public String type;
	public Map eventMap;
	
	public ThirdPartyEventConfig() {}
	
	public ThirdPartyEventConfig parse(JSONObject jo) {
		if(null != jo) {
			eventMap = new HashMap();
			try {
				type = jo.getString("type");
				JSONArray arr = jo.optJSONArray("sdk");
				if(arr != null && arr.length() > 0) {
					for(int i=0;i<arr.length();i++) {
						JSONObject jo1 = arr.getJSONObject(i);
						EventConfigItem item = new EventConfigItem().parse(jo1);
						// If two pairs share an eventName, the later eventId wins.
						eventMap.put(item.eventName, item.eventId);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return this;
	}
}
