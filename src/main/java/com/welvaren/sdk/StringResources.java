package com.welvaren.sdk;

import android.content.Context;
import android.content.res.Resources;

import com.welvaren.net.WelvarenLanguage;

import java.util.HashMap;
import java.util.Map;

/**
 * 多语言文字：以繁体中文原文为键，返回当前语言的文字；没有对应译文时返回原文。
 * 译文表为字符串数组资源 welvaren_lang_&lt;语言目录&gt;（目录见WelvarenLanguage.getLanguageFileDir），
 * 每项为 "原文|译文"。
 */
public class StringResources {

    private static Context appContext;
    private static String loadedDir;
    private static Map<String, String> table = new HashMap<String, String>();

    /** 设置读取资源所用的Context，SDK初始化时调用 */
    public static synchronized void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        loadedDir = null;
    }

    public static String get(String text) {
        return localize(text);
    }

    public static String getString(String text) {
        return localize(text);
    }

    public static String getText(String text) {
        return localize(text);
    }

    public static String localize(String text) {
        if (text == null)
            return null;
        String value = currentTable().get(text);
        return value == null ? text : value;
    }

    private static synchronized Map<String, String> currentTable() {
        String dir = WelvarenLanguage.getLanguageFileDir();
        if (appContext != null && !dir.equals(loadedDir)) {
            table = new HashMap<String, String>();
            loadedDir = dir;
            Resources res = appContext.getResources();
            int id = res.getIdentifier("welvaren_lang_" + dir, "array", appContext.getPackageName());
            if (id != 0) {
                for (String item : res.getStringArray(id)) {
                    int sep = item.indexOf('|');
                    if (sep > 0)
                        table.put(item.substring(0, sep), item.substring(sep + 1));
                }
            }
        }
        return table;
    }
}
