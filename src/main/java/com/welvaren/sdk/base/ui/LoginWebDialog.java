package com.welvaren.sdk.base.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvaren.net.DebugUtil;
import com.welvaren.net.DialogError;
import com.welvaren.net.WelvarenDialogListener;
import com.welvaren.net.WelvarenException;
import com.welvaren.sdk.SdkConfig;

import java.net.URLDecoder;

/**
 * 带标题栏的网页对话框（服务条款、找回密码、网页支付、第三方网页登录等）。
 * 页面跳转到回调地址（请求中的redirect_uri或SdkConfig.redirectUri）时，把地址中的参数交给listener.onComplete；
 * 关闭按钮或返回键为onCancel，页面加载失败为onError。
 */
public class LoginWebDialog {

    private static final String TAG = "LoginWebDialog";

    private static final String CLOSE_URL = "welvaren://close";

    private final Context context;

    private final String url;

    private final WelvarenDialogListener listener;

    private Dialog dialog;

    private WebView webView;

    private View titleView;

    private boolean finished = false;

    public LoginWebDialog(Context context, String url, WelvarenDialogListener listener) {
        this.context = context;
        this.url = url;
        this.listener = listener;
    }

    public void show(String title) {
        show("", title);
    }

    /**
     * @param docName 页面名称，用于日志
     * @param title 标题栏文字
     */
    public void show(String docName, String title) {
        DebugUtil.debug(TAG, "open " + docName + ": " + url);
        UiUtils.init(context);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xffffffff);

        titleView = createTitleView(title);
        root.addView(titleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        UiHelper.view = titleView;

        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setSaveFormData(false);
        webView.setWebViewClient(new DialogWebViewClient());
        root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        dialog = DialogFactory.create(context);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    if (webView != null && webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        cancel();
                    }
                    return true;
                }
                return false;
            }
        });
        dialog.setContentView(root);
        dialog.show();

        webView.loadUrl(url);
    }

    private View createTitleView(String title) {
        RelativeLayout titleLayout = new RelativeLayout(context);
        titleLayout.setBackgroundColor(0xff383838);

        ImageView closeButton = new ImageView(context);
        closeButton.setImageDrawable(UiUtils.createStateDrawable("assi_usercenter_btn_close.png",
                "assi_usercenter_btn_close_red.png"));
        int padding = UiUtils.dipToPx(13.0F);
        closeButton.setPadding(padding, padding, padding, padding);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(
                UiUtils.dipToPx(DimenValues.closeButtonWidth), UiUtils.dipToPx(DimenValues.closeButtonHeight));
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        titleLayout.addView(closeButton, closeParams);

        TextView titleText = new TextView(context);
        titleText.setTextColor(0xffeeeeee);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dipToPx(17.0F));
        titleText.setGravity(Gravity.CENTER);
        titleText.setText(title == null ? "" : title);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        titleLayout.addView(titleText, titleParams);
        return titleLayout;
    }

    public void dismiss() {
        finished = true;
        if (UiHelper.view == titleView) {
            UiHelper.view = null;
        }
        if (webView != null) {
            webView.stopLoading();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void cancel() {
        boolean notify = !finished;
        dismiss();
        if (notify && listener != null) {
            listener.onCancel();
        }
    }

    /** 把地址中查询串和#后的参数放入Bundle */
    static Bundle parseUrl(String url) {
        Bundle values = new Bundle();
        Uri uri = Uri.parse(url);
        addParams(values, uri.getEncodedQuery());
        addParams(values, uri.getEncodedFragment());
        return values;
    }

    private static void addParams(Bundle values, String query) {
        if (query == null || query.length() == 0) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                values.putString(key, value);
            } catch (Exception e) {
            }
        }
    }

    /** 回调地址为请求中的redirect_uri，没有时为SdkConfig.redirectUri */
    private boolean isRedirect(String pageUrl) {
        String redirectUri = Uri.parse(url).getQueryParameter("redirect_uri");
        if (redirectUri == null || redirectUri.length() == 0) {
            redirectUri = SdkConfig.redirectUri;
        }
        return pageUrl != null && redirectUri != null && redirectUri.length() > 0
                && pageUrl.startsWith(redirectUri);
    }

    private void complete(String pageUrl) {
        Bundle values = parseUrl(pageUrl);
        dismiss();
        if (listener == null) {
            return;
        }
        String error = values.getString("error");
        if (error == null) {
            error = values.getString("error_type");
        }
        if (error == null) {
            listener.onComplete(values);
        } else if ("access_denied".equals(error)) {
            listener.onCancel();
        } else {
            listener.onWelvarenException(new WelvarenException(error));
        }
    }

    class DialogWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String pageUrl) {
            DebugUtil.debug(TAG, "load: " + pageUrl);
            if (pageUrl.startsWith(CLOSE_URL)) {
                cancel();
                return true;
            }
            if (isRedirect(pageUrl)) {
                complete(pageUrl);
                return true;
            }
            if (!pageUrl.startsWith("http://") && !pageUrl.startsWith("https://")) {
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(pageUrl)));
                } catch (Exception e) {
                    DebugUtil.debug(TAG, "no app for " + pageUrl);
                }
                return true;
            }
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String pageUrl, Bitmap favicon) {
            if (!finished && isRedirect(pageUrl)) {
                view.stopLoading();
                complete(pageUrl);
                return;
            }
            super.onPageStarted(view, pageUrl, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            boolean notify = !finished;
            dismiss();
            if (notify && listener != null) {
                listener.onError(new DialogError(description + " (" + errorCode + ") " + failingUrl));
            }
        }
    }
}
