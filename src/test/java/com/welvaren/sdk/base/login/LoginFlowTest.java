package com.welvaren.sdk.base.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.welvaren.net.DialogError;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.net.Welvaren;
import com.welvaren.net.WelvarenDialogListener;
import com.welvaren.net.WelvarenException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import standin.server.GameServer;
import standin.server.LoginEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 7: login and accounts, tried as a new user would, from the Welvaren facade as FNAdapterHW calls it. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    private GameServer server;
    private LoginEndpoints endpoints;
    private Activity activity;
    private final AtomicReference<Bundle> result = new AtomicReference<>();

    private final WelvarenDialogListener listener = new WelvarenDialogListener() {
        public void onComplete(Bundle values) {
            result.set(values);
        }

        public void onWelvarenException(WelvarenException e) {
        }

        public void onError(DialogError e) {
        }

        public void onCancel() {
        }
    };

    @Before
    public void setUp() throws Exception {
        server = new GameServer();
        endpoints = LoginEndpoints.register(server);
        server.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> cfg = new HashMap<>();
        cfg.put("domainName", server.baseUrl());
        Welvaren.getInstance().initCfgParam(cfg);
        Welvaren.init(activity, "cid", "ckey", "gpkey", "");
        Welvaren.getInstance().setSdkServer(activity, true);
    }

    @After
    public void tearDown() {
        LoginManager.getInstance().closeDialog();
        LoginManager.currentUser = null;
        LoginManager.showAllLoginTypes = true;
        server.stop();
    }

    private void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private Bundle authorize() throws InterruptedException {
        result.set(null);
        Welvaren.getInstance().authorize(activity, listener);
        waitFor(() -> result.get() != null || loginPageShown());
        return result.get();
    }

    private Bundle awaitLogin() throws InterruptedException {
        waitFor(() -> result.get() != null);
        return result.get();
    }

    private static boolean loginPageShown() {
        return LoginManager.loginDialog != null && LoginManager.loginDialog.isShowing()
                && LoginManager.getInstance().currentPage != null;
    }

    /** The page shown in the login dialog. */
    private static View root() {
        return LoginManager.getInstance().currentPage.getView();
    }

    private static void click(String text) {
        ArrayList<View> found = new ArrayList<>();
        root().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (v.isShown() && text.equals(((TextView) v).getText().toString())) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** Fills the input fields of the current page, in order. */
    private static void fill(String... values) {
        List<EditText> inputs = new ArrayList<>();
        collectInputs(root(), inputs);
        for (int i = 0; i < values.length; i++) {
            inputs.get(i).setText(values[i]);
        }
    }

    private static void collectInputs(View v, List<EditText> into) {
        if (v instanceof EditText && v.isShown()) {
            into.add((EditText) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectInputs(((ViewGroup) v).getChildAt(i), into);
            }
        }
    }

    /** A new user: guest login, then logout, so that the next authorize shows the account login page. */
    private Bundle guestThenLoginPage() throws InterruptedException {
        Bundle guest = authorize();
        Welvaren.getInstance().authLogout(activity, () -> { });
        assertNotNull(guest);
        assertNull("login page shown", authorize());
        return guest;
    }

    private Bundle register(String name, String pwd) throws InterruptedException {
        click("註冊帳號");
        waitFor(() -> LoginManager.currentViewType == 4);
        fill(name, pwd);
        click("註冊");
        return awaitLogin();
    }

    @Test
    public void newUserIsLoggedInAsGuest() throws Exception {
        Bundle guest = authorize();

        assertNotNull(guest);
        assertTrue(guest.getString("username").endsWith("@tmp"));
        assertFalse(guest.getString("suid").isEmpty());
        assertFalse(guest.getString("signStr").isEmpty());
        assertFalse(guest.getString("timestamp").isEmpty());
        assertTrue(Welvaren.getInstance().isLogin());
        assertFalse(LoginManager.loginDialog != null && LoginManager.loginDialog.isShowing());
    }

    @Test
    public void accountLoginChecksFieldsAndPassword() throws Exception {
        guestThenLoginPage();
        register("alice@example.com", "secret1");
        Welvaren.getInstance().cleanLocalData(activity);
        assertNull("login page shown", authorize());

        fill("alice@example.com", "");
        click("登入");
        assertEquals("請輸入密碼", ShadowToast.getTextOfLatestToast());

        fill("alice@example.com", "wrong12");
        click("登入");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("帳號或密碼輸入錯誤", shadowOf(alert).getTitle().toString());
        assertNull(result.get());

        fill("alice@example.com", "secret1");
        click("登入");
        Bundle user = awaitLogin();
        assertEquals("alice@example.com", user.getString("username"));
        assertFalse(user.getString("suid").isEmpty());
        assertFalse(user.getString("signStr").isEmpty());
        assertFalse(user.getString("timestamp").isEmpty());
    }
}
