package com.welvaren.sdk.base.network;

/**
 * 网络检测工具的设置与共享状态：检测的主机、对照主机，服务器下发的任务，各项检测的结果和流程标志
 */
public class ToolConfig {
    /** 检测的主机，对话框输入框的初始值 */
    public static String host = "";
    /** 对照检测的主机 */
    public static String googleHost = "google.com";

    // 服务器下发的当前任务
    public static String taskId = "";
    public static String taskType = "";
    public static String target = "";
    public static String targetPort = "";
    public static String startTime = "";
    public static String interval = "";
    public static String endTime = "";
    public static String times = "";

    // 检测结果：输出、丢包率、平均时间
    public static String pingOutput = "";
    public static String pingLoss = "";
    public static String pingAvg = "";
    public static String googlePingOutput = "";
    public static String googlePingLoss = "";
    public static String googlePingAvg = "";
    public static String tracerouteOutput = "";
    public static String tracerouteLoss = "";
    public static String tracerouteAvg = "";
    public static String googleTracerouteOutput = "";
    public static String googleTracerouteLoss = "";
    public static String googleTracerouteAvg = "";
    /** telnet结果："1"连通，"0"不通 */
    public static String telnetResult = "";
    public static String googleIp = "";

    // 两项检测都完成后只上报一次
    public static boolean pingDone = false;
    public static boolean googleDone = false;
    public static boolean pingFlowStarted = false;
    public static boolean telnetDone = false;
    public static boolean googleChecked = false;
    public static boolean flowStarted = false;
}
