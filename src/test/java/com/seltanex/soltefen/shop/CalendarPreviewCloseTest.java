package com.seltanex.soltefen.shop;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.raldevio.shop.ui.orders.events.FinishCalendarPreviewActivityEvent;
import com.seltanex.soltefen.views.shop.calendar.CalendarPreviewActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shop's calendar preview (as BookShelfFragment opens it) joins the app's bus as its onCreate
 * does, and closes when the order it opened is submitted (PMCreateOrderActivity posts
 * FinishCalendarPreviewActivityEvent). The preview's 3D page view needs EGL, which Robolectric
 * lacks, so its views are not created.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarPreviewCloseTest {
    @Test
    public void submittedOrderClosesThePreview() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CalendarPreviewActivity.class);
        Bundle data = new Bundle();
        data.putString("baby_id", "1");
        intent.putExtra("data", data);
        CalendarPreviewActivity preview = Robolectric.buildActivity(CalendarPreviewActivity.class, intent).get();
        EventBus.getDefault().register(preview);
        try {
            EventBus.getDefault().post(new FinishCalendarPreviewActivityEvent());
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(preview.isFinishing());
        } finally {
            EventBus.getDefault().unregister(preview);
        }
    }
}
