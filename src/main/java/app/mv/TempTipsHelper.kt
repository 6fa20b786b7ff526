/*
 * Stores one tip id in preferences, so marking a new id makes isTipShown false for the old one.
 * Marking also posts an MvNewTipEvent.
 */
package app.mv

import eventbus.EventDispatcher
import prefs.PreferenceStore
import com.seltanex.soltefen.views.mv.helper.MvNewTipEvent

object TempTipsHelper {
    @JvmStatic
    fun isTipShown(id: String): Boolean = PreferenceStore.getInstance().getString("new_mv_temp_tips", "") == id

    @JvmStatic
    fun markTipShown(id: String) {
        PreferenceStore.getInstance().putString("new_mv_temp_tips", id)
        EventDispatcher.getInstance().post(MvNewTipEvent())
    }
}
