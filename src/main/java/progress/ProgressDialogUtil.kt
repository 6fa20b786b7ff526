package progress

import android.app.Activity
import android.app.ProgressDialog
import com.seltanex.soltefen.R

/**
 * Shows the app's "please wait" progress dialog over a screen while a purchase is being
 * processed; it cannot be cancelled and closes with the screen.
 */
object ProgressDialogUtil {

    @JvmStatic
    fun show(activity: Activity?) {
        if (activity == null || activity.isFinishing || activity.isDestroyed) return
        @Suppress("DEPRECATION")
        val dialog = ProgressDialog(activity)
        dialog.setMessage(activity.getString(R.string.progress_dialog_message_please_wait))
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }
}
