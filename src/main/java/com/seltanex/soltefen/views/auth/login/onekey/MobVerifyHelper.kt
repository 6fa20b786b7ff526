/*
 * Wraps the MobCore one-key phone verification in a singleton whose fields carry state between
 * calls. preVerify starts the SDK and pre-fetches the number; showCustomUI opens the operator page
 * and, once it gets a token, logs in, registers or binds a phone through
 * UserServerFactory.loginWithOneKey. After a successful login it closes the pages and releases the
 * callback. A non-empty authRegistrationToken switches the flow from login to phone binding.
 * preVerify, showCustomUI, finishOAuthPage and setShowCustomUITimeout return early unless
 * isSupportVerify holds, and any caught SDK exception turns the remote switch off through
 * catchException.
 */
package com.seltanex.soltefen.views.auth.login.onekey

import android.app.Activity
import android.util.Log
import android.view.View
import com.seltanex.soltefen.R
import com.seltanex.soltefen.app.Global
import com.seltanex.soltefen.app.SolteFenApplication
import com.seltanex.soltefen.helper.DeviceUtils
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils
import com.seltanex.soltefen.network.THDataCallback
import app.network.ServerCallback
import app.login.onestep.SimNetworkUtils
import com.seltanex.soltefen.network.THNetworkHelper
import com.seltanex.soltefen.repository.server.factory.UserServerFactory
import com.seltanex.soltefen.repository.server.model.AuthUserModel
import com.seltanex.soltefen.repository.server.model.ServerError
import com.seltanex.soltefen.views.auth.login.onekey.event.RefreshOnStepePageEvent
import com.seltanex.soltefen.views.auth.loading.LoadingActivity
import com.seltanex.soltefen.views.auth.loading.helper.LoginLogicHelper
import com.seltanex.soltefen.widgets.THToast
import com.mob.MobSDK
import com.soltefen.secverify.MobAdapter
import com.soltefen.secverify.MobCore
import com.soltefen.secverify.MobGetTokenCallback
import com.soltefen.secverify.MobLoginAdapter
import com.soltefen.secverify.MobPageCallback
import com.soltefen.secverify.MobVerifyException
import com.soltefen.secverify.MobVerifyResult
import com.soltefen.thcommon.SoltefenKVProvider
import com.soltefen.th_base.thread.ThreadHelper
import java.lang.ref.WeakReference
import me.garvanor.foundation.helper.LogHelper
import org.greenrobot.eventbus.EventBus

object MobVerifyHelper {
    const val TAG = "MobVerifyHelper"
    const val ENABLE_KEY = "A_Mob_Verify_Enable"
    /**
     * Receives page results from showCustomUI; release sets it to null, so results that arrive
     * after a release reach no one.
     */
    var uiCallback: THDataCallback<Any>? = null
    /**
     * Kept so that preVerify applies the last value given to setShowCustomUITimeout.
     */
    var timeoutDuration = 5000
    /**
     * When non-empty, isBindPhone is true and the token goes to loginWithOneKey; preVerify and a
     * page cancel both clear it.
     */
    var authRegistrationToken: String? = null
    var loginType: String? = null
    /**
     * Read by subscribers of RefreshOnStepePageEvent; refreshLoginActivity sets it and posts that
     * event.
     */
    var isLoading = false

