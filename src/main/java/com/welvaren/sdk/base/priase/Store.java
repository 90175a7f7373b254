/*
 * Keys for the rating providers; Google Play is the only store defined.
 */
package com.welvaren.sdk.base.priase;

public enum Store {
	/**
	 * 谷歌Play商店
	 */
	GOOGLE;
}
