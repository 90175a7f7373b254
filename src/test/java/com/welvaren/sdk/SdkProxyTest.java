package com.welvaren.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.ValueCallback;

import com.welvaren.net.PluginLoader;
import com.welvaren.net.Welvaren;
import com.welvaren.net.WelvarenRegion;
import com.welvaren.sdk.base.accounts.ActionDispatcher;
import com.welvaren.sdk.base.proxy.FileChooserDelegate;
import com.welvaren.sdk.base.proxy.ServiceDelegate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.server.GameServer;
import standin.server.SdkEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The proxy host components SdkActivity, SdkService and PluginLoader and their delegates. */
@RunWith(RobolectricTestRunner.class)
public class SdkProxyTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** FileChooserDelegate.chooseFile opens SdkActivity, which hosts the delegate named by _ssjj_action_. */
    @Test
    public void sdkActivityHostsTheFileChooserAndHandsBackThePickedImage() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        Uri[] picked = new Uri[1];
        FileChooserDelegate.chooseFile(game, (ValueCallback<Uri>) uri -> picked[0] = uri);

        Intent open = shadowOf(game).getNextStartedActivity();
        assertEquals(SdkActivity.class.getName(), open.getComponent().getClassName());
        SdkActivity host = Robolectric.buildActivity(SdkActivity.class, open).setup().get();
        ShadowActivity.IntentForResult chooser = shadowOf(host).getNextStartedActivityForResult();
        Intent pick = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        Uri image = Uri.parse("content://media/external/images/media/7");
        shadowOf(host).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(image));
        assertEquals(image, picked[0]);
        assertTrue(host.isFinishing());

        Intent unknown = new Intent(app, SdkActivity.class).putExtra("_ssjj_action_", "nothing");
        assertTrue(Robolectric.buildActivity(SdkActivity.class, unknown).create().get().isFinishing());
    }

    /** SdkService hands the actions of ServiceDelegate's intents to SdkHandleService: exit log, stop. */
    @Test
    public void sdkServiceSendsTheExitLogAndStopsOnItsActions() throws Exception {
        List<String> online = new CopyOnWriteArrayList<>();
        GameServer server = new GameServer();
        SdkEndpoints.register(server);
        server.route("/user_online.php", request -> {
            online.add(request.param("data"));
            return GameServer.Response.json("{\"code\":1}");
        });
        server.start();
        try {
            Activity game = Robolectric.buildActivity(Activity.class).setup().get();
            Map<String, Object> cfg = new HashMap<>();
            cfg.put("domainName", server.baseUrl());
            Welvaren.getInstance().initCfgParam(cfg);
            Welvaren.init(game, "cid", "ckey", "gpkey", WelvarenRegion.RU);
            Welvaren.getInstance().setSdkServer(game, true);
            game.getSharedPreferences("ssjj_info", 0).edit().putString("onlineData", "35_1000").commit();

            ServiceDelegate.startServiceIntent(game, "action_send_exit_success_log");
            Intent start = shadowOf(app).getNextStartedService();
            ServiceController<SdkService> service = Robolectric.buildService(SdkService.class, start).create();
            service.startCommand(0, 1);
            for (int i = 0; i < 200 && online.isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            assertTrue(online.get(0).contains("35_1000"));

            service.withIntent(new Intent().putExtra("_ssjj_action_", "stop")).startCommand(0, 2);
            assertFalse("only the SDK's own intents are obeyed", shadowOf(service.get()).isStoppedBySelf());
            service.withIntent(ServiceDelegate.newServiceIntent(game, "stop")).startCommand(0, 3);
            assertTrue(shadowOf(service.get()).isStoppedBySelf());
        } finally {
            Welvaren.getInstance().onDestroy();
            server.stop();
        }
    }

    /** PushReceiver's path: PluginLoader type 2 hands onReceive to SdkHandleReceiver; other types reach nothing. */
    @Test
    public void pluginLoaderHandsReceiverCallsToSdkHandleReceiver() {
        ActionDispatcher.dispatch(app, "openDebugLog", true);
        BroadcastReceiver host = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
            }
        };
        Intent clicked = new Intent("welvaren_hw_push_notification_clicked");
        PluginLoader.create(app, host, 2).invoke("onReceive", new Class[]{Context.class, Intent.class}, app, clicked);
        assertTrue(ShadowLog.getLogsForTag("SdkHandleReceiver").stream()
                .anyMatch(l -> l.msg.contains("onReceive, welvaren_hw_push_notification_clicked")));
        assertNull(PluginLoader.create(app, host, 0).invoke("onReceive", new Class[]{Context.class, Intent.class}, app, clicked));
        ActionDispatcher.dispatch(app, "openDebugLog", false);
    }

    /** ActionDispatcher: openDebugLog switches the SDK log, onDestroy reaches WelvarenSDK, others are refused. */
    @Test
    public void actionDispatcherDispatchesByName() {
        assertEquals(true, ActionDispatcher.dispatch(app, " openDebugLog ", true));
        assertTrue(SdkLogger.logEnabled);
        assertEquals(true, ActionDispatcher.dispatch(app, "OPENDEBUGLOG", false));
        assertFalse(SdkLogger.logEnabled);
        assertEquals(true, ActionDispatcher.dispatch(app, "onDestroy", null));
        assertEquals(false, ActionDispatcher.dispatch(app, "yourAction", null));
        assertEquals(false, ActionDispatcher.dispatch(app, " ", null));
    }
}