    fun preVerify(activity: Activity?) {
        if (!isSupportVerify()) {
            return
        }
        /******摩普 sdk初始化 start *******/
        // 初始化摩普组件
        MobSDK.init(SolteFenApplication.getInstance2())
        try {
            /******摩普 获取预取号 start *******/
            MobCore.prepare()
            // 置空上次的状态，用于再次获取
            authRegistrationToken = null
            // Always true, so the privacy policy grant is submitted as granted.
            val agree = true
            loginType = null
            // Closes any OAuth page left over from earlier; this also runs release, which drops
            // uiCallback before the new pre-fetch.
            finishOAuthPage()
            // 获取预取号前的自定义加载框设置
            if (activity != null) {
                // Held weakly and finished after a successful login; when activity is null, the
                // previous reference is kept.
                hostActivity = WeakReference(activity)
                // An empty View acts as the loading view, and it is hidden again below.
                val loadingView = View(activity)
                MobCore.setCustomizeLoadingView(loadingView)
                // 自定义运营商验证给页面增加动画
                MobCore.setUiSettings(R.anim.fade_in, R.anim.hold)
            }
            // 提交隐私条款协议的授权结果
            MobCore.submitPolicyGrantResult(agree)
            // 隐藏加载框
            MobCore.setLoadingViewHidden(true)
            // 设置预取号超时时间
            MobCore.setTimeOut(timeoutDuration)
            // 预取号
            THStatisticsUtils.recordEventOnlyToOurServer("one_step_pre_login", null)
            // Start time for the elapsed-seconds value in both results; integer division makes
            // 1999 ms count as "1".
            val preTime = System.currentTimeMillis()
            MobCore.preVerify(object : MobGetTokenCallback {
                override fun onMobC(data: MobVerifyResult?) {
                    LogHelper.e(TAG, "预取号成功")
                    THStatisticsUtils.recordEventOnlyToOurServer(
                        "one_step_pre_login_successed",
                        SimNetworkUtils.getSimCarrierType().toString(),
                        ((System.currentTimeMillis() - preTime) / 1000).toString()
                    )
                }

                override fun onMobF(exception: MobVerifyException) {
                    LogHelper.e(TAG, "预取号失败$exception")
                    val code = exception?.code ?: 0
                    THStatisticsUtils.recordEventOnlyToOurServer(
                        "one_step_pre_login_failed",
                        code.toString(),
                        ((System.currentTimeMillis() - preTime) / 1000).toString()
                    )
                }
            })
            /******摩普 获取预取号 end *******/
        } catch (ex: Exception) {
            catchException(ex)
        }
        /******摩普 sdk初始化 end *******/
    }

