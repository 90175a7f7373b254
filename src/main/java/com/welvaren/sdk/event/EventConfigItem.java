/*
 * Holds one eventName/eventId pair. parse fills both with optString, leaves them null for a null
 * object, and returns itself.
 */
package com.welvaren.sdk.event;

import org.json.JSONObject;

public class EventConfigItem {
	public String eventName;
	public String eventId;
	
	public EventConfigItem() {}
	
	public EventConfigItem parse(JSONObject jo) {
		if(null != jo) {
			eventName = jo.optString("eventName");
			eventId = jo.optString("eventId");
		}
		return this;
	}
}
