/*
 * Shows three photo-source pages for one family member in a swipeable pager with a matching tab
 * indicator. The member and tag id come from the launch intent, and initActivityBaseView relies on
 * getIntentDataInActivityBase having resolved the member first. When a TagGroup event arrives on
 * the main thread, it opens the list screen with an upload request built from that event and
 * closes itself. Activity results, re-entry results and back presses go to whichever page the
 * adapter last made primary.
 */
package com.seltanex.soltefen.views.evvelia.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.babies.FamilyMemberCache;

import butterknife.BindView;

import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ViewUtils;
import com.seltanex.soltefen.helper.ext.WindowInsetsExtKt;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.views.evvelia.fragment.ShootByCameraFragment;
import com.seltanex.soltefen.views.evvelia.fragment.ShootByChooseOnlinePhotoFragment;
import com.seltanex.soltefen.views.evvelia.fragment.ShootByChoosePhotoFragment;
import com.seltanex.soltefen.views.evvelia.widget.SelectTabTextView;
import com.seltanex.soltefen.views.evvelia.widget.TabPageIndicator;
import com.seltanex.soltefen.widgets.DrawerLayout.ViewPagerScroll;
import com.raldevio.shop.R;

import app.soldetro.EvveLiaPageFragment;

import dialog.ToastHelper;

import imagetag.TagGroup;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tagging.SimpleTagRequest;

public class EvveLiaPhotoActivity extends BaseActivityV2 {
    @BindView(R.id.root)
    ConstraintLayout root;

    public long babyId;
    public String tagId;
    public IMember member;

    @BindView(R.id.viewPager)
    ViewPagerScroll viewPager;
    @BindView(R.id.tabIndicator)
    TabPageIndicator tabIndicator;

    public PhotoPagerAdapter photoAdapter;

    /**
     * Puts the member id and tag id under the same keys that getIntentDataInActivityBase reads
     * back, so changing a key here means changing it there too.
     */
    public static void launch(Context c, String memberId, String tagId){
        Intent intent = new Intent(c, EvveLiaPhotoActivity.class);
        intent.putExtra("evveLiaMemberId", memberId);
        intent.putExtra("tagId", tagId);

        c.startActivity(intent);
    }

    @Override
    public void getIntentDataInActivityBase(Bundle args) {
        member = FamilyMemberCache.getInstance().getMember(getIntent().getStringExtra("evveLiaMemberId"));
        tagId = getIntent().getStringExtra("tagId");
        // If the cache gives no member, babyId keeps its default of zero and initActivityBaseView
        // closes the screen.
        if(member != null) {
            babyId = member.getBaby().getId();
        }
    }

    @Override
    public int onCreateBase() {
        return 2131558479;
    }

    @Override
    public void initActivityBaseView() {
        // Returns before registering with EventBus, so onEvent can only run once member is known
        // to be non-null.
        if(member == null){
            ToastHelper.showToastRes(2131954056);
            finish();
            return;
        }
        // onDestroy undoes this registration, and onEvent receives TagGroup posts only while the
        // activity is registered.
        EventBus.getDefault().register(this);

        WindowInsetsExtKt.applyStatusBarAndBottomPadding(root);

        // The extra 18 dp margin is applied only when the screen check returns false.
        if(!Global.isScreenTallerThan16By9()){
            ViewUtils.wrapMargins(tabIndicator).margin(DensityUtils.dpToPx(18)).apply();
        }

        hideActionBar();

        viewPager.setBanScroll(-2);
        List<SelectTabTextView> tabList = new ArrayList<>();
        tabList.add(new SelectTabTextView(this, 2131951989));
        tabList.add(new SelectTabTextView(this, 2131951990));
        tabList.add(new SelectTabTextView(this, 2131951991));
        // Tab index i matches pager position i, so these three tab texts must stay in the same
        // order as the pages built in getItem.
        for(int i = 0; i < tabList.size(); i++) {
            tabIndicator.addTab(i, tabList.get(i));
        }

        // A limit of 3 with only three pages keeps every page alive, so pages are not rebuilt when
        // the user swipes between them.
        viewPager.setOffscreenPageLimit(3);
        photoAdapter = new PhotoPagerAdapter(getSupportFragmentManager(), 1);
        viewPager.setAdapter(photoAdapter);
        tabIndicator.setViewPager(viewPager);
    }

    @Override
    public void loadDataOnCreate() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TagGroup tag){
        // Sends the event's sources and tag, with the member's baby id, to the list screen. It
        // then finishes, so Back from the list does not return here.
        EvveLiaListActivity.launchWithUpload(this, member.getMId(), tagId, new SimpleTagRequest(tag.sources, tag.tag, member.getBabyId(), "daily_shoot"));
        finish();
    }

    @Override
    public void onActivityReenter(int resultCode, @Nullable Intent data) {
        super.onActivityReenter(resultCode, data);
        // The null check covers the time before the pager has made any page primary.
        if(photoAdapter.getCurrentFragment() != null) {
            photoAdapter.getCurrentFragment().handleActivityResult(resultCode, data);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to the current page only, not to the other pages the adapter holds.
        if(photoAdapter.getCurrentFragment() != null){
            photoAdapter.getCurrentFragment().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // The current page consumes the back press when it returns true
        if (!photoAdapter.getCurrentFragment().isEditable()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public long getBabyId() {
        return babyId;
    }

    public IMember getMember() {
        return member;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTabIndicatorVisible(boolean visible){
        tabIndicator.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Holds the page that was last made primary. The activity sends results and back presses
         * to it.
         */
        public EvveLiaPageFragment currentFragment;

        public PhotoPagerAdapter(FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        public EvveLiaPageFragment getCurrentFragment() {
            return currentFragment;
        }

        @Override
        public int getCount() {
            // Fixed at three to match the three tabs and the three branches in getItem.
            return 3;
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.setPrimaryItem(container, position, object);
            // currentFragment stays null until the pager first sets a primary item. The cast
            // requires every page to be a EvveLiaPageFragment.
            currentFragment = (EvveLiaPageFragment) object;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 or 1 falls through to the online photo page.
            if(position == 0) {
                return new ShootByCameraFragment();
            } else if(position == 1) {
                return new ShootByChoosePhotoFragment();
            } else {
                return new ShootByChooseOnlinePhotoFragment();
            }
        }
    }
}
