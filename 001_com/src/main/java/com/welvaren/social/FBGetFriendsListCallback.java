package com.welvaren.social;

import java.util.ArrayList;

/**
 * Facebook好友列表的结果，列表元素为FBFriend
 */
public interface FBGetFriendsListCallback {
    void ongetListSuccess(ArrayList list);

    void ongetListError();

    void ongetListNull();
}
