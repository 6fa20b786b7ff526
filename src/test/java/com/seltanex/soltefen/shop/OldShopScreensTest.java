package com.seltanex.soltefen.shop;

import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.MyInfo.MyBookShelfActivity;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.manga.AvatarPage;
import com.seltanex.soltefen.models.manga.Painting;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.repository.server.factory.CalendarServerFactory;
import com.seltanex.soltefen.repository.server.model.PhotoAlbumCreateInfo;
import com.seltanex.soltefen.repository.server.model.ShopOrderInfo;
import com.seltanex.soltefen.server.factory.ShopServerFactory;
import com.seltanex.soltefen.server.model.BookShelfItemDetail;
import com.seltanex.soltefen.server.model.OrderAddress;
import com.seltanex.soltefen.views.shop.AreasDialog;
import com.seltanex.soltefen.views.shop.EditAddressActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The old home's shop screens (views.shop): a new delivery address typed, its province, city and
 * district picked in the area dialog (AreasDialog) and saved; the shelf tab listing the printed works;
 * a shelf work's detail keeping its paintings through an Intent, as the shelf hands it to a preview.
 */
@RunWith(RobolectricTestRunner.class)
public class OldShopScreensTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Before
    public void signUp() throws Exception {
        // ButterKnife ignores a click until the main looper has run its re-enable post
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        Family.signUp();
    }

    /** Taps the area dialog's row for the area code (its row id), once the server has listed it. */
    private static void pick(ListView list, long code) throws InterruptedException {
        int[] at = {-1};
        assertTrue("no area " + code, Family.await(() -> {
            for (int i = 0; i < list.getAdapter().getCount(); i++) if (list.getAdapter().getItemId(i) == code) at[0] = i;
            return at[0] >= 0;
        }));
        list.performItemClick(null, at[0], code);
    }

    private static AreasDialog dialog(EditAddressActivity screen) {
        for (Object f : screen.getSupportFragmentManager().getFragments()) if (f instanceof AreasDialog) return (AreasDialog) f;
        return null;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void newAddressWithItsPickedAreaIsSaved() throws Exception {
        // as CreateOrderActivity's add-address row opens the editor: no address handed over
        EditAddressActivity screen = Robolectric.buildActivity(EditAddressActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditAddressActivity.class)).setup().get();
        ((TextView) screen.findViewById(R.id.name)).setText("Lin");
        ((TextView) screen.findViewById(R.id.phone)).setText("13800000000");
        ((TextView) screen.findViewById(R.id.address)).setText("1 Century Ave");
        screen.findViewById(R.id.prefecture).performClick();
        assertTrue("no area dialog", Family.await(() -> dialog(screen) != null));
        ListView list = (ListView) dialog(screen).getView();
        pick(list, 31); // 上海市
        pick(list, 3101); // 上海市
        pick(list, 310115); // 浦东新区
        assertTrue("area dialog open", Family.await(() -> dialog(screen) == null));
        assertEquals("上海市上海市浦东新区", ((TextView) screen.findViewById(R.id.prefecture)).getText().toString());
        screen.findViewById(R.id.btn_save).performClick();
        assertTrue("not saved", Family.await(screen::isFinishing));
        List<OrderAddress> saved = (List<OrderAddress>) ShopOrderTest.answer(cb -> ShopServerFactory.getAddresses(cb));
        assertEquals(1, saved.size());
        assertEquals(310115, saved.get(0).district);
        assertEquals("1 Century Ave", saved.get(0).address);
        assertEquals(saved.get(0).id, ((OrderAddress) org.robolectric.Shadows.shadowOf(screen).getResultIntent()
                .getParcelableExtra(EditAddressActivity.KEY_ADDRESS)).id);
    }

    /** A photo book saved to a new baby's shelf, as the print editor saves it (PrintWorksTest). */
    private static void savedWork() throws InterruptedException {
        Baby kai = Family.newBaby("Kai", new Date());
        PhotoAlbumCreateInfo book = new PhotoAlbumCreateInfo();
        book.variant_id = 11;
        book.baby_id = String.valueOf(kai.id);
        book.type = "album";
        assertTrue(Family.<ShopOrderInfo>answer(cb -> CalendarServerFactory.savePhotoAlbum(book, cb)) instanceof ShopOrderInfo);
    }

    /** The name in the list's first cell, once the list has laid out its rows. */
    private static String firstName(RecyclerView list) throws InterruptedException {
        assertTrue("shelf not loaded", Family.await(() -> list.getAdapter().getItemCount() > 0));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString();
    }

    @Test
    public void theOldHomesShelfTabListsThePrintedWorks() throws Exception {
        savedWork();
        // the shelf tab as the old home's MainPagerAdapter gives it
        MeTabShopTest.Host host = Robolectric.buildActivity(MeTabShopTest.Host.class).setup().get();
        Fragment shelf = com.seltanex.soltefen.views.shop.bookshelf.BookShelfFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, shelf).commitNow();
        assertEquals("Kai", firstName(shelf.getView().findViewById(R.id.recycler_view)));
    }

    @Test
    public void myBookShelfListsThePrintedWorks() throws Exception {
        savedWork();
        // on a phone the shelf's answer comes after the first frame, which makes the toolbar's menu:
        // the stand-in server (its handlers run under its store's lock) holds it until the screen is up
        MyBookShelfActivity screen;
        synchronized (TestServer.store()) {
            screen = Robolectric.buildActivity(MyBookShelfActivity.class).setup().get();
        }
        assertEquals("Kai", firstName(screen.findViewById(R.id.recycler_view)));
    }

    @Test
    public void aShelfDetailKeepsItsPaintingsThroughAnIntent() {
        BookShelfItemDetail detail = new BookShelfItemDetail();
        detail.id = 42;
        detail.paintings = new Painting[]{new Painting()};
        detail.paintings[0].origin = new AvatarPage();
        detail.paintings[0].origin.url = "https://img.example/origin.jpg";
        Parcel parcel = Parcel.obtain();
        new Intent().putExtra("detail", detail).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent arrived = Intent.CREATOR.createFromParcel(parcel);
        arrived.setExtrasClassLoader(BookShelfItemDetail.class.getClassLoader());
        BookShelfItemDetail back = arrived.getParcelableExtra("detail");
        parcel.recycle();
        assertEquals(42, back.id);
        assertEquals(1, back.paintings.length);
        assertEquals("https://img.example/origin.jpg", back.paintings[0].origin.url);
        assertNull(back.paintings[0].jigsaw);
    }
}
