package com.welvaren.sdk.base.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.welvaren.net.PushTestSupport;
import com.welvaren.net.Welvaren;
import com.welvaren.sdk.SdkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The in-app web page (hw_api_openBBS → Welvaren.openBBS) in the SDK's host activity. */
@RunWith(RobolectricTestRunner.class)
public class WelvarenWebViewTest extends PushTestSupport {

    @Test
    public void pageOpensAndClosesOnItsCloseLink() {
        String url = server.baseUrl() + "/bbs/index.html";
        Welvaren.getInstance().openBBS(activity, url);
        Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(SdkActivity.class.getName(), intent.getComponent().getClassName());

        SdkActivity page = Robolectric.buildActivity(SdkActivity.class, intent).setup().get();
        WebView webView = (WebView) ((ViewGroup) WelvarenWebViewActivity.titleView.getParent()).getChildAt(1);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());

        WebViewClient client = shadowOf(webView).getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(webView, request(server.baseUrl() + "/bbs/topic/1")));
        assertFalse(page.isFinishing());
        assertTrue(client.shouldOverrideUrlLoading(webView, request("welvaren://close")));
        assertTrue(page.isFinishing());
    }

    @Test
    public void progressWebViewTakesASecondContentViewWhileItsTimerRuns() {
        ProgressWebView webView = new ProgressWebView(activity);
        View content = new View(activity);
        content.setLayoutParams(new LinearLayout.LayoutParams(1, 1));
        webView.setContentView(content);
        webView.setContentView(content);
        assertTrue(webView.timerTask != null);
        webView.stopTimers();
    }

    private static WebResourceRequest request(final String url) {
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return true;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return null;
            }
        };
    }
}
