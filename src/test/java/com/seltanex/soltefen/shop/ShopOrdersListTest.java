package com.seltanex.soltefen.shop;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.server.model.ShopOrder;
import com.seltanex.soltefen.views.shop.ManageOrderActivity;
import com.seltanex.soltefen.views.shop.OrderDetailsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.seltanex.soltefen.shop.ShopCartScreenTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shop's orders (a product page's Orders opens ManageOrderActivity): the current tab lists the
 * user's unpaid order with its goods, and a tap on them opens the order's details.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopOrdersListTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void theUnpaidOrderIsListedAndOpensItsDetails() throws Exception {
        Family.signUp();
        ShopOrder order = ShopOrderTest.order(ShopOrderTest.address());
        ManageOrderActivity orders = Robolectric.buildActivity(ManageOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ManageOrderActivity.class)).setup().get();
        RecyclerView current = orders.findViewById(R.id.recycler_view);
        // rows: the supplier, the goods, the amount
        assertTrue("orders not listed", Family.await(() -> current.getAdapter() != null && current.getAdapter().getItemCount() == 3));
        android.view.View goods = row(current, 1);
        assertEquals("Photo book", ((TextView) goods.findViewById(R.id.goods_name)).getText().toString());
        goods.performClick();
        Intent open = shadowOf(orders).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(order.id, ((ShopOrder) open.getParcelableExtra(OrderDetailsActivity.KEY_ORDER)).id);
        orders.finish();
    }
}
