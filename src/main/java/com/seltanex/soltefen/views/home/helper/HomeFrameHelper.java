package com.seltanex.soltefen.views.home.helper;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.GlobalData;
import com.seltanex.soltefen.app.THGodXService;
import com.seltanex.soltefen.controls.TextTabWithIconView;
import com.seltanex.soltefen.helper.UploadProgressHelper;
import com.seltanex.soltefen.models.ObmeTix;
import com.seltanex.soltefen.network.THNetworkHelper;
import com.seltanex.soltefen.views.home.HomeBaseActivity;
import com.seltanex.soltefen.views.timecaps.ObmetixFeedHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * UI helper of the home frame ({@link HomeBaseActivity}): the login check, the bottom tabs, the
 * pager and the drawers, and the tab states (upload progress, new-item points). Pages are
 * numbered by position; a position's tab id is what {@code MainPagerAdapter} maps to a fragment.
 */
public class HomeFrameHelper {

    /** Tab id of the page that shows upload progress (see UploadProgressHelper). */
    public static final int TAB_UPLOAD = 3;
    /** Tab id of the time-capsule mailbox page. */
    public static final int TAB_MAILBOX = 7;

    private final WeakReference<HomeBaseActivity> activityRef;
    /** Tab views by position; entries that are no TextTabWithIconView carry no status. */
    private final List<View> tabViews = new ArrayList<>();
    private DrawerLayout.DrawerListener drawerListener;

