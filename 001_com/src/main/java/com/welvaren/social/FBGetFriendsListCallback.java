package com.welvaren.social;

import java.util.ArrayList;

/**
 * FB好友列表的结果
 */
public interface FBGetFriendsListCallback {
    void ongetListSuccess(ArrayList<?> friends);

    void ongetListError();
}
