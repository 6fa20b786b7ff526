package dialog

import androidx.fragment.app.FragmentManager
import callback.ResultCallback2
import com.seltanex.soltefen.views.album.beauty.impl.BBSimpleCallback
import com.seltanex.soltefen.views.upload.autosync.dialog.AutoSyncTurnDialog

/**
 * Asks the user to turn on auto sync with the [AutoSyncTurnDialog]; [show] reports true to the
 * callback when the user starts it (closing the dialog reports nothing).
 */
object EventReactionIndex {

    @JvmStatic
    fun show(fm: FragmentManager, callback: ResultCallback2<Boolean>?) {
        AutoSyncTurnDialog.show(fm, object : BBSimpleCallback<Boolean> {
            override fun onCallback(t: Boolean?) {
                callback?.onResult(t)
            }
        })
    }
}
