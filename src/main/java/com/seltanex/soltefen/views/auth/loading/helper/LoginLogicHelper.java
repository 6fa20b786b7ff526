/*
 * Decides where the app goes after a login or registration result. getLoginProcessCallback records
 * the login method and returns a server callback. Its success path stores the auth result and runs
 * loginSuccess, which sets isRegister, toBindPhonePage and the pending registration token and
 * sends analytics. processLoginLogicInPigVersion then reads those flags to open the next screen,
 * or returns false to signal that the set-password view is due. The four public fields carry this
 * state between the steps, so routing depends on loginSuccess having run first.
 */
package com.seltanex.soltefen.views.auth.loading.helper;

import android.content.Context;
import android.text.TextUtils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.AppState;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.LogHelper;
import com.seltanex.soltefen.base.activity.ActivityBaseHelper;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.helper.ConvertReporter;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.repository.server.factory.ServerApi;
import com.seltanex.soltefen.repository.server.model.AuthUserModel;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.auth.loading.LoadingActivity;
import com.seltanex.soltefen.views.familytree.create.views.AddBabyForRegisterActivity;
import com.seltanex.soltefen.views.familytree.recommend.FamilyRecommendActivity;
import com.seltanex.soltefen.views.familytree.upgrade.UpgradeToFamilyGuideActivity;
import com.seltanex.soltefen.views.invite.beans.InvitationForFamiHouse;
import com.seltanex.soltefen.views.notification.NotificationCenter;
import com.soltefen.th_base.thread.ThreadHelper;

import analytics.EventTracker;
import analytics.GdtAnalytics;

import invite.InviteCountManager;

import app.network.ServerCallback;

import notify.PushManager;

import ui.familytree.RecommendEntry;

import app.babies.UserSession;

import prefs.PreferenceStore;

import app.support.EventLogger;

import app.dialog.ToastUtils;

