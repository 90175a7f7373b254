package com.welvaren.sdk.base.social;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.TabHost;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.share.FNShareItem;
import com.lanvelor.fnsdk.core.share.FNShareListener;
import com.lanvelor.fnsdk.platform.FNSpecailRU;
import com.lanvelor.fnsdk.share.vk.FNShareImpl;
import com.vk.sdk.VKSdk;
import com.vk.sdk.api.VKRequest;
import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.Welvaren;
import com.welvaren.sdk.base.account.DeviceInfo;
import com.welvaren.sdk.base.login.LoginTestAccess;
import com.welvaren.sdk.base.social.fb.FBVKShareDialog;
import com.welvaren.social.FBFriend;
import com.welvaren.social.FBGetFriendsListCallback;
import com.welvaren.social.FBLikeDoc;
import com.welvaren.social.FBShareDoc;
import com.welvaren.social.VKShareDoc;
import com.welvaren.social.VkJoinDoc;
import com.welvaren.social.WelvarenSocialCallback;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.server.GameServer;
import standin.server.SocialEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sharing, liking, inviting and friends, as FNSpecialAdapterHW, FNSpecailRU and FNShareImpl reach them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SocialTest.FrameworkTabHost.class, SocialTest.FrameworkTabSpec.class})
public class SocialTest {
    /** The framework's own TabHost (Robolectric's ShadowTabHost builds no tab content; the share dialog has tabs). */
    @Implements(TabHost.class)
    public static class FrameworkTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class FrameworkTabSpec {
    }

    static final String TOKEN = "0123456789abcdef0123456789abcdef";

    GameServer server;
    Activity activity;
    final List<String> results = new ArrayList<>();

    /** FNAdapterHW.init for the Russian region, then what a login leaves; no Facebook or VK sign-in yet. */
    @Before
    public void setUp() throws Exception {
        server = new GameServer();
        SocialEndpoints.register(server);
        server.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> cfg = new HashMap<>();
        cfg.put("isOpenExamineMode", false);
        cfg.put("domainType", 1);
        cfg.put("domainName", server.baseUrl());
        Welvaren.getInstance().initCfgParam(cfg);
        Welvaren.init(activity, "cid", "ckey", "", "7");
        Welvaren.getInstance().setSdkServer(activity, true);
        LoginTestAccess.login(DeviceInfo.getInstance(activity), "1001", TOKEN);
        AccessToken.setCurrentAccessToken(null);
        VKSdk.logout();
        GraphRequest.FRIENDS.clear();
        VKRequest.FRIENDS.clear();
    }

    @After
    public void tearDown() {
        server.stop();
        AccessToken.setCurrentAccessToken(null);
        VKSdk.logout();
    }

    /** hw_api_fbShowShareDialog: a FB and a VK share are each rewarded once a day. */
    @Test
    public void shareDialogRewardsEachShareOnceADay() {
        share(9001, "r1"); // FB Share: Facebook sign-in first
        assertEquals("0 fb_shared null", results.remove(0));
        waitFor(() -> SocialEndpoints.sharedAt(TOKEN, "s1", "r1", "fb_shared") > 0);

        share(9002, "r1"); // VK Share: VK sign-in first, then the share goes on
        assertEquals("0 vk_shared null", results.remove(0));
        waitFor(() -> SocialEndpoints.sharedAt(TOKEN, "s1", "r1", "vk_shared") > 0);

        share(9001, "r1");
        assertEquals("1 fb_shared 1", results.remove(0)); // shared, but no second reward today
    }

    /** Without the social server: the dialog opens on the local share record, which refuses a second reward. */
    @Test
    public void withoutTheServerTheLocalRecordRefusesASecondReward() {
        server.stop();
        share(9001, "r2");
        assertEquals("0 fb_shared null", results.remove(0));
        share(9001, "r2");
        assertEquals("1 fb_shared 1", results.remove(0));
    }

