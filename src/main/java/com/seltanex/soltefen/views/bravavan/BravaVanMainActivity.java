/*
 * Main screen with a four-page pager (home, circle, notifications and a my-info page), a bottom
 * tab menu, a left drawer and a right drawer that holds a date navigation fragment. The intent
 * extras read at start choose the first tab. initActivityBaseView wires the pager, the tab
 * listener, the badge and the drawer listener. loadDataOnCreate then creates the presenter and
 * selects that tab. The presenter drives the screen back through the BravaVanMainContract.View
 * methods, and the lifecycle callbacks are forwarded to it.
 */
package com.seltanex.soltefen.views.bravavan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.InAppBill.GooglePurchaseModel;
import com.seltanex.soltefen.InAppBill.helper.PurchaseTool;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.DataNavImpl;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.base.activity.sns.SNSBaseActivity;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.network.THNetworkHelper;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.views.MyInfo.MyInfoMainFragment;
import com.seltanex.soltefen.views.VideoSpace.helper.PurchaseGoogleHelper;
import com.seltanex.soltefen.views.VideoSpace.widgets.OnGoogleConsumedCallback;
import com.seltanex.soltefen.views.auth.login.ClearActivityTaskEvent;
import com.seltanex.soltefen.views.bravavan.circle.BravaVanCircleFragment;
import com.seltanex.soltefen.views.bravavan.event.SwitchHomeTabEvent;
import com.seltanex.soltefen.views.bravavan.home.BravaVanHomeFragment;
import com.seltanex.soltefen.views.bravavan.home.widget.BravaVanMainBottomMenu;
import com.seltanex.soltefen.views.bravavan.notification.BravaVanNotificationFragment;
import com.seltanex.soltefen.views.familytree.circle.FamiCircleFragment;
import com.seltanex.soltefen.views.familytree.circle.event.NodeResetEvent;
import com.seltanex.soltefen.views.familytree.circle.event.RecommendInvitationFetchEvent;
import com.seltanex.soltefen.views.home.drawers.nav.BravavanDateNavFragment;
import com.seltanex.soltefen.views.home.drawers.nav.HomeNavListFragment;
import com.seltanex.soltefen.views.notification.NotificationManager;
import com.seltanex.soltefen.views.notification.RedPointHelper;
import com.seltanex.soltefen.views.upload.GaldaRex.NewPhotoLocalGridActivity;
import com.seltanex.soltefen.widgets.DrawerLayout.DrawerLayout;
import com.seltanex.soltefen.widgets.DrawerLayout.ViewPagerScroll;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.SharedPreferenceProvider;
import com.soltefen.thcommon.util.AntiShakeUtils;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import q.rorbin.badgeview.QBadgeView;

import rx.Single;

