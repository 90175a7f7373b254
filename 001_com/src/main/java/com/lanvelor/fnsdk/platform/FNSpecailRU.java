package com.lanvelor.fnsdk.platform;

import android.app.Activity;
import android.text.TextUtils;

import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.net.Welvaren;
import com.welvaren.social.WelvarenSocialCallback;
import com.welvaren.social.WelvarenVKGetFriendsCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 俄语区VK接口: 加入VK群组、邀请VK好友、获取VK好友列表. 回调 1 成功, 0 失败
 */
public class FNSpecailRU {

    /** hw_param_vk_group_id, hw_param_vk_group_link; 已是成员时打开群组 */
    public static void joinVKGroup(Activity activity, SsjjFNParams params, final SsjjFNListener listener) {
        Welvaren.getInstance().joinVKGroup(activity, toInteger(params.get("hw_param_vk_group_id")),
                params.get("hw_param_vk_group_link"), new SsjjHaiWaiListener() {
                    @Override
                    public void onCallback(int code, String msg, SsjjHaiWaiParams data) {
                        if (listener != null) {
                            listener.onCallback(code == 0 || code == 1 ? 1 : 0, msg, new SsjjFNParams());
                        }
                    }
                });
    }

    /** hw_param_vk_friend_id */
    public static void inviteToVK(Activity activity, SsjjFNParams params, final SsjjFNListener listener) {
        Welvaren.getInstance().inviteToVK(activity, toInteger(params.get("hw_param_vk_friend_id")),
                new WelvarenSocialCallback() {
                    @Override
                    public void onSuccess() {
                        if (listener != null) {
                            listener.onCallback(1, "invite success", new SsjjFNParams());
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        if (listener != null) {
                            listener.onCallback(0, msg, new SsjjFNParams());
                        }
                    }
                });
    }

    /** 未安装游戏的VK好友: hw_param_friendlist */
    public static void getVKFriendWithUninstall(Activity activity, SsjjFNParams params, SsjjFNListener listener) {
        Welvaren.getInstance().getVKFriendWithUninstall(activity, new FriendsCallback(listener));
    }

    /** 已安装游戏的VK好友: hw_param_friendlist */
    public static void getVKFriendWithInstall(Activity activity, SsjjFNParams params, SsjjFNListener listener) {
        Welvaren.getInstance().getVKFriendWithInstall(activity, new FriendsCallback(listener));
    }

    private static Integer toInteger(String value) {
        return TextUtils.isEmpty(value) ? null : Integer.valueOf(value.trim());
    }

    /** 好友列表: ArrayList<SsjjFNParams>{hw_param_vk_user_id, hw_param_vk_user_name, hw_param_vk_user_photo} */
    private static class FriendsCallback implements WelvarenVKGetFriendsCallback {
        private final SsjjFNListener listener;

        FriendsCallback(SsjjFNListener listener) {
            this.listener = listener;
        }

        @Override
        public void onGetFriendsSuccess(JSONArray friends) {
            ArrayList<SsjjFNParams> friendList = new ArrayList<SsjjFNParams>();
            for (int i = 0; i < friends.length(); i++) {
                JSONObject friend = friends.optJSONObject(i);
                SsjjFNParams item = new SsjjFNParams();
                item.put("hw_param_vk_user_id", friend.optString("id"));
                item.put("hw_param_vk_user_name", friend.optString("name"));
                item.put("hw_param_vk_user_photo", friend.optString("photo"));
                friendList.add(item);
            }
            SsjjFNParams data = new SsjjFNParams();
            data.putObj("hw_param_friendlist", friendList);
            if (listener != null) {
                listener.onCallback(1, "", data);
            }
        }

        @Override
        public void onFail(String msg) {
            if (listener != null) {
                listener.onCallback(0, msg, new SsjjFNParams());
            }
        }
    }
}
