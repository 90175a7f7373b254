/*
 * Turns IAP plugin results into JniProxy calls, acting only when the platform ID is "msdk" and
 * ignoring every other result code.
 */
package com.sh.lycs;

import com.dorrolin.shihun.game.JniProxy;

import java.util.HashMap;

import fendebex.framework.enumtype.PayResultCode;
import fendebex.framework.listener.PayResultListener;

class MyPayResuleListener extends PayResultListener {
    @Override
    public void onPayResult(PayResultCode ret, String msg, HashMap<String, String> info) {
        switch (ret) {
            case kPaySuccess:
                if( JniProxy.getPlatformID().equals("msdk") )
                {
                    String str_sn = info.get("sn");
                    String str_pay_state = info.get("pay_state");

                    // pay_state must be a decimal integer string, e.g. "1" gives 1; a missing or
                    // non-numeric value makes Integer.valueOf throw.
                    int pay_state = Integer.valueOf( str_pay_state );
                    JniProxy.PaySuc(str_sn, pay_state);
                }
                break;
            case kPayOrderSuccess:
                if( JniProxy.getPlatformID().equals("msdk") )
                {
                    String str_sn = info.get("sn");
                    String str_param = info.get("param");
                    // Note the argument order: param first, then sn.
                    JniProxy.PayParam( str_param, str_sn );
                }
                break;
            default:
                break;
        }
    }
}
