/*
 * Static helpers that forward configuration and one-click verification calls to the SecVerify and
 * MobSDK singletons. The setters for timeout, loading view, UI animations, adapter class and
 * policy consent pass their values through unchanged. preVerify and verify turn the SDK's callback
 * objects into MobGetTokenCallback and MobPageCallback calls, wrapping SDK results and exceptions
 * on the way.
 */
package com.soltefen.secverify

import android.view.View
import com.mob.MobSDK
import com.mob.mobverify.log.VerifyLog
import com.mob.secverify.CustomUIRegister
import com.mob.secverify.GetTokenCallback
import com.mob.secverify.PreVerifyCallback
import com.mob.secverify.SecVerify
import com.mob.secverify.common.exception.VerifyException
import com.mob.secverify.datatype.UiSettings

/**
 * Callers see only the com.soltefen.secverify wrapper types, because every SDK callback and result
 * is translated here.
 */
class MobCore {

  companion object {
    fun prepare() {
      VerifyLog.prepare()
    }

    fun setCustomizeLoadingView(view: View?) {
      CustomUIRegister.setCustomizeLoadingView(view)
    }

    fun setLoadingViewHidden(hidden: Boolean) {
      CustomUIRegister.setLoadingViewHidden(hidden)
    }

    fun setTimeOut(timeOut: Int) {
      SecVerify.setTimeOut(timeOut)
    }

    /**
     * The SDK reports pre-verification success without data, so onMobC always receives null here,
     * while failures arrive wrapped in MobVerifyException.
     */
    fun preVerify(callback: MobGetTokenCallback) {
      SecVerify.preVerify(object : PreVerifyCallback() {
        override fun onComplete(data: Void?) {
          callback.onMobC(null)
        }

        override fun onFailure(e: VerifyException) {
          callback.onMobF(MobVerifyException(e))
        }
      })
    }

    fun submitPolicyGrantResult(granted: Boolean) {
      MobSDK.submitPolicyGrantResult(granted)
    }

    fun finishOAuthPage() {
      SecVerify.finishOAuthPage()
    }

    fun autoFinishOAuthPage(autoFinish: Boolean) {
      SecVerify.autoFinishOAuthPage(autoFinish)
    }

    fun setAdapterClass(adapterClass: Class<MobLoginAdapter>) {
      SecVerify.setAdapterClass(adapterClass)
    }

    /**
     * Two channels: page events from the SDK lambda go straight to pageCallback as code and
     * result, while token success or failure goes to callback, and the SDK result is wrapped in
     * MobVerifyResult even when it is null.
     */
    fun verify(pageCallback: MobPageCallback, callback: MobGetTokenCallback) {
      SecVerify.verify({ code, result -> pageCallback.pageCallback(code, result) }, object : GetTokenCallback() {
        override fun onComplete(data: com.mob.secverify.datatype.VerifyResult?) {
          callback.onMobC(MobVerifyResult(data))
        }

        override fun onFailure(e: VerifyException) {
          callback.onMobF(MobVerifyException(e))
        }
      })
    }

    /**
     * The same enter and exit animation ids are applied to both the opening and the closing
     * transition of the authorization activity.
     */
    fun setUiSettings(startActivityTransitionEnterAnimId: Int, startActivityTransitionExitAnimId: Int) {
      SecVerify.setUiSettings(UiSettings.Builder().setStartActivityTransitionAnim(startActivityTransitionEnterAnimId, startActivityTransitionExitAnimId).setFinishActivityTransitionAnim(startActivityTransitionEnterAnimId, startActivityTransitionExitAnimId).build())
    }
  }

}
