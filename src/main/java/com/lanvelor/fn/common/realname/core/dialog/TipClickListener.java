/*
 * Routes clicks from the dialog's close view and three buttons to its hooks by comparing view
 * identity; the confirm and acknowledge buttons both call onConfirmClick, and other views are
 * ignored.
 */
package com.lanvelor.fn.common.realname.core.dialog;

import android.view.View;

class TipClickListener implements View.OnClickListener {
   final RealNameTipDialog dialog;

   TipClickListener(RealNameTipDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(View v) {
      if(this.dialog.closeView == v) {
         this.dialog.onCloseClick();
      } else if(this.dialog.confirmButton == v) {
         this.dialog.onConfirmClick();
      } else if(this.dialog.perfectButton == v) {
         this.dialog.onPerfectClick();
      } else if(this.dialog.knownButton == v) {
         this.dialog.onConfirmClick();
      }

   }
}
