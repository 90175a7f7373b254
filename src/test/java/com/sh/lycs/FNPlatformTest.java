package com.sh.lycs;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrolin.shihun.game.ChannelPlatformConstant;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.dorrolin.shihun.game.GameApp;
import com.dorrolin.shihun.game.JniProxy;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.lanvelor.fnsdk.core.SsjjFNSpecial;
import com.welvaren.net.Welvaren;
import com.welvaren.sdk.base.account.DeviceInfo;
import com.welvaren.sdk.base.login.LoginReset;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import fendebex.framework.enumtype.PayResultCode;
import fendebex.framework.protocol.OnlySDKIAP;
import standin.server.FnEndpoints;
import standin.server.GameServer;
import standin.server.UpdateEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The FN platform adapter joins the welvaren SDK to the running game. The game is started as the program
 * starts it (the SDK's init callback included, RunningGame); each job is then called as the engine calls JniProxy.
 */
@RunWith(RobolectricTestRunner.class)
public class FNPlatformTest {
    private GameServer update;

    @Before
    public void startGame() throws Exception {
        update = UpdateEndpoints.register(new GameServer(UpdateEndpoints.PORT)).start();
        RunningGame.ensure();
    }

    @After
    public void stop() {
        if (ShadowDialog.getLatestDialog() != null) {
            ShadowDialog.getLatestDialog().dismiss();
        }
        LoginReset.reset();
        GraphRequest.FRIENDS.clear();
        AccessToken.setCurrentAccessToken(null);
        shadowOf(Looper.getMainLooper()).idle();
        update.stop();
    }

    /** Runs the call on the GameThread, as the engine makes its calls. */
    private static void fromEngine(Runnable call) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        GameApp.mView.gameThreadQueueEvent(() -> {
            call.run();
            done.countDown();
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    /**
     * Login from the engine: a new player is logged in as a guest at once, a known one automatically; after a
     * logout the login page asks, and the player registers. Answers the session the engine reads.
     */
    private static JSONObject login() throws Exception {
        JniProxy.loginStatus = ChannelPlatformConstant.LOGIN_STATUS_LOGOUT;
        fromEngine(() -> JniProxy.login(""));
        RunningGame.until("onLogined or the login page", () -> JniProxy.loginStatus == ChannelPlatformConstant.LOGIN_STATUS_SUCCESS
                || ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "註冊帳號") != null);
        if (JniProxy.loginStatus != ChannelPlatformConstant.LOGIN_STATUS_SUCCESS) {
            register(ShadowDialog.getLatestDialog(), "p" + System.nanoTime() + "@example.com");
        }
        RunningGame.until("onLogined", () -> JniProxy.loginStatus == ChannelPlatformConstant.LOGIN_STATUS_SUCCESS);
        return new JSONObject(JniProxy.getSessionId());
    }

    private static void register(Dialog dialog, String name) {
        click(dialog, "註冊帳號");
        List<EditText> inputs = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), inputs);
        inputs.get(0).setText(name);
        inputs.get(1).setText("secret9");
        click(dialog, "註冊");
    }

    private static List<String> events() {
        List<String> events = new ArrayList<>();
        for (Map<String, String> log : FnEndpoints.LOGS) {
            events.add(log.get("event") + " " + log.get("uid"));
        }
        return events;
    }

    private static TextView find(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void click(Dialog dialog, String text) {
        RunningGame.until(text, () -> find(dialog.getWindow().getDecorView(), text) != null);
        find(dialog.getWindow().getDecorView(), text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loginReachesOnLoginedWithTheSession() throws Exception {
        JSONObject session = login();

        assertEquals(JniProxy.getUserID(), session.getString("suid"));
        assertFalse(session.getString("username").isEmpty());
        assertFalse(session.getString("signStr").isEmpty());
        assertEquals("SERVER_KEY_PLACEHOLDER", session.getString("serverkey"));
        assertEquals("1", session.getString("fngid"));
        assertTrue(JniProxy.isLogined());
        RunningGame.until("FN login logs", () -> events().contains("login_finish " + JniProxy.getUserID()));
        assertTrue(events().toString(), events().contains("before_login null"));
    }

    @Test
    public void switchAccountLogsInAnotherAccount() throws Exception {
        String guest = login().getString("suid");
        JniProxy.loginStatus = ChannelPlatformConstant.LOGIN_STATUS_LOGOUT;

        fromEngine(JniProxy::changeAccount);
        Dialog dialog = RunningGame.until("switch dialog", () -> ShadowDialog.getLatestDialog());
        click(dialog, "其他帳號登入");
        register(dialog, "fn2@example.com");

        RunningGame.until("onLogined", () -> JniProxy.loginStatus == ChannelPlatformConstant.LOGIN_STATUS_SUCCESS);
        assertNotEquals(guest, JniProxy.getUserID());
        assertEquals("fn2@example.com", new JSONObject(JniProxy.getSessionId()).getString("username"));
    }

    private static void collect(View v, List<EditText> into) {
        if (v instanceof EditText && v.isShown()) {
            into.add((EditText) v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), into);
        }
    }

    @Test
    public void logoutEndsTheSdkSession() throws Exception {
        login();

        SsjjFNSDK.getInstance().logout(GameApp.getApp()); // PluginUser's logout where switching is not offered

        assertFalse(Welvaren.getInstance().isLogin());
        fromEngine(() -> JniProxy.login(""));
        RunningGame.until("the login page asks", () -> ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "註冊帳號") != null);
    }

    @Test
    public void purchaseOpensTheRechargeDialogAndItsResultReachesMyPayResuleListener() throws Exception {
        login();
        OnlySDKIAP iap = ChannelPlatformInterfaceImpl.m_agentSDK.getIAPPlugin();
        assertTrue(iap.getPayResultListener() instanceof MyPayResuleListener);
        List<PayResultCode> results = new ArrayList<>();
        iap.setResultListener(new MyPayResuleListener() {
            @Override
            public void onPayResult(PayResultCode ret, String msg, java.util.HashMap<String, String> info) {
                results.add(ret);
                super.onPayResult(ret, msg, info);
            }
        });

        fromEngine(() -> JniProxy.purchase("order7", 3, "gems", 1, 150f, 9, "", "sku_150", "r1", "10", 5));
        RunningGame.until("FN order", () -> FnEndpoints.ORDERS.stream().anyMatch(o -> "order7".equals(o.get("callback_info"))
                && "150".equals(o.get("price")) && "9".equals(o.get("server_id")) && JniProxy.getUserID().equals(o.get("uid"))));
        RunningGame.until("recharge dialog", () -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Google Wallet") != null);
        click(ShadowDialog.getLatestDialog(), "Google Wallet"); // the billing stand-in: no Play service, unpaid

        RunningGame.until("pay result", () -> !results.isEmpty());
        assertEquals(PayResultCode.kPayFail, results.get(0));
    }

    @Test
    public void roleServerAndLevelLogsReachTheServer() throws Exception {
        login();
        String uid = JniProxy.getUserID();
        RunningGame.until("login log", () -> events().contains("login_finish " + uid));
        FnEndpoints.LOGS.clear();

        fromEngine(() -> JniProxy.submitExtendDataToSDK(77, "roleA", 5, 9, "S9")); // entering the world
        fromEngine(() -> JniProxy.submitExtendDataToSDK(77, "roleA", 5, 9, "S9")); // the same again: no log
        fromEngine(() -> JniProxy.submitExtendDataToSDK(77, "roleA", 6, 9, "S9")); // a level up

        RunningGame.until("role level log", () -> events().contains("role_level " + uid));
        assertEquals(events().toString(), 2, FnEndpoints.LOGS.size());
        Map<String, String> select = FnEndpoints.LOGS.get(0);
        assertEquals("select_server", select.get("event"));
        assertEquals("9", select.get("server_id"));
        assertEquals("5", select.get("role_level"));
        assertEquals("6", FnEndpoints.LOGS.get(1).get("role_level"));
    }

    @Test
    public void specialApisAnswerThroughTheirListener() throws Exception {
        login();
        List<String> answers = new ArrayList<>();
        SsjjFNParams text = new SsjjFNParams();
        text.put("hw_param_translate_content", "hello");

        SsjjFNSpecial.getInstance().invoke(GameApp.getApp(), "hw_api_translateContent", text,
                (code, msg, data) -> answers.add("translate " + code + " " + msg));
        SsjjFNSpecial.getInstance().invoke(GameApp.getApp(), "hw_api_getDid", new SsjjFNParams(),
                (code, msg, data) -> answers.add("did " + code + " " + data.get("did")));
        SsjjFNSpecial.getInstance().invoke(GameApp.getApp(), "hw_api_googleService_checkConnect", null,
                (code, msg, data) -> answers.add("google " + code + " " + msg));

        RunningGame.until("three answers", () -> answers.size() == 3);
        assertTrue(answers.toString(), answers.contains("did 1 " + DeviceInfo.getInstance(GameApp.getApp()).did));
        assertTrue(answers.toString(), answers.contains("google 0 Not connect")); // no Play services here
        assertTrue(answers.toString(), answers.stream().anyMatch(a -> a.startsWith("translate 1 [") && a.endsWith("] hello")));
    }

    /** The FB APIs of the special adapter (FNTestDialog's calls) sign in to Facebook and answer in the FN keys. */
    @Test
    public void fbFriendsInviteAndUserInfoAnswerInTheFnKeys() throws Exception {
        login();
        GraphRequest.FRIENDS.add(new JSONObject().put("id", "fb4").put("name", "Vera").put("installed", false));
        List<String> answers = new ArrayList<>();
        SsjjFNParams invite = new SsjjFNParams();
        invite.putObj("hw_param_idsToInvite", new ArrayList<>(Arrays.asList("fb4")));
        invite.put("hw_param_inviteDoc", "come");
        SsjjFNParams me = new SsjjFNParams();
        me.put("hw_param_fb_user_id", ""); // empty: the signed-in Facebook user

        SsjjFNSpecial.getInstance().invoke(GameApp.getApp(), "hw_api_getFBFriendList", null, (code, msg, data) -> {
            SsjjFNParams friend = ((List<SsjjFNParams>) data.getObj("hw_param_fb_friendlist")).get(0);
            answers.add("friends " + code + " " + friend.get("hw_param_fb_friend_id") + " "
                    + friend.get("hw_param_fb_friend_fbName") + " " + friend.get("hw_param_fb_friend_imageUrl"));
        });
        RunningGame.until("friends", () -> answers.size() == 1);
        SsjjFNSpecial.getInstance().invoke(GameApp.getApp(), "hw_api_inviteFBfriends", invite,
                (code, msg, data) -> answers.add("invite " + code));
        SsjjFNSpecial.getInstance().invoke(GameApp.getApp(), "hw_api_getFBUserInfo", me, (code, msg, data) -> answers.add(
                "me " + code + " " + data.get("hw_param_fb_user_id") + " " + data.get("hw_param_fn_user_name")));

        RunningGame.until("three answers", () -> answers.size() == 3);
        String fbUser = AccessToken.getCurrentAccessToken().getUserId();
        assertEquals("friends 1 fb4 Vera https://graph.facebook.com/fb4/picture", answers.get(0));
        assertTrue(answers.toString(), answers.containsAll(Arrays.asList("invite 1", "me 1 " + fbUser + " " + fbUser)));
    }
}
