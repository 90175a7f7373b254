package com.welvaren.sdk.base.network;

/**
 * 网络检测的参数和进行中的状态、结果
 */
class ToolConfig {
    /** 检测的主机 */
    static String host = "";

    static String pingCount = "4";
    static String pingSize = "64";
    static String pingInterval = "1";
    static String pingTimeout = "10";
    static String pingTtl = "64";
    static String pingDelay = "0";
    static String traceMaxHops = "30";
    static String traceTimeout = "5";
    static String traceQueries = "1";
    static String traceSize = "64";
    static String traceWait = "1";
    static String traceDelay = "0";
    static String telnetTimeout = "5";
    static String telnetRetries = "1";

    static boolean pingHostRunning = false;
    static boolean pingGoogleRunning = false;
    static boolean pingDone = false;
    static boolean pingFlowStarted = false;
    static boolean googleDone = false;
    static boolean googleChecked = false;
    static boolean tracerouteReady = false;
    static boolean tracerouteStarted = false;
    static boolean telnetRunning = false;
    static boolean telnetSucceeded = false;
    static boolean telnetGoogleDone = false;
    static boolean telnetDone = false;
    static boolean flowReady = false;
    static boolean flowStarted = false;

    static String googleIp = "";
    static String pingOutput = "";
    static String pingLoss = "";
    static String pingAvg = "";
    static String googlePingOutput = "";
    static String googlePingLoss = "";
    static String googlePingAvg = "";
    static String tracerouteOutput = "";
    static String tracerouteLoss = "";
    static String tracerouteAvg = "";
    static String googleTracerouteOutput = "";
    static String googleTracerouteLoss = "";
    static String googleTracerouteAvg = "";
    static String telnetResult = "";

    /** 服务器下发的检测任务 */
    static String taskId = "";
    static String taskType = "";
    static String target = "";
    static String targetPort = "";
    static String startTime = "";
    static String interval = "";
    static String endTime = "";
    static String times = "";
}
