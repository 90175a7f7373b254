/*
 * Base for objects that run inside a host Activity and receive its lifecycle callbacks through
 * overridable methods, most of them empty. The static helpers build an Intent aimed at
 * com.welvaren.sdk.SdkActivity, carrying a source marker and the requested action as extras. A
 * subclass is chosen per action and handles only the callbacks it needs.
 */
package com.welvaren.sdk.base.proxy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * 对activity的代理实现
 *
 */
public abstract class ActivityDelegate {
	final private static String TAG = ActivityDelegate.class.getSimpleName();
		/**
		 * The host activity passed to the constructor; the helper methods below call into it
		 * directly, so it must not be null.
		 */
		private Activity mActivity = null;
		
		public ActivityDelegate(Activity a) {
			mActivity = a;
		}
		
		/**
		 * 返回 Activity
		 */
	    protected Activity getActivity() {
	    	return mActivity;
	    }
		
		/**
		 * 设置屏幕方向
		 * @param portrait true竖屏
		 */
		protected void setOrientation(boolean portrait) {
			// Any value other than true requests landscape; there is no option that leaves
			// orientation unchanged.
			mActivity.setRequestedOrientation(
					portrait ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT :
						ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		/**
		 *启动代理的activity
		 * @param serviceAction 给代理的action
		 */
		public static void openSdkActivity(Context context, Intent intent, String serviceAction) {
			// Any exception from filling or starting, such as a missing activity declaration, is
			// printed and swallowed, so callers get no failure signal.
			try {
				fillIntent(context, intent, serviceAction);
				context.startActivity(intent);
			} catch(Exception ex) {
				ex.printStackTrace();
			}
		}
		
		/**
		 * Returns the filled Intent without starting it, so the caller chooses how to launch it.
		 */
		public static Intent createIntent(Context context, String serviceAction) {
			Intent i = new Intent();
			fillIntent(context, i, serviceAction);
			return i;
		}
		
		public static void fillIntent(Context context, Intent intent, String serviceAction) {
			// setClassName(Context, String) uses the context's own package, so SdkActivity must be
			// in the calling app.
			intent.setClassName(context, "com.welvaren.sdk.SdkActivity");
			// The "_ssjj_from_" and "_ssjj_action_" keys are the same ones ServiceDelegate puts on
			// service intents.
			intent.putExtra("_ssjj_from_", "base");
			intent.putExtra("_ssjj_action_", serviceAction);
		}
	    
		public void onConfigurationChanged(Configuration newConfig) {}
	    public void onCreate(Bundle savedInstanceState) {}
	    /**
	     * The default false reports that the back press was not handled.
	     */
	    public boolean onBackPressed() {return false;};
	    public void onDestroy() {}
	    public void onPause(){}
		public void onResume() {}
		public void onStart() {}
		public void onStop() {}
		public void onRestart() {}

		public void onNewIntent(Intent intent) {}
		public void onActivityResult(int requestCode, int resultCode, Intent data) {}

		public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		}
}
