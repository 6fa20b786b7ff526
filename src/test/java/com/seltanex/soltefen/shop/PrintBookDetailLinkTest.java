package com.seltanex.soltefen.shop;

import android.content.Intent;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import app.babies.FamilyMemberCache;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.views.printbooks.PrintBooksActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The print books' yearbook page (the timeline card opens PrintBooksActivity): its detail link
 * opens the printed book's page that the server names for the current baby.
 */
@RunWith(RobolectricTestRunner.class)
public class PrintBookDetailLinkTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @After
    public void clear() {
        FamilyMemberCache.getInstance().setCurrentMemberId(null);
    }

    @Test
    public void theDetailLinkOpensTheBooksPage() throws Exception {
        Family.signUp();
        Baby kai = Family.newBaby("Kai", new Date());
        FamilyMemberCache.getInstance().setCurrentMemberId(FamilyMemberCache.getInstance().getMemberByBabyId(kai.id).getMId());

        ActivityController<PrintBooksActivity> books = Robolectric.buildActivity(PrintBooksActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), PrintBooksActivity.class)).setup();
        assertTrue("yearbook page not shown", Family.await(() -> books.get().findViewById(R.id.pager_item_name_text) != null));
        TextView link = books.get().findViewById(R.id.pager_item_name_text);
        assertEquals("Learn more", link.getText().toString());
        assertEquals("Age", ((TextView) books.get().findViewById(R.id.pager_item_subtitle_text)).getText().toString());
        assertEquals("Year", ((TextView) books.get().findViewById(R.id.pager_item_date_text)).getText().toString());
        link.performClick();
        assertTrue("detail not opened", Family.await(() -> shadowOf(books.get()).peekNextStartedActivity() != null));
        Intent web = shadowOf(books.get()).getNextStartedActivity();
        assertEquals("com.raldevio.shop.ui.web.PMWebActivity", web.getComponent().getClassName());
        assertTrue(web.getExtras().toString(), String.valueOf(web.getExtras().get("URL")).contains("/products/1?baby_id=" + kai.id));
        books.pause().stop().destroy();
    }

    /** Leaving the page before the detail link's answer comes back opens nothing and does not crash. */
    @Test
    public void leavingBeforeTheLinkAnswersOpensNothing() throws Exception {
        Family.signUp();
        Baby kai = Family.newBaby("Kai", new Date());
        FamilyMemberCache.getInstance().setCurrentMemberId(FamilyMemberCache.getInstance().getMemberByBabyId(kai.id).getMId());

        ActivityController<PrintBooksActivity> books = Robolectric.buildActivity(PrintBooksActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), PrintBooksActivity.class)).setup();
        assertTrue("yearbook page not shown", Family.await(() -> books.get().findViewById(R.id.pager_item_name_text) != null));
        books.get().findViewById(R.id.pager_item_name_text).performClick();
        books.pause().stop().destroy();
        Family.await(() -> false); // the answer comes back to the closed page
        assertNull(shadowOf(books.get()).peekNextStartedActivity());
    }
}
