package com.welvaren.sdk.base.login;

import android.content.Context;
import android.content.SharedPreferences;

import com.welvaren.sdk.base.account.UserInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 本地保存的登录帐号：上次登录的游客帐号(primary)、正式帐号(secondary)和登录过的帐号列表（最近的在最后）
 */
class UserStore {
    static final String KEY_PRIMARY_USER = "primary_user";
    static final String KEY_SECONDARY_USER = "secondary_user";
    private static final String PREFS_NAME = "login_users";
    private static final String KEY_USER_LIST = "user_list";

    private final SharedPreferences prefs;

    UserStore(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    ArrayList getUserList() {
        ArrayList<UserInfo> list = new ArrayList<UserInfo>();
        try {
            JSONArray array = new JSONArray(prefs.getString(KEY_USER_LIST, "[]"));
            for (int i = 0; i < array.length(); i++) {
                list.add(read(array.getJSONObject(i)));
            }
        } catch (Exception e) {
        }
        return list;
    }

    void saveUser(UserInfo user, String key) {
        if (user == null) {
            prefs.edit().remove(key).apply();
        } else {
            prefs.edit().putString(key, write(user).toString()).apply();
        }
    }

    UserInfo getUser(String key) {
        String json = prefs.getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            return read(new JSONObject(json));
        } catch (Exception e) {
            return null;
        }
    }

    /** 加入帐号列表，同名的旧记录被替换 */
    void addUser(UserInfo user) {
        ArrayList list = getUserList();
        remove(list, user.username);
        list.add(user);
        saveList(list);
    }

    void removeUser(String name) {
        ArrayList list = getUserList();
        remove(list, name);
        saveList(list);
    }

    void removeUser(UserInfo user) {
        removeUser(user.username);
    }

    /** 上次登录的帐号也放入帐号列表 */
    void syncUsers() {
        ArrayList list = getUserList();
        boolean changed = false;
        for (String key : new String[]{KEY_PRIMARY_USER, KEY_SECONDARY_USER}) {
            UserInfo user = getUser(key);
            if (user != null && UserListUtil.findByName(list, user.username) == null) {
                list.add(user);
                changed = true;
            }
        }
        if (changed) {
            saveList(list);
        }
    }

    UserInfo[] getSavedUsers() {
        ArrayList list = getUserList();
        return (UserInfo[]) list.toArray(new UserInfo[list.size()]);
    }

    /** 登出：清除该帐号的自动登录凭证 */
    void logoutUser(UserInfo user) {
        ArrayList list = getUserList();
        UserInfo saved = UserListUtil.findByName(list, user.username);
        if (saved != null) {
            saved.autoStr = "";
            saveList(list);
        }
    }

    private static void remove(ArrayList list, String name) {
        UserInfo old = UserListUtil.findByName(list, name);
        if (old != null) {
            list.remove(old);
        }
    }

    private void saveList(ArrayList list) {
        JSONArray array = new JSONArray();
        for (Object o : list) {
            array.put(write((UserInfo) o));
        }
        prefs.edit().putString(KEY_USER_LIST, array.toString()).apply();
    }

    private static JSONObject write(UserInfo user) {
        JSONObject json = user.toJson();
        try {
            json.put("user_type", user.userType);
            json.put("is_new_game_user", user.isNewGameUser);
        } catch (Exception e) {
        }
        return json;
    }

    private static UserInfo read(JSONObject json) {
        return UserInfo.fromJson(json);
    }
}
