package com.seltanex.soltefen.shop;

import android.content.Intent;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.views.VideoSpace.cyteTro.CyteTro_PolicyV2_Activity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The VIP page (member detail's storage row → CyteTro_PolicyV2_Activity): the baby's VIP plans are
 * listed with their prices, a tapped plan becomes the chosen one, and buying it goes through no
 * payment (billing answers unpaid), so the baby stays without VIP.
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
        Family.signUp();
        Baby lily = Family.newBaby("Lily", new Date());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CyteTro_PolicyV2_Activity.class).putExtra("id", lily.id);
        // The plans arrive on the main looper (the test application gives Retrofit its Android platform).
        ActivityController<CyteTro_PolicyV2_Activity> c = Robolectric.buildActivity(CyteTro_PolicyV2_Activity.class, intent).setup();
        CyteTro_PolicyV2_Activity screen = c.get();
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
                        com.seltanex.soltefen.repository.server.factory.BabyServerFactory.getVIPPromotion(lily.id, true, null, cb));
        assertFalse(state.current_vip);
    }
}
