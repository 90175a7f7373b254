package com.lanvelor.fnsdk.core.oaidProvider;

import android.app.Activity;

import com.bun.miitmdid.core.MdidSdkHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The OAID providers, one per MSA SDK version. The test classpath holds a device's MSA 1.0.23
 * (com.bun.miitmdid.core/interfaces test doubles) and no 1.0.10/1.0.13 library.
 */
@RunWith(RobolectricTestRunner.class)
public class OaidProviderTest {

    private Activity activity;
    private final StringBuilder result = new StringBuilder();
    private final IImeiOaidCallback callback = new IImeiOaidCallback() {
        @Override
        public void onSucceed(String msg, HashMap<String, String> r) {
            result.append("ok ").append(r.get("oaid"));
        }

        @Override
        public void onfaild(String msg) {
            result.append("fail ").append(msg);
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        MdidSdkHelper.oaid = "";
        MdidSdkHelper.code = 0;
    }

    @Test
    public void theProviderOfTheInstalledVersionAnswersTheOaid() {
        MdidSdkHelper.oaid = "a1b2-c3";
        IImeiOaidProvider provider = new ImeiOaidProviderHelperImpl1_0_23(activity);

        assertTrue(provider.isVali());
        provider.getImeiOaid(activity, callback);
        assertEquals("ok a1b2-c3", result.toString());
    }

    @Test
    public void providersOfAbsentVersionsAreNotValidAndFail() {
        IImeiOaidProvider provider = new ImeiOaidProviderHelperImpl1_0_10(activity);
        assertFalse(provider.isVali());
        assertFalse(new ImeiOaidProviderHelperImpl1_0_13(activity).isVali());

        provider.getImeiOaid(activity, callback);
        assertTrue(result.toString(), result.toString().startsWith("fail ") && result.toString().contains("接口不可用"));
    }

    @Test
    public void emptyOaidAndSdkErrorCodesFail() {
        IImeiOaidProvider provider = new ImeiOaidProviderHelperImpl1_0_23(activity);
        provider.getImeiOaid(activity, callback);
        assertTrue(result.toString(), result.toString().contains("oaid为空"));

        result.setLength(0);
        MdidSdkHelper.code = 1008612;
        provider.getImeiOaid(activity, callback);
        assertTrue(result.toString(), result.toString().contains("返回code报错1008612"));
    }
}
