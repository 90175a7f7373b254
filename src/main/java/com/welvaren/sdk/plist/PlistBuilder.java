package com.welvaren.sdk.plist;

import com.welvaren.sdk.plist.model.PlistDict;
import com.welvaren.sdk.plist.model.PlistDocument;
import com.welvaren.sdk.plist.model.PlistObject;
import com.welvaren.sdk.plist.model.PlistType;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 接收PlistParser的解析事件，构建PlistDocument
 */
public class PlistBuilder {

    /** 正在构建的容器：PlistDict 或 List&lt;PlistObject&gt; */
    private final LinkedList<Object> containers = new LinkedList<Object>();
    /** 与containers对应，dict中等待值的键 */
    private final LinkedList<String> pendingKeys = new LinkedList<String>();
    private PlistDocument document;

    public PlistDocument getDocument() {
        return document;
    }

    void startDocument() {
        containers.clear();
        pendingKeys.clear();
        document = null;
    }

    void startDict() {
        containers.push(new PlistDict());
        pendingKeys.push(null);
    }

    void endDict() {
        pendingKeys.pop();
        add((PlistDict) containers.pop());
    }

    void startArray() {
        containers.push(new ArrayList<PlistObject>());
        pendingKeys.push(null);
    }

    @SuppressWarnings("unchecked")
    void endArray() {
        pendingKeys.pop();
        add(new PlistObject(PlistType.ARRAY, (List<PlistObject>) containers.pop()));
    }

    void key(String key) {
        pendingKeys.set(0, key);
    }

    void value(PlistType type, Object value) {
        add(new PlistObject(type, value));
    }

    @SuppressWarnings("unchecked")
    private void add(PlistObject obj) {
        if (containers.isEmpty()) {
            document = new PlistDocument(obj);
            return;
        }
        Object parent = containers.peek();
        if (parent instanceof PlistDict) {
            String key = pendingKeys.peek();
            if (key == null)
                throw new IllegalStateException("plist dict value without key");
            ((PlistDict) parent).put(key, obj);
            pendingKeys.set(0, null);
        } else {
            ((List<PlistObject>) parent).add(obj);
        }
    }
}
