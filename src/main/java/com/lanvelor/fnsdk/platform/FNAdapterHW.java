/*
 * Adapts the FN SDK adapter interface to the Welvaren platform SDK. Subclasses supply game ids,
 * client credentials, a country code and feature flags, and this class routes init, login, account
 * switching, payment, event logging, exit and lifecycle calls to Welvaren.getInstance(). init has
 * to run first, because it stores mActivity and calls Welvaren.init, and most later methods rely
 * on mActivity or on the Welvaren singleton. Login and switch results arrive on two shared
 * listener objects, which build an SsjjFNUser and cache its uid and name in mUid and mUserName for
 * the logging methods. Payment can first register an order with the FN server and then passes a
 * composed callbackInfo to Welvaren's pay flow.
 */
package com.lanvelor.fnsdk.platform;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.RefUtil;
import com.lanvelor.fnsdk.core.SsjjFNAdapter;
import com.lanvelor.fnsdk.core.SsjjFNException;
import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNLogManager;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.SsjjFNSplashManager;
import com.lanvelor.fnsdk.core.SsjjFNUtility;
import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.entity.SsjjFNTag;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNOrderListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;
import com.lanvelor.fnsdk.core.log2.FNLog2Manager;
import com.lanvelor.fnsdk.google.GoogleGameService;
import com.welvaren.net.DialogError;
import com.welvaren.net.Plugin;
import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.net.SsjjPurchaseCallBackListener;
import com.welvaren.net.Welvaren;
import com.welvaren.net.WelvarenDialogListener;
import com.welvaren.net.WelvarenException;
import com.welvaren.net.WelvarenLogoutListener;
import com.welvaren.net.WelvarenPluginListener;
import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.social.FBGetFriendsListCallback;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class FNAdapterHW extends SsjjFNAdapter {
	
	/**
	 * Set by init, login and pay, and read by the logging, exit, logout and plugin code; the
	 * methods that go through the private runOnUiThread helper silently do nothing while it is
	 * still null.
	 */
	protected Activity mActivity;
	protected SsjjFNUserListener mUserListener;
	/**
	 * Cached account id, written by the login and switch listeners and by logLoginFinish, and
	 * passed to every SsjjFNLogManager role/server log call.
	 */
	protected String mUid;
	protected String mUserName;
	
	/**
	 * Static and created only when isOldSdk() is true; it is handed to Welvaren through reflection
	 * during init and receives every onActivityResult call.
	 */
	public static CallbackManager mCallbackManager;
	
	/**
	 * Abstract getters are called from the constructor before subclass field initializers have
	 * run, so implementations must return values that do not depend on their own instance fields.
	 */
	FNAdapterHW() {
		FNConfig.fn_gameId = getGameId();
		FNConfig.fn_platformId = getPlatformId();
		FNConfig.fn_platformTag = getPlatformTag();
	}

	@Override
	public boolean isSurportFunc(String func) {
		// The game-center flag depends on a marker file on external storage; debug builds report
		// logout as unsupported, while release builds include it in the supported list.
		if (SsjjFNTag.FUNC_showGameCenter.equals(func)) {
			return this.isShowGameCenter();
		} else {
			if (isDebug()) {
				return isIn(func, SsjjFNTag.FUNC_switchUser, SsjjFNTag.FUNC_showPlatformExitDialog, "onRequestPermissionsResult");
			}else {
				return isIn(func, SsjjFNTag.FUNC_switchUser, SsjjFNTag.FUNC_logout, SsjjFNTag.FUNC_showPlatformExitDialog, "onRequestPermissionsResult");
			}
		}
	}

	@Override
	public boolean invoke(Activity activity, String func, SsjjFNParams params,
			SsjjFNListener listener) {

		boolean rlt = false;

		// Only the permission-result function is handled here; every other name returns false so
		// the caller knows it was not handled.
		if (TextUtils.equals("onRequestPermissionsResult", func)) {
			onRequestPermissionsResult(activity, params, listener);
			rlt = true;
		}

		return rlt;
	}

	private void onRequestPermissionsResult(Activity activity, SsjjFNParams params,
			SsjjFNListener listener) {
		// Missing keys fall back to code 0 and empty arrays, so Welvaren never receives null
		// arrays; a value of another type under either key would fail the cast with
		// ClassCastException.
		int requestCode = params.get("requestCode", 0);
		String[] permissions = new String[0];
		int[] grantResults = new int[0];

		Object val =  params.getObj("permissions");
		if (val != null) {
			permissions = (String[])val;
		}
		val =  params.getObj("grantResults");
		if (val != null) {
			grantResults = (int[])(val);
		}


		Welvaren.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
	
	@Override
	public void init(final Activity activity,
			final SsjjFNInitListener initListener) {
		
		// The whole init sequence runs on the UI thread; its steps are ordered because later ones
		// read state set by earlier ones.
		activity.runOnUiThread(new Runnable(){

			@Override
			public void run() {
				mActivity = activity;
				
				// Pushes the FNConfigHR values into the Welvaren singleton before Welvaren.init is
				// called below.
				initSdkCfgParam();

				//2.初始化app的多语言标识
				initLang(activity);

				SsjjFNSplashManager.showSplash(activity);
				
				// logSignParam reads mActivity, so it must stay after the assignment above.
				if (isDebug()) {
					logSignParam();
					Toast.makeText(activity, "正使用的是测试服", Toast.LENGTH_SHORT).show();
				}

				// The callback manager is created before Welvaren.init and only handed to the
				// instance afterwards, in the reflective call below.
				if (isOldSdk()) {
					//初始化FB的回调管理器
					mCallbackManager = CallbackManager.Factory.create();
				}

				// The country code picks the init overload: 1 passes "4" as an extra argument, 2
				// passes "7", and any other value, for example 0, uses the four-argument form.
				switch (getCountry()) {
				case 1:
					LogUtil.i("Switch to hk sdk");
					Welvaren.init(activity, getClientId(), getClientKey(), getGooglePublicKey(), "4");
					break;
				case 2:
					LogUtil.i("Switch to ru sdk");
					Welvaren.init(activity, getClientId(), getClientKey(), getGooglePublicKey(), "7");
					break;
				default:
					LogUtil.i("Switch to yof sdk");
					Welvaren.init(activity, getClientId(), getClientKey(), getGooglePublicKey());
					break;
				}

				// isDebug() selects which server the SDK talks to, in addition to enabling the
				// signature log and toast above.
				Welvaren.getInstance().setSdkServer(activity, isDebug());

				if (isOldSdk() && mCallbackManager != null) {
					// Called reflectively, so this class does not link against
					// setFBCallbackManager directly; it runs only when the old-SDK probe found the
					// Facebook friends-list method.
					Object ins = RefUtil.invokeStatic("com.welvaren.net.Welvaren", "getInstance", null, null);
					RefUtil.invoke(ins, "setFBCallbackManager", new Class[]{CallbackManager.class}, new Object[]{mCallbackManager});
				}

				//接入event
				Welvaren.getInstance().activityOpenLog(activity,null);

				//收集设备信息
				Welvaren.getInstance().getWelvarenData(activity, new SsjjHaiWaiListener() {
					@Override
					public void onCallback(int code, String msg,SsjjHaiWaiParams ps) {
						// Every branch logs app_open exactly once. Device ids are stored only when
						// the call succeeds with params; otherwise only the SDK version is
						// recorded, taken from getSdkVersion().
						if (code == 0) {
							if (ps != null) {
								String did = ps.get("did");
								String gaid = ps.get("gaid");
								String afuid = ps.get("afuid");
								String sdkVersion = ps.get("sdkVersion");

								FNLog2Manager.getInstance().putExtData("did",did);
								FNLog2Manager.getInstance().putExtData("rawlog2",gaid);
								FNLog2Manager.getInstance().putExtData("rawlog3",afuid);
								FNLog2Manager.getInstance().putExtData("sdkver",sdkVersion);

								//添加app_open日志
								SsjjFNLogManager.getInstance().logAppOpen(activity);
							}else {
								FNLog2Manager.getInstance().putExtData("sdkver",Welvaren.getInstance().getSdkVersion());

								//添加app_open日志
								SsjjFNLogManager.getInstance().logAppOpen(activity);
							}
						}else{
							FNLog2Manager.getInstance().putExtData("sdkver",Welvaren.getInstance().getSdkVersion());

							//添加app_open日志
							SsjjFNLogManager.getInstance().logAppOpen(activity);
						}

						// initThirdSDK, and through it initListener, is reached only after the
						// device-data callback returns, and is posted back to the UI thread
						// because the callback's thread is not controlled here.
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								//3.初始化第三方sdk
								initThirdSDK(activity, initListener);
							}
						});
					}
				});

			}
			
		});
	}

	@Override
	public void setUserListener(SsjjFNUserListener listener) {
		mUserListener = listener;
	}
	
	/**
	 * Shared by every login call. On success it builds the user, caches uid and name, notifies
	 * mUserListener and then logs login finish; errors and exceptions are reported as failures
	 * with the SDK message appended.
	 */
	private WelvarenDialogListener mLoginListener = new WelvarenDialogListener() {

		@Override
		public void onComplete(Bundle values) {
			String username = values.getString("username");
			String timestamp = values.getString("timestamp");
			String signStr = values.getString("signStr");
			String suid = values.getString("suid");
			String suidSignStr = values.getString("suidSignStr");
			String isNewGameUser = values.getString("isNewGameUser");
			String serverLastLogin = values.getString("serverLastLogin");
			
			LogUtil.i("username: " + username);
			LogUtil.i("timestamp: " + timestamp);
			LogUtil.i("signStr: " + signStr);
			LogUtil.i("suid: " + suid);
			LogUtil.i("suidSignStr: " + suidSignStr);
			LogUtil.i("isNewGameUser: " + isNewGameUser);
			LogUtil.i("serverLastLogin: " + serverLastLogin);
			
			SsjjFNUser user = toUser(username, timestamp, signStr, suid, suidSignStr, isNewGameUser, serverLastLogin);
			
			// These cached values are what the switch listener compares against to detect a
			// re-login to the same account.
			mUid = user.uid;
			mUserName = user.name;
			
			if (mUserListener != null) {
				mUserListener.onLoginSucceed(user);
			}
			SsjjFNLogManager.getInstance().logLoginFinish(suid);
		}

		@Override
		public void onError(DialogError e) {
			if (mUserListener != null) {
				mUserListener.onLoginFailed("登錄錯誤： " + e.getMessage());
			}
		}

		@Override
		public void onCancel() {
			if (mUserListener != null) {
				mUserListener.onLoginCancel();
			}
		}

		@Override
		public void onWelvarenException(WelvarenException e) {
			if (mUserListener != null) {
				mUserListener.onLoginFailed("登錄異常： " + e.getMessage());
			}
		}
		
	};
	
	@Override
	public void login(final Activity activity) {
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				SsjjFNLogManager.getInstance().logBeforeLogin();

				mActivity = activity;
				// The Facebook-only restriction has to be set before authorize opens the login
				// dialog.
				if(isOnlyFBLogin())Welvaren.getInstance().setOnlyFBLogin();
				Welvaren.getInstance().authorize(activity, mLoginListener);
			}
		});
	}
	
	/**
	 * user.uid comes from suid and user.name from username; ext carries every bundle field plus
	 * the SDK version and FNConfig ids as JSON. org.json's put with a null value removes the key,
	 * so bundle fields that were absent are simply left out of ext.
	 */
	private SsjjFNUser toUser(String username, String timestamp, String signStr, 
			String suid, String suidSignStr, String isNewGameUser, String serverLastLogin) {
		JSONObject json = new JSONObject();
		try {
			json.put("username", username);
			json.put("timestamp", timestamp);
			json.put("signStr", signStr);
			json.put("suid", suid);
			json.put("suidSignStr", suidSignStr);
			json.put("isNewGameUser", isNewGameUser);
			json.put("serverLastLogin", serverLastLogin);
			json.put("sdkVersion", "3.5.0.2");
			json.put("fnpid", FNConfig.fn_platformId);
			json.put("fngid", FNConfig.fn_gameId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		SsjjFNUser user = new SsjjFNUser();
		user.uid = suid;
		user.name = username;
		user.ext = json.toString();

		return user;
	}

	@Override
	public void switchUser(final Activity activity) {
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Welvaren.getInstance().switchUser(activity, mSwitchListener);
			}
		});
	}
	
	/**
	 * Handles results of switchUser. Unlike the login listener, its errors only show a toast and
	 * cancel is ignored, so mUserListener hears nothing in those cases.
	 */
	private WelvarenDialogListener mSwitchListener = new WelvarenDialogListener() {

		@Override
		public void onComplete(Bundle values) {
			String username = values.getString("username");
			String timestamp = values.getString("timestamp");
			String signStr = values.getString("signStr");
			String suid = values.getString("suid");
			String suidSignStr = values.getString("suidSignStr");
			String isNewgGameUser = values.getString("isNewGameUser");
			String serverLastLogin = values.getString("serverLastLogin");
			
			LogUtil.i("username: " + username);
			LogUtil.i("timestamp: " + timestamp);
			LogUtil.i("signStr: " + signStr);
			LogUtil.i("suid: " + suid);
			LogUtil.i("suidSignStr: " + suidSignStr);
			LogUtil.i("isNewgGameUser: " + isNewgGameUser);
			LogUtil.i("serverLastLogin: " + serverLastLogin);
			
			// With the flag on, logging back into the cached account is suppressed: when both suid
			// and username equal mUid and mUserName, no callback or log is made. TextUtils.equals
			// also treats two nulls as equal.
			if (FNConfigHR.isNotCallbackIfAccountSame 
					&& TextUtils.equals(suid, mUid)
					&& TextUtils.equals(username, mUserName)) {
				LogUtil.i("相同帐号，不回调");
			} else {
				
				SsjjFNUser user = toUser(username, timestamp, signStr, suid, suidSignStr, isNewgGameUser, serverLastLogin);

				mUid = user.uid;
				mUserName = user.name;

				if (mUserListener != null) {
					mUserListener.onSwitchUser(user);
				}
				SsjjFNLogManager.getInstance().logLoginFinish(suid);
			}
		}

		@Override
		public void onError(DialogError e) {
			Toast.makeText(mActivity.getApplicationContext() , "Auth errors : "
					+ e.getMessage(), Toast.LENGTH_LONG).show();
		}

		@Override
		public void onCancel() {
		}

		@Override
		public void onWelvarenException(WelvarenException e) {
			Toast.makeText(mActivity.getApplicationContext(), "Auth errors2 : "
					+ e.getMessage(), Toast.LENGTH_SHORT).show();
		}
		
	};

	/**
	 * Holds the most recently composed order prefix, orderId plus "_" plus uid, and is overwritten
	 * on every successful registration.
	 */
	private String mFNSDKOrderId = "";
	@Override
	public void pay(final Activity activity, final SsjjFNProduct productInfo,
			final SsjjFNPayListener listener) {
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				mActivity = activity;

				//增加是否访问FN服务器的处理
				if (needAccessFNServer()) {
					//向FN登记订单并获取订单ID，订单ID将作为callbackInfo的前半部分
					SsjjFNLogManager.getInstance().getOrderId(productInfo.uid, productInfo.serverId,
							productInfo.price, productInfo.callbackInfo, new SsjjFNOrderListener() {
						@Override
						public void onException(SsjjFNException exception) {
							Log.d("mFNSDKOrderId", exception.getMessage());
							// A failed order registration does not abort the purchase; payment
							// still starts, only without the FN order id prefix.
							startPay(activity, productInfo, "SSJJ" + productInfo.callbackInfo, listener);
						}

						@Override
						public void onCompleted(Bundle value) {
							mFNSDKOrderId =  value.getString("orderId") + "_" + productInfo.uid;
							startPay(activity, productInfo, mFNSDKOrderId + "SSJJ" + productInfo.callbackInfo, listener);
						}
					});
				} else {
					startPay(activity, productInfo, productInfo.callbackInfo, listener);
				}
			}
		});
	}

	// 订单登记有结果后（需要时）再打开储值界面，callbackInfo带本次的FN订单ID
	private void startPay(final Activity activity, final SsjjFNProduct productInfo, String callbackInfo,
			final SsjjFNPayListener listener) {
				Welvaren.getInstance().setServerId(productInfo.serverId);
				WelvarenTradeInfo tradeInfo = new WelvarenTradeInfo();
				tradeInfo.roleLevel = productInfo.level;
				tradeInfo.roleId = productInfo.roleId;
				tradeInfo.money = productInfo.price;
				tradeInfo.serverId = productInfo.serverId;
				tradeInfo.callbackInfo = callbackInfo;
				tradeInfo.sku = productInfo.productId;
				tradeInfo.GWPublicKey = getGooglePublicKey();
				tradeInfo.isShowMC = true;
				// showFloat sets the server id again and replaces the plugin listener, so the
				// plugin is shown at the product's role level.
				showFloat(productInfo.serverId, productInfo.level);
				Welvaren.getInstance().pay(activity, tradeInfo, new SsjjPurchaseCallBackListener() {

					@Override
					public void onPurchaseSuccess() {
						if (listener != null) {
							listener.onSucceed();
						}
					}

					@Override
					public void onPurchaseFailure() {
						if (listener != null) {
							listener.onFailed("充值失敗");
						}
					}
				});
	}

	@Override
	public void logLoginFinish(String uid) {
		// Null or whitespace-only ids are ignored, keeping the uid cached from login.
		if (uid!=null && uid.trim().length()>0)
			mUid = uid;
	}

	@Override
	public void logSelectServer(String roleLevel, String userName, String serverId) {
		// The uid is taken from the cache, not from the caller, so it reflects the last login,
		// switch or logLoginFinish.
		SsjjFNLogManager.getInstance().logSelectServer(roleLevel, mUid, userName, serverId);
	}

	@Override
	public void logCreateRole(String roleId, String roleName, String serverId, String serverName) {
		// Only the role name, cached uid and server id go to the FN log; role id and name are
		// passed to Welvaren as event map entries.
		SsjjFNLogManager.getInstance().logCreateRole(roleName, mUid, serverId);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("event_role_name", roleName);
		map.put("event_role_id", roleId);
		Welvaren.getInstance().createRoleLog(mActivity, map);
	}

	@Override
	public void logRoleLevel(final String roleLevel, final String serverId) {
        // Runs immediately when already on the main thread, and is skipped entirely while
        // mActivity is null.
        runOnUiThread(mActivity, new Runnable() {
            @Override
            public void run() {
                SsjjFNLogManager.getInstance().logRoleLevel(roleLevel, mUid, serverId);
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("event_role_level", roleLevel);
                Welvaren.getInstance().roleLevelLog(mActivity, map);
                // Refreshing the floating plugin here keeps its displayed level in step with the
                // reported role level.
                showFloat(serverId, roleLevel);
            }
        });
	}

	@Override
	public void logEnterGame(final String roleId, final String roleName, final String roleLevel, final String serverId,
                             final String serverName) {
        runOnUiThread(mActivity, new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("event_role_id", roleId);
                map.put("event_role_name", roleName);
                map.put("event_role_level", roleLevel);
                map.put("event_select_service", serverName);
                Welvaren.getInstance().enterSuccessLog(mActivity, map);
                showFloat(serverId, roleLevel);
            }
        });
	}

	@Override
	public void logout(Activity activity) {
		// Clears Welvaren's stored login data for mActivity before notifying the user listener.
		Welvaren.getInstance().cleanLocalData(mActivity);
		mUserListener.onLogout();
	}

	@Override
	public void exit(final SsjjFNExitListener listener) {
        runOnUiThread(mActivity, new Runnable() {
            @Override
            public void run() {
                // The SDK is destroyed before the exit event is logged, and the exit listener is
                // notified last.
                Welvaren.getInstance().onDestroy();
                Welvaren.getInstance().exitSuccessLog(mActivity, null);
                if (listener != null) {
                    listener.onCompleted();
                }
            }
        });
	}

	@Override
	public void showPlatformExitDialog(final SsjjFNExitDialogListener listener) {
        runOnUiThread(mActivity, new Runnable() {
            @Override
            public void run() {
                // The exit dialog listener fires only when the SDK reports logout; no other
                // outcome of authLogout is forwarded.
                Welvaren.getInstance().authLogout(mActivity, new WelvarenLogoutListener() {

                    @Override
                    public void onLogout() {
                        if (listener != null) {
                            listener.onExit();
                        }
                    }
                });
            }
        });
	}
	
	/**
	 * Registers a plugin listener that shows the floating plugin once Welvaren reports success. A
	 * non-numeric level falls back to 1: "35" shows level 35, while "abc" or null shows level 1.
	 */
	private void showFloat(final String serverId, final String roleLevel) {
		Welvaren.getInstance().setServerId(serverId);
		Welvaren.getInstance().setPluginListener(new WelvarenPluginListener(){

			@Override
			public void onSuccess() {
				int level = 1;
				try {
					level = Integer.valueOf(roleLevel);
				} catch (Exception e) {
					e.printStackTrace();
				}
				Plugin.getInstance().show(mActivity, level);
			}
		});
	}
	
	@Override
	public void onStart() {
		super.onStart();
		Welvaren.getInstance().onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		Welvaren.getInstance().onResume();
	}

	@Override
	public void onRestart() {
		super.onRestart();
		Welvaren.getInstance().onReStart();
	}

	@Override
	public void onPause() {
		super.onPause();
		Welvaren.getInstance().onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
		Welvaren.getInstance().onStop();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each activity result goes to Welvaren, to GoogleGameService and, on old SDK builds, to
		// the Facebook callback manager, and the order is the same for every result.
		Welvaren.getInstance().doOnActivityResult(requestCode, resultCode, data);
		GoogleGameService.getInstance().onActivityResult(requestCode, resultCode, data);
		if (isOldSdk() && mCallbackManager != null) {
			mCallbackManager.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void showGameCenter(Activity activity) {
		try {
			// The test dialog opens only if this class can be loaded; otherwise the stack trace is
			// printed and nothing is shown.
			Class.forName("com.lanvelor.fnsdk.demo.FNBaseTestDialog");
			FNTestDialog test = new FNTestDialog(activity);
			test.show();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	//==================================子类需要实现的方法====================================
	
	protected abstract void initLang(Activity activity);
	
	protected abstract String getGameId();
	
	protected abstract String getPlatformId();
	
	protected abstract String getPlatformTag();
	
	protected abstract String getClientId();
	
	protected abstract String getClientKey();
	
	protected abstract String getGooglePublicKey();

	/**
	 * Read by init: 1 and 2 select two specific init arguments, and any other value uses the
	 * default init overload.
	 */
	protected abstract int getCountry();
	
	/**
	 * Also changes which functions isSurportFunc reports, the server passed to setSdkServer, and
	 * whether signature hashes are logged.
	 */
	protected abstract boolean isDebug();
	
	/**
	 * initListener is passed only here and this class never calls it, so implementations must
	 * report init completion themselves.
	 */
	protected abstract void initThirdSDK(Activity activity, SsjjFNInitListener listener);
	
	//是否访问FN服务器
	protected abstract boolean needAccessFNServer();
	
	//是否只用facebook登录
	protected abstract boolean isOnlyFBLogin();
	
	/**
	 * Passes the FNConfigHR review-mode flag and domain settings to Welvaren as a config map
	 * before Welvaren.init.
	 */
	private void initSdkCfgParam(){
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("isOpenExamineMode", FNConfigHR.isHide4399);
		map.put("domainType", FNConfigHR.domainType);
		map.put("domainName", FNConfigHR.domainName);
		Welvaren.getInstance().initCfgParam(map);
	}
	
	/**
	 * Logs each signing certificate's SHA digest in Base64, then the MD5, SHA1 and SHA256 lists
	 * from AppSignUtil. A missing package or digest algorithm only prints a stack trace and skips
	 * the Base64 hashes.
	 */
	private void logSignParam(){
		PackageInfo info;
		try {
			info = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				MessageDigest md;
				md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				String KeyHash=Base64.encodeToString(md.digest(), Base64.DEFAULT);
				Log.i("fnsdk sign", "KeyHash:" + KeyHash);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		
		for (String key : AppSignUtil.getSingInfo(mActivity, mActivity.getPackageName(), "MD5")) {
			Log.i("fnsdk sign", "MD5: " + key);
		}
		for (String key : AppSignUtil.getSingInfo(mActivity, mActivity.getPackageName(), "SHA1")) {
			Log.i("fnsdk sign", "SHA1: " + key);
		}
		for (String key : AppSignUtil.getSingInfo(mActivity, mActivity.getPackageName(), "SHA256")) {
			Log.i("fnsdk sign", "SHA256: " + key);
		}
	}
	
	/**
	 * Returns true only if the file, built from the external storage root plus the path from
	 * SsjjFNUtility.dd, exists; any exception while checking yields false.
	 */
	private boolean isShowGameCenter() {
		boolean rlt;
		String sdRootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
		try {
			File file = new File(sdRootPath + SsjjFNUtility.dd("L2Zuc2RrLmRlYnVn"));
			rlt = file.exists();
		} catch (Exception e) {
			e.printStackTrace();
			rlt = false;
		}
		return rlt;
	}
	
	/**
	 * 是否为老版本的SDK
	 * @return true:老版本; false:重构版本 
	 */
	public static boolean isOldSdk() {
		// Probes by reflection for getFBfriendsList with those exact parameter types; any
		// exception, such as a missing class or method, leaves the result false. Each call repeats
		// the probe.
		boolean rlt = false;
		
		try {
			Class<?> SsjjClass = Class.forName("com.welvaren.net.Welvaren");
			SsjjClass.getMethod("getFBfriendsList", Activity.class, CallbackManager.class, FBGetFriendsListCallback.class);
			rlt = true;
			LogUtil.i("第三方代码未抽离的版本");
		} catch (Exception e) {
			//若是抽离版本，则不存在此方法
		}
		return rlt;
	}

    /**
     * Null activity or task is silently dropped; on the main thread the task runs synchronously,
     * otherwise it is posted through Activity.runOnUiThread.
     */
    private void runOnUiThread(Activity activity, Runnable task) {
        if (activity == null || task == null)
            return;

        if (isInMainThread()) {
            task.run();
        }
        else {
            activity.runOnUiThread(task);
        }
    }

    private boolean isInMainThread() {
        // Compares the current thread with the main Looper's thread.
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }
	
}
