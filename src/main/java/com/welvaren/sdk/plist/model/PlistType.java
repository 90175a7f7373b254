package com.welvaren.sdk.plist.model;

/**
 * plist节点类型
 */
public enum PlistType {
    DICT, ARRAY, STRING, INTEGER, REAL, BOOLEAN, DATE, DATA
}
