/*
 * Offers a Facebook account link as one step of sign-in: the screen either skips ahead or starts
 * loginFacebook, and onLoginResult receives the resulting token or error. On load it reads the
 * stored authentications model and then replaces it with the one carried in the marks response,
 * saving that copy on a background executor. A usable token is sent to the server with the
 * platform name and its expiry in seconds. bindCallback merges the reply into the model, saves it
 * and calls navigateNext, the same method the skip button uses.
 */
package com.seltanex.soltefen.views.my_info.account_security.bind;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.facebook.AccessToken;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.base.activity.sns.SNSBaseActivity;
import com.seltanex.soltefen.models.AuthenticationsModel;
import com.seltanex.soltefen.repository.server.factory.MarkApi;
import com.seltanex.soltefen.repository.server.factory.UserApi;
import com.seltanex.soltefen.server.model.AuthSNSPlatformModel;
import com.seltanex.soltefen.repository.server.model.NotificationSettingModel;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.auth.loading.LoadingActivity;
import com.seltanex.soltefen.views.auth.loading.helper.LoginLogicHelper;

import app.network.ServerCallback;

import app.dialog.ToastUtils;

import analytics.EventTracker;

import executor.BackgroundExecutor;

public class BindFacebookActivity extends SNSBaseActivity {
    /**
     * Null until loadDataOnCreate runs; if it is still null when the bind reply arrives,
     * bindCallback saves nothing and only shows the login error.
     */
    private AuthenticationsModel authenticationsModel;

    /**
     * Starts the screen with an explicit intent that carries no extras.
     */
    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, BindFacebookActivity.class);
        context.startActivity(intent);
    }
    @Override
    public int onCreateBase() {
        return R.layout.activity_second_login;
    }

    /**
     * Back is swallowed, so the only ways off this screen are the skip and bind buttons.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onLoginResult(AccessToken accessToken, Exception error) {
        showDataLoadProgressDialog();
        if(accessToken != null && !accessToken.isExpired()) {
            // Only a present, unexpired token reaches the server, under a non-cancelable dialog so
            // the user cannot leave mid-request; both branches end in hideProgressDialog.
            showWaitingUncancelDialog();
            // Expiry is sent in whole seconds by truncating division: an expiry 90,500 ms after
            // the epoch is sent as 90.
            UserApi.updateBabyIdentity(accessToken.getToken(), "facebook", accessToken.getExpires().getTime()/1000L, bindCallback);
        } else {
            hideProgressDialog();
            // A null or expired token with no error closes the dialog silently, without a toast.
            if (error != null)
                ToastUtils.showToastRes(R.string.login_error);
        }
    }

    @OnClick(value = {R.id.tvNextRegisterBind, R.id.tvBindFacebook})
    public void bindClick(View returnView) {
        // Both buttons share this handler; the view id picks the branch, and any other id does
        // nothing.
        switch (returnView.getId()) {
            case R.id.tvNextRegisterBind:
                EventTracker.trackFailureEvent("login_connect_facebook_skip", null);
                navigateNext();
                break;
            case R.id.tvBindFacebook:
                EventTracker.trackFailureEvent("login_connect_facebook_click", null);
                loginFacebook();
                break;
        }
    }

    private void navigateNext() {
        // With an upgraded family the helper decides whether to open its own setting screen: if it
        // does, this screen finishes, otherwise home is opened from the application context.
        // Without one, LoadingActivity picks the next screen and this one finishes.
        if (Global.isUpgradedFamily()) {
            LoginLogicHelper loginLogicHelper = new LoginLogicHelper();
            boolean isNavigatePigSetting = loginLogicHelper.processLoginLogicInPigVersion(this, true);
            if (!isNavigatePigSetting) {
                Global.openHomeActivity(SolteFenApplication.getInstance());
            } else {
                finish();
            }
        } else {
            LoadingActivity.routeToNextScreen(this);
            finish();
        }

    }

    /**
     * On success the server's platform data is merged into the loaded model and persisted before
     * navigating away; the dialog is hidden on every path.
     */
    ServerCallback bindCallback = new ServerCallback<AuthSNSPlatformModel>() {
        @Override
        public void onSuccess(int action, AuthSNSPlatformModel returnObj) {
            if (authenticationsModel != null) {
                authenticationsModel.updateAuthenticationModel(returnObj);
                authenticationsModel.saveAuthenticationsModel();
                hideProgressDialog();
                navigateNext();
            } else {
                ToastUtils.showToastRes(R.string.login_error);
                hideProgressDialog();
            }
        }

        @Override
        public void onError(int action, ServerError error) {
            // Prefers the server's message text; a null error or a blank message falls back to the
            // generic login error.
            if (error != null && !TextUtils.isEmpty(error.error))
                ToastUtils.showToastText(error.error);
            else
                ToastUtils.showToastRes(R.string.login_error);
            hideProgressDialog();
        }
    };

    @Override
    public void initActivityBaseView() {
        hideActionBar();
    }

    @Override
    public void getIntentDataInActivityBase(Bundle b) {

    }

    @Override
    public void loadDataOnCreate() {
        // The locally stored model is used until the marks request returns, and it stays in use if
        // that request fails.
        authenticationsModel = AuthenticationsModel.getAuthenticationsModel();
        MarkApi.fetchMarks(new ServerCallback<NotificationSettingModel>() {
            @Override
            public void onSuccess(int action, NotificationSettingModel notificationSettingModel) {
                // The server's authentications replace the stored model completely; the field
                // changes at once for bindCallback, while saving runs off the main thread.
                authenticationsModel = new AuthenticationsModel(notificationSettingModel.authentications);
                BackgroundExecutor.getInstance().execute(() -> persistAuthentications());
            }

            private void persistAuthentications() {
                authenticationsModel.saveAuthenticationsModel();
            }

            @Override
            public void onError(int action, ServerError error) {
                // A failed fetch only hides any progress dialog and keeps the stored model, with
                // no message.
                hideProgressDialog();
            }
        });
        // Records that this screen was shown, independent of whether the fetch succeeds.
        EventTracker.trackFailureEvent("login_connect_facebook", null);
    }

}
