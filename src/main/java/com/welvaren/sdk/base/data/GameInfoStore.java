package com.welvaren.sdk.base.data;

import android.content.Context;

import com.welvaren.sdk.WelvarenSDK;

/**
 * 保存游戏信息（clientId、地区），供下次启动前读取
 */
public class GameInfoStore {
    private static final String PREFS_NAME = "game_info";

    public static void init(Context context) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString("client_id", WelvarenSDK.mClientId)
                .putString("region", WelvarenSDK.mRegion).apply();
    }
}
