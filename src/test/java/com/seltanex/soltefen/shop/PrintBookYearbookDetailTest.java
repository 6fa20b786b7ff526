package com.seltanex.soltefen.shop;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import app.babies.FamilyMemberCache;

import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.NMomentCreateBean;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.repository.server.factory.ServerServiceFactory;
import com.seltanex.soltefen.views.printbooks.PrintBooksActivity;
import com.seltanex.soltefen.views.printbooks.PrintBooksYearbookDetailActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Date;

import printbooks.yearbook.YearbookAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The print books' yearbook page (PrintBooksActivity, as the timeline card opens it) lists a
 * child's book made from the photo events the timeline paged in (read back from the local store),
 * and the book's row opens its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class PrintBookYearbookDetailTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @After
    public void clear() {
        FamilyMemberCache.getInstance().setCurrentMemberId(null);
    }

    @Test
    public void aChildsPhotoMakesABookWhoseRowOpensItsDetail() throws Exception {
        Family.signUp();
        Baby kai = Family.newBaby("Kai", new Date());
        NMoment photo = new NMoment();
        photo.baby_id = kai.id;
        photo.type = "picture";
        photo.service = "aliyun_cn";
        photo.setPicture("pictures/p.png");
        photo.picture_width = photo.picture_height = 1;
        photo.taken_at_gmt = System.currentTimeMillis();
        ServerServiceFactory.getNMomentService().create(new NMomentCreateBean(photo)).execute().body();
        NEventsFactory.getInstance().refreshEventsForMember(kai.id); // as the timeline (TimelineController) pages it in
        FamilyMemberCache.getInstance().setCurrentMemberId(FamilyMemberCache.getInstance().getMemberByBabyId(kai.id).getMId());

        ActivityController<PrintBooksActivity> books = Robolectric.buildActivity(PrintBooksActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), PrintBooksActivity.class)).setup().visible();
        // A config reply reloads the list after a 100 ms debounce (cancelling a load in flight), so the poll moves the clock on.
        assertTrue("no book row", Family.await(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            return firstRow(books.get().getWindow().getDecorView()) != null;
        }));
        firstRow(books.get().getWindow().getDecorView()).performClick();
        Intent detail = shadowOf(books.get()).getNextStartedActivity();
        assertEquals(PrintBooksYearbookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(0, detail.getIntExtra("extra_key", -1)); // the age tab's book of Kai's first year
        ActivityController<PrintBooksYearbookDetailActivity> d = Robolectric.buildActivity(PrintBooksYearbookDetailActivity.class, detail).setup();
        assertFalse(d.get().isFinishing());
        d.pause().stop().destroy();
        books.pause().stop().destroy();
    }

    /** The first row of a shown yearbook list holding a book (the list's last row is its footer). */
    private static View firstRow(View v) {
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof YearbookAdapter && v.isShown())
            return ((RecyclerView) v).getAdapter().getItemCount() > 1 ? ((RecyclerView) v).getChildAt(0) : null;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = firstRow(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }
}
