/*
 * Decides when to ask the user for an app rating and sends the answer on. The state is kept in
 * PreferenceStore: the recorded version code, the last prompt time, a version-change timestamp and
 * a rated flag. checkAndShowRating asks shouldShowRating, shows one of two dialogs, then saves the
 * state. Both dialogs call handleRating, which sends low scores to feedback and high scores to
 * openStore.
 */
package com.seltanex.soltefen.helper

import android.content.Context
import android.content.Intent
import android.net.Uri
import analytics.EventTracker
import androidx.fragment.app.FragmentActivity
import app.dialog.RatingDialog
import com.seltanex.soltefen.views.my_info.GooglePlayHelper
import com.seltanex.soltefen.views.my_info.feedback.FeedbackActivity
import com.seltanex.soltefen.widgets.CommonRateDialog
import prefs.PreferenceStore
import kotlin.random.Random

object RateHelper{
    fun getLastShowTime(): Long {
        return PreferenceStore.getInstance().getLong("KEY_LAST_SHOW_TIME", 0)
    }

    @JvmStatic
    fun getUploadCount(): Int {
        return PreferenceStore.getInstance().getInt("KEY_UPLOAD_COUNT", 0)
    }

    fun getCurrentVersion(): Int {
        return PreferenceStore.getInstance().getInt("KEY_CURRENT_VERSION", 0)
    }

    fun getLoadVersionTime(): Long {
        return PreferenceStore.getInstance().getLong("KEY_LOAD_VERSION_TIME", 0)
    }

    fun isRated(): Boolean {
        return PreferenceStore.getInstance().getBoolean("KEY_RATED", false)
    }

    /**
     * After a version change, the first call only stamps the load time and returns false. A prompt
     * becomes possible once more than a day has passed since that stamp.
     */
    fun shouldShowRating(): Boolean {
        val currentVersion = DensityUtils.getVersionCode()
        // Example: the prompt was last shown 15 days ago and the stored version equals the
        // installed one, so the second branch returns true unless the user has already rated.
        val isOver14d =
            System.currentTimeMillis() - getLastShowTime() > 14 * 24 * 60 * 60 * 1000L
        val isNeedShow = if(getCurrentVersion() != currentVersion && getLoadVersionTime() == 0L){
            saveLoadVersionTime()
            false
        }else{
            System.currentTimeMillis() - getLoadVersionTime() > 24 * 60 * 60 * 1000L
        }

        // Once isRated is true, neither branch can fire, so a user who has rated is never asked
        // again.
        return if (!isRated() && getCurrentVersion() != currentVersion && isNeedShow) {
            true
        } else if (!isRated() && isOver14d && getCurrentVersion() == currentVersion){
            true
        } else {
            false
        }
    }

    fun saveLastShowTime() {
        PreferenceStore.getInstance().putLong("KEY_LAST_SHOW_TIME", System.currentTimeMillis())
    }

    fun saveCurrentVersion() {
        PreferenceStore.getInstance().putInt("KEY_CURRENT_VERSION", DensityUtils.getVersionCode())
    }

    fun saveLoadVersionTime() {
        PreferenceStore.getInstance().putLong("KEY_LOAD_VERSION_TIME", System.currentTimeMillis())
    }

    fun clearLoadVersionTime() {
        PreferenceStore.getInstance().remove("KEY_LOAD_VERSION_TIME")
    }

    @JvmStatic
    fun resetFeedbackTime() {
        clearFeedbackWithNewUserTime()
    }

    fun clearFeedbackWithNewUserTime() {
        PreferenceStore.getInstance().remove("feedback_with_new_user_time")
    }

    @JvmStatic
    fun markRated() {
        saveCurrentVersion()
        saveLastShowTime()
        clearLoadVersionTime()
        PreferenceStore.getInstance().putBoolean("KEY_RATED", true)
    }

    @JvmStatic
    fun incrementUploadCount() {
        val count = getUploadCount()
        // The counter stops at 2; later calls leave it unchanged.
        if (count < 2) {
            PreferenceStore.getInstance().putInt("KEY_UPLOAD_COUNT", count + 1)
        }
    }

    fun openStore(context: Context?) {
        markRated()
        // Google Play builds use its helper. Other builds open a market: URI, and print the stack
        // trace if starting the activity throws.
        if (DensityUtils.isGooglePlayChannel()) {
            GooglePlayHelper.openGooglePlayRating(context)
        } else {
            try {
                val uri =
                    Uri.parse("market://details?id=${DensityUtils.getPackageName2()}")
                val intent = Intent(Intent.ACTION_VIEW, uri)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context!!.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    @JvmStatic
    fun handleRating(context: Context, rating: Float, from: String?) {
        // Example: a rating of 4.0 or lower goes to feedback, while 4.5 goes to the store.
        // markRated runs only on the store path.
        if (rating <= 4.0f) {
            //反馈问题
            EventTracker.trackFailureEvent("rating_to_feedback", from)
            FeedbackActivity.launch(context)
        } else {
            //打开应用商店
            EventTracker.trackFailureReasons("rating_to_store", from, rating.toString())
            openStore(context)
        }
    }

    @JvmStatic
    fun showNewRatingDialog(context: FragmentActivity, from: String?) {
        RatingDialog().apply {
            listener = object : RatingDialog.RatingListener {
                override fun onSkipped(fromWhere: String) {
                }

                override fun onRated(rating: Float, fromWhere: String) {
                    handleRating(context, rating, fromWhere)
                }
            }
            source = from
            showDialog(context.supportFragmentManager)
        }
    }

    @JvmStatic
    fun showOldRatingDialog(context: FragmentActivity, from: String?) {
        CommonRateDialog().apply {
            listener = object : CommonRateDialog.RateListener {
                override fun onNotNow(fromWhere: String) {
                }

                override fun onRated(rating: Float, fromWhere: String) {
                    handleRating(context, rating, fromWhere)
                }
            }
            source = from
            showDialog(context.supportFragmentManager)
        }
    }

    @JvmStatic
    fun checkAndShowRating(context: FragmentActivity): Boolean {
        resetFeedbackTime()
        if (shouldShowRating()) {
            // random picks 0 or 1 with equal odds, and each dialog is tagged with its own source.
            if ((0..1).random(Random) == 0) {
                showOldRatingDialog(context, "old_version")
            } else {
                showNewRatingDialog(context, "new_version")
            }
            // The state is saved when the dialog is shown, not when it is answered, so a skipped
            // dialog still restarts the 14-day wait.
            saveCurrentVersion()
            saveLastShowTime()
            clearLoadVersionTime()
        }
        // The method returns true whether or not a dialog appeared.
        return true
    }
}
