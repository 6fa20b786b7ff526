/*
 * Lets a signed-in user complete their profile (name, birthday, gender and avatar) on a clone of
 * the session user, so edits stay local until the server answers. Tapping Done checks the name,
 * then submitUserInfo sends the name, birthday, gender and picked avatar path to UserApi.
 * updateCallback then stores the returned user in UserSession and closes the screen. An image
 * returned through onActivityResult is previewed and uploaded at once by uploadAvatar. A social
 * login can prefill the name, picture and gender views, and startWithFlags writes the "flag" and
 * "from" extras that getIntentDataInActivityBase reads.
 */
package com.seltanex.soltefen.views.familytree.create.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.base.activity.ActivityBaseHelper;
import com.seltanex.soltefen.base.activity.sns.SNSBaseActivity;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.server.model.AuthSNSPlatformModel;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.auth.loading.LoadingActivity;
import com.seltanex.soltefen.views.auth.login.LoginActivity;
import com.seltanex.soltefen.views.familytree.register.BindWechatActivity;
import com.seltanex.soltefen.views.familytree.widgets.LandscapeSelector;
import com.seltanex.soltefen.views.pig2019.home.Pig2019MainActivity;

import app.dialog.DateTimePickerDialog;
import app.dialog.ToastUtils;
import app.babies.FamilyMemberCache;
import app.babies.UserSession;
import app.imageloader.ImageLoader2;
import app.network.ServerCallback;
import analytics.EventTracker;
import view.KeyboardHeightHelper;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.SocialShareHelper;
import com.seltanex.soltefen.helper.ViewUtils;
import com.seltanex.soltefen.repository.server.factory.UserApi;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import velvenor.freedom.media.recorder.GetMediaContent.GetMediaActivity;

/**
 * Builds on SNSBaseActivity, whose login callbacks onLoginResult and onWechatCodeReceived answer
 * the logins started from onClick.
 */
public class ImproveUserInfoActivity extends SNSBaseActivity {

    @BindView(R.id.fake_layout) ViewGroup fakeLayout;
    @BindView(R.id.avatarIv) ImageView avatarIv;
    @BindView(R.id.info_layout) LinearLayout infoLayout;
    @BindView(R.id.avatar_layout) RelativeLayout avatarLayout;
    @BindView(R.id.txtName) EditText txtName;
    @BindView(R.id.tvBirthday) TextView tvBirthday;
    @BindView(R.id.gender_selector) LandscapeSelector mGenderLS;
    @BindView(R.id.btnDone) TextView mDoneBtn;
    @BindView(R.id.btn_bind_social) TextView btnBindSocial;
    @BindView(R.id.btn_birthday) ViewGroup btnBirthday;
    @BindView(R.id.tv_title) TextView titleTv;
    @BindView(R.id.tv_flag) TextView tipsTv;
    @BindView(R.id.root_view) ViewGroup rootView;

    /**
     * Taken from the "flag" extra; when true, initActivityBaseView switches to the reduced layout
     * and onBackPressed ignores back.
     */
    public boolean fromFlag;
    /**
     * Simple class name of the launching context, written by startWithFlags; it selects the tips
     * text, the analytics events and the layout variant.
     */
    public String from;

    /**
     * Clone of the session user that the screen edits in place; the session copy is replaced only
     * by a server response.
     */
    public User user;
    /**
     * Created on the first changeBirthday and reused, so reopening it starts from the date it last
     * held.
     */
    public DateTimePickerDialog birthdayDialog;
    /**
     * Local path of the picked image; it stays null until onActivityResult accepts a non-empty
     * file.
     */
    public String avatarPath;

