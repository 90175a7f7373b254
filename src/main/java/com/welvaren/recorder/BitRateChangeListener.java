/*
 * Turns a radio selection into a bitrate on the RecorderDialog and saves it to preferences, where
 * restoreBitRate reads it back.
 */
package com.welvaren.recorder;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.RadioGroup;

import com.welvaren.sdk.SdkLogger;

class BitRateChangeListener implements RadioGroup.OnCheckedChangeListener {
	final RecorderDialog owner;
	BitRateChangeListener(RecorderDialog owner) {
		this.owner = owner;
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		SdkLogger.log("sdk log", "checkedId:" + checkedId);
		// Ids 1, 2 and 3 are the ones given to the radio buttons. Any other id, such as -1 when
		// the group is cleared, falls back to 600.
		switch (checkedId) {
		case 1:
			owner.bitRate = 600;
			break;
		case 2:
			owner.bitRate = 800;
			break;
		case 3:
			owner.bitRate = 1200;
			break;
		default:
			owner.bitRate = 600;
			break;
		}
		if (owner.activity != null) {
			SharedPreferences preferences = owner.activity.getSharedPreferences(owner.bitRatePrefKey, Context.MODE_PRIVATE);
			preferences.edit().putInt(owner.bitRatePrefKey, owner.bitRate).commit();
		}
		SdkLogger.log("sdk log", "mBitRate checked:" + owner.bitRate);
	}
}
