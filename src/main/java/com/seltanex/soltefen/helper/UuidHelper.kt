/*
 * Makes sure a device UUID is stored. While none exists, it asks UserApi for candidates at most
 * once every 180 seconds. It prefers a server key whose value contains the device model, or else
 * builds userId_model, then saves the choice and logs the outcome with a code.
 */
package com.seltanex.soltefen.helper

import android.text.TextUtils
import analytics.EventTracker
import app.babies.UserSession
import com.seltanex.soltefen.repository.server.factory.UserApi

abstract class UuidHelper {

    companion object {

        private const val CD = 180 * 1000L

        /**
         * 上次调用刷新 uuid 方法的时间
         */
        var lastCheckTime: Long = 0
            private set

        fun refreshUuidIfNeeded(): Boolean {
            if (DensityUtils.hasDeviceUuid()) {
                return true
            }

            if (System.currentTimeMillis() - lastCheckTime < CD) {
                return false
            }

            // The time is stamped before the request, so a failed attempt also starts the
            // cooldown.
            lastCheckTime = System.currentTimeMillis()

            try {
                @Suppress("UNCHECKED_CAST")
                val uuidList = UserApi.getAuthParams() as HashMap<String, String?>? ?: run {
                    logUuidResult(false, "N1")
                    return false
                }

                // With no candidates, a local key is built. buildUuidKey gives null without a user
                // id of at least 1 or a model, and the saved result is what the method returns.
                if (uuidList.isEmpty()) {
                    DensityUtils.saveDeviceUuid(buildUuidKey()).also {
                        logUuidResult(it, "C1")
                        return it
                    }
                }
                // A single entry is used when its value is empty or contains the model; otherwise
                // a local key is built.
                if (uuidList.size == 1) {
                    val key = uuidList.keys.first()
                    val value = uuidList[key]
                    if (TextUtils.isEmpty(value) || value!!.contains(DensityUtils.getDeviceModel())) {
                        return DensityUtils.saveDeviceUuid(key).also { logUuidResult(it, "C2") }
                    } else {
                        return DensityUtils.saveDeviceUuid(buildUuidKey())
                            .also { logUuidResult(it, "C3") }
                    }
                }

                // With several entries, the first one in map order whose value contains the model
                // wins. Entries with empty values are skipped.
                uuidList.forEach { (key, value) ->
                    if (!TextUtils.isEmpty(value) && value!!.contains(DensityUtils.getDeviceModel())) {
                        return DensityUtils.saveDeviceUuid(key).also { logUuidResult(it, "C4") }
                    }
                }
                return DensityUtils.saveDeviceUuid(buildUuidKey()).also { logUuidResult(it, "C5") }
            } catch (t: Throwable) {
                return false.also { logUuidResult(it, "N3") }
            }
        }

        private fun buildUuidKey(): String? {
            val deviceModel = DensityUtils.getDeviceModel()
            return if (UserSession.getUserId() >= 1 && !TextUtils.isEmpty(deviceModel)) {
                UserSession.getUserId().toString() + "_" + deviceModel
            } else {
                null
            }
        }

        private fun logUuidResult(isSuccess: Boolean, errorCode: String) {
            EventTracker.trackFailureReasons("reget_uuid", isSuccess.toString(), errorCode)
        }
    }

}
