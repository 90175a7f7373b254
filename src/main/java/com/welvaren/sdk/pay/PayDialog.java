/*
 * Hosts the recharge dialog. The constructor stores the trade, listener and context in static
 * fields and builds a non-cancelable dialog. It then fills the dialog with a RechargePanel whose
 * buttons are shown or hidden by region and PayConfig flags, and finally requests mycard_status.
 * Panel selections go to a PayActionHandler that reads this object's fields; waiting, ready and
 * pendingMessage drive its point-card branch. tradeInfo, context, callbackInfo, loadingView and
 * purchaseListener are static, so a second instance replaces them for the first.
 */
package com.welvaren.sdk.pay;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.welvaren.net.SsjjPurchaseCallBackListener;
import com.welvaren.net.WelvarenLanguage;
import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.SdkConfig;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.StringResources;
import com.welvaren.sdk.TraceLog;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.ui.DialogFactory;
import com.welvaren.sdk.base.ui.LoadingView;
import com.welvaren.sdk.base.ui.LoginWebDialog;
import com.welvaren.sdk.base.ui.UiUtils;
import com.welvaren.sdk.thirdpay.ThirdPayManager;
import com.welvaren.sdk.util.SdkFacade;
import com.welvaren.xutils.HttpClient;
import com.welvaren.xutils.http.RequestParams;
import com.welvaren.xutils.http.client.HttpMethod2;

public class PayDialog {
    final private String logTag = "pay_dialog";
    /**
     * Static and overwritten by every constructor; the handler and the callbacks read this field
     * rather than a per-instance context.
     */
    static Context context;
    Dialog dialog = null;
    LoginWebDialog webPayDialog = null;
    RechargePanel payView;
    static String callbackInfo = "";
    static LoadingView loadingView = null;
    /**
     * Replaced by the constructor and again by showDialog, and several handler branches change its
     * currencyCode.
     */
    public static WelvarenTradeInfo tradeInfo = null;
    static SsjjPurchaseCallBackListener purchaseListener = null; //充值结果回调
    ProgressDialog progressDialog;
    /**
     * With the default of false, a point-card selection shows the progress dialog; ready and
     * pendingMessage only matter once waiting is true.
     */
    boolean waiting = false;
    boolean ready = true;
    String pendingMessage = "";
    /**
     * Built during field initialisation with this, before the constructor body runs; the handler
     * reads owner fields only when a selection arrives.
     */
    private ItemSelectListener actionListener = new PayActionHandler(this);
    private DialogInterface.OnDismissListener dismissListener = null; //充值界面关闭回调
    // region Initialization

    public PayDialog(Context context, WelvarenTradeInfo tradeInfo, boolean showPayView,
                     SsjjPurchaseCallBackListener listener) {
        // The statics are set first so that initPayView, the handler and requestMycardStatus can
        // read them. initDialog must run before initPayView, because initPayView calls
        // dialog.setContentView.
        PayDialog.tradeInfo = tradeInfo;
        PayDialog.purchaseListener = listener;
        TraceLog.start(logTag);
        PayDialog.context = context;
        UiUtils.init(context);
        initDialog(context);
        TraceLog.mark(logTag, "init dlg");
        initPayView(context, showPayView);
        TraceLog.mark(logTag, "init frame");
        progressDialog = new ProgressDialog(context);

        // Started last, after progressDialog exists; OrderRequestCallback handles the reply.
        requestMycardStatus(PayDialog.context);
    }


    /**
     * Uses the same file name as putPrefString, so a key never written for this user and language
     * returns null.
     */
    public static String getPrefString(Context context, String key) {
        SharedPreferences pref = context.getSharedPreferences(getPrefName(context), Context.MODE_PRIVATE);
        return pref.getString(key, null);
    }

    private void initDialog(final Context context) {
        dialog = DialogFactory.createDialog(context, "Animation", "android");
        // Not cancelable, so the Back key does not close the dialog; closing happens only through
        // cancel or dismiss calls.
        dialog.setCancelable(false);
        dialog.setOnDismissListener(new PayDialogDismissListener(this));
        dialog.setOnKeyListener(new PayDialogKeyListener(this));
    }

    // endregion

    // region Private Preference and Config

