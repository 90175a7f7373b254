package com.welvaren.sdk.base.push;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.welvaren.hw.push.MyFcmListenerService;
import com.welvaren.net.PushTestSupport;
import com.welvaren.sdk.WelvarenSDK;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.PushEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest extends PushTestSupport {

    /** After a login (LoginManager.onLoginSuccess, region 4) the device gets an app uid, stores its info and registers its FCM token. */
    @Test
    public void tokenRegistersAfterLogin() throws Exception {
        PushManager.getInstance().init(activity, WelvarenSDK.mRegion, "1001");
        String token = ThirdPartyId.getId();
        waitFor(() -> PushEndpoints.tokens.containsValue(token) && !PushEndpoints.infos.isEmpty());
        JSONObject info = PushEndpoints.infos.values().iterator().next();
        assertEquals(token, info.getString("thirdpartid"));
        assertEquals(token, PushEndpoints.tokens.get(info.getString("appuid")));
    }

    /** A message shows a notification; its click opens the url and logs the click, resent after a failure. */
    @Test
    public void notificationClickIsLoggedAndResentAfterAFailure() throws Exception {
        PushManager.getInstance().init(activity, WelvarenSDK.mRegion, "1001");
        waitFor(() -> !PushEndpoints.tokens.isEmpty());

        MyFcmListenerService service = Robolectric.buildService(MyFcmListenerService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("fcm").addData("trigger_operation", "open_url")
                .addData("title", "Event").addData("description", "Double drops today").addData("message_id", "42")
                .addData("url", "https://news.example/42").build());
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Event", shadowOf(notification).getContentTitle().toString());

        PushEndpoints.failNextLogs.set(1);
        notification.contentIntent.send();
        idle();
        Intent opened = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals("https://news.example/42", opened.getDataString());
        waitFor(() -> PushEndpoints.logs.size() == 1);
        assertEquals(0, PushEndpoints.failNextLogs.get()); // the first send was refused, the saved click resent
        JSONObject data = PushEndpoints.logs.get(0).getJSONObject("data");
        assertEquals("42", data.getJSONObject("common").getString("msgId"));
        assertNotNull(data.getJSONObject("notify_click").getString("appuid"));

        settle(); // the resend's answer deletes the saved click
        LogManager.sendSavedLogs(activity);
        settle();
        assertEquals(1, PushEndpoints.logs.size());
    }

    /** Region 7: the user info is stored but no device token is sent. */
    @Test
    public void russianRegionSendsNoToken() {
        WelvarenSDK.mRegion = "7";
        PushManager.getInstance().init(activity, "7", "1001");
        waitFor(() -> !PushEndpoints.infos.isEmpty());
        settle();
        assertTrue(PushEndpoints.tokens.isEmpty());
    }

    /** A click while the game was closed starts it with the message; the start logs the click and opens the url. */
    @Test
    public void startFromANotificationLogsTheClick() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).putExtra("message_id", "7").putExtra("trigger_operation", "open_url")
                .putExtra("url", "https://news.example/7");
        Activity game = Robolectric.buildActivity(Activity.class, launch).setup().get();
        PushManager.getInstance().init(game, WelvarenSDK.mRegion, "1001");
        assertEquals("https://news.example/7", shadowOf(game.getApplication()).getNextStartedActivity().getDataString());
        waitFor(() -> PushEndpoints.logs.size() == 1);
        assertEquals("7", PushEndpoints.logs.get(0).getJSONObject("data").getJSONObject("common").getString("msgId"));
    }

    private static void settle() {
        for (int i = 0; i < 10; i++) {
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            idle();
        }
    }
}
