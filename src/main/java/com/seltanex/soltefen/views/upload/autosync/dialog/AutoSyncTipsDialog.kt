package com.seltanex.soltefen.views.upload.autosync.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.dialog.BaseDialog
import com.seltanex.soltefen.R
import com.seltanex.soltefen.databinding.AutoSyncTipsDialogBinding
import org.greenrobot.eventbus.EventBus
import prefs.PreferenceStore

/**
 * One-time tip over the timeline's "AI found new photos" card: a full-screen mask whose target
 * frame sits over the card, with a text and a button. The timeline is scrolled to the top when it
 * shows ([AutoSyncTipsEvent]); the button opens the AI recommendations ([AutoSyncTipsClickEvent],
 * sticky) and closes the tip; close only closes it. It is shown once per installation.
 */
class AutoSyncTipsDialog(context: Context, private val anchor: View?) :
    BaseDialog(context, R.style.BaseDialogTheme) {

    companion object {
        private const val PREF_SHOWN = "AUTO_SYNC_TIPS_SHOWN"

        /** Shows the tip over the anchor unless it was shown before. */
        @JvmStatic
        fun show(context: Context, anchor: View?) {
            val prefs = PreferenceStore.getInstance()
            if (prefs.getBoolean(PREF_SHOWN, false)) {
                return
            }
            prefs.putBoolean(PREF_SHOWN, true)
            EventBus.getDefault().post(AutoSyncTipsEvent())
            AutoSyncTipsDialog(context, anchor).show()
        }
    }

    private lateinit var binding: AutoSyncTipsDialogBinding

    init {
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        animated = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AutoSyncTipsDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.autoSyncDialogClose.setOnClickListener { dismiss() }
        binding.autoSyncTipsBtn.setOnClickListener {
            EventBus.getDefault().postSticky(AutoSyncTipsClickEvent())
            dismiss()
        }
        binding.autoSyncTipsTarget.setOnClickListener {
            EventBus.getDefault().postSticky(AutoSyncTipsClickEvent())
            dismiss()
        }
        placeTargetOverAnchor()
    }

    /** Sizes the target frame as the anchor and moves it to the anchor's place on screen. */
    private fun placeTargetOverAnchor() {
        val view = anchor ?: return
        binding.root.post {
            if (view.width == 0 || view.height == 0) {
                return@post
            }
            val anchorLocation = IntArray(2)
            view.getLocationOnScreen(anchorLocation)
            val rootLocation = IntArray(2)
            binding.root.getLocationOnScreen(rootLocation)
            val target = binding.autoSyncTipsTarget
            val params = target.layoutParams
            params.width = view.width
            params.height = view.height
            target.layoutParams = params
            target.translationX = (anchorLocation[0] - rootLocation[0]).toFloat() - target.left
            target.translationY = (anchorLocation[1] - rootLocation[1]).toFloat() - target.top
        }
    }
}
