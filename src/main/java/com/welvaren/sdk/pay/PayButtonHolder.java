/*
 * Builds one styled amount button for the recharge panel. Its size depends on the panel's screen
 * mode, and it is wired to the panel's shared click listener.
 */
package com.welvaren.sdk.pay;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

import com.welvaren.sdk.base.ui.DrawableLoader;
import com.welvaren.sdk.base.ui.UiUtils;

class PayButtonHolder {
    public Button button;
    final RechargePanel payDialog;

    public PayButtonHolder(RechargePanel payDialog1,Context context, String str) {
        this.payDialog = payDialog1;
        createButton(context, str);
    }

    private void createButton(Context context, String str) {
        // A null label creates no button, which leaves the button field null.
        if (str != null) {
            Button button = new Button(context);
            LinearLayout.LayoutParams layoutParams;
            // Large screens use the panel's itemHeight as the width in dp; other screens use a
            // fixed 60 dp width.
            if (payDialog.isLargeScreen) {
                layoutParams = new LinearLayout.LayoutParams(UiUtils.dpToPx(payDialog.itemHeight), UiUtils.dpToPx(40.0f));
                // Size unit 0 means pixels, so the dp value is converted first.
                button.setTextSize(0, UiUtils.dpToPx(18.0f));
            } else {
                layoutParams = new LinearLayout.LayoutParams(UiUtils.dpToPx(60.0f), UiUtils.dpToPx(40.0f));
                button.setTextSize(0, UiUtils.dpToPx(15.0f));
            }
            button.setLayoutParams(layoutParams);
            button.setBackgroundDrawable(DrawableLoader.loadDrawable("btnNoSelect.png"));
            button.setText(str);
            button.setTextColor(-9667945);
            button.setOnClickListener(payDialog.clickListener);
            this.button = button;
        }
    }
}
