/*
 * Receives Firebase data messages and turns those carrying trigger_operation into status-bar
 * notifications through NotificationHelper. The app's own icon is found by scanning the installed
 * packages. The message then becomes an open-url notification when trigger_operation is open_url,
 * or an open-app notification for any other value.
 */
package com.welvaren.hw.push;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.List;
import java.util.Map;

public class MyFcmListenerService extends FirebaseMessagingService {

    /**
     * Returns the icon resource id of the installed package whose name equals paramString,
     * ignoring case, or 0 when the package list is empty or no package matches.
     */
    public static int getPackageIcon(Context paramContext, String paramString) {
        int pkgIcon = 0;
        List<PackageInfo> list = paramContext.getPackageManager().getInstalledPackages(0);
        if (list == null || list.size() < 1) {
            return pkgIcon;
        }
        for (int i = 0; i < list.size(); i++) {
            PackageInfo info = list.get(i);
            if (info.packageName.equalsIgnoreCase(paramString)) {
                pkgIcon = info.applicationInfo.icon;
                return pkgIcon;
            }
        }
        return pkgIcon;
    }


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map data = remoteMessage.getData();
        Log.i("InfoManager", "onMessageReceived");
        Log.i("sdk log", "data:" + data.toString());
        // Messages without trigger_operation are only logged; with it, title, description and
        // message_id are read as well, and url too for open_url.
        if(data.containsKey("trigger_operation")){
            String title = data.get("title").toString();
            String body = data.get("description").toString();
            String message_id = data.get("message_id").toString();
            String trigger_operation = data.get("trigger_operation").toString();
            Log.i("InfoManager", "messageId:" + message_id);
            int icon = getPackageIcon(getApplicationContext(), getPackageName());
            if("open_url".equals(trigger_operation)){
                String uri = data.get("url").toString();
                NotificationHelper.getInstance().sendOpenUrlNotification(getApplicationContext(), message_id, icon, title, body, uri, getPackageName());
            }else{
                NotificationHelper.getInstance().sendOpenAppNotification(getApplicationContext(), message_id, icon, title, body, getPackageName());
            }
        }

    }

}
