/*
 * Drives an XYWebActivity's loading UI from WebView progress and title callbacks.
 * onProgressChanged updates the progress bar and schedules or cancels the activity's
 * progressRunnable around the 100 mark. On a completed load it runs either the first-load reveal
 * or the reload path and then cancels the page-load timeout. An incomplete load while offline only
 * flags a network error. onReceivedTitle copies page titles into the title view and bar unless a
 * fixed title is set. All state read and written lives on the activity.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.xiang.yun.R;
import com.xiang.yun.major.adcore.web.XYWebActivity;

public class XYWebChromeClient extends BaseWebChromeClient {
    /**
     * The activity whose fields and helpers both callbacks read and change; it must be non-null,
     * since each callback dereferences it.
     */
    public final XYWebActivity activity;

    public XYWebChromeClient(XYWebActivity activity, BaseWebChromeClient.ChromeCallback chromeCallback) {
        super(chromeCallback);
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        // A pending refresh flag is cleared on the first progress update after it is set, whatever
        // the progress value.
        if (activity.refreshPending) {
            XYWebActivity.resetRefresh(activity);
            StringLookup.get("");
        }
        activity.progressBar.setProgress(newProgress);
        // At 100 the progressRunnable is posted with a 300 ms delay. Below 100 any pending post is
        // cancelled and the bar is shown again. So progress that drops back from 100 before 300 ms
        // pass keeps the bar visible.
        if (newProgress >= 100) {
            if (activity.handler != null && activity.progressRunnable != null) {
                activity.handler.postDelayed(activity.progressRunnable, 300L);
            }
        } else {
            if (activity.handler != null && activity.progressRunnable != null) {
                activity.handler.removeCallbacks(activity.progressRunnable);
            }
            ViewHelper.INSTANCE.show(activity.progressBar);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        long currentTimeMillis = System.currentTimeMillis();
        long sdkInt = Build.VERSION.SDK_INT;
        if (currentTimeMillis < sdkInt) {
            System.out.println("i am a java");
        }
        // Completion handling runs only at 100 with no error view shown. In every other case,
        // including 100 with an error shown, only the offline check at the end applies.
        if (!XYWebActivity.isErrorShown(activity) && newProgress >= 100) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            int count = 0;
            // skipNextFinish consumes one completion: it is cleared and the method returns before
            // pageFinished is set and before the timeout is cancelled.
            if (activity.skipNextFinish) {
                activity.skipNextFinish = false;
                for (; count < 10; count++) {}
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return;
            }
            XYWebActivity.setPageFinished(activity, true);
            if (System.currentTimeMillis() < sdkInt) {
                System.out.println("i am a java");
            }
            if (!activity.loadedBefore) {
                // First finished load: swap the loading view for the page content
                XYWebActivity.setLoadedBefore(activity, true);
                activity.hideErrorView();
                StringLookup.get("");
                ViewHelper.INSTANCE.hide(activity.loadingView);
                for (; count < 10; count++) {}
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                // In fade-status mode the title bar stays hidden and the fade status view is
                // removed. Otherwise the title bar is shown only when it is enabled and not
                // overlaid. For example, titleBarEnabled true with overlayTitle true hides the bar
                // and applies the overlay title instead of updating the status bar.
                if (activity.fadeStatusMode) {
                    XYWebActivity.hideTitleBar(activity);
                    activity.updateStatusBar();
                    activity.findViewById(R.id.common_webview_fade_status).setVisibility(View.GONE);
                } else {
                    if (activity.titleBarEnabled && !activity.overlayTitle) {
                        activity.showTitleBar();
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    } else {
                        XYWebActivity.hideTitleBar(activity);
                    }
                    if (activity.overlayTitle) {
                        activity.applyOverlayTitle();
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    } else {
                        activity.updateStatusBar();
                    }
                }
                StringLookup.get("");
                // Content is revealed only after the title and status bar are set up, and
                // onFirstPageShown is reached once, guarded by loadedBefore.
                ViewHelper.INSTANCE.show(activity.contentView);
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                XYWebActivity.onFirstPageShown(activity);
            } else {
                // Each later completion takes the reload path and ends by clearing the
                // network-error flag, so a page that earlier failed offline counts as recovered.
                activity.finishReload();
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                activity.hideErrorView();
                activity.showContent();
                activity.notifyReloaded();
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                XYWebActivity.setNetworkErrorShown(activity, false);
            }
            // Removes any pending timeout post so it does not run after the page has finished; the
            // handler and the runnable are each checked for null first.
            if (XYWebActivity.getTimeoutHandler(activity) != null) {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                if (activity.timeoutRunnable != null) {
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    XYWebActivity.getTimeoutHandler(activity).removeCallbacks(activity.timeoutRunnable);
                }
            }
        } else if (!NetworkUtils.isNetworkConnected(activity.getApplicationContext())) {
            // This branch only sets the flag; it shows no error view itself.
            XYWebActivity.setNetworkErrorShown(activity, true);
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // A non-empty fixedTitle takes precedence over page titles; a null or empty one lets page
        // titles through.
        if (!TextUtils.isEmpty(activity.fixedTitle)) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        // A null title becomes an empty string, so both views are cleared rather than given null.
        activity.titleView.setText(title != null ? title : "");
        activity.titleBar.setTitle(title != null ? title : "");
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
