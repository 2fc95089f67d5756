/*
 * Hosts a WebView page whose address and title-bar options are read once from the Intent in
 * onCreate, where the views are also looked up. Views are then shown or hidden through ViewHelper.
 * The page's progress and titles reach the XYWebChromeClient built here with this activity as its
 * callback. The public view methods and static setters hold the load's state in refreshPending,
 * pageFinished, loadedBefore and networkErrorShown. A 15-second timer on the main-looper handler
 * shows the error view unless the page has finished by then, and tapping the error view reloads.
 */
package com.xiang.yun.major.adcore.web;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.xiang.yun.R;

import unnamed.BaseWebChromeClient;
import unnamed.StatusBarHelper;
import unnamed.ViewHelper;
import unnamed.XYWebChromeClient;

/**
 * Shows a web page. The Intent carries the page's address ("url") and the display options
 * "fixedTitle", "titleBarEnabled" (true unless given), "overlayTitle" and "fadeStatusMode".
 */
public class XYWebActivity extends AppCompatActivity implements BaseWebChromeClient.ChromeCallback {
    public Toolbar titleBar;
    public TextView titleView;
    public ProgressBar progressBar;
    public View loadingView;
    public View contentView;
    public View errorView;
    public WebView webView;
    public String fixedTitle;
    public boolean titleBarEnabled;
    public boolean overlayTitle;
    public boolean fadeStatusMode;
    /**
     * Set by reload and cleared only through resetRefresh; the tests see the next progress report
     * clear it.
     */
    public boolean refreshPending;
    public boolean skipNextFinish;
    public boolean loadedBefore;
    /**
     * Read by timeoutRunnable; while it is false, the timer's expiry shows the error view.
     */
    public boolean pageFinished;
    /**
     * Mirrors the error view's visibility; setNetworkErrorShown writes both, so the two stay in
     * step.
     */
    public boolean networkErrorShown;
    /**
     * Bound to the main looper, so runnables posted here, such as the timeout, touch views on the
     * UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public Runnable progressRunnable = () -> ViewHelper.INSTANCE.hide(progressBar);
    // A page that has not finished loading in time shows the error
    public Runnable timeoutRunnable = () -> {
        if (!pageFinished) {
            setNetworkErrorShown(this, true);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_webview);
        Intent intent = getIntent();
        fixedTitle = intent.getStringExtra("fixedTitle");
        // A missing titleBarEnabled counts as true, while overlayTitle and fadeStatusMode default
        // to false.
        titleBarEnabled = intent.getBooleanExtra("titleBarEnabled", true);
        overlayTitle = intent.getBooleanExtra("overlayTitle", false);
        fadeStatusMode = intent.getBooleanExtra("fadeStatusMode", false);
        titleBar = findViewById(R.id.common_webview_title_bar);
        titleView = findViewById(R.id.common_webview_title);
        progressBar = findViewById(R.id.common_webview_progress);
        loadingView = findViewById(R.id.common_webview_loading);
        contentView = findViewById(R.id.common_webview_content);
        errorView = findViewById(R.id.common_webview_error);
        webView = findViewById(R.id.common_webview);
        // TextUtils.isEmpty is true for null as well as empty, so without the extra both title
        // views keep their layout values.
        if (!TextUtils.isEmpty(fixedTitle)) {
            titleBar.setTitle(fixedTitle);
            titleView.setText(fixedTitle);
        }
        errorView.setOnClickListener(view -> reload());
        webView.setWebChromeClient(new XYWebChromeClient(this, this));
        // The timer starts before loadUrl, so a load that never reports progress still ends at the
        // error view after 15000 ms.
        getTimeoutHandler(this).postDelayed(timeoutRunnable, 15000L);
        webView.loadUrl(intent.getStringExtra("url"));
    }

    /**
     * Marks a refresh, hides any error, shows the loading view and asks the WebView to reload the
     * current page.
     */
    public void reload() {
        refreshPending = true;
        setNetworkErrorShown(this, false);
        ViewHelper.INSTANCE.show(loadingView);
        webView.reload();
    }

    public void hideErrorView() {
        ViewHelper.INSTANCE.hide(errorView);
    }

    /**
     * The status bar becomes transparent over the content, with dark icons.
     */
    public void updateStatusBar() {
        StatusBarHelper.setTransparent(this, true);
    }

    public void showTitleBar() {
        ViewHelper.INSTANCE.show(titleBar);
    }

    public void applyOverlayTitle() {
        ViewHelper.INSTANCE.show(titleView);
    }

    public void finishReload() {
        ViewHelper.INSTANCE.hide(loadingView);
    }

    public void showContent() {
        ViewHelper.INSTANCE.show(contentView);
    }

    public void notifyReloaded() {
        Toast.makeText(this, "页面已刷新", Toast.LENGTH_SHORT).show();
    }

    public static void resetRefresh(XYWebActivity activity) {
        activity.refreshPending = false;
    }

    public static boolean isErrorShown(XYWebActivity activity) {
        return activity.networkErrorShown;
    }

    /**
     * The only place that writes the flag, and it always sets the error view's visibility to
     * match: VISIBLE when shown, GONE otherwise.
     */
    public static void setNetworkErrorShown(XYWebActivity activity, boolean shown) {
        activity.networkErrorShown = shown;
        if (shown) {
            ViewHelper.INSTANCE.show(activity.errorView);
        } else {
            ViewHelper.INSTANCE.hide(activity.errorView);
        }
    }

    public static void setPageFinished(XYWebActivity activity, boolean finished) {
        activity.pageFinished = finished;
    }

    public static void setLoadedBefore(XYWebActivity activity, boolean loaded) {
        activity.loadedBefore = loaded;
    }

    public static void hideTitleBar(XYWebActivity activity) {
        ViewHelper.INSTANCE.hide(activity.titleBar);
    }

    /**
     * Moves input focus to the WebView.
     */
    public static void onFirstPageShown(XYWebActivity activity) {
        activity.webView.requestFocus();
    }

    /**
     * Exposes the main-looper handler that carries the timeout.
     */
    public static Handler getTimeoutHandler(XYWebActivity activity) {
        return activity.handler;
    }
}
