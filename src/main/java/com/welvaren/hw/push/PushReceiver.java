/*
 * Receives the notification-click broadcasts and hands each one, with its Context and Intent, to a
 * PluginLoader that is created anew on every broadcast and invoked by method name and parameter
 * types.
 */
package com.welvaren.hw.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welvaren.net.DebugUtil;
import com.welvaren.net.PluginLoader;

public class PushReceiver extends BroadcastReceiver {

    private PluginLoader mPluginUtil = null;

    public PushReceiver() {
        DebugUtil.dev("sdk", "PushReceiver()");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        mPluginUtil = PluginLoader.create(context, this, 2);
        mPluginUtil.invoke("onReceive", new Class[] { Context.class, Intent.class }, context, intent);
    }

}
