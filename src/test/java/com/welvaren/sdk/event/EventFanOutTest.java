package com.welvaren.sdk.event;

import com.welvaren.net.PushTestSupport;
import com.welvaren.net.Welvaren;
import com.welvaren.sdk.base.account.DeviceInfo;
import com.welvaren.sdk.base.login.LoginTestAccess;
import com.welvaren.sdk.common.event.RoleEventReporter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The analytics fan-out that activityOpenLog starts, fed through the facade as FNSpecialAdapterHW calls it. */
@RunWith(RobolectricTestRunner.class)
public class EventFanOutTest extends PushTestSupport {

    private static String last(String tag) {
        java.util.List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        return logs.isEmpty() ? "" : logs.get(logs.size() - 1).msg;
    }

    /** A purchase (hw_api_logPaySuccess) reaches AppsFlyer, Facebook, Firebase and Adjust with the amount and currency. */
    @Test
    public void purchaseReachesEachAnalyticsService() throws Exception {
        Welvaren.getInstance().activityOpenLog(activity, null);

        Map<String, Object> data = new HashMap<>();
        data.put("event_purchase_amount", "4.99");
        Welvaren.getInstance().purchaseEvent(activity, data);

        String af = last("AppsFlyer");
        assertTrue(af, af.startsWith("af_purchase ") && af.contains("af_revenue=4.99") && af.contains("af_currency=USD"));
        String fb = last("AppEventsLogger");
        assertTrue(fb, fb.startsWith("purchase 4.99") && fb.contains(" USD "));
        String firebase = last("FirebaseAnalytics");
        assertTrue(firebase, firebase.startsWith("Purchase ") && firebase.contains("value=4.99") && firebase.contains("currency=USD"));
        assertEquals("purchs {} 4.99 USD", last("Adjust")); // the token in assets/event_config
    }

    /** A custom event has no Adjust token: the other services get it. */
    @Test
    public void customEventReachesTheServicesWithoutAnAdjustToken() {
        Welvaren.getInstance().eventLog(activity, "open_box-1");
        assertEquals("open_box-1 {}", last("AppsFlyer"));
        assertEquals("open_box-1", last("AppEventsLogger"));
        assertTrue(last("FirebaseAnalytics").startsWith("openbox1 ")); // Firebase names lose separators
        assertEquals("opengm {openGame=}", last("Adjust")); // only the open-game event of activityOpenLog
    }

    /** createRoleLog: the first role of a user marked at registration reaches AppsFlyer once; Facebook gets every role. */
    @Test
    public void newUsersRoleReachesAppsFlyerOnce() {
        LoginTestAccess.login(DeviceInfo.getInstance(activity), "1001", "tok");
        RoleEventReporter.report(activity, "create_role", "1001", true); // LoginManager, after a registration
        Map<String, Object> role = new HashMap<>();
        role.put("event_role_name", "Hero");
        role.put("event_role_id", "r1");
        Welvaren.getInstance().createRoleLog(activity, role);
        role.put("event_role_name", "Second");
        Welvaren.getInstance().createRoleLog(activity, role);

        long afRoles = ShadowLog.getLogsForTag("AppsFlyer").stream().filter(l -> l.msg.startsWith("Create role")).count();
        assertEquals(1, afRoles);
        assertTrue(last("AppEventsLogger").contains("Create role=Second"));
        assertTrue(last("FirebaseAnalytics").startsWith("CreateRole "));
    }
}
