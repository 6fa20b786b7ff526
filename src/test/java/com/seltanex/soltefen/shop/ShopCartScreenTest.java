package com.seltanex.soltefen.shop;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.bookshelf.ProductDetailActivity;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.repository.server.factory.CalendarServerFactory;
import com.seltanex.soltefen.repository.server.model.Product;
import com.seltanex.soltefen.server.factory.ShopServerFactory;
import com.seltanex.soltefen.server.model.ShoppingCart;
import com.seltanex.soltefen.server.model.TabShop;
import com.seltanex.soltefen.views.shop.CreateOrderActivity;
import com.seltanex.soltefen.views.shop.ShoppingCartActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static com.seltanex.soltefen.shop.ShopOrderTest.answer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shop's cart through its screens: a product of the shop's list (ShopAdapter opens
 * ProductDetailActivity) is added to the cart, the cart button opens ShoppingCartActivity, which
 * lists it; the ticked goods add up and are ordered on CreateOrderActivity (unpaid), which empties the cart.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopCartScreenTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @SuppressWarnings("unchecked")
    static View row(RecyclerView rv, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) rv.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void aProductAddedFromItsPageIsOrderedFromTheCart() throws Exception {
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        Family.signUp();
        ShopOrderTest.address();
        Product book = ((TabShop) Family.<TabShop>answer(cb -> CalendarServerFactory.getProductList(cb))).choices.get(0);
        ProductDetailActivity page = Robolectric.buildActivity(ProductDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra("product", book)).setup().get();
        page.findViewById(R.id.btn_add).performClick();
        assertTrue(Family.await(() -> {
            try {
                return !((ShoppingCart) answer(cb -> ShopServerFactory.getShoppingCart(cb))).list.isEmpty();
            } catch (InterruptedException e) {
                return false;
            }
        }));
        page.findViewById(R.id.shopping_cart).performClick();
        Intent open = shadowOf(page).getNextStartedActivity();
        page.finish();

        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class, open).setup().get();
        RecyclerView rv = cart.findViewById(R.id.recycler_view);
        assertTrue("cart not loaded", Family.await(() -> rv.getAdapter().getItemCount() == 2)); // the supplier, the goods
        View goods = row(rv, 1);
        assertEquals("Photo book", ((TextView) goods.findViewById(R.id.goods_name)).getText().toString());
        goods.findViewById(R.id.checkbox_click_area).performClick();
        TextView total = cart.findViewById(R.id.total);
        assertTrue(total.getText().toString(), total.getText().toString().contains("59.8")); // the first add puts in 2 × 29.9
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click after its re-enable post
        cart.findViewById(R.id.btn_create).performClick();
        assertTrue(cart.isFinishing());

        CreateOrderActivity form = Robolectric.buildActivity(CreateOrderActivity.class, shadowOf(cart).getNextStartedActivity()).setup().get();
        android.support.v7.widget.RecyclerView formRows = form.findViewById(R.id.recycler_view);
        assertTrue("order not built", Family.await(() -> formRows.getAdapter().getItemCount() == 4));
        form.findViewById(R.id.btn_submit).performClick();
        assertTrue("not submitted", Family.await(form::isFinishing));
        assertTrue(((ShoppingCart) answer(cb -> ShopServerFactory.getShoppingCart(cb))).list.isEmpty());
    }
}
