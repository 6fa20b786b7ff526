/*
 * Runs the current user's settings screen. It shows the avatar, the name, the VIP label and an
 * optional device entry, and routes each button to another screen. Every lookup of the user's own
 * member goes through MemberProvider, keyed by the user id turned into a string. The activity
 * registers on EventBus in initActivityBaseView and unregisters in onDestroy; a sticky
 * UpdateUserEvent redraws the header through refreshUserInfo. Logout first checks for moments
 * still waiting to upload, off the main thread, and then walks through one or two confirmation
 * dialogs. Avatar and name results in onActivityResult update the local user and redraw at once,
 * then push the change to the server and post a MemberUpdateEvent on success.
 */
package com.seltanex.soltefen.views.pig2019.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.GlobalData;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.IntentHelper;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.UmengCommitHelper;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.models.eventbus.UpdateUserEvent;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.network.THNetworkHelper;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;
import com.seltanex.soltefen.repository.server.factory.UserServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.MyInfo.EmergencyRecovery.EmergencyRecoveryGuideActivity;
import com.seltanex.soltefen.views.MyInfo.MyInfoSettingActivity;
import com.seltanex.soltefen.views.my_info.edit.EditUserInfoActivity;
import com.seltanex.soltefen.views.MyInfo.feedback.FeedbackHistoryActivity;
import com.seltanex.soltefen.views.VideoSpace.RedEnvelopeActivity;
import com.seltanex.soltefen.views.VideoSpace.cyteTro.CyteTro_PolicyV2_Activity;
import com.seltanex.soltefen.views.baby.RubbishBin.RubbishBinActivity;
import com.seltanex.soltefen.views.common.web.WebSafeBaseActivity;
import com.seltanex.soltefen.views.familytree.events.MemberUpdateEvent;
import com.seltanex.soltefen.views.familytree.management.FamilyMemberManagementActivity;
import com.seltanex.soltefen.views.familytree.memberlist.MemberQRCodeDialog;
import com.seltanex.soltefen.views.familytree.model.UserRelation;
import com.seltanex.soltefen.views.shop.ShopActivity;
import com.seltanex.soltefen.views.shop.watch.UserDeviceListActivity;
import com.seltanex.soltefen.widgets.SimpleDialogTwoBtn;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.soltefen.thcommon.thread.ThreadHelper;

import java.io.File;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 用户设置
 */
public class Pig2019UserSettingActivity extends ActivityBase {
    /**
     * These view fields are assigned by Pig2019UserSettingActivity_ViewBinding and set back to
     * null by its unbind.
     */
    @BindView(R.id.user_setting_avatar_iv)  ImageView mAvatarIV;
    @BindView(R.id.user_setting_name_tv)    TextView mNameTV;
    @BindView(R.id.user_setting_vip_iv)     ImageView mVIP;
    @BindView(R.id.myInfo_main_vip_tv)      TextView mVIPSpaceTV;
    @BindView(R.id.user_detail_device_btn)  LinearLayout layoutUserDevice;
    @BindView(R.id.tv_user_device_title)    TextView tvUserDeviceTitle;

    /**
     * Built once in showLogoutDialog and reused on later logout clicks.
     */
    private SimpleDialogTwoBtn dlgLogout;
    /**
     * Unlike dlgLogout, this is rebuilt on every call and set to null once its confirm button is
     * pressed.
     */
    private SimpleDialogTwoBtn dlgLogoutConfirm;

    /**
     * Request code for the help page; a RESULT_OK reply opens EmergencyRecoveryGuideActivity.
     */
    private final int REQUEST_CODE_FEEDBACK = 2;

