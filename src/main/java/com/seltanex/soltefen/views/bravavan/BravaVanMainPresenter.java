/*
 * Runs the main screen's startup work and turns app-wide EventBus events into calls on its view.
 * initWithLoad asks for storage permission, starts a Google Play subscription check, requests
 * unread red-point data, starts background and upload services, and only then registers on
 * EventBus, so the @Subscribe handlers receive nothing posted before that point. Every handler
 * runs on the main thread and forwards to the view: dialogs, tab switches, drawer locking, nav bar
 * rebuilds, unread and recommend counts, and opening search. The purchase callback and destory
 * both release mPurchaseGoogleHelper, and destory undoes the registration and flushes statistics
 * on a background task.
 */
package com.seltanex.soltefen.views.bravavan;

import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.text.TextUtils;

import chuangyuan.ycj.videolibrary.video.VideoPlayerManager;

import com.seltanex.soltefen.InAppBill.helper.PurchaseTool;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.GlobalData;
import com.seltanex.soltefen.app.THGodXService;
import com.seltanex.soltefen.base.BaseUIHelper;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.helper.RecommendUploadHelper;
import com.seltanex.soltefen.events.THSystemDialogEvent;
import com.seltanex.soltefen.network.THNetworkHelper;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.uploader.THUploadService;
import com.seltanex.soltefen.views.VideoSpace.helper.PurchaseGoogleHelper;
import com.seltanex.soltefen.views.baby.skin.helper.SkinUtils;
import com.seltanex.soltefen.views.bravavan.event.SwitchHomeTabEvent;
import com.seltanex.soltefen.views.familytree.circle.dialog.MemberInviteRemindDialog;
import com.seltanex.soltefen.views.familytree.circle.event.InviteRemindEvent;
import com.seltanex.soltefen.views.familytree.circle.event.RecommendCountEvent;
import com.seltanex.soltefen.views.familytree.events.MemberSwitchEvent;
import com.seltanex.soltefen.views.familytree.relation.RelationProvider;
import com.seltanex.soltefen.mainHome.events.RebuildNavBarData;
import com.seltanex.soltefen.views.home.MainHome.event.ToBabySearchActivity;
import com.seltanex.soltefen.views.home.list.presenters.HomeNotificationHintPresenter;
import com.seltanex.soltefen.views.notification.NotificationManager;
import com.seltanex.soltefen.views.notification.RedPointHelper;
import com.seltanex.soltefen.views.search.SearchActivity;
import com.seltanex.soltefen.views.upload.queue.AVUploadTaskManager;
import com.seltanex.soltefen.widgets.THSystemDialog;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.sentinel.Sentinel;
import com.soltefen.sentinel.StatisticsProcesser;

