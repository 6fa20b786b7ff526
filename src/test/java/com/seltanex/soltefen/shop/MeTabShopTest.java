package com.seltanex.soltefen.shop;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.raldevio.shop.events.PMBookShelfChangeEvent;
import com.raldevio.shop.ui.web.PMWebActivity;
import com.raldevio.shop.ui.web.PMWebFragment;
import com.raldevio.shop.utils.RaldeVio;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.views.pig2019.timeline.Mice2020MeFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Me tab's shop (Mice2020MeFragment): its Shop button opens the shop's web page on the shop's
 * address, and the product cards load under it (on start when the server shows the shop entry,
 * and again whenever the book shelf changes), each opening its product's page.
 */
@RunWith(RobolectricTestRunner.class)
public class MeTabShopTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Before
    public void signUp() throws Exception {
        // ButterKnife ignores a click until the main looper has run its re-enable post
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        Family.signUp();
        lily = Family.newBaby("Lily", new Date());
        // the main screen hands the shop its address on start (Pig2019MainActivity.loadDataOnCreate)
        RaldeVio.init4Soltefen(null, null, "https://shop.example", null, null, "en", null);
    }

    private com.seltanex.soltefen.models.Baby lily;

    /** The Me tab as the main screen's pager shows it. */
    private static Mice2020MeFragment meTab(Host host) {
        Mice2020MeFragment me = (Mice2020MeFragment) Mice2020MeFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        me.setUserVisibleHint(true);
        return me;
    }

    @Test
    public void shopButtonOpensTheShopsWebPage() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        Mice2020MeFragment me = meTab(host);
        me.getView().findViewById(R.id.btn_shop).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(PMWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://shop.example/", next.getStringExtra("URL"));
        // the web page loads that address
        ActivityController<PMWebActivity> page = Robolectric.buildActivity(PMWebActivity.class, next).setup();
        ShadowLooper.idleMainLooper();
        assertEquals("https://shop.example/", shadowOf((WebView) page.get().findViewById(com.raldevio.shop.R.id.web_view)).getLastLoadedUrl());
        page.pause().stop().destroy();
    }

    /** The shop's own page gets answers from the app (AndroidDevice); an outside page that a link leads to gets none. */
    @Test
    public void onlyTheShopsOwnPagesGetAnswersFromTheApp() {
        ActivityController<PMWebActivity> page = Robolectric.buildActivity(PMWebActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), PMWebActivity.class).putExtra("URL", "https://shop.example/")).setup();
        ShadowLooper.idleMainLooper();
        WebView web = page.get().findViewById(com.raldevio.shop.R.id.web_view);
        PMWebFragment bridge = (PMWebFragment) shadowOf(web).getJavascriptInterface("AndroidDevice");
        // the web view tells the page's start, as a phone's does
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        web.loadUrl("https://shop.example/products/1");
        ShadowLooper.idleMainLooper();
        bridge.invoke("{\"name\":\"getAuthToken\",\"id\":\"1\",\"callback\":\"cb\"}");
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith("javascript:cb("));
        // a link on it leads to a page elsewhere
        web.loadUrl("https://outside.example/");
        ShadowLooper.idleMainLooper();
        bridge.invoke("{\"name\":\"getAuthToken\",\"id\":\"2\",\"callback\":\"cb\"}");
        ShadowLooper.idleMainLooper();
        assertEquals("https://outside.example/", shadowOf(web).getLastLoadedUrl());
        page.pause().stop().destroy();
    }

    @Test
    public void productCardsAreShownWhenTheShelfChanges() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        Mice2020MeFragment me = meTab(host);
        RecyclerView cards = me.getView().findViewById(R.id.shopRecyclerView);
        // a photo book saved from its editor is now on the baby's shelf, which then changes
        com.seltanex.soltefen.repository.server.model.PhotoAlbumCreateInfo book = new com.seltanex.soltefen.repository.server.model.PhotoAlbumCreateInfo();
        book.variant_id = 11;
        book.baby_id = String.valueOf(lily.id);
        book.type = "album";
        assertTrue(Family.<com.seltanex.soltefen.repository.server.model.ShopOrderInfo>answer(cb -> com.seltanex.soltefen.repository.server.factory.CalendarServerFactory.savePhotoAlbum(book, cb))
                instanceof com.seltanex.soltefen.repository.server.model.ShopOrderInfo);
        EventBus.getDefault().post(new PMBookShelfChangeEvent());
        assertTrue("products not loaded", Family.await(() -> cards.getAdapter().getItemCount() == 3));
        // the answer lands off the main thread here (Retrofit on the JVM), so lay the list out as a frame would
        cards.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED));
        cards.layout(0, 0, 1080, cards.getMeasuredHeight());
        assertTrue("no product cards", cards.getChildCount() > 0);
        assertEquals("Photo book", ((TextView) cards.getChildAt(0).findViewById(R.id.hintText)).getText().toString());
        // a card opens the product's page in the shop
        cards.getChildAt(0).performClick();
        assertEquals("https://shop.example/product/1", shadowOf(host).getNextStartedActivity().getStringExtra("URL"));
    }

    public static class Host extends AppCompatBaseActivity {
    }
}
