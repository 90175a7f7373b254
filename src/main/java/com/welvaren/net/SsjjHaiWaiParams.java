/*
 * Serializable parameter bag holding string values and object values in two insertion-ordered
 * maps, which can be copied, cleared, filled from a flat JSON object and printed. The copy
 * constructor, copyFrom and clone merge both maps entry by entry, so object values are shared with
 * the source rather than duplicated. toString prints a header, the public fields when the instance
 * is a subclass, then each non-empty map.
 */
package com.welvaren.net;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SsjjHaiWaiParams implements Serializable{
    private Map<String, String> stringParams = new LinkedHashMap<String, String>();
    private Map<String, Object> objParams = new LinkedHashMap<String, Object>();

    public SsjjHaiWaiParams() {

    }


    public SsjjHaiWaiParams(SsjjHaiWaiParams params) {
        this.stringParams.putAll(params.stringParams);
        this.objParams.putAll(params.objParams);
    }

    /**
     * Lists every public field, inherited ones included, as name = value lines; a field whose read
     * throws is skipped, and a null value prints as null.
     */
    private String describeFields() {
        StringBuilder sb = new StringBuilder(1024);
        Field[] fields = getClass().getFields();
        if (fields != null) {
            for (Field f : fields) {
                String value = null;
                try {
                    value = "" + f.get(this);
                } catch (Exception e) {
                }
                if (value != null) {
                    sb.append(f.getName());
                    sb.append(" = ");
                    sb.append(value);
                    sb.append("\n");
                }

            }

        }
        return sb.toString();
    }

    /**
     * A null map gives null, an empty one gives [], and otherwise there is one key = value line
     * per entry in insertion order.
     */
    private String mapToString(Map<String, ?> map) {
        if (map == null) {
            return "null";
        }

        if (map.size() == 0) {
            return "[]";
        }

        StringBuilder sb = new StringBuilder(1024);
        for (String k : map.keySet()) {
            sb.append(k).append(" = ").append("" + map.get(k)).append("\n");
        }

        return sb.toString();
    }

    protected void copyFrom(SsjjHaiWaiParams p) {
        stringParams.putAll(p.stringParams);
        objParams.putAll(p.objParams);
    }

    public void add(String key, String value) {
        stringParams.put(key, value);
    }

    public void addObj(String key, Object value) {
        objParams.put(key, value);
    }


    public void clear() {
        stringParams.clear();
        objParams.clear();
    }

    @Override
    public SsjjHaiWaiParams clone() {
        // Builds a new base instance rather than calling super.clone, so a subclass yields a plain
        // SsjjHaiWaiParams without its own fields.
        SsjjHaiWaiParams params = new SsjjHaiWaiParams();
        params.copyFrom(this);
        return params;
    }

    public String get(String key) {
        return stringParams.get(key);
    }

    public Object getObj(String key) {
        return objParams.get(key);
    }

    /**
     * Returns a new list, so later changes to the params do not alter it.
     */
    public List<String> keys() {
        List<String> ls = new ArrayList<String>();
        ls.addAll(stringParams.keySet());
        return ls;
    }

    public List<String> objKeys() {
        List<String> ls = new ArrayList<String>();
        ls.addAll(objParams.keySet());
        return ls;
    }

    /**
     * Ignores this instance and returns a new one holding every top-level key as a string; if
     * parsing throws, the error is printed and the entries added so far are returned, so text that
     * is not JSON gives empty params.
     */
    public SsjjHaiWaiParams parse(String json){
        SsjjHaiWaiParams params = new SsjjHaiWaiParams();

        try{
            JSONObject jo = new JSONObject(json);
            Iterator<String> it =  jo.keys();
            while (it.hasNext()){
                String key = it.next();
                params.add(key, jo.getString(key));
            }

        }catch (JSONException e){
            e.printStackTrace();
        }

        return params;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(1024);
        sb.append("=== ").append(getClass().getSimpleName()).append(" ===");
        if (getClass() != SsjjHaiWaiParams.class) {
            sb.append("\n");
            sb.append(describeFields());
        }

        if (stringParams.size() > 0) {
            sb.append("\n");
            sb.append(mapToString(stringParams));
        }
        if (objParams.size() > 0) {
            sb.append("\n");
            sb.append(mapToString(objParams));
        }

        return sb.toString();
    }
}
