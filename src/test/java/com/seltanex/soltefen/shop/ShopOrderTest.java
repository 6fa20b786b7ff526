package com.seltanex.soltefen.shop;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.server.factory.ShopServerFactory;
import com.seltanex.soltefen.server.model.CreateOrderParams;
import com.seltanex.soltefen.server.model.OrderAddress;
import com.seltanex.soltefen.server.model.ShopOrder;
import com.seltanex.soltefen.server.model.OrderGoods;
import com.seltanex.soltefen.server.model.ShoppingCart;
import com.seltanex.soltefen.server.model.TabShop;
import com.seltanex.soltefen.repository.server.factory.CalendarServerFactory;
import com.seltanex.soltefen.repository.server.model.Product;
import com.seltanex.soltefen.views.shop.CreateOrderActivity;
import com.seltanex.soltefen.views.shop.DeliveryAddressActivity;
import com.seltanex.soltefen.views.shop.EditAddressActivity;
import com.seltanex.soltefen.views.shop.OrderDetailsActivity;
import com.seltanex.soltefen.views.shop.PayOrderActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Ordering from the shop against the stand-in server: a delivery address saved and picked on the
 * address screen, an order built and submitted (it stays paying, unpaid) and listed, paying on
 * the pay screen (it fails: no result page, the order stays unpaid), an unpaid order canceled into
 * the history, a listed product put in the cart; and the rules behind them (no payment succeeds, no refund or receipt of
 * an unpaid order, no order without the user's own address). The order form, an order's details
 * and the address editor are started as their openers start them; the area picker of the address
 * editor (AreasDialog) does not open in this build, so a new address goes through ShopServerFactory.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopOrderTest {
    private static final long PHOTO_BOOK = 11; // a variant of the stand-in shop's stock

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

    /** What a ShopServerFactory call answered: the data, or "failed". */
    @SuppressWarnings({"rawtypes", "unchecked"})
    static Object answer(Consumer<DataCallback> call) throws InterruptedException {
        AtomicReference<Object> got = new AtomicReference<>();
        call.accept(new DataCallback() {
            public void dataLoadSuccess(Object data, Object... args) { got.set(data == null ? "" : data); }
            public void dataLoadFail(Object... args) { got.set("failed"); }
        });
        assertTrue("no answer", Family.await(() -> got.get() != null));
        return got.get();
    }

    static OrderAddress address() throws InterruptedException {
        OrderAddress a = new OrderAddress();
        a.receiver_name = "Lin";
        a.phone = "13800000000";
        a.province = 31;
        a.city = 3101;
        a.district = 310115;
        a.address = "1 Century Ave";
        Object got = answer(cb -> ShopServerFactory.addAddress(a, cb));
        assertTrue("address refused: " + got, got instanceof OrderAddress);
        return (OrderAddress) got;
    }

    static ShopOrder order(OrderAddress to) throws InterruptedException {
        CreateOrderParams p = new CreateOrderParams(PHOTO_BOOK, 0L, 2, to.id);
        Object got = answer(cb -> ShopServerFactory.submitOrder(List.of(p), List.of(), cb));
        assertTrue("order refused: " + got, got instanceof ShopOrder);
        return (ShopOrder) got;
    }

    @SuppressWarnings("unchecked")
    private static List<ShopOrder> orders(String type) throws InterruptedException {
        return (List<ShopOrder>) answer(cb -> ShopServerFactory.getOrders(type, cb));
    }

    @Test
    public void addressAddedIsListedAndPickedOnTheAddressScreen() throws Exception {
        OrderAddress saved = address(); // as EditAddressActivity saves it
        assertTrue(saved.primary);
        assertEquals("上海市浦东新区", saved.city_name + saved.district_name);
        DeliveryAddressActivity screen = Robolectric.buildActivity(DeliveryAddressActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DeliveryAddressActivity.class)).setup().get();
        RecyclerView rv = screen.findViewById(R.id.recycler_view);
        assertTrue("addresses not loaded", Family.await(() -> rv.getAdapter().getItemCount() == 1));
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        assertTrue("the address row is a list tall", rv.getChildAt(0).getHeight() < 1920);
        View row = row(rv, 0);
        assertEquals("Lin", ((TextView) row.findViewById(R.id.name)).getText().toString());
        row.performClick();
        assertTrue(screen.isFinishing());
        OrderAddress picked = shadowOf(screen).getResultIntent().getParcelableExtra("address");
        assertEquals(saved.id, picked.id);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void addressEditedIsSavedAndDeletedAfterConfirming() throws Exception {
        OrderAddress saved = address();
        // as DeliveryAddressActivity opens an address to edit
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditAddressActivity.class)
                .putExtra(EditAddressActivity.KEY_ADDRESS, saved);
        EditAddressActivity screen = Robolectric.buildActivity(EditAddressActivity.class, intent).setup().get();
        ((TextView) screen.findViewById(R.id.address)).setText("2 Nanjing Rd");
        screen.findViewById(R.id.btn_save).performClick();
        assertTrue("not saved", Family.await(screen::isFinishing));
        assertEquals("2 Nanjing Rd", ((List<OrderAddress>) answer(cb -> ShopServerFactory.getAddresses(cb))).get(0).address);
        screen = Robolectric.buildActivity(EditAddressActivity.class, intent).setup().get();
        screen.findViewById(R.id.btn_delete).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue("not deleted", Family.await(screen::isFinishing));
        assertTrue(((List<?>) answer(cb -> ShopServerFactory.getAddresses(cb))).isEmpty());
    }

    @Test
    public void orderFormListsTheGoodsAndSubmitSendsTheOrderUnpaid() throws Exception {
        address();
        // as ProductDetailActivity's Buy opens the form
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateOrderActivity.class)
                .putExtra("variant_id", PHOTO_BOOK);
        CreateOrderActivity screen = Robolectric.buildActivity(CreateOrderActivity.class, intent).setup().get();
        android.support.v7.widget.RecyclerView rv = screen.findViewById(R.id.recycler_view);
        // rows: the user's address, the supplier, the goods, the delivery
        assertTrue("order not built", Family.await(() -> rv.getAdapter().getItemCount() == 4));
        assertEquals("Lin", ((TextView) row(rv, 0).findViewById(R.id.name)).getText().toString());
        assertEquals("Photo book", ((TextView) row(rv, 2).findViewById(R.id.goods_name)).getText().toString());
        TextView total = screen.findViewById(R.id.total_price);
        assertTrue(total.getText().toString(), total.getText().toString().contains("64.8")); // 2 × 29.9 + shipping 5
        screen.findViewById(R.id.btn_submit).performClick();
        assertTrue("not submitted", Family.await(screen::isFinishing));
        ShopOrder order = shadowOf(screen).getNextStartedActivity().getParcelableExtra(PayOrderActivity.KEY_ORDER);
        assertTrue(order.isStatePaying());
        assertEquals(2, order.items.get(0).quantity);
        assertEquals("1 Century Ave", order.shipment.receiver_address);
        assertEquals(order.id, orders("now").get(0).id);
        assertTrue(orders("history").isEmpty());
    }

    @Test
    public void unpaidOrderCanceledOnItsDetailsMovesToHistory() throws Exception {
        ShopOrder order = order(address());
        // as ManageOrdersFragment opens a listed order
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class)
                .putExtra(OrderDetailsActivity.KEY_ORDER, order);
        OrderDetailsActivity screen = Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup().get();
        screen.findViewById(R.id.btn_cancel).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue("not canceled", Family.await(screen::isFinishing));
        assertTrue(orders("now").isEmpty());
        List<ShopOrder> history = orders("history");
        assertEquals(order.id, history.get(0).id);
        assertEquals("canceled", history.get(0).state);
    }

    @Test
    public void productListedGoesToTheCartWhichAddsUpAndAnOrderFromTheCartEmptiesIt() throws Exception {
        // the shop's list as ShopFragment loads it (its screen does not start in this build)
        Object tab = Family.<TabShop>answer(cb -> CalendarServerFactory.getProductList(cb));
        List<Product> products = ((TabShop) tab).choices;
        assertEquals(3, products.size());
        assertEquals("Photo book", products.get(0).name);
        long variant = products.get(0).config.variant_id;
        // ProductDetailActivity adds 2 the first time, then 1
        answer(cb -> ShopServerFactory.addItemToShoppingCart(variant, 0, 2, cb));
        answer(cb -> ShopServerFactory.addItemToShoppingCart(variant, 0, 1, cb));
        assertEquals("failed", answer(cb -> ShopServerFactory.addItemToShoppingCart(999, 0, 1, cb)));
        ShoppingCart cart = (ShoppingCart) answer(cb -> ShopServerFactory.getShoppingCart(cb));
        OrderGoods item = cart.list.get(0).items.get(0);
        assertEquals(1, cart.list.get(0).items.size());
        assertEquals(3, item.quantity);
        OrderAddress home = address();
        CreateOrderParams p = new CreateOrderParams(item.variant_id, item.customizable_id, item.quantity, home.id);
        Object order = answer(cb -> ShopServerFactory.submitOrder(List.of(p), List.of(item.shopping_cart_id), cb));
        assertEquals(3, ((ShopOrder) order).items.get(0).quantity);
        assertTrue(((ShoppingCart) answer(cb -> ShopServerFactory.getShoppingCart(cb))).list.isEmpty());
    }

    /** The row the list's adapter makes for a position. */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView rv, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) rv.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The same for the order screens' support-library lists. */
    @SuppressWarnings("unchecked")
    private static View row(android.support.v7.widget.RecyclerView rv, int position) {
        android.support.v7.widget.RecyclerView.Adapter<android.support.v7.widget.RecyclerView.ViewHolder> adapter =
                (android.support.v7.widget.RecyclerView.Adapter<android.support.v7.widget.RecyclerView.ViewHolder>) rv.getAdapter();
        android.support.v7.widget.RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void payingOnThePayScreenFailsAndTheOrderStaysUnpaid() throws Exception {
        ShopOrder order = order(address());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayOrderActivity.class)
                .putExtra(PayOrderActivity.KEY_ORDER, order);
        PayOrderActivity screen = Robolectric.buildActivity(PayOrderActivity.class, intent).setup().get();
        TextView coupons = screen.findViewById(R.id.coupon_count);
        String none = screen.getString(R.string.pay_order_coupon_count, 0);
        assertTrue("coupons not loaded", Family.await(() -> none.equals(coupons.getText().toString())));
        screen.findViewById(R.id.btn_buy).performClick();
        // the waiting dialog (kept per screen by ActivityBaseHelper) goes when the answer lands
        java.util.Map<?, ?> waiting = velvenor.freedom.os.helper.ActivityBaseHelper.unCancelableDialogTable;
        assertTrue("no waiting dialog", waiting.containsKey(screen));
        assertTrue("no pay answer", Family.await(() -> !waiting.containsKey(screen)));
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
        assertTrue(((ShopOrder) answer(cb -> ShopServerFactory.getOrder(order.id, cb))).isStatePaying());
    }

    @Test
    public void noPaymentSucceedsAndAnUnpaidOrderIsNeitherRefundedNorReceived() throws Exception {
        ShopOrder order = order(address());
        assertEquals("failed", answer(cb -> ShopServerFactory.payOrder(order.id, "alipay", cb)));
        assertEquals("failed", answer(cb -> ShopServerFactory.doPaypalPay(order.id, "token", "payer", cb)));
        assertEquals("failed", answer(cb -> ShopServerFactory.refundOrder(order.id, cb)));
        assertEquals("failed", answer(cb -> ShopServerFactory.completeOrder(order.id, cb)));
        Object again = answer(cb -> ShopServerFactory.getOrder(order.id, cb));
        assertTrue(((ShopOrder) again).isStatePaying());
        // nor is an insurance policy (InsPurchasePresenter) paid
        try {
            com.seltanex.soltefen.server.factory.ServerServiceFactory.getShopService().getAliPayInsConfig(1, "p1").toBlocking().first();
            org.junit.Assert.fail("insurance paid");
        } catch (retrofit.RetrofitError e) {
            assertEquals(402, e.getResponse().getStatus());
        }
        // and once canceled, it cannot be canceled (or paid) again
        answer(cb -> ShopServerFactory.deleteOrder(order.id, cb));
        assertEquals("failed", answer(cb -> ShopServerFactory.deleteOrder(order.id, cb)));
        assertEquals("failed", answer(cb -> ShopServerFactory.payOrder(order.id, "alipay", cb)));
    }

    @Test
    public void anOrderNeedsTheUsersOwnAddressAndAStockedProduct() throws Exception {
        CreateOrderParams noAddress = new CreateOrderParams(PHOTO_BOOK, 0L, 1, 0L);
        assertEquals("failed", answer(cb -> ShopServerFactory.submitOrder(List.of(noAddress), List.of(), cb)));
        OrderAddress mine = address();
        CreateOrderParams unknown = new CreateOrderParams(999L, 0L, 1, mine.id);
        assertEquals("failed", answer(cb -> ShopServerFactory.submitOrder(List.of(unknown), List.of(), cb)));
        // another user sees neither the address nor the order
        ShopOrder order = order(mine);
        Family.signUp();
        CreateOrderParams foreign = new CreateOrderParams(PHOTO_BOOK, 0L, 1, mine.id);
        assertEquals("failed", answer(cb -> ShopServerFactory.submitOrder(List.of(foreign), List.of(), cb)));
        assertEquals("failed", answer(cb -> ShopServerFactory.getOrder(order.id, cb)));
        assertTrue(((List<?>) answer(cb -> ShopServerFactory.getAddresses(cb))).isEmpty());
    }
}
