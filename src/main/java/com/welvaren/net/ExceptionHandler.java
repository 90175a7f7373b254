package com.welvaren.net;

/**
 * 工具类中的异常处理，统一交给ErrorReporter记录
 */
public class ExceptionHandler {

    public static void handle(Throwable e) {
        ErrorReporter.report(e);
    }
}
