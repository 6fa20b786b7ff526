package com.seltanex.soltefen.base.vm

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel

open class BaseViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Always the Application, never an Activity, so it outlives any screen.
     */
    val context: Context
        get() = getApplication()
}
