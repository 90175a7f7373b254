package com.welvaren.sdk.plist.model;

/**
 * plist节点：类型和值（STRING/DATE为String，INTEGER为Long，REAL为Double，BOOLEAN为Boolean，
 * DATA为byte[]，ARRAY为List&lt;PlistObject&gt;，DICT见PlistDict）
 */
public class PlistObject {

    private final PlistType type;
    private final Object value;

    public PlistObject(PlistType type, Object value) {
        this.type = type;
        this.value = value;
    }

    public PlistType getType() {
        return type;
    }

    public Object getValue() {
        return value;
    }
}
