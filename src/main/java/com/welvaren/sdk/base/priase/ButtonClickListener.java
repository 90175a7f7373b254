/*
 * Handles both dialog buttons by matching them by reference against the ones PraiseDialog stored.
 * Rate reports success, dismisses the dialog and opens the Google store, while close only
 * dismisses.
 */
package com.welvaren.sdk.base.priase;

import android.view.View;

final class ButtonClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		if (v == PraiseDialog.rateButton) {// 评级
			// This is set before dismiss so that PraiseDismissListener skips its cancel callback.
			PraiseDialog.rated = true;
			if (PraiseDialog.listener != null) {
				PraiseDialog.listener.onCallback(0, "praise success", null);
			}
			PraiseDialog.dialog.dismiss();
			PraiseManager.openStore(PraiseDialog.context, Store.GOOGLE, null, PraiseDialog.listener);
		} else if (v == PraiseDialog.closeButton) {// 关闭
			PraiseDialog.dialog.dismiss();
		}
	}

}
