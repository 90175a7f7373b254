/*
 * Builds a map from event name to event id out of the "sdk" array of a config JSON object.
 * EventEntry reads each array element into one name-id pair.
 */
package com.welvaren.net.info;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK事件结构对象
 * 
 */
public class SdkInfo {
	public Map<String, String> map;
	
	public void parse(JSONObject jo){
		if(jo != null) {
			// Each call with a non-null object replaces the earlier map; a null object leaves the
			// old map in place.
			map = new HashMap<String, String>();
			
			JSONArray ja = null;
			try {
				ja = jo.optJSONArray("sdk");
				if(ja != null && ja.length() > 0) {
					for(int i = 0; i< ja.length(); ++i) {
						JSONObject tj = ja.getJSONObject(i);
						EventEntry entry = new EventEntry().parse4(tj);
						// A later entry with the same name overwrites the earlier id, and missing
						// keys are stored as empty strings because optString is used.
						map.put(entry.eventName, entry.eventId);
					}
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 事件结构项对象
	 *
	 */
	public static class EventEntry {
		public String eventName;
		public String eventId;
		
		public EventEntry parse4(JSONObject jo) {
			if(jo != null) {
				eventName = jo.optString("eventName");
				eventId = jo.optString("eventId");
			}
			
			return this;
		}
	}
}
