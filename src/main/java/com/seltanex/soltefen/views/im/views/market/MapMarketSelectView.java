/*
 * Popup panel that offers market categories. The toy, clothes and book buttons open
 * CreateMarketActivity with that category string. The daily button builds a MapMarket on the spot
 * and opens MarketDetailActivity to show it read-only. Close posts a CloseEvent on the default
 * EventBus instead of hiding the view. initView and onPopup do nothing, since the panel holds no
 * data.
 */
package com.seltanex.soltefen.views.im.views.market;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.im.views.THMapPopupView;
import com.seltanex.soltefen.views.im.views.market.model.MapMarket;

import org.greenrobot.eventbus.EventBus;

public class MapMarketSelectView extends THMapPopupView {

    /**
     * A marker event; subscribers match it by its type.
     */
    public static class CloseEvent{}

    public MapMarketSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_map_market_select;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onPopup() {

    }

    @OnClick(R.id.btnClose)
    void onClickClose() {
        EventBus.getDefault().post(new CloseEvent());
    }

    @OnClick({R.id.btnDaily, R.id.btnToy, R.id.btnClothes, R.id.btnBook})
    void onClick(View v) {
        switch (v.getId()) {
            // The market built here carries the "book" category, so the detail screen shows that
            // category's icon and name.
            case R.id.btnDaily: {
                    MapMarket marketTest = new MapMarket();
                    marketTest.category = "book";
                    marketTest.content = "今天整理宝宝东西太累了，发现五岁之前的东西";
                    MarketDetailActivity.launchActivity(getContext(), marketTest);
                }
                break;
            case R.id.btnToy:
                // The string becomes the new draft's category, which MapMarketView turns into an
                // icon and a name.
                CreateMarketActivity.launchActivity(getContext(), "toy");
                break;
            case R.id.btnClothes:
                CreateMarketActivity.launchActivity(getContext(), "clothes");
                break;
            case R.id.btnBook:
                CreateMarketActivity.launchActivity(getContext(), "book");
                break;
        }
    }
}
