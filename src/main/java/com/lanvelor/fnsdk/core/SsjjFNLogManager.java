package com.lanvelor.fnsdk.core;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.lanvelor.common.bgp.http.HttpClient;
import com.lanvelor.common.bgp.http.HttpException;
import com.lanvelor.common.bgp.http.HttpRequest;
import com.lanvelor.fnsdk.core.listener.SsjjFNOrderListener;
import com.lanvelor.fnsdk.core.log2.FNLog2Manager;
import com.lanvelor.fnsdk.platform.FNConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * FN自己的日志(打开应用、登录前、登录完成、选服、创角、角色升级)和订单登记.
 * POST LOG_URL + "log.php" / "order.php", 参数带游戏id、平台id和FNLog2Manager的附加字段;
 * 服务器返回JSON, code 1为成功, 订单登记时带order_id.
 */
public class SsjjFNLogManager {

    /** FN日志服务器地址 */
    public static String LOG_URL = "http://fnlog.example/";

    private static SsjjFNLogManager sInstance;

    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private volatile String mPackageName = "";

    private SsjjFNLogManager() {
    }

    public static synchronized SsjjFNLogManager getInstance() {
        if (sInstance == null) {
            sInstance = new SsjjFNLogManager();
        }
        return sInstance;
    }

    public void logAppOpen(Activity activity) {
        mPackageName = activity.getPackageName();
        log("app_open", new HashMap<String, String>());
    }

    public void logBeforeLogin() {
        log("before_login", new HashMap<String, String>());
    }

    public void logLoginFinish(String uid) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);
        log("login_finish", params);
    }

    public void logSelectServer(String roleLevel, String uid, String userName, String serverId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("role_level", roleLevel);
        params.put("uid", uid);
        params.put("user_name", userName);
        params.put("server_id", serverId);
        log("select_server", params);
    }

    public void logCreateRole(String roleName, String uid, String serverId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("role_name", roleName);
        params.put("uid", uid);
        params.put("server_id", serverId);
        log("create_role", params);
    }

    public void logRoleLevel(String roleLevel, String uid, String serverId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("role_level", roleLevel);
        params.put("uid", uid);
        params.put("server_id", serverId);
        log("role_level", params);
    }

    /**
     * 向FN登记订单, 成功时在主线程回调Bundle "orderId"
     */
    public void getOrderId(String uid, String serverId, String price, String callbackInfo,
            final SsjjFNOrderListener listener) {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);
        params.put("server_id", serverId);
        params.put("price", price);
        params.put("callback_info", callbackInfo);
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String orderId = null;
                String error;
                try {
                    JSONObject json = new JSONObject(post("order.php", params));
                    if (json.optInt("code") == 1 && json.optString("order_id").length() > 0) {
                        orderId = json.optString("order_id");
                    }
                    error = "order fail: " + json.optString("msg");
                } catch (Exception e) {
                    error = "order fail: " + e.getMessage();
                }
                final String id = orderId;
                final String msg = error;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (id != null) {
                            Bundle value = new Bundle();
                            value.putString("orderId", id);
                            listener.onCompleted(value);
                        } else {
                            listener.onException(new SsjjFNException(msg));
                        }
                    }
                });
            }
        });
    }

    private void log(final String event, final Map<String, String> params) {
        params.put("event", event);
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    LogUtil.i("fn log " + event + ": " + post("log.php", params));
                } catch (HttpException e) {
                    LogUtil.e("fn log " + event + " fail: " + e.getMessage());
                }
            }
        });
    }

    private String post(String api, Map<String, String> params) throws HttpException {
        Map<String, String> body = new HashMap<String, String>(FNLog2Manager.getInstance().getExtData());
        body.putAll(params);
        body.put("gid", FNConfig.fn_gameId);
        body.put("pid", FNConfig.fn_platformId);
        body.put("ptag", FNConfig.fn_platformTag);
        body.put("pkg", mPackageName);
        body.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        HttpRequest request = new HttpRequest.Builder().setUrl(LOG_URL + api).setMethod("POST").build();
        request.params = body;
        return HttpClient.request(request).data;
    }
}
