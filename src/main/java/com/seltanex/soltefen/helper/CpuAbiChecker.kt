package com.seltanex.soltefen.helper

import android.os.Build

object CpuAbiChecker {
    /**
     * 检查设备是否支持 arm64-v8a 架构
     * @return true 表示设备支持 arm64-v8a，false 表示不支持
     */
    @JvmStatic
    fun isArm64Supported(): Boolean {
        // SUPPORTED_ABIS already includes the 64-bit list; either match counts.
        return Build.SUPPORTED_64_BIT_ABIS.contains("arm64-v8a") ||
               Build.SUPPORTED_ABIS.contains("arm64-v8a")
    }
}
