/*
 * Receives share results from the share plugin and discards them, so no action follows a share.
 */
package com.sh.lycs;

import java.util.HashMap;

import fendebex.framework.enumtype.ShareResultCode;
import fendebex.framework.listener.ShareResultListener;

class MyShareResultListenter extends ShareResultListener {
    @Override
    public void onShareResult(ShareResultCode ret, String msg, HashMap<String, String> info) {
    }
}
