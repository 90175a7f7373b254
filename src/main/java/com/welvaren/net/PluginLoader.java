package com.welvaren.net;

import android.content.BroadcastReceiver;
import android.content.Context;

import com.welvaren.sdk.base.SdkHandleReceiver;

import java.lang.reflect.Method;

/**
 * 为宿主组件创建SDK中的代理实现，并按方法名调用它。
 * type 2：广播接收器，代理为SdkHandleReceiver。
 */
public class PluginLoader {

    public static final int TYPE_RECEIVER = 2;

    private final Object delegate;

    private PluginLoader(Object delegate) {
        this.delegate = delegate;
    }

    public static PluginLoader create(Context context, Object host, int type) {
        Object delegate = null;
        if (type == TYPE_RECEIVER) {
            delegate = new SdkHandleReceiver((BroadcastReceiver) host);
        }
        DebugUtil.dev("sdk", "PluginLoader.create type " + type + ": " + delegate);
        return new PluginLoader(delegate);
    }

    /**
     * 调用代理的方法
     * @return 方法的返回值；没有代理或调用失败时为null
     */
    public Object invoke(String method, Class[] types, Object... args) {
        if (delegate == null) {
            return null;
        }
        try {
            Method m = delegate.getClass().getMethod(method, types);
            return m.invoke(delegate, args);
        } catch (Exception e) {
            DebugUtil.dev("sdk", "PluginLoader.invoke " + method + " failed: " + e);
            return null;
        }
    }
}
