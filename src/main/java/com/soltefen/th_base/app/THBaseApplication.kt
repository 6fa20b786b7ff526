package com.soltefen.th_base.app

import androidx.multidex.MultiDexApplication

open class THBaseApplication : MultiDexApplication() {
    companion object {
        private var instance: THBaseApplication? = null
        @JvmStatic
        fun getInstance(): THBaseApplication? {
            return instance
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned after super.onCreate(); getInstance() returns null before this point.
        instance = this
        // Must follow the assignment, because register() skips when getInstance() is null.
        ActivityTracker.register()
    }



}
