/*
 * Starts game application setup once the SDK reports its init result, success or failure, so a
 * failed init does not block startup.
 */
package com.sh.lycs;

import com.dorrolin.shihun.game.GameApp;

import java.util.HashMap;

import fendebex.framework.enumtype.SDKActionResultCode;
import fendebex.framework.listener.SDKActionListener;

class MySDKActionListener extends SDKActionListener {
    @Override
    public void onSDKActionResult(SDKActionResultCode code, String msg, HashMap<String, String> info) {
        if( code == SDKActionResultCode.kSDKActionInitSuccess || code == SDKActionResultCode.kSDKActionInitFail  )
        {
            GameApp.getApp().initializeApplication();
        }
    }
}