    @Override
    protected void initActivityBaseView() {
        hideActionbarShadow();
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        // The device row is shown only when the member, its user entity and its show_user_devices
        // flag are all present; a miss on any of them hides it with GONE.
        IMember self = MemberProvider.getInstance().getMemberById(UserProvider.getUserId() + "");
        if (self != null && self.getUserEntity() != null && self.getUserEntity().show_user_devices) {
            layoutUserDevice.setVisibility(View.VISIBLE);
            tvUserDeviceTitle.setText(getString(R.string.device_mine, Global.getString(R.string.just_me)));
        } else {
            layoutUserDevice.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Without this the bus would keep delivering events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Because the subscription is sticky, an UpdateUserEvent posted before registration is still
     * delivered on register. ThreadMode.MAIN is needed because refreshUserInfo touches views.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateUserEvent event) {
        refreshUserInfo();
    }

    @Override
    protected void loadDataOnCreate() {
        // The bookShelf entry stays visible unless the shop entry is switched off.
        if(!THNetworkHelper.isShowShopEntry())
        {
            findViewById(R.id.bookShelf).setVisibility(View.GONE);
        }
        refreshUserInfo();
    }

    /**
     * Redraws the header from the stored user. A member that is MVIP, or whose getMVIPExpiration
     * is above zero, gets btn_baby_setting_vip2. Anything else, including a failed member lookup,
     * gets btn_baby_setting_vip, and the diamond is left untouched when no member is found.
     */
    private void refreshUserInfo() {
        UserProvider.getUser().showAvatar(mAvatarIV);
        mNameTV.setText(getUserName());

        IMember u = MemberProvider.getInstance().getMemberById(""+UserProvider.getUserId());
        if(u != null){
            u.showVIPDiamond(mVIP);

            if(u.isMVIP() || u.getMVIPExpiration() > 0) {
                mVIPSpaceTV.setText(R.string.btn_baby_setting_vip2);
            }else{
                mVIPSpaceTV.setText(R.string.btn_baby_setting_vip);
            }
        }else{
            mVIPSpaceTV.setText(R.string.btn_baby_setting_vip);
        }
    }

    private String getUserName(){
        // TextUtils.isEmpty covers both null and "", so either one falls back to display_name.
        return !TextUtils.isEmpty(UserProvider.getUser().name) ? UserProvider.getUser().name : UserProvider.getUser().display_name;
    }

    /**
     * No intent extras are read.
     */
    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {

    }

    @Override
    public int onCreateBase() {
        return R.layout.pig_2019_user_setting_activity;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.user_profile, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Other menu items fall through to the super call unchanged.
        if (id == R.id.menu_qrcode){
            MemberQRCodeDialog.showIt(getSupportFragmentManager(), MemberProvider.getInstance().getMemberById(""+UserProvider.getUserId()));
        }
        return super.onOptionsItemSelected(item);
    }

    private Date getBirthday() {
        // Returns null when no user is signed in.
        return UserProvider.hasUser() ? UserProvider.getUser().getBirthday() : null;
    }

    /**
     * The avatar, the name and the edit label all open the same edit screen.
     */
    @OnClick({R.id.user_setting_avatar_iv, R.id.user_setting_name_tv, R.id.user_setting_edit_tv})
    void clickProfileRoot()
    {
        EditUserInfoActivity.start(this);
    }

    @OnClick(R.id.bookShelf)
    void clickShop(View v)
    {
        startActivity(new Intent(this, ShopActivity.class));
    }


    /**
     * Opens the same edit screen as clickProfileRoot, but through the view's context.
     */
    @OnClick(R.id.my_info_btn)
    void clickMyInfoBtn(View v)
    {
        EditUserInfoActivity.start(v.getContext());
    }

    @OnClick(R.id.myInfo_setting_accountBtn)
    void clickAccountBtn(View v)
    {
        AccountSecurityActivity.launchActivity(v.getContext());
    }

    @OnClick(R.id.myInfo_main_uploadQueueBtn)
    void clickUploadManager(View v)
    {
        IntentHelper.startUploadQueueActivity(v.getContext());
    }

    @OnClick({R.id.myInfo_main_vip, R.id.user_setting_vip_iv})
    void clickVIPBtn(View v)
    {
        // The policy screen opens only when the member and its baby both exist. It receives the
        // baby id and the literal "settings"; otherwise the click does nothing.
        IMember mine = MemberProvider.getInstance().getMemberById(""+UserProvider.getUserId());
        if(mine != null && mine.getBaby() != null) {
            CyteTro_PolicyV2_Activity.startCyteTro_PolicyV2_Activity(v.getContext(), mine.getBaby().id, "settings");
        }
    }

    @OnClick(R.id.member_detail_redbag_btn)
    void clickRedPackage(){
        RedEnvelopeActivity.launchActivity(this, ""+UserProvider.getUserId());
    }

    @OnClick(R.id.myInfo_main_settingBtn)
    void clickMoreSetting(View v)
    {
        MyInfoSettingActivity.launchActivity(v.getContext());
    }

    @OnClick(R.id.myInfo_family_manage)
    void clickFamilyManage(View v)
    {
        FamilyMemberManagementActivity.launch(v.getContext(), false, null);
    }


    @OnClick(R.id.myInfo_main_helpBtn)
    void clickHelp(View v)
    {
        // The URL joins three parts in order: the API server URL, the url_add string and "help".
        String url = StringHelper.joinUrl(StringHelper.joinUrl(
                THNetworkHelper.getAPIServerUrl(false),
                Global.getString(R.string.url_add)), "help");
        // The analytics event is recorded before the page launches.
        UmengCommitHelper.onEvent(v.getContext(), "Go_In_Help");
        Intent i = new Intent(v.getContext(), WebSafeBaseActivity.class);
        i.putExtra("url", url);
        // Besides the URL, the page gets an action flag, the setting_help title under "extra", and
        // show_feedback set to true.
        i.putExtra("action", true);
        i.putExtra("extra", Global.getString(R.string.setting_help));
        i.putExtra("show_feedback", true);
        // Started for a result so that onActivityResult can react to REQUEST_CODE_FEEDBACK.
        startActivityForResult(i, REQUEST_CODE_FEEDBACK);
    }


    @OnClick(R.id.user_detail_device_btn)
    void clickUserDetail(View v)
    {
        IMember user = MemberProvider.getInstance().getMemberById(""+UserProvider.getUserId());
        // The device list receives the member, the tag "relation" and the member's relationship.
        UserDeviceListActivity.startForUserDeviceList(this, user, "relation",
                user.getUserEntity().getMRelationship());
    }

    @OnClick(R.id.myInfo_main_feedbackBtn)
    void clickFeedback(View v)
    {
        FeedbackHistoryActivity.launchActivity(v.getContext());
    }


    @OnClick(R.id.myInfo_setting_logOutBtn)
    void clickExit(View v)
    {
        // The pending-upload check runs on the computation scheduler and yields 1 or 0, and the
        // result is delivered on the main thread where the dialogs are shown. For example, three
        // waiting moments give 1, which leads to the confirm dialog first; an empty list gives 0,
        // which goes straight to the logout dialog.
        Single.just(0).map(integer -> {
            List<NMoment> waitToUploadMoments;
            try {
                waitToUploadMoments = NMomentFactory.getInstance().getWaitToUploadMoments();
            } catch (Throwable e) {
                // A failed lookup is treated like an empty list.
                waitToUploadMoments = null;
            }
            // A null list or a lookup that threw also yields 0.
            return waitToUploadMoments != null && !waitToUploadMoments.isEmpty() ? 1 : 0;
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<Integer>() {
                    @Override
                    public void onNext(Integer integer) {
                        if (integer.intValue() > 0) {
                            showLogoutConfirmDialog();
                        } else {
                            showLogoutDialog();
                        }
                    }
                });
    }

    @OnClick(R.id.member_detail_data_recovery_btn)
    void clickDataRecoveryBtn()
    {
        RubbishBinActivity.launchActivity(this, ""+UserProvider.getUserId());
    }

    /**
     * Shown when uploads are pending, so logging out then takes two confirmations. It cannot be
     * cancelled by back or an outside tap; confirming dismisses it, drops the reference and opens
     * the regular logout dialog.
     */
    private void showLogoutConfirmDialog() {
        dlgLogoutConfirm = new SimpleDialogTwoBtn(this, new View.OnClickListener() {
            public void onClick(View v) {
                dlgLogoutConfirm.dismiss();
                dlgLogoutConfirm = null;
                showLogoutDialog();
            }
        });
        dlgLogoutConfirm.setDefMsgContent(Global.getString(R.string.dlg_confirm_logout_hasUpload));
        dlgLogoutConfirm.setTitle(Global.getString(R.string.btn_logout));
        dlgLogoutConfirm.setConfirmContent(Global.getString(R.string.btn_logout));
        dlgLogoutConfirm.setCancelable(false);
        dlgLogoutConfirm.show();
    }

    private void showLogoutDialog() {
        if (dlgLogout == null) {
            // Confirming first shows an uncancellable waiting dialog. The prime-thread block then
            // resets the global data, logs out, hides the progress dialog, finishes this screen
            // and calls reLogin.
            dlgLogout = new SimpleDialogTwoBtn(this, new View.OnClickListener() {
                public void onClick(View v) {
                    showWaitingUncancelDialog();
                    ThreadHelper.runOnPrimeThread(() -> {
                        GlobalData.resetAllGlobaoData();
                        Global.logout(Pig2019UserSettingActivity.this);
                        hideProgressDialog();
                        // finish is posted to the UI thread because the surrounding block runs on
                        // the prime thread.
                        ThreadHelper.runOnUIThread(()->finish());
                        Global.reLogin(Pig2019UserSettingActivity.this);
                    });
                }
            });
            dlgLogout.setDefMsgContent(Global.getString(R.string.dlg_confirm_logout));
            dlgLogout.setTitle(Global.getString(R.string.btn_logout));
            dlgLogout.setConfirmContent(Global.getString(R.string.btn_logout));
            dlgLogout.setCancelable(false);
        }
        dlgLogout.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are dispatched on the request code; unmatched codes go to the super call at the
        // end.
        if(requestCode == REQUEST_CODE_FEEDBACK){
            if(resultCode == RESULT_OK){
                startActivity(new Intent(this, EmergencyRecoveryGuideActivity.class));
            }
        }else if (requestCode == 8000) {
            if(data != null){
                String imagePath = data.getStringExtra("output");
                if(imagePath != null) {
                    File file = new File(imagePath);
                    if (file.exists() && file.length() > 0) {
                        UserProvider.getUser().profile_picture = imagePath;
                        refreshUserInfo();
                        UserServerFactory.updateAvatar(imagePath, new THDataCallback<User>() {
                            @Override
                            public void dataLoadSuccess(int code, User u) {
                                UserProvider.setUser(u, "updateAvatar");

                                IMember self = MemberProvider.getInstance().getMemberById("" + u.id);
                                self.setMAvatar(u.getAvatar());

                                EventBus.getDefault().post(new MemberUpdateEvent(self));
                            }

                            @Override
                            public void dataLoadFail(int code, ServerError e) {}
                        });
                    }
                }
            }
        } else if(requestCode == 20120 && resultCode == RESULT_OK) {
            String resultContent = data.getStringExtra("Content");
            if(!TextUtils.isEmpty(resultContent)){
                UserProvider.getUser().name = resultContent;
                refreshUserInfo();
                FamilyServerFactory.updateName(UserProvider.getUserId()+"", UserProvider.getUser().name, new THDataCallback<UserRelation>() {
                    @Override
                    public void dataLoadSuccess(int code, UserRelation data) {
                        EventBus.getDefault().post(new MemberUpdateEvent(data));
                    }

                    @Override
                    public void dataLoadFail(int code, ServerError e) {}
                });
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Starts this screen from any context through getIntent.
     */
    public static void launchActivity(Context context) {
        context.startActivity(getIntent(context));
    }

    public static Intent getIntent(Context context) {
        return new Intent(context, Pig2019UserSettingActivity.class);
    }
}
