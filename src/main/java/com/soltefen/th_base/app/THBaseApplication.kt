/*
 * Keeps the running application as a process-wide singleton and starts activity tracking in
 * onCreate; getInstance and instance return null before that.
 */
package com.soltefen.th_base.app

import android.support.multidex.MultiDexApplication

open class THBaseApplication : MultiDexApplication() {
    companion object {
        private var sInstance: THBaseApplication? = null

        /** Property form of [getInstance], for Kotlin callers. */
        @get:JvmName("currentInstance")
        val instance: THBaseApplication?
            get() = sInstance

        fun getInstance(): THBaseApplication? {
            return sInstance
        }
    }

    override fun onCreate() {
        super.onCreate()
        // This must come before register, because register finds the application through
        // getInstance and does nothing while that is null.
        sInstance = this
        ActivityTracker.register()
    }



}
