package com.seltanex.soltefen.shop;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldevio.shop.beans.BookShelfItem;
import com.raldevio.shop.beans.PMBaby;
import com.raldevio.shop.server.networks.PMNetworkCallback;
import com.raldevio.shop.server.networks.PMServerErr;
import com.raldevio.shop.server.PMServerFactory;
import com.raldevio.shop.ui.bookShelf.PMBookShelfActivity;
import com.raldevio.shop.ui.bookShelf.PMBookShelfAdapter;
import com.raldevio.shop.ui.cart.PMCartActivity;
import com.raldevio.shop.ui.web.PMWebActivity;
import com.raldevio.shop.ui.widgets.EndlessRecyclerOnScrollListener;
import com.raldevio.shop.utils.RaldeVio;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.repository.server.factory.CalendarServerFactory;
import com.seltanex.soltefen.repository.server.factory.ServerServiceFactory;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.NMomentCreateBean;
import com.seltanex.soltefen.repository.server.model.PhotoAlbumCreateInfo;
import com.seltanex.soltefen.repository.server.model.PhotoAlbumPage;
import com.seltanex.soltefen.repository.server.model.PhotoAlbumPhoto;
import com.seltanex.soltefen.repository.server.model.ShopOrderInfo;
import com.seltanex.soltefen.views.pig2019.timeline.Mice2020MeFragment;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.ResponseBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Me tab's book shelf: the Me tab shows the first work of the shelf, with the pictures the
 * server gives as its preview, and a tap on it opens PMBookShelfActivity, which lists the printed
 * works on the current baby's shelf, one cell each (bookshelf_item); its cart lists the work put in
 * it, and ordering the ticked goods opens the shop's order page for them.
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
        // a photo book made of one of Kai's photos, as its editor saves it
        NMoment photo = new NMoment();
        photo.baby_id = kai.id;
        photo.type = "picture";
        photo.setPicture("pictures/p.png");
        photo.picture_width = photo.picture_height = 1;
        photo.taken_at_gmt = System.currentTimeMillis();
        String photoId = ServerServiceFactory.getNMomentService().create(new NMomentCreateBean(photo)).execute().body().id;
        PhotoAlbumCreateInfo book = new PhotoAlbumCreateInfo();
        book.variant_id = 11;
        book.baby_id = String.valueOf(kai.id);
        book.type = "album";
        book.pages = new PhotoAlbumPage[]{new PhotoAlbumPage()};
        book.pages[0].photos = new PhotoAlbumPhoto[]{new PhotoAlbumPhoto()};
        book.pages[0].photos[0].photo_id = photoId;
        assertTrue(Family.<ShopOrderInfo>answer(cb -> CalendarServerFactory.savePhotoAlbum(book, cb)) instanceof ShopOrderInfo);
        // the main screen hands the shop its server and the current baby (Pig2019MainActivity)
        RaldeVio.init4Soltefen(null, Global.getAuthUser().auth_token, Global.getAuthUser().config.shop[0], null, null, "en", null);
        PMBaby b = new PMBaby();
        b.setId(kai.id);
        RaldeVio.INSTANCE.setBaby(b);

        MeTabShopTest.Host host = Robolectric.buildActivity(MeTabShopTest.Host.class).setup().get();
        Mice2020MeFragment me = (Mice2020MeFragment) Mice2020MeFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        me.setUserVisibleHint(true); // as the main screen's pager shows the tab
        // the shelf's header shows the work once its preview pictures arrive
        assertTrue("no shelf on the Me tab", Family.await(() -> me.headerLayout != null && me.headerLayout.isShown()));
        me.headerLayout.performClick();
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

    @Test
    public void theShelfsCartOrdersTheWorkPutInIt() throws Exception {
        ShopOrderInfo work = oneWorkOnTheShelf();
        AtomicBoolean added = new AtomicBoolean();
        PMServerFactory.INSTANCE.addItemToShoppingCart(11L, work.customize_info.id, 1, new PMNetworkCallback<ResponseBody>() {
            public void dataLoadSuccess(int code, ResponseBody body) { added.set(true); }
            public void dataLoadFail(int code, PMServerErr err) { }
        });
        assertTrue("not added", Family.await(added::get));

        ActivityController<PMBookShelfActivity> shelf = Robolectric.buildActivity(PMBookShelfActivity.class).setup();
        shelf.get().onOptionsItemSelected(new RoboMenuItem(com.raldevio.shop.R.id.shop_cart));
        Intent opened = shadowOf(shelf.get()).getNextStartedActivity();
        assertEquals(PMCartActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<PMCartActivity> cart = Robolectric.buildActivity(PMCartActivity.class, opened).setup();
        RecyclerView list = cart.get().findViewById(com.raldevio.shop.R.id.shop_cart_rv);
        // the list is visible before the cart arrives; the loading frame goes once it is shown
        android.view.View loading = cart.get().findViewById(com.raldevio.shop.R.id.shop_cart_loading);
        assertTrue("cart not loaded", Family.await(() -> loading.getVisibility() == android.view.View.GONE && list.getVisibility() == android.view.View.VISIBLE));
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        android.view.View tick = null;
        for (int i = 0; i < list.getChildCount() && tick == null; i++) tick = list.getChildAt(i).findViewById(com.raldevio.shop.R.id.checkbox_click_root);
        assertTrue("no goods row", tick != null);
        tick.performClick();
        cart.get().findViewById(com.raldevio.shop.R.id.btn_create).performClick();
        Intent order = shadowOf(cart.get()).getNextStartedActivity();
        assertEquals(PMWebActivity.class.getName(), order.getComponent().getClassName());
        assertTrue(order.getStringExtra("URL"), order.getStringExtra("URL").contains("orders/new?variant_id=11&customizable_id=" + work.customize_info.id + "&quantity=1&cart_id="));
        cart.pause().stop().destroy();
        shelf.pause().stop().destroy();
    }

    /** A user with one photo book on the shelf, handed to the shop as the main screen does. */
    private static ShopOrderInfo oneWorkOnTheShelf() throws Exception {
        Family.signUp();
        Baby kai = Family.newBaby("Kai", new Date());
        PhotoAlbumCreateInfo book = new PhotoAlbumCreateInfo();
        book.variant_id = 11;
        book.baby_id = String.valueOf(kai.id);
        book.type = "album";
        Object work = Family.<ShopOrderInfo>answer(cb -> CalendarServerFactory.savePhotoAlbum(book, cb));
        assertTrue(work instanceof ShopOrderInfo);
        RaldeVio.init4Soltefen(null, Global.getAuthUser().auth_token, Global.getAuthUser().config.shop[0], null, null, "en", null);
        return (ShopOrderInfo) work;
    }

    @Test
    public void scrollingToTheShelfsEndLoadsTheNextPage() throws Exception {
        oneWorkOnTheShelf();
        ActivityController<PMBookShelfActivity> shelf = Robolectric.buildActivity(PMBookShelfActivity.class).setup();
        RecyclerView list = shelf.get().findViewById(com.raldevio.shop.R.id.recycler_view);
        assertTrue("shelf not loaded", Family.await(() -> list.getAdapter().getItemCount() == 3));
        // the stand-in keeps a shelf on one page (next_page 0); a longer shelf's first page names
        // page 2 as the next one
        ReflectionHelpers.setField(shelf.get(), "mNextPage", 2);
        EndlessRecyclerOnScrollListener more = ReflectionHelpers.getField(shelf.get(), "mEndlessRecyclerOnScrollListener");
        more.onLoadMore(); // as the list is scrolled to its end
        // the stand-in answers page 2 with the shelf again, and its cells join the list
        assertTrue("page 2 not loaded", Family.await(() -> list.getAdapter().getItemCount() > 3));
        shelf.pause().stop().destroy();
    }

    @Test
    public void theShelfOpenedOfflineShowsTheWorksLoadedBefore() throws Exception {
        oneWorkOnTheShelf();
        ActivityController<PMBookShelfActivity> shelf = Robolectric.buildActivity(PMBookShelfActivity.class).setup();
        RecyclerView list = shelf.get().findViewById(com.raldevio.shop.R.id.recycler_view);
        assertTrue("shelf not loaded", Family.await(() -> list.getAdapter().getItemCount() == 3));
        shelf.pause().stop().destroy();
        // the phone loses its network, and the shelf is opened again
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setDefaultNetworkActive(false);
        ActivityController<PMBookShelfActivity> offline = Robolectric.buildActivity(PMBookShelfActivity.class).setup();
        RecyclerView again = offline.get().findViewById(com.raldevio.shop.R.id.recycler_view);
        assertTrue("shelf not shown offline", Family.await(() -> again.getAdapter().getItemCount() == 3));
        offline.pause().stop().destroy();
    }

    @Test
    public void removingACellFromFourReportsTheOneCellThatLeaves() {
        PMBookShelfAdapter adapter = new PMBookShelfAdapter(null);
        List<BookShelfItem> cells = new ArrayList<>();
        for (int i = 0; i < 4; i++) cells.add(new BookShelfItem());
        adapter.setList(cells);
        int[] removed = {0};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                removed[0] += itemCount;
            }
        });
        adapter.removeItem(adapter.getData().get(3));
        assertEquals(3, adapter.getItemCount());
        // the list's view is told of as many cells gone as the adapter lost
        assertEquals("cells reported removed", 1, removed[0]);
    }
}
