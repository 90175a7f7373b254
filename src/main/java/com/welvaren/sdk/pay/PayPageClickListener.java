/*
 * Routes the recharge panel's clicks through one listener by comparing the view with outerPage's
 * buttons. Channel buttons record their pay type in outerPage.payTypeNone and report it through
 * payCallback.onItemSelected; save buttons check the typed amount, store it in amountText and
 * report their own type; link buttons open signed web pages; the back button closes an open picker
 * or leaves the step; any other view is matched against the amount buttons. payTypeNone is the
 * state later back and amount-button clicks read.
 */
package com.welvaren.sdk.pay;

import android.view.View;

import com.welvaren.net.WelvarenLanguage;
import com.welvaren.net.WelvarenParameters;
import com.welvaren.sdk.SdkConfig;
import com.welvaren.sdk.SignUtil;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.StringResources;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.ui.DrawableLoader;
import com.welvaren.sdk.base.ui.UiHelper;
import com.welvaren.sdk.base.ui.widget.ListPicker;
import com.welvaren.sdk.base.util.StringUtil;

class PayPageClickListener implements View.OnClickListener {
	final RechargePanel outerPage;

	PayPageClickListener(RechargePanel instance) {
		outerPage = instance;
	}

	public void onClick(View view) {
		boolean isKeyboardVisible = false;
		if(view == outerPage.googleWalletButton) {
			outerPage.payTypeNone = outerPage.payType5;
			if(outerPage.payCallback != null) {
				outerPage.payCallback.onItemSelected(outerPage.payType5);
			}
		} else if(view == outerPage.mycardButton) {
			outerPage.payTypeNone = outerPage.payType4;
			if(outerPage.payCallback != null) {
				outerPage.payCallback.onItemSelected(outerPage.payType4);
			}
		} else if(view == outerPage.globalCreditCardButton) {
			outerPage.payTypeNone = outerPage.payType25;
			if(outerPage.payCallback != null) {
				outerPage.payCallback.onItemSelected(outerPage.payTypeNone);
			}
		} else if(view == outerPage.razerGoldButton) {
			outerPage.payTypeNone = outerPage.payType11;
			if(outerPage.payCallback != null) {
				outerPage.payCallback.onItemSelected(outerPage.payType11);
			}
		} else if(view == outerPage.razerGoldWalletButton) {
			outerPage.payTypeNone = outerPage.payType6;
			if(outerPage.payCallback != null) {
				outerPage.payCallback.onItemSelected(outerPage.payType6);
			}
		} else if(view == outerPage.razerGoldPinButton) {
			outerPage.payTypeNone = outerPage.payType9;
			if(outerPage.payCallback != null) {
				outerPage.payCallback.onItemSelected(outerPage.payType9);
			}
		} else if(view == outerPage.beanRechargeButton) {
			outerPage.payTypeNone = outerPage.payType12;
			if(outerPage.payCallback != null) {
				outerPage.payCallback.onItemSelected(outerPage.payType12);
			}
		} else if(view == outerPage.planet3Button) {
			outerPage.payTypeNone = outerPage.payType14;
			if(outerPage.payCallback != null) {
				outerPage.payCallback.onItemSelected(outerPage.payType14);
			}
		} else if(view == outerPage.payssionButton) {
			//按区域选择计费点
			if("4".equals(WelvarenSDK.mRegion)) {
				outerPage.payTypeNone = outerPage.payType22;
				if(outerPage.payCallback != null) {
					outerPage.payCallback.onItemSelected(outerPage.payType22);
				}
			} else {
				outerPage.payTypeNone = outerPage.payType17;
				if(outerPage.payCallback != null) {
					outerPage.payCallback.onItemSelected(outerPage.payType17);
				}
			}
		} else if(view == outerPage.qiwiButton) {
			outerPage.payTypeNone = outerPage.payType15;
			if(outerPage.payCallback != null) {
				outerPage.payCallback.onItemSelected(outerPage.payType15);
			}
		} else if(view == outerPage.yandexButton) {
			outerPage.payTypeNone = outerPage.payType16;
			if(outerPage.payCallback != null) {
				outerPage.payCallback.onItemSelected(outerPage.payType16);
			}
		} else if(view == outerPage.yandexRuButton) {
			outerPage.payTypeNone = outerPage.payType19;
			if(outerPage.payCallback != null) {
				outerPage.payCallback.onItemSelected(outerPage.payType19);
			}
		} else if(view == outerPage.backButton) {
			//先收起已展开的选择框，收起了就不返回
			isKeyboardVisible = false;
			if(outerPage.payTypeNone == outerPage.payType27) {
				if(outerPage.isMyCardInputStyle()) {
					isKeyboardVisible = ((ListPicker)outerPage.payListHelper).hideIfShowing();
				}
			} else if(outerPage.payTypeNone == outerPage.payType2) {
				if(outerPage.isMyCardInputStyle()) {
					isKeyboardVisible = ((ListPicker)outerPage.otherPayListHelper).hideIfShowing();
				}
			} else if(outerPage.payTypeNone == outerPage.payType22 || outerPage.payTypeNone == outerPage.payType17) {
				isKeyboardVisible = outerPage.payPicker.hideIfShowing();
			} else if(outerPage.payTypeNone == outerPage.payType23) {
				isKeyboardVisible = outerPage.countryPicker.hideIfShowing();
			}
			// A back press that closed a picker does nothing more, so the user stays on the same
			// page.
			if(isKeyboardVisible) {
				return;
			}
			// Otherwise the panel shows the MyCard form if it is up, or reports payType7; either
			// way payTypeNone is reset to 0, clearing the active channel.
			if(outerPage.isMyCardFormShown) {
				outerPage.showMyCardForm();
			} else {
				if(outerPage.payCallback != null) {
					outerPage.payCallback.onItemSelected(outerPage.payType7);
				}
			}
			outerPage.payTypeNone = 0;
			return;
		} else if(view == outerPage.continueButton) {
			if(outerPage.payCallback != null) {
				outerPage.payCallback.onItemSelected(outerPage.payType7);
			}
			return;
		} else if(view == outerPage.confirmButton) {
			outerPage.payCallback.onItemSelected(outerPage.payType21);
			return;
		} else if(view == outerPage.pointCardButton) {
			if(outerPage.payCallback != null) {
				outerPage.payCallback.onItemSelected(outerPage.payType1);
			}
			return;
		} else if(view == outerPage.onlinePointsButton) {
			outerPage.payTypeNone = outerPage.payType2;
			if(outerPage.payCallback != null) {
				outerPage.payCallback.onItemSelected(outerPage.payType2);
			}
		} else if(view == outerPage.memberDiscountButton) {
			outerPage.payTypeNone = outerPage.payType27;
			if(outerPage.payCallback != null) {
				outerPage.payCallback.onItemSelected(outerPage.payType27);
			}
		}
		else if(view == outerPage.saveButtonLast) {
			if(outerPage.payCallback != null) {
				outerPage.payCallback.onItemSelected(outerPage.payType8);
			}
		}
		else if(view == outerPage.appStoreOtherButton) {
			final String amount = outerPage.amountInput.getText().toString();
			// Each save button passes the typed amount and two limits to validateAmount and
			// returns when it fails, so amountText is written and payCallback notified only after
			// it passes; here the limits are "30" and "200000".
			if(outerPage.validateAmount(amount,"30","200000")) {
				outerPage.amountText = outerPage.amountInput.getText().toString();
				if(outerPage.payCallback != null) {
					outerPage.payCallback.onItemSelected(outerPage.payType26);
				}
			} else {
				return;
			}
		}
		else if(view == outerPage.appStoreButton) {
			final String amount = outerPage.amountInput.getText().toString();
			// selectedAmount is also changed by amount-button clicks under payType22.
			if(outerPage.validateAmount(amount, outerPage.selectedAmount, "100000")) {
				outerPage.amountText = outerPage.amountInput.getText().toString();
				if(outerPage.payCallback != null) {
					outerPage.payCallback.onItemSelected(outerPage.payType10);
				}
			} else {
				return;
			}
		} else if(view == outerPage.saveButtonPayssion) {
			// Here amountText is written before the check, and a missing amountInput gives "0";
			// payType22 takes its second limit from outerPage.maxAmount, other channels use
			// "100000".
			outerPage.amountText = outerPage.amountInput != null ? outerPage.amountInput.getText().toString() : "0";
			if(outerPage.payTypeNone == outerPage.payType22) {
				if(!outerPage.validateAmount(outerPage.amountText, outerPage.selectedAmount, outerPage.maxAmount)) {
					return;
				}
			} else {
				if(!outerPage.validateAmount(outerPage.amountText, outerPage.selectedAmount, "100000")) {
					return;
				}
			}
			if(outerPage.payCallback != null) {
				outerPage.payCallback.onItemSelected(outerPage.payType18);
			}
		} else if(view == outerPage.saveButtonYandex) {
			final String amount = outerPage.amountInput.getText().toString();
			if(outerPage.validateAmount(amount, outerPage.selectedAmount, "100000")) {
				outerPage.amountText = outerPage.amountInput.getText().toString();
				if(outerPage.payCallback != null) {
					outerPage.payCallback.onItemSelected(outerPage.payType20);
				}
			} else {
				return;
			}
		}else if(view == outerPage.saveButtonCurrency) {
			// This button reads amountInputField rather than amountInput.
			final String amount = outerPage.amountInputField.getText().toString();
			if(outerPage.validateAmount(amount, outerPage.selectedAmount, "100000")) {
				outerPage.amountText = outerPage.amountInputField.getText().toString();
				if(outerPage.payCallback != null) {
					outerPage.payCallback.onItemSelected(outerPage.payType13);
				}
			} else {
				return;
			}
		} else if(view == outerPage.beanLinkView) {
			// The web links append app parameters and the user's oauth token, encoded by
			// SignUtil.encodeUrl, to a path under SdkConfig.webBaseUrl and open it in a web
			// dialog; the service link also sends the locale as spec_lang.
			String gotoUrl = SdkConfig.webBaseUrl + "pay";
			WelvarenParameters params2 = new WelvarenParameters();
			LoginManager.getInstance();
			LoginManager.appInfo.fillParameters(params2);
			
			params2.add("oauth_token", LoginManager.getInstance().getCurrentUser().oauthToken);
			gotoUrl += "?" + SignUtil.encodeUrl(params2);
			
			UiHelper.showWebDialog(outerPage.context, gotoUrl, StringResources.getString("獲取豆點"), null);
		} else if(view == outerPage.contactServiceButton) {
			String gotoUrl = SdkConfig.webBaseUrl + "help/question/add_question";
			WelvarenParameters params4 = new WelvarenParameters();
			LoginManager.getInstance();
			LoginManager.appInfo.fillParameters(params4);
			params4.add("oauth_token", LoginManager.getInstance().getCurrentUser().oauthToken);
			// 语言
			params4.add("spec_lang", WelvarenLanguage.getLocale());
			gotoUrl += "?" + SignUtil.encodeUrl(params4);
			UiHelper.showWebDialog(outerPage.context, gotoUrl, StringResources.getString("聯繫客服"), null);
		} else if(view == outerPage.codaPayButton) {
			outerPage.payTypeNone = outerPage.payType23;
			// Setting payType23 makes the next back press close countryPicker first.
			outerPage.payCallback.onItemSelected(outerPage.payType23);
		} else if(view == outerPage.saveButtonThailand) {
			String amount = outerPage.amountInput.getText().toString();
			// The Thailand limits come from outerPage.countryInfo instead of fixed strings.
			if(outerPage.validateAmount(amount, outerPage.countryInfo.getMinAmount(), outerPage.countryInfo.getMaxAmount())) {
				outerPage.amountText = amount;
				if(outerPage.payCallback != null) {
					outerPage.payCallback.onItemSelected(outerPage.payType24);
				}
			} else {
				return;
			}
		} else if(view == outerPage.saveButtonPoints) {
			if(outerPage.payCallback != null) {
				outerPage.payCallback.onItemSelected(outerPage.payType3);
			}
		} else {
			// The clicked amount button gets the btnSelect.png background and every other one
			// btnNoSelect.png; a view matching none of them changes nothing but backgrounds.
			if(outerPage.amountButtons != null)
				for(int i = 0; i < outerPage.amountButtons.length; i++) {
					if(view == outerPage.amountButtons[i].button) {
						outerPage.amountButtons[i].button.setBackgroundDrawable(DrawableLoader
								.getDrawable("btnSelect.png"));
						String amount = outerPage.amountButtons[i].button.getText().toString();
						// The chosen amount goes to a field and currency by channel: payType12
						// fills amountInputField and converts as "PLAT_MONEY"; payType22 fills
						// amountInput and converts with currencyMap's entry for payPicker's key,
						// doing nothing until a key is picked; others fill amountInput and convert
						// only when PayDialog.tradeInfo exists.
						if(outerPage.payTypeNone == outerPage.payType12) {
							// 豆点充值
							outerPage.amountInputField.setText(amount);
							outerPage.amountText = amount;
							outerPage.convertToGold(outerPage.amountText, "PLAT_MONEY");
						} else if(outerPage.payTypeNone == outerPage.payType22){
							//按当前选择的币种换算
							if(!StringUtil.isEmpty(outerPage.payPicker.getSelectedKey())) {
								String key = outerPage.payPicker.getSelectedKey();
								outerPage.amountText = amount;
								outerPage.amountInput.setText(amount);
								outerPage.convertToGold(outerPage.amountText, (String)PayConfig.currencyMap.get(key));
							}
							// Runs even with no key picked, setting selectedAmount to the first
							// amount button's text, which saveButtonPayssion then passes to
							// validateAmount.
							outerPage.selectedAmount = outerPage.amountButtons[0].button.getText().toString();
						} else {
							outerPage.amountInput.setText(amount);
							outerPage.amountText = amount;
							if(PayDialog.tradeInfo != null) {
								outerPage.convertToGold(outerPage.amountText, PayDialog.tradeInfo.currencyCode);
							}
						} 
					} else {
						outerPage.amountButtons[i].button.setBackgroundDrawable(DrawableLoader
								.getDrawable("btnNoSelect.png"));
					}
				}
		}
		
	}
}