public final class BravaVanMainActivity extends SNSBaseActivity implements BravaVanMainContract.View,
        HomeNavListFragment.DataNavImplProvider,
        OnGoogleConsumedCallback<GooglePurchaseModel>
{
    
    /**
     * Filled by the view binding and set to null by its unbind.
     */
    @BindView(R.id.bravavan_main_root)                  FrameLayout rootView;
    @BindView(R.id.bravavan_main_dl)                    public DrawerLayout mDrawerLayout;
    @BindView(R.id.bravavan_main_vp)                    public ViewPagerScroll mVP;
    @BindView(R.id.bravavan_main_bottom_menu_root)      FrameLayout mBottomMenuRoot;
    @BindView(R.id.bravavan_main_tabLayout)             BravaVanMainBottomMenu mTabLayout;
    @BindView(R.id.ivDrawer)                            ImageView ivDrawer;

    private BravaVanMainVPAdapter mVPAdapter;
    private BravaVanMainPresenter mPresenter;

    /**
     * Tab shown after loading, taken from the "index" extra; it defaults to 0, the home tab.
     */
    private int mPreToTabIndex;
    /**
     * Taken from the "baby_id" extra, or -1 when the intent has none.
     */
    private long mPreToBabyId;

    /**
     * Badge over the bottom menu for the circle tab (index 1); refreshRecommendCount sets what it
     * shows.
     */
    QBadgeView badgeTab2;

    /**
     * Only created for overseas accounts with an auth token; onBackPressed destroys it and sets
     * the field to null.
     */
    PurchaseGoogleHelper mPurchaseGoogleHelper;
    /**
     * The last count passed to refreshRecommendCount, applied again when tab 1 is clicked.
     */
    private int curRecommendCount;

    @Override
    public int onCreateBase() {
        return R.layout.bravavan_main_activity;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        mPreToTabIndex = getIntent().getIntExtra("index", 0);
        mPreToBabyId = getIntent().getLongExtra("baby_id", -1);
    }

    @Override
    protected void initActivityBaseView() {
        setStatusBarTransparent();

        hideToolbar();

        mVP.setAdapter(mVPAdapter = new BravaVanMainVPAdapter(getSupportFragmentManager(), mVP));
        // With four pages, a limit of 3 keeps every other page within range of whichever page is
        // current.
        mVP.setOffscreenPageLimit(3);//缓存tab内容，避免tab切换时状态丢失

        mTabLayout.setListener(new BravaVanMainBottomMenu.BravaVanMainBottomMenuLestener() {
            @Override
            public void onTabClicked(int position) {
                // mVP can be null once the view binding has been cleared.
                if (mVP != null)
                    mVP.setCurrentItem(position);
                // Locks the right drawer for every tab; only the home case then asks to unlock it,
                // and lockDrawer(false) still keeps it locked for a feed member.
                lockDrawer(true);

                switch (position) {
                    case 0:
                        lockDrawer(false);
                        if (getTab1() != null && getTab1().getView() != null) {
                            getTab1().getView().requestLayout();
                        }
                        break;
                    case 1:
                        RedPointHelper.getInstance().setTab2Read();
                        // The first-view flag is stored before refreshRecommendCount, so a zero
                        // count now clears the dot badge instead of showing it.
                        SharedPreferenceProvider.getInstance().putAppSPBoolean("FAMILY_TREE_ONCE_VIEWED", true);//去除新红点
                        refreshRecommendCount(curRecommendCount);
                        break;
                    case 2:
                        RedPointHelper.getInstance().setTab3Read();
                        break;
                    case 3:
                        RedPointHelper.getInstance().setTab4Read();
                        break;
                }

                // Runs after every tab click: asks for invitations to be fetched again and reloads
                // notifications.
                EventBus.getDefault().post(new RecommendInvitationFetchEvent());
                NotificationManager.getInstance().loadData(false, null);
            }

            @Override
            public void onTabReclick(int position, View v) {
                onTabReselected(position, v);
            }

            @Override
            public void onAddBtnClick() {
                // Both calls derive the baby id from the currently selected member.
                THStatisticsUtils.recordEvent(Long.valueOf(MemberProvider.getInstance().getBabyIdByMemberId(MemberProvider.getInstance().getCurrentSelectedMemberId())), "upload_add_photos");
                NewPhotoLocalGridActivity.launchActivity(getContext(), MemberProvider.getInstance().getBabyIdByMemberId(MemberProvider.getInstance().getCurrentSelectedMemberId()), false);
            }
        });

        badgeTab2 = new QBadgeView(this);
        badgeTab2.setShowShadow(false);
        // The badge is bound to the whole tab menu, so its place over tab 1 comes from gravity and
        // offset, not from a tab view.
        badgeTab2.bindTarget(mTabLayout);
        badgeTab2.setBadgeBackgroundColor(ResourceUtils.getColorResource(R.color.soltefen_red));

        badgeTab2.setBadgeGravity(Gravity.START | Gravity.TOP);

        // The horizontal offset is 9 plus three-eighths of screen width over density, minus
        // dpToPx(11.0). For example, 1080 pixels at density 3 gives 1080 / 3 * 3 / 8 = 135, so the
        // value is 144 minus dpToPx(11.0).
        float textPixelCount = (9 + ( DeviceUtils.screenWPixels / DeviceUtils.density) * 3f / 8f - DeviceUtils.dpToPx(11.0));
        badgeTab2.setGravityOffset(textPixelCount, 0, true);

        mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // The right-drawer icon is hidden while a drawer is open and shown again when it
                // closes.
                ivDrawer.setVisibility(View.GONE);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                ivDrawer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    @Override
    protected void loadDataOnCreate() {
        // 创建 Presenter
        new BravaVanMainPresenter(this);
        // mPresenter is only assigned through setPresenter, so the presenter's constructor must
        // call it before initWithLoad here.
        mPresenter.initWithLoad();
        initLeftDrawer();
        initRightDrawer();
        // Selects the requested tab only after the presenter has loaded and both drawers are set
        // up.
        mVP.setCurrentItem(mPreToTabIndex);

        // The purchase helper is only set up for logged-in overseas accounts.
        if(!TextUtils.isEmpty(THNetworkHelper.getAuthToken())) {
            if (Global.isOverseaAccount()) {
                mPurchaseGoogleHelper = new PurchaseGoogleHelper(this, null, null, this);
                mPurchaseGoogleHelper.preLoadToCheckSubscribe();
            }
        }

        //清掉之前的所有activity
        EventBus.getDefault().post(new ClearActivityTaskEvent());
    }

    @Override
    public void onGoogleConsumed(long serverId, GooglePurchaseModel consumed,Object... pObjects) {
        // The toast includes the display name taken from the consumed purchase.
        THToast.show(Global.getString(R.string.video_space_purchase_success_for_baby, PurchaseTool.getDisplayNameFromPurchase(consumed)));
    }

    @Override
    public void setPresenter(BravaVanMainPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.onUIResume();
        // When the pager page and the highlighted tab differ, the highlight is moved to match the
        // pager.
        if(mVP.getCurrentItem() != mTabLayout.getTabSelected()){
            mTabLayout.setTabSelected(mVP.getCurrentItem());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPresenter.onUIPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.destory();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. Only with both drawers closed does the presenter
        // handle back, and the purchase helper is released at that point.
        if(mDrawerLayout.isDrawerOpen(GravityCompat.START) ||       //关闭左侧Drawer
                mDrawerLayout.isDrawerOpen(GravityCompat.END )){    //关闭右侧Drawer
            closeDrawer();
        }else{
            mPresenter.onBackKeyPress();

            if (mPurchaseGoogleHelper != null){
                mPurchaseGoogleHelper.onDestroy();
                mPurchaseGoogleHelper = null;
            }

        }
    }

    public void switchTabTo(int pos){
        mVP.setCurrentItem(pos);
    }

    /**
     * Reselecting the home or notification tab scrolls it to the top. Reselecting the circle tab
     * posts a node reset, unless AntiShakeUtils rejects it as a rapid repeat. Tab 3 does nothing.
     */
    private void onTabReselected(int position, View view) {
        switch (position) {
            case 0:
                BravaVanHomeFragment homeFragment = getTab1();
                homeFragment.scrollToTop();
                break;
            case 1:
                if (AntiShakeUtils.isInvalidClick(view))
                    return;
                EventBus.getDefault().post(new NodeResetEvent());
                break;
            case 2:
                BravaVanNotificationFragment notificationFragment = (BravaVanNotificationFragment) mVPAdapter.getFragmentByPosition(BravaVanMainVPAdapter.BRAVAVAN_TAB_NOTIFICATION);
                notificationFragment.scrollToTop();
                break;
        }
    }

    @Override
    public void refreshUnreadState() {
        // Each tab gets a marker only when its red point is set and null otherwise; the
        // notification tab also gets null while it is the selected tab.
        mTabLayout.setTabUnread(1,          //家族树
                RedPointHelper.getInstance().tab2HasRedPoint()?"":null);
        mTabLayout.setTabUnread(2,          //消息
                RedPointHelper.getInstance().tab3HasRedPoint() && //判断红点数量，不为0
                mTabLayout.getcurrentSelectedIndex() != 2?     //判断当前位置不是消息页面
                "":null);
        mTabLayout.setTabUnread(3,
                RedPointHelper.getInstance().tab4HasRedPoint()?"":null);
    }

    @Override
    public void rebuildNavigationBar() {
        // Only refreshes the right drawer when it holds the date navigation fragment.
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.bravavan_main_right_drawer);
        if(f != null && f instanceof BravavanDateNavFragment){
            ((BravavanDateNavFragment)f).refreshNavigation();
        }
    }

    public void openLeftDrawer(){
        mDrawerLayout.openDrawer(GravityCompat.START);
    }

    @Override
    public void closeDrawer() {
        mDrawerLayout.closeDrawers();
    }

    @Override
    public void refreshRecommendCount(int count) {
        // A positive count shows the number with padding 5 and text size 10. A zero or negative
        // count shows a textless badge (padding 7, text size 0, number 1) until the family tree
        // tab has been viewed once, and from then on sets the number to 0.
        if (count > 0) {
            badgeTab2.setBadgePadding(5, true);
            badgeTab2.setBadgeTextSize(10, true);
            badgeTab2.setBadgeNumber(count);
        } else {
            if (!SharedPreferenceProvider.getInstance().getAppSP().getBoolean("FAMILY_TREE_ONCE_VIEWED", false)) {
                badgeTab2.setBadgePadding(7, true);
                badgeTab2.setBadgeTextSize(0, true);
                badgeTab2.setBadgeNumber(1);
            } else {
                badgeTab2.setBadgeNumber(0);
            }
        }

        // Stored after drawing, so a tab 1 click can redraw with the same count.
        curRecommendCount = count;
    }

    @Override
    public ViewPager getVP() {
        return mVP;
    }

    private void initLeftDrawer() {
        // Locks the left drawer at startup. This also hides the drawer icon, since lockDrawer
        // changes the icon for any gravity.
        lockDrawer(GravityCompat.START, true);
    }

    /**
     * Puts the date navigation fragment into the right drawer; commitAllowingStateLoss lets the
     * commit go ahead even after state has been saved.
     */
    private void initRightDrawer() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        //右侧置入日期导航
        transaction.replace(R.id.bravavan_main_right_drawer, BravavanDateNavFragment.getInstance());

        transaction.commitAllowingStateLoss();

        // For a feed member, the right drawer starts locked.
        if(MemberProvider.getInstance().isFeed(MemberProvider.getInstance().getCurrentSelectedMemberId()))
            lockDrawer(GravityCompat.END, true);
    }

    /**
     * Acts only on the right drawer; for a feed member it locks it whatever the value of lock.
     */
    public void lockDrawer(boolean lock){
        if(MemberProvider.getInstance().isFeed(MemberProvider.getInstance().getCurrentSelectedMemberId())){
            lockDrawer(GravityCompat.END, true);
        }else{
            lockDrawer(GravityCompat.END, lock);
        }
    }

    @OnClick(R.id.ivDrawer)
    void openNavDrawer(){
        mDrawerLayout.openDrawer(GravityCompat.END);
    }

    @Override
    public void lockDrawer(int gravity, boolean lock){
        // 1: locked closed, 0: unlocked
        mDrawerLayout.setDrawerLockMode(lock ? 1 : 0, gravity);

        // Locking makes the icon INVISIBLE, which keeps its layout space, and unlocking shows it
        // again.
        if (lock) {
            ivDrawer.setVisibility(View.INVISIBLE);
        } else {
            ivDrawer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public DataNavImpl getDataNavImpl() {
        BravaVanHomeFragment tab1 = getTab1();
        // Returns null when tab 1 is missing or does not implement DataNavImpl.
        return tab1 != null && tab1 instanceof DataNavImpl? (DataNavImpl)tab1 : null;
    }

    @Override
    public BravaVanHomeFragment getTab1() {
        // Can create the home fragment through the adapter if it does not exist yet; null only
        // before the adapter is set.
        return mVPAdapter != null ? (BravaVanHomeFragment) mVPAdapter.getFragmentByPosition(BravaVanMainVPAdapter.BRAVAVAN_TAB_HOME) : null;
    }

    @Override
    public ActivityBase getActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Pager adapter that caches the fragments it creates under their positions, using soft
     * references.
     */
    public static class BravaVanMainVPAdapter extends FragmentStatePagerAdapter {

        public static final int BRAVAVAN_TAB_HOME = 0;
        public static final int BRAVAVAN_TAB_CIRCLE = 1;
        public static final int BRAVAVAN_TAB_NOTIFICATION = 2;
        private ViewPager mVP;
        /**
         * Soft references let the cached fragments be reclaimed under memory pressure; getItem
         * then builds them again.
         */
        private Map<Integer, SoftReference<Fragment>> fragmentCaches;


        public BravaVanMainVPAdapter(FragmentManager fm, ViewPager vp){
            super(fm);
            mVP = vp;
        }

        public Fragment getFragmentByPosition(int pos){
            // instantiateItem returns the fragment the adapter already holds for this position,
            // creating one through getItem if needed; getItem is the fallback for a non-Fragment
            // result.
            Object fint = instantiateItem(mVP, pos);
            return fint != null && fint instanceof Fragment? (Fragment)fint : getItem(pos);
        }

        @Override
        public Fragment getItem(int position) {
            // The first call only creates the map, so it always builds a new fragment.
            if (fragmentCaches == null) {
                fragmentCaches = new HashMap<>();
            } else if (fragmentCaches.get(position) != null
                    && fragmentCaches.get(position).get() != null
                    && !fragmentCaches.get(position).get().isDetached()) {
                // A reused home fragment is given the current member id, which may have changed
                // since it was created.
                Fragment fragment = fragmentCaches.get(position).get();
                if (fragment instanceof BravaVanHomeFragment) {
                    ((BravaVanHomeFragment) fragment).setCurrentMemberId(MemberProvider.getInstance().getCurrentSelectedMemberId());
                }
                return fragment;
            }
            Fragment fragment;
            switch (position){
                case BRAVAVAN_TAB_HOME:
                    fragment = BravaVanHomeFragment.newInstance(MemberProvider.getInstance().getCurrentSelectedMemberId());
                    break;
                case BRAVAVAN_TAB_CIRCLE:
                    // The isFamilyTree check picks the circle fragment type when that fragment is
                    // created.
                    fragment = Global.isFamilyTree() ? FamiCircleFragment.newInstance() : BravaVanCircleFragment.newInstance();
                    break;
                case BRAVAVAN_TAB_NOTIFICATION:
                    fragment = BravaVanNotificationFragment.newInstance();
                    break;
                default:
                    // Position 3, and any position outside 0 to 2, gets the my-info fragment.
                    fragment = MyInfoMainFragment.newInstance();
                    break;
            }
            // Overwrites any earlier cache entry for the same position.
            fragmentCaches.put(position, new SoftReference<>(fragment));
            return fragment;
        }

        @Override
        public int getCount() {
            // Four pages, at positions 0 to 3, matching the four tab cases handled above.
            return 4;
        }
    }

    public static void launchActivity(Context context, Long babyId, Integer tabIndex, boolean clearTask){
        Intent i = new Intent(context, BravaVanMainActivity.class);
        if(babyId != null){
            i.putExtra("baby_id", babyId);
        }
        if(clearTask){
            // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with FLAG_ACTIVITY_NEW_TASK.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if(tabIndex != null){
            // A tabIndex above 0 posts a switch to the circle tab 500 ms later. The post is
            // scheduled before startActivity runs.
            if(tabIndex > BravaVanMainVPAdapter.BRAVAVAN_TAB_HOME){
                Single.just(0)
                        .delay(500, TimeUnit.MILLISECONDS)
                        .subscribe(integer -> EventBus.getDefault().post(new SwitchHomeTabEvent(BravaVanMainVPAdapter.BRAVAVAN_TAB_CIRCLE)));
            }
        }
        context.startActivity(i);
    }
}
