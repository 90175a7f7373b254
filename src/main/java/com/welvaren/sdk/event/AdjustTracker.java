/*
 * Sends tracking events to the Adjust SDK. init confirms that the Adjust classes are on the
 * classpath, takes its event tokens from ThirdConfigManager.getAdjustInfo rather than from its map
 * argument, and registers the activity lifecycle callbacks once. Each track method then needs
 * adjustReady and Adjust.isEnabled. It looks up its own config key, builds an AdjustEvent only
 * when StringUtils.isUsable accepts the token, and otherwise just logs. Calls made before init
 * send nothing.
 */
package com.welvaren.sdk.event;

import android.app.Application;
import android.content.Context;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.welvaren.net.AdjustActivityLifecycleCallbacks;
import com.welvaren.net.info.AdjustInfo;
import com.welvaren.net.info.ThirdConfigManager;
import com.welvaren.sdk.log2.DebugLog;
import com.welvaren.sdk.log2.StringUtils;

import java.util.Map;

public class AdjustTracker {

	/**
	 * Created lazily on the first getInstance call and shared by every caller, including
	 * EventTracker.
	 */
	private static AdjustTracker instance;
	
	/**
	 * Maps config keys such as "finishGuide" or "purchaseEvent" to Adjust event tokens. It is null
	 * when ThirdConfigManager has no Adjust info, and each track method then tests "" instead of a
	 * token.
	 */
	private Map adjustConfig;
	/**
	 * Set only after the Adjust class has been found. It gates every track method and keeps
	 * repeated init calls from registering the lifecycle callbacks again.
	 */
	private boolean adjustReady = false;
	
	public static AdjustTracker getInstance() {
		if(instance == null) {
			instance = new AdjustTracker();
		}
		return instance;
	}
	
