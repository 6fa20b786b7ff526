package com.seltanex.soltefen.shop;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.server.model.Coupon;
import com.seltanex.soltefen.views.shop.CouponsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The coupon list: the coupons that the paying screen hands over, valid and expired, or none. */
@RunWith(RobolectricTestRunner.class)
public class CouponsTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    private static Coupon coupon(long id, String state, float discount) {
        Coupon c = new Coupon();
        c.id = id;
        c.state = state;
        c.currency = "USD";
        c.max_discount = discount;
        c.valid_to = new Date();
        return c;
    }

    private static CouponsActivity open(ArrayList<Coupon> coupons) {
        Intent intent = new Intent().putParcelableArrayListExtra(CouponsActivity.KEY_COUPONS, coupons);
        return Robolectric.buildActivity(CouponsActivity.class, intent.setClass(
                org.robolectric.RuntimeEnvironment.getApplication(), CouponsActivity.class)).setup().get();
    }

    /** The row the list's adapter makes for a position. */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView rv, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) rv.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void handedCouponsAreListedAndExpiredOnesMarked() {
        ArrayList<Coupon> list = new ArrayList<>();
        list.add(coupon(11, "valid", 5.5f));
        list.add(coupon(12, "expired", 3f));
        CouponsActivity screen = open(list);
        RecyclerView rv = screen.findViewById(R.id.recycler_view);
        assertEquals(2, rv.getAdapter().getItemCount());
        View valid = row(rv, 0);
        View expired = row(rv, 1);
        assertEquals("5.5", ((TextView) valid.findViewById(R.id.discount)).getText().toString());
        assertEquals(screen.getString(R.string.coupons_id, 11L), ((TextView) valid.findViewById(R.id.coupon_id)).getText().toString());
        assertEquals(View.INVISIBLE, valid.findViewById(R.id.expired).getVisibility());
        assertEquals(View.VISIBLE, expired.findViewById(R.id.expired).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.blank_layout).getVisibility());
        // outside select mode a tap picks nothing and the screen stays
        valid.performClick();
        assertFalse(screen.isFinishing());
    }

    @Test
    public void noCouponsShowsTheBlankPage() {
        CouponsActivity screen = open(new ArrayList<>());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.blank_layout).getVisibility());
    }
}
