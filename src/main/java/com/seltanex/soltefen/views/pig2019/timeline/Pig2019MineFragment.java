/*
 * Shows the signed-in user's account tab: display name, phone or email, app version, a row of
 * entry buttons, an ad view and a notification badge. The base-class hooks drive it:
 * getIntentDataInActivityBase reads the user's own member from the cache, initActivityBaseView
 * sets paddings, the update checker and the version text, and loadDataOnCreate fills the user text
 * and picks which buttons show from account region and feature flags. For non-oversea accounts
 * with folder files enabled, the toolbox is read from a local cache and then fetched again from
 * the server, which rewrites that cache. Between onViewCreated and onDestroyView the fragment is
 * registered on EventBus, so a MemberUpdateEvent for the user's own member redraws the name and
 * contact text. Every button click goes through the single onViewClicked dispatcher.
 */
package com.seltanex.soltefen.views.pig2019.timeline;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import cn.dreamtobe.kpswitch.util.StatusBarHeightUtil;

import com.google.gson.Gson;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.base.fragment.BaseFragmentV2;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.IntentHelper;
import com.seltanex.soltefen.helper.UpdateChecker;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.network.THNetworkHelper;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;
import com.seltanex.soltefen.repository.server.factory.NormalServerFactory;
import com.seltanex.soltefen.repository.server.factory.UserServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.server.model.VersionInfo;
import com.seltanex.soltefen.views.MyInfo.FacebookRateHelper;
import com.seltanex.soltefen.views.MyInfo.MyInfoPacketActivity;
import com.seltanex.soltefen.views.MyInfo.MyInfoSettingActivity;
import com.seltanex.soltefen.views.MyInfo.NewRateActivity;
import com.seltanex.soltefen.views.MyInfo.edit.CompleteUserNameActivity;
import com.seltanex.soltefen.views.my_info.edit.EditUserInfoActivity;
import com.seltanex.soltefen.views.MyInfo.feedback.FeedbackHistoryActivity;
import com.seltanex.soltefen.views.ad.ADUtil;
import com.seltanex.soltefen.views.ad.widget.ADView;
import com.seltanex.soltefen.views.familytree.events.MemberUpdateEvent;
import com.seltanex.soltefen.views.familytree.model.FamilyRelation;
import com.seltanex.soltefen.views.pig2019.beans.Pig2019ServerTimeline;
import com.seltanex.soltefen.views.pig2019.beans.UserToolboxServerBean;
import com.seltanex.soltefen.views.pig2019.notification.NotificationListActivity;
import com.seltanex.soltefen.views.pig2019.user.AccountSecurityActivity;
import com.seltanex.soltefen.views.shop.ShopActivity;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.th_base.thread.ThreadHelper;
import com.soltefen.thcommon.util.AntiShakeUtils;
import com.soltefen.thcommon.SoltefenKVProvider;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class Pig2019MineFragment extends BaseFragmentV2 {

    /**
     * View fields are filled by Pig2019MineFragment_ViewBinding and set back to null when it
     * unbinds, so code that can run without a view has to check them for null, as setRedPoint
     * does.
     */
    @BindView(R.id.tv_tab_mine_user_name)
    TextView tvTabMineUserName;

    @BindView(R.id.tv_tab_mine_user_info)
    TextView userInfoTV;

    @BindView(R.id.btn_tab_mine_rate)
    TextView btnRate;

    @BindView(R.id.btn_tab_mine_shop)
    TextView btnShop;

    @BindView(R.id.btn_tab_mine_info_packet)
    TextView btnInfoPacket;

    @BindView(R.id.btn_tab_mine_upload_queue)
    TextView btnTabMineUploadQueue;

    @BindView(R.id.btn_tab_mine_account_security)
    TextView btnTabMineAccountSecurity;

    @BindView(R.id.btn_tab_mine_facebook)
    TextView mLikeBtn;

    @BindView(R.id.cl_tab_mine_feedback)
    ViewGroup btnTabMineFeedback;

    @BindView(R.id.tv_tab_mine_version)
    TextView tvTabMineVersion;

    @BindView(R.id.cl_tab_mine_version)
    ViewGroup clTabMineVersion;

    @BindView(R.id.ll_container)
    ViewGroup llContainer;

    @BindView(R.id.adView)
    ADView adView;

    @BindView(R.id.tvBadge)
    TextView tvBadge;

    /**
     * Built in initActivityBaseView and read by versionCallback, which only runs after a tap on
     * the version row has started a server query.
     */
    private UpdateChecker updateChecker;
    /**
     * The user's own member, taken from MemberProvider's cache and replaced by the server result
     * when the cached copy is missing or has no baby.
     */
    private IMember member;
    /**
     * Set first from the cached toolbox and then from the server response, so the server value
     * wins once it arrives.
     */
    private List<Pig2019ServerTimeline.ToolBox> mToolBox;
    @BindView(R.id.cl_root)
    ConstraintLayout clRoot;

    /**
     * Placeholder shown when the profile is incomplete; onViewClicked compares the displayed name
     * against it to choose which editor to open.
     */
    @BindString(R.string.label_pig_mine_fragment_unset_name)
    String unsetName;

    @OnClick(R.id.adView)
    public void clickAd() {
        ADUtil.clickAD(adView);
    }

    public static Fragment newInstance() {
        // The arguments Bundle is set but holds no entries.
        Pig2019MineFragment fragment = new Pig2019MineFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // The member id is the user id turned into a string; the result is null when that member
        // is not cached.
        member = MemberProvider.getInstance().getMemberById("" + UserProvider.getUserId());
    }

    @Override
    public int onCreateBase() {
        return R.layout.pig_2019_mine_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registering only once views exist, and unregistering in onDestroyView, keeps onEvent
        // from touching view fields that are unbound and null.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @OnLongClick(R.id.tv_tab_mine_user_info)
    public boolean copyPhone() {

        // Copies whatever userInfoTV currently shows, which is the phone, the email or empty text;
        // returning true consumes the long press.
        ClipboardManager cm = (ClipboardManager)getLifecycleActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("Link", userInfoTV.getText().toString());
        cm.setPrimaryClip(mClipData);
        THToast.show(R.string.copied);
        return true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Re-reads the cache every time the tab becomes visible, not just the first time.
        if(isVisibleToUser) {
            // Reload the own member from the server when it is missing from the cache
            member = MemberProvider.getInstance().getMemberById("" + UserProvider.getUserId());
            if(member == null || member.getBaby() == null) {
                FamilyServerFactory.getFamilyDetailById("" + UserProvider.getUserId(), new THDataCallback<FamilyRelation>() {
                    @Override
                    public void dataLoadSuccess(int status, FamilyRelation data) {
                        member = data;
                        MemberProvider.getInstance().updateMemberCache(data);
                    }

                    @Override
                    public void dataLoadFail(int status, ServerError error) {

                    }
                });
            }
        }
    }

    @Override
    protected void initActivityBaseView() {
        // Adds 10dp to the existing bottom padding and zeroes top, left and right; on 1080p
        // screens the root padding is left untouched.
        if(!Global.is1080p())
            clRoot.setPadding(0, 0, 0, clRoot.getPaddingBottom() + DeviceUtils.dpToPx(10));
        // Top padding equal to the status bar height keeps the content below the status bar.
        llContainer.setPadding(0, StatusBarHeightUtil.getStatusBarHeight(getContext()), 0, 0);

        updateChecker = new UpdateChecker(getLifecycleActivity(), versionCallback, false);
        tvTabMineVersion.setText(DeviceUtils.getAppVersionName());

        if(Global.isOverseaAccount())
            mLikeBtn.setVisibility(View.VISIBLE);

        adView.setType(false, 0, "ad_setting");
    }

    @Override
    protected boolean lazyLoad() {
        return true;
    }

    @Override
    protected void loadDataOnCreate() {
        refreshUserInfo();

        btnInfoPacket.setVisibility(Global.isShowFolderFile() ? View.VISIBLE : View.GONE);

        // Oversea accounts always get the rate button, but the shop button only when
        // THNetworkHelper allows it; other accounts always get the shop button and load the
        // toolbox only when folder files are shown.
        if(Global.isOverseaAccount()) {
            if(THNetworkHelper.isShowShopEntry()) {
                btnShop.setVisibility(View.VISIBLE);
            }
            btnRate.setVisibility(View.VISIBLE);
        }else {
            btnShop.setVisibility(View.VISIBLE);
            if(Global.isShowFolderFile()) {
                loadToolboxFromCache();
            }
        }

        // Feedback red point for users registered less than 3 days ago
        if(UserProvider.hasUser()
                && SoltefenKVProvider.getInstance().getAppKVBoolean("feedback_new_red_point", true)
                && UserProvider.getUser().getRegistrationDays() >= 0
                && UserProvider.getUser().getRegistrationDays() < 3) {
            // The flag defaults to true and is cleared by a feedback tap; with registration days
            // of 0, 1 or 2 the dot shows, while 3 or more, or a negative value, leaves it hidden.
            getView().findViewById(R.id.mine_feedback_unread).setVisibility(View.VISIBLE);
        }
    }

    // Uses the cached toolbox first, then refreshes it from the server
    private void loadToolboxFromCache() {
        // Single.just(0) only starts the chain; the map step reads and parses the cache on the
        // computation thread, returning null for an empty cache or a JSON parse failure.
        Single.just(0)
                .map(integer -> {
                    String toolkit = SoltefenKVProvider.getInstance().getUserKVString("TOOLKIT_CACHE", null);
                    if(!TextUtils.isEmpty(toolkit)) {
                        try {
                            UserToolboxServerBean t = new Gson().fromJson(toolkit, UserToolboxServerBean.class);
                            if(t != null)
                                return t;
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                    return null;
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<UserToolboxServerBean>() {
                    @Override
                    public void onNext(UserToolboxServerBean t) {
                        // A null value means no usable cache, so mToolBox stays as it was.
                        if(t != null)
                            mToolBox = t.toolbox;
                    }

                    @Override
                    public void onCompleted() {
                        // onCompleted follows onNext, so the server fetch always starts after the
                        // cache step, whether or not the cache held anything.
                        loadToolboxFromServer();
                    }
                });
    }

    private void loadToolboxFromServer() {
        UserServerFactory.getUserToolbox(new THDataCallback<UserToolboxServerBean>() {
            @Override
            public void dataLoadSuccess(int status, UserToolboxServerBean data) {
                if(data != null)
                    mToolBox = data.toolbox;
                // Serializing and storing under the same key on a background thread is what lets
                // the next loadToolboxFromCache call find this response.
                ThreadHelper.Companion.runOnBG(()->{
                    String js = new Gson().toJson(data);
                    SoltefenKVProvider.getInstance().putUserKVString("TOOLKIT_CACHE", js);
                });
            }

            @Override
            public void dataLoadFail(int status, ServerError error) {
            }
        });
    }

    private final int maximumUpwardOffset;
    /**
     * Shows the update dialog when the fetched version is newer, otherwise a toast saying there is
     * no update; a failed query shows nothing.
     */
    private final THDataCallback<VersionInfo> versionCallback=new THDataCallback<VersionInfo>(){
        @Override
        public void dataLoadSuccess(int status, VersionInfo data) {
            updateChecker.updateNewVersion(data);
            if (updateChecker.updateVersion()) {
                updateChecker.showNoticeDialog();
            }
            else {
                THToast.show(Global.getString(R.string.dlg_update_about_message_no));
            }
        }

        @Override
        public void dataLoadFail(int status, ServerError error) {

        }
    };

    /**
     * Fragments need a public no-argument constructor so the platform can recreate them.
     */
    public Pig2019MineFragment() {
        maximumUpwardOffset = DeviceUtils.getActionBarHeight();
    }

    @OnClick({R.id.btn_tab_mine_rate, R.id.btn_tab_mine_shop, R.id.btn_tab_mine_upload_queue,
            R.id.cl_tab_mine_feedback, R.id.cl_tab_mine_version, R.id.btn_tab_mine_setting,
            R.id.btn_tab_mine_facebook, R.id.btn_tab_mine_info_packet,
            R.id.tab_mine_top_root, R.id.btn_notification, R.id.btn_tab_mine_account_security})
    public void onViewClicked(View view) {
        // This check sits before the switch, so a rejected tap opens no screen.
        if(AntiShakeUtils.isInvalidClick(view))
            return;

        // Only ids listed in the @OnClick annotation reach here; an id without a matching case
        // does nothing.
        switch (view.getId()) {
            case R.id.btn_notification:
                startActivity(new Intent(getContext(), NotificationListActivity.class));
                break;
            case R.id.btn_tab_mine_account_security:
                AccountSecurityActivity.launchActivity(view.getContext());
                break;
            case R.id.btn_tab_mine_facebook:
                FacebookRateHelper.toFacebookLike(getLifecycleActivity());
                break;
            case R.id.tab_mine_top_root:
                // The name shows unsetName only when profile_completed is false, so incomplete
                // profiles go to the complete-name screen; with no user the name is empty, which
                // does not match, and the general editor opens.
                if(unsetName.equals(tvTabMineUserName.getText().toString()))
                    startActivity(new Intent(getContext(), CompleteUserNameActivity.class));
                else
                    EditUserInfoActivity.start(view.getContext());
                break;
            case R.id.btn_tab_mine_info_packet:
                startActivity(new Intent(getContext(), MyInfoPacketActivity.class));
                break;
            case R.id.btn_tab_mine_rate:
                NewRateActivity.Companion.launchActivity(view.getContext(), "setting");
                break;
            case R.id.btn_tab_mine_shop:
                startActivity(new Intent(getContext(), ShopActivity.class));
                break;
            case R.id.btn_tab_mine_setting:
                MyInfoSettingActivity.launchActivity(view.getContext());
                break;
            case R.id.cl_tab_mine_feedback:
                // Hiding the dot and saving false together keeps loadDataOnCreate from showing it
                // again.
                getView().findViewById(R.id.mine_feedback_unread).setVisibility(View.GONE);
                SoltefenKVProvider.getInstance().putAppKVBoolean("feedback_new_red_point", false);
                FeedbackHistoryActivity.launchActivity(view.getContext());
                break;
            case R.id.cl_tab_mine_version:
                // Starts a server query whose result is handled by versionCallback.
                NormalServerFactory.availableUpdateVersion(versionCallback);
                break;
            case R.id.btn_tab_mine_upload_queue:
                // The event is recorded before the upload queue screen opens.
                THStatisticsUtils.recordEvent("click_queue");
                IntentHelper.startUploadQueueActivity(view.getContext());
                break;
        }
    }

    /**
     * Fills the name and contact lines: the custom name in gray or the blue placeholder, then the
     * phone, else the email, else empty; for example, a user with no phone but an email shows the
     * email; with no user both lines are cleared.
     */
    private void refreshUserInfo() {
        if(UserProvider.hasUser()) {
            User user = UserProvider.getUser();
            if(user.profile_completed) {
                tvTabMineUserName.setText(user.getMineCustomName());
                tvTabMineUserName.setTextColor(Global.getColor(R.color.color_575757));
            } else {
                tvTabMineUserName.setText(unsetName);
                tvTabMineUserName.setTextColor(Global.getColor(R.color.th_blue));
            }

            if(!TextUtils.isEmpty(user.phone)) {
                userInfoTV.setText(user.phone);
            } else if(!TextUtils.isEmpty(user.email)) {
                userInfoTV.setText(user.email);
            } else {
                userInfoTV.setText(null);
            }
        } else {
            tvTabMineUserName.setText(null);
            userInfoTV.setText(null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MemberUpdateEvent memberUpdateEvent){
        // Only updates to the user's own member trigger a redraw; the MAIN thread mode is needed
        // because the text views are changed.
        if (memberUpdateEvent.member!=null&&memberUpdateEvent.member.isMyself()){
            refreshUserInfo();
        }
    }


    /**
     * Shows num on the badge when show is true and hides it otherwise, leaving the old text; a
     * null tvBadge, before binding or after unbind, makes the call do nothing.
     */
    public void setRedPoint(boolean show, String num) {
        if(tvBadge == null)
            return;
        if(show) {
            tvBadge.setVisibility(View.VISIBLE);
            tvBadge.setText(num);
        } else {
            tvBadge.setVisibility(View.GONE);
        }
    }


}
