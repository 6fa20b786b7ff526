/*
 * Shows the shop product list: the activity sets its container layout, adds a ShopFragment built
 * with newInstance(true) into frameLayout, then logs an entry event.
 */
package com.seltanex.soltefen.views.shop;

import android.os.Bundle;
import android.text.TextUtils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.BoundActivity;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;

public class ShopActivity extends BoundActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myinfo_bookshelf_activity);
        getSupportFragmentManager().beginTransaction().add(R.id.frameLayout,ShopFragment.newInstance(true)).commit();

        String from = getIntent().getStringExtra("from");
        // A missing or empty "from" extra logs the bare event; otherwise the source is attached as
        // a "from" parameter.
        if(TextUtils.isEmpty(from))
            THStatisticsUtils.recordEvent(null, "enter_shop_product_list_page");
        else
            THStatisticsUtils.recordEvent(null, "enter_shop_product_list_page", "from", from);
    }
}
