/*
 * Callbacks for the back, cancel and confirm buttons of the region chooser.
 */
package com.welvaren.sdk.base.login.changeregion;

public interface SelectLocationListener {
	/** 后退按钮事件 */
	void onBackClick() ;
	/** 取消按钮事件 */
	void onCancelClick();
	/** 确认按钮事件 */
	void onConfirmClick();
}
