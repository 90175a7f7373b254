package com.welvaren.net;

import android.app.Activity;
import android.os.Looper;

import com.welvaren.config.SdkCfgParamCenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import standin.server.GameServer;
import standin.server.SdkEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The overseas SDK's init through the Welvaren facade, in the order FNAdapterHW.init (:120-200) calls it. */
@RunWith(RobolectricTestRunner.class)
public class WelvarenInitTest {

    private GameServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = new GameServer();
        SdkEndpoints.register(server);
        server.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        Welvaren.getInstance().onDestroy();
        server.stop();
    }

    /** FNAdapterHW.init: initSdkCfgParam, Welvaren.init(.., region), setSdkServer, activityOpenLog. */
    private void initAsFnAdapter(boolean examineMode, String region) {
        Map<String, Object> cfg = new HashMap<>();
        cfg.put("isOpenExamineMode", examineMode);
        cfg.put("domainType", 1);
        cfg.put("domainName", server.baseUrl());
        Welvaren.getInstance().initCfgParam(cfg);
        Welvaren.init(activity, "cid", "ckey", "gpkey", region);
        Welvaren.getInstance().setSdkServer(activity, true);
        Welvaren.getInstance().activityOpenLog(activity, null);
    }

    @Test
    public void russianSdkInitsAgainstTheServerAndHandsBackDeviceData() throws Exception {
        initAsFnAdapter(true, WelvarenRegion.RU);

        assertEquals(WelvarenSdkTypeUtil.SdkType.RU, WelvarenSdkTypeUtil.getSdkType());
        assertEquals("RU", WelvarenLanguage.getCurrentRegion());
        assertEquals("ru", WelvarenLanguage.getLocale());
        assertEquals(WelvarenLanguage.LOCATION_EUROPE, WelvarenLanguage.getRegionInfo().location);
        assertEquals("ОК", LanguageUtil.translate("確定"));
        assertEquals(server.baseUrl() + "/", ServerConfig.logBaseUrl);

        AtomicReference<SsjjHaiWaiParams> data = new AtomicReference<>();
        Welvaren.getInstance().getWelvarenData(activity, (code, msg, params) -> {
            if (code == 0) {
                data.set(params);
            }
        });
        for (int i = 0; i < 100 && data.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertNotNull("getWelvarenData answered", data.get());
        assertEquals("3.7.2.0", data.get().get("sdkVersion"));
        assertEquals("", data.get().get("gaid")); // the ad-id stand-in has no id
    }

    @Test
    public void hongKongSdkTakesTraditionalChineseAndTheAsianServer() {
        initAsFnAdapter(true, WelvarenRegion.HK);

        assertEquals(WelvarenSdkTypeUtil.SdkType.HK, WelvarenSdkTypeUtil.getSdkType());
        assertEquals("HK", WelvarenLanguage.getCurrentRegion());
        assertEquals("zh_tw", WelvarenLanguage.getLocale());
        assertEquals(WelvarenLanguage.LOCATION_ASIA, WelvarenLanguage.getRegionInfo().location);
        assertEquals("taiwan", WelvarenLanguage.getLanguageFileDir()); // HK's texts exist in examine mode
        assertEquals(true, SdkCfgParamCenter.isOpenExamineMode());
    }
}
