/*
 * Starts XYWebActivity with the chrome client the activity itself installed, and calls
 * onProgressChanged and onReceivedTitle on that client directly. finishLoading reports 100 percent
 * and idles the main looper 300 ms, so that delayed UI work such as hiding the progress bar has
 * run. The tests cover the first load, a fixed title, a reload, the three title-bar modes, and the
 * offline and timeout error paths.
 */
package com.xiang.yun.major.adcore.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebChromeClient;

import com.xiang.yun.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.XYWebChromeClient;

// The web engine loads nothing here: the test reports progress and titles as it would
@RunWith(RobolectricTestRunner.class)
public class XYWebActivityTest {
    private static final String URL = "http://127.0.0.1:8080/page";

    private static Intent intent() {
        return new Intent(RuntimeEnvironment.getApplication(), XYWebActivity.class).putExtra("url", URL);
    }

    private static XYWebActivity start(Intent intent) {
        // setup runs create through resume, so onCreate has read the extras, posted the timeout
        // and called loadUrl.
        return Robolectric.buildActivity(XYWebActivity.class, intent).setup().get();
    }

    private static WebChromeClient client(XYWebActivity activity) {
        // The WebView shadow records whatever setWebChromeClient received.
        return shadowOf(activity.webView).getWebChromeClient();
    }

    private static void finishLoading(XYWebActivity activity) {
        client(activity).onProgressChanged(activity.webView, 100);
        // As the assertions show, 300 ms is enough for the progress bar to hide, and it stays far
        // short of the 15 s timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void firstLoadShowsProgressThenThePageAndItsTitle() {
        XYWebActivity activity = start(intent());
        assertTrue(client(activity) instanceof XYWebChromeClient);
        assertEquals(URL, shadowOf(activity.webView).getLastLoadedUrl());

        // A partial report fills the bar and shows progress and loading, with content still
        // hidden.
        client(activity).onProgressChanged(activity.webView, 40);
        assertEquals(40, activity.progressBar.getProgress());
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        assertEquals(View.VISIBLE, activity.loadingView.getVisibility());
        assertEquals(View.GONE, activity.contentView.getVisibility());

        // Completion swaps loading for content and shows the title bar, since titleBarEnabled
        // defaults to true.
        finishLoading(activity);
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertEquals(View.GONE, activity.loadingView.getVisibility());
        assertEquals(View.VISIBLE, activity.contentView.getVisibility());
        assertEquals(View.VISIBLE, activity.titleBar.getVisibility());

        // Without a fixedTitle, the page's title goes to both the text view and the toolbar.
        client(activity).onReceivedTitle(activity.webView, "订单列表");
        assertEquals("订单列表", activity.titleView.getText().toString());
        assertEquals("订单列表", activity.titleBar.getTitle().toString());
    }

    @Test
    public void aFixedTitleIsKept() {
        XYWebActivity activity = start(intent().putExtra("fixedTitle", "我的订单"));
        // The fixedTitle applied in onCreate wins over the title the page reports.
        client(activity).onReceivedTitle(activity.webView, "订单列表");
        assertEquals("我的订单", activity.titleView.getText().toString());
        assertEquals("我的订单", activity.titleBar.getTitle().toString());
    }

    @Test
    public void aReloadOnceLoadedShowsThePageAgain() {
        XYWebActivity activity = start(intent());
        finishLoading(activity);

        // The error view's listener calls reload even while the error view is hidden.
        activity.errorView.performClick();
        assertTrue(activity.refreshPending);
        assertEquals(View.VISIBLE, activity.loadingView.getVisibility());
        // The first progress report after a reload clears refreshPending.
        client(activity).onProgressChanged(activity.webView, 10);
        assertFalse(activity.refreshPending);

        finishLoading(activity);
        assertEquals(View.GONE, activity.loadingView.getVisibility());
        assertEquals(View.VISIBLE, activity.contentView.getVisibility());
        // A reload that completes brings up the refreshed toast.
        assertEquals("页面已刷新", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void titleBarModes() {
        // fadeStatusMode leaves both the fade strip and the toolbar hidden.
        XYWebActivity fade = start(intent().putExtra("fadeStatusMode", true));
        finishLoading(fade);
        assertEquals(View.GONE, fade.findViewById(R.id.common_webview_fade_status).getVisibility());
        assertEquals(View.GONE, fade.titleBar.getVisibility());

        // overlayTitle hides the toolbar but shows the title text.
        XYWebActivity overlay = start(intent().putExtra("overlayTitle", true));
        finishLoading(overlay);
        assertEquals(View.GONE, overlay.titleBar.getVisibility());
        assertEquals(View.VISIBLE, overlay.titleView.getVisibility());

        // With titleBarEnabled false neither title view shows, and the fade strip stays visible.
        XYWebActivity plain = start(intent().putExtra("titleBarEnabled", false));
        finishLoading(plain);
        assertEquals(View.GONE, plain.titleBar.getVisibility());
        assertEquals(View.GONE, plain.titleView.getVisibility());
        assertEquals(View.VISIBLE, plain.findViewById(R.id.common_webview_fade_status).getVisibility());
    }

    @Test
    public void offlineOrTimedOutLoadsShowTheError() {
        XYWebActivity activity = start(intent());
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the next progress report show the error.
        shadowOf(manager).setActiveNetworkInfo(null);
        client(activity).onProgressChanged(activity.webView, 30);
        assertTrue(XYWebActivity.isErrorShown(activity));
        assertEquals(View.VISIBLE, activity.errorView.getVisibility());

        XYWebActivity slow = start(intent());
        // No progress is reported, so the 15000 ms timer fires with pageFinished still false and
        // shows the error.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals(View.VISIBLE, slow.errorView.getVisibility());
    }
}