import velvenor.freedom.os.executor.BackTaskEngine;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BravaVanMainPresenter extends BaseUIHelper<BravaVanMainContract.View>{

    /**
     * Links the view back to this presenter through setPresenter, so the view is wired as soon as
     * the presenter exists.
     */
    public BravaVanMainPresenter(BravaVanMainContract.View view) {
        super(view);
        view.setPresenter(this);
    }

    /**
     * Call once per presenter, after the view is ready: greenrobot EventBus throws if the same
     * subscriber registers twice, and destory is the only place that unregisters.
     */
    public void initWithLoad() {
        requestPermission();
        checkGooglePlayPaymentState();
        requestUnreadMsgOnServer();

        startGodXService();

        SkinUtils.checkOwnSkins(getUI().getActivity());

        StatisticsProcesser.getInstance().setSignUpFromUsed();

        //初始化上传列表，开始上传服务
        AVUploadTaskManager.getInstance();
        THUploadService.start();

        //注册事件监听
        EventBus.getDefault().register(this);
        //关系初始化
        RelationProvider.getInstance().init();
    }

    /**
     * A denied request only shows a toast, and granting does nothing here. For "never ask again"
     * it opens the permission activity, but only while the view exists and its activity is not
     * finishing.
     */
    private void requestPermission(){
        //请求存储权限
        getUI().getActivity().requestWriteStoragePermission(new AppCompatBaseActivity.RequestPermissionListener() {
            @Override
            public void requestPermissionSuccess(int requestCode) {

            }

            @Override
            public void requestPermissionFail(int requestCode) {
                THToast.show(R.string.no_permission_storage_content);
            }

            @Override
            public void requestPermissionNeverAskAgain(int requestCode) {
                if (getUI() != null && !getUI().getActivity().isFinishing()) {
                    getUI().getActivity().openRequestPermissionActivity(requestCode);
                }
            }
        });
    }

    /**
     * Non-null only while a subscription check is pending. The purchase callback and destory both
     * destroy it and set it to null, so it is released only once.
     */
    private PurchaseGoogleHelper mPurchaseGoogleHelper;
    /**
     * 检查Google Play的订阅状态，购买成功时提示用户
     * */
    private void checkGooglePlayPaymentState(){
        // The check runs only when an auth token is present and the account is an overseas one.
        // Any other account returns here and never creates the helper.
        if (TextUtils.isEmpty(THNetworkHelper.getAuthToken())) {
            return;
        }
        if (!Global.isOverseaAccount()) {
            return;
        }

        // When a purchase comes back, the callback shows a toast with the purchase's display name.
        // It then destroys the helper and nulls the field, so destory skips it later.
        mPurchaseGoogleHelper = new PurchaseGoogleHelper(getUI().getActivity(), null, null, (requestCode, purchase, orderId) -> {
            THToast.show(Global.getString(R.string.video_space_purchase_success_for_baby, PurchaseTool.getDisplayNameFromPurchase(purchase)));
            mPurchaseGoogleHelper.onDestroy();
            mPurchaseGoogleHelper = null;
        });
        // Starts the check. Its result arrives only through the callback above.
        mPurchaseGoogleHelper.preLoadToCheckSubscribe();
    }

    private void startGodXService(){
        THGodXService.start(getUI().getContext());
    }

    /**
     * 向服务器请求未读红点数据
     * */
    private void requestUnreadMsgOnServer(){
        RedPointHelper.getInstance().reuqestRedPoint();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(THSystemDialogEvent event) {
        // 来自这两个Fragment的弹窗不在这里显示
        if ("BabyAndBuddyFragment".equals(event.fromWhere) || "HomeFutureLetterFragment".equals(event.fromWhere)) {
            return;
        }

        if (GlobalData.gTHSystemDialogBean == null)
        {
            return;
        }
        THSystemDialog.launch(GlobalData.gTHSystemDialogBean, getUI().getActivity().getSupportFragmentManager());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InviteRemindEvent event) {
        MemberInviteRemindDialog.show(getUI().getActivity(), event.member);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SwitchHomeTabEvent event) {
        getUI().switchTabTo(event.toTabIndex);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MemberSwitchEvent event){
        getUI().closeDrawer();
        if(getUI().getVP().getCurrentItem() == 0)
        {
            if (MemberProvider.getInstance().isFeed(MemberProvider.getInstance().getCurrentSelectedMemberId())) {
                getUI().lockDrawer(GravityCompat.END, true);
            } else {
                getUI().lockDrawer(GravityCompat.END, false);
            }
        }
        getUI().getVP();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RebuildNavBarData data) {
        // Rebuilds only once the view and its first tab exist, so an event that arrives before the
        // tabs are built is ignored.
        if (getUI() != null && getUI().getTab1() != null) {
            getUI().rebuildNavigationBar();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RedPointHelper helper) {
        if (getUI() != null) {
            getUI().refreshUnreadState();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RecommendCountEvent event) {
        if (getUI() != null) {
            getUI().refreshRecommendCount(event.count);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ToBabySearchActivity activity) {
        if (getUI() != null) {
            getUI().closeDrawer();

            Intent search_intent = new Intent(getUI().getContext(), SearchActivity.class);
            search_intent.putExtra("id", BabyProvider.getInstance().getCurrentBabyId());
            getUI().getContext().startActivity(search_intent);
        }
    }

    /**
     * Saves the diary draft every time the screen pauses.
     */
    public void onUIPause() {
        GlobalData.saveDiaryDraft();
    }

    public void onUIResume() {

    }

    /**
     * Time in milliseconds of the last back press that showed the quit prompt. It starts at 0, so
     * the first press always prompts.
     */
    private long backToQuit = 0;
    /**
     * Needs two presses within 1500 ms. Press at 10000 ms: prompt, stored. Press at 11200 (1200
     * later): goes on to Global.exitApp. A press at 12000 after one at 10000 (2000 later) prompts
     * again and restarts the window. The activity is finished only when
     * VideoPlayerManager.onBackPressed returns true.
     */
    public void onBackKeyPress() {
        if (System.currentTimeMillis() - backToQuit > 1500) {
            backToQuit = System.currentTimeMillis();
            THToast.show(R.string.prompt_back_to_quit);
            return;
        }

        Global.exitApp();
        if (VideoPlayerManager.getInstance().onBackPressed()) {
            getUI().getActivity().finish();
        }
    }

    @Override
    public void destory() {
        EventBus.getDefault().unregister(this);

        NotificationManager.getInstance().stopPolling();

        HomeNotificationHintPresenter.getInstance().clearAll();

        RecommendUploadHelper.ignore();

        if(mPurchaseGoogleHelper != null){
            mPurchaseGoogleHelper.onDestroy();
            mPurchaseGoogleHelper = null;
        }

        BackTaskEngine.getInstance().submit(() -> {
            try {
                Sentinel.Flush();
                StatisticsProcesser.getInstance().flushDataToServer(false);
            } catch (Exception e) {}
        });
    }
}
