/*
 * Routes each selection from the recharge panel to a payment action. It compares the selected id
 * against the panel's payType fields in a fixed if-else order, so only the first matching branch
 * runs. Some branches only switch the panel to another form. Others first set the currency on the
 * shared PayDialog.tradeInfo, or hand the context, trade and dialog to a channel manager, or open
 * a signed web page. Form branches record the opened form in payView.payTypeNone, which the
 * payType18 submit branch reads later to choose its channel and preference keys.
 */
package com.welvaren.sdk.pay;

import android.text.TextUtils;
import android.widget.Toast;

import com.welvaren.net.WelvarenParameters;
import com.welvaren.sdk.base.util.MessageUtil;
import com.welvaren.sdk.SdkConfig;
import com.welvaren.sdk.SignUtil;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.StringResources;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.ui.LoginWebDialog;
import com.welvaren.sdk.base.ui.paylist.ProductPayListHelper;
import com.welvaren.sdk.base.ui.paylist.SkuPayListHelper;
import com.welvaren.sdk.base.util.LogUtil2;
import com.welvaren.sdk.base.util.StringUtil;
import com.welvaren.sdk.pay.channel.ApacPayChannel;
import com.welvaren.sdk.pay.channel.CodaPayManager;
import com.welvaren.sdk.pay.channel.PayssionManager;
import com.welvaren.sdk.pay.channel.Planet3Manager;
import com.welvaren.sdk.pay.channel.RazerGoldManager;
import com.welvaren.sdk.pay.channel.YandexManager;
import com.welvaren.sdk.pay.google.GooglePayManager;
import com.welvaren.sdk.thirdpay.ThirdPayManager;
import com.welvaren.sdk.log2.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

class PayActionHandler implements ItemSelectListener {
    /**
     * The handler keeps no state of its own; every branch reads and changes the panel, dialog and
     * helpers of this owner at the moment a selection arrives.
     */
    final PayDialog owner;

