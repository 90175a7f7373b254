/*
 * Shows a web page full screen for a host activity. A static launcher stores the URL and title,
 * and onCreate builds a title bar with a close button above a configured WebView, then loads the
 * URL. The two nested client classes route navigation, popups and file inputs back into this
 * object through its fields and final helpers. Closing through finish() deletes cached upload
 * images, detaches and stops both WebViews, removes all cookies and finishes the host. An image
 * upload runs from the picker through onActivityResult, where it is compressed into a cache Uri
 * and handed back to the page's pending callback.
 */
package com.welvaren.sdk.base.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvaren.sdk.base.proxy.ActivityDelegate;
import com.welvaren.sdk.log2.DebugLog;
import com.welvaren.sdk.log2.FileUtils2;
import com.welvaren.sdk.log2.ImageUtils;
import com.welvaren.sdk.log2.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class WelvarenWebViewActivity extends ActivityDelegate {

	private static final String TAG = "43_welvarenWebActivity";

	public static final int DLG_ID_TITLE_LAYOUT = 100006;

	/**
	 * Static, so the launcher can pass the URL without Intent extras; onCreate reads whatever was
	 * set last.
	 */
	private static String mUrl;
	/**
	 * Holds the last non-empty title given to the launcher; an empty title keeps the previous or
	 * default one.
	 */
	private static String mTitle = "个人中心";
	private static final int BUTTON_CLOSE = 5;
    public static final int FILE_REQUEST_PERMISSION_CODE = 600;
    public static final int FILECHOOSER_RESULTCODE = 623;
	/**
	 * Set in the constructor and nulled in onDestroy, which is why helpers check it before use.
	 */
	Activity mActivity;

	/**
	 * Kept so the popup paths can put it back after replacing the content view.
	 */
	LinearLayout mParentLinearLayout;
	WebView mWebView;
	WebView mNewCreateWebView;
	public static View titleView;
    /**
     * Cache Uris made for uploads; finish() deletes each one.
     */
    private List uploadImgs = new ArrayList();

	public WelvarenWebViewActivity(Activity activity){
		super(activity);
		mActivity = activity;
	}

	/**
	 * The Intent carries no data; the URL and title travel through the static fields above before
	 * openSdkActivity is called.
	 */
	public static void openWelvarenActivityWebView(Context context,String url,String title){
		Intent intent = new Intent();
		mUrl = url;
		if(!StringUtils.isEmpty(title)){
			mTitle = title;
		}
		openSdkActivity(context,intent,"welvarenWebViewActivity");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With no host or no URL, nothing is built and no content view is set.
		if (mActivity == null || StringUtils.isEmpty(mUrl)) {
			return;
		}
		mParentLinearLayout = new LinearLayout(mActivity);
		LinearLayout.LayoutParams parentLinearLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		mParentLinearLayout.setLayoutParams(parentLinearLayout);
		mParentLinearLayout.setOrientation(LinearLayout.VERTICAL);
		titleView = getTitleView(mActivity,new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		LinearLayout.LayoutParams lpLinear = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		mParentLinearLayout.addView(titleView, lpLinear);
		mWebView = newWebView(mActivity);
		// Match-parent height under a wrap-content title lets the vertical layout give the WebView
		// the remaining space. addView replaces the 500x500 params set in newWebView with these.
		LinearLayout.LayoutParams lpWebLinear = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		mParentLinearLayout.addView(mWebView, lpWebLinear);

		mActivity.setContentView(mParentLinearLayout);
		// The sync manager instance is created before CookieManager is used, and cookies are
		// accepted while the page is open; finish() removes them again.
		CookieSyncManager.createInstance(mActivity);
		CookieManager.getInstance().setAcceptCookie(true);
		DebugLog.logInfo(TAG, "web open url：" + mUrl);
		mWebView.loadUrl(mUrl);
	}

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

	public static Drawable getDrawable(Drawable normalDrawable,Drawable pressedDrawable){
		StateListDrawable bg = new StateListDrawable();
		// Order matters: the empty state set matches every state, so it must come after the
		// pressed entry, or the pressed drawable would never show.
		bg.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
		bg.addState(new int[]{},normalDrawable);
		return bg;
	}

	public static Drawable getDrawableWithPressed(String normal,String pressed){
		Drawable nDrawable = DrawableLoader.loadDrawable(normal);
		Drawable pDrawable = DrawableLoader.loadDrawable(pressed);
		return getDrawable(nDrawable,pDrawable);
	}

	private WebView newWebView(final Context context){
		final WebView webView = new WebView(context);

		// Remote debugging of page contents is turned on only when debug logging is on and the API
		// level is at least KitKat.
		if(DebugLog.isEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
			WebView.setWebContentsDebuggingEnabled(true);
		}
		webView.setVerticalScrollBarEnabled(false);
		webView.getSettings().setSupportMultipleWindows(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.getSettings().setDomStorageEnabled(true);
		webView.setHorizontalScrollBarEnabled(false);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		webView.getSettings().setNeedInitialFocus(false);
		//保存密码数据
		webView.getSettings().setSavePassword(false);
		//保存表单数据
		webView.getSettings().setSaveFormData(false);
		webView.setWebViewClient(new WelvarenWebViewActivity$SsjjLoginWebViewClient(this));
		webView.setWebChromeClient(new WelvarenWebViewActivity$SsjjWebChromeClient(this));
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(500,500);
		webView.setLayoutParams(lp);
		// Back walks the page history first and closes the activity when there is none. Only the
		// back key-down is consumed; other keys and key-up events return false.
		webView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						if (webView != null && webView.canGoBack()) {
							webView.goBack();
						} else {
							finish();
						}
						return true;
					}
				}
				return false;
			}
		});
		return webView;
	}

	/**
	 * Every upload Uri is deleted first, then both WebViews are detached, every WebView cookie is
	 * removed, and the host is finished if it is still attached.
	 */
	final void finish(){
        if(uploadImgs!=null && !uploadImgs.isEmpty()){
            for(Object uri:uploadImgs){
                FileUtils2.deleteUri(mActivity,(Uri)uri);
            }
            uploadImgs.clear();
        }
		cleanWebView(mWebView);
		cleanWebView(mNewCreateWebView);
		clearCookies(mActivity);
		if(mActivity!=null) {
			mActivity.finish();
		}
	}

	final void cleanWebView(WebView webView){
		// Clients are removed before stopping, so callbacks raised while loading stops no longer
		// reach this object.
		if(webView!=null){
			webView.setWebChromeClient(null);
			webView.setWebViewClient(null);
			webView.stopLoading();
			webView.clearView();
		}
	}

	final void setActivityContentView(View view){
		if(mActivity!=null && view!=null){
			mActivity.setContentView(view);
		}
	}

	/**
	 * Builds a dark RelativeLayout with id DLG_ID_TITLE_LAYOUT, a close button pinned right with
	 * 13dp padding and a pressed-state image, and the title centred both ways. -2 is WRAP_CONTENT,
	 * and -1 is RelativeLayout.TRUE for addRule.
	 */
	private static View getTitleView(final Context activity, View.OnClickListener closeOnClickListener){
		RelativeLayout relativeLayout = new RelativeLayout(activity);
		relativeLayout.setBackgroundColor(0xff383838);
		relativeLayout.setId(DLG_ID_TITLE_LAYOUT);
		// Web Title Bar
		ImageView closeButton = new ImageView(activity);
		closeButton.setId(BUTTON_CLOSE);
		closeButton.setImageDrawable(getDrawableWithPressed("assi_usercenter_btn_close.png", "assi_usercenter_btn_close_red.png"));
		int padding = UiUtils.dipToPx(13.0F);
		closeButton.setPadding(padding, padding, padding, padding);
		RelativeLayout.LayoutParams closeButtonParams = new RelativeLayout.LayoutParams(-2, -2);
		closeButton.setOnClickListener(closeOnClickListener);
		closeButtonParams.width = UiUtils.dipToPx(DimenValues.closeButtonWidth);
		closeButtonParams.height = UiUtils.dipToPx(DimenValues.closeButtonHeight);
		closeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		relativeLayout.addView(closeButton, closeButtonParams);

		TextView textView = new TextView(activity);
		textView.setTextColor(0xffeeeeee);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dipToPx(17.0F));
		textView.setText(mTitle);
		textView.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(-2, -2);
		param.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
		param.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		relativeLayout.addView(textView, param);
		return relativeLayout;
	}

    /**
     * When the permission is missing, onRequestPermissionsResult calls back here after a grant,
     * and the picker opens then.
     */
    final void requestPerAndopenImageSelector(Activity activity){
        if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            ImageUtils.pickImage(activity, FILECHOOSER_RESULTCODE);
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, FILE_REQUEST_PERMISSION_CODE);
        }
    }

	public static void clearCookies(Context context) {
		CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();
	}

    /**
     * Pending file-input callbacks: 5 comes from onShowFileChooser and receives a Uri array, while
     * 3 and 4 come from openFileChooser and receive one Uri. They are static, so they outlive the
     * client that set them, and each is nulled once answered.
     */
    static ValueCallback mUploadMessage3;
    static ValueCallback mUploadMessage4;
    static ValueCallback mUploadMessage5;

    /**
     * Only request code 623 is handled. On RESULT_OK with any callback pending, the picked image
     * is decoded, passed through compressBitmap with 2048, and saved to a cache Uri, and both
     * bitmaps are recycled.
     */
    public void onWelvarenWebDialogResult(int requestCode, int resultCode, Intent data){
        if(requestCode == FILECHOOSER_RESULTCODE) {
            if (resultCode == Activity.RESULT_OK) {
                if (mUploadMessage5 != null || mUploadMessage4 != null || mUploadMessage3 != null) {
                    String filePath = ImageUtils.getRealPathFromUri(mActivity, data.getData());
                    Bitmap srcBitmap = ImageUtils.decodeFile(filePath);
                    Bitmap bitmap = ImageUtils.compressBitmap(srcBitmap, 2048);
                    Uri result = ImageUtils.saveBitmapToCache(mActivity, bitmap);
                    ImageUtils.recycleBitmap(srcBitmap);
                    ImageUtils.recycleBitmap(bitmap);
                    // With no cache Uri, every pending callback is answered with null, which
                    // releases the page's file input.
                    if (result == null) {
                        if (mUploadMessage5 != null) {
                            mUploadMessage5.onReceiveValue(null);
                            mUploadMessage5 = null;
                        }
                        if (mUploadMessage4 != null) {
                            mUploadMessage4.onReceiveValue(null);
                            mUploadMessage4 = null;
                        }
                        if (mUploadMessage3 != null) {
                            mUploadMessage3.onReceiveValue(null);
                            mUploadMessage3 = null;
                        }
                    } else {
                        // The Uri is recorded for deletion in finish(). Only the first pending
                        // slot in the order 5, 4, 3 receives it and is cleared; the other slots
                        // keep waiting.
                        uploadImgs.add(result);
                        Uri[] filePaths = new Uri[]{result};
                        if (mUploadMessage5 != null) {
                            mUploadMessage5.onReceiveValue(filePaths);
                            mUploadMessage5 = null;
                        } else if (mUploadMessage4 != null) {
                            for (Uri uri : filePaths) {
                                mUploadMessage4.onReceiveValue(uri);
                            }
                            mUploadMessage4 = null;
                        }else if (mUploadMessage3 != null) {
                            for (Uri uri : filePaths) {
                                mUploadMessage3.onReceiveValue(uri);
                            }
                            mUploadMessage3 = null;
                        }
                    }
                }
            } else {
                // A cancel or any other result code answers every pending callback with null.
                if (mUploadMessage5 != null) {
                    mUploadMessage5.onReceiveValue(null);
                    mUploadMessage5 = null;
                }
                if (mUploadMessage4 != null) {
                    mUploadMessage4.onReceiveValue(null);
                    mUploadMessage4 = null;
                }
                if (mUploadMessage3 != null) {
                    mUploadMessage3.onReceiveValue(null);
                    mUploadMessage3 = null;
                }
            }
        }
    }

	/**
	 * Every activity result goes to the upload handler, which ignores codes other than 623.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		onWelvarenWebDialogResult(requestCode,resultCode,data);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dropping the host makes later finish() and setActivityContentView calls skip it.
		mActivity = null;
	}

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Each granted WRITE_EXTERNAL_STORAGE entry re-enters requestPerAndopenImageSelector,
        // which now passes its check and opens the picker; a denial opens nothing.
        if (requestCode == FILE_REQUEST_PERMISSION_CODE && permissions!=null && grantResults!=null) {
            for(int i=0;i<permissions.length;i++){
                String permission = permissions[i];
                if(permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                    int result = grantResults[i];
                    if(result == PackageManager.PERMISSION_GRANTED){
                        requestPerAndopenImageSelector(mActivity);
                    }
                }
            }
        }
    }
}
