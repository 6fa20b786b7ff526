package com.seltanex.soltefen.shop;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.raldevio.shop.beans.CalendarCreateInfo;
import com.raldevio.shop.beans.PMBaby;
import com.raldevio.shop.beans.PMBookShelfItemDetail;
import com.raldevio.shop.beans.PMCalendarInfo;
import com.raldevio.shop.beans.PMOrderInfo;
import com.raldevio.shop.beans.PMPosHolder;
import com.raldevio.shop.beans.PageInfo;
import com.raldevio.shop.server.PMServerFactory;
import com.raldevio.shop.server.networks.PMNetworkCallback;
import com.raldevio.shop.server.networks.PMServerErr;
import com.raldevio.shop.ui.bookShelf.PMBookShelfActivity;
import com.raldevio.shop.ui.products.calendar.PMCalendarEditActivity;
import com.raldevio.shop.ui.products.calendar.PMCalendarPreviewActivity;
import com.raldevio.shop.ui.products.calendar.adapters.PMCalendarThumbAdapter;
import com.raldevio.shop.utils.RaldeVio;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.NMomentCreateBean;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.repository.server.factory.ServerServiceFactory;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shelf's calendar preview (PMBookShelfActivity opens PMCalendarPreviewActivity with the work's
 * detail): the detail holds the saved calendar's pages (its photos where they were placed), its layout
 * type and template, and the editor opens on those pages (the detail held no layouts, so the preview
 * closed at once).
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarShelfPreviewTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @After
    public void clearShopBaby() {
        RaldeVio.INSTANCE.setBaby(null);
    }

    @Test
    public void aShelvedCalendarOpensOnItsPagesAndItsEditor() throws Exception {
        Family.signUp();
        Baby kai = Family.newBaby("Kai", new Date());
        NMoment photo = new NMoment();
        photo.baby_id = kai.id;
        photo.type = "picture";
        photo.setPicture("pictures/kai.jpg");
        photo.taken_at_gmt = System.currentTimeMillis();
        NMoment made = ServerServiceFactory.getNMomentService().create(new NMomentCreateBean(photo)).execute().body();
        RaldeVio.init4Soltefen(null, Global.getAuthUser().auth_token, Global.getAuthUser().config.shop[0], null, null, "en", null);
        PMBaby b = new PMBaby();
        b.setId(kai.id);
        RaldeVio.INSTANCE.setBaby(b);
        // the calendar as its preview saves it (generateCalendarCreateInfo): one page, the photo where it was placed
        CalendarCreateInfo calendar = new CalendarCreateInfo();
        calendar.setBaby_id(String.valueOf(kai.id));
        calendar.setVariant_id(21);
        calendar.setWork_template_id(-1);
        PageInfo page = new PageInfo();
        page.setPhoto_id(String.valueOf(made.id));
        page.setPos(new PMPosHolder());
        page.getPos().setZoom(1f);
        calendar.setPages(new PageInfo[]{page});
        AtomicReference<Object> saved = new AtomicReference<>();
        PMServerFactory.INSTANCE.orderCalendar(calendar, new PMNetworkCallback<PMOrderInfo>() {
            public void dataLoadSuccess(int code, PMOrderInfo t) { saved.set(t); }
            public void dataLoadFail(int code, PMServerErr err) { saved.set(err); }
        });
        assertTrue("calendar not saved", Family.await(() -> saved.get() instanceof PMOrderInfo));

        ActivityController<PMBookShelfActivity> shelf = Robolectric.buildActivity(PMBookShelfActivity.class).setup();
        RecyclerView list = shelf.get().findViewById(com.raldevio.shop.R.id.recycler_view);
        assertTrue("shelf not loaded", Family.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
        assertTrue("preview not opened", Family.await(() -> shadowOf(shelf.get()).peekNextStartedActivity() != null));
        Intent opened = shadowOf(shelf.get()).getNextStartedActivity();
        assertEquals(PMCalendarPreviewActivity.class.getName(), opened.getComponent().getClassName());
        PMBookShelfItemDetail detail = (PMBookShelfItemDetail) opened.getSerializableExtra("detail");
        assertEquals("calendar_normal", detail.getLayout_type());
        assertEquals(String.valueOf(made.id), detail.getLayouts().get(0).getPhoto().getId());

        // the preview's 3D pages need EGL, which Robolectric lacks: its edit (editCalendar) opens the editor on the pages
        ArrayList<PMPosHolder> places = new ArrayList<>();
        for (PMCalendarInfo info : detail.getLayouts()) places.add(info.getPos());
        Intent edit = new Intent(shelf.get(), PMCalendarEditActivity.class).putExtra("baby_id", String.valueOf(kai.id))
                .putExtra("type", detail.getLayout_type()).putExtra("calendar_infos", detail.getLayouts())
                .putExtra("pos_holders", places).putExtra("template", detail.getWork_template());
        ActivityController<PMCalendarEditActivity> editor = Robolectric.buildActivity(PMCalendarEditActivity.class, edit).setup();
        RecyclerView thumbs = editor.get().findViewById(com.raldevio.shop.R.id.calendar_thumb_list);
        assertTrue("no page in the editor", Family.await(() -> ((PMCalendarThumbAdapter) thumbs.getAdapter()).getData().size() == 1));
        assertFalse(editor.get().isFinishing());

        editor.pause().stop().destroy();
        shelf.pause().stop().destroy();
    }
}
