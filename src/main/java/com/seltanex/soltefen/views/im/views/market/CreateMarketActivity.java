/*
 * Screen for drafting a new market entry in a given category. launchActivity posts a sticky
 * ViewModel on the default EventBus rather than putting data in the Intent. The activity removes
 * that sticky event when it reads its intent data and closes at once if none is found. The
 * MapMarketView is editable. Each PoiSelectEvent received while the activity is registered writes
 * the chosen place's location and name into the same MapMarket and redraws the view.
 */
package com.seltanex.soltefen.views.im.views.market;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.views.im.views.map.poi.event.PoiSelectEvent;
import com.seltanex.soltefen.views.im.views.market.model.MapMarket;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CreateMarketActivity extends ActivityBase {

    public static void launchActivity(Context context, String category) {
        Intent intent = new Intent(context, CreateMarketActivity.class);

        ViewModel vm = new ViewModel();
        vm.mapMarket = new MapMarket();
        vm.mapMarket.category = category;
        // Posting before startActivity makes sure the event is stored by the time the new activity
        // reads it. EventBus keeps only the latest sticky event of a type, so two quick launches
        // leave only the second draft.
        EventBus.getDefault().postSticky(vm);

        context.startActivity(intent);
    }

    static class ViewModel {
        MapMarket mapMarket;
    }

    private ViewModel vm;
    @BindView(R.id.mapMarketView)
    MapMarketView mapMarketView;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceBundle) {
        // Registered before the sticky lookup so that PoiSelectEvents reach onEvent; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);

        // removeStickyEvent both returns the stored model and clears it, so a later launch cannot
        // pick up this draft; a recreated activity finds nothing and closes.
        vm = EventBus.getDefault().removeStickyEvent(ViewModel.class);
        if(vm == null) {
            finish();
        }
    }

    @Override
    protected void initActivityBaseView() {
        setTitle(R.string.map_market_create);
        mapMarketView.setEditable(true);
        mapMarketView.setData(vm.mapMarket);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN thread mode delivers events on the UI thread, which this handler needs because it
     * updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PoiSelectEvent event) {
        // The draft is changed in place, so its category and other fields stay as they were while
        // the place is replaced.
        vm.mapMarket.latLng = event.poi.latLng;
        vm.mapMarket.poi = event.poi.name;

        mapMarketView.setData(vm.mapMarket);
    }

    @Override
    protected void loadDataOnCreate() {

    }

    @Override
    public int onCreateBase() {
        return R.layout.a_create_market;
    }
}