    // hide the header while the soft keyboard takes the space
    private void toggleHeaderVisibility(View v, boolean isVisible, int height){
        // A height of 100 or less counts as no keyboard, so a report of visible with height 80
        // still restores the header; fakeLayout fills the space while the header is hidden.
        if(isVisible && height > 100) {
            fakeLayout.setVisibility(View.VISIBLE);
            titleTv.setVisibility(View.GONE);
            tipsTv.setVisibility(View.GONE);
            avatarLayout.setVisibility(View.GONE);
        }else{
            fakeLayout.setVisibility(View.GONE);
            titleTv.setVisibility(View.VISIBLE);
            tipsTv.setVisibility(View.VISIBLE);
            avatarLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same as startWithFlags with improve set to false.
     */
    public static void start8(Context context, boolean fromFlag) {
        startWithFlags(context, fromFlag, false);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Enter pressed in the name field opens the birthday picker and is consumed rather than
        // passed on.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && getCurrentFocus() == txtName) {
            changeBirthday();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_improve_info;
    }

    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // These keys match the extras written by startWithFlags.
        fromFlag = getIntent().getBooleanExtra("flag",false);
        from = getIntent().getStringExtra("from");

        // Any failure, including a missing session user, is printed and leaves user null.
        try {
            user = UserSession.getCurrentUser().clone();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        // A null user or negative id closes the screen, since later steps such as validateName and
        // onGenderSelected read user directly.
        if (user == null || user.id < 0)
            finish();
    }

    @Override
    public void initActivityBaseView() {
        hideActionBar();
        setStatusBarColor(R.color.white);

        // On entry with fromFlag or from the loading, wechat-binding or Pig2019 screens, the
        // social button gets its regional label but is hidden, the info block gets a 13dp top
        // margin, an untitled action bar is shown and the birthday row is hidden.
        if (fromFlag || LoadingActivity.class.getSimpleName().equals(from) || BindWechatActivity.class.getSimpleName().equals(from) || Pig2019MainActivity.class.getSimpleName().equals(from)) {
            EventTracker.trackUserEvent("tab4_infopage");
            btnBindSocial.setText(Global.isOverseasRegion() ? R.string.login_with_fb : R.string.login_with_wechat);
            btnBindSocial.setVisibility(View.GONE);
            ViewUtils.wrapMargins(infoLayout)
                    .setTopMargin(DensityUtils.dpToPx(13))
                    .apply();
            showActionBar();
            hideActionBarShadow();
            setTitle("");
            btnBirthday.setVisibility(View.GONE);
        }

        // These two events fire on every entry, on top of any tracked above.
        EventTracker.trackUserEvent("login_registered_infopage");
        EventTracker.trackFailureEvent("A_improve_user_enter", from);

        // Keyboard show and hide reports reach toggleHeaderVisibility with the visibility and the
        // height.
        KeyboardHeightHelper.addKeyboardListener(this, rootView, this::toggleHeaderVisibility);
        txtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Done is enabled only while the trimmed name is non-empty, so a name of only
                // spaces disables it.
                mDoneBtn.setEnabled(txtName.getText().toString().trim().length() > 0);

                if (Pig2019MainActivity.class.getSimpleName().equals(getFrom(ImproveUserInfoActivity.this))) {
                    EventTracker.trackUserEvent("tab4_infopage_name");
                }
            }
        });
    }

    private void changeBirthday() {
        ActivityBaseHelper.hideKeyboard(this, txtName);
        // The dialog is built once; a missing birthday is first set to 1990-01-01 so the picker
        // has a start date, and that value stays in user and is submitted unless changed.
        if(birthdayDialog == null){
            Calendar c = Calendar.getInstance();
            if (user.birthday == null)
                user.birthday = "1990-01-01";
            c.setTime(user.getBirthday());
            // birthdayConfirmListener copies the confirmed date back into user.
            birthdayDialog = new DateTimePickerDialog(this, R.style.CustomDateTimePickerDialog, c, birthdayConfirmListener, false, -1L);
        }
        birthdayDialog.show();
    }

    public final void closeActivity() {
        finish();
    }

    @Override
    public void loadDataOnCreate() {
        // Fills the views from the cloned user; the gender steps also reload the avatar.
        updateBirthdayView();
        setupGenderSelector();
        updateGenderView();
        updateTips();
        loadAvatar();
    }

    public final void updateTips() {
        if (Pig2019MainActivity.class.getSimpleName().equals(from)) {
            tipsTv.setText(R.string.pig2019_guess_desc_edit_info);
        } else {
            // Callers other than Pig2019 get a baby-specific tip when the family cache holds a
            // child, and the general tip otherwise.
            tipsTv.setText(Global.getStringResource(FamilyMemberCache.getInstance().hasChild() ? R.string.uploadPic_baby_desc : R.string.uploadPic_desc));
        }
    }

    public final void setupGenderSelector() {
        // At density 3 or more the gender label is narrowed to 80dp, and the selector width
        // subtracts 100dp rather than 140dp, giving the selector more room.
        if (DensityUtils.density >= 3) {
            findViewById(R.id.gender_title).getLayoutParams().width = DensityUtils.dpToPx(80);
            findViewById(R.id.gender_title).invalidate();
        }
        // The anonymous list adds the alternate item first and the default item second.
        mGenderLS.setData(DensityUtils.screenWidth - DensityUtils.dpToPx(80) - DensityUtils.dpToPx(DensityUtils.density >= 3 ? 100 : 140), new ArrayList<LandscapeSelector.SelectorItem>(){
            {
                add(new LandscapeSelector.AlternateItem());
                add(new LandscapeSelector.DefaultItem());
            }
        });
        // Each selection passes the item's id string to onGenderSelected.
        mGenderLS.setListener(genderId -> onGenderSelected(genderId));
    }

    public final void onGenderSelected(String genderId) {
        if (Pig2019MainActivity.class.getSimpleName().equals(from)) {
            EventTracker.trackUserEvent("tab4_infopage_gender");
        }

        // the selector reports its item ids as strings
        if("2131953455".equals(genderId))
            user.gender = "male";
        else
            user.gender = "female";
        // Any id other than the one compared above is stored as female, including an unknown id;
        // the avatar is then reloaded from user.
        loadAvatar();
    }

    public final void updateGenderView() {
        // Uses the same id strings that onGenderSelected compares; an empty or unrecognised gender
        // leaves the selector unchanged.
        if (user != null && !TextUtils.isEmpty(user.gender)) {
            if (user.isMale())
                mGenderLS.setSelectedId("2131953455");
            else if (user.isFemale())
                mGenderLS.setSelectedId("2131952745");
        }
        loadAvatar();
    }

    public final void loadAvatar() {
        // Guards against the null user left by a failed clone.
        if (user == null) return;

        // An empty avatar clears the image rather than leaving an earlier one on screen.
        if (TextUtils.isEmpty(user.getAvatar())) {
            avatarIv.setImageBitmap(null);
        } else {
            ImageLoader2.getInstance().displayDefault(user.getAvatar(), avatarIv);
        }
    }

    /**
     * Reads birthdayDialog, which is always set here because this listener is only passed to that
     * dialog.
     */
    public final View.OnClickListener birthdayConfirmListener = v -> {
        user.setBirthday(birthdayDialog.getDate());
        updateBirthdayView();
        birthdayDialog.dismiss();
    };

    public final void updateBirthdayView() {
        // With no birthday the label keeps its existing text.
        if (user != null && user.getBirthday() != null)
            tvBirthday.setText(DateUtils2.formatDateDefault(user.getBirthday()));
    }

    public final boolean validateName() {
        // The untrimmed text is copied into user before the check, so it is stored even when the
        // check fails; only a zero-length field fails, with a toast.
        user.display_name = txtName.getText().toString();
        if (txtName.getText().length() < 1) {
            ToastUtils.showToastRes(R.string.edit_nick_name_tips);
            return false;
        }
        return true;
    }

    private void submitUserInfo() {
        EventTracker.trackFailureReasons("A_update_user_info", "TAG2", avatarPath);
        showDataLoadProgressDialog();
        // The progress dialog shown above stays until updateCallback hides it on success or error.
        UserApi.updateUserAvatarInfo(user.getName(), null, user.birthday, user.gender, null, avatarPath, updateCallback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 8000 with data counts as an image pick; the path is accepted only if
        // the file exists and is non-empty, and then it becomes the avatar, the camera overlay
        // shows and the upload starts.
        if (requestCode == 8000 && data != null) {
            String path = data.getStringExtra("output");
            if (path != null) {
                File f = new File(path);
                if (f.exists() && f.length() > 0) {
                    avatarPath = path;
                    user.profile_picture = path;
                    findViewById(R.id.camera_layout).setVisibility(View.VISIBLE);
                    loadAvatar();

                    EventTracker.trackUserEvent("login_registered_infopage_add_avatar");
                    uploadAvatar();
                }
            }
        } else if (requestCode == 1001) {
            Global.openHomeActivity(SolteFenApplication.getInstance());
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // While fromFlag is set, back presses are ignored.
        if (!fromFlag) {
            super.onBackPressed();
        }
    }

    public final void uploadAvatar() {
        // An empty path only shows a toast, and a path starting with "http" closes the screen; any
        // other path is uploaded and the returned user replaces the session user.
        if (TextUtils.isEmpty(avatarPath)) {
            ToastUtils.showToastRes(R.string.edit_avatar_tips);
        } else {
            if (avatarPath.startsWith("http"))
                closeActivity();
            else {
                EventTracker.trackFailureReasons("A_update_user_info", "TAG4", avatarPath);
                showDataLoadProgressDialog();
                UserApi.uploadUserAvatar(avatarPath, new ServerCallback<User>() {
                    @Override
                    public void onSuccess(int statusCode, User user) {
                        // This user parameter shadows the field, so the server's user goes to the
                        // session while the screen's clone stays unchanged.
                        UserSession.setCurrentUser(user, "updateAvatar:443");
                        hideProgressDialog();
                    }

                    @Override
                    public void onError(int errorCode, ServerError error) {
                        ToastUtils.showToastText(error != null ? error.error : Global.getStringResource(R.string.error_network));
                        hideProgressDialog();
                    }
                });
            }
        }
    }

    /**
     * On success it replaces the session user and closes the screen; on error it logs and shows a
     * toast but keeps the screen open, so Done can be tapped again.
     */
    public final ServerCallback<User> updateCallback = new ServerCallback<User>() {
        @Override
        public void onSuccess(int statusCode, User user) {
            UserSession.setCurrentUser(user, "updateDataCallback:402");
            hideProgressDialog();
            closeActivity();
        }

        @Override
        public void onError(int errorCode, ServerError error) {
            EventTracker.trackFailureEvent("A_improve_user_network_error", error != null ? error.error : null);
            ToastUtils.showToastText(error != null ? error.error : Global.getStringResource(R.string.error_network));
            hideProgressDialog();
        }
    };

    /**
     * A family not yet upgraded is only tracked and nothing opens; more than one member or a
     * familyId of 0 opens home; otherwise the add-baby screen opens. A calling activity is
     * finished in every case.
     */
    public static void startNextStep(Context context,int familyId) {
        if(Global.isNotUpgradedFamily()){
            EventTracker.trackFailureEvent("A_improve_user_next","family_tree_upgrading");
        }
        else if(FamilyMemberCache.getInstance().getMemberCount() > 1 || familyId == 0){
            EventTracker.trackFailureReasons("A_improve_user_next", "has_family", FamilyMemberCache.getInstance().getMemberCount()+ "");
            Global.openHomeActivity(SolteFenApplication.getInstance());
        }
        else{
            EventTracker.trackFailureEvent("A_improve_user_next","add_baby");
            AddBabyForRegisterActivity.start(context, true);
        }
        if (context instanceof Activity)
            ((Activity) context).finish();
    }

    /**
     * Stores the caller's simple class name as "from". A login-screen caller starts a new task
     * that clears the stack, and a loading-screen caller is finished after launch.
     */
    public static void startWithFlags(Context context, boolean fromFlag, boolean improve) {
        Intent intent = new Intent(context, ImproveUserInfoActivity.class);
        intent.putExtra("flag", fromFlag);
        intent.putExtra("key", improve);
        intent.putExtra("from", context.getClass().getSimpleName());
        if (context instanceof LoginActivity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        context.startActivity(intent);
        if (context instanceof LoadingActivity) {
            ((LoadingActivity) context).finish();
        }
    }

    /**
     * Clicks arrive through the generated binding, which wires each of these ids to this method.
     */
    @OnClick({R.id.btn_bind_social, R.id.btn_birthday, R.id.btnDone, R.id.avatarIv, R.id.camera_layout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_bind_social:
                if (Global.isOverseasRegion())
                    loginFacebook();
                else
                    doWechatLogin();
                break;
            case R.id.btn_birthday:
                changeBirthday();
                break;
            case R.id.btnDone:
                if (validateName()) {
                    submitUserInfo();
                }

                // Tracking runs whether or not the name passed validation.
                if (Pig2019MainActivity.class.getSimpleName().equals(from)) {
                    EventTracker.trackUserEvent("tab4_infopage_done");
                } else {
                    EventTracker.trackUserEvent("login_registered_infopage_done");
                }
                break;
            case R.id.avatarIv:
            case R.id.camera_layout:
                if (Pig2019MainActivity.class.getSimpleName().equals(from)) {
                    EventTracker.trackUserEvent("tab4_infopage_avatar");
                }
                // Opens the square media picker with the avatar title, passing from along.
                GetMediaActivity.launchGetMediaSquare(this, 9101, getString(R.string.edit_avatar_title), from);
                break;
            default:

                break;
        }
    }

    /**
     * Login
     */
    @Override
    public void loginFacebook() {
        // Any existing Facebook session is logged out first, ignoring failures, so the login asks
        // again for email and public profile.
        loginPlatform = "facebook";
        if (AccessToken.getCurrentAccessToken() != null) {
            try{
                LoginManager.getInstance().logOut();
            }catch (Throwable throwable){}
        }
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("email", "public_profile"));
    }

    @Override
    public void doWechatLogin() {
        // A missing app or a failed start shows a toast and reports cancellation to the base
        // class.
        loginPlatform = "weixin";
        if (!DensityUtils.isWeChatInstalled()) {
            ToastUtils.showToastRes(R.string.wechat_not_installed);
            onLoginCanceled();
        } else {
            EventTracker.trackUserEvent("login_cn_via_wechat");
            try {
                SocialShareHelper.wechatLogin(this);
            } catch (Exception e) {
                // The toast text is fixed in the code.
                ToastUtils.showToastText("微信初始化错误");
                onLoginCanceled();
            }
        }
    }

    @Override
    public void onLoginResult(AccessToken token, Exception error) {
        showDataLoadProgressDialog();
        // Only an unexpired token is sent, with its expiry converted from milliseconds to seconds.
        // On success only the views are prefilled; user changes only later, through the text
        // field, the selector and Done.
        if (token != null && !token.isExpired()) {
            showWaitingUncancelDialog();
            UserApi.updateBabyIdentity(token.getToken(), "facebook", token.getExpires().getTime() / 1000, new ServerCallback<AuthSNSPlatformModel>() {
                @Override
                public void onSuccess(int statusCode, AuthSNSPlatformModel authSNSPlatformModel) {
                    hideProgressDialog();
                    btnBindSocial.setVisibility(View.GONE);
                    txtName.setText(authSNSPlatformModel.name);
                    if (!TextUtils.isEmpty(authSNSPlatformModel.picture))
                        ImageLoader2.getInstance().displayDefault(authSNSPlatformModel.picture, avatarIv);
                    if ("female".equals(authSNSPlatformModel.gender))
                        mGenderLS.setSelectedId("2131952745");
                    else if ("male".equals(authSNSPlatformModel.gender))
                        mGenderLS.setSelectedId("2131953455");
                }

                @Override
                public void onError(int errorCode, ServerError error) {
                    if (error != null && !TextUtils.isEmpty(error.error)) {
                        ToastUtils.showToastText(error.error);
                    } else {
                        ToastUtils.showToastRes(R.string.login_failed_tips);
                    }
                    hideProgressDialog();
                }
            });

        } else {
            // With no usable token, the failure toast appears only when an error was passed.
            hideProgressDialog();
            if (error != null)
                ToastUtils.showToastRes(R.string.login_failed_tips);
        }
    }

    @Override
    public void onWechatCodeReceived(String code) {
        // Fills the same views as the Facebook path, from the profile returned for the exchanged
        // code.
        super.onWechatCodeReceived(code);
        showWaitingUncancelDialog();
        UserApi.getWechatToken(code, new ServerCallback<AuthSNSPlatformModel>() {
            @Override
            public void onSuccess(int statusCode, AuthSNSPlatformModel authSNSPlatformModel) {
                hideProgressDialog();
                btnBindSocial.setVisibility(View.GONE);
                txtName.setText(authSNSPlatformModel.name);
                if (!TextUtils.isEmpty(authSNSPlatformModel.picture))
                    ImageLoader2.getInstance().displayDefault(authSNSPlatformModel.picture, avatarIv);
                if ("female".equals(authSNSPlatformModel.gender))
                    mGenderLS.setSelectedId("2131952745");
                else if ("male".equals(authSNSPlatformModel.gender))
                    mGenderLS.setSelectedId("2131953455");
            }

            @Override
            public void onError(int errorCode, ServerError error) {
                if (error != null && !TextUtils.isEmpty(error.error)) {
                    ToastUtils.showToastText(error.error);
                } else {
                    ToastUtils.showToastRes(R.string.login_wechat_failed_tips);
                }
                hideProgressDialog();
            }
        });
    }

    /**
     * Static accessor for from, used by the name field's text watcher.
     */
    public static String getFrom(ImproveUserInfoActivity activity) {
        return activity.from;
    }
}