    void putPrefString(Context context, String key, String value) {
        // The file name depends on the current user and language, so each user keeps separate
        // saved amounts.
        final String prefName = getPrefName(context);
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_APPEND);
        pref.edit().putString(key, value).apply();
    }

    private void initPayView(final Context context, boolean showPayView) {
        UiUtils.init(context);
        payView = new RechargePanel(context);
        payView.backToGameButton.setOnClickListener(new PayDialogCancelListener(this));
        int padding = UiUtils.dpToPx(0f);
        payView.contentContainer.setPadding(padding, padding, padding, padding);
        payView.contentContainer.setOrientation(LinearLayout.VERTICAL);
        if (showPayView) {
            // Region "4" shows the mycard and bean buttons and shows razerGold only for the
            // mainland area. There, payssion also needs productConfigLoaded, and the global card
            // button appears only for the special area. Region "7" shows the qiwi, yandex and
            // payssion buttons; other regions keep the panel's defaults.
            if ("4".equals(WelvarenSDK.mRegion)) {
                payView.mycardButton.setVisibility(View.VISIBLE);

                if (PayConfig.isMainlandArea) {
                    payView.razerGoldButton.setVisibility(View.VISIBLE);
                    if (PayConfig.productConfigLoaded) {
                        payView.payssionButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    payView.razerGoldButton.setVisibility(View.GONE);
                    payView.payssionButton.setVisibility(View.GONE);
                }

                if (PayConfig.isSpecialArea) {
                    payView.globalCreditCardButton.setVisibility(View.VISIBLE);
                } else {
                    payView.globalCreditCardButton.setVisibility(View.GONE);
                }
                payView.beanRechargeButton.setVisibility(View.VISIBLE);
                payView.planet3Button.setVisibility(View.GONE);
                payView.yandexRuButton.setVisibility(View.GONE);
            } else if ("7".equals(WelvarenSDK.mRegion)) {
                payView.planet3Button.setVisibility(View.GONE);
                payView.qiwiButton.setVisibility(View.VISIBLE);
                payView.yandexButton.setVisibility(View.VISIBLE);
                payView.yandexRuButton.setVisibility(View.GONE);
                payView.payssionButton.setVisibility(View.VISIBLE);
                payView.beanRechargeButton.setVisibility(View.GONE);
                payView.razerGoldButton.setVisibility(View.GONE);
            }
        } else {
            // When showPayView is false, these channel buttons are hidden regardless of region.
            payView.mycardButton.setVisibility(View.GONE);
            payView.razerGoldButton.setVisibility(View.GONE);
            payView.planet3Button.setVisibility(View.GONE);
            payView.globalCreditCardButton.setVisibility(View.GONE);
            payView.payssionButton.setVisibility(View.GONE);
        }

        // This is applied after the region rules, and the block at the end can still hide the
        // button.
        if (PayConfig.useLocalPay) {
            payView.codaPayButton.setVisibility(View.VISIBLE);
        }

        dialog.setContentView(payView.rootLayout);
        payView.scrollContainer.setClickable(true);
        payView.setPayCallback(actionListener);

        // Static, so handler branches and PayRechargeCallback use the loading view of the most
        // recently built dialog.
        loadingView = new LoadingView(context);

        // Runs last so that it overrides the earlier settings: in region "4" with third pay
        // hidden, the razerGold, payssion and codaPay buttons end up gone even if they were made
        // visible above.
        if ("4".equals(WelvarenSDK.mRegion) && ThirdPayManager.getInstance().isThirdPayHidden()) {
            payView.razerGoldButton.setVisibility(View.GONE);
            payView.payssionButton.setVisibility(View.GONE);
            payView.codaPayButton.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the snapshot as plat_money together with the trade's callbackInfo; the same string is
     * given to PayRechargeCallback for its confirmation.
     */
    void requestPayToGame(WelvarenTradeInfo tradeInfo, String amountSnapshot) {
        String url = SdkConfig.apiUrl + "pay/platmoney/pay_to_game";
        HttpClient client = new HttpClient();
        RequestParams params = new RequestParams();

        LoginManager.getInstance().appInfo.addCommonParams(params);
        params.addParam("oauth_token", LoginManager.getInstance()
                .getCurrentUser().token);
        params.addParam("plat_money", amountSnapshot);
        params.addParam("callback_info", tradeInfo.callbackInfo);

        client.send(HttpMethod2.GET, url, params, new PayRechargeCallback(this,
                amountSnapshot));
    }

    /**
     * 检查金额是否在允许范围内，印尼地区还要求整数金额
     */
    boolean isValidAmount(double amountText) {
        // The bounds come from the selected country and are inclusive. With a minimum of 10 and a
        // maximum of 100, both 10 and 100 pass, while 9.99 shows a toast and returns false.
        if (!(amountText >= Double.valueOf(payView.countryInfo.getMinAmount())
                && amountText <= Double.valueOf(payView.countryInfo.getMaxAmount()))) {
            Toast.makeText(context,
                    StringResources.get("充值金額不在合法範圍內"),
                    Toast.LENGTH_SHORT).show();
            return false;
        }
        // Only Indonesia requires whole amounts: 10.5 has a fraction and is rejected with a toast,
        // while 10.0 passes.
        if ("Indonesia".equals(payView.countryCode) && hasFraction(amountText)) {
            if (!isWholeNumber(amountText)) {
                Toast.makeText(context,
                        StringResources.get("請輸入整數金額"),
                        Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }


    /**
     * validate point input
     */
    boolean isInRange(String text, int max, int min) {
        // The arguments are max then min. Null text, text that is not an integer such as "12.5",
        // or a value outside min..max gives false; parse errors are printed and not rethrown.
        if (text != null)
            try {
                int amount = Integer.parseInt(text);
                if (amount >= min && amount <= max)
                    return true;
            } catch (Exception e) {
                e.printStackTrace();
            }

        return false;
    }


    private static String getPrefName(Context context) {
        // For puid p and language l the name is l_p_last_time_pay_info. If either part is empty,
        // every such user shares last_time_pay_info.
        String puid = LoginManager.getInstance().getCurrentUser().puid;
        String lang = WelvarenLanguage.getSpLocation(context);
        if (SdkFacade.isNotEmpty(puid) && SdkFacade.isNotEmpty(lang))
            return lang + "_" + puid + "_" + "last_time_pay_info";
        return "last_time_pay_info";
    }

    /**
     * just check whether it's a whole number;
     */
    private boolean isWholeNumber(double amount) {
        // True when the part after the int truncation is not positive: 7.0 gives true and 7.25
        // gives false.
        return !(amount - (int) amount > 0);
    }

    //获取支付条件信息(mycard付值条件)
    private void requestMycardStatus(Context context) {
        String url = SdkConfig.apiUrl + "pay/util/mycard_status";
        HttpClient http = new HttpClient(5000, 0);

        RequestParams params = new RequestParams();
        params.addParam("oauth_token", LoginManager.getInstance()
                .getCurrentUser().token);

        LoginManager.appInfo.addCommonParams(params);
        http.send(HttpMethod2.GET, url, params, new OrderRequestCallback(this,
                context));
    }


    private boolean hasFraction(double amount) {
        // True when the value is greater than its int truncation, as with 3.5 against 3.
        return (amount > (int) amount);

    }
    // endregion

    // region Public Interface

    final void onDialogDismissed() {
        // Forwards the event with a null DialogInterface, so the caller's listener receives no
        // dialog argument.
        if (dismissListener != null)
            dismissListener.onDismiss(null);
    }

    final void dismissProgress() {
        // Acts only while the progress dialog is showing, and then reveals the point-card buttons
        // in its place.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
            payView.showPointCardButtons();
        }
    }

    public void dismiss() {
        if (dialog != null)
            dialog.dismiss();
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    public void showDialog(WelvarenTradeInfo tradeInfo) {
        // Replaces the static trade before showing, so an already built dialog can be shown for a
        // different trade.
        PayDialog.tradeInfo = tradeInfo;
        dialog.show();
        TraceLog.mark(logTag, "dialog success");
    }

    public void setCallbackInfo(String callbackInfo) {
        PayDialog.callbackInfo = callbackInfo;
    }

    /** 把充值结果交给调用方的回调 */
    public static void notifyPurchase(boolean success) {
        // Without a registered listener, the result is dropped.
        if (purchaseListener == null)
            return;
        if (success)
            purchaseListener.onPurchaseSuccess();
        else
            purchaseListener.onPurchaseFailure();
    }

// endregion
}