    PayActionHandler(PayDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(int id) {
        // The dialog is cancelled before checkout starts, and the GooglePayManager call runs only
        // when a context has been set. Cancelling also fires the dialog's dismiss listener.
        if (id == owner.payView.payType5) {
            owner.dialog.cancel();

            if (PayDialog.context != null) {
                GooglePayManager.getInstance().pay(PayDialog.context, PayDialog.tradeInfo);
            }
        }
        else if (id == owner.payView.payType23) {

            owner.payView.showCountryForm();

        }
        //25-跳转Apacpay充值页面
        else if (id == owner.payView.payType25) {

            // Returns without a message when there is no trade or panel; the currency write below
            // changes the static tradeInfo that later channel calls also read.
            if (PayDialog.tradeInfo == null || owner.payView == null) {
                return;
            }

            DebugLog.logInfo("进入ApacPay支付界面...");

            // The currency is set before the form is built, so the form and any later submit on
            // this trade see TWD.
            PayDialog.tradeInfo.currencyCode = "TWD";
            owner.payView.showPayFormByType(PayDialog.tradeInfo, owner.payView.payType25);
        }
        //26-APACPAY充值
        else if (id == owner.payView.payType26) {
            DebugLog.logInfo("进行APACPAY支付..");
            // The amount comes from the panel's amountText rather than an input field, and it is
            // saved under apacay_amount only after the request has been started.
            String amountText = owner.payView.amountText;
            ApacPayChannel apacPayChannel = new ApacPayChannel();
            apacPayChannel.init(PayDialog.context, amountText, PayDialog.tradeInfo);
            apacPayChannel.requestPayment(PayDialog.context, owner.dialog);
            owner.putPrefString(PayDialog.context, "apacay_amount", amountText);
        } else if (id == owner.payView.payType24) {

            // A non-numeric input such as "12a" throws NumberFormatException and the branch
            // returns silently; an amount outside the allowed range instead gets a toast from
            // isValidAmount.
            Double amountText;
            try {
                amountText = Double.valueOf(owner.payView.amountInput.getText().toString());
            } catch (NumberFormatException e) {
                return;
            }
            if (!owner.isValidAmount(amountText)) {
                return;
            }
            // The singleton is initialised before submitOrder. What gets submitted is the raw
            // input text, not the parsed Double, together with the selected country's id and
            // currency.
            CodaPayManager.getInstance().init(WelvarenSDK.mClientId, PayDialog.context, PayDialog.tradeInfo);
            CodaPayManager.getInstance().submitOrder(owner.payView.countryInfo.getId(),
                    owner.payView.countryInfo.getCurrency(), owner.payView.amountInput.getText().toString(), owner.dialog);

        }
        // molEW
        else if (id == owner.payView.payType6) {
            if (PayDialog.tradeInfo == null || owner.payView == null) {
                return;
            }

            DebugLog.logInfo("进入TYPE_MolEW支付...");

            // This follows the same pattern as payType25, but fixes the currency to USD before
            // opening the form.
            PayDialog.tradeInfo.currencyCode = "USD";
            owner.payView.showPayFormByType(PayDialog.tradeInfo, owner.payView.payType6);
        }
        //10-Mol E-Wallet充值
        else if (id == owner.payView.payType10) {
            String defaultAmount = owner.payView.amountText;
            // Uses the same manager as payType9, but with mode argument "1", the panel amount and
            // USD. The amount is also kept in RechargePanel.cachedAmount and in the
            // mol_ewallet_amount preference.
            RazerGoldManager.getInstance().init(PayDialog.context, PayDialog.tradeInfo, "1", defaultAmount, "USD");
            RazerGoldManager.getInstance().submitOrder(owner.dialog);
            owner.putPrefString(PayDialog.context, "mol_ewallet_amount", defaultAmount);
            RechargePanel.cachedAmount = defaultAmount;
        }
        else if (id == owner.payView.payType4) {
            // A three-way state read from PayDialog. While waiting is false, the progress dialog
            // is shown, and PayDialog.dismissProgress is what replaces it with the point-card
            // buttons. Once waiting is true and ready is true, the buttons appear directly. If
            // waiting is true but ready is false, pendingMessage is shown as a toast.
            if (!owner.waiting)
                owner.progressDialog.show();
            else if (owner.ready)
                owner.payView.showPointCardButtons();
            else MessageUtil.showShortToast(PayDialog.context, owner.pendingMessage);
        }
        else if (id == owner.payView.payType11) {
            owner.payView.showRazerGoldButtons();
        }
        else if (id == owner.payView.payType12) {
            owner.payView.showRechargeForm(PayDialog.tradeInfo);
        }
        else if (id == owner.payView.payType9) {
            // Initialises with mode "3" and an empty amount and currency, then submits on the same
            // singleton.
            RazerGoldManager.getInstance().init(PayDialog.context, PayDialog.tradeInfo, "3", "", "");
            RazerGoldManager.getInstance().submitOrder(owner.dialog);
        }
        else if (id == owner.payView.payType1) {
            // The order is started with the static callbackInfo, which only setCallbackInfo
            // assigns; it starts out empty.
            owner.payView.startOrder(PayDialog.callbackInfo);
        }
        else if (id == owner.payView.payType7) {
            owner.payView.showPaymentMethods();
        }
        else if (id == owner.payView.payType2) {
            owner.payView.showAmountInput();

        }
        //8-MyCard点数充值
        else if (id == owner.payView.payType8) {
            // The amount comes from otherPayListHelper. productId is set only by a
            // ProductPayListHelper, or by a SkuPayListHelper whose useSku() is true while the
            // trade's callbackInfo is empty. With a non-empty callbackInfo it stays empty.
            String mAmount = owner.payView.otherPayListHelper.getAmount();
            String productId = "";
            if (owner.payView.otherPayListHelper instanceof ProductPayListHelper) {
                productId = ((ProductPayListHelper) owner.payView.otherPayListHelper).getProductId();
            } else if (owner.payView.otherPayListHelper instanceof SkuPayListHelper) {
                if (!TextUtils.isEmpty(PayDialog.tradeInfo.callbackInfo)) {

                } else {
                    if (((SkuPayListHelper) owner.payView.otherPayListHelper)
                            .useSku()) {
                        productId = PayDialog.tradeInfo.sku;
                    }
                }
            }

            // Without a product id, the amount must parse as an integer from 30 to 2000000
            // inclusive. "30" passes, while "29", "2000001" and "30.5" show a toast and stop the
            // branch.
            if (StringUtil.isEmpty(productId)) {
                if (!owner.isInRange(mAmount, 2000000, 30)) {
                    Toast.makeText(PayDialog.context,
                            StringResources.get("輸入點數不合法，請輸入30-2000000整数点数"), Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            // Collects the common app parameters, the current user's token, the amount, the static
            // callbackInfo and an optional third_product_id. SignUtil.encodeParams turns them into
            // the query string appended to the billing_get_pay_url endpoint.
            WelvarenParameters params = new WelvarenParameters();
            LoginManager.appInfo.addCommonParams(params);
            params.add("oauth_token", LoginManager.getInstance()
                    .getCurrentUser().token);

            params.add("payment_amount", mAmount);
            params.add("callback_info",
                    PayDialog.callbackInfo);
            if (!StringUtil.isEmpty(productId)) {
                params.add("third_product_id", productId);
            }

            String paramsStr = SignUtil.encodeParams(params);

            String url = SdkConfig.apiUrl
                    + "pay/mycard520/billing_get_pay_url/?" + paramsStr;

            // The payment page opens in a web dialog on top of the pay dialog. Whether the pay
            // dialog then closes is decided by ThirdPayManager.shouldDismissAfterPay.
            new LoginWebDialog(PayDialog.context, url, null)
                    .show("mycard", StringResources.get("線上點數服務"));

            DebugLog.logInfo("MyCard payment_amount:" + owner.payView.otherPayListHelper.getAmount());
            owner.putPrefString(PayDialog.context, "my_card_amount", mAmount);

            if (ThirdPayManager.getInstance().shouldDismissAfterPay())
                owner.dismiss();
        }
        //18-Payssion支付（根据当前选择的支付方式确定充值渠道）
        else if (id == owner.payView.payType18) {
            // payType stays empty and localCode stays null unless payTypeNone matches one of the
            // forms checked below. For example, after payType19 has set payTypeNone, no case
            // matches and PayssionManager receives an empty payType.
            String payType = "";
            String localCode = null;
            String amount = owner.payView.amountText;
            // Forms 17 and 22 both take the channel tag from payPicker. They save the tag and the
            // picker value as JSON under payssion_other_recharge_way; if a put fails, the partly
            // filled object is still saved.
            if (owner.payView.payTypeNone == owner.payView.payType17) {
                payType = owner.payView.payPicker.getTag();
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("payssion_other_recharge_way_tag", payType);
                    jsonObject.put("payssion_other_recharge_way_value", owner.payView
                            .payPicker.getValue());
                } catch (JSONException localJSONException) {
                }

                owner.putPrefString(PayDialog.context, "payssion_other_recharge_way",
                        jsonObject.toString());
                owner.putPrefString(PayDialog.context, "payssion_other_amount", amount);
            }

            if (owner.payView.payTypeNone == owner.payView.payType22) {
                payType = owner.payView.payPicker.getTag();
                // Only the payType22 form looks up a local currency code, using the tag as the key
                // into PayConfig.currencyMap; a tag missing from the map gives null.
                localCode = (String) PayConfig.currencyMap.get(payType);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("payssion_other_recharge_way_tag", payType);
                    jsonObject.put("payssion_other_recharge_way_value", owner.payView
                            .payPicker.getValue());
                } catch (JSONException localJSONException) {
                }

                owner.putPrefString(PayDialog.context, "payssion_other_recharge_way",
                        jsonObject.toString());
                owner.putPrefString(PayDialog.context, "payssion_other_amount", amount);
            } else if (owner.payView.payTypeNone == owner.payView.payType15) {
                // The QIWI and Yandex forms use fixed channel tags, and each saves its amount
                // under its own key.
                payType = "qiwi";
                owner.putPrefString(PayDialog.context, "payssion_qiwi_amount", amount);
            } else if (owner.payView.payTypeNone == owner.payView.payType16) {
                payType = "yamoney";
                owner.putPrefString(PayDialog.context, "payssion_yandex_amount", amount);
            }

            PayssionManager.getInstance().submitOrder(PayDialog.context, payType, amount, localCode,
                    PayDialog.callbackInfo, owner.dialog);
        }
        //20-Yandex支付
        else if (id == owner.payView.payType20) {
            // The amount is saved before submitOrder runs, and the static callbackInfo is passed
            // as the callback data.
            String yandexAmount = owner.payView.amountText;
            owner.putPrefString(PayDialog.context, "yandex_amount", yandexAmount);
            YandexManager.getInstance().submitOrder(PayDialog.context, yandexAmount, PayDialog.callbackInfo,
                    owner.dialog);
        }
        //27-myCard vip充值
        else if (id == owner.payView.payType27) {
            LogUtil2.info("43_welvaren_PayUI", "进入myCard vip充值界面");
            owner.payView.showAmountPicker();
        }
        //3-以mycard方式支付（会员扣点）
        else if (id == owner.payView.payType3) {
            // Member point deduction. It uses the same product-id rules as payType8, but applied
            // to payListHelper. The other differences are a 30 to 10000 integer range,
            // callback_info taken from tradeInfo rather than the static field, and the
            // kou_dian_get_pay_url endpoint.
            if (owner.payView.payListHelper != null) {
                String mAmount = owner.payView.payListHelper.getAmount();
                String productId = "";
                if (owner.payView.payListHelper instanceof ProductPayListHelper) {
                    productId = ((ProductPayListHelper) owner.payView.payListHelper).getProductId();
                } else if (owner.payView.payListHelper instanceof SkuPayListHelper) {
                    if (!TextUtils.isEmpty(PayDialog.tradeInfo.callbackInfo)) {

                    } else {
                        if (((SkuPayListHelper) owner.payView.payListHelper)
                                .useSku()) {
                            productId = PayDialog.tradeInfo.sku;
                        }
                    }
                }
                // For example, "10000" passes, while "10001" shows a toast and returns before any
                // request is built.
                if (StringUtil.isEmpty(productId)) {
                    if (!owner.isInRange(mAmount, 10000, 30)) {
                        Toast.makeText(PayDialog.context,
                                StringResources.get("輸入點數不合法，請輸入30-10000整数点数"),
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                WelvarenParameters params = new WelvarenParameters();
                LoginManager.appInfo.addCommonParams(params);
                params.add("oauth_token", LoginManager.getInstance()
                        .getCurrentUser().token);
                // payment_amount and callback_info are added only when a trade exists.
                if (PayDialog.tradeInfo != null) {
                    params.add("payment_amount", mAmount);
                    params.add("callback_info", PayDialog.tradeInfo.callbackInfo);
                }
                if (!StringUtil.isEmpty(productId)) {
                    params.add("third_product_id", productId);
                }
                String paramsStr = SignUtil.encodeParams(params);

                String url = SdkConfig.apiUrl
                        + "pay/mycard520/kou_dian_get_pay_url/?" + paramsStr;

                // Unlike payType8, this branch keeps the web dialog in owner.webPayDialog.
                owner.webPayDialog = new LoginWebDialog(PayDialog.context, url, null);

                owner.webPayDialog.show("mycard", StringResources
                        .get("會員扣點儲值"));

                if (ThirdPayManager.getInstance().shouldDismissAfterPay())
                    owner.dismiss();
            } else {
                LogUtil2.error("43_welvaren_PayUI", "支付错误，金额控件inputMyCardPoint为空...");
            }
        }
        //13-payToGame
        else if (id == owner.payView.payType13) {
            // PayRechargeCallback dismisses this loading view when the pay_to_game request
            // succeeds or fails.
            if (PayDialog.loadingView != null)
                PayDialog.loadingView.show(StringResources
                        .get("正在儲值，請稍後")
                        + "......");
            // This string is passed to the callback, so the confirmation shows the amount that was
            // actually sent.
            String amountSnapshot = owner.payView.amountText;
            owner.requestPayToGame(PayDialog.tradeInfo, amountSnapshot);

        }
        //14-planet3充值
        else if (id == owner.payView.payType14) {
            Planet3Manager.getInstance().submitOrder(PayDialog.context, PayDialog.tradeInfo);
        }
        //17-Payssion_More
        else if (id == owner.payView.payType17) {
            if (PayDialog.tradeInfo == null || owner.payView == null) {
                return;
            }
            // Records the opened form so that the payType18 submit branch knows to read the tag
            // and value from payPicker.
            owner.payView.payTypeNone = owner.payView.payType17;
            DebugLog.logInfo("进入Passion_More支付...");
            PayDialog.tradeInfo.currencyCode = "USD";
            owner.payView.showPayFormByType(PayDialog.tradeInfo, owner.payView.payType17);
        }
        //22-Payssion_HK
        else if (id == owner.payView.payType22) {
            DebugLog.logInfo("进入Passion_HK支付...");
            owner.payView.payTypeNone = owner.payView.payType22;
            // This form keeps the trade's current currency and opens showPayDetailForm instead of
            // showPayFormByType.
            owner.payView.showPayDetailForm(PayDialog.tradeInfo, owner.payView.payType22);
        }
        //15-Payssion_QIWI支付
        else if (id == owner.payView.payType15) {
            if (owner.payView == null || PayDialog.tradeInfo == null) {
                return;
            }
            DebugLog.logInfo("进入Passion_QIWI支付...");
            owner.payView.payTypeNone = owner.payView.payType15;
            PayDialog.tradeInfo.currencyCode = "USD";
            owner.payView.showPayFormByType(PayDialog.tradeInfo, owner.payView.payType15);
        }
        //16-Payssion_Yandex支付
        else if (id == owner.payView.payType16) {
            if (PayDialog.tradeInfo == null || owner.payView == null) {
                return;
            }
            DebugLog.logInfo("进入Payssion_Yandex支付...");
            owner.payView.payTypeNone = owner.payView.payType16;
            PayDialog.tradeInfo.currencyCode = "USD";
            owner.payView.showPayFormByType(PayDialog.tradeInfo, owner.payView.payType16);
        }
        //19-Yandex支付
        else if (id == owner.payView.payType19) {
            if (PayDialog.tradeInfo == null) {
                return;
            }
            DebugLog.logInfo("进入Yandex支付...");
            owner.payView.payTypeNone = owner.payView.payType19;
            PayDialog.tradeInfo.currencyCode = "USD";
            owner.payView.showPayFormByType(PayDialog.tradeInfo, owner.payView.payType19);
        }
        else if (id == owner.payView.payType21) {
            // Closes the dialog; cancelling also runs the dismiss listener, which forwards to the
            // caller's listener through onDialogDismissed.
            owner.dialog.cancel();
        }
    }
}
