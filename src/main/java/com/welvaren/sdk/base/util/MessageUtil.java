/*
 * Shows toasts and simple alert dialogs. Both toast methods reuse one cached Toast for as long as
 * the same context is passed. showDialog's "more" button opens a log dialog whose buttons copy or
 * clear the EventTracker log.
 */
package com.welvaren.sdk.base.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.Toast;

import com.welvaren.sdk.StringResources;

public class MessageUtil {

	/**
	 * Cached toast and the context it was made with; both are shared by the two toast methods, and
	 * the toast is dropped when a different context arrives.
	 */
	private static Toast toast 	 = null;
	private static Context context = null;
	private static int themeId = 0x01000001;
	
	/**
	 * 短时间显示Toast<br><br>
	 * message 显示内容
	 */
	public static void showShortToast(Context ctx, String message) {
		// The Toast is rebuilt only when the context changes. Duration and text are set on every
		// call, because the cached toast may have been made by showLongToast.
		if(context != ctx) {
			context = ctx;
			toast	= null;
		}
        if (toast == null) {
        	toast = Toast.makeText(ctx, message, Toast.LENGTH_SHORT);
        	toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setText(message);
        toast.show();
    }
	
	/**
	 * The title is set only when non-empty. The confirm button just dismisses the dialog, and the
	 * "more" button opens the log dialog through ShowLogClickListener.
	 */
	public static void showDialog(Context ctx, String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		if(StringUtil.isNotEmpty(title))
			builder.setTitle(title);
		builder.setMessage(message);
		
		builder.setNegativeButton(StringResources.localize("確定"), new DismissClickListener());
		builder.setPositiveButton(StringResources.localize("更多"), new ShowLogClickListener(ctx));
		
		builder.show();
	}
	
	/**
	 * 长时间显示Toast<br><br>
	 * message 显示内容
	 */
   public static void showLongToast(Context ctx, String message) {
	   // Same caching rule as showShortToast, with a long duration forced on every call.
	   if(context != ctx) {
		   context = ctx;
		   toast   = null;
	   }
	   if (toast == null) {
		   toast = Toast.makeText(ctx, message, Toast.LENGTH_LONG);
		   toast.setGravity(Gravity.CENTER, 0, 0);
	   }
	   toast.setDuration(Toast.LENGTH_LONG);
	   toast.setText(message);
	   toast.show();
   }
   
	/**
	 * The log is shown in an editable field, but the copy button uses the content captured when
	 * the dialog was built, so edits in the field are not copied.
	 */
	static void showLogDialog(Context context, String content) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		EditText editText = new EditText(context);
		editText.setText(content);
		builder.setView(editText);
		builder.setTitle(StringResources.localize("儲值LOG"));
		
		builder.setPositiveButton(StringResources.localize("複製"), new CopyLogClickListener(context, content));

		builder.setNegativeButton(StringResources.localize("清除"), new ClearLogClickListener(context));
		
		builder.show();
	}
}
