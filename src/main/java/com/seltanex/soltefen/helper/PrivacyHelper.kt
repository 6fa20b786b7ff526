/*
 * Records privacy consent in the app key-value store; consent reads true once agreePrivacy has
 * stored false, or whenever Global.isMainland() is false.
 */
package com.seltanex.soltefen.helper

import com.seltanex.soltefen.app.Global
import com.soltefen.thcommon.SoltefenKVProvider

object PrivacyHelper {
    @JvmStatic
    fun agreePrivacy() {
        SoltefenKVProvider.getInstance().putAppKVBoolean("SHOW_PRIMACY_DLG", false)
    }

    @JvmStatic
    fun isAgreePrivacy(): Boolean {
        return !SoltefenKVProvider.getInstance().getAppKVBoolean("SHOW_PRIMACY_DLG", true) || !Global.isMainland()
    }
}
