/*
 * Holds one account-restriction reply, and parse fills this instance from the reply's JSON.
 */
package com.welvaren.sdk.base.login.limit;

import com.welvaren.sdk.base.util.JsonUtil;

import org.json.JSONObject;

public class LimitInfo {
	public boolean punished=false;
	public String userId,punishedEnd,punishedStart;
	public LimitStatus status;

	/**
	 * Returns null for null JSON or for a code other than 0; a missing code counts as -1.
	 * Otherwise it returns this. A Boolean content sets punished to its value and leaves status
	 * null. An object content always sets punished true and reads its fields with empty-string
	 * defaults. Missing or other content leaves punished false.
	 */
	final LimitInfo parse(JSONObject json){
		if(json == null){return null;}
		int code = JsonUtil.optInt(json, "code", -1);
		if (code == 0) {
			Object obj = JsonUtil.optObject(json, "content", null);
			if(obj == null){
				return this;
			}
			if(obj instanceof Boolean){
				//true是限制
				punished = (Boolean)obj;
				return this;
			}else if(obj instanceof JSONObject){
				punished = true;
				JSONObject content = (JSONObject) obj;
				userId = JsonUtil.optString(content, "user_id", "");
				punishedEnd = JsonUtil.optString(content, "punished_end","");
				punishedStart = JsonUtil.optString(content, "punished_start","");
				status = LimitStatus.fromCode(JsonUtil.optString(content, "status", ""));
				return this;
			}else{
				return this;
			}
		}else{
			return null;
		}
	}
}
