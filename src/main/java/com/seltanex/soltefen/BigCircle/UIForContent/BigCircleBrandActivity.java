/*
 * Shows a brand page with a header, a title in the action bar and two tabbed lists, all keyed by
 * the "id" intent extra. onCreate sets the layout, builds the header helper from headView, and
 * sets up the toolbar, pager and collapsing bar. It then validates the id and the network before
 * it requests brand info. The retrofit callback stores the result and refreshes the header and
 * title, or closes the screen when the request fails.
 */
package com.seltanex.soltefen.BigCircle.UIForContent;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;

import com.seltanex.soltefen.BigCircle.adapter.BrandViewPagerAdapter;
import com.seltanex.soltefen.BigCircle.helper.BigCircleBrandHeadHelper;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.NetworkHelper.NetworkUtils;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.server.factory.BigCircleServerFactory;
import com.seltanex.soltefen.server.model.BrandInfoModel;
import com.seltanex.soltefen.views.impl.activity.ExtraToolbarBoundActivity;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class BigCircleBrandActivity extends ExtraToolbarBoundActivity {
    @Bind(R.id.viewpager)
    public ViewPager viewpager;
    @Bind(R.id.headView)
    public View headView;
    @Bind(R.id.tabs)
    public TabLayout tabs;

    public BrandInfoModel mBrandModel;
    public long brandId;
    public BigCircleBrandHeadHelper mHeadHelper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra yields 0, which loadDataOnCreate rejects.
        brandId = getIntent().getLongExtra("id", 0);
        setContentView(R.layout.circle_brand_layout);
        // Built only after the layout is set, because it takes headView from that layout.
        mHeadHelper = new BigCircleBrandHeadHelper(this, headView);
        setupToolbar();
        setupViewPager();
        setupCollapsingToolbar();
        loadDataOnCreate();
    }

    protected void loadDataOnCreate() {
        // Any id below 1, including the default 0, shows a no-data toast and closes the screen.
        if (brandId < 1) {
            ViewHelper.showToast(Global.getString(R.string.noMoreData));
            finish();
        } else {
            if (!NetworkUtils.isNetworkAvailable(this)) {
                ViewHelper.showToast(Global.getString(R.string.prompt_network_off));
                finish();
            } else {
                // Runs once before the request while mBrandModel is still null, so only the header
                // refreshes; the title waits for success.
                refreshInfo();
                BigCircleServerFactory.getBrand(brandId, callback);
            }
        }
    }

    public void refreshInfo() {
        mHeadHelper.refreshView();
        if (mBrandModel != null)
            getActionbarBase().setTitle(mBrandModel.name);
    }

    private retrofit.Callback<BrandInfoModel> callback = new retrofit.Callback<BrandInfoModel>() {
        @Override
        public void success(BrandInfoModel models, Response response) {
            // Stores the loaded model so refreshInfo can set the title from its name.
            mBrandModel = models;
            refreshInfo();
        }

        @Override
        public void failure(RetrofitError error) {
            // Any request failure closes the screen without a message.
            finish();
        }
    };

    private void setupToolbar() {
        if (mBrandModel != null)
            getActionbarBase().setTitle(mBrandModel.name);
        else
            getActionbarBase().setTitle(null);
        getActionbarBase().setDisplayHomeAsUpEnabled(true);
    }

    private void setupCollapsingToolbar() {
        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapse_toolbar);
        // Turns off the collapsing layout's own title so only the action bar title shows.
        collapsingToolbarLayout.setTitleEnabled(false);
    }


    private void setupViewPager() {
        setupViewPager(viewpager);
        // Runs after the adapter is set, so the tabs can take their labels from the pager.
        tabs.setupWithViewPager(viewpager);
    }

    private void setupViewPager(ViewPager viewPager) {
        // Two pages, the age list and the full list; the adapter receives brandId so its pages can
        // load that brand.
        String titles[] = {Global.getString(R.string.circle_brand_age_list), Global.getString(R.string.circle_brand_all_list)};
        BrandViewPagerAdapter adapter = new BrandViewPagerAdapter(brandId, titles, getSupportFragmentManager());
        viewPager.setAdapter(adapter);
    }
}
