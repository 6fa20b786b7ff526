/*
 * A dialog fragment that shows the caption AI Compose scene for one source. onCreateDialog
 * supplies a BackBlockingDialog. onCreateView styles the system bars, inflates caption_ai_dialog
 * and fills its ComposeView with captionScene. The apply callback dismisses the fragment, and the
 * cancel callback opens the AI caption settings for the current family member, then dismisses.
 */
package com.seltanex.soltefen.views.bravavan.albumsocial.caption_ai

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import app.babies.FamilyMemberCache
import com.gyf.immersionbar.ImmersionBar
import com.seltanex.soltefen.R
import com.seltanex.soltefen.views.baby.ai_caption.AiCaptionSettingActivity

class CaptionAiDialog(private var sourceId: String = "", private var isEvents: Boolean = false) : DialogFragment() {

    init {
        // The style has to be set before the dialog is created, which is why it is done in init.
        setStyle(STYLE_NORMAL, 2132018527)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // theme returns the style set in init, so the back-blocking dialog uses that style.
        return BackBlockingDialog(requireContext(), theme)
    }

    @OptIn(ExperimentalMaterial3Api::class)
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .navigationBarDarkIcon(true)
            .navigationBarColorInt(Color.WHITE)
            .init()
        val view = inflater.inflate(
            R.layout.caption_ai_dialog, container, false
        )

        view.findViewById<ComposeView>(R.id.compose_view)!!.setContent {
            // Providing null as the ripple configuration turns off ripple indication everywhere
            // inside the scene.
            CompositionLocalProvider(LocalRippleConfiguration provides null) {
                captionScene(sourceId, isEvents,
                    onApply = { dismissDialog() },
                    onCancel = { openSettings() }
                )
            }
        }
        return view
    }

    private fun dismissDialog() {
        dismiss()
    }

    private fun openSettings() {
        // When there is no current member or no attached context, nothing happens and the dialog
        // stays open.
        FamilyMemberCache.getInstance().currentMember?.let {
            context?.let { context ->
                AiCaptionSettingActivity.start(context, it.mId)
                dismiss()
            }
        }

    }

}
