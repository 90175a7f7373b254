/*
 * Maps the reply's status string: "2" is FORBID, and any other value, including empty, becomes
 * WARM.
 */
package com.welvaren.sdk.base.login.limit;

public enum LimitStatus {
	WARM("1"),FORBID("2");
	private String code;
	LimitStatus(String s){code=s;}

	public static LimitStatus fromCode(String s){
		if("1".equals(s))return WARM;
		if("2".equals(s))return FORBID;
		return WARM;
	}
}
