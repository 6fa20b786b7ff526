package com.seltanex.soltefen.shop;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.raldevio.shop.beans.PMBaby;
import com.raldevio.shop.beans.PMBookShelfItemDetail;
import com.raldevio.shop.beans.PMPhoto;
import com.raldevio.shop.events.PMSelectImgsCallback;
import com.raldevio.shop.ui.bookShelf.PMBookShelfActivity;
import com.raldevio.shop.server.networks.PMNetworkCallback;
import com.raldevio.shop.server.networks.PMServerErr;
import com.raldevio.shop.server.PMServerFactory;
import com.raldevio.shop.ui.products.album.PMAlbumEditActivity;
import com.raldevio.shop.ui.products.album.PMAlbumPreviewActivity;
import com.raldevio.shop.ui.products.album.widgets.AlbumView;
import com.raldevio.shop.ui.products.album.widgets.AlbumTextureGenerator;
import com.raldevio.shop.ui.products.album.widgets.PhotoAlbumDataHelper;
import com.raldevio.shop.utils.RaldeVio;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.repository.server.factory.CalendarServerFactory;
import com.seltanex.soltefen.repository.server.model.PhotoAlbumCreateInfo;
import com.seltanex.soltefen.repository.server.model.PhotoAlbumPage;
import com.seltanex.soltefen.repository.server.model.PhotoAlbumPhoto;
import com.seltanex.soltefen.repository.server.model.ShopOrderInfo;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shelf's album preview (PMBookShelfActivity opens PMAlbumPreviewActivity with the work's
 * detail): a finished work is offered for the cart and for buying, under their labels; its cover
 * can be changed to another of the product's templates; a page tapped there is edited (PMAlbumEditActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumPreviewTest {
    private ActivityController<PMBookShelfActivity> shelf;

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @After
    public void clear() {
        RaldeVio.INSTANCE.setBaby(null);
        PhotoAlbumDataHelper.Companion.setGAlbumData(null);
    }

    @Test
    public void aShelvedAlbumIsAddedToTheCart() throws Exception {
        ActivityController<PMAlbumPreviewActivity> preview = openShelvedAlbum();
        TextView add = preview.get().findViewById(com.raldevio.shop.R.id.btn_add);
        TextView buy = preview.get().findViewById(com.raldevio.shop.R.id.btn_buy);
        assertEquals(View.VISIBLE, add.getVisibility());
        assertEquals("Shopping cart add", add.getText().toString());
        assertEquals("Buy now", buy.getText().toString());
        add.performClick();
        assertTrue("not added", Family.await(() -> "Shopping cart added".equals(ShadowToast.getTextOfLatestToast())));
        close(preview);
        shelf.pause().stop().destroy();
    }

    /** Change cover: the covers are the product's templates; the one picked is the album's when the shelf opens it again. */
    @Test
    public void aPickedCoverIsTheShelvedAlbumsCover() throws Exception {
        ActivityController<PMAlbumPreviewActivity> preview = openShelvedAlbum();
        View change = preview.get().findViewById(com.raldevio.shop.R.id.photo_album_preview_change_cover);
        assertTrue("no change cover", Family.await(() -> change.getVisibility() == View.VISIBLE));
        change.performClick();
        RecyclerView covers = preview.get().findViewById(com.raldevio.shop.R.id.photo_album_preview_cover_list);
        covers.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        covers.layout(0, 0, 300, 1920);
        assertEquals(2, covers.getAdapter().getItemCount());
        View plain = covers.getChildAt(1);
        assertEquals("Plain", ((TextView) plain.findViewById(com.raldevio.shop.R.id.photo_album_preview_cover_name)).getText().toString());
        plain.findViewById(com.raldevio.shop.R.id.photo_album_preview_cover_image).performClick();
        assertTrue("not saved", Family.await(() -> PhotoAlbumDataHelper.Companion.getGAlbumData().getOrderInfo().getUrl() != null));
        close(preview);

        RecyclerView list = shelf.get().findViewById(com.raldevio.shop.R.id.recycler_view);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
        assertTrue("preview not opened again", Family.await(() -> shadowOf(shelf.get()).peekNextStartedActivity() != null));
        PMBookShelfItemDetail detail = (PMBookShelfItemDetail) shadowOf(shelf.get()).getNextStartedActivity().getSerializableExtra("detail");
        assertEquals("Plain", detail.getWork_template().getName());
        shelf.pause().stop().destroy();
    }

    /**
     * A tap on a page of the preview opens that page in the editor (the page-curl view's tap: an OpenGL
     * surface whose page areas only its GL drawing sets, so the tap is handed to its listener); the
     * text written there is saved with the album when Done takes the editor back to the preview.
     */
    @Test
    public void aTappedPageIsEditedAndSavedWithTheAlbum() throws Exception {
        ActivityController<PMAlbumPreviewActivity> preview = openShelvedAlbum();
        long work = PhotoAlbumDataHelper.Companion.getGAlbumData().orderCustomizeId();
        ReflectionHelpers.<AlbumView.CurlPageGestureListener>getField(preview.get().getAlbumView(), "mCurlPageGestureListener").onSingleTap(5);
        Intent opened = shadowOf(preview.get()).getNextStartedActivity();
        close(preview);
        ActivityController<PMAlbumEditActivity> edit = Robolectric.buildActivity(PMAlbumEditActivity.class, opened).setup();
        assertEquals(3, ((ViewPager) edit.get().findViewById(com.raldevio.shop.R.id.view_pager)).getCurrentItem());
        edit.get().findViewById(com.raldevio.shop.R.id.edit_text).performClick();
        ((TextView) edit.get().findViewById(com.raldevio.shop.R.id.text_editor)).setText("Hi");
        edit.get().findViewById(com.raldevio.shop.R.id.edit_text_done).performClick();
        edit.get().findViewById(com.raldevio.shop.R.id.done).performClick();
        assertTrue("not saved", Family.await(() -> shadowOf(edit.get()).peekNextStartedActivity() != null));
        assertEquals(3, shadowOf(edit.get()).getNextStartedActivity().getIntExtra("PAGE", -1));
        AtomicReference<PMBookShelfItemDetail> saved = new AtomicReference<>();
        PMServerFactory.INSTANCE.getBookShelfItemDetail(work, new PMNetworkCallback<PMBookShelfItemDetail>() {
            public void dataLoadSuccess(int code, PMBookShelfItemDetail d) { saved.set(d); }
            public void dataLoadFail(int code, PMServerErr err) { }
        });
        assertTrue("no detail", Family.await(() -> saved.get() != null));
        assertEquals("Hi", saved.get().getPages()[3].getText());
        edit.pause().stop().destroy();
        shelf.pause().stop().destroy();
        Family.settle(); // the editor's guide flag is written on a coroutine
    }

    /** Import: 37 photos all taken today fill the 37 pages, one photo each, none lost. */
    @Test
    public void photosTakenTodayFillEveryPage() throws Exception {
        ActivityController<PMAlbumPreviewActivity> preview = openShelvedAlbum();
        PhotoAlbumDataHelper album = PhotoAlbumDataHelper.Companion.getGAlbumData();
        PMPhoto[] today = new PMPhoto[37];
        for (int i = 0; i < today.length; i++) {
            today[i] = new PMPhoto();
            today[i].setId(String.valueOf(200 + i));
            today[i].setPicture("pictures/kai.jpg");
            today[i].setTaken_at_gmt(System.currentTimeMillis());
        }
        EventBus.getDefault().post(new PMSelectImgsCallback(PMAlbumPreviewActivity.class.getName(), today));
        boolean filled = Family.await(() -> {
            for (int i = 0; i < 37; i++) {
                List<PMPhoto> page = album.photosOfPage(i);
                if (page == null || page.size() != 1 || !page.get(0).getId().equals(String.valueOf(200 + i))) return false;
            }
            return true;
        });
        if (!filled) album.recycle("", true); // ends a grouping that never finishes
        assertTrue("pages not filled with the imported photos", filled);
        close(preview);
        shelf.pause().stop().destroy();
    }

    /**
     * The preview draws its page textures on IO threads, and closing it mid-drawing leaves that
     * drawing without its screen: it is closed once no thread has been drawing for half a second.
     */
    private static void close(ActivityController<PMAlbumPreviewActivity> preview) throws InterruptedException {
        for (int quiet = 0, i = 0; quiet < 20 && i < 1200; i++) {
            boolean drawing = Thread.getAllStackTraces().values().stream().anyMatch(st -> java.util.Arrays.stream(st)
                    .anyMatch(e -> e.getClassName().startsWith(AlbumTextureGenerator.class.getName())));
            quiet = drawing ? 0 : quiet + 1;
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        preview.pause().stop().destroy();
    }

    /** Saves a finished 37-page album of Kai to the shelf, opens the shelf and the album from its cell, as the Me tab does. */
    private ActivityController<PMAlbumPreviewActivity> openShelvedAlbum() throws Exception {
        Family.signUp();
        Baby kai = Family.newBaby("Kai", new Date());
        PhotoAlbumCreateInfo book = new PhotoAlbumCreateInfo();
        book.variant_id = 11;
        book.baby_id = String.valueOf(kai.id);
        book.type = "album";
        book.pages = new PhotoAlbumPage[37]; // every editable page holds a photo
        for (int i = 0; i < 37; i++) {
            PhotoAlbumPhoto p = new PhotoAlbumPhoto();
            p.photo_id = String.valueOf(100 + i);
            book.pages[i] = new PhotoAlbumPage();
            book.pages[i].page = i;
            book.pages[i].photos = new PhotoAlbumPhoto[]{p};
        }
        assertTrue(Family.<ShopOrderInfo>answer(cb -> CalendarServerFactory.savePhotoAlbum(book, cb)) instanceof ShopOrderInfo);
        RaldeVio.init4Soltefen(null, Global.getAuthUser().auth_token, Global.getAuthUser().config.shop[0], null, null, "en", null);
        PMBaby b = new PMBaby();
        b.setId(kai.id);
        b.setName("Kai");
        RaldeVio.INSTANCE.setBaby(b);

        shelf = Robolectric.buildActivity(PMBookShelfActivity.class).setup();
        RecyclerView list = shelf.get().findViewById(com.raldevio.shop.R.id.recycler_view);
        assertTrue("shelf not loaded", Family.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
        assertTrue("preview not opened", Family.await(() -> shadowOf(shelf.get()).peekNextStartedActivity() != null));
        Intent opened = shadowOf(shelf.get()).getNextStartedActivity();

        return Robolectric.buildActivity(PMAlbumPreviewActivity.class, opened).setup();
    }
}
