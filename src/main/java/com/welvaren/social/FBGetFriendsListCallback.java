package com.welvaren.social;

import java.util.ArrayList;

/**
 * FB好友列表的结果（FBFriend的列表）；没有对应平台帐号的好友时ongetListNull
 */
public interface FBGetFriendsListCallback {
    void ongetListSuccess(ArrayList<?> friends);

    void ongetListError();

    void ongetListNull();
}
