/*
 * Shows one switch that turns automatic photo description on or off for a single member. The
 * member id comes from the launch intent, or from saved state if the intent has none, and is saved
 * again so it survives recreation. Each toggle stores the flag in AppState and posts a change
 * event. Without an id, the controls stay disabled.
 */
package com.seltanex.soltefen.views.baby.ai_caption

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.seltanex.soltefen.R
import app.ui.binding.SwitchItemBinding
import com.seltanex.soltefen.app.AppState
import com.seltanex.soltefen.base.activity.BaseActivityV2
import com.seltanex.soltefen.helper.ext.applyNavigationBarPadding
import com.seltanex.soltefen.views.pig2019.events.ChangeAiCaptionEnableEvent
import eventbus.EventBus

class AiCaptionSettingActivity : BaseActivityV2() {
    private lateinit var binding: SwitchItemBinding

    private var memberId = ""

    companion object AiCaptionLauncher {
        fun start(context: Context, memberId: String) {
            context.startActivity(
                Intent(context, AiCaptionSettingActivity::class.java)
                    .putExtra("member_id", memberId)
            )
        }
    }

    override fun onCreateBase(): Int {
        return 0
    }

    override fun getIntentDataInActivityBase(savedInstanceState: Bundle?) {
        memberId = intent.getStringExtra("member_id").orEmpty()
        // The intent extra wins, and saved state is read only when it gave an empty id.
        if (memberId.isEmpty() && savedInstanceState != null) {
            memberId = savedInstanceState.getString("member_id").orEmpty()
        }
    }

    override fun initActivityBaseView() {
        binding = SwitchItemBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setTitle(R.string.auto_describe_photo)
        hideActionBarShadow()
        binding.root.applyNavigationBarPadding()
    }

    override fun loadDataOnCreate() {
        // With no member id there is nowhere to store the flag, so no listeners are attached.
        if (memberId.isEmpty()) {
            binding.switchButton.isEnabled = false
            binding.contentLayout.isEnabled = false
            return
        }

        // The saved value is shown before the listener exists, so loading never writes or posts.
        binding.switchButton.setCheckedNoEvent(AppState.isAiCaptionEnabled(memberId))
        binding.switchButton.setOnCheckedChangeListener { _, isChecked ->
            AppState.setAiCaptionEnabled(memberId, isChecked)
            EventBus.getDefault().post(ChangeAiCaptionEnableEvent(memberId))
        }
        binding.contentLayout.setOnClickListener {
            // Setting isChecked fires the listener above, so tapping the row saves and posts like
            // a direct toggle.
            binding.switchButton.isChecked = !binding.switchButton.isChecked
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("member_id", memberId)
    }
}
