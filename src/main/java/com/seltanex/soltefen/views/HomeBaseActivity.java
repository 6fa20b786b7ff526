/*
 * Hosts the main home screen: a tab pager with a bottom indicator bar, left and right drawers, and
 * a HomeFrameHelper that does most of the tab, login and service work. The base-activity hooks run
 * in a chain. getIntentDataInActivityBase creates the helper and checks login.
 * initActivityBaseView finds the views, builds the pager adapter and tabs, and asks for storage
 * permission. loadDataOnCreate starts the upload, version and skin services. Tab changes from
 * intents or callers go through switchTabPosition, which posts a runnable to the UI thread; the
 * pager's fragments are fetched through the adapter by tab index. Back presses close open overlays
 * first, and a second press within 1500 ms quits after cleanup.
 */
package com.seltanex.soltefen.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import chuangyuan.ycj.videolibrary.video.VideoPlayerManager;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.GlobalData;
import com.seltanex.soltefen.InAppBill.GooglePurchaseModel;
import com.seltanex.soltefen.InAppBill.helper.PurchaseTool;
import com.seltanex.soltefen.LogForServer;
import com.seltanex.soltefen.MyInfo.MyInfoMainFragment;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.bookshelf.BookShelfFragment;
import com.seltanex.soltefen.controls.DrawerLayout.DrawerLayout;
import com.seltanex.soltefen.controls.DrawerLayout.ViewPagerScroll;
import com.seltanex.soltefen.controls.FloatButtonsDialog;
import com.seltanex.soltefen.helper.RecommendUploadHelper;
import com.seltanex.soltefen.helper.UploadProgressHelper;
import com.seltanex.soltefen.impl.DataNavImpl;
import com.seltanex.soltefen.mainHome.NewMainHomeFragment;
import com.seltanex.soltefen.models.AuthenticationsModel;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.network.THNetworkHelper;
import com.seltanex.soltefen.views.notification.NotificationManager;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.server.factory.UserServerFactory;
import com.seltanex.soltefen.server.model.AuthSNSPlatformModel;
import com.seltanex.soltefen.skin.SkinUtils;
import com.seltanex.soltefen.sns.SNSBaseActivity;
import com.seltanex.soltefen.uploader.THUploadService;
import com.seltanex.soltefen.views.GuideDialog.THSystemDialog;
import com.seltanex.soltefen.views.ImageEdit.GetFodderTask;
import com.seltanex.soltefen.views.VideoSpace.helper.PurchaseGoogleHelper;
import com.seltanex.soltefen.views.VideoSpace.widgets.OnGoogleConsumedCallback;
import com.seltanex.soltefen.views.home.HomeBabyListFragment;
import com.seltanex.soltefen.views.home.HomeNavListFragment;
import com.seltanex.soltefen.views.home.MainPagerAdapter;
import com.seltanex.soltefen.views.home.helper.HomeFrameHelper;
import com.seltanex.soltefen.views.home.list.presenters.HomeNotificationHintPresenter;
import com.seltanex.soltefen.views.impl.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.views.uploadQueue.AVUploadTaskManager;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.sentinel.Sentinel;
import com.soltefen.sentinel.StatisticsProcesser;
import com.seltanex.soltefen.base.BaseThreadInnerClass;
import com.soltefen.thcommon.thread.ThreadHelper;

import velvenor.freedom.indicator.TabFillPageIndicator;
import velvenor.freedom.os.executor.BackTaskEngine;

