/*
 * Adds one nested signature object to the shared event-map parsing. The base class fills the map
 * first, then the "signature" object of the same JSON is read into five long fields.
 */
package com.welvaren.net.info;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adjust结构对象
 * 
 */
public class AdjustInfo extends SdkInfo {
	public SignatureInfo signature;
	
	@Override
	public void parse(JSONObject jo) {
		// Runs first so the event map is built even when the signature part is absent or fails to
		// parse.
		super.parse(jo);
		if(jo != null) {
			JSONObject tmpJo =jo.optJSONObject("signature");
			// parse3 accepts a null object and returns itself, so signature is always set here,
			// with every field 0 when no "signature" key exists.
			signature = new SignatureInfo().parse3(tmpJo);
		}
	}
	
	/**
	 * 签名结构对象
	 *
	 */
	public static class SignatureInfo {
		public long secretId;
		public long info1;
		public long info2;
		public long info3;
		public long info4;
		
		public SignatureInfo parse3(JSONObject jo) {
			if(jo != null) {
				try {
					// getString throws JSONException on a missing key; since the assignments come
					// after all five reads, one missing key leaves all five fields unchanged.
					String secretId1 = jo.getString("secretId");
					String info11 = jo.getString("info1");
					String info21 = jo.getString("info2");
					String info31 = jo.getString("info3");
					String info41 = jo.getString("info4");
					// Long.valueOf throws NumberFormatException on non-numeric text, and the
					// JSONException handler does not catch it.
					secretId = secretId1 != null ? Long.valueOf(secretId1) : 1;
					info1 = info11 != null ? Long.valueOf(info11) : 0;
					info2 = info21 != null ? Long.valueOf(info21) : 0;
					info3 = info31 != null ? Long.valueOf(info31) : 0;
					info4 = info41 != null ? Long.valueOf(info41) : 0;
				} catch (JSONException e) {
					e.printStackTrace();
				}		
			}
			return this;
		}
	}
}
