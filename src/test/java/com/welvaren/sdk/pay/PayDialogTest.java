package com.welvaren.sdk.pay;

import android.app.Dialog;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.PayEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayDialogTest extends PayTestSupport {

    /** Welvaren.pay opens the recharge dialog on the method list the region and the server's area allow. */
    @Test
    public void rechargeDialogOpensOnTheMethodsOfTheRegion() {
        initAndLogin("4");
        pay("150", "sku_150");

        assertTrue(shows(root(), "Google Wallet"));
        assertTrue(shows(root(), "MyCard"));
        // the server places the player in Taiwan: no mainland channels, no local (Coda) pay
        assertFalse(shows(root(), "Razer Gold"));
        assertFalse(shows(root(), "CodaPay"));
        assertFalse(shows(root(), "QIWI"));

        payDialog.dismiss();
        initAndLogin("7");
        pay("150", "sku_150");
        assertTrue(shows(root(), "QIWI"));
        assertTrue(shows(root(), "Yandex.Money"));
        assertFalse(shows(root(), "MyCard"));
    }

    /** The bean form converts the amount to goods, pays the game from the balance and shows it. */
    @Test
    public void beanFormPaysTheGameAndShowsTheBalance() {
        initAndLogin("4");
        PayEndpoints.setPlatMoney(TOKEN, 1000);
        pay("150", "sku_150");
        RechargePanel panel = panel();
        panel.beanRechargeButton.performClick(); // made but not listed (RechargePanel.showPaymentMethods)
        idle();
        waitFor(() -> "1000".equals(RechargePanel.balanceView.getText().toString()));
        waitFor(() -> "150".equals(panel.goodsNameView.getText().toString()));

        click("500"); // quick amount
        assertEquals("500", panel.amountInputField.getText().toString());
        waitFor(() -> "500".equals(panel.goodsNameView.getText().toString()));

        click("儲  值");
        waitFor(() -> results.contains("success"));
        assertTrue(shows(root(), "儲值成功"));
        assertEquals(500, PayEndpoints.platMoney(TOKEN));
        waitFor(() -> "500".equals(RechargePanel.balanceView.getText().toString()));
    }

    /** Error path: the server refuses a payment above the balance; the page and the listener say so. */
    @Test
    public void beanPaymentAboveTheBalanceFails() {
        initAndLogin("4");
        PayEndpoints.setPlatMoney(TOKEN, 100);
        pay("150", "sku_150");
        panel().beanRechargeButton.performClick();
        idle();

        click("儲  值");
        waitFor(() -> results.contains("failure"));
        assertTrue(shows(root(), "豆點餘額不足"));
        assertEquals(100, PayEndpoints.platMoney(TOKEN));
    }

    /** MyCard point card: order, deposit, result page; the card's points reach the account. */
    @Test
    public void myCardPointCardOrderAndDepositReachTheResultPage() {
        initAndLogin("4");
        PayEndpoints.addMyCard("MC0001", "pw1", 300);
        pay("150", "sku_150");
        RechargePanel panel = panel();
        waitFor(this::panelStatusKnown);

        click("MyCard");
        waitFor(() -> shows(root(), "點數卡儲值"));
        click("點數卡儲值");
        waitFor(() -> panel.cardNumberInput != null && panel.cardNumberInput.rootView.isShown());

        panel.cardNumberInput.editText.setText("MC0001");
        panel.passwordInput.editText.setText("bad");
        click("儲值");
        waitFor(() -> results.contains("failure"));
        assertTrue(shows(root(), "儲值信息: 卡號或密碼錯誤"));

        click("返回"); // after a failure Back returns to the card form (the order stays open)
        panel.passwordInput.editText.setText("pw1");
        click("儲值");
        waitFor(() -> results.contains("success"));
        assertTrue(shows(root(), "儲值信息: 儲值已成功"));
        assertEquals(300, PayEndpoints.platMoney(TOKEN));
    }

    /** When the server closes MyCard, its menu is refused with the server's reason. */
    @Test
    public void closedMyCardShowsTheServersReason() {
        PayEndpoints.myCardOpen = false;
        initAndLogin("4");
        pay("150", "sku_150");
        waitFor(this::panelStatusKnown);

        click("MyCard");
        assertEquals("MyCard儲值維護中，請稍後再試", ShadowToast.getTextOfLatestToast());
        assertFalse(shows(root(), "點數卡儲值"));
    }

    /** The Coda form's +/- stay within the country's min and max; an amount out of range is refused. */
    @Test
    public void codaAmountStepsWithinItsRangeAndOutOfRangeIsRefused() {
        PayEndpoints.areaCode = "th";
        initAndLogin("4");
        pay("150", "sku_150");
        RechargePanel panel = panel();
        click("CodaPay");
        assertEquals("50", panel.amountInput.getText().toString()); // Thailand's minimum

        click("+");
        assertEquals(60.0, Double.parseDouble(panel.amountInput.getText().toString()), 0);
        click("—");
        click("—");
        assertEquals(50.0, Double.parseDouble(panel.amountInput.getText().toString()), 0);
        assertFalse(panel.decreaseButton.isEnabled());

        panel.amountInput.setText("."); // a lone decimal point: Done leaves it, + steps from the minimum
        panel.amountInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
        click("+");
        assertEquals(60.0, Double.parseDouble(panel.amountInput.getText().toString()), 0);

        panel.amountInput.setText("30000");
        assertEquals("3000", panel.amountInput.getText().toString()); // the digit past the maximum is dropped
        panel.amountInput.setText("20");
        click("儲  值");
        assertEquals("金額不能小於50", ShadowToast.getTextOfLatestToast());
    }

    /** Coda, Payssion and Razer Gold open the payment page the server answers in the web dialog. */
    @Test
    public void thirdPartyChannelsOpenTheirPaymentPage() {
        PayEndpoints.areaCode = "th";
        initAndLogin("4");
        pay("150", "sku_150");
        click("CodaPay");
        click("儲  值");
        waitFor(() -> loadedUrl().contains("/pay/page/codapay?"));
        assertTrue(loadedUrl().contains("money=50&currency=THB"));

        ShadowDialog.getLatestDialog().dismiss();
        pay("150", "sku_150");
        click("Payssion");
        click("儲  值");
        waitFor(() -> loadedUrl().contains("/pay/page/payssion?"));

        ShadowDialog.getLatestDialog().dismiss();
        pay("150", "sku_150");
        click("Razer Gold");
        click("Razer Gold PIN");
        waitFor(() -> loadedUrl().contains("/pay/page/3?"));
    }

    /** Google Play: the billing stand-in has no service, the player is told and the listener hears it. */
    @Test
    public void googlePlayEndsUnpaidAndTheListenerHearsIt() {
        initAndLogin("4");
        pay("150", "sku_150");
        click("Google Wallet");
        waitFor(() -> results.contains("failure"));
        assertFalse(payDialog.isShowing());
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                "Google Play未登入或者登入帳號不支持儲值，請檢查帳號后重試"));
        assertEquals(1, results.size());
    }

    /** PayDialog's MyCard status check (requestMycardStatus) has been answered. */
    private boolean panelStatusKnown() {
        return ((PayActionHandler) panel().payCallback).owner.waiting;
    }

    private String loadedUrl() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        WebView web = findWebView(dialog.getWindow().getDecorView());
        return web == null || shadowOf(web).getLastLoadedUrl() == null ? "" : shadowOf(web).getLastLoadedUrl();
    }
}
