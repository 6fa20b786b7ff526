package com.seltanex.soltefen.records;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.repository.server.model.CalendarInfo;
import com.seltanex.soltefen.repository.server.model.PlaceHolder;
import com.seltanex.soltefen.views.calendar.CalendarActivity;
import com.seltanex.soltefen.views.onlinegallery.OnlineGalleryActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * A baby added after the old provider (provider.BabyProvider) first loaded is known to its readers:
 * the online gallery the calendar page opens for a family's new child is titled with its name.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryBabyTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void theGalleryOfANewChildIsTitledWithItsName() throws Exception {
        com.seltanex.soltefen.provider.BabyProvider.getInstance(); // loaded before the child is added
        Family.signUp();
        Baby mia = Family.newBaby("Mia", new Date(System.currentTimeMillis() - 60L * 86_400_000L));
        CalendarInfo[] pages = new CalendarInfo[CalendarActivity.PHOTO_COUNT];
        for (int i = 0; i < pages.length; i++) {
            pages[i] = new CalendarInfo();
            pages[i].placeholder = new PlaceHolder();
            pages[i].placeholder.w = pages[i].placeholder.h = 0.5f;
        }
        Bundle data = new Bundle();
        data.putString("baby_id", String.valueOf(mia.id));
        data.putString("type", "wall");
        data.putParcelableArray("calendar_infos", pages);
        data.putSparseParcelableArray("pos_holders", new SparseArray<>());
        ActivityController<CalendarActivity> calendar = Robolectric.buildActivity(CalendarActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CalendarActivity.class).putExtra("data", data)).setup().visible();
        ActivityController<OnlineGalleryActivity> gallery = null;
        try {
            assertTrue("no page shown", Family.await(() -> calendar.get().findViewById(R.id.btn_calendar_pick_photo) != null));
            calendar.get().findViewById(R.id.btn_calendar_pick_photo).performClick();
            Intent opened = shadowOf(calendar.get()).getNextStartedActivityForResult().intent;
            gallery = Robolectric.buildActivity(OnlineGalleryActivity.class, opened).setup().visible();
            assertEquals("Mia", String.valueOf(gallery.get().getActionbarBase().getTitle()));
        } finally {
            if (gallery != null) gallery.pause().stop().destroy();
            calendar.pause().stop().destroy();
            Global.removeLocalCalendarInfos(String.valueOf(mia.id));
            com.seltanex.soltefen.app.Global.getAppPreferences().edit().remove("CALENDAR_GESTURE_GUIDE").commit();
        }
    }

    @Test
    public void theGalleryIsRetitledWithTheChildSwitchedTo() throws Exception {
        com.seltanex.soltefen.provider.BabyProvider.getInstance();
        Family.signUp();
        Family.settle(); // the new user's own family refresh lands before the children are made
        Baby ada = Family.newBaby("Ada", new Date(System.currentTimeMillis() - 90L * 86_400_000L));
        Family.newBaby("Leo", new Date(System.currentTimeMillis() - 30L * 86_400_000L));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), OnlineGalleryActivity.class)
                .putExtra("baby_id", ada.id).putExtra("show_change_baby", true).putExtra("show_local_gallery", false);
        ActivityController<OnlineGalleryActivity> gallery = Robolectric.buildActivity(OnlineGalleryActivity.class, open).setup().visible();
        try {
            OnlineGalleryActivity a = gallery.get();
            assertEquals("Ada", String.valueOf(a.getActionbarBase().getTitle()));
            // The change-baby button lists the family's children; Leo is picked.
            android.view.View changeBaby = new android.view.View(a);
            changeBaby.setId(R.id.online_gallery_changeBaby);
            a.onClick(changeBaby);
            assertTrue("no child list", Family.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
            android.view.View leo = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Leo");
            assertNotNull("Leo not listed", leo);
            ((android.view.View) leo.getParent()).performClick();
            Family.await(() -> "Leo".equals(String.valueOf(a.getActionbarBase().getTitle())));
            assertEquals("Leo", String.valueOf(a.getActionbarBase().getTitle()));
        } finally {
            gallery.pause().stop().destroy();
        }
    }

    private static android.view.View findText(android.view.View v, String text) {
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View found = findText(((android.view.ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
