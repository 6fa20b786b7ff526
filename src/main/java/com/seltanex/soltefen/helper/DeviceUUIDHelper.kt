/*
 * Settles this device's UUID against the user's device list on the server and returns whether one
 * is in place. A UUID already present returns true at once. Otherwise, at most one call every
 * three minutes fetches the list and picks an ID: a new userId_model, the single server ID, or the
 * entry whose name equals the model. That ID goes to DeviceUtils.forceResetDeviceUUID, and its
 * result is returned. Every outcome after the fetch is reported with a case code through
 * reportStatistics.
 */
package com.seltanex.soltefen.helper

import android.text.TextUtils
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils
import com.seltanex.soltefen.repository.provider.UserProvider
import com.seltanex.soltefen.repository.server.factory.UserServerFactory

class DeviceUUIDHelper {
    companion object {
        // 两次请求相隔至少3分钟
        var requestDeviceIdTime = 0L

        fun requestDeviceIDFromServer(): Boolean {
            if (DeviceUtils.hasTHUUID())
                return true

            // The time stamp is set before the request, so a failing call also blocks retries. For
            // example, a try at t=0 that fails makes a try at t=100000 ms return false without
            // contacting the server.
            if (System.currentTimeMillis() - requestDeviceIdTime < 180 * 1000)
                return false

            requestDeviceIdTime = System.currentTimeMillis()

            try {
                val uuidMap = UserServerFactory.getUsersDevices()

                if (uuidMap == null) {
                    // N1 请求失败
                    reportStatistics(false, "N1")
                    return false
                } else if (uuidMap.isEmpty()) {
                    // 服务器没有任何设备记录
                    val setAsServerId = DeviceUtils.forceResetDeviceUUID(createDeviceUUID())
                    reportStatistics(setAsServerId, "C1")
                    return setAsServerId
                } else if (uuidMap.size == 1) {
                    // 用户也只登录过一台设备
                    val serverId = uuidMap.keys.first()
                    val devicesName = uuidMap[serverId]
                    // An empty server name counts as a match and falls through to C2, which adopts
                    // the server ID.
                    if (!TextUtils.isEmpty(devicesName) && !devicesName.equals(DeviceUtils.getModel())) {
                        // C3 绑定过一台设备但是设备名不一致
                        val setAsServerId = DeviceUtils.forceResetDeviceUUID(createDeviceUUID())
                        reportStatistics(setAsServerId, "C3")
                        return setAsServerId
                    } else {
                        // C2 绑定过一台设备
                        val setAsServerId = DeviceUtils.forceResetDeviceUUID(serverId)
                        reportStatistics(setAsServerId, "C2")
                        return setAsServerId
                    }
                } else {
                    // 用户登录过多台设备
                    var hasValidDeviceUUID = false
                    // Returns on the first entry whose name equals the model. The flag only
                    // records whether any name was non-empty, which picks N2.1 over N2.2.
                    for ((key, value) in uuidMap) {
                        if (!hasValidDeviceUUID)
                            hasValidDeviceUUID = !TextUtils.isEmpty(value)

                        // C4 以设备名匹配
                        if (!TextUtils.isEmpty(value) && value.equals(DeviceUtils.getModel())) {
                            val setAsServerId = DeviceUtils.forceResetDeviceUUID(key)
                            reportStatistics(setAsServerId, "C4")
                            return setAsServerId
                        }
                    }

                    // N2.1 服务器有设备名但都不匹配，N2.2 服务器没有记录任何设备名
                    if (hasValidDeviceUUID)
                        reportStatistics(false, "N2.1")
                    else
                        reportStatistics(false, "N2.2")
                    return false
                }
            } catch (t: Throwable) {
                // N3 发生异常
                reportStatistics(false, "N3")
                return false
            }
        }

        private fun reportStatistics(resetId: Boolean, from: String) {
            THStatisticsUtils.recordEventOnlyToOurServer("reget_uuid", resetId.toString(), from)
        }

        private fun createDeviceUUID(): String? {
            val model = DeviceUtils.getModel()
            // For userId 42 and model X the result is 42_X; a userId below 1 or an empty model
            // gives null.
            return if (UserProvider.getUserId() < 1 || TextUtils.isEmpty(model))
                null
            else
                "${UserProvider.getUserId()}_${model}"
        }
    }
}