    /**
     * Both activity references are weak and are set to null by their finish functions; preVerify
     * sets the host one and showCustomUI sets the verify one.
     */
    var hostActivity: WeakReference<Activity>? = null
    private var verifyActivity: WeakReference<Activity>? = null
    var isFirst = false//是否首次进入该页面
    fun showCustomUI(activity: Activity, first: Boolean, callback: THDataCallback<Any>?) {
        if (!isSupportVerify()) {
            return
        }
        MobVerifyHelper.isFirst = first
        try {
            /******摩普 一键登录 start *******/
            MobCore.prepare()
            verifyActivity = WeakReference(activity)
            uiCallback = callback
            isLoading = false
            // 跳转自定义的页面，使用Activity配合
            // 自定义控件需要先设置adapter
            MobCore.autoFinishOAuthPage(false)
            // The adapter instance is set before the adapter class; on login failure that instance
            // is cast to THLoginAdapter to switch to mobile login.
            MobAdapter.instance = THLoginAdapter()
            MobCore.setAdapterClass(MobLoginAdapter::class.java)
            // 运营商验证页面展示
            LogHelper.e(TAG, "开始显示UI")
            MobCore.verify(object : MobPageCallback {
                override fun pageCallback(code: Int, desc: String) {
                    Log.e(TAG, "pageCallback: code=$code,desc=$desc")
                    // Page codes map to results: 6119140 gives success 200; 6119150 clears the
                    // bind token and login type and gives -20210902; any other code records an
                    // enter-failed event and gives -1.
                    if (code == 6119140) {
                        //页面成功出现
                        uiCallback?.dataLoadSuccess(200, null)
                    } else if (code == 6119150) {
                        //页面点击了取消
                        THStatisticsUtils.recordEventOnlyToOurServer("one_step_page_cancel", null)
                        authRegistrationToken = null
                        loginType = null
                        uiCallback?.dataLoadFail(-20210902, null)
                    } else {
                        // isBindPhone is read when the callback fires, so it reflects the token at
                        // that moment, not when showCustomUI was called.
                        if (isBindPhone) {
                            THStatisticsUtils.recordEventOnlyToOurServer(
                                "one_step_bind_page_enter_failed",
                                null
                            )
                        } else {
                            THStatisticsUtils.recordEventOnlyToOurServer(
                                if (first) "one_step_page_first_enter_failed" else "one_step_page_enter_failed",
                                null
                            )
                        }
                        uiCallback?.dataLoadFail(-1, null)
                    }
                }
            }, object : MobGetTokenCallback {
                override fun onMobC(data: MobVerifyResult?) {
                    Log.e(TAG, "onMobC: data=" + data)
                    // Null data only shows a toast; no login runs and uiCallback gets no result.
                    if (data == null) {
                        THToast.showLong("data = null")
                    }
                    if (data != null) {
                        // The SDK's token, opToken and operator go to the server together with
                        // authRegistrationToken, which decides between login or register and
                        // binding.
                        UserServerFactory.loginWithOneKey(
                            data.token,
                            data.opToken,
                            data.operator,
                            authRegistrationToken,
                            object : THDataCallback<AuthUserModel> {
                                override fun dataLoadSuccess(responseCode: Int, t: AuthUserModel?) {
                                    if (authRegistrationToken.isNullOrEmpty()) {
                                        // The server's isRegisterNow flag decides between the
                                        // register events and the login events; a null model
                                        // counts as a login.
                                        val regNow = t?.user?.isRegisterNow == true
                                        if (regNow) {
                                            THStatisticsUtils.recordEventOnlyToOurServer(
                                                "one_step_login_request",
                                                "register"
                                            )
                                            THStatisticsUtils.recordEventOnlyToOurServer(
                                                "one_step_login_register_done",
                                                "one_step"
                                            )
                                        } else {
                                            THStatisticsUtils.recordEventOnlyToOurServer(
                                                "one_step_login_request",
                                                "login"
                                            )
                                            THStatisticsUtils.recordEventOnlyToOurServer(
                                                "one_step_login_done",
                                                "one_step"
                                            )
                                        }
                                    } else {
                                        THStatisticsUtils.recordEventOnlyToOurServer(
                                            "one_step_bind_phone_successed",
                                            null
                                        )
                                    }
                                    // Order matters: the model is set before loginSuccess, and the
                                    // host activity gets processLoginLogicInPigVersion only if it
                                    // is still alive.
                                    val helper = LoginLogicHelper()
                                    helper.authUserModel = t
                                    isLoading = false
                                    helper.loginSuccess(null, null)
                                    LoadingActivity.refreshUserAuth()
                                    hostActivity?.get()?.let {
                                        helper.processLoginLogicInPigVersion(it)
                                    }
                                    // After 300 ms, closes the host, verify and OAuth pages and
                                    // clears the loading view; release then drops uiCallback.
                                    ThreadHelper.postOnUIDelayed({
                                        finishHostActivity()
                                        finishVerifyActivity()
                                        try {
                                            MobCore.finishOAuthPage()
                                            MobCore.setCustomizeLoadingView(null)
                                        } catch (ex: Exception) {
                                            catchException(ex)
                                        }
                                        release()
                                    }, 300)
                                }

                                // A failed request leaves the OAuth page open, posts a refresh
                                // with isLoading false, and moves to mobile login when an adapter
                                // is set.
                                override fun dataLoadFail(responseCode: Int, error: ServerError?) {
                                    THToast.show(R.string.loginFail)
                                    if (authRegistrationToken.isNullOrEmpty()) {
                                        THStatisticsUtils.recordEventOnlyToOurServer(
                                            "one_step_login_request",
                                            "failed"
                                        )
                                    } else {
                                        THStatisticsUtils.recordEventOnlyToOurServer(
                                            "one_step_bind_phone_failed",
                                            null
                                        )
                                    }
                                    refreshLoginActivity(false)
                                    // 登录失败，跳转到短信登录页面
                                    if (MobAdapter.instance != null) {
                                        (MobAdapter.instance as THLoginAdapter).toMobileLogin()
                                    }
                                }
                            })
                    }
                }

                // An SDK token failure posts a refresh and reports -1 to uiCallback.
                override fun onMobF(e: MobVerifyException) {
                    LogHelper.e(TAG, "验证结果onFailure：$e")
                    refreshLoginActivity(false)
                    uiCallback?.dataLoadFail(-1, null)
                }
            })
            /******摩普 一键登录 end *******/
        } catch (ex: Exception) {
            // An exception disables the flow through catchException and reports -1 to whatever
            // uiCallback holds at that point.
            catchException(ex)
            uiCallback?.dataLoadFail(-1, null)
        }
    }

    val isBindPhone: Boolean
        get() = !authRegistrationToken.isNullOrEmpty()

    /**
     * release runs even when closing the page throws.
     */
    fun finishOAuthPage() {
        if (!isSupportVerify()) {
            return
        }
        try {
            MobCore.finishOAuthPage()
        } catch (ex: Exception) {
            catchException(ex)
        }
        release()
    }

    /**
     * Each finish function also calls release, so finishAllPage runs release four times; release
     * only sets the same values again.
     */
    internal fun finishHostActivity() {
        hostActivity?.get()?.let {
            it.finish()
        }
        hostActivity = null
        release()
    }

    internal fun finishVerifyActivity() {
        verifyActivity?.get()?.let {
            it.finish()
        }
        verifyActivity = null
        release()
    }

