package com.seltanex.soltefen.shop;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.views.printbooks.PrintBooksYearbookDetailActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A print book's detail: once the server's web links come, its loading cover goes and its buy
 * preview shows, which opens the shop's page of the printed book in the web screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PrintBookBuyPreviewTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void theBuyPreviewOpensTheBooksPage() throws Exception {
        Family.signUp();
        ActivityController<PrintBooksYearbookDetailActivity> d = Robolectric.buildActivity(PrintBooksYearbookDetailActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), PrintBooksYearbookDetailActivity.class)).setup().visible();
        TextView preview = d.get().findViewById(R.id.activity_print_books_hidden_pages_text_view);
        assertTrue("no buy preview", Family.await(preview::isShown));
        assertEquals("Preview and buy this book", preview.getText().toString());
        assertEquals(View.GONE, d.get().findViewById(R.id.frame_container).getVisibility());
        preview.performClick();
        Intent web = shadowOf(d.get()).getNextStartedActivity();
        assertEquals("com.raldevio.shop.ui.web.PMWebActivity", web.getComponent().getClassName());
        assertTrue(String.valueOf(web.getExtras()), String.valueOf(web.getExtras().get("URL")).endsWith("/products/1"));
        d.pause().stop().destroy();
    }
}
