package fendebex.framework.listener;

import java.util.HashMap;

import fendebex.framework.enumtype.PayResultCode;

public abstract class PayResultListener {
    public PayResultListener() {
    }

    public abstract void onPayResult(PayResultCode code, String msg, HashMap<String, String> info);
}