    /**
     * 结束宿主页面、验证页面和授权页面
     */
    fun finishAllPage() {
        finishHostActivity()
        finishVerifyActivity()
        finishOAuthPage()
        release()
    }

    /**
     * The loading view is cleared only while the flow is supported, but uiCallback is always
     * cleared.
     */
    fun release() {
        if (isSupportVerify()) {
            MobCore.setCustomizeLoadingView(null)
        }
        uiCallback = null
    }

    /**
     * The value is saved before it is passed to the SDK, so a later preVerify reuses it even if
     * this call throws.
     */
    fun setShowCustomUITimeout(duration: Int) {
        if (!isSupportVerify()) {
            return
        }
        try {
            timeoutDuration = duration
            MobCore.setTimeOut(timeoutDuration)
        } catch (ex: Exception) {
            catchException(ex)
        }
    }

    fun refreshLoginActivity(loading: Boolean) {
        isLoading = loading
        EventBus.getDefault().post(RefreshOnStepePageEvent())
    }

    /**
     * All four checks must pass, for example mainland, logged out and not the Google channel with
     * the key unset, which gives true; a missing key reads as true, and catchException writes
     * false, which keeps the flow off until the key changes.
     */
    fun isSupportVerify(): Boolean {
        val remote = SoltefenKVProvider.getInstance().getAppKVBoolean(ENABLE_KEY, true) //远端开关
        return Global.isMainland()
                && !THNetworkHelper.isLogin()
                && !DeviceUtils.isGoogleChannel() && remote
    }

    /**
     * Records the exception text and writes false to the remote switch, which disables every later
     * one-key call.
     */
    private fun catchException(ex: Exception?) {
        THStatisticsUtils.recordEventOnlyToOurServer("A_One_Step_Crash", ex?.toString())
        SoltefenKVProvider.getInstance().putAppKVBoolean(ENABLE_KEY, false)
    }

    // The names the Java screens call (LoadingActivity, LoginActivity, LoginWithMailActivity,
    // TransparentThirdLoginActivity, THLoginAdapter, AppHelper); each one is the member above.

    /** Pre-fetches the number for one-key login; see [preVerify]. */
    fun preLogin(activity: Activity?) = preVerify(activity)

    /** See [setShowCustomUITimeout]. */
    fun setTimeoutMillis(duration: Int) = setShowCustomUITimeout(duration)

    /** See [isSupportVerify]. */
    fun isVerifyEnabled(): Boolean = isSupportVerify()

    /**
     * Shows the one-key login page ([showCustomUI]); the page's result reaches callback: success
     * with 200 when the page showed, error -20210902 when it was cancelled, -1 otherwise.
     */
    fun startVerify(activity: Activity, first: Boolean, callback: ServerCallback<Any?>?) {
        // Adapts ServerCallback to THDataCallback; a null callback passes null, so page results
        // are dropped.
        showCustomUI(activity, first, if (callback == null) null else object : THDataCallback<Any> {
            override fun dataLoadSuccess(code: Int, data: Any?) {
                callback.onSuccess(code, data)
            }

            override fun dataLoadFail(code: Int, error: ServerError?) {
                callback.onError(code, error)
            }
        })
    }

    /** The registration token of a phone to bind ([authRegistrationToken]). */
    fun setVerifyToken(token: String?) {
        // A non-empty token turns the next token result into a phone binding instead of a login.
        authRegistrationToken = token
    }

    /** See [isBindPhone]. */
    fun hasVerifyToken(): Boolean = isBindPhone

    /** The login type the one-key flow continues with ([loginType]). */
    fun getOperatorToken(): String? = loginType

    /**
     * Stores loginType; preVerify and a page cancel reset it to null.
     */
    fun setOperatorToken(type: String?) {
        loginType = type
    }

    /** See [refreshLoginActivity]. */
    fun setLoginResultAndNotify(loading: Boolean) = refreshLoginActivity(loading)

    /** Whether a one-key login is running ([isLoading]). */
    fun isLoginInProgress(): Boolean = isLoading

    /**
     * Unlike refreshLoginActivity, this posts no refresh event.
     */
    fun setLoginInProgress(loading: Boolean) {
        isLoading = loading
    }

    /** Whether the page was opened on the first visit ([isFirst]). */
    fun isBindMode(): Boolean = isFirst

    /** After a login that needs no phone binding: closes the host, verify and OAuth pages. */
    fun cleanup() = finishAllPage()

    /** When the host screen goes away: drops the loading view and the UI callback ([release]). */
    fun resetState() = release()
}
