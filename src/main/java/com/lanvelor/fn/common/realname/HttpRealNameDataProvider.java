package com.lanvelor.fn.common.realname;

import android.os.Handler;
import android.os.Looper;

import com.lanvelor.common.bgp.http.HttpClient;
import com.lanvelor.common.bgp.http.HttpException;
import com.lanvelor.common.bgp.http.HttpRequest;
import com.lanvelor.common.bgp.http.PayInitCallback;
import com.lanvelor.fn.common.realname.core.RealNameConfig;
import com.lanvelor.fn.common.realname.utils.RealNameLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * 通过 HTTP 访问实名制服务器: POST RealNameConfig.serverUrl + api, 参数附带 uid.
 * 请求在子线程进行, 回调在主线程.
 */
public class HttpRealNameDataProvider implements IRealNameDataProvider {

    private final String uid;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public HttpRealNameDataProvider(String uid) {
        this.uid = uid;
    }

    @Override
    public void getData(final String api, final Map<String, String> params, final IRealResultCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> body = new HashMap<>();
                if (params != null) {
                    body.putAll(params);
                }
                body.put("uid", uid);
                try {
                    HttpRequest request = new HttpRequest.Builder()
                            .setUrl(RealNameConfig.getInstance().serverUrl + api)
                            .setMethod("POST")
                            .build();
                    request.params = body;
                    final PayInitCallback<String> response = HttpClient.request(request);
                    RealNameLogger.logInfo("==" + api + "==", response.data);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(response.httpCode, response.msg, api, response.data);
                        }
                    });
                } catch (final HttpException e) {
                    RealNameLogger.logError("==" + api + "== " + e.getMessage());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFail(-1, e.getMessage());
                        }
                    });
                }
            }
        }, "realname-" + api).start();
    }
}
