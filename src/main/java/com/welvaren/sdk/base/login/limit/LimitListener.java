/*
 * Receives the outcome of a restriction check: limited, warned or normal.
 */
package com.welvaren.sdk.base.login.limit;

public interface LimitListener {
	//{被制裁，帳號異常}
	void onLimit(LimitInfo info, String desc);
	//被警告
	void onWarm();
	//正常
	void onNormal();
}
