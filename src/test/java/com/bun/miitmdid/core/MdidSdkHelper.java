package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

/** Test double of the MSA OAID SDK 1.0.23: answers the device's oaid, or returns an error code. */
public class MdidSdkHelper {
    public static String oaid = "";
    public static int code = 0;

    public static int InitSdk(Context context, boolean isLog, IIdentifierListener listener) {
        if (code == 0) {
            listener.OnSupport(true, () -> oaid);
        }
        return code;
    }
}
