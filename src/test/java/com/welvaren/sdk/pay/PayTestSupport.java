package com.welvaren.sdk.pay;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.welvaren.net.SsjjPurchaseCallBackListener;
import com.welvaren.net.Welvaren;
import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.base.account.DeviceInfo;
import com.welvaren.sdk.base.login.LoginTestAccess;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.server.GameServer;
import standin.server.PayEndpoints;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The SDK set up and a player logged in as FNAdapterHW leaves them, then Welvaren.pay as FNAdapterHW.pay calls it. */
public abstract class PayTestSupport {
    static final String TOKEN = "0123456789abcdef0123456789abcdef";

    GameServer server;
    Activity activity;
    final List<String> results = new ArrayList<>();
    Dialog payDialog;

    @Before
    public void setUpSdk() throws Exception {
        server = new GameServer();
        PayEndpoints.register(server);
        server.start();
        PayEndpoints.areaCode = "tw";
        PayEndpoints.myCardOpen = true;
        PayEndpoints.setPlatMoney(TOKEN, 0);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDownSdk() {
        server.stop();
    }

    /** FNAdapterHW.init, then what a login leaves (LoginManager.onLoginSuccess: the user, PayConfig loaded). */
    void initAndLogin(String region) {
        Map<String, Object> cfg = new HashMap<>();
        cfg.put("isOpenExamineMode", false);
        cfg.put("domainType", 1);
        cfg.put("domainName", server.baseUrl());
        Welvaren.getInstance().initCfgParam(cfg);
        Welvaren.init(activity, "cid", "ckey", "", region);
        Welvaren.getInstance().setSdkServer(activity, true);
        LoginTestAccess.login(DeviceInfo.getInstance(activity), "1001", TOKEN);
        PayConfig.countryNames = null;
        PayConfig.getInstance().requestPayConfig(activity); // as LoginManager does after a login
        waitFor(() -> PayConfig.countryNames != null && !PayConfig.countryNames.isEmpty());
    }

    /** FNAdapterHW.pay (:414-445). */
    void pay(String money, String sku) {
        Welvaren.getInstance().setServerId("s1");
        WelvarenTradeInfo tradeInfo = new WelvarenTradeInfo();
        tradeInfo.roleLevel = "10";
        tradeInfo.roleId = "r1";
        tradeInfo.money = money;
        tradeInfo.serverId = "s1";
        tradeInfo.callbackInfo = "fnorder_1SSJJcb";
        tradeInfo.sku = sku;
        tradeInfo.GWPublicKey = "";
        tradeInfo.isShowMC = true;
        Welvaren.getInstance().pay(activity, tradeInfo, new SsjjPurchaseCallBackListener() {
            public void onPurchaseSuccess() {
                results.add("success");
            }

            public void onPurchaseFailure() {
                results.add("failure");
            }
        });
        idle();
        payDialog = ShadowDialog.getLatestDialog();
    }

    View root() {
        return payDialog.getWindow().getDecorView();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (answers of the server stand-in arrive there). */
    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The shown view whose text is exactly the given text (first in tree order). */
    static TextView find(View root, String text) {
        List<TextView> found = new ArrayList<>();
        collect(root, text, found);
        return found.isEmpty() ? null : found.get(0);
    }

    static boolean shows(View root, String text) {
        TextView view = find(root, text);
        return view != null && view.isShown();
    }

    private static void collect(View view, String text, List<TextView> found) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
    }

    /** The recharge panel behind the shown dialog (its buttons share one click listener that holds it). */
    RechargePanel panel() {
        return ((PayPageClickListener) shadowOf(find(root(), "Google Wallet")).getOnClickListener()).outerPage;
    }

    static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    void click(String text) {
        TextView view = find(root(), text);
        assertTrue("no " + text, view != null && view.isShown());
        view.performClick();
        idle();
    }
}
