/*
 * Hosts the home screen: a swipeable pager of tab fragments supplied by MainPagerAdapter, a bottom
 * tab indicator that slides in and out, and side drawers held in a DrawerLayout.
 * getIntentDataInActivityBase creates mUIHelper, which initActivityBaseView and later callbacks
 * rely on. initActivityBaseView binds the views, builds the adapter and starts permission,
 * purchase and GPS setup, while drawer and pager wiring wait for the first window focus. Tab
 * changes come from the "switch_by_position" or "switch_by_name" extras, read by checkDirectTo
 * when a new intent arrives. startToMilestone builds such an intent.
 */
package com.seltanex.soltefen.views.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.GlobalData;
import com.seltanex.soltefen.app.LogForServer;
import com.seltanex.soltefen.app.THGPSFixService;
import com.seltanex.soltefen.base.DataNavImpl;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.base.activity.sns.SNSBaseActivity;
import com.seltanex.soltefen.models.AuthenticationsModel;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.network.THNetworkHelper;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.repository.server.factory.UserServerFactory;
import com.seltanex.soltefen.server.model.AuthSNSPlatformModel;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.repository.server.model.VideoPriceModel;
import com.seltanex.soltefen.views.MyInfo.MyInfoMainFragment;
import com.seltanex.soltefen.views.VideoSpace.helper.THPurchaseHelper;
import com.seltanex.soltefen.views.VideoSpace.widgets.OnGoogleConsumedCallback;
import com.seltanex.soltefen.views.home.HomeBabyListFragment;
import com.seltanex.soltefen.views.home.drawers.nav.HomeNavListFragment;
import com.seltanex.soltefen.views.home.helper.HomeFrameHelper;
import com.seltanex.soltefen.views.shop.bookshelf.BookShelfFragment;
import com.seltanex.soltefen.widgets.DrawerLayout.DrawerLayout;
import com.seltanex.soltefen.widgets.DrawerLayout.ViewPagerScroll;
import com.seltanex.soltefen.widgets.FloatButtonsDialog;
import com.seltanex.soltefen.widgets.THSystemDialog;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.base.BaseThreadInnerClass;
import com.soltefen.thcommon.thread.ThreadHelper;

import java.util.concurrent.TimeUnit;

import velvenor.freedom.indicator.TabFillPageIndicator;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

@Deprecated
public class HomeBaseActivity extends SNSBaseActivity implements HomeNavListFragment.DataNavImplProvider, OnGoogleConsumedCallback<VideoPriceModel> {

    public View lineTv;
    public DrawerLayout drawerLayout;

    // widgets, init in initActivityBaseView
    public ViewPagerScroll viewPager;
    public TabFillPageIndicator mTabFillPageIndicator;

    /**
     * Makes the deferred drawer and pager setup in onWindowFocusChanged run once per activity
     * instance, not on every focus gain.
     */
    boolean firstLaunch = true;
    public HomeBabyListFragment mHomeBabyListFragment;
    public HomeNavListFragment mHomeNavListFragment;
    public View mShadowView;//侧边栏显示的时候，覆盖在主体内容上

    //Tag
    public TextView mTagCountTv;
    public ViewStub vsTagCount;

    private View mLayoutBottomBar;
    /**
     * Both animations are built lazily on first use and then reused, so their distance is the
     * bar's measured height at that first call.
     */
    private TranslateAnimation bottomSlideInAnim;
    private TranslateAnimation bottomSlideOutAnim;

    /**
     * Time of the last back press that showed the quit prompt; starting at 0 makes the first press
     * always prompt.
     */
    private long backToQuit = 0;

    public MainPagerAdapter mainPagerAdapter;
    public HomeFrameHelper mUIHelper;

    /**
     * Created only for a logged-in overseas account and released as soon as its init finishes or
     * the activity is destroyed.
     */
    THPurchaseHelper mPurchaseGoogleHelper;

    long t;

    @Override
    public AppCompatBaseActivity.PendingTransitionStyle getPendingTransitionStyle() {
        return AppCompatBaseActivity.PendingTransitionStyle.AnimSliding;
    }

