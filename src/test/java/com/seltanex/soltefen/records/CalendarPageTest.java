package com.seltanex.soltefen.records;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.repository.server.model.CalendarInfo;
import com.seltanex.soltefen.repository.server.model.Photo;
import com.seltanex.soltefen.repository.server.model.PlaceHolder;
import com.seltanex.soltefen.views.calendar.CalendarActivity;
import com.seltanex.soltefen.views.calendar.CalendarPreviewActivity;
import com.seltanex.soltefen.views.onlinegallery.OnlineGalleryActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Date;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The printed calendar's edit screen (CalendarActivity, one CalendarPageFragment a month): the
 * page's photo button opens the baby's online gallery; the photo picked there fills the page, and
 * Done keeps the calendar as the baby's draft and goes back to the preview.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarPageTest {
    private Baby baby;
    private ActivityController<CalendarActivity> screen;

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @After
    public void clear() {
        if (screen != null) screen.pause().stop().destroy();
        if (baby != null) Global.removeLocalCalendarInfos(String.valueOf(baby.id));
        com.seltanex.soltefen.app.Global.getAppPreferences().edit().remove("CALENDAR_GESTURE_GUIDE").commit();
    }

    @Test
    public void photoPickedForAPageIsKeptInTheDraft() throws Exception {
        Family.signUp();
        baby = Family.newBaby("Ada", new Date(System.currentTimeMillis() - 200L * 86_400_000L));
        // As CalendarPreviewActivity.editCalendar hands the edit over: every month but the first
        // already has a photo.
        CalendarInfo[] pages = new CalendarInfo[CalendarActivity.PHOTO_COUNT];
        for (int i = 0; i < pages.length; i++) {
            pages[i] = new CalendarInfo();
            pages[i].placeholder = new PlaceHolder();
            pages[i].placeholder.x = 0.1f;
            pages[i].placeholder.y = 0.2f;
            pages[i].placeholder.w = 0.8f;
            pages[i].placeholder.h = 0.5f;
            if (i > 0) pages[i].photo = photo("https://img.example.com/" + i + ".jpg");
        }
        Bundle data = new Bundle();
        data.putString("baby_id", String.valueOf(baby.id));
        data.putString("type", "wall");
        data.putParcelableArray("calendar_infos", pages);
        data.putSparseParcelableArray("pos_holders", new SparseArray<>());
        screen = Robolectric.buildActivity(CalendarActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CalendarActivity.class).putExtra("data", data)).setup().visible();
        CalendarActivity a = screen.get();
        assertTrue("no page shown", Family.await(() -> a.findViewById(R.id.btn_calendar_pick_photo) != null));
        // The page's photo area is its placeholder's share of the page.
        int pageWidth = a.findViewById(R.id.calendar_root).getLayoutParams().width;
        assertTrue(pageWidth > 0);
        assertEquals((int) (pageWidth * 0.8f), a.findViewById(R.id.calendar_photo_layout).getLayoutParams().width);

        a.findViewById(R.id.btn_calendar_pick_photo).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(OnlineGalleryActivity.class.getName(), gallery.intent.getComponent().getClassName());
        assertEquals(baby.id, gallery.intent.getLongExtra("baby_id", 0));

        shadowOf(a).receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().putExtra("photo", photo("https://img.example.com/first.jpg")));
        a.findViewById(R.id.calendar_done).performClick();

        Intent preview = shadowOf(a).getNextStartedActivity();
        assertEquals(CalendarPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertTrue(a.isFinishing());
        String draft = Global.getLocalCalendarInfos(String.valueOf(baby.id));
        assertNotNull("draft not kept", draft);
        assertTrue(draft, draft.contains("https://img.example.com/first.jpg"));
    }

    private static Photo photo(String url) {
        Photo p = new Photo();
        p.service = "remote";
        p.picture = url;
        p.picture_width = 800;
        p.picture_height = 600;
        return p;
    }
}
