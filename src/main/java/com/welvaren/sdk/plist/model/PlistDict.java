package com.welvaren.sdk.plist.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * plist的dict节点，按出现顺序保存键值
 */
public class PlistDict extends PlistObject {

    private final Map<String, PlistObject> map;

    public PlistDict() {
        this(new LinkedHashMap<String, PlistObject>());
    }

    private PlistDict(Map<String, PlistObject> map) {
        super(PlistType.DICT, map);
        this.map = map;
    }

    public Map<String, PlistObject> getMap() {
        return map;
    }

    public PlistObject get(String key) {
        return map.get(key);
    }

    public void put(String key, PlistObject value) {
        map.put(key, value);
    }
}