    @Override
    public int onCreateBase() {
        return R.layout.main_frame_activity;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstance) {
        // initActivityBaseView calls mUIHelper.initTab(), so the helper has to exist before the
        // views are set up.
        mUIHelper = new HomeFrameHelper(this);
        mUIHelper.checkLogin(this);
    }

    @Override
    protected void initActivityBaseView() {
        hideActionBar();

        // 侧滑切换 Start
        vsTagCount = findViewById(R.id.vsTagCount);
        lineTv = findViewById(R.id.main_frame_menu_divider);
        drawerLayout = findViewById(R.id.main_drawer_layout);
        mShadowView = findViewById(R.id.main_frame_shadowView);

        viewPager = (ViewPagerScroll) findViewById(R.id.viewPager);
        mLayoutBottomBar = findViewById(R.id.layoutTabFillPageIndicator);
        mTabFillPageIndicator = (TabFillPageIndicator) findViewById(R.id.mTabFillPageIndicator);
        mTabFillPageIndicator.resizeHeight();

        // The adapter exists before mUIHelper sets up the tabs and, later, the pager.
        mainPagerAdapter = new MainPagerAdapter(this, getSupportFragmentManager());
        mUIHelper.initTab();

        // 侧滑切换 End
        mUIHelper.refreshObmetixGuidePoint();
        mUIHelper.refreshFamilyTagGuidePoint();
        // A grant needs no action; a plain denial shows a toast; a permanent denial opens the
        // permission screen for that request code.
        requestWriteStoragePermission(new BaseActivityV2.PermissionResultListener() {
            @Override
            public void onPermissionGranted(int permissinCode) {

            }

            @Override
            public void onPermissionDenied(int permissinCode) {
                THToast.show(R.string.no_permission_storage_content);
            }

            @Override
            public void onPermissionDeniedPermanently(int permissinCode) {
                openRequestPermissionActivity(permissinCode);
            }
        });

        // Needs both a non-empty auth token and an overseas account; otherwise the field stays
        // null and the null checks elsewhere skip it.
        if(!TextUtils.isEmpty(THNetworkHelper.getAuthToken())&&Global.isOverseaAccount())
            mPurchaseGoogleHelper = new THPurchaseHelper(this, null, this);

        // The user id is passed as a string by concatenating it with an empty string.
        THGPSFixService.start(this, UserProvider.getUserId() + "");
    }

    @Override
    public void onPurchaseInitFinish() {
        // The purchase helper is only kept until its initialization reports finished.
        if(mPurchaseGoogleHelper != null) {
            mPurchaseGoogleHelper.onDestroy();
            mPurchaseGoogleHelper = null;
        }
    }

