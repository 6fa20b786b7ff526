/*
 * A settings screen for one member's baby that shows a switch for each AI feature offered and
 * sends each change to the server. It reads the member id from the intent, or from saved state
 * after recreation, then looks up the member and baby through MemberManager. Only rows whose
 * feature is offered become visible, and each one is wired by bindSwitch. Only admins can toggle a
 * switch, and while a request is pending that switch is disabled. A failed request flips the
 * switch back, and a successful one updates the local Baby object and posts events.
 */
package com.seltanex.soltefen.views.baby.ai_caption

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.network.ServerCallback
import com.seltanex.soltefen.R
import com.seltanex.soltefen.app.Global
import com.seltanex.soltefen.base.activity.BaseActivityV2
import com.seltanex.soltefen.helper.ext.adjustRootView
import com.seltanex.soltefen.models.Baby
import com.seltanex.soltefen.models.event.BabyAIFeatureChangedEvent
import com.seltanex.soltefen.repository.server.factory.BabyApi
import com.seltanex.soltefen.repository.server.model.ServerError
import com.seltanex.soltefen.views.pig2019.events.ChangeAiCaptionEnableEvent
import com.seltanex.soltefen.widgets.switchbtn.SwitchButton
import databinding.AiFeatureSettingBinding
import eventbus.EventBus
import members.MemberManager
import okhttp3.ResponseBody

class AiFeatureSettingActivity : BaseActivityV2() {

    private lateinit var binding: AiFeatureSettingBinding
    private var memberId: String = ""

    companion object {
        fun createIntent(context: Context, memberId: String): Intent {
            return Intent(context, AiFeatureSettingActivity::class.java)
                .putExtra(KEY_MEMBER_ID, memberId)
        }

        fun start(context: Context, memberId: String) {
            context.startActivity(createIntent(context, memberId))
        }

        /**
         * A null baby gives false. Caption and sticker need both a non-null baby flag and the
         * signed-in user's opt-in. Yesteryear and avatar timeline need only a non-null flag.
         */
        fun canUseAiFeatures(baby: Baby?): Boolean {
            if (baby == null) return false
            return hasAiCaptionPermission(baby) || baby.allow_ai_yesteryear != null || baby.allow_baby_avatar_timeline != null || hasTorvoVelPermission(baby)
        }

        private fun hasAiCaptionPermission(baby: Baby): Boolean {
            return baby.allow_ai_caption != null && Global.getAuthUser()?.ai_caption == true
        }

        private fun hasTorvoVelPermission(baby: Baby): Boolean {
            return baby.allow_baby_sticker != null && Global.getAuthUser()?.open_baby_sticker == true
        }

        /**
         * The ALLOW_* strings are sent to BabyApi as the setting key. They are also carried in
         * BabyAIFeatureChangedEvent.
         */
        private const val KEY_MEMBER_ID = "member_id"
        private const val ALLOW_AI_CAPTION = "allow_ai_caption"
        private const val ALLOW_AI_YESTERYEAR = "allow_ai_yesteryear"
        private const val ALLOW_BABY_AVATAR_TIMELINE = "allow_baby_avatar_timeline"
        private const val ALLOW_BABY_STICKER = "allow_baby_sticker"
    }

    override fun onCreateBase(): Int = 0

    /**
     * The intent extra wins. Saved state is read only when the extra is missing or empty.
     */
    override fun getIntentDataInActivityBase(savedInstanceState: Bundle?) {
        memberId = intent.getStringExtra(KEY_MEMBER_ID).orEmpty()
        if (memberId.isEmpty() && savedInstanceState != null) {
            memberId = savedInstanceState.getString(KEY_MEMBER_ID).orEmpty()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_MEMBER_ID, memberId)
    }

    override fun initActivityBaseView() {
        binding = AiFeatureSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setTitle(R.string.ai_setting)
        hideActionBarShadow()
        binding.root.adjustRootView()
    }

