package com.soltefen.ailib

import android.app.Application

/**
 * Entry point of the on-device AI library: holds the application whose files, assets, content
 * resolver and preferences the face detector, recognizer and feature database use. Until
 * [init] is called the library is off (application is null, [isInited] false).
 */
object THAILib {
    @JvmStatic
    var application: Application? = null
        private set

    @JvmStatic
    val isInited: Boolean
        get() = application != null

    @JvmStatic
    fun init(application: Application) {
        this.application = application
    }
}
