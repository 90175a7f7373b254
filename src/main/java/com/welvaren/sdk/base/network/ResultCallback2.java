/*
 * Callback that receives a status string such as RequestHelper.okCode.
 */
package com.welvaren.sdk.base.network;

public interface ResultCallback2 {
	public void onResult(final String status);
}
