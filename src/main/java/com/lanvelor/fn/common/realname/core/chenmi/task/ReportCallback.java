/*
 * Handles the reply to reportOnlineTime. A failure increments the task's reportFailCount, and
 * applyOnlineTime later converts each failure into 300 extra seconds. A parsed success first
 * reruns the cache check with the reply's server time, then updates the clock and the online time.
 */
package com.lanvelor.fn.common.realname.core.chenmi.task;

import com.lanvelor.fn.common.realname.IRealResultCallback;
import com.lanvelor.fn.common.realname.utils.DateUtil;
import com.lanvelor.fn.common.realname.utils.RealNameLogger;
import com.lanvelor.fn.common.realname.core.chenmi.model.ServerTimeResponse;

class ReportCallback implements IRealResultCallback {
    final ChenMiTask task;

    ReportCallback(ChenMiTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(int status, String msg, String api, Object resultData) {
        handleReport(status, msg, api, (String) resultData);
    }

    @Override
    public void onFail(int code, String msg) {
        // The count is only in memory here; saveState persists it on the next save.
        task.reportFailCount ++;
        RealNameLogger.logError("chenMiTask", "请求统计时长接口失败：code" + code
                + ",msg:" + msg
                + ",ReportFailCount:" + task.reportFailCount);
    }

    public void handleReport(int code, String userData, String api, String responseData) {
        if ("record_online_time".equals(api)){
            ServerTimeResponse serverTimeResponse = new ServerTimeResponse().parse(responseData);
            if (serverTimeResponse != null){
                RealNameLogger.logInfo("chenMiTask", "上传服务器成功，刷新时间，" + DateUtil.formatDateTime(Long.valueOf(serverTimeResponse.getServerTime())) + "," + serverTimeResponse.getOnlineTime());
                // For guest tasks this call dispatches to the override, which checks the multi-day
                // window rather than the calendar day.
                task.clearInvalidCache(task.context, task.playTimeConfig, Long.valueOf(serverTimeResponse.getServerTime() ), task.userKey);
                task.applyServerTime(serverTimeResponse.getServerTime());
                task.applyOnlineTime(serverTimeResponse.getOnlineTime(), task.maxPlayTime);
            }
        }
    }
}
