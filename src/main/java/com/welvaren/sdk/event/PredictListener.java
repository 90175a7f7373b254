/*
 * Handles completion of the Remote Config fetch that WelvarenFirebaseAnalytics starts. On success
 * it walks every activated key. For each key whose value reads as boolean true, it logs a Firebase
 * event named after the key with a "_result" suffix, through the analytics instance that started
 * the fetch. Events go out only when that instance's FirebaseAnalytics field is set, which its
 * init does before starting the fetch. A failed task does nothing, not even a log line.
 */
package com.welvaren.sdk.event;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;
import com.welvaren.sdk.log2.DebugLog;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

class PredictListener implements OnCompleteListener {

    /**
     * 远程获取的预测点（集合）
     */
    FirebaseRemoteConfig mPredictListenerRemoteConfig;
    /**
     * Its analytics field is read at send time for each key.
     */
    final WelvarenFirebaseAnalytics analytics;

    PredictListener(WelvarenFirebaseAnalytics analytics, FirebaseRemoteConfig mPredictListenerRemoteConfig) {
        this.analytics = analytics;
        this.mPredictListenerRemoteConfig = mPredictListenerRemoteConfig;
    }

    @Override
    public void onComplete(@NonNull Task task) {
        if (task.isSuccessful()) {
            //如果拉取到了新的预测点，就说明task.getResult() 会为true;
            DebugLog.logInfo("firebase", "Firebase Remote Config update:" + ((Boolean) task.getResult()).booleanValue());
            try {
                if (mPredictListenerRemoteConfig != null) {
                    Map<String, FirebaseRemoteConfigValue> map = mPredictListenerRemoteConfig.getAll();
                    if (map != null && map.size() > 0) {
                        Set<String> keys = map.keySet();
                        Iterator<String> iterator = keys.iterator();
                        while (iterator.hasNext()) {
                            // The try is per key: a value that can't be read as a boolean makes
                            // asBoolean throw, and the exception is caught here so the remaining
                            // keys are still checked.
                            try {
                                Object nextItem = iterator.next();
                                if (nextItem != null && nextItem instanceof String){
                                    String eventName = (String) nextItem;
                                    FirebaseRemoteConfigValue value = map.get(eventName);
                                    DebugLog.logInfo("firebase", "预测事件名：" + eventName);
                                    if (value != null) {
                                        boolean result = value.asBoolean();
                                        DebugLog.logInfo("firebase", "result:" + result);
                                        if (result) {
                                            Bundle params = new Bundle();
                                            // Example: a key vip_user set to true becomes the
                                            // event vip_user_result, sent with an empty Bundle;
                                            // keys that read false send nothing.
                                            String eventADD = eventName + "_result";
                                            if (analytics.analytics != null) {
                                                analytics.analytics.logEvent(eventADD, params);
                                                DebugLog.logInfo("firebase", "用户预测成功,发送预测成功事件：" + eventADD);
                                            }
                                        }
                                    } else {
                                        DebugLog.logInfo("firebase", "预测时间值为空");
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    // Reached only when the fetch succeeded but the config object passed to the
                    // constructor is null.
                    DebugLog.logDebug("firebase", "Firebase Remote Config Failed");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