    /** FB like opens the fan page; hw_api_joinVKGroup joins the group, then opens it. */
    @Test
    public void likeOpensThePageAndJoiningVkAnswers() {
        Welvaren.getInstance().fbLike(activity, "1234", server.baseUrl() + "/like");
        assertEquals("fb://page/1234", shadowOf(activity).getNextStartedActivity().getDataString());

        SsjjFNParams params = new SsjjFNParams();
        params.put("hw_param_vk_group_id", "131673976");
        params.put("hw_param_vk_group_link", server.baseUrl() + "/club131673976");
        FNSpecailRU.joinVKGroup(activity, params, fnListener());
        assertEquals("1 success", results.remove(0));
        FNSpecailRU.joinVKGroup(activity, params, fnListener());
        assertEquals("1 already join", results.remove(0));

        params.put("hw_param_vk_group_id", "");
        FNSpecailRU.joinVKGroup(activity, params, fnListener());
        assertEquals("0 groupId is null", results.remove(0));
    }

    /** A FB game request and hw_api_inviteToVK answer through their callbacks. */
    @Test
    public void invitesAnswerThroughTheirCallbacks() throws Exception {
        Welvaren.getInstance().inviteFBfriends(activity, Arrays.asList("fb2"), "come", socialCallback());
        assertEquals("ok", results.remove(0));
        Welvaren.getInstance().inviteFBfriends(activity, Arrays.asList(""), "come", socialCallback());
        assertTrue(results.remove(0).startsWith("fail"));

        VKRequest.FRIENDS.add(vkFriend(7, "Ivan", false));
        SsjjFNParams params = new SsjjFNParams();
        params.put("hw_param_vk_friend_id", "7");
        FNSpecailRU.inviteToVK(activity, params, fnListener());
        assertTrue(results.remove(0).startsWith("0 ")); // not signed in to VK: the VK API refuses
        FNSpecailRU.getVKFriendWithUninstall(activity, null, fnListener()); // signs in to VK first
        assertEquals("1 [7 Ivan Petrov photo7]", results.remove(0));
        FNSpecailRU.inviteToVK(activity, params, fnListener());
        assertEquals("1 invite success", results.remove(0));
        params.put("hw_param_vk_friend_id", "8"); // not a friend
        FNSpecailRU.inviteToVK(activity, params, fnListener());
        assertTrue(results.remove(0).startsWith("0 "));
    }

    /** The FB and VK friends lists (FB players mapped to their accounts here) and a FB user's info. */
    @Test
    public void friendsListsReturnThroughTheirCallbacks() throws Exception {
        GraphRequest.FRIENDS.add(new JSONObject().put("id", "fb2").put("name", "Anna").put("installed", true));
        GraphRequest.FRIENDS.add(new JSONObject().put("id", "fb3").put("name", "Boris").put("installed", true));
        GraphRequest.FRIENDS.add(new JSONObject().put("id", "fb4").put("name", "Vera").put("installed", false));
        Welvaren.getInstance().getFBfriendsList(activity, friendsCallback());
        waitFor(() -> !results.isEmpty());
        assertEquals("[fb4 Vera null]", results.remove(0));

        Welvaren.getInstance().getFBfriendListWithAppInstall(activity, friendsCallback());
        waitFor(() -> !results.isEmpty());
        assertEquals("null", results.remove(0)); // no friend has an account here
        SocialEndpoints.mapFacebookUser("fb2", "2002", "anna");
        Welvaren.getInstance().getFBfriendListWithAppInstall(activity, friendsCallback());
        waitFor(() -> !results.isEmpty());
        assertEquals("[fb2 Anna 2002]", results.remove(0));
        Welvaren.getInstance().getFBUserInfo(activity, "fb2",
                (code, msg, data) -> results.add(code + " " + data.get("userInfo")));
        waitFor(() -> !results.isEmpty());
        assertTrue(results.remove(0).matches("0 \\{.*\"id\":\"fb2\".*\"name\":\"Anna\".*"));

        VKRequest.FRIENDS.add(vkFriend(7, "Ivan", true));
        VKRequest.FRIENDS.add(vkFriend(9, "Olga", false));
        FNSpecailRU.getVKFriendWithInstall(activity, null, fnListener());
        assertEquals("1 [7 Ivan Petrov photo7]", results.remove(0));
        FNSpecailRU.getVKFriendWithUninstall(activity, null, fnListener());
        assertEquals("1 [9 Olga Petrov photo9]", results.remove(0));
    }