import upload.UploadTokenManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LoginLogicHelper {

    /**
     * Set by getLoginProcessCallback and compared with "phone", "facebook" and "one_step". It may
     * be null; the analytics calls turn null into an empty string.
     */
    public String loginType;
    /**
     * True only when a registration still needs phone binding; the routing call then returns
     * without navigating.
     */
    public boolean toBindPhonePage;
    public boolean isRegister;
    public AuthUserModel authUserModel;

    /**
     * True for a returning phone or Facebook user who has no password and whose account is more
     * than three days old. 3*24*60*60*1000 is 259,200,000 ms, which still fits in an int. An
     * account made 80 hours ago (288,000,000 ms) qualifies; one made 70 hours ago does not. The
     * null check on created_at comes before getTime, so a missing date gives false.
     */
    public boolean ifShowSetPasswordView(){
        return !isRegister && ("phone".equals(loginType) || "facebook".equals(loginType)) && UserSession.isLoggedIn()
                && !UserSession.getCurrentUser().havePassword()
                && UserSession.getCurrentUser().created_at!=null
                && (System.currentTimeMillis()-UserSession.getCurrentUser().created_at.getTime() > 3*24*60*60*1000);
    }

    public static void locationPermissionGuideFinishLogic(Context context) {
        if (UserSession.getCurrentUser() != null && UserSession.getCurrentUser().isRegisterNow()) {//新注册用户才展示邀请码推荐页面
            InvitationForFamiHouse inviteBean = InviteCountManager.getInstance().getInvitation();
            List<RecommendEntry> data = new ArrayList<>();
            if (inviteBean != null && inviteBean.family_invitations != null) {
                for (InvitationForFamiHouse.Invitation familyInvitationsBean : inviteBean.family_invitations) {
                    data.add(new RecommendEntry(familyInvitationsBean));
                }
            }
            // With at least one family invitation, the recommendation page opens instead of the
            // main screen.
            if (data.size() > 0) {
                FamilyRecommendActivity.FamilyRecommendArgs familyRecommendArgs = new FamilyRecommendActivity.FamilyRecommendArgs("register_code_to_ai");
                familyRecommendArgs.babies = data;
                FamilyRecommendActivity.start(context, familyRecommendArgs);
            } else {
                // A non-empty last URL means a link is waiting, so pending links are processed
                // after the main screen opens.
                if (!TextUtils.isEmpty(AppState.lastUrl)) {
                    Global.openPig2019Main(context);
                    ActivityBaseHelper.processPendingLinks(context);
                    EventTracker.trackFailureEvent("login_registered_clipboard_enter", null);
                } else {
                    Global.openPig2019Main(context);
                }
            }
        } else {
            // The stored time defaults to -1, so a missing value is reported as the string "-1".
            String lastTime = ""+ PreferenceStore.getInstance().getLong("TH_MONITOR_AUTO_REPORT_TIME", -1);
            EventTracker.trackFailureReasons("A_registered_direct_enter", lastTime, PushManager.getToken());
            Global.openPig2019Main(context);
            UploadTokenManager.prefetchToken();
        }
        // Closes the calling screen after any branch, but only when it is an
        // AppCompatBaseActivity; other contexts stay open.
        if (context instanceof AppCompatBaseActivity)
            ((AppCompatBaseActivity) context).finish();
    }

    private void sendRegisterNotification() {
        // Runs off the UI thread. It uses the cached copywriting map when that map already has the
        // message content; otherwise it asks the server to load the map and sends only if the
        // loaded map has that key.
        ThreadHelper.runOnBG(()->{
            HashMap<String, String> map = ServerApi.getCopywritings();
            if (map != null && map.containsKey("baby_first_message.content")) {
                send(map);
            } else {
                ServerApi.loadCopywritings(true, (success) -> {
                    if (success != null && success.containsKey("baby_first_message.content")) {
                        send(success);
                    }
                });
            }
        });
    }

    private void send(HashMap<String, String> map) {
        int w = 0;
        int h = 0;
            // Missing sizes default to 0. A non-numeric width aborts the block before the height
            // is parsed, so both stay 0; a bad height keeps the parsed width.
            try {
                w = Integer.parseInt(map.getOrDefault("baby_first_message.image.width", "0"));
                h = Integer.parseInt(map.getOrDefault("baby_first_message.image.height", "0"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            NotificationCenter.getInstance().addSystemNotification(
                    map.getOrDefault("baby_first_message.content", ""),
                    map.getOrDefault("baby_first_message.image.url", ""),
                    w,
                    h
            );

    }

    public ServerCallback getLoginProcessCallback(BaseActivityV2 activity, final String loginMethod, final EventLogger eventLogger) {
        loginType = loginMethod;
        // loginType is set when the callback is built, not when it fires, so later steps see the
        // method of the most recently built callback.
        return new ServerCallback() {
            @Override
            public void onSuccess(int code, Object response) {
                handleSuccess(code, (AuthUserModel) response);
            }

            public void handleSuccess(int code, AuthUserModel result) {
                // A null result is passed on as error code 999, and 999 never matches the 404
                // exception, so the error path shows the generic toast and logs the failure.
                if (result == null) {
                    activity.hideProgressDialog();
                    onError(999, null);
                    EventTracker.trackFailureEvent("A_Login_Logic_Fail", "AuthUserModel null");
                    return;
                }

                authUserModel = result;
                // When loginSuccess returns false, it has already hidden the dialog and logged the
                // bind-phone event, so nothing more is done here.
                boolean success = loginSuccess(activity, eventLogger);
                if (success) {
                    activity.hideProgressDialog();
                    if (eventLogger != null)
                        eventLogger.logEvent(LoginLogicHelper.this);
                }
            }

            @Override
            public void onError(int errorCode, ServerError error) {
                activity.hideProgressDialog();
                // The generic failure toast is skipped only for a 404 on the loading screen during
                // a one_step login, or when the server sent a non-empty error message.
                if (errorCode != 404 || !(activity instanceof LoadingActivity) || !"one_step".equals(loginMethod)) {
                    if (error == null || TextUtils.isEmpty(error.error))
                        ToastUtils.showToastRes(R.string.alert_http_failed);
                }
                if (eventLogger != null) {
                    eventLogger.logDefault(errorCode, error);
                }
                if (error != null) {
                    LogHelper.log("登录错误", loginMethod + " 登陆错误:[" + errorCode + "]" + activity.getClass().getSimpleName() + " =:" + error.error);
                }

                EventTracker.trackFailureEvent("A_Login_Logic_Fail", loginMethod + " 登陆错误:[" + errorCode + "]" + activity.getClass().getSimpleName() + " =:" + (error != null ? error.error : null));
            }
        };
    }

    public boolean loginSuccess(BaseActivityV2 activity, EventLogger eventLogger) {
        if(Global.isUpgradedFamily()) {
            InviteCountManager.getInstance().saveInviteCount(authUserModel.invite_count);
            InviteCountManager.getInstance().fetchInvitation();
        }
        // Cleared first so that a previous registration token never survives a plain login.
        AppState.pendingKey = null;
        if (authUserModel.auth_registration_info != null) {
            isRegister = true;
            AppState.pendingKey = authUserModel.auth_registration_info.auth_registration_token;
            // A registration by any method other than phone or one_step is sent to phone binding
            // when a logger is present. Returning false ends the success path, and no registration
            // analytics are sent at this point.
            if (eventLogger != null && !"phone".equals(loginType) && !"one_step".equals(loginType)) {
                toBindPhonePage = true;
                eventLogger.logEvent(this);
                activity.hideProgressDialog();
                return false;
            } else {
                EventTracker.trackLogin(true, loginType);
                ConvertReporter.reportRegister(loginType == null?"":loginType);
                GdtAnalytics.logRegister(loginType==null?"":loginType);
            }
        } else {
            // Without registration info, registration status comes from the user object; a null
            // user counts as a plain login.
            isRegister = authUserModel.user != null && authUserModel.user.isRegisterNow();
            EventTracker.trackLogin(isRegister, loginType);
            if (isRegister) {
                if ("phone".equals(loginType)) {
                    EventTracker.trackFailureEvent("A_register_with_phone", "L1");
                }
                ConvertReporter.reportRegister(loginType == null?"":loginType);
                GdtAnalytics.logRegister(loginType==null?"":loginType);
            }
        }
        return true;
    }

    public boolean processLoginLogicInPigVersion(final Context context) {
        return processLoginLogicInPigVersion(context, false);
    }

    public boolean processLoginLogicInPigVersion(final Context context, boolean ignoreGuide) {
        // Returns true when it has started navigation or has left it to the bind-phone flow, and
        // false when the caller should show the set-password view.
        if (isRegister) {
            sendRegisterNotification();
            // The registration notice is queued even when the bind-phone flow takes over.
            if (toBindPhonePage) {
                return true;
            }
        } else {
            //检查是否需要跳转到升级功能引导页
            if (!ignoreGuide && Global.isNotUpgradedFamily()) {
                // Returning users of a family that is not yet upgraded get the upgrade guide
                // unless ignoreGuide is set. This skips the add-baby and set-password checks.
                UpgradeToFamilyGuideActivity.start(context);
                return true;
            } else {
                ThreadHelper.runOnBG(() -> ServerApi.syncMarks());
            }
        }

        User me = UserSession.getCurrentUser();
        // The add-baby step is chosen only when no link is pending. Next comes the set-password
        // check; otherwise the shared finish logic opens the next screen and closes this one.
        if (TextUtils.isEmpty(AppState.lastUrl) && me != null && me.needAddBaby()) {
            EventTracker.trackFailureEvent("A_improve_user_next", "add_baby");
            AddBabyForRegisterActivity.start(context, true);
            return true;
        } else if (ifShowSetPasswordView()) {
            return false;
        } else {
            locationPermissionGuideFinishLogic(context);
            return true;
        }
    }
}