public class HomeBaseActivity extends SNSBaseActivity
        implements HomeNavListFragment.DataNavImplProvider, OnGoogleConsumedCallback<GooglePurchaseModel> {
    /**
     * Set in getIntentDataInActivityBase. initActivityBaseView, loadDataOnCreate and onDestroy all
     * call it, so that hook has to run before them.
     */
    public HomeFrameHelper mUIHelper;
    //main
    public View mShadowView;
    public MainPagerAdapter mainPagerAdapter;
    public ViewPagerScroll viewPager;
    public TabFillPageIndicator mTabFillPageIndicator;
    public DrawerLayout drawerLayout;
    public HomeNavListFragment mHomeNavListFragment;
    public HomeBabyListFragment mHomeBabyListFragment;

    public ImageView mDiaryAnimIV;

    public TextView mTagCountTv;    //标签数量
    public View lineTv;

    /**
     * Both animations are built lazily on first use and then reused. Their offsets are fixed from
     * the bar's measured height at that moment.
     */
    private TranslateAnimation bottomSlideInAnim;
    private TranslateAnimation bottomSlideOutAnim;
    private View mLayoutBottomBar;

    @Override
    protected AppCompatBaseActivity.PendingTransitionStyle getPendingTransitionStyle() {
        return AppCompatBaseActivity.PendingTransitionStyle.AnimFade;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        mUIHelper = new HomeFrameHelper(this);
        //登录流程
        mUIHelper.checkLogin(this);
    }

    @Override
    protected void initActivityBaseView() {
        Global.log4Timeout("TI4OUT-XX:");
        setStatusBarTransparent();
        hideToolbar();

        //home_frame
        mDiaryAnimIV = (ImageView) findViewById(R.id.home_frame_animIV);

        mTagCountTv = (TextView) findViewById(R.id.tv_tag_count);
        lineTv = findViewById(R.id.main_frame_menu_divider);
        //main
        drawerLayout = (DrawerLayout) findViewById(R.id.main_drawer_layout);
        mShadowView = findViewById(R.id.main_frame_shadowView);
        viewPager = (ViewPagerScroll) findViewById(R.id.viewPager);

        mLayoutBottomBar = findViewById(R.id.layoutTabFillPageIndicator);
        mTabFillPageIndicator = (TabFillPageIndicator) findViewById(R.id.mTabFillPageIndicator);
        mTabFillPageIndicator.resizeHeight();
        // Until this assignment getFragmentByPosition returns null, because it checks
        // mainPagerAdapter first.
        mainPagerAdapter = new MainPagerAdapter(this, getSupportFragmentManager());
        mUIHelper.initTab();

        mUIHelper.refreshObmetixGuidePoint();
        mUIHelper.refreshFamilyTagGuidePoint();

        // A granted permission needs no action. A plain refusal only shows a toast. "Never ask
        // again" opens the permission request screen with the same request code.
        requestWriteStoragePermission(new AppCompatBaseActivity.RequestPermissionListener(){
            @Override
            public void requestPermissionSuccess(int requestCode) {
            }

            @Override
            public void requestPermissionFail(int requestCode) {
                THToast.show(R.string.no_permission_storage_content);
            }

            @Override
            public void requestPermissionNeverAskAgain(int requestCode) {
                openRequestPermissionActivity(requestCode);
            }
        });

        // The subscription check is preloaded only for a logged-in overseas account, that is one
        // with a non-empty auth token. In all other cases mPurchaseGoogleHelper stays null, which
        // onDestroy checks for.
        if(!TextUtils.isEmpty(THNetworkHelper.getAuthToken()) && Global.isOverseaAccount()) {
            mPurchaseGoogleHelper = new PurchaseGoogleHelper(this, null, null, this);
            mPurchaseGoogleHelper.preLoadToCheckSubscribe();
        }

        VideoPlayerManager.getInstance().setClick(true);
    }

    PurchaseGoogleHelper mPurchaseGoogleHelper;

    /**
     * Called back by the PurchaseGoogleHelper, because this activity was passed to it as the
     * consumed-callback. The toast names the purchased item with PurchaseTool's display name.
     */
    @Override
    public void onGoogleConsumed(long requestCode, GooglePurchaseModel result, Object... data) {
        THToast.show(Global.getString(R.string.video_space_purchase_success_for_baby, PurchaseTool.getDisplayNameFromPurchase(result)));
    }

    @Override
    protected void loadDataOnCreate() {
        mUIHelper.registerUploadProgressListener();

        //检查App新版本
        mUIHelper.updateVersionChecker();
        //上线GodX
        mUIHelper.startGodXService();

        GetFodderTask.getInstance().init().loadDataFromServer();

        //启动上传服务
        com.seltanex.soltefen.uploader.THUploadService2.start();

        SkinUtils.checkOwnSkins(this);
        StatisticsProcesser.getInstance().setSignUpFromUsed();

        AVUploadTaskManager.getInstance();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so checkDirectTo reads the extras of this new intent rather
        // than those of the one that first launched the activity.
        setIntent(intent);

        LogForServer.e("首页进到NewIntent", "IN");
        checkDirectTo();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The global flag is true only between onResume and onPause of this screen.
        GlobalData.gHomeBaseActivityIsShowing = true;
    }
    @Override
    public void onPause() {
        super.onPause();

        GlobalData.gHomeBaseActivityIsShowing = false;
        // The diary draft is saved every time the home screen leaves the foreground.
        GlobalData.saveDiaryDraft();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

        mUIHelper.destory();
        // This null check covers sessions where the purchase helper was never created (no token,
        // or not an overseas account).
        if(mPurchaseGoogleHelper != null) {
            mPurchaseGoogleHelper.onDestroy();
            mPurchaseGoogleHelper = null;
        }
    }

    /**
     * Asks the adapter for the fragment at a pager position. A missing adapter or any exception
     * gives null, so every getter built on this can return null.
     */
    private Fragment getFragmentByPosition(int position){
        Fragment fragment = null;
        try {
            if(mainPagerAdapter != null){
                fragment = (Fragment) mainPagerAdapter.instantiateItem(viewPager, position);
            }
        }catch (Exception e){}

        return fragment;
    }

    /**
     * Tab index 0 is mapped to a pager position by HomeFrameHelper.getPositionByTab. The two
     * getters below do the same for tab indices 1 and 3.
     */
    public NewMainHomeFragment getNewMainHomeFragment(){
        return (NewMainHomeFragment) getFragmentByPosition(HomeFrameHelper.getPositionByTab(0));
    }

    public BookShelfFragment getBookShelfFragment(){
        return (BookShelfFragment) getFragmentByPosition(HomeFrameHelper.getPositionByTab(1));
    }

    public MyInfoMainFragment getMyInfoMainFragment(){
        return (MyInfoMainFragment) getFragmentByPosition(HomeFrameHelper.getPositionByTab(3));
    }

    public ViewPager getViewPager(){
        return viewPager;
    }

    /**
     * Always posted through ThreadHelper to the UI thread, so any thread may call it. The runnable
     * reaches the activity only through getReference().
     */
    public void switchTabPosition(final int position){
        ThreadHelper.runOnUIThreadSafe(new switchTabPositionRunnable(this, position));
    }

    public int getCurrentViewPagerIndex(){
        if(viewPager != null)
            return viewPager.getCurrentItem();
        // Returns -1 while the pager has not been found yet, for example before
        // initActivityBaseView.
        return -1;
    }

    public DrawerLayout getDrawerLayout(){
        return drawerLayout;
    }

    /**
     * Quits silently if the activity reference or its pager is gone. A failure in setCurrentItem
     * is swallowed, and the bottom bar is still shown afterwards.
     */
    static class switchTabPositionRunnable extends BaseThreadInnerClass<HomeBaseActivity>{
        int position;

        public switchTabPositionRunnable(HomeBaseActivity reference, int position) {
            super(reference);
            this.position = position;
        }

        @Override
        public void run() {
            if(getReference() == null)
                return;

            try{
                if(getReference().viewPager == null)
                    return;

                try{
                    getReference().viewPager.setCurrentItem(position);
                }catch (Exception e) {
                }

                getReference().showBottomBar();
            }catch (Exception e){}
        }
    }

    @Override
    public DataNavImpl getDataNavImpl() {
        // The nav list gets the home tab fragment as its data source. This can be null when that
        // fragment cannot be obtained.
        return getNewMainHomeFragment();
    }

    @Override
    protected void onSessionStateChangeOnWechat(String code) {
        // The waiting dialog cannot be cancelled, so both the success and the failure callback
        // hide it.
        showWaitingUncancelDialog();

        UserServerFactory.conectWechatAccountAuth(code, new DataCallback<AuthSNSPlatformModel>(){
            @Override
            public void dataLoadSuccess(AuthSNSPlatformModel authSNSPlatformModel, Object... objects) {
                // On success the returned platform data is merged into the stored authentication
                // model, which is then saved.
                AuthenticationsModel authenticationsModel = AuthenticationsModel.getAuthenticationsModel();
                authenticationsModel.updateAuthenticationModel(authSNSPlatformModel);
                authenticationsModel.saveAuthenticationsModel();

                hideProgressDialog();
            }

            @Override
            public void dataLoadFail(Object... errorMsg) {
                hideProgressDialog();
            }
        });
    }

    /**
     * Only the END-side drawer is affected. The left drawer's lock mode is left as it is.
     */
    public void setRightDrawerCanOpen(boolean open){
        // lock mode: 0 = unlocked, 1 = locked closed
        drawerLayout.setDrawerLockMode(open ? 0 : 1, GravityCompat.END);
    }
    public void setRightDrawerShowSearch(boolean show){
        // Guarded because mHomeNavListFragment may not have been assigned yet.
        if(mHomeNavListFragment != null)
            mHomeNavListFragment.setSearchView(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked only on ACTION_DOWN. The event is always passed on to super, so this check never
        // consumes a touch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //获得当前得到焦点的View
            View v = getCurrentFocus();
            if (isShouldHideSoftKeyBoard(v, ev)) {
                hideSoftInput();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies strictly outside
     * its window bounds. Example: an EditText at left 100, top 200, 300 wide and 50 high gives
     * right 400 and bottom 250. A touch at (150, 260) fails y < 250, so it counts as outside and
     * the keyboard is hidden. A touch exactly on an edge also counts as outside.
     */
    private boolean isShouldHideSoftKeyBoard(View v, MotionEvent ev) {
        if (v != null && (v instanceof EditText)) {//判断得到焦点的View，如果不是EditText则忽略
            int[] l = {0, 0};
            v.getLocationInWindow(l);//获得当前输入框的location
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();

            boolean isInEt = ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom;// 判断点击事件发生的坐标是否在输入框内
            return !isInEt;
        }
        return false;
    }

    /**
     * Time of the last back press that showed the quit prompt. It starts at 0, so the first
     * eligible press always shows the prompt.
     */
    private long backToQuit = 0;
    /**
     * Priority order: dismiss a FloatButtonsDialog, then close the left drawer, then the right
     * drawer, then the double-press quit. Example: a prompt at t=10000 followed by a press at
     * t=11200 (1200 ms later) quits. A press at t=11600 (1600 ms later) only shows the prompt
     * again and resets the time.
     */
    @Override
    public void onBackPressed() {
        android.app.Fragment fragment = getFragmentManager().findFragmentById(R.id.dialog_fragment);
        if(fragment != null && fragment instanceof FloatButtonsDialog){
            ((FloatButtonsDialog)fragment).dismiss();
        }else if(drawerLayout.isDrawerOpen(Gravity.LEFT)){
            drawerLayout.closeDrawer(Gravity.LEFT);
        }else if (drawerLayout.isDrawerOpen(Gravity.RIGHT)){
            drawerLayout.closeDrawer(Gravity.RIGHT);
        }else if(System.currentTimeMillis() - backToQuit > 1500){
            backToQuit = System.currentTimeMillis();
            THToast.show(R.string.prompt_back_to_quit);
        }else{    //退出应用之前的操作
            NotificationManager.getInstance().stopPolling();
            HomeNotificationHintPresenter.getInstance().clearAll();
            RecommendUploadHelper.ignore();
            UploadProgressHelper.getInstance().close();

            //如果当前的baby是再爱宝，要清空
            Baby mBaby = BabyProvider.getInstance().getCurrentBaby();
            // A buddy baby is not kept as the current baby after exit. The current id is reset to
            // -1.
            if (mBaby != null && mBaby.isBuddy())
                BabyProvider.getInstance().setCurrentBabyId(-1);

            // Statistics are flushed on a background engine so exit is not held up. Any error
            // there is ignored.
            BackTaskEngine.getInstance().submit(new Runnable() {
                @Override
                public void run() {
                    try{
                        Sentinel.Flush();
                        StatisticsProcesser.getInstance().flushDataToServer(false);
                    }catch(Exception e){
                    }
                }
            });

            // The activity finishes through super only when VideoPlayerManager.onBackPressed()
            // returns true.
            if(VideoPlayerManager.getInstance().onBackPressed())
                super.onBackPressed();
        }
    }

    public void showTHSystemDialog(){
        // Does nothing when no system dialog content is pending in GlobalData.
        if(GlobalData.gTHSystemDialogBean == null)
            return;

        THSystemDialog.launch(GlobalData.gTHSystemDialogBean, getSupportFragmentManager());
    }

    public void showBottomBar(){
        // Acts only when the bar is GONE. The bar becomes visible and then slides up from its
        // measured height to its normal place over 300 ms.
        if(mLayoutBottomBar.getVisibility() == View.GONE){
            mLayoutBottomBar.setVisibility(View.VISIBLE);
            if(bottomSlideInAnim == null){
                bottomSlideInAnim = new TranslateAnimation(
                        0.0f, 0.0f, mLayoutBottomBar.getMeasuredHeight(), 0.0f);
                bottomSlideInAnim.setDuration(300);
            }
            mLayoutBottomBar.startAnimation(bottomSlideInAnim);
        }
    }

    public void hideBottomBar(){
        // Acts only when the bar is VISIBLE. It is set to GONE right after the slide-down
        // animation starts.
        if(mLayoutBottomBar.getVisibility() == View.VISIBLE){
            if(bottomSlideOutAnim == null){
                bottomSlideOutAnim = new TranslateAnimation(
                        0.0f, 0.0f, 0.0f, mLayoutBottomBar.getMeasuredHeight());
                bottomSlideOutAnim.setDuration(300);
            }
            mLayoutBottomBar.startAnimation(bottomSlideOutAnim);
            mLayoutBottomBar.setVisibility(View.GONE);
        }
    }

    @Override
    public int onCreateBase() {
        // The layout that all the findViewById calls in initActivityBaseView search.
        return R.layout.main_frame_activity;
    }

    public void checkDirectTo(){
        if(viewPager != null) {
            // A positive "switch_by_position" is used directly as the pager position. Otherwise a
            // non-zero "switch_by_name" is taken as a tab index and mapped by getPositionByTab.
            // Example: startToMilestone sets "switch_by_position" to 1, which gives
            // switchTabPosition(1).
            int position = getIntent().getIntExtra("switch_by_position", 0);
            if(position > 0) {
                switchTabPosition(position);
            }else{
                position = getIntent().getIntExtra("switch_by_name", 0);
                if(position != 0) {
                    switchTabPosition(HomeFrameHelper.getPositionByTab(position));
                }
            }
        }
    }

    /**
     * CLEAR_TOP plus SINGLE_TOP brings an existing home instance to the front and delivers the
     * intent to onNewIntent, which then calls checkDirectTo. The milestone and event id extras are
     * not read in this class.
     */
    public static void startToMilestone(Context context, String id){
        Global.log4Timeout("TI4OUT-2:" + context);
        Intent it = new Intent(context, HomeBaseActivity.class);
        it.putExtra("switch_by_position", 1);
        it.putExtra("tab_page_milestone", true);
        it.putExtra("event_id", id);

        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        it.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(it);
    }

    public void showBuddyMySettingBtn(boolean visible) {

    }
}
