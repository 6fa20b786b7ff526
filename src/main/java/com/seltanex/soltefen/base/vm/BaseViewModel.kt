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

    /** Stage of a load that screens observe through a [LoadResult]. */
    enum class LoadState { IDLE, LOADING, SUCCESS, ERROR }

    /**
     * One observed load: its [state], the loaded [data] (callers cast it to what they loaded),
     * the server's result/status [code] and an error [message].
     */
    data class LoadResult(
        val state: LoadState,
        val data: Any? = null,
        val code: Int = 0,
        val message: String? = null,
    ) {
        val loadState: LoadState
            get() = state
    }

    fun loadResult(state: LoadState, data: Any? = null, code: Int = 0, message: String? = null): LoadResult =
        LoadResult(state, data, code, message)
}
