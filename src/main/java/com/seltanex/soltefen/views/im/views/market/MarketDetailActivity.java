/*
 * Read-only screen for one MapMarket. launchActivity posts the market as a sticky ViewModel on the
 * default EventBus and starts the activity. The activity takes and clears that event when it reads
 * its intent data and closes if none is found. It hides the toolbar and turns off editing in
 * MapMarketView. The back icon acts like the system back action.
 */
package com.seltanex.soltefen.views.im.views.market;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.views.im.views.market.model.MapMarket;

import org.greenrobot.eventbus.EventBus;

public class MarketDetailActivity extends ActivityBase {

    public static void launchActivity(Context context, MapMarket mapMarket) {
        // A null context or market launches nothing and posts nothing, so no sticky model is left
        // behind.
        if(context != null && mapMarket != null) {
            Intent intent = new Intent(context, MarketDetailActivity.class);

            ViewModel vm = new ViewModel();
            vm.mapMarket = mapMarket;
            EventBus.getDefault().postSticky(vm);

            context.startActivity(intent);
        }
    }

    static class ViewModel {
        MapMarket mapMarket;
    }

    private ViewModel vm;
    @BindView(R.id.mapMarketView)
    MapMarketView mapMarketView;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceBundle) {
        // removeStickyEvent works without registering this activity as a subscriber. It also
        // clears the stored model so a later launch cannot reuse it.
        vm = EventBus.getDefault().removeStickyEvent(ViewModel.class);
        if(vm == null) {
            finish();
        }
    }

    @Override
    protected void initActivityBaseView() {
        hideToolbar();

        // Only the content field is turned off; the place row stays tappable.
        mapMarketView.setEditable(false);
        mapMarketView.setData(vm.mapMarket);
    }

    @Override
    protected void loadDataOnCreate() {

    }

    @Override
    public int onCreateBase() {
        return R.layout.a_market_detail;
    }

    @OnClick(R.id.ivBack)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                // The back icon takes the same path as the system back key.
                onBackPressed();
                break;
        }
    }

}
