/*
 * Single-method callback with no arguments for logout events.
 */
package com.welvaren.net;

/**
 * 注销或者登出回调
 */
public interface WelvarenLogoutListener {
	public void onLogout();
}
