package com.seltanex.soltefen.ForFuture.views;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.seltanex.soltefen.ForFuture.adapters.HomeFutureLetterTabAdapter;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.DialogAddNewOrOldBaby;
import com.seltanex.soltefen.controls.DrawerLayout.ActionBarDrawerToggle;
import com.seltanex.soltefen.events.BabyDeleteEvent;
import com.seltanex.soltefen.events.PostRichTextToTCAnimEndEvent;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.views.home.HomeBasePagerFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home pager tab for future letters. It shows the write button only on the second page, keeps an
 * unread badge on that tab, and shows an add-baby tip when there is no baby or buddy.
 */
public class HomeFutureLetterFragment extends HomeBasePagerFragment implements ViewPager.OnPageChangeListener {

    @Bind(R.id.layoutAddBaby)
    ViewStub noBabyVS;
    @Bind(R.id.home_future_letter_write)
    ImageView mWriteTCBtn;

    @Bind(R.id.action_bar)
    Toolbar mToolbar;
    @Bind(R.id.tab_layout)
    TabLayout mTabLayout;
    @Bind(R.id.view_pager)
    ViewPager mViewPager;

    HomeFutureLetterTabAdapter mTabAdapter;
    TextView mRedPointTitleTV;
    TextView mRedPointNumTV;

    public static HomeFutureLetterFragment newInstance() {
        return new HomeFutureLetterFragment();
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {

    }

    @Override
    protected boolean lazyLoad() {
        return true;
    }

    @Override
    public int onCreateBase() {
        return R.layout.fragment_home_future_letter;
    }

    @Override
    protected void initActivityBaseView() {

        // Setup toolbar.
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(getHomeBaseActivity(), getHomeBaseActivity().getDrawerLayout(), mToolbar, R.string.btn_confirm, R.string.btn_cancel);
        // Syncs the toolbar's drawer indicator with the drawer's current open or closed state.
        mDrawerToggle.syncState();

        mViewPager.addOnPageChangeListener(this);
    }

    @Override
    protected void loadDataOnCreate() {
        mTabAdapter = new HomeFutureLetterTabAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mTabAdapter);

        // Set up TabLayout.
        mTabLayout.setupWithViewPager(mViewPager);

        // Registered only after the adapter and tabs exist, because the handlers touch the tab
        // layout. Unregistered in onDestroyView.
        EventBus.getDefault().register(this);

        // The handler ignores the event's content, so calling it directly sets the add-baby tip
        // from the current baby list on first load, not only after a deletion.
        onEvent(new BabyDeleteEvent(-1));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if(mViewPager != null)
        mViewPager.removeOnPageChangeListener(this);
    }

    //event
    @OnClick(R.id.home_future_letter_write)
    void toWriteTC(){
        Global.toCreateObmeTix(getContext());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The write button appears only on page index 1, and only when the user has a baby of
        // their own. Every other page hides it.
        if(position == 1 && BabyProvider.getInstance().hasMyBaby()){
            mWriteTCBtn.setVisibility(View.VISIBLE);
        }
        else {
            mWriteTCBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * A count below 1 hides the badge and returns. The badge view is inflated once, on the first
     * positive count, and reused after that.
     */
    public void showTabUnreadCount(int count){
        if(count < 1){
            if(mRedPointNumTV != null) {
                mRedPointNumTV.setVisibility(View.GONE);
            }
            return;
        }

        if(mRedPointNumTV == null){
            View contentView = LayoutInflater.from(getContext()).inflate(R.layout.tab_custom_red_point, null);
            mRedPointTitleTV = (TextView) contentView.findViewById(R.id.tab_titleTV);
            mRedPointNumTV = (TextView) contentView.findViewById(R.id.tab_redPointTV);

            if(mTabLayout.getTabCount() > 1) {
                TabLayout.Tab tab = mTabLayout.getTabAt(1);
                // The custom view replaces the tab's default label, so the title is copied from
                // the adapter to keep the tab named.
                tab.setCustomView(contentView);

                CharSequence title = mTabAdapter.getPageTitle(1);
                mRedPointTitleTV.setText(title);
            }
        }
        mRedPointNumTV.setText(String.valueOf(count));
        mRedPointNumTV.setVisibility(View.VISIBLE);
    }

    public void showAddBabyTip(boolean show) {
        if(show) {
            noBabyVS.setVisibility(View.VISIBLE);
            // Making the stub visible inflates it into the hierarchy, so this lookup finds the
            // inflated layout by the same id. The click listener is set again on every call.
            findLinearLayoutById(R.id.layoutAddBaby).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogAddNewOrOldBaby.showIt(HomeFutureLetterFragment.class.getSimpleName(), getFragmentManager());
                }
            });
        }
        else {
            noBabyVS.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PostRichTextToTCAnimEndEvent event){
        // Each finished post animation shows the badge with a fixed count of 1. Counts do not
        // accumulate.
        showTabUnreadCount(1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BabyDeleteEvent event){
        // The tip shows only when there is neither a baby nor a buddy.
        showAddBabyTip(!BabyProvider.getInstance().hasAnyBabyOrBuddy());
    }
}
