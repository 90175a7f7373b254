/*
 * Names the action being checked; PAY lets a warned account through.
 */
package com.welvaren.sdk.base.login.limit;

public enum LimitScene {
	LOGIN,
	PAY
}
