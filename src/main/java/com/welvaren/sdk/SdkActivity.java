package com.welvaren.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.welvaren.sdk.base.proxy.ActivityDelegate;
import com.welvaren.sdk.base.proxy.FileChooserDelegate;
import com.welvaren.sdk.base.ui.WelvarenWebViewActivity;

/**
 * SDK的代理Activity：按intent的_ssjj_action_创建对应的ActivityDelegate，并把生命周期交给它
 */
public class SdkActivity extends Activity {
	private static final String TAG = SdkActivity.class.getSimpleName();
	private ActivityDelegate delegate = null;

	private ActivityDelegate createDelegate(String action) {
		if ("openFileChooser".equals(action)) {
			return new FileChooserDelegate(this);
		} else if ("welvarenWebViewActivity".equals(action)) {
			return new WelvarenWebViewActivity(this);
		}
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String action = getIntent().getStringExtra("_ssjj_action_");
		delegate = createDelegate(action);
		if (delegate == null) {
			SdkLogger.log(TAG, "no delegate for action " + action);
			finish();
			return;
		}
		delegate.onCreate(savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (delegate != null) delegate.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (delegate != null) delegate.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (delegate != null) delegate.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (delegate != null) delegate.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (delegate != null) delegate.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (delegate != null) delegate.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (delegate != null) delegate.onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (delegate != null) delegate.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (delegate != null) delegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (delegate != null) delegate.onConfigurationChanged(newConfig);
	}

	@Override
	public void onBackPressed() {
		if (delegate == null || !delegate.onBackPressed()) {
			super.onBackPressed();
		}
	}
}
