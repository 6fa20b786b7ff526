/*
 * Sets up the BDConvert SDK and forwards app events to it. init turns on SDK logging when the
 * build is a debug build, and it gives the SDK an Android ID through a callback that derives a
 * device id from the stored device UUID. Each report method returns at once on the Google Play
 * channel, so events reach the SDK only on other channels.
 */
package com.seltanex.soltefen.helper

import android.app.Activity
import android.content.Context
import app.network.ServerConfig
import config.BuildFlags
import com.bytedance.ads.convert.BDConvert
import com.bytedance.ads.convert.config.BDConvertConfig
import com.bytedance.ads.convert.depend.CustomAndroidIDCallback
import com.bytedance.ads.convert.event.ConvertReportHelper
import org.json.JSONException
import org.json.JSONObject

object ConvertReporter {
    @JvmStatic
    fun init(context: Context, activity: Activity) {
        val bdConvertConfig = BDConvertConfig()
        bdConvertConfig.setEnableLog(BuildFlags.IS_DEBUG)
        bdConvertConfig.setCustomAndroidIDCallback(object : CustomAndroidIDCallback {
            override fun get(): String {
                val deviceUuid = DensityUtils.getDeviceUuid()
                return ServerConfig.getDeviceId(deviceUuid)
            }
        })
        BDConvert.init(context, bdConvertConfig, activity)
    }

    @JvmStatic
    fun reportAddBabyDone() {
        if (DensityUtils.isGooglePlayChannel()) return

        // One milestone sends two events: a generic custom_event, and a game_addiction event that
        // names the original event.
        val eventJson = JSONObject()
        // put throws JSONException only for a null key or a non-finite number, so with these
        // constant strings the catch never runs.
        try {
            eventJson.put("add_baby_done", "add_baby_done")
        } catch (ignore: JSONException) {
        }
        ConvertReportHelper.onEventV3("custom_event", eventJson)

        val gameJson = JSONObject()
        try {
            gameJson.put("origin_event", "add_baby_done")
        } catch (ignore: JSONException) {
        }
        ConvertReportHelper.onEventV3("game_addiction", gameJson)
    }

    @JvmStatic
    fun reportPurchase(
        currency: String?, transactionId: String?, product: String?, amount: Int,
        isVip: String?, level: String?, is_iap: Boolean, order_status: Int
    ) {
        if (DensityUtils.isGooglePlayChannel()) return
        // Null strings are passed as empty strings; amount and the two flags pass through
        // unchanged.
        ConvertReportHelper.onEventPurchase(
            currency ?: "",
            transactionId ?: "",
            product ?: "",
            amount,
            isVip ?: "",
            level ?: "",
            is_iap,
            order_status
        )
    }

    @JvmStatic
    fun reportRegister(loginType: String) {
        if (DensityUtils.isGooglePlayChannel()) return
        ConvertReportHelper.onEventRegister(loginType, true)
    }
}