	public void init(Context context, Map adjustConfig) {
		try {
			// Throws ClassNotFoundException when the Adjust library is not bundled, which skips
			// straight to the catch, so no Adjust type is touched before this check.
			Class.forName("com.adjust.sdk.Adjust");
			AdjustInfo adjustInfo = ThirdConfigManager.getAdjustInfo();
			this.adjustConfig = adjustInfo == null ? null : adjustInfo.map;
			// Registration happens only on the first successful init; later calls just refresh
			// adjustConfig from ThirdConfigManager.
			if (!adjustReady) {
				((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new AdjustActivityLifecycleCallbacks());
			}
			adjustReady = true;
			DebugLog.logInfo("adjust sdk 初始化成功...");
		}catch(ClassNotFoundException e) {
			DebugLog.logInfo("没有加入Adjust sdk...");
			// Clearing the flag makes every later track call take its "not started" log branch.
			adjustReady = false;
		}
	}
	
	public void trackFinishGuide(String contentId) {
		if(adjustReady && Adjust.isEnabled()) {
			String eventId = adjustConfig != null ? (String) adjustConfig.get("finishGuide"):"";
			if(StringUtils.isUsable(eventId)) {
				AdjustEvent adjustEvent = new AdjustEvent(eventId);
				// The caller's contentId travels with the event as the "contentid" callback
				// parameter.
				adjustEvent.addCallbackParameter("contentid", contentId);
				Adjust.trackEvent(adjustEvent);
				DebugLog.logInfo("WelvarenAdjustSdk", "adjust 执行finishGuide事件成功,contentId:" + contentId);
			}else {
				DebugLog.logDebug("finishGuide 的eventId 为空");
			}
		}else {
			DebugLog.logDebug("finishGuide事件错误，没有启动Adjust或未加入jar包");
		}
	}
	
	public void trackOpenGame() {
		if(adjustReady && Adjust.isEnabled()) {
			String openGameEvent = adjustConfig != null ? (String) adjustConfig.get("openGameEvent"):"";
			if(StringUtils.isUsable(openGameEvent)) {
				AdjustEvent adjustEvent = new AdjustEvent(openGameEvent);
				adjustEvent.addCallbackParameter("openGame", "");
				Adjust.trackEvent(adjustEvent);
				DebugLog.logInfo("WelvarenAdjustSdk", "adjust 执行openGameEvent 成功...");
			}else {
				DebugLog.logDebug("传入的openGameEvent eventId为空...");
			}
		}else {
			DebugLog.logDebug("openGameEvent事件错误，没有启动Adjust或未加入jar包");
		}
	}
	
	public void trackPurchase(String amount) {
		if(adjustReady && Adjust.isEnabled()) {
			String purchaseEvent = adjustConfig != null ? (String) adjustConfig.get("purchaseEvent"):"";
			// Both the token and the amount must pass isUsable before the event is built.
			if(StringUtils.isUsable(purchaseEvent) && StringUtils.isUsable(amount)) {
				AdjustEvent adjustEvent = new AdjustEvent(purchaseEvent);
				// Double.valueOf throws NumberFormatException for text such as "1,99", and this
				// method does not catch it. The currency comes from EventTracker and is "" until
				// EventTracker.init2 has read it.
				adjustEvent.setRevenue(Double.valueOf(amount), EventTracker.getInstance().getCurrency());
				Adjust.trackEvent(adjustEvent);
				DebugLog.logInfo("WelvarenAdjustSdk", "Adjust 执行purchaseEvent事件成功,amount:" + amount);
			}else {
				DebugLog.logDebug("purchaseEvent事件 传入的参数有错误");
			}
		}else {
			DebugLog.logDebug("purchaseEvent事件错误，没有启动Adjust或未加入jar包");
		}
	}

	public void trackRegister() {
		if(adjustReady && Adjust.isEnabled()) {
			String eventId = adjustConfig != null ? (String) adjustConfig.get("registerEvent"):"";
			if(StringUtils.isUsable(eventId)) {
				AdjustEvent adjustEvent = new AdjustEvent(eventId);
				// The parameter name matches the config key, and its value is always empty.
				adjustEvent.addCallbackParameter("registerEvent", "");
				Adjust.trackEvent(adjustEvent);
				DebugLog.logInfo("WelvarenAdjustSdk", "Adjust 执行registerEvent事件成功");
			}else {
				DebugLog.logDebug("传入的registerEvent eventId为空");
			}
		}else {
			DebugLog.logDebug("openGameEvent事件错误，没有启动Adjust或未加入jar包");
		}
	}

	public void trackLogin() {
		if(adjustReady && Adjust.isEnabled()) {
			String eventId = adjustConfig != null ? (String) adjustConfig.get("loginEvent"):"";
			if(StringUtils.isUsable(eventId)) {
				AdjustEvent adjustEvent = new AdjustEvent(eventId);
				adjustEvent.addCallbackParameter("loginEvent", "");
				Adjust.trackEvent(adjustEvent);
				DebugLog.logInfo("WelvarenAdjustSdk", "Adjust 执行loginEvent事件成功");
			}else {
				DebugLog.logDebug("传入的loginEvent eventId为空");
			}
		}else {
			DebugLog.logDebug("loginEvent事件错误，没有启动Adjust或未加入jar包");
		}
	}
	
	public void trackCreateRole() {
		if(adjustReady && Adjust.isEnabled()) {
			String eventId = adjustConfig != null ? (String) adjustConfig.get("createRoleEvent"):"";
			if(StringUtils.isUsable(eventId)) {
				AdjustEvent adjustEvent = new AdjustEvent(eventId);
				adjustEvent.addCallbackParameter("createRoleEvent", "");
				Adjust.trackEvent(adjustEvent);
				DebugLog.logInfo("WelvarenAdjustSdk", "Adjust 执行createRoleEvent事件成功");
			}else {
				DebugLog.logDebug("传入的createRoleEvent 的eventId为空");
			}
		}else {
			DebugLog.logDebug("createRoleEvent事件错误，没有启动Adjust或未加入jar包");
		}
	}
}
