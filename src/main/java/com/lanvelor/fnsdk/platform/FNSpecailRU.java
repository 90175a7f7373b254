package com.lanvelor.fnsdk.platform;

import android.app.Activity;

import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.base.social.vk.VKInvite;
import com.welvaren.social.WelvarenSocialCallback;
import com.welvaren.social.WelvarenVKGetFriendsCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 俄语区（VK）的特殊接口：加入VK小组、邀请VK好友、VK好友列表
 */
public class FNSpecailRU {

    /** 加入VK小组：hw_param_vk_group_id、hw_param_vk_group_link */
    public static void joinVKGroup(Activity activity, SsjjFNParams params, final SsjjFNListener listener) {
        Integer groupId = null;
        try {
            groupId = Integer.valueOf(params.get("hw_param_vk_group_id"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        VKInvite.getInstance().joinGroup(activity, groupId, params.get("hw_param_vk_group_link"), new SsjjHaiWaiListener() {
            @Override
            public void onCallback(int code, String msg, SsjjHaiWaiParams data) {
                if (listener != null) {
                    // 0 加入成功，1 已经加入
                    listener.onCallback(code == 0 || code == 1 ? 1 : 0, msg, new SsjjFNParams());
                }
            }
        });
    }

    /** 邀请VK好友：hw_param_vk_friend_id */
    public static void inviteToVK(Activity activity, SsjjFNParams params, final SsjjFNListener listener) {
        Integer friendId = null;
        try {
            friendId = Integer.valueOf(params.get("hw_param_vk_friend_id"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        VKInvite.getInstance().invite(activity, friendId, new WelvarenSocialCallback() {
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

    public static void getVKFriendWithUninstall(Activity activity, SsjjFNParams params, SsjjFNListener listener) {
        VKInvite.getInstance().getFriendsUnInstall(activity, new FriendsCallback(listener));
    }

    public static void getVKFriendWithInstall(Activity activity, SsjjFNParams params, SsjjFNListener listener) {
        VKInvite.getInstance().getFriendsInstall(activity, new FriendsCallback(listener));
    }

    /** VK好友列表 -> hw_param_friendlist：SsjjFNParams{hw_param_vk_user_id, _name, _photo}的列表 */
    private static class FriendsCallback implements WelvarenVKGetFriendsCallback {
        private final SsjjFNListener listener;

        FriendsCallback(SsjjFNListener listener) {
            this.listener = listener;
        }

        @Override
        public void onGetFriendsSuccess(JSONArray friends) {
            ArrayList<SsjjFNParams> list = new ArrayList<SsjjFNParams>();
            for (int i = 0; i < friends.length(); i++) {
                JSONObject friend = friends.optJSONObject(i);
                SsjjFNParams item = new SsjjFNParams();
                item.put("hw_param_vk_user_id", friend.optString("id"));
                item.put("hw_param_vk_user_name", friend.optString("name"));
                item.put("hw_param_vk_user_photo", friend.optString("photo"));
                list.add(item);
            }
            SsjjFNParams data = new SsjjFNParams();
            data.putObj("hw_param_friendlist", list);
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
