package com.welvaren.sdk.base.login;

import com.welvaren.sdk.base.account.UserInfo;

import java.util.ArrayList;

class UserListUtil {
    /** 上次登录的正式帐号 */
    static String lastUserKey = UserStore.KEY_SECONDARY_USER;

    static UserInfo findByName(ArrayList list, String name) {
        if (list == null || name == null) {
            return null;
        }
        for (Object o : list) {
            UserInfo user = (UserInfo) o;
            if (name.equalsIgnoreCase(user.username)) {
                return user;
            }
        }
        return null;
    }
}
