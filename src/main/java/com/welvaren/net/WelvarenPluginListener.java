package com.welvaren.net;

/**
 * 悬浮按钮可以显示时的回调（已登录），见Welvaren.setPluginListener
 */
public interface WelvarenPluginListener {
	public void onSuccess();
}
