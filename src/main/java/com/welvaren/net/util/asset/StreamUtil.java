package com.welvaren.net.util.asset;

import java.io.Closeable;

/**
 * 流操作工具
 */
public class StreamUtil {

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
            }
        }
    }
}
