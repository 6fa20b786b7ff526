package com.seltanex.soltefen.shop;

import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.repository.server.factory.CalendarServerFactory;
import com.seltanex.soltefen.repository.server.model.PhotoAlbumCreateInfo;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.repository.server.model.ShopOrderInfo;
import com.seltanex.soltefen.server.model.BookShelfItems;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Print works: the photo book and photo card previews save the editor's work (CalendarServerFactory's
 * savePhotoAlbum, orderPhotoCard, updatePhotoAlbum) and the book shelf (BookShelfFragment's
 * getBookShelfInfo for the current baby, getBookShelfItemDetail to open one) lists them, until deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class PrintWorksTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    private static PhotoAlbumCreateInfo book(long variant, Baby baby) {
        PhotoAlbumCreateInfo info = new PhotoAlbumCreateInfo();
        info.variant_id = variant;
        info.baby_id = String.valueOf(baby.id);
        info.type = "album";
        info.pages_count = 1;
        com.seltanex.soltefen.repository.server.model.PhotoAlbumPage page = new com.seltanex.soltefen.repository.server.model.PhotoAlbumPage();
        page.text = "Summer at the lake";
        page.template = "one_photo";
        info.pages = new com.seltanex.soltefen.repository.server.model.PhotoAlbumPage[]{page};
        return info;
    }

    private static BookShelfItems shelf(Baby b) throws InterruptedException {
        return (BookShelfItems) Family.<BookShelfItems>answer(cb -> CalendarServerFactory.getBookShelfInfo(String.valueOf(b.id), 0, cb));
    }

    @Test
    public void aSavedPhotoBookAndCardsAreOnTheBabysShelf() throws Exception {
        Family.signUp();
        Baby kai = Family.newBaby("Kai", new Date());
        Baby mia = Family.newBaby("Mia", new Date());
        ShopOrderInfo saved = (ShopOrderInfo) Family.<ShopOrderInfo>answer(cb -> CalendarServerFactory.savePhotoAlbum(book(11, kai), cb));
        assertEquals(11, saved.variant_id);
        ShopOrderInfo cards = (ShopOrderInfo) Family.<ShopOrderInfo>answer(cb -> CalendarServerFactory.orderPhotoCard(book(31, kai), cb));
        assertTrue(Family.<ShopOrderInfo>answer(cb -> CalendarServerFactory.updatePhotoAlbum(saved.customize_info.id, book(11, kai), cb)) instanceof ShopOrderInfo);

        BookShelfItems onKai = shelf(kai);
        assertEquals(2, onKai.works.length);
        assertEquals(cards.customize_info.id, onKai.works[0].id); // newest first
        assertEquals(saved.customize_info.id, onKai.works[1].id);
        assertEquals("album", onKai.works[1].type); // the shelf opens it in the album preview
        com.seltanex.soltefen.repository.server.model.BookShelfItemDetail detail = (com.seltanex.soltefen.repository.server.model.BookShelfItemDetail)
                Family.<com.seltanex.soltefen.repository.server.model.BookShelfItemDetail>answer(cb -> CalendarServerFactory.getBookShelfItemDetail(saved.customize_info.id, cb));
        assertEquals("Summer at the lake", detail.pages[0].text);
        assertEquals(0, shelf(mia).works.length);

        Family.<okhttp3.ResponseBody>answer(cb -> CalendarServerFactory.deleteShelfItem(cards.customize_info.id, cb));
        assertEquals(1, shelf(kai).works.length);
    }

    @Test
    public void aWorkTakesItsOwnKindOfProductAndOnlyItsMakerChangesIt() throws Exception {
        Family.signUp();
        Baby kai = Family.newBaby("Kai", new Date());
        // a calendar's variant is no photo book
        assertTrue(Family.<ShopOrderInfo>answer(cb -> CalendarServerFactory.savePhotoAlbum(book(21, kai), cb)) instanceof ServerError);
        ShopOrderInfo saved = (ShopOrderInfo) Family.<ShopOrderInfo>answer(cb -> CalendarServerFactory.savePhotoAlbum(book(11, kai), cb));

        Family.signUp();
        Baby other = Family.newBaby("Ola", new Date());
        assertTrue(Family.<ShopOrderInfo>answer(cb -> CalendarServerFactory.updatePhotoAlbum(saved.customize_info.id, book(11, other), cb)) instanceof ServerError);
        // nor is another family's baby put in one's work
        assertTrue(Family.<ShopOrderInfo>answer(cb -> CalendarServerFactory.savePhotoAlbum(book(11, kai), cb)) instanceof ServerError);
    }
}
