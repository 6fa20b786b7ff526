/*
 * Draws one member row with a switch for that member's auto-upload setting, which AppState holds
 * under the member's id. Tapping the row or the switch while it is off first asks for confirmation
 * through EventReactionIndex. While it is on, the tap flips the setting at once. toggleSync writes
 * the inverted setting, logs it, redraws the switch and calls refresh4GBtnState on the hosting
 * activity.
 */
package app.autosync

import android.view.View
import analytics.EventTracker
import androidx.fragment.app.FragmentActivity
import app.support.BaseItemViewHolder
import app.ui.binding.CardSwitchBinding
import callback.ResultCallback2
import com.seltanex.soltefen.app.AppState
import com.seltanex.soltefen.models.IMember
import com.seltanex.soltefen.views.upload.queue.mvp.AutoUploadSettingActivity
import com.seltanex.soltefen.widgets.switchbtn.SwitchButton
import dialog.EventReactionIndex

class MemberViewHolder(itemView: View) : BaseItemViewHolder<Any?>(itemView) {
    val binding by lazy { CardSwitchBinding.bind(itemView) }

    lateinit var switch: SwitchButton

    override fun setData2(any: Any?) {
        bindData(any as IMember)
    }

    fun bindData(data: IMember) {
        // The member is stored first so that refreshSwitch and toggleSync read it as data; switch
        // is set only below, and calling either method before bindData throws.
        super.setData2(data)

        data.showMemberAvatar(binding.ivLeft)
        binding.mSubTitleTV.text = data.mDisplayName
        binding.mTitleTV.text = data.mDisplayBirthdayAge
        switch = binding.sb

        binding.root.setOnClickListener {
            if (!switch.isChecked) {
                requestAutoSyncPermission()
            } else {
                toggleSync()
            }
        }
        switch.setOnClickListener {
            if (!switch.isChecked) {
                requestAutoSyncPermission()
            } else {
                toggleSync()
            }
        }

        refreshSwitch()
    }

    fun refreshSwitch() {
        // The switch is redrawn from the stored flag rather than from the widget, so after a
        // toggle or a rebind it shows what AppState holds.
        val isChecked = AppState.isAutoUploadWifi(((data) as IMember).mId)
        switch.isChecked = isChecked
    }

    fun requestAutoSyncPermission() {
        EventReactionIndex.show(
            ((itemView.context) as FragmentActivity).supportFragmentManager,
            object : ResultCallback2<Boolean> {
                override fun onResult(trueOrFalse: Boolean?) {
                    // Toggles only when the dialog reports true.
                    if (trueOrFalse == true) toggleSync()
                }
            }
        )
    }

    fun toggleSync() {
        // The new value is the inverse of what is stored, so a stored false becomes true and two
        // toggles restore the start.
        val mIsAutoSyncOpen = !AppState.isAutoUploadWifi(((data) as IMember).mId)
        AppState.setAutoUploadWifi(((data) as IMember).mId, mIsAutoSyncOpen)
        // Logs the new value as the text "true" or "false".
        EventTracker.trackFailureEvent("auto_sync_switch_wifi", java.lang.Boolean.toString(mIsAutoSyncOpen))
        refreshSwitch()
        (switch.context as AutoUploadSettingActivity).refresh4GBtnState()
    }
}
