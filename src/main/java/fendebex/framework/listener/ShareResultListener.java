package fendebex.framework.listener;

import java.util.HashMap;

import fendebex.framework.enumtype.ShareResultCode;

public abstract class ShareResultListener {
    public ShareResultListener() {
    }

    public abstract void onShareResult(ShareResultCode code, String msg, HashMap<String, String> info);
}
