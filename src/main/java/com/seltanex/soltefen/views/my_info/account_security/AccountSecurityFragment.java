/*
 * Account security screen that shows the user's phone, email, password state and linked
 * third-party logins, with bind and unbind actions for each. The linked-login state lives in
 * authenticationsModel. loadDataOnCreate first loads the stored copy on an IO thread and calls
 * MarkApi.fetchMarks; on success, authCallback replaces the model with the server's data, saves it
 * in the background and redraws the rows. Bind results arrive through onFacebookToken,
 * bindQqAccount and bindWechatAccount, each sending the credential to the server with
 * snsAuthCallback as the result handler. Unbinds change memory first, then call the server and
 * reconcile the two. RefreshHandler redraws the rows on message 1 and is set to null in onDestroy
 * so that late tasks skip the redraw.
 */
package com.seltanex.soltefen.views.my_info.account_security;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.base.activity.sns.SNSBaseActivity;
import com.seltanex.soltefen.base.fragment.FragmentBase;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.SocialShareHelper;
import com.seltanex.soltefen.models.AuthenticationsModel;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.repository.server.factory.MarkApi;
import com.seltanex.soltefen.repository.server.factory.UserApi;
import com.seltanex.soltefen.repository.server.factory.ApiClients;
import com.seltanex.soltefen.repository.server.factory.UserServerFactory;
import com.seltanex.soltefen.server.model.AuthSNSPlatformModel;
import com.seltanex.soltefen.repository.server.model.NotificationSettingModel;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.my_info.account_security.bind.BindAccountActivity;
import com.seltanex.soltefen.views.my_info.account_security.password.ChangePasswordActivity;
import com.raldevio.shop.R;
import com.soltefen.th_base.thread.ThreadHelper;

import app.network.ServerCallback;
import app.network.ServerCallback2;

import app.dialog.ToastUtils;

import app.babies.UserSession;