    public HomeFrameHelper(HomeBaseActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    public HomeBaseActivity getActivity() {
        return activityRef.get();
    }

    /** Number of pages: one per title of the home pager. */
    public static int getPageCount() {
        String[] titles = Global.getStringArray(R.array.main_pager_title);
        return titles == null ? 0 : titles.length;
    }

    /** Tab id shown at a pager position; pages are in tab-id order, so the two are the same. */
    public static int getTabByPosition(int position) {
        return position;
    }

    /** Pager position of a tab id, or -1 when the home pager has no such page. */
    public static int getPositionByTab(int tab) {
        return tab >= 0 && tab < getPageCount() ? tab : -1;
    }

    /**
     * Without a signed-in user the home frame is left for the start (login) screen.
     */
    public void checkLogin(Activity activity) {
        if (activity == null || THNetworkHelper.isLogin())
            return;
        Global.startLoadingActivity(activity);
        activity.finish();
    }

    /**
     * One tab per page in the indicator: tabs the layout already holds are used as they are,
     * missing ones are added as titled text tabs. A tap switches the pager to that page.
     */
    public void initTab() {
        HomeBaseActivity activity = getActivity();
        if (activity == null || activity.mTabFillPageIndicator == null)
            return;
        ViewGroup indicator = activity.mTabFillPageIndicator;
        tabViews.clear();
        int count = activity.mainPagerAdapter != null ? activity.mainPagerAdapter.getCount() : getPageCount();
        for (int i = 0; i < count; i++) {
            View tab;
            if (i < indicator.getChildCount()) {
                tab = indicator.getChildAt(i);
            } else {
                TextView text = new TextView(activity);
                text.setGravity(Gravity.CENTER);
                text.setText(activity.mainPagerAdapter != null ? activity.mainPagerAdapter.getPageTitle(i) : "");
                indicator.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
                tab = text;
            }
            final int position = i;
            tab.setOnClickListener(v -> {
                HomeBaseActivity a = getActivity();
                if (a != null)
                    a.switchTabPosition(position);
            });
            tabViews.add(tab);
        }
        selectTab(activity.getCurrentViewPagerIndex() < 0 ? 0 : activity.getCurrentViewPagerIndex());
    }

    /**
     * Binds the pager to the adapter, keeps the tabs in step with it and applies a tab switch the
     * launch intent asks for.
     */
    public void initVP() {
        HomeBaseActivity activity = getActivity();
        if (activity == null || activity.viewPager == null || activity.mainPagerAdapter == null)
            return;
        if (activity.viewPager.getAdapter() == null) {
            activity.viewPager.setOffscreenPageLimit(Math.max(1, activity.mainPagerAdapter.getCount() - 1));
            activity.viewPager.setAdapter(activity.mainPagerAdapter);
            activity.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    selectTab(position);
                }
            });
        }
        activity.checkDirectTo();
    }

    /**
     * The shadow over the content follows the drawers: shown while one is open.
     */
    public void initDrawers() {
        HomeBaseActivity activity = getActivity();
        if (activity == null || activity.drawerLayout == null || drawerListener != null)
            return;
        drawerListener = new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                HomeFrameHelper.this.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                HomeFrameHelper.this.onDrawerClosed(drawerView);
            }
        };
        activity.drawerLayout.addDrawerListener(drawerListener);
    }

    /** Opens the right-hand (search) drawer; does nothing while it is locked closed. */
    public void openRightDrawer() {
        HomeBaseActivity activity = getActivity();
        if (activity != null && activity.drawerLayout != null
                && activity.drawerLayout.getDrawerLockMode(Gravity.END) != DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            activity.drawerLayout.openDrawer(Gravity.END);
    }

    public void onDrawerOpened(View drawerView) {
        HomeBaseActivity activity = getActivity();
        if (activity != null && activity.mShadowView != null)
            activity.mShadowView.setVisibility(View.VISIBLE);
    }

    public void onDrawerClosed(View drawerView) {
        HomeBaseActivity activity = getActivity();
        if (activity != null && activity.mShadowView != null)
            activity.mShadowView.setVisibility(View.GONE);
    }

    /** Hides the bottom tab bar, e.g. while a list scrolls down. */
    public void hideNavigationBar() {
        HomeBaseActivity activity = getActivity();
        if (activity != null)
            activity.hideBottomBar();
    }

    /** Lets the upload progress show on the upload tab. */
    public void registerUploadProgressListener() {
        UploadProgressHelper.getInstance().setHomeFrameHelper(this);
        UploadProgressHelper.getInstance().start();
    }

    public void startGodXService() {
        HomeBaseActivity activity = getActivity();
        if (activity != null)
            THGodXService.start(activity);
    }

    /** Marks the mailbox tab while there are unread time capsules. */
    public void refreshObmetixGuidePoint() {
        List<ObmeTix> unread = ObmetixFeedHelper.getUnreadTC();
        setHomeTabStatus(TAB_MAILBOX, unread != null && !unread.isEmpty()
                ? TextTabWithIconView.TAB_STATUS.NEW_TIP : TextTabWithIconView.TAB_STATUS.NORMAL);
    }

    /** Shows the tag-count hint while a new family tag is waiting. */
    public void refreshFamilyTagGuidePoint() {
        HomeBaseActivity activity = getActivity();
        if (activity == null || activity.mTagCountTv == null)
            return;
        activity.mTagCountTv.setVisibility(GlobalData.hasNewFamilyTag ? View.VISIBLE : View.GONE);
    }

    /**
     * Re-applies the new-item points; the upload tab keeps its uploading mark while an upload
     * runs.
     */
    public void refreshTabRedPointState() {
        int progress = UploadProgressHelper.getInstance().getProgress();
        if (progress >= 0 && progress < 100)
            setHomeTabStatus(TAB_UPLOAD, TextTabWithIconView.TAB_STATUS.UPLOADING);
        refreshObmetixGuidePoint();
        refreshFamilyTagGuidePoint();
    }

    /** Sets the status of the tab with this id; tabs the pager does not have are ignored. */
    public void setHomeTabStatus(int tab, TextTabWithIconView.TAB_STATUS status) {
        int position = getPositionByTab(tab);
        if (position < 0 || position >= tabViews.size())
            return;
        View view = tabViews.get(position);
        if (view instanceof TextTabWithIconView)
            ((TextTabWithIconView) view).setTabStatus(status);
    }

    public final void selectTab(int position) {
        for (int i = 0; i < tabViews.size(); i++)
            tabViews.get(i).setSelected(i == position);
    }

    /** Releases what the helper registered; the activity calls this from onDestroy. */
    public void destory() {
        HomeBaseActivity activity = getActivity();
        if (activity != null && activity.drawerLayout != null && drawerListener != null)
            activity.drawerLayout.removeDrawerListener(drawerListener);
        drawerListener = null;
        if (UploadProgressHelper.getInstance().getUI() == this)
            UploadProgressHelper.getInstance().setHomeFrameHelper(null);
        tabViews.clear();
    }
}
