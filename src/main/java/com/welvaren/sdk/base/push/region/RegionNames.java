/*
 * Fixed map from app key to region code; get returns null for any other key.
 */
package com.welvaren.sdk.base.push.region;

import java.util.HashMap;

@SuppressWarnings("rawtypes")
final class RegionNames extends HashMap {
	@SuppressWarnings("unchecked")
	RegionNames() {
		put("4", "hk");
		put("5", "th");
		put("6", "en");
		put("7", "ru");
		put("8", "vn");
	}
}