import executor.BackgroundExecutor;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class AccountSecurityFragment extends FragmentBase implements View.OnClickListener{
    /**
     * These views are bound in initViews. The phone and email views are refreshed on each resume;
     * the platform rows are refreshed in updateSnsRows.
     */
    public LinearLayout securityLayout;
    public TextView emailText, emailBindButton, phoneText, phoneBindButton;
    public TextView passwordStatusText;
    public TextView facebookAccountText, wechatAccountText, qqAccountText, facebookBindButton, wechatBindButton, qqBindButton;
    /**
     * Null until the IO load in loadDataOnCreate or a server callback sets it. updateSnsRows and
     * the wechat and facebook click paths check for null first.
     */
    public AuthenticationsModel authenticationsModel;
    public final int bindSource = 1;
    public RefreshHandler refreshHandler;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_account_security;
    }

    @Override
    public void initViews() {
        // security_layout, the row layouts and the bind buttons all send taps to onClick; the
        // account text views are display-only.
        securityLayout = findLinearLayout(R.id.security_layout, this);
        passwordStatusText = findTextView(R.id.password_status_text);
        facebookAccountText = findTextView(R.id.facebook_account_text);
        wechatAccountText = findTextView(R.id.wechat_account_text);
        qqAccountText = findTextView(R.id.qq_account_text);
        phoneText = findTextView(R.id.phone_text);
        emailText = findTextView(R.id.email_text);

        facebookBindButton = findTextViewWithClick(R.id.facebook_bind_button, this);
        wechatBindButton = findTextViewWithClick(R.id.wechat_bind_button, this);
        qqBindButton = findTextViewWithClick(R.id.qq_bind_button, this);
        phoneBindButton = findTextViewWithClick(R.id.phone_bind_button, this);
        emailBindButton = findTextViewWithClick(R.id.email_bind_button, this);
        // Uses the locally cached user; loadPasswordStatus later updates the label from the
        // server.
        updatePasswordStatus();

        // In the overseas region only the "facebook" row is made visible. Otherwise the phone row
        // is shown, plus the "wechat" and "qq_connect" rows unless DensityUtils.isSystemDisplayRom
        // returns true.
        if (Global.isOverseasRegion()) {
            findLinearLayout(R.id.row_facebook_login, this).setVisibility(View.VISIBLE);
        } else {
            findLinearLayout(R.id.row_phone_login, this).setVisibility(View.VISIBLE);
            if (!DensityUtils.isSystemDisplayRom()) {
                findLinearLayout(R.id.row_wechat_login, this).setVisibility(View.VISIBLE);
                findLinearLayout(R.id.row_qq_login, this).setVisibility(View.VISIBLE);
            }
        }
        // Called only to attach this fragment as click listener to the email row; its visibility
        // is not changed here.
        findLinearLayout(R.id.row_link_mail, this);
    }

    //判断是否绑定了手机号且还有其他登录方式（即最少有两种登录方式）
    public final boolean hasOtherLoginMethod() {
        // With no phone the result is false. With a phone and an email it is true. Otherwise it
        // depends on a linked "qq_connect", "facebook" or "wechat" account, and a model that has
        // not loaded yet counts as none. Example: phone set, email empty, only "wechat" linked
        // gives true.
        if (TextUtils.isEmpty(UserSession.getCurrentUser().phone)) {
            return false;
        }
        if (!TextUtils.isEmpty(UserSession.getCurrentUser().email)) {
            return true;
        }
        return ((authenticationsModel != null && authenticationsModel.haveAccountByPlat("qq_connect"))
                || (authenticationsModel != null && authenticationsModel.haveAccountByPlat("facebook"))
                || (authenticationsModel != null && authenticationsModel.haveAccountByPlat("wechat")));
    }

    /**
     * Called from initViews and onResume. With no current user it returns early and leaves the row
     * as it was.
     */
    public final void updatePasswordStatus() {
        if (UserSession.getCurrentUser() == null) {
            return;
        }
        //未设置登录密码，也没有绑定手机号和邮箱则隐藏 密码修改 Item
        boolean noPhoneAndMail = !UserSession.getCurrentUser().havePassword()
                && TextUtils.isEmpty(UserSession.getCurrentUser().phone) && TextUtils.isEmpty(UserSession.getCurrentUser().email);
        securityLayout.setVisibility(noPhoneAndMail ? View.GONE : View.VISIBLE);
        // The label is change_password when a password exists, otherwise setting_password.
        passwordStatusText.setText(ResourceUtils.getString(
                UserSession.getCurrentUser().havePassword() ? R.string.change_password : R.string.setting_password));
    }

    @Override
    public void loadDataOnCreate() {
        // Created on the calling thread, so its messages are handled on that thread's looper. It
        // exists before the IO task starts, so the task can post to it.
        refreshHandler = new RefreshHandler();
        ThreadHelper.runOnIO(new Runnable() {
            @Override
            public void run() {
                // The stored model is loaded first so the rows can be drawn without waiting for
                // the server; authCallback replaces this object when the request succeeds.
                authenticationsModel = AuthenticationsModel.getAuthenticationsModel();
                MarkApi.fetchMarks(authCallback);
                // refreshHandler is nulled in onDestroy, so posting is skipped once the fragment
                // is destroyed. It is read once, as onDestroy may clear it meanwhile.
                Handler h = refreshHandler;
                if (h != null) h.sendEmptyMessage(1);
            }
        });
        // The password label is refreshed from the server separately from the account load.
        loadPasswordStatus();
    }

    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {

    }

    /**
     * Logs out the local "qq_connect" SDK session when the model no longer has that account, and
     * ignores any exception from the logout. The result of the "facebook" check is not read.
     */
    public final void initLoginSdk(AuthenticationsModel authenticationsModel) {
        authenticationsModel.haveAccountByPlat("facebook");
        if (!authenticationsModel.haveAccountByPlat("qq_connect")) {
            try {
                SocialShareHelper.tencentApi.logout(SolteFenApplication.getInstance());
            } catch (Exception e) {
            }
        }

    }

    /**
     * On success, the server's authentications become the new model. The model is saved on a
     * background executor, checked for a stale "qq_connect" session, and the rows are redrawn. On
     * error, progress is hidden and the current model is kept.
     */
    public final ServerCallback authCallback = new ServerCallback<NotificationSettingModel>(){
        @Override
        public void onSuccess(int responseCode, NotificationSettingModel responseObject) {
            authenticationsModel = new AuthenticationsModel(responseObject.authentications);
            BackgroundExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    authenticationsModel.saveAuthenticationsModel();
                }
            });
            initLoginSdk(authenticationsModel);
            updateSnsRows();
            hideProgress();
        }

        @Override
        public void onError(int errorCode, ServerError error) {
            hideProgress();
        }
    };
    /**
     * Shared by all three bind flows. On success, the returned platform entry is merged into the
     * model, the rows are redrawn and the model is saved on the current thread. On error, only the
     * stale-session check runs on the model.
     */
    public ServerCallback snsAuthCallback = new ServerCallback<AuthSNSPlatformModel>(){

        @Override
        public void onSuccess(int responseCode, AuthSNSPlatformModel responseObject) {
            // Merges into the current model. The QQ row starts a bind even before the stored model
            // has loaded, so it is loaded here then.
            if (authenticationsModel == null) authenticationsModel = AuthenticationsModel.getAuthenticationsModel();
            authenticationsModel.updateAuthenticationModel(responseObject);
            updateSnsRows();
            authenticationsModel.saveAuthenticationsModel();
            hideProgress();
        }

        @Override
        public void onError(int errorCode, ServerError error) {
            // Same lazy load as in onSuccess, because initLoginSdk dereferences the model.
            if (authenticationsModel == null) authenticationsModel = AuthenticationsModel.getAuthenticationsModel();
            initLoginSdk(authenticationsModel);
            hideProgress();
        }
    };

    /**
     * Optimistic unbind: the platform is removed from the in-memory model and the row is redrawn
     * before the server call. Precondition: authenticationsModel is non-null, which every onClick
     * path that leads here checks.
     */
    public void unbindSnsAccount(final String plat) {
        // The auth id is read before the in-memory removal below.
        long authId = authenticationsModel.getAuthIdByPlat(plat);
        authenticationsModel.removeSNSAccountByPlatMemory(plat);
        updateSnsRows();

        ThreadHelper.runOnIO(new Runnable() {
            @Override
            public void run() {
                Response response = UserServerFactory.removeSNSAccountAuth(authId);
                // A fresh copy is loaded from storage and updated here, apart from the in-memory
                // model.
                AuthenticationsModel newModel = AuthenticationsModel.getAuthenticationsModel();
                // Only HTTP 204 counts as removed; a null response or any other code, such as 200
                // or 404, counts as a failure.
                boolean removed = response != null && response.code() == 204;
                if (removed) {
                    newModel.removeSNSAccountByPlatMemory(plat);
                    newModel.saveAuthenticationsModel();
                }
                // The in-memory model is only changed on the main thread.
                ThreadHelper.runOnUI(new Runnable() {
                    @Override
                    public void run() {
                        // On success, memory is made to match by removing the entry again if
                        // present, and the SDK session check runs again. On failure, if memory has
                        // lost the account but storage still has it, that entry is restored so the
                        // row shows it as bound again.
                        if (removed) {
                            if (authenticationsModel.haveAccountByPlat(plat)) {
                                authenticationsModel.removeSNSAccountByPlatMemory(plat);
                            }
                            initLoginSdk(authenticationsModel);
                        } else {
                            if (!authenticationsModel.haveAccountByPlat(plat)
                                    && newModel.haveAccountByPlat(plat)) {
                                authenticationsModel.updateAuthenticationModel(
                                        newModel.getAuthSNSPlatformModelByPlat(plat));
                            }
                        }
                        // refreshHandler is null once onDestroy has run, which skips the redraw.
                        if (refreshHandler != null) refreshHandler.sendEmptyMessage(1);
                    }
                });
            }
        });
    }

    /**
     * Does nothing for a null or expired token, and the exception argument is never read.
     * Otherwise it shows a wait dialog the user cannot cancel and sends the expiry in Unix
     * seconds; an expiry of 1,234,567 ms is sent as "1234".
     */
    public void onFacebookToken(AccessToken currentToken, Exception exception) {
        if (currentToken != null && !currentToken.isExpired()) {
            progressHost.showWaitingUncancelDialog();
            ApiClients.getShopApi().connectSNSAccountAuth("facebook", String.valueOf(currentToken.getExpires().getTime() / 1000), currentToken.getToken()).enqueue(new ServerCallback2(snsAuthCallback));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.security_layout:
                startActivity(new Intent(getActivity(), ChangePasswordActivity.class));
                break;
            case R.id.phone_bind_button:
            case R.id.row_phone_login:
                // unbindShow is true only when hasOtherLoginMethod finds another login method
                // besides the phone.
                boolean isUnbindShow = hasOtherLoginMethod();
                Intent it = new Intent(requireContext(), BindAccountActivity.class);
                it.putExtra("bind", 0);
                it.putExtra("fromRegister", "Setting");
                it.putExtra("unbindShow", isUnbindShow);
                startActivity(it);
                break;
            case R.id.row_wechat_login:
            case R.id.wechat_bind_button:
                // wechat and facebook taps are ignored until the model has loaded. The qq_connect
                // path below binds even with no model, which is why snsAuthCallback loads one
                // lazily.
                if(authenticationsModel == null) {
                    return;
                }
                // Binding casts progressHost to SNSBaseActivity, so the host must be one or the
                // cast throws.
                if (authenticationsModel.haveAccountByPlat("wechat")) {
                    unbindSnsAccount("wechat");
                } else {
                    ((SNSBaseActivity) progressHost).doWechatLogin();
                }
                break;
            case R.id.row_qq_login:
            case R.id.qq_bind_button:
                if (authenticationsModel != null && authenticationsModel.haveAccountByPlat("qq_connect")) {
                    unbindSnsAccount("qq_connect");
                } else {
                    ((SNSBaseActivity) progressHost).doQqLogin();
                }
                break;
            case R.id.facebook_bind_button:
            case R.id.row_facebook_login:
                if(authenticationsModel == null) {
                    return;
                }
                if (authenticationsModel.haveAccountByPlat("facebook")) {
                    // A linked facebook account can be unlinked only when an email exists;
                    // otherwise a toast is shown and nothing changes.
                    if (TextUtils.isEmpty(UserSession.getCurrentUser().email)) {
                        ToastUtils.showToastRes(R.string.un_bind_facebook_valid);
                    } else {
                        unbindSnsAccount("facebook");
                    }
                } else {
                    ((SNSBaseActivity) progressHost).loginFacebook();
                }
                break;
            case R.id.row_link_mail:
            case R.id.email_bind_button:
                BindAccountActivity.launchEmailActivity(requireContext(), true, false, "Setting");
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        refreshHandler = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Phone, email and password can change in the bind and password screens started from here,
        // so they are redrawn on every resume.
        updatePhoneEmailRows();
        updatePasswordStatus();
    }

    /**
     * Message 1 redraws the platform rows; other codes do nothing.
     */
    public class RefreshHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    AccountSecurityFragment.this.updateSnsRows();
                    break;
            }
        }
    }

    /**
     * Converts the relative expires_in seconds into an absolute expiry in Unix seconds: with
     * expires_in 7200 and a clock of 1,000,000 ms, 7200 + 1000 gives "8200". A missing or
     * non-numeric field throws JSONException, which is swallowed, so no request is sent and no
     * dialog is shown.
     */
    public void bindQqAccount(JSONObject jsonObject) {
        try {
            long expires = jsonObject.getLong("expires_in");
            ApiClients.getShopApi().connectSNSAccountAuth("qq_connect", String.valueOf(expires + System.currentTimeMillis() / 1000), jsonObject.getString("access_token")).enqueue(new ServerCallback2(snsAuthCallback));
            progressHost.showWaitingUncancelDialog();
        } catch (JSONException unused) {
        }
    }

    /**
     * The wait dialog is shown first; UserApi.getWechatToken exchanges the auth code and reports
     * to snsAuthCallback.
     */
    public void bindWechatAccount(String authCode) {
        progressHost.showWaitingUncancelDialog();
        UserApi.getWechatToken(authCode, snsAuthCallback);
    }

    /**
     * With a phone set, the bind button is hidden and the number is shown; without one, the button
     * is shown and the number hidden. Email follows the same rule.
     */
    public final void updatePhoneEmailRows() {
        if (!TextUtils.isEmpty(UserSession.getCurrentUser().phone)) {
            phoneBindButton.setText(R.string.btn_change);
            phoneBindButton.setVisibility(View.GONE);
            phoneText.setVisibility(View.VISIBLE);
            phoneText.setText(UserSession.getCurrentUser().phone);
        } else {
            phoneBindButton.setVisibility(View.VISIBLE);
            phoneText.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(UserSession.getCurrentUser().email)) {
            emailBindButton.setText(R.string.btn_change);
            emailBindButton.setVisibility(View.GONE);
            emailText.setVisibility(View.VISIBLE);
            emailText.setText(UserSession.getCurrentUser().email);
        } else {
            emailBindButton.setVisibility(View.VISIBLE);
            emailText.setVisibility(View.GONE);
        }
    }

    /**
     * Draws the three platform rows from the model; does nothing while the model is null.
     */
    public final void updateSnsRows() {
        if (authenticationsModel == null) {
            return;
        }
        updateSnsRow(facebookBindButton, facebookAccountText, authenticationsModel.haveAccountByPlat("facebook")
                , authenticationsModel.getAccountNameByPlat("facebook"), authenticationsModel.getAccountRegisterByPlat("facebook"));
        updateSnsRow(qqBindButton, qqAccountText, authenticationsModel.haveAccountByPlat("qq_connect")
                , authenticationsModel.getAccountNameByPlat("qq_connect"), authenticationsModel.getAccountRegisterByPlat("qq_connect"));
        updateSnsRow(wechatBindButton, wechatAccountText, authenticationsModel.haveAccountByPlat("wechat")
                , authenticationsModel.getAccountNameByPlat("wechat"), authenticationsModel.getAccountRegisterByPlat("wechat"));
    }

    /**
     * Server check of the password flag. It only changes the label, uses R.string.settingpassword
     * when no password is set, and ignores errors, leaving the locally derived label.
     */
    public final void loadPasswordStatus() {
        ApiClients.getShopApi().getUserInfo().enqueue(new ServerCallback2(new ServerCallback<User>() {
            public void onSuccess(int i, User user) {
                if (user.havePassword()) {
                    passwordStatusText.setText(R.string.change_password);
                } else {
                    passwordStatusText.setText(R.string.settingpassword);
                }
            }

            public void onError(int i, ServerError serverError) {
            }
        }));
    }

    /**
     * The button's tag stores the bound state. When bound, the label is changed, the account name
     * is shown, and the button is enabled only when enableChanged is true. When unbound, the label
     * is unbind, the button is enabled and the name is hidden. A null button skips everything, so
     * accountTextView is never touched in that case.
     */
    public void updateSnsRow(TextView btn, TextView accountTextView, boolean binded, String accountName, boolean enableChanged) {
        if (btn != null) {
            btn.setTag(binded);
            if (binded) {
                btn.setText(Html.fromHtml(Global.getStringResource(R.string.changed)));
                accountTextView.setVisibility(View.VISIBLE);
                accountTextView.setText(accountName);
                btn.setEnabled(enableChanged);
                return;
            }
            btn.setEnabled(true);
            btn.setText(Html.fromHtml(Global.getStringResource(R.string.unbind)));
            accountTextView.setVisibility(View.GONE);
            accountTextView.setText(accountName);
        }
    }
}
