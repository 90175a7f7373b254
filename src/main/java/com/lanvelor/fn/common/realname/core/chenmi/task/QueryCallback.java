/*
 * Handles the reply to queryServerTime. On success it parses the reply string and pushes the
 * server time and online time into the task. A failure is only logged and, unlike in
 * ReportCallback, leaves the failure count unchanged.
 */
package com.lanvelor.fn.common.realname.core.chenmi.task;

import com.lanvelor.fn.common.realname.IRealResultCallback;
import com.lanvelor.fn.common.realname.utils.DateUtil;
import com.lanvelor.fn.common.realname.utils.RealNameLogger;
import com.lanvelor.fn.common.realname.core.chenmi.model.ServerTimeResponse;

class QueryCallback implements IRealResultCallback {
    final ChenMiTask task;

    QueryCallback(ChenMiTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(int status, String msg, String api, Object resultData) {
        // resultData is cast to String, so a reply object of another type throws
        // ClassCastException.
        handleOnlineTime(status, msg, api, (String) resultData);
    }

    @Override
    public void onFail(int code, String msg) {
        RealNameLogger.logError("chenMiTask","查询统计时长接口失败：code" + code
                + ",msg:" + msg
                + ",ReportFailCount:" + task.reportFailCount);
    }

    public void handleOnlineTime(int code, String userData, String api, String responseData) {
        if ("record_online_time".equals(api)) {
            ServerTimeResponse serverTimeResponse = new ServerTimeResponse().parse(responseData);
            if (serverTimeResponse != null) {
                // This Long.valueOf is outside any try block, so a non-numeric server_time throws
                // here before the task is updated.
                RealNameLogger.logInfo("chenMiTask","查询服务器时间成功，刷新时间，" + DateUtil.formatDateTime(Long.valueOf(serverTimeResponse.getServerTime()))
                        + ",在线时间：" + serverTimeResponse.getOnlineTime());
                task.applyServerTime(serverTimeResponse.getServerTime());
                task.applyOnlineTime(serverTimeResponse.getOnlineTime(), task.maxPlayTime);
            }
        }
    }
}