    override fun loadDataOnCreate() {
        // If the member or its baby cannot be found, the method returns without finishing. In that
        // case no row is made visible. The screen is closed only when the baby is found but offers
        // no AI feature.
        val member = MemberManager.getInstance().getMemberById(memberId) ?: return
        val baby = member.baby ?: return
        if (!canUseAiFeatures(baby)) {
            finish()
            return
        }

        // Only non-admin members see the tip
        binding.notAdminTip.visibility = if (member.isAdmin) View.GONE else View.VISIBLE

        // The permission check ensures allow_ai_caption is not null here, so the switch starts
        // checked for true and unchecked for false.
        if (hasAiCaptionPermission(baby)) {
            binding.aiCaptionSettingLayout.visibility = View.VISIBLE
            bindSwitch(baby, binding.aiCaptionSettingSwitchButton, ALLOW_AI_CAPTION, baby.allow_ai_caption == true) {
                baby.allow_ai_caption = it
            }
        }
        // A null flag leaves this row hidden. A non-null value is the switch's initial state.
        baby.allow_ai_yesteryear?.let {
            binding.aiYesteryearSettingLayout.visibility = View.VISIBLE
            bindSwitch(baby, binding.aiYesteryearSettingSwitchButton, ALLOW_AI_YESTERYEAR, it) {
                baby.allow_ai_yesteryear = it
            }
        }
        baby.allow_baby_avatar_timeline?.let {
            binding.aiWeeklyExpressionsSettingLayout.visibility = View.VISIBLE
            bindSwitch(baby, binding.aiWeeklyExpressionsSettingSwitchButton, ALLOW_BABY_AVATAR_TIMELINE, it) {
                baby.allow_baby_avatar_timeline = it
            }
        }
        if (hasTorvoVelPermission(baby)) {
            binding.aiStickerSettingLayout.visibility = View.VISIBLE
            bindSwitch(baby, binding.aiStickerSettingSwitchButton, ALLOW_BABY_STICKER, baby.allow_baby_sticker == true) {
                baby.allow_baby_sticker = it
            }
        }
    }

    /**
     * setCheckedNoEvent sets the state without firing the listener below. The switch is enabled
     * only for a baby with a positive id and a viewer who is currently an admin.
     */
    fun bindSwitch(baby: Baby, view: SwitchButton, key: String, value: Boolean, update: (Boolean) -> Unit) {
        view.setCheckedNoEvent(value)
        view.isEnabled = baby.id > 0 && isCurrentMemberAdmin()
        view.setOnCheckedChangeListener { _, checked ->
            // Non-admins cannot change the setting: revert the switch
            if (!isCurrentMemberAdmin()) {
                view.setCheckedNoEvent(!checked)
                view.isEnabled = false
                return@setOnCheckedChangeListener
            }
            // Disabling the switch stops a second toggle from starting before this request
            // answers.
            view.isEnabled = false
            BabyApi.updateAiFeatureSetting(baby.id, key, checked, object : ServerCallback<ResponseBody> {
                override fun onError(errorCode: Int, error: ServerError?) {
                    if (isDestroyed) return
                    // The switch is restored to its previous state, and the local Baby is left
                    // unchanged.
                    view.setCheckedNoEvent(!checked)
                    view.isEnabled = isCurrentMemberAdmin()
                }

                override fun onSuccess(statusCode: Int, body: ResponseBody?) {
                    // The local update and both events run even when the activity is already
                    // destroyed. Only the view access is guarded.
                    body?.close()
                    update(checked)
                    EventBus.getDefault().post(BabyAIFeatureChangedEvent(baby.id, key))
                    // Caption changes also post ChangeAiCaptionEnableEvent, keyed by member id
                    // rather than baby id.
                    if (key == ALLOW_AI_CAPTION) {
                        EventBus.getDefault().post(ChangeAiCaptionEnableEvent(memberId))
                    }
                    if (!isDestroyed) {
                        view.isEnabled = isCurrentMemberAdmin()
                    }
                }
            })
        }
    }

    /**
     * The member is fetched from MemberManager on each call. A member that cannot be found counts
     * as not admin.
     */
    private fun isCurrentMemberAdmin(): Boolean {
        return MemberManager.getInstance().getMemberById(memberId)?.isAdmin == true
    }
}
