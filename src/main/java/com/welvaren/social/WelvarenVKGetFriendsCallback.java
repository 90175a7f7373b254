package com.welvaren.social;

import org.json.JSONArray;

/**
 * VK好友列表的结果
 */
public interface WelvarenVKGetFriendsCallback {
    void onGetFriendsSuccess(JSONArray friends);

    void onFail(String msg);
}
