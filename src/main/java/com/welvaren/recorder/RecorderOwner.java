package com.welvaren.recorder;

import android.app.Dialog;
import android.view.View;

/**
 * 直播浮窗的持有者：对话框、动画中的视图和上次按返回键的时间（BackKeyListener、TouchBlocker使用）
 */
class RecorderOwner {
	long lastBackTime = 0;
	Dialog dialog;
	View animatedView;
}
