/*
 * Shares content to VK from an Android app through one lazily created instance. It has three entry
 * points. The web variant opens VK's share page in a browser view. The direct variant shares a
 * caller-supplied link, title, image and text. The promotion variant first asks a server for the
 * link, title and text using role parameters. Each native entry point stores its inputs in
 * instance fields, then either starts VK login (setting flags) when no access token exists or goes
 * on to fetch the image into a cache file and build the dialog in showShareDialog. Listener codes
 * are 0 for completion, 1 for failure and 2 for cancel, and each stage logs a social_share event
 * whose social_result is 0 at start, 1 on completion and 2 on cancel or error.
 */
package com.welvaren.sdk.base.social.vk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.base.account.DeviceInfo;
import com.welvaren.sdk.base.util.CryptoUtil;
import com.welvaren.sdk.base.util.PermissionUtil;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.login.LoginManager2;
import com.welvaren.sdk.base.social.SocialLog;
import com.welvaren.sdk.base.ui.LoadingView;
import com.welvaren.sdk.base.ui.UiHelper;
import com.welvaren.sdk.util.SdkFacade;
import com.welvaren.sdk.StringResources;
import com.welvaren.sdk.SdkLogger;
import com.welvaren.sdk.SignUtil;
import com.welvaren.xutils.HttpUtils;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.callback.RequestCallBack;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.client.HttpMethod;
import com.welvaren.xutils.http.RequestParams;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.api.VKError;
import com.vk.sdk.api.photo.VKImageParameters;
import com.vk.sdk.api.photo.VKUploadImage;
import com.vk.sdk.dialogs.VKShareDialog;
import com.vk.sdk.dialogs.VKShareDialogBuilder;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class VKShare {
	/**
	 * Holds the one shared instance, so each share call overwrites the fields left by the previous
	 * one.
	 */
	private static VKShare instance = null;
	public Activity activity = null;
	/**
	 * Local file that showShareDialog decodes. It is either a download target or the caller's own
	 * path when the image is not a web address.
	 */
	String mImagePath = "";
	/**
	 * Progress view shown while the image or the promotion data loads. Each start dismisses and
	 * replaces it, and each dialog or failure path dismisses it.
	 */
	private LoadingView mViewLoading = null;
	Context mContext = null;

	String mUrl = null;
	String mTitle = null;
	String mImage = null;
	String mDescription = null;
	SsjjHaiWaiListener mListener = null;

	/**
	 * Role and server values read by the promotion flow; startVKShareWithPromotion does nothing
	 * while this is null.
	 */
	private SsjjHaiWaiParams mSsjjHaiWaiParams = null;

	/**
	 * The cache file is named by the MD5 of mUrl, not of the image address, so mUrl must be set
	 * before this runs. Example: with storage permission, the path is the external storage
	 * directory plus "/welvaren/cache/", the region, "/" and md5(mUrl); without permission, the
	 * app's files directory is used instead.
	 */
	private String getDownLoadImageStorePath(Context context) {
		String path = null;
		if (PermissionUtil.hasStoragePermission(context)) {
			SdkFacade.logInfo("有sd卡权限");
			path = Environment.getExternalStorageDirectory() + "/welvaren/cache/"
					+ WelvarenSDK.mRegion + "/" + CryptoUtil.md5(mUrl);
		} else {
			SdkFacade.logInfo("没有sd卡权限");
			path = context.getFilesDir() + "/welvaren/cache/"
					+ WelvarenSDK.mRegion + "/" + CryptoUtil.md5(mUrl);
		}
		return path;
	}

	/**
	 * Downloads mImage into the cache path, then opens the dialog from both callbacks. A failed
	 * download still shares the link and text, with whatever the cache file then decodes to as the
	 * image.
	 */
	final void getImage() {
		mImagePath = getDownLoadImageStorePath(mContext);
		HttpUtils hc = new HttpUtils();
		hc.download(mImage, mImagePath, true, true, new RequestCallBack() {
			@Override
			public void onSuccess(ResponseInfo responseInfo) {
				showShareDialog(mContext, mUrl, mTitle, mDescription, mListener);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				showShareDialog(mContext, mUrl, mTitle, mDescription, mListener);
			}
		});
	}

	/**
	 * Creates the instance at most once, checking again under the class lock so that two threads
	 * racing on the first call build only one.
	 */
	public static VKShare getInstance() {
		if (instance == null) {
			synchronized (VKShare.class) {
				if (instance == null) {
					instance = new VKShare();
				}
			}
		}
		return instance;
	}

	/**
	 * Ends a promotion share that could not get its content: removes the progress view, reports
	 * code 1 and shows a localized network error with the suffix 1001.
	 */
	final void shareFailure() {
		if (mViewLoading != null)
			mViewLoading.dismiss();
		if (mListener != null) {
			mListener.onCallback(1, null, null);
		}
		String msg = StringResources.getString("網絡錯誤");
		Toast.makeText(mContext, msg + ":1001", Toast.LENGTH_SHORT).show();
	}

	/**
	 * The context must be an Activity, because it is cast to get the fragment manager. Text is
	 * added only if non-null, and the link only if both title and url are non-null.
	 */
	final void showShareDialog(final Context context, String url, String title,
			String description, final SsjjHaiWaiListener listener) {

		if (mViewLoading != null)
			mViewLoading.dismiss();

		VKShareDialogBuilder builder = new VKShareDialogBuilder();

		if (description != null) {
			builder.setText(description);
		}
		if (title != null && url != null) {
			builder.setAttachmentLink(title, url);
		}
		// If the file is missing, unreadable or decoding throws, the dialog is still shown without
		// an image attachment.
		try {
			Bitmap bm = BitmapFactory.decodeFile(mImagePath);
			if (bm != null) {
				VKUploadImage image = new VKUploadImage(bm,
						VKImageParameters.pngImage());
				builder.setAttachmentImages(new VKUploadImage[] { image });
			} else {
				SdkFacade.logDebug("分享的bitmap为空");
			}

		} catch (Exception e1) {
		}

		// Each outcome first reports to the listener, then logs; completion logs social_result 1,
		// while cancel and error both log 2.
		builder.setShareDialogListener(new VKShareDialog.VKShareDialogListener() {
			public void onVkShareComplete(int postId) {
				if (listener != null) {
					listener.onCallback(0, null, null);
				}
				HashMap<String, String> m = new java.util.HashMap<String, String>();
				m.put("social_tool", "3");// vk
				m.put("social_type", "2");
				m.put("social_click", "1");
				m.put("social_sum", "0");
				m.put("social_result", "1");
				SocialLog.getInstance()
						.sendSocialLog(context, "social_share", m);
			}

			public void onVkShareCancel() {
				if (listener != null) {
					listener.onCallback(2, null, null);
				}
				// 弹Toast，分享取消
				Toast.makeText(context, "user cancel", Toast.LENGTH_SHORT)
						.show();
				HashMap<String, String> m = new java.util.HashMap<String, String>();
				m.put("social_tool", "3");// vk
				m.put("social_type", "2");
				m.put("social_click", "1");
				m.put("social_sum", "0");
				m.put("social_result", "2");
				SocialLog.getInstance()
						.sendSocialLog(context, "social_share", m);
			}

			public void onVkShareError(VKError error) {
				if (listener != null) {
					listener.onCallback(1, null, null);
				}
				String errormsg = "error：" + error.toString();
				Toast.makeText(context, errormsg, Toast.LENGTH_SHORT).show();
				HashMap<String, String> m = new java.util.HashMap<String, String>();
				m.put("social_tool", "3");// vk
				m.put("social_type", "2");
				m.put("social_click", "1");
				m.put("social_sum", "0");
				m.put("social_result", "2");
				SocialLog.getInstance()
						.sendSocialLog(context, "social_share", m);
			}

		});

		builder.show(((Activity) context).getFragmentManager(),
				"\u043f\u043e\u0434\u0435\u043b\u0438\u0442\u044c\u0441\u044f B\u041a");
	}

	/**
	 * Reports that the player entered the game. The request result is not used: both callbacks
	 * only write a log line.
	 */
	public void sendEnterGameInfo(Context context,
			SsjjHaiWaiParams ssjjHaiWaiParams) {

		JSONObject jsonObj = new JSONObject();
		// A JSONException is swallowed, so whatever fields were already added are still signed and
		// sent.
		try {
			jsonObj.put("uid", LoginManager.getInstance().getCurrentUser().uid);
			jsonObj.put("gameId", WelvarenSDK.mClientId);
			jsonObj.put("did", DeviceInfo.getInstance(mContext).customerUserId);
			jsonObj.put("fnpid", "6001");
			jsonObj.put("fnpidraw", "6001");

			if (ssjjHaiWaiParams != null) {
				jsonObj.put("roleId", ssjjHaiWaiParams.get("roleId"));
				jsonObj.put("roleName", ssjjHaiWaiParams.get("roleName"));
				jsonObj.put("roleLevel", ssjjHaiWaiParams.get("roleLevel"));
				jsonObj.put("serverId", ssjjHaiWaiParams.get("serverId"));
				jsonObj.put("serverName", ssjjHaiWaiParams.get("serverName"));
			} else {
				Log.i("sdk log", "sendEnterGameInfo ssjjHaiWaiParams is null");
			}

		} catch (JSONException e) {
		}

		// 2、生成签名

		int time = (int) (System.currentTimeMillis() / 1000L);
		String strTime = String.valueOf(time);
		StringBuilder string = new StringBuilder();
		string.append(jsonObj.toString());
		string.append(strTime);
		string.append("YOUR_SIGN_KEY");
		String sign = SignUtil.sign(string.toString());

		RequestParams params = new RequestParams();
		params.addQueryStringParameter("time", strTime);
		params.addQueryStringParameter("flag", sign);
		params.addQueryStringParameter("data", jsonObj.toString());

		HttpUtils hc = new HttpUtils();
		hc.send(HttpMethod.GET, "https://api.example/enter_game.php",
				params, new RequestCallBack() {

					@Override
					public void onSuccess(ResponseInfo responseInfo) {
						SdkLogger.info("sdk log", "sendEnterGameInfo ok");
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						SdkLogger.info("sdk log", "sendEnterGameInfo ok");
					}

				});
	}

	/**
	 * 分享到贝客登陆
	 */
	public void shareToVK(Context context, SsjjHaiWaiParams ssjjHaiWaiParams,
			SsjjHaiWaiListener listener) {
		this.mContext = context;
		this.mSsjjHaiWaiParams = ssjjHaiWaiParams;
		this.mListener = listener;
		// Logs the share attempt with social_result 0 before login or sharing starts.
		HashMap<String, String> m = new java.util.HashMap<String, String>();
		m.put("social_tool", "3");// vk
		m.put("social_type", "2");
		m.put("social_click", "1");
		m.put("social_sum", "0");
		m.put("social_result", "0");
		SocialLog.getInstance().sendSocialLog(context, "social_share", m);

		if (VKAccessToken.currentToken() == null) {
			WelvarenSDK.mVKLoginForSocial = true;
			LoginManager2.promotionShare = true;
			LoginManager2.getInstance().startLogin((Activity) context);

		} else {
			startVKShareWithPromotion();
		}

	}

	/**
	 * 通过网页打开VK分享页面
	 */
	public void shareToVK(Context context, String url, String title,
			String image, String desc) {
		String vkShareUrl = "http://vk.com/share.php?url=" + Uri.encode(url) + "&title="
				+ Uri.encode(title) + "&image=" + Uri.encode(image) + "&description=" + Uri.encode(desc);
		UiHelper.openWebPage(context, vkShareUrl,
				"\u043f\u043e\u0434\u0435\u043b\u0438\u0442\u044c\u0441\u044f B\u041a", null);
	}

	/**
	 * 需要传入url,title,image,desc
	 */
	public void shareToVK(Context context, String url, String title,
			String image, String desc, SsjjHaiWaiListener listener) {

		this.mContext = context;
		this.mUrl = url;
		this.mTitle = title;
		this.mImage = image;
		this.mDescription = desc;
		this.mListener = listener;

		HashMap<String, String> m = new java.util.HashMap<String, String>();
		m.put("social_tool", "3");// vk
		m.put("social_type", "2");
		m.put("social_click", "1");
		m.put("social_sum", "0");
		m.put("social_result", "0");
		SocialLog.getInstance().sendSocialLog(context, "social_share", m);

		if (VKAccessToken.currentToken() == null) {
			WelvarenSDK.mVKLoginForSocial = true;
			LoginManager2.shareWithUrl = true;
			LoginManager2.getInstance().startLogin((Activity) context);

		} else {
			startVKShare();
		}

	}

	/**
	 * Reads the fields set by the direct shareToVK, so those must be set first.
	 */
	public void startVKShare() {
		if (mViewLoading != null) {
			mViewLoading.dismiss();
			mViewLoading = null;
		}
		mViewLoading = new LoadingView(mContext);
		mViewLoading.show(StringResources.getString(""));

		if (mImage == null || mImage.contains("http")) {
			mImagePath = getDownLoadImageStorePath(mContext);
			HttpUtils hc = new HttpUtils();
			hc.download(mImage, mImagePath, true, true, new RequestCallBack() {
				@Override
				public void onSuccess(ResponseInfo responseInfo) {
					showShareDialog(mContext, mUrl, mTitle, mDescription,
							mListener);
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					showShareDialog(mContext, mUrl, mTitle, mDescription,
							mListener);
				}
			});

		} else {
			mImagePath = mImage;
			showShareDialog(mContext, mUrl, mTitle, mDescription, mListener);
		}
	}

	/**
	 * Does nothing unless role parameters were stored. The image address comes from the "imageUrl"
	 * entry, while the link, title and text come from the server response.
	 */
	public void startVKShareWithPromotion() {
		if (mSsjjHaiWaiParams != null) {
			mImage = mSsjjHaiWaiParams.get("imageUrl");
			if (mViewLoading != null) {
				mViewLoading.dismiss();
				mViewLoading = null;
			}
			mViewLoading = new LoadingView(mContext);
			mViewLoading.show(StringResources.getString(""));
			RequestParams params = new RequestParams();
			// 1、uid,gameid等信息
			params.addQueryStringParameter("uid", LoginManager.getInstance().getCurrentUser().uid);
			params.addQueryStringParameter("client_id", WelvarenSDK.mClientId);
			params.addQueryStringParameter("device_id",
					DeviceInfo.getInstance(mContext).customerUserId);
			params.addQueryStringParameter("fnpid", "6001");
			params.addQueryStringParameter("fnpidraw", "6001");
			params.addQueryStringParameter("roleId", mSsjjHaiWaiParams.get("roleId"));
			params.addQueryStringParameter("roleName", mSsjjHaiWaiParams.get("roleName"));
			params.addQueryStringParameter("roleLevel", mSsjjHaiWaiParams.get("roleLevel"));
			params.addQueryStringParameter("serverId", mSsjjHaiWaiParams.get("serverId"));
			params.addQueryStringParameter("serverName", mSsjjHaiWaiParams.get("serverName"));
			params.addQueryStringParameter("callback_info", mSsjjHaiWaiParams.get("callback_info"));

			// 2、生成签名
			StringBuilder sBuilder = new StringBuilder();
			sBuilder.append(mSsjjHaiWaiParams.get("roleId"));
			sBuilder.append(mSsjjHaiWaiParams.get("roleName"));
			sBuilder.append(LoginManager.getInstance().getCurrentUser().uid);
			sBuilder.append("6001");
			sBuilder.append(mSsjjHaiWaiParams.get("serverName"));
			sBuilder.append(WelvarenSDK.mClientId);

			String sign = SignUtil.sign(sBuilder.toString());
			params.addQueryStringParameter("sign", sign);

			HttpUtils hc = new HttpUtils();
			hc.send(HttpMethod.GET,
					"https://api.example/share.php", params,
					new RequestCallBack() {

						@Override
						public void onSuccess(ResponseInfo responseInfo) {
							try {
								String result = (String) responseInfo.result;
								JSONObject resultObject = new JSONObject(result);
								SdkLogger.info("sdk log",
										"fn share resultObject:"
												+ resultObject);
								// Only code 1 continues. Any other code, a missing data field, or
								// a parse error ends in shareFailure with listener code 1.
								int code = resultObject.getInt("code");
								if (code == 1) {
									JSONObject dataObject = resultObject
											.getJSONObject("data");
									// mUrl is set here before getImage runs, because the cache
									// file name is derived from it.
									mUrl = dataObject.getString("fullurl");
									mTitle = dataObject.getString("title");
									mDescription = dataObject.getString("desc");

									if (mImage == null
											|| mImage.contains("http")) {
										getImage();
									} else {
										mImagePath = mImage;
										showShareDialog(mContext, mUrl, mTitle,
												mDescription, mListener);
									}

								} else {
									shareFailure();
								}
							} catch (Exception e) {
								shareFailure();
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							// A transport failure takes the same path as a rejected response, so
							// the caller only sees code 1.
							SdkLogger.info("sdk log", "fn share error:" + msg);
							shareFailure();
						}

					});

		}

	}

}
