package com.lanvelor.fnsdk.core;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * FN接口的参数: 字符串参数 + 对象参数
 */
public class SsjjFNParams {
    private Map<String, String> stringParams = new LinkedHashMap<String, String>();
    private Map<String, Object> objParams = new LinkedHashMap<String, Object>();

    public SsjjFNParams() {
    }

    public void put(String key, String value) {
        stringParams.put(key, value);
    }

    public void putObj(String key, Object value) {
        objParams.put(key, value);
    }

    public String get(String key) {
        return stringParams.get(key);
    }

    public int get(String key, int defValue) {
        String value = stringParams.get(key);
        if (value != null) {
            try {
                return Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                return defValue;
            }
        }
        Object obj = objParams.get(key);
        if (obj instanceof Number) {
            return ((Number) obj).intValue();
        }
        return defValue;
    }

    public Object getObj(String key) {
        return objParams.get(key);
    }

    public String toJson() {
        JSONObject json = new JSONObject();
        for (String k : stringParams.keySet()) {
            try {
                json.put(k, stringParams.get(k));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json.toString();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("=== SsjjFNParams ===");
        for (String k : stringParams.keySet()) {
            sb.append("\n").append(k).append(" = ").append(stringParams.get(k));
        }
        for (String k : objParams.keySet()) {
            sb.append("\n").append(k).append(" = ").append("" + objParams.get(k));
        }
        return sb.toString();
    }
}
