package com.seltanex.soltefen.shop;

import android.content.Intent;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.account.ChildAdminTest;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.views.VideoSpace.cyteTro.CyteTro_PolicyV2_Activity;
import com.seltanex.soltefen.views.familytree.model.UserRelation;
import com.seltanex.soltefen.views.familytree.views.NMemberDetailActivity;
import com.seltanex.soltefen.views.familytree.views.NMemberDetailMoreActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.util.ReflectionHelpers;

import app.babies.FamilyMemberCache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The VIP page (the member detail's More › Storage space → CyteTro_PolicyV2_Activity) of a child
 * made as the start makes it (the family list fetched as the main screen does): the baby's VIP
 * plans are listed with their prices, a tapped plan becomes the chosen one, and buying it goes
 * through no payment (billing answers unpaid), so the baby stays without VIP. (The page found the
 * child among MemberProvider's members, which nothing at the start fills, and closed at once.)
 */
@RunWith(RobolectricTestRunner.class)
public class VipOffersTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Before
    public void reset() {
        // ButterKnife ignores a click until the main looper has run its re-enable post
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
    }

    private static String text(android.view.View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void plansAreListedAndOneIsChosenButBuyingLeavesTheBabyWithoutVip() throws Exception {
        UserRelation lily = ChildAdminTest.lilyOfANewMom();
        FamilyMemberCache.getInstance().fetchFamilyList("test", null); // as the main screen loads the family
        assertTrue(Family.await(() -> FamilyMemberCache.getInstance().getMember(lily.getMId()) != null));
        NMemberDetailActivity detail = Robolectric.buildActivity(NMemberDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NMemberDetailActivity.class).putExtra("id", lily.getMId())).setup().get();
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.more));
        NMemberDetailMoreActivity more = Robolectric.buildActivity(NMemberDetailMoreActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        more.findViewById(R.id.btn_storage).performClick();
        Intent intent = shadowOf(more).getNextStartedActivity();
        assertEquals(CyteTro_PolicyV2_Activity.class.getName(), intent.getComponent().getClassName());
        // The plans arrive on the main looper (the test application gives Retrofit its Android platform).
        ActivityController<CyteTro_PolicyV2_Activity> c = Robolectric.buildActivity(CyteTro_PolicyV2_Activity.class, intent).setup();
        CyteTro_PolicyV2_Activity screen = c.get();
        assertFalse("the page closed", screen.isFinishing());
        android.view.View monthly = screen.findViewById(R.id.vip_product_multi1);
        assertTrue("plans not shown", Family.await(() -> text(monthly, R.id.tv_price).contains("4.99")));
        assertTrue(text(screen.findViewById(R.id.vip_product_multi2), R.id.tv_price).contains("39.99"));
        // the yearly plan is chosen first; a tap chooses the monthly one
        assertEquals("Renews every year", text(screen.getWindow().getDecorView(), R.id.vip_product_desc_tv));
        monthly.performClick();
        assertEquals("Renews every month", text(screen.getWindow().getDecorView(), R.id.vip_product_desc_tv));

        shadowOf(android.os.Looper.getMainLooper()).idle(); // ButterKnife's re-enable post after the tap
        screen.findViewById(R.id.single_state_btn).performClick();
        Family.await(() -> false);
        assertFalse(screen.isFinishing());
        assertEquals(android.app.Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        com.seltanex.soltefen.views.VideoSpace.dataModel.pojo.CyteTroStateBean state = (com.seltanex.soltefen.views.VideoSpace.dataModel.pojo.CyteTroStateBean)
                Family.<com.seltanex.soltefen.views.VideoSpace.dataModel.pojo.CyteTroStateBean>answer(cb ->
                        com.seltanex.soltefen.repository.server.factory.BabyServerFactory.getVIPPromotion(lily.getBabyId(), true, null, cb));
        assertFalse(state.current_vip);
    }
}
