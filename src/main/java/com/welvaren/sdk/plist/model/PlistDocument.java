package com.welvaren.sdk.plist.model;

/**
 * 解析得到的plist文档
 */
public class PlistDocument {

    private final PlistObject root;

    public PlistDocument(PlistObject root) {
        this.root = root;
    }

    public PlistObject getRoot() {
        return root;
    }
}
