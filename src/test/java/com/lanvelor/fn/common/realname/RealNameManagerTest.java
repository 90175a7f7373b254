package com.lanvelor.fn.common.realname;

import android.app.Activity;
import android.app.Dialog;

import com.lanvelor.fn.common.realname.RealNameTestSupport.Result;
import com.lanvelor.fn.common.realname.core.RealNameConfig;
import com.lanvelor.fn.common.realname.core.RealNameData;
import com.lanvelor.fn.common.realname.core.chenmi.ChenMiManager;
import com.lanvelor.fn.common.realname.core.dialog.RealNameDialog;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.RealNameEndpoints;

import static com.lanvelor.fn.common.realname.RealNameTestSupport.ADULT_ID;
import static com.lanvelor.fn.common.realname.RealNameTestSupport.MINOR_ID;
import static com.lanvelor.fn.common.realname.RealNameTestSupport.find;
import static com.lanvelor.fn.common.realname.RealNameTestSupport.newUid;
import static com.lanvelor.fn.common.realname.RealNameTestSupport.post;
import static com.lanvelor.fn.common.realname.RealNameTestSupport.server;
import static com.lanvelor.fn.common.realname.RealNameTestSupport.texts;
import static com.lanvelor.fn.common.realname.RealNameTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Real-name dialog, tip panel and the real-name server calls, as README's example calls RealNameManager. */
@RunWith(RobolectricTestRunner.class)
public class RealNameManagerTest {
    private static final String VERIFY_FAILED = "实名制验证失败，请尝试重新认证";

    private final RealNameManager realName = RealNameManager.getInstance();
    private Activity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        RealNameTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        RealNameTestSupport.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private int login(String uid) {
        Result<Integer> status = new Result<>();
        realName.init(activity, uid, status);
        return status.await().data;
    }

    private static void submit(RealNameDialog dialog, String name, String id) {
        dialog.nameInput.setText(name);
        dialog.idInput.setText(id);
        dialog.nameInput.getRootView().findViewById(9999).performClick();
    }

    @Test
    public void dialogChecksInputThenVerifiesWithTheServer() {
        assertEquals(RealNameData.STATUS_NONE, login(newUid()));
        Result<Integer> result = new Result<>();
        RealNameDialog dialog = realName.showRealNameDialog(activity, "login", 1, result);

        submit(dialog, "", "");
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        submit(dialog, "张三", "");
        assertEquals("请输入身份证号码", ShadowToast.getTextOfLatestToast());
        submit(dialog, "张三", "1101051949");
        assertEquals("身份证号码格式不正确，请重新输入", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        submit(dialog, "张三", ADULT_ID);
        assertEquals(Integer.valueOf(8), result.await().data);
        assertFalse(dialog.isShowing());
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains("您的实名认证信息已认证成功"));
    }

    @Test
    public void tipPanelShowsAndOpensTheDialog() {
        login(newUid());
        Result<Integer> result = new Result<>();
        realName.showTip(activity, "实名认证", "第一行\n第二行", 2, result);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        assertEquals("实名认证\n第一行\n第二行\n完成实名认证即可领取实名奖励\n我知道了\n完善身份信息\n"
                + "温馨提示：填写身份信息后，成年玩家将不受防沉迷影响，可以自由游戏\n", texts(tip));

        find(tip, "完善身份信息").performClick();
        assertFalse(tip.isShowing());
        Dialog form = ShadowDialog.getLatestDialog();
        assertTrue(form.isShowing());
        form.findViewById(1004).performClick();     // the close "×"
        assertEquals("您已取消实名认证", result.await().fail);
        assertFalse(form.isShowing());
    }

    @Test
    public void pendingVerificationIsCompletedByExamine() {
        RealNameEndpoints.verifyPending = true;
        login(newUid());
        Result<Integer> result = new Result<>();
        submit(realName.showRealNameDialog(activity, "pay", 2, result), "李四", ADULT_ID);
        assertEquals(Integer.valueOf(RealNameData.STATUS_VERIFYING), result.await().data);
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains("您的实名认证信息已提交，正在认证中"));

        Result<Integer> examined = new Result<>();
        realName.examine(examined);
        assertEquals(Integer.valueOf(RealNameData.STATUS_VERIFIED), examined.await().data);
    }

    @Test
    public void idNumberRules() {
        assertTrue(RealNameManager.isIdNumber("11010519491231002x"));     // lower-case check character
        assertFalse(RealNameManager.isIdNumber("110105194912310021"));    // wrong check character
        assertFalse(RealNameManager.isIdNumber("110105199002310007"));    // 31 February, right check character
    }

    @Test
    public void serverRefusalAndFailureReachTheCaller() {
        login(newUid());
        Result<Integer> refused = new Result<>();
        RealNameConfig.getInstance().verify(ChenMiManager.getInstance().getDataProvider(), "张三",
                "110105194912310021", refused);
        assertEquals(VERIFY_FAILED, refused.await().fail);

        // the server fails while the dialog waits: it stays open, says so, and can be submitted again
        Result<Integer> result = new Result<>();
        RealNameDialog dialog = realName.showRealNameDialog(activity, "login", 2, result);
        RealNameConfig.getInstance().serverUrl = server.baseUrl() + "/gone/";
        submit(dialog, "张三", ADULT_ID);
        waitFor(() -> VERIFY_FAILED.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());
        assertTrue(dialog.nameInput.getRootView().findViewById(9999).isEnabled());
        assertFalse(result.done);
    }

    @Test
    public void chargeInfoLimits() throws Exception {
        login(newUid());
        RealNameData.ChargeInfo unverified = charge("6").data;
        assertEquals(1, unverified.code);
        assertEquals(1, unverified.refuseType);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(texts(tip).contains("\n您未填写真实姓名及身份证号码，无法充值。请先完善身份信息。\n"));
        assertTrue(texts(tip).contains("\n完善身份信息\n"));     // state 2: the button that opens the dialog

        String minor = newUid();
        post("authentication", "uid", minor, "realname", "王五", "idcard", MINOR_ID);
        assertEquals(RealNameData.STATUS_VERIFIED, login(minor));
        RealNameData.ChargeInfo overLimit = charge("60").data;
        assertEquals(1, overLimit.code);
        assertEquals(50, overLimit.chargeMoney);
        assertEquals(2, overLimit.refuseType);
        assertSame(tip, ShadowDialog.getLatestDialog());    // no tip for a limit refusal

        assertEquals("网络访问失败", charge("abc").fail);     // the server answers 400
    }

    private Result<RealNameData.ChargeInfo> charge(String money) {
        Result<RealNameData.ChargeInfo> result = new Result<>();
        realName.queryChargeInfo(activity, money, result);
        return result.await();
    }
}