    @Override
    protected void loadDataOnCreate() {
        // Right after creation this activity starts the main activity through Global and finishes
        // itself.
        Global.fastLaunchPigMainActivity(this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes checkDirectTo read the extras of the new intent, not
        // the ones the activity was first launched with.
        setIntent(intent);
        LogForServer.e("首页进到NewIntent", "IN");
        checkDirectTo();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(firstLaunch) {
            firstLaunch = false;
            // The activity goes into the stream as the item, and setup runs on the main thread 10
            // ms after the first focus gain.
            Observable.just(this)
                    .delay(10, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseRxSubscriber<HomeBaseActivity>(){
                        @Override
                        public void onNext(HomeBaseActivity mainActivity) {
                            mainActivity.mUIHelper.initDrawers();
                            mainActivity.mUIHelper.initVP();
                        }
                    });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The diary draft is saved every time the activity pauses.
        com.seltanex.soltefen.GlobalData.saveDiaryDraft();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUIHelper.destory();
        if(mPurchaseGoogleHelper != null) {
            mPurchaseGoogleHelper.onDestroy();
            mPurchaseGoogleHelper = null;
        }
    }

    /**
     * Asks the adapter for the fragment at a pager position; it gives null when there is no
     * adapter yet or when instantiateItem throws, since the exception is swallowed.
     */
    private Fragment getFragmentByPosition(int position) {
        Fragment fragment = null;
        try {
            if (mainPagerAdapter != null) {
                fragment = (Fragment) mainPagerAdapter.instantiateItem(viewPager, position);
            }
        } catch (Exception e) {
        }
        return fragment;
    }

    public BookShelfFragment getBookShelfFragment() {
        // Tab id 1 is mapped to a pager position by HomeFrameHelper; the cast expects that
        // position to hold a BookShelfFragment.
        return (BookShelfFragment) getFragmentByPosition(HomeFrameHelper.getPositionByTab(1));
    }

    public MyInfoMainFragment getMyInfoMainFragment() {
        return (MyInfoMainFragment) getFragmentByPosition(HomeFrameHelper.getPositionByTab(3));
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void switchTabPosition(int position) {
        // The tab switch is posted to the UI thread so callers on any thread can use it.
        ThreadHelper.runOnUIThreadSafe(new switchTabPositionRunnable(this, position));
    }

    /**
     * Static, so the queued runnable holds no implicit outer reference; it reaches the activity
     * only through getReference() and stops if that is null.
     */
    static class switchTabPositionRunnable extends BaseThreadInnerClass<HomeBaseActivity> {
        int position;

        public switchTabPositionRunnable(HomeBaseActivity refer, int position) {
            super(refer);
            this.position = position;
        }

        @Override
        public void run() {
            if (getReference() == null) {
                return;
            }
            try {
                if (getReference().viewPager == null) {
                    return;
                }
                try {
                    // If setCurrentItem fails, the error is ignored and the bottom bar is still
                    // shown.
                    getReference().viewPager.setCurrentItem(position);
                } catch (Exception ex) {
                }
                getReference().showBottomBar();
            } catch (Exception e) {
            }
        }
    }

    public int getCurrentViewPagerIndex() {
        // Returns -1 while the pager is not yet bound.
        int index = -1;
        if (viewPager != null) {
            index = viewPager.getCurrentItem();
        }
        return index;
    }

    public DrawerLayout getDrawerLayout() {
        return drawerLayout;
    }

    @Override
    public void onWechatCodeReceived(String code) {
        showWaitingUncancelDialog();
        // The waiting dialog cannot be cancelled, so both callbacks dismiss it. On success the SNS
        // auth data is merged into the stored authentication model and saved.
        UserServerFactory.connectWechatAccountAuth(code, new THDataCallback<AuthSNSPlatformModel>() {
            @Override
            public void dataLoadSuccess(int requestCode, AuthSNSPlatformModel data) {
                AuthenticationsModel auth = AuthenticationsModel.getAuthenticationsModel();
                auth.updateAuthenticationModel(data);
                auth.saveAuthenticationsModel();
                hideProgressDialog();
            }

            @Override
            public void dataLoadFail(int requestCode, ServerError error) {
                hideProgressDialog();
            }
        });
    }

    public void setRightDrawerCanOpen(boolean canOpen) {
        // 0 = unlocked, 1 = locked closed
        drawerLayout.setDrawerLockMode(canOpen ? 0 : 1, Gravity.END);
    }

    public void setRightDrawerShowSearch(boolean showSearch) {
        if (this.mHomeNavListFragment != null) {
            this.mHomeNavListFragment.setSearchView(showSearch ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public DataNavImpl getDataNavImpl() {
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // Checked only on ACTION_DOWN: a tap that lands outside the focused EditText hides the
            // soft keyboard before normal dispatch.
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                View v = getCurrentFocus();
                if (isShouldHideSoftKeyBoard(v, ev)) {
                    hideSoftInput();
                }
            }
            // Any Throwable thrown during dispatch is swallowed, and the event is then reported as
            // unhandled (false).
            return super.dispatchTouchEvent(ev);
        } catch (Throwable e) {
        }
        return false;
    }

    private boolean isShouldHideSoftKeyBoard(View v, MotionEvent ev) {

        // The bounds use strict comparisons, so a tap right on the edge counts as outside. For
        // example, an EditText at left 100 with width 200 gives right 300, and a tap at x 300
        // hides the keyboard.
        if ((v != null) && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0],
                    top = leftTop[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back presses are handled in this order: the float-buttons dialog, the left drawer, the
        // right drawer, then the quit logic. Each of the first three uses up the press.
        Fragment dlg = getSupportFragmentManager().findFragmentById(R.id.dialog_fragment);
        if(dlg != null && dlg instanceof FloatButtonsDialog) {
            ((FloatButtonsDialog)dlg).dismiss();
            return;
        }

        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawer(Gravity.LEFT);
            return;
        }

        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
            return;
        }

        // Example: a press at time T stores T and shows the prompt. A second press before T+1500
        // ms syncs statistics and sends the task to the home screen without finishing the
        // activity. A second press at T+1600 only prompts again.
        if (System.currentTimeMillis() - backToQuit > 1500) {
            backToQuit = System.currentTimeMillis();
            THToast.show(R.string.prompt_back_to_quit);
        } else {
            Global.syncStatistics();

            Intent i = new Intent(Intent.ACTION_MAIN);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.addCategory(Intent.CATEGORY_HOME);
            startActivity(i);
        }
    }

    public void showBuddyMySettingBtn(boolean show) {
    }

    public void showTHSystemDialog() {
        // Nothing is shown while no system-dialog bean is held globally.
        if(GlobalData.gTHSystemDialogBean == null) return;

        THSystemDialog.launch(GlobalData.gTHSystemDialogBean, getSupportFragmentManager());
    }

    @Override
    public void onGoogleConsumed(long return_code, VideoPriceModel product, Object... objs) {

    }

    public void showBottomBar() {
        // Acts only when the bar is GONE, so repeated calls don't restart the slide-in.
        if (mLayoutBottomBar.getVisibility() == View.GONE) {
            mLayoutBottomBar.setVisibility(View.VISIBLE);
            if (bottomSlideInAnim == null) {
                // The bar slides up from its measured height below its resting place over 300 ms.
                bottomSlideInAnim = new TranslateAnimation(0.0f, 0.0f, mLayoutBottomBar.getMeasuredHeight(), 0.0f);
                bottomSlideInAnim.setDuration(300);
            }
            mLayoutBottomBar.startAnimation(bottomSlideInAnim);
        }
    }

    public void hideBottomBar() {
        if (mLayoutBottomBar.getVisibility() == View.VISIBLE) {
            if (bottomSlideOutAnim == null) {
                bottomSlideOutAnim = new TranslateAnimation(0.0f, 0.0f, 0.0f, mLayoutBottomBar.getMeasuredHeight());
                bottomSlideOutAnim.setDuration(300);
            }
            // The bar is set GONE right after the animation starts; the slide-out animation still
            // plays.
            mLayoutBottomBar.startAnimation(bottomSlideOutAnim);
            mLayoutBottomBar.setVisibility(View.GONE);
        }
    }

    /**
     * A positive "switch_by_position" takes precedence. Otherwise the "switch_by_name" tab id is
     * mapped through HomeFrameHelper. A missing or 0 value in both leaves the tab alone, so
     * position 0 can't be chosen through the position extra.
     */
    public void checkDirectTo() {

        if (viewPager != null) {
            int pos = getIntent().getIntExtra("switch_by_position", 0);
            if(pos>0) {
                switchTabPosition(pos);
            }else {
                int type = getIntent().getIntExtra("switch_by_name", 0);
                if(type == 0) return;

                switchTabPosition(HomeFrameHelper.getPositionByTab(type));
            }
        }
    }

    /**
     * Uses CLEAR_TOP with SINGLE_TOP so an existing instance gets onNewIntent, and checkDirectTo
     * then switches to position 1. The milestone flag and event id extras are not read in this
     * class.
     */
    public static void startToMilestone(Context context, String eventId) {
        Global.log4Timeout("TI4OUT-2:"+context);
        Intent intent = new Intent(context, HomeBaseActivity.class);
        intent.putExtra("switch_by_position", 1);
        intent.putExtra("tab_page_milestone", true);
        intent.putExtra("event_id", eventId);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }
}
