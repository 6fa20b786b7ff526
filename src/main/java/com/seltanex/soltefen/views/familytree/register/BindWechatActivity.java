/*
 * Screen that asks the user to connect WeChat or to skip that step. On load it takes the stored
 * authentications model, then replaces and saves it with the one returned by MarkApi.fetchMarks. A
 * code passed to onWechatCodeReceived is exchanged for a token, which is merged into that model
 * and saved. uploadWechatUserInfo then copies the WeChat picture and name into the profile, and
 * navigateAfterLogin leaves the screen. The skip button goes straight to navigateAfterLogin
 * without binding anything.
 */
package com.seltanex.soltefen.views.familytree.register;

import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.base.activity.sns.SNSBaseActivity;
import com.seltanex.soltefen.models.AuthenticationsModel;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.repository.server.factory.MarkApi;
import com.seltanex.soltefen.repository.server.factory.UserApi;
import com.seltanex.soltefen.server.model.AuthSNSPlatformModel;
import com.seltanex.soltefen.repository.server.model.NotificationSettingModel;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.auth.loading.helper.LoginLogicHelper;

import app.dialog.ToastUtils;

import app.babies.UserSession;

import analytics.EventTracker;

import app.network.ServerCallback;

import executor.BackgroundExecutor;

public class BindWechatActivity extends SNSBaseActivity {

    /**
     * Holds the token data that onWechatCodeReceived updates and saves; it is null-checked there
     * before use.
     */
    public AuthenticationsModel authenticationsModel;

    @Override
    public int onCreateBase() {
        return R.layout.activity_bind_wechat;
    }

    @Override
    public void initActivityBaseView() {
        hideActionBar();
        setStatusBarTransparent();

        // The tracked source is "upgrade" when the "from" extra equals
        // "UpgradeToFamilyGuideActivity", otherwise "register" if the current user isRegisterNow,
        // otherwise "new_baby".
        EventTracker.trackEventWithSource(null, "login_connect_wechat", "from", "UpgradeToFamilyGuideActivity".equals(getIntent().getStringExtra("from")) ? "upgrade" : (UserSession.getCurrentUser().isRegisterNow() ? "register" : "new_baby"));
    }

    @Override
    public void loadDataOnCreate() {
        // Takes the stored model first so that one is held before fetchMarks answers; the fetched
        // model replaces it on success.
        authenticationsModel = AuthenticationsModel.getAuthenticationsModel();

        MarkApi.fetchMarks(new ServerCallback<NotificationSettingModel>() {
            @Override
            public void onSuccess(int responseCode, final NotificationSettingModel model) {
                authenticationsModel = new AuthenticationsModel(model.authentications);

                // The save runs on BackgroundExecutor instead of the callback's thread, and it
                // persists whatever the field holds when it runs.
                BackgroundExecutor.getInstance().execute(this::saveModel);
            }

            private void saveModel() {
                authenticationsModel.saveAuthenticationsModel();
            }

            @Override
            public void onError(int errorCode, final ServerError error) {
                // On failure the stored model from the previous step stays in use.
                hideProgressDialog();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen.
    }

    /**
     * Exchanges the WeChat auth code for a token. The uncancellable dialog is dismissed when no auth
     * model is held, in onError below, or in the uploadWechatUserInfo callbacks.
     */
    @Override
    public void onWechatCodeReceived(String code) {
        showWaitingUncancelDialog();
        UserApi.getWechatToken(code, new ServerCallback<AuthSNSPlatformModel>() {
            @Override
            public void onSuccess(int responseCode, final AuthSNSPlatformModel model) {
                // Without a model there is nothing to merge the token into, so the attempt ends
                // with a failure toast.
                if(authenticationsModel != null) {
                    // The token is merged and persisted before the profile upload, so it stays
                    // saved even if that upload fails.
                    authenticationsModel.updateAuthenticationModel(model);
                    authenticationsModel.saveAuthenticationsModel();

                    uploadWechatUserInfo(model);
                } else {
                    ToastUtils.showToastRes(R.string.expt_auth_failed);
                    hideProgressDialog();
                }
            }

            @Override
            public void onError(int errorCode, final ServerError error) {
                // A non-empty server message is shown as it is; otherwise the generic auth-failure
                // text is shown.
                if(error != null && !TextUtils.isEmpty(error.error)) {
                    ToastUtils.showToastText(error.error);
                } else {
                    ToastUtils.showToastRes(R.string.expt_auth_failed);
                }

                hideProgressDialog();
            }
        });

    }

    /**
     * If LoginLogicHelper.processLoginLogicInPigVersion returns true, this screen finishes.
     * Otherwise the home activity is opened with the application instance as context, and this
     * activity is not finished here.
     */
    public final void navigateAfterLogin(boolean isWeChatLogin) {
        LoginLogicHelper loginLogicHelper = new LoginLogicHelper();
        if (loginLogicHelper.processLoginLogicInPigVersion(this, true)) {
            finish();
        } else {
            Global.openHomeActivity(SolteFenApplication.getInstance());
        }
    }

    /**
     * Copies the WeChat picture and name into the profile. On success the session user is
     * replaced before navigating. On failure the dialog closes and the user stays here.
     */
    public final void uploadWechatUserInfo(AuthSNSPlatformModel model) {
        // Records the picture value under the "A_update_user_info" event before the update is
        // sent.
        EventTracker.trackFailureReasons("A_update_user_info", "TAG1", model.picture);
        // The profile takes the WeChat picture and name; it has no field for the gender.
        UserApi.updateUserInfo(String.valueOf(UserSession.getUserId()), model.picture, model.name, null, new ServerCallback<User>() {
            @Override
            public void onSuccess(int responseCode, final User user) {
                UserSession.setCurrentUser(user, "updateUserInfoFromWechat:156");
                hideProgressDialog();

                // Navigation comes after setCurrentUser, so the session already holds the returned
                // user when navigateAfterLogin runs.
                navigateAfterLogin(true);
            }

            @Override
            public void onError(int errorCode, final ServerError error) {
                ToastUtils.debugToast("更新用戶信息失敗，请重试");
                hideProgressDialog();
            }
        });
    }

    /**
     * Both buttons report the raw "from" extra, unlike the mapped source tracked in
     * initActivityBaseView.
     */
    @OnClick({R.id.bt_next, R.id.btn_skip})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_next:
                // Starts the inherited WeChat login; the click is tracked after that call.
                doWechatLogin();
                EventTracker.trackEventWithSource(null, "login_connect_wechat_click", "from", getIntent().getStringExtra("from"));
                break;
            case R.id.btn_skip:
                EventTracker.trackEventWithSource(null, "login_connect_wechat_skip", "from", getIntent().getStringExtra("from"));
                // Passes false because no WeChat account was bound on this path.
                navigateAfterLogin(false);
                break;
        }
    }
}
