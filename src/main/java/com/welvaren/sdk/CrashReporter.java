package com.welvaren.sdk;

import com.welvaren.net.ErrorReporter;

/**
 * SDK内部异常记录，与com.welvaren.net.ErrorReporter为同一功能：report(Throwable)
 */
public class CrashReporter extends ErrorReporter {
}
