package com.seltanex.soltefen.shop;

import android.content.Intent;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.server.model.ShopOrder;
import com.seltanex.soltefen.views.shop.OrderDetailsActivity;
import com.seltanex.soltefen.views.shop.PayOrderActivity;
import com.seltanex.soltefen.views.shop.PaymentResultActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The payment result: a failed payment offers paying again, a paid one leads to the order. */
@RunWith(RobolectricTestRunner.class)
public class PaymentResultTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Before
    public void reset() {
        // ButterKnife ignores a click until the main looper has run its re-enable post
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
    }

    private static PaymentResultActivity open(boolean success) {
        ShopOrder order = new ShopOrder();
        order.id = 4711;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentResultActivity.class)
                .putExtra(PaymentResultActivity.KEY_ORDER, order);
        if (success) intent.putExtra(PaymentResultActivity.KEY_PAYMENT_SUCCESS, true);
        return Robolectric.buildActivity(PaymentResultActivity.class, intent).setup().get();
    }

    @Test
    public void failedPaymentSaysSoAndRedoOpensPayingWithTheOrder() {
        PaymentResultActivity screen = open(false);
        assertEquals(screen.getString(R.string.payment_result_failed_message), ((TextView) screen.findViewById(R.id.message)).getText().toString());
        TextView button = screen.findViewById(R.id.btn_view);
        assertEquals(screen.getString(R.string.payment_result_redo), button.getText().toString());
        button.performClick();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(PayOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4711, ((ShopOrder) next.getParcelableExtra("order")).id);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void paidOrderLeadsToItsDetails() {
        PaymentResultActivity screen = open(true);
        screen.findViewById(R.id.btn_view).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4711, next.getLongExtra("order_id", 0));
    }
}
