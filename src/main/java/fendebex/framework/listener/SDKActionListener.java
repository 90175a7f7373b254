package fendebex.framework.listener;

import java.util.HashMap;

import fendebex.framework.enumtype.SDKActionResultCode;

public abstract class SDKActionListener {
    public SDKActionListener() {
    }

    public abstract void onSDKActionResult(SDKActionResultCode code, String msg, HashMap<String, String> info);
}
