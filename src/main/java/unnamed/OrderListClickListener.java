/*
 * Handles a click by recording a tracking event and then navigating through ARouter to a route
 * that carries the order-list web URL as a string extra. It reports the click to Sensors Data
 * auto-tracking last. The URL is the configured base URL plus a path that depends on the
 * refund-hidden setting.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public final class OrderListClickListener implements View.OnClickListener {
    /**
     * Shared singleton; the listener keeps no state, so one instance can be attached to any number
     * of views.
     */
    public static final OrderListClickListener INSTANCE = new OrderListClickListener();

    @Override
    public final void onClick(View view) {
        EventTracker.trackEvent(StringLookup.get(""), StringLookup.get(""),
                StringLookup.get(""));
        Postcard postcard = ARouter.getInstance().build(StringLookup.get(""));
        String key = StringLookup.get("");
        // When the config marks refunds as hidden, the path carries the query hiddenRefund=1;
        // otherwise it is the bare orderList path.
        String path = ConfigManager.getInstance().getConfig().isRefundHidden()
                ? "tool_frontend_service/orderList?hiddenRefund=1"
                : "tool_frontend_service/orderList";
        // Example: a base URL ending in a slash plus "tool_frontend_service/orderList" yields the
        // full page address. The path itself has no leading slash.
        String url = UrlConfig.getBaseUrl() + path;
        long currentTimeMillis = System.currentTimeMillis();
        long sdkInt = Build.VERSION.SDK_INT;
        if (currentTimeMillis < sdkInt) {
            System.out.println("i am a java");
        }
        // Navigation happens before the click is reported to the tracker.
        postcard.withString(key, url).navigation();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        if (System.currentTimeMillis() < sdkInt) {
            System.out.println("i am a java");
        }
    }
}
