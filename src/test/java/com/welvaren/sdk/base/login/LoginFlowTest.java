package com.welvaren.sdk.base.login;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvaren.net.DialogError;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.net.Welvaren;
import com.welvaren.net.WelvarenDialogListener;
import com.welvaren.net.WelvarenException;
import com.welvaren.net.WelvarenLanguage;
import com.welvaren.sdk.SdkConfig;
import com.welvaren.sdk.StringResources;
import com.welvaren.sdk.base.login.changeregion.RegionChangeView;
import com.welvaren.sdk.base.login.changeregion.view.RegionUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import standin.server.AppleEndpoints;
import standin.server.GameServer;
import standin.server.LoginEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Login and accounts, tried as a new user would, from the Welvaren facade as FNAdapterHW calls it. */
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
        shadowOf(Looper.getMainLooper()).idle();
        LoginManager.currentUser = null;
        LoginManager.showAllLoginTypes = true;
        server.stop();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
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
        find(text).performClick();
    }

    /** The shown view with this text, the last one (a page's button comes after its title). */
    private static View find(String text) {
        ArrayList<View> found = new ArrayList<>();
        root().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View match = null;
        for (View v : found) {
            if (v.isShown() && text.equals(((TextView) v).getText().toString())) {
                match = v;
            }
        }
        assertNotNull("no view " + text, match);
        return match;
    }

    private static <T extends View> List<T> collect(View v, Class<T> type, List<T> into) {
        if (type.isInstance(v) && v.isShown()) {
            into.add(type.cast(v));
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), type, into);
            }
        }
        return into;
    }

    /** Fills the input fields of the current page, in order. */
    private static void fill(String... values) {
        List<EditText> inputs = collect(root(), EditText.class, new ArrayList<>());
        for (int i = 0; i < values.length; i++) {
            inputs.get(i).setText(values[i]);
        }
    }

    /** The WebView of the web dialog just opened (Robolectric's WebView loads no page). */
    private static WebView webDialog() {
        return collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WebView.class, new ArrayList<>()).get(0);
    }

    /** Hands the web dialog the address its page goes on to, as WebView would. */
    private static void webDialogLoads(String url) {
        WebView web = webDialog();
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
    }

    /** A new user: guest login, then logout, so that the next authorize shows the account login page. */
    private Bundle guestThenLoginPage() throws InterruptedException {
        Bundle guest = authorize();
        Welvaren.getInstance().authLogout(activity, () -> { });
        assertNotNull(guest);
        assertNull("login page shown", authorize());
        return guest;
    }

    private static void awaitPage() throws InterruptedException {
        waitFor(() -> !LoginManager.getInstance().isAnimating);
    }

    private Bundle register(String name, String pwd) throws InterruptedException {
        result.set(null);
        awaitPage();
        click("註冊帳號");
        awaitPage();
        fill(name, pwd);
        click("註冊");
        return awaitLogin();
    }

    @Test
    public void newUserIsLoggedInAsGuest() throws Exception {
        Welvaren.getInstance().activityOpenLog(activity, null);
        Bundle guest = authorize();
        assertEquals("1", guest.getString("isNewGameUser"));
        assertTrue(ShadowLog.getLogsForTag("AppsFlyer").stream().anyMatch(l -> l.msg.startsWith("Register ")));
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(l -> l.msg.startsWith("Register ")));

        assertNotNull(guest);
        assertTrue(guest.getString("username").endsWith("@tmp"));
        assertFalse(guest.getString("suid").isEmpty());
        assertFalse(guest.getString("signStr").isEmpty());
        assertFalse(guest.getString("timestamp").isEmpty());
        assertTrue(Welvaren.getInstance().isLogin());
        assertFalse(LoginManager.loginDialog != null && LoginManager.loginDialog.isShowing());

        // the same guest's next login (the auto login, then "continue") is no longer a new game user
        authorize();
        waitFor(() -> LoginManager.getInstance().currentPage instanceof AccountListPage);
        click("繼續遊戲");
        assertEquals("0", awaitLogin().getString("isNewGameUser"));
    }

    @Test
    public void accountLoginChecksFieldsAndPassword() throws Exception {
        guestThenLoginPage();
        Bundle registered = register("alice@example.com", "secret1");
        assertEquals("alice@example.com", registered.getString("username"));
        assertEquals("1", registered.getString("isNewGameUser"));
        Welvaren.getInstance().cleanLocalData(activity);
        assertNull("login page shown", authorize());

        fill("alice@example.com", "");
        click("登入");
        assertEquals("請輸入密碼", ShadowToast.getTextOfLatestToast());

        CheckBox agreement = collect(root(), CheckBox.class, new ArrayList<>()).get(0);
        agreement.setChecked(false);
        fill("alice@example.com", "secret1");
        click("登入");
        assertEquals("請先閱讀會員規章和隱私協議，並將其選中", ShadowToast.getTextOfLatestToast());
        agreement.setChecked(true);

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

    @Test
    public void returningGuestIsOfferedToBindBeforeTheGameContinues() throws Exception {
        Bundle first = guestThenLoginPage();
        click("遊客登入");
        waitFor(() -> LoginManager.currentViewType == 2);
        assertNull(result.get());
        awaitPage();
        click("繼續遊戲");
        assertEquals("the same guest account", first.getString("suid"), awaitLogin().getString("suid"));
    }

    @Test
    public void registeringATakenNameShowsTheServerAnswer() throws Exception {
        guestThenLoginPage();
        register("gina@example.com", "secret7");
        Welvaren.getInstance().cleanLocalData(activity);
        authorize();
        click("註冊帳號");
        awaitPage();
        fill("gina@example.com", "secret8");
        click("註冊");
        waitFor(() -> "帳號已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(result.get());
    }

    @Test
    public void switchAccountLogsInWithACachedAccount() throws Exception {
        guestThenLoginPage();
        register("bob@example.com", "secret2");
        Welvaren.getInstance().switchUser(activity, listener);
        click("其他帳號登入");
        register("carol@example.com", "secret3");

        result.set(null);
        Welvaren.getInstance().switchUser(activity, listener);
        click("bob@example.com");
        assertEquals("bob@example.com", awaitLogin().getString("username"));
    }

    @Test
    public void guestAccountIsBoundByRegistering() throws Exception {
        Bundle guest = authorize();
        AtomicReference<SsjjHaiWaiParams> bound = new AtomicReference<>();
        Welvaren.getInstance().bindTmpAccount(activity, (code, msg, params) -> bound.set(code == 0 ? params : null));
        click("註冊並綁定");
        awaitPage();
        fill("frank@example.com", "secret6");
        click("註冊並綁定");
        waitFor(() -> bound.get() != null);

        assertEquals("frank@example.com", bound.get().get("username"));
        assertEquals("the bound account keeps the guest's game data", guest.getString("suid"), bound.get().get("suid"));
        assertFalse(bound.get().get("suidSignStr").isEmpty());
    }

    @Test
    public void logoutEndsTheSessionAndTheNextLoginAsks() throws Exception {
        authorize();
        AtomicReference<Boolean> out = new AtomicReference<>(false);
        Welvaren.getInstance().authLogout(activity, () -> out.set(true));

        assertTrue(out.get());
        assertFalse(Welvaren.getInstance().isLogin());
        assertNull("no auto login after logout", authorize());
    }

    @Test
    public void forgotPasswordSendsTheMailAndTheMailboxPageLogsIn() throws Exception {
        guestThenLoginPage();
        Bundle dave = register("dave@example.com", "secret4");
        Welvaren.getInstance().cleanLocalData(activity);
        authorize();
        click("忘記密碼");
        awaitPage();

        fill("nobody@example.com");
        click("發送郵件");
        waitFor(() -> "帳號不存在".equals(ShadowToast.getTextOfLatestToast()));

        fill("dave@example.com");
        click("發送郵件");
        waitFor(() -> LoginManager.currentViewType == 10);
        assertTrue(LoginManager.getInstance().currentPage instanceof LoginView);
        assertTrue(((LoginView) LoginManager.getInstance().currentPage).messageText.getText().toString()
                .contains("dave@example.com"));

        // the mailbox page ends on SdkConfig.redirectUri with the account's login values
        result.set(null);
        click("登錄郵箱");
        webDialogLoads(SdkConfig.redirectUri + "#username=dave%40example.com&suid=" + dave.getString("suid")
                + "&timestamp=" + dave.getString("timestamp") + "&signStr=" + dave.getString("signStr"));
        assertEquals(dave.getString("suid"), awaitLogin().getString("suid"));
    }

    @Test
    public void frozenAccountIsWarnedBeforeTheLoginCompletes() throws Exception {
        guestThenLoginPage();
        register("erin@example.com", "secret5");
        endpoints.punish("erin@example.com", "2");
        Welvaren.getInstance().cleanLocalData(activity);
        authorize();
        fill("erin@example.com", "secret5");
        click("登入");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(StringResources.localize("警告"), shadowOf(alert).getTitle().toString());
        assertNull(result.get());
        alert.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals("erin@example.com", awaitLogin().getString("username"));
    }

    @Test
    public void changeRegionSavesTheLocationAndRestarts() throws Exception {
        guestThenLoginPage();
        click("註冊帳號");
        awaitPage();
        find("註冊帳號").performLongClick();
        waitFor(() -> LoginManager.getInstance().currentPage instanceof RegionChangeView
                && !LoginManager.getInstance().isAnimating);

        String other = RegionUtils.isAsia() ? "europe" : "asia";
        List<ImageView> images = collect(root(), ImageView.class, new ArrayList<>());
        images.get("asia".equals(other) ? 1 : 2).performClick();
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            public void checkExit(int status) {
                throw new SecurityException("exit");
            }

            public void checkPermission(Permission perm) {
            }
        });
        try {
            click(StringResources.localize("確    認"));
            fail("the app restarts");
        } catch (SecurityException e) {
            // RegionUtils.restartApp ends in System.exit
        } finally {
            System.setSecurityManager(old);
        }
        assertEquals(other, WelvarenLanguage.getSpLocation(activity));
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        assertNotNull("relaunch scheduled", shadowOf(alarms).getNextScheduledAlarm());
    }

    @Test
    public void chatIsTranslated() throws Exception {
        authorize();
        AtomicReference<String> text = new AtomicReference<>();
        AtomicReference<Integer> code = new AtomicReference<>();
        Welvaren.getInstance().translateContent(activity, "你好", (c, msg, p) -> {
            code.set(c);
            text.set(msg);
        });
        waitFor(() -> code.get() != null);
        assertEquals(0, (int) code.get());
        assertTrue(text.get(), text.get().matches("\\[.+\\] 你好"));

        code.set(null);
        Welvaren.getInstance().translateContent(activity, "", (c, msg, p) -> code.set(c));
        assertEquals(1, (int) code.get());
    }

    @Test
    public void thirdPartySignInsCompleteAgainstTheServer() throws Exception {
        guestThenLoginPage();
        click("Google");
        assertTrue(awaitLogin().getString("username").endsWith("@google"));

        for (String site : new String[]{"VK", "Facebook"}) {
            result.set(null);
            Welvaren.getInstance().switchUser(activity, listener);
            click("其他帳號登入");
            awaitPage();
            click(site);
            assertTrue(awaitLogin().getString("username").endsWith("VK".equals(site) ? "@vk" : "@facebook"));
        }
    }

    @Test
    public void appleSignInCompletesThroughTheWebDialog() throws Exception {
        AppleEndpoints.register(server);
        LoginManager.APPLE_AUTH_URL = server.baseUrl() + "/auth/authorize";
        guestThenLoginPage();
        click("Apple");
        String authorize = shadowOf(webDialog()).getLastLoadedUrl();
        assertTrue(authorize, authorize.startsWith(LoginManager.APPLE_AUTH_URL + "?client_id=com.sh.lycs&"));
        String page;
        try (InputStream in = new URL(authorize).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        webDialogLoads(page.replaceAll("(?s).*url=([^\"]*)\".*", "$1").replace("&amp;", "&"));
        assertEquals("local@apple", awaitLogin().getString("username"));
    }
}
