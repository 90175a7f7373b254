package com.welvaren.sdk.log2;

import com.welvaren.net.util.asset.StreamUtil;

import java.io.Closeable;

/**
 * 安静关闭流，同com.welvaren.net.util.asset.StreamUtil.closeQuietly
 */
public class IoUtils {

    public static void close(Closeable closeable) {
        StreamUtil.closeQuietly(closeable);
    }
}
