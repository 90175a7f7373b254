package com.dorrolin.shihun.game;

/**
 * 渠道初始化的方式
 */

public enum GameAppInitType {

	/**
	 * Choose by whether the channel SDK must report readiness first.
	 */
	INIT_DIRECTLY, // 游戏启动时进行初始化，不必等待SDK回调

	INIT_BY_SDK, // 必须等待SDK回调时进行初始化
}
