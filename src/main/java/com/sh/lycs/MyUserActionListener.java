package com.sh.lycs;

import com.dorrolin.shihun.game.ChannelPlatformConstant;
import com.dorrolin.shihun.game.FlurryManager;
import com.dorrolin.shihun.game.JniProxy;

import java.util.HashMap;

import fendebex.framework.enumtype.UserActionResultCode;
import fendebex.framework.listener.UserActionListener;

class MyUserActionListener extends UserActionListener {
    @Override
    public void onUserActionResult(UserActionResultCode code, String msg, HashMap<String, String> info) {
        switch (code) {
            case kLoginSuccess:
                FlurryManager.LogEvent("Platform_login_success_" + JniProxy.getPlatformID());
                if( JniProxy.isGuest() )
                {
                    JniProxy.onLogined(ChannelPlatformConstant.LOGIN_STATUS_GUEST_SUCCESS);
                }
                else
                {
                    JniProxy.onLogined(ChannelPlatformConstant.LOGIN_STATUS_SUCCESS);
                }
                break;
            default:
                break;
        }
    }
}
