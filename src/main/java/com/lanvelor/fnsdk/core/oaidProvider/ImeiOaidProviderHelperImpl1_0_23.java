/*
 * Retrieves the device OAID by reflection on MdidSdkHelper, with the listener and supplier types
 * taken from com.bun.miitmdid.interfaces. The constructor runs init, whose outcome is kept in
 * available. getImeiOaid stops early while that flag is false; otherwise requestOaid hands a
 * dynamic proxy to the static InitSdk as the listener. When the library calls the proxy,
 * OaidInvocationHandler reads the OAID from the supplier argument, stores it in the shared
 * oaidResults map and reports to the callback. Any reflection failure clears available, so later
 * requests fail straight away.
 */
package com.lanvelor.fnsdk.core.oaidProvider;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.lanvelor.fnsdk.core.LogUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;

/**
 * 通过反射调用 MdidSdkHelper 获取 oaid，监听接口位于 com.bun.miitmdid.interfaces 下
 */
public class ImeiOaidProviderHelperImpl1_0_23 implements IImeiOaidProvider {

    /**
     * The same map instance is passed to the callback on every success; init is the only place it
     * is cleared.
     */
    HashMap<String, String> oaidResults = new HashMap<>();
    /**
     * Set by init from class presence alone; reset by failures in requestOaid and in the handler.
     */
    boolean available = false;

    public ImeiOaidProviderHelperImpl1_0_23(Context context) {
        init(context);
    }

    @SuppressWarnings("unchecked")
    private int requestOaid(Activity activity, final IImeiOaidCallback back) {
        // Stays 0 when the reflective call throws, so the code check in getImeiOaid then reports
        // nothing extra.
        int errCode = 0;
        try {
            Class<?> sysCls = Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            Class<?> idListener = Class.forName("com.bun.miitmdid.interfaces.IIdentifierListener");
            //反射调用 InitSdk，通过动态代理接收回调的状态码和 IdSupplier
            Method InitSdk = sysCls.getMethod("InitSdk", Context.class, boolean.class, idListener);
            OaidInvocationHandler invocationHandler = new OaidInvocationHandler(back);
            // All listener calls from the library go to the handler carrying the callback given
            // here.
            Object listener = Proxy.newProxyInstance(ImeiOaidProviderHelperImpl1_0_23.class.getClassLoader(), new Class[]{idListener},
                    invocationHandler);
            // Static method, hence the null receiver; the Activity is passed where InitSdk expects
            // a Context.
            errCode = (int) InitSdk.invoke(null, activity, true, listener);
        }catch (Throwable e) {
            available = false;
            back.onfaild(getClass().getName() + "获取oaid失败;" + "反射调用getDeviceIds报错");
        }
        return errCode;
    }

    @Override
    public void getImeiOaid(Activity activity, IImeiOaidCallback back) {
        if (!available) {
            back.onfaild(getClass().getName() + " :接口不可用，获取失败");
            return;
        }

        int code = requestOaid(activity, back);
        LogUtil.i(getClass().getName() + " :返回的状态码为：" + code);
        // These four values are reported as failure; any other code leaves the result to the proxy
        // handler.
        if (code == 1008615 || code == 1008613 || code == 1008612 || code == 1008611) {
            back.onfaild(getClass().getName() + "获取oaid失败;" + "返回code报错" + code);
        }
    }

    @Override
    public boolean init(Context context) {
        try {
            oaidResults.clear();
            // 能加载到该接口即视为可用
            Class.forName("com.bun.miitmdid.interfaces.IIdentifierListener");
            // init runs no library entry call, only the class check above; its return value always
            // equals available.
            available = true;
            LogUtil.i(getClass().getName() + "当前版本1.0.23");
        }catch (Throwable e) {
            LogUtil.i(getClass().getName() + "当前版本不是1.0.23");
            available = false;
        }
        return available;
    }

    @Override
    public boolean isVali() {
        return available;
    }

    class OaidInvocationHandler implements InvocationHandler {

        private IImeiOaidCallback callback;

        public OaidInvocationHandler(IImeiOaidCallback callback) {

            this.callback = callback;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {

            try {
                Class<?> idsupplier = Class.forName("com.bun.miitmdid.interfaces.IdSupplier");
                Method getOAID = idsupplier.getMethod("getOAID");
                // args[1] is expected to be the IdSupplier; args[0] is only logged, and a null
                // supplier ends the call without touching the map.
                if (args[1] == null) {
                    if (callback != null) {
                        callback.onfaild(getClass().getName() + " :获取oaid失败，idSupplier为空");
                    }
                    return null;
                }
                String oaid = (String) getOAID.invoke(args[1]);
                LogUtil.i(method.getName() + "1_0_23反射调用的获取结果是..." + args[0] + " oaid: " + oaid);
                // The fixed default is overwritten only by a non-empty OAID, and the map reaches
                // the callback only in that case.
                oaidResults.put("oaid", "0000000000000");
                if (!TextUtils.isEmpty(oaid)) {
                    oaidResults.put("oaid", oaid);
                    callback.onSucceed(getClass().getName() + " :获取oaid成功", oaidResults);
                } else {
                    callback.onfaild(getClass().getName() + " :获取oaid失败，oaid为空");
                }
            } catch (Throwable e) {
                // A failure here also blocks later getImeiOaid calls until init succeeds again.
                available = false;
                callback.onfaild(getClass().getName() + " 获取oaid失败动态代理函数报错");
            }
            // Every listener method handled here returns null.
            return null;
        }
    }
}