    /** FN share: FNShareImpl's VK channel shares a local picture to its listener. */
    @Test
    public void fnVkShareReachesItsListener() throws Exception {
        File picture = new File(activity.getCacheDir(), "share.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        FNShareImpl vk = new FNShareImpl();
        vk.init(activity);
        FNShareItem item = new FNShareItem();
        item.link = "https://game.example/";
        item.title = "title";
        item.desc = "desc";
        item.imagePath = picture.getPath();
        FNShareListener listener = new FNShareListener() {
            public void onSucceed(FNShareItem shared) {
                results.add("ok");
            }

            public void onFail(FNShareItem shared, String msg) {
                results.add(msg);
            }
        };
        vk.share(activity, FNShareImpl.TO_moments, item, listener);
        assertEquals("ok", results.remove(0));

        item.imagePath = new File(activity.getCacheDir(), "none.png").getPath();
        vk.share(activity, FNShareImpl.TO_moments, item, listener);
        assertEquals("Not found local Image file!", results.remove(0));
    }

    /** FNSpecialAdapterHW.showShareAndLike with the new SDK form, then a click on the dialog's share button. */
    void share(int button, String roleId) {
        Dialog before = ShadowDialog.getLatestDialog();
        FBShareDoc fbDoc = new FBShareDoc();
        fbDoc.link = "https://game.example/share";
        fbDoc.imageUrl = "";
        VKShareDoc vkDoc = new VKShareDoc("https://game.example/vk", "title", "", "desc");
        Welvaren.getInstance().showShareDialog(activity, fbDoc, new FBLikeDoc("1234", ""), new VkJoinDoc(null, ""), vkDoc,
                roleId, "s1", new SsjjHaiWaiListener() {
                    public void onCallback(int state, String msg, com.welvaren.net.SsjjHaiWaiParams data) {
                        results.add(state + " " + data.get("type_shared") + " " + data.get("msg"));
                    }
                });
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof FBVKShareDialog);
        dialog.findViewById(button).performClick();
        waitFor(() -> !results.isEmpty());
    }

    SsjjFNListener fnListener() {
        return (code, msg, data) -> {
            List<String> friends = new ArrayList<>();
            Object list = data.getObj("hw_param_friendlist");
            if (list != null) {
                for (SsjjFNParams friend : (List<SsjjFNParams>) list) {
                    friends.add(friend.get("hw_param_vk_user_id") + " " + friend.get("hw_param_vk_user_name") + " "
                            + friend.get("hw_param_vk_user_photo"));
                }
            }
            results.add(code + " " + (list == null ? msg : friends.toString()));
        };
    }

    WelvarenSocialCallback socialCallback() {
        return new WelvarenSocialCallback() {
            public void onSuccess() {
                results.add("ok");
            }

            public void onFail(String msg) {
                results.add("fail " + msg);
            }
        };
    }

    FBGetFriendsListCallback friendsCallback() {
        return new FBGetFriendsListCallback() {
            public void ongetListSuccess(ArrayList<?> list) {
                List<String> friends = new ArrayList<>();
                for (Object o : list) {
                    FBFriend friend = (FBFriend) o;
                    friends.add(friend.id + " " + friend.fbName + " " + friend.userId);
                }
                results.add(friends.toString());
            }

            public void ongetListError() {
                results.add("error");
            }

            public void ongetListNull() {
                results.add("null");
            }
        };
    }

    static JSONObject vkFriend(int id, String name, boolean installed) throws Exception {
        return new JSONObject().put("id", id).put("first_name", name).put("last_name", "Petrov")
                .put("photo_100", "photo" + id).put("installed", installed);
    }

    /** Runs the main looper until the condition holds (answers of the server stand-in arrive there). */
    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
