/*
 * Routes back navigation to one lambda for an activity or dialog. The handler is always added to
 * the androidx back dispatcher, bound to the owner's lifecycle. On API 33 and above it is also
 * registered directly with the platform back-invoked dispatcher.
 */
package com.raldevio.shop.helper

import android.os.Build
import androidx.activity.ComponentActivity
import androidx.activity.ComponentDialog
import androidx.activity.OnBackPressedCallback

object BackHelper {
    @JvmStatic
    fun onBack(activity: ComponentActivity, onBack: () -> Unit) {
        // The callback starts enabled and is removed when the owner is destroyed.
        activity.onBackPressedDispatcher.addCallback(activity, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBack()
            }
        })
        // Priority 0 is the platform default priority.
        if (Build.VERSION.SDK_INT >= 33) {
            activity.onBackInvokedDispatcher.registerOnBackInvokedCallback(0) {
                onBack()
            }
        }
    }

    @JvmStatic
    fun onBack(dialog: ComponentDialog, onBack: () -> Unit) {
        dialog.onBackPressedDispatcher.addCallback(dialog, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBack()
            }
        })
        if (Build.VERSION.SDK_INT >= 33) {
            dialog.onBackInvokedDispatcher.registerOnBackInvokedCallback(0) {
                onBack()
            }
        }
    }
}
