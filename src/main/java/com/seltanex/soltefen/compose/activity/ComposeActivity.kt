package com.seltanex.soltefen.compose.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity
import com.seltanex.soltefen.compose.themes.AppTheme
import com.seltanex.soltefen.helper.DensityUtils

/**
 * Base of the screens drawn with Jetpack Compose: onCreate sets [ComposeContent] as the content,
 * inside the app's [AppTheme]. Also offers the runtime permission requests of these screens,
 * reported to a [PermissionListener].
 */
abstract class ComposeActivity : AppCompatBaseActivity() {

    /**
     * Told the outcome of a permission request; onPermanentlyDenied means the system no longer
     * asks, so only the app's settings can grant it.
     */
    interface PermissionListener {
        fun onGranted(requestCode: Int)
        fun onDenied(requestCode: Int)
        fun onPermanentlyDenied(requestCode: Int)
    }

    /** The screen's content. */
    @Composable
    abstract fun ComposeContent()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                ComposeContent()
            }
        }
    }

    private fun toCallback(listener: PermissionListener?): AppCompatBaseActivity.PermissionCallback =
        object : AppCompatBaseActivity.PermissionCallback {
            override fun onPermissionGranted(requestCode: Int) {
                listener?.onGranted(requestCode)
            }

            override fun onPermissionDenied(requestCode: Int) {
                listener?.onDenied(requestCode)
            }

            override fun onPermissionPermanentlyDenied(requestCode: Int) {
                listener?.onPermanentlyDenied(requestCode)
            }
        }

    /** Photos and videos (the media permissions from Android 13, storage before). */
    fun requestReadStoragePermission(listener: PermissionListener?): Boolean =
        requestPermissionInternal(REQUEST_STORAGE, toCallback(listener))

    /** Saving into the gallery; same permission set as reading. */
    fun requestWriteStoragePermission(listener: PermissionListener?): Boolean =
        requestPermissionInternal(REQUEST_STORAGE, toCallback(listener))

    fun requestCalendarPermission(listener: PermissionListener?): Boolean =
        requestPermissionInternal(REQUEST_CALENDAR, toCallback(listener))

    /**
     * The location stored in photos; there is no such permission below Android 10, where it
     * counts as granted at once.
     */
    fun requestMediaLocationPermission(listener: PermissionListener?): Boolean {
        if (!DensityUtils.isAndroid10OrLater()) {
            listener?.onGranted(REQUEST_MEDIA_LOCATION)
            return true
        }
        return requestPermissionInternal(REQUEST_MEDIA_LOCATION, toCallback(listener))
    }

    companion object {
        /** Request codes shared with AppCompatBaseActivity's permission table. */
        const val REQUEST_STORAGE = 112
        const val REQUEST_CALENDAR = 119
        const val REQUEST_MEDIA_LOCATION = 121
    }
}
