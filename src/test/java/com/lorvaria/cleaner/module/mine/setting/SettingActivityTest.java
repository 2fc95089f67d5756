/*
 * Checks that the settings screen's order-list entry carries the shared OrderListClickListener,
 * and that a click both logs a tracking event and raises ARouter's HandlerException.
 */
package com.lorvaria.cleaner.module.mine.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.alibaba.android.arouter.exception.HandlerException;
import com.lorvaria.base.BaseApplication;
import com.lorvaria.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import unnamed.OrderListClickListener;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    // The route path is a hidden string: the router is handed "" and refuses it
    @Test
    public void theOrderListEntryTracksTheClickAndAsksTheRouter() {
        // The test app is BaseApplication, so ARouter has been initialised before the click.
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApplication);
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        View entry = activity.findViewById(R.id.settingOrderList);
        assertSame(OrderListClickListener.INSTANCE, shadowOf(entry).getOnClickListener());

        // The exception leaves performClick, yet the logged event is present afterwards, so
        // tracking runs before the router is asked.
        HandlerException refusal = assertThrows(HandlerException.class, entry::performClick);
        assertTrue(refusal.getMessage().contains("Parameter is invalid"));
        // The tracker passes no caller object, so the entry holds only the prefix and the joined
        // names.
        assertEquals("com.jb@trackEvent   ", ShadowLog.getLogsForTag("EventTracker").get(0).msg);
    }
}
