/*
 * Handles taps on the region chooser. Back and cancel forward to the owner's listener. The two
 * point images act as a radio pair: each swaps the two drawables and sets owner.location to "asia"
 * or "europe". Confirm compares the pick with the stored region and, when it differs, switches
 * location and restarts the app before notifying the listener. While the owner's listener is null,
 * every tap only logs an error.
 */
package com.welvaren.sdk.base.login.changeregion;

import android.view.View;

import com.welvaren.net.Welvaren;
import com.welvaren.sdk.base.login.changeregion.view.RegionUtils;
import com.welvaren.sdk.base.ui.DrawableLoader;
import com.welvaren.sdk.log.SdkLog;

class RegionClickListener implements View.OnClickListener {
	final RegionChangeView owner;

	RegionClickListener(RegionChangeView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.listener != null) {
			if (v == owner.backButton) {// 后退
				SdkLog.info("点击后退");
				if(owner.listener != null) { owner.listener.onBackClick(); }
			} else if (v == owner.pointImage) {// 选择亚洲
				owner.pointImage.setBackgroundDrawable(DrawableLoader.load("point.png"));
				owner.secondPointImage.setBackgroundDrawable(DrawableLoader.load("off.png"));
				owner.location = "asia";
				SdkLog.info("选择了亚洲");
			} else if (v == owner.secondPointImage) {// 选择欧洲
				owner.pointImage.setBackgroundDrawable(DrawableLoader.load("off.png"));
				owner.secondPointImage.setBackgroundDrawable(DrawableLoader.load("point.png"));
				owner.location = "europe";
				SdkLog.info("选择了欧洲");
			} else if (v == owner.cancelButton) {// 取消
				owner.listener.onCancelClick();
				SdkLog.info("点击了取消" );
			} else if (v == owner.confirmButton) {// 确认
				SdkLog.info("点击了确认,选择地区为" + owner.location);
				// The comparison ignores case, so "Europe" against a stored "europe" counts as no
				// change. A null location, meaning no point was tapped, also skips the switch.
				if (owner.location != null && !owner.location.equalsIgnoreCase(RegionUtils.getLocation())) {
					SdkLog.info("change location and restart");
					// These three calls run in this order and restartApp ends the process. The
					// location must be saved and the client shut down before that happens.
					Welvaren.getInstance().changLocation(owner.context, owner.location);
					Welvaren.getInstance().onDestroy();
					RegionUtils.restartApp(owner.context);
				} else {
					SdkLog.info("no change location");
				}
				owner.listener.onConfirmClick();
			}
		} else {
			SdkLog.error("mSelectLocationListener回调未设置");
		}
	}

}
