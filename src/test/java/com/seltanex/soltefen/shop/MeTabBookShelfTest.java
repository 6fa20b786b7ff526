package com.seltanex.soltefen.shop;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldevio.shop.beans.PMBaby;
import com.raldevio.shop.ui.bookShelf.PMBookShelfActivity;
import com.raldevio.shop.utils.RaldeVio;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.repository.server.factory.CalendarServerFactory;
import com.seltanex.soltefen.repository.server.model.PhotoAlbumCreateInfo;
import com.seltanex.soltefen.repository.server.model.ShopOrderInfo;
import com.seltanex.soltefen.views.pig2019.timeline.Mice2020MeFragment;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Me tab's book shelf (Mice2020MeFragment.openBookShelf opens PMBookShelfActivity): it lists
 * the printed works on the current baby's shelf, one cell each (bookshelf_item).
 */
@RunWith(RobolectricTestRunner.class)
public class MeTabBookShelfTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @After
    public void clearShopBaby() {
        RaldeVio.INSTANCE.setBaby(null);
    }

    @Test
    public void theMeTabsBookShelfListsThePrintedWorks() throws Exception {
        Family.signUp();
        Baby kai = Family.newBaby("Kai", new Date());
        PhotoAlbumCreateInfo book = new PhotoAlbumCreateInfo();
        book.variant_id = 11;
        book.baby_id = String.valueOf(kai.id);
        book.type = "album";
        assertTrue(Family.<ShopOrderInfo>answer(cb -> CalendarServerFactory.savePhotoAlbum(book, cb)) instanceof ShopOrderInfo);
        // the main screen hands the shop its server and the current baby (Pig2019MainActivity)
        RaldeVio.init4Soltefen(null, Global.getAuthUser().auth_token, Global.getAuthUser().config.shop[0], null, null, "en", null);
        PMBaby b = new PMBaby();
        b.setId(kai.id);
        RaldeVio.INSTANCE.setBaby(b);

        MeTabShopTest.Host host = Robolectric.buildActivity(MeTabShopTest.Host.class).setup().get();
        Mice2020MeFragment me = (Mice2020MeFragment) Mice2020MeFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        me.openBookShelf(null);
        Intent opened = shadowOf(host).getNextStartedActivity();
        ActivityController<PMBookShelfActivity> shelf = Robolectric.buildActivity(PMBookShelfActivity.class, opened).setup();
        RecyclerView list = shelf.get().findViewById(com.raldevio.shop.R.id.recycler_view);
        assertTrue("shelf not loaded", Family.await(() -> list.getAdapter().getItemCount() == 3)); // the work and two empty cells
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals("Photo book", ((TextView) list.getChildAt(0).findViewById(com.raldevio.shop.R.id.name)).getText().toString());
        shelf.pause().stop().destroy();
    }
}
