package com.dorrolin.shihun.game;

import android.util.Log;

import java.lang.reflect.Field;

public class Utils {
    private static final String TAG = "Utils";

    /**
     * 根据 "R.<type>.<name>" 在给定的 R 类里查找资源 id
     * @param rClass  R 类, 例如 com.sh.lycs.R.class
     * @param element 资源名, 例如 "R.string.channel_id"
     * @return 资源 id, 找不到返回 0
     */
    public static int getResourceId(Class<?> rClass, String element) {
        try {
            String[] parts = element.split("\\.");
            String type = parts[parts.length - 2];
            String name = parts[parts.length - 1];
            for (Class<?> inner : rClass.getClasses()) {
                if (inner.getSimpleName().equals(type)) {
                    Field field = inner.getField(name);
                    return field.getInt(null);
                }
            }
            Log.e(TAG, "resource type not found: " + element);
        } catch (Exception e) {
            Log.e(TAG, "resource not found: " + element);
            e.printStackTrace();
        }
        return 0;
    }
}
