package com.lanvelor.fn.common.realname;

import java.util.Map;

/**
 * 实名制服务器接口的访问者.
 */
public interface IRealNameDataProvider {

    /**
     * 请求接口 api, 结果交给 callback (主线程).
     */
    void getData(String api, Map<String, String> params, IRealResultCallback callback);
}
