/*
 * Row view for one IMember that shows the member's avatar, name and birthday-age text beside a
 * switch tied to that member's auto-sync flag in GlobalData. Tapping the row or the switch opens
 * AutoSyncTurnDialog when the switch is off, and flips the flag straight away when it is on. The
 * switch is always redrawn from GlobalData rather than kept from its own state, and each flip also
 * asks the hosting AutoUploadSettingActivity to refresh its 4G control.
 */
package com.seltanex.soltefen.views.upload.queue.mvp

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.seltanex.soltefen.app.GlobalData
import com.seltanex.soltefen.base.BaseViewHolder
import com.seltanex.soltefen.databinding.AutoUploadSettingItemBinding
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils
import com.seltanex.soltefen.models.IMember
import com.seltanex.soltefen.views.album.beauty.impl.BBSimpleCallback
import com.seltanex.soltefen.views.upload.autosync.dialog.AutoSyncTurnDialog
import com.seltanex.soltefen.widgets.switchbtn.SwitchButton

class AutoUploadSettingVH(itemView: View) : BaseViewHolder<IMember>(itemView) {

    private val binding: AutoUploadSettingItemBinding by lazy {
        AutoUploadSettingItemBinding.bind(itemView)
    }
    /**
     * Set on every bind, and read by the click paths, so those paths work only after bindData has
     * run.
     */
    lateinit var switch: SwitchButton

    override fun bindData(data: IMember) {
        super.bindData(data)

        data.showMemberAvatar(binding.autoUploadSettingItemAvatar)
        binding.autoUploadSettingItemName.text = data.mDisplayName
        binding.autoUploadSettingItemDesc.text = data.mDisplayBirthdayAge
        switch = binding.autoUploadSettingItemSwitch
        binding.autoUploadSettingItemRoot.setOnClickListener {
            if (!switch.isChecked) showAutoSyncGuide() else turnWIFIBtn()
        }
        switch.setOnClickListener {
            if (!switch.isChecked) showAutoSyncGuide() else turnWIFIBtn()
        }
        refreshWIFIBtnState()
    }

    private fun showAutoSyncGuide() {
        val manager = (itemView.context as FragmentActivity).supportFragmentManager
        AutoSyncTurnDialog.show(manager, object : BBSimpleCallback<Boolean> {
            override fun onCallback(t: Boolean?) {
                turnWIFIBtn()
            }
        })
    }

    /**
     * Reads the stored flag and writes its inverse, so a stored true becomes false. The host
     * context must be an AutoUploadSettingActivity, or the cast after the refresh throws.
     */
    private fun turnWIFIBtn() {
        val turnOn = !GlobalData.canAutoSync(mData.mId)
        GlobalData.setAutoSync(mData.mId, turnOn)
        THStatisticsUtils.recordEventOnlyToOurServer(
            "auto_sync_switch_wifi",
            turnOn.toString()
        )
        refreshWIFIBtnState()
        (switch.context as AutoUploadSettingActivity).refresh4GBtnState()
    }

    private fun refreshWIFIBtnState() {
        switch.isChecked = GlobalData.canAutoSync(mData.mId)
    }
}
