/*
 * A full-screen loading popup whose layout is set inside show(). binding exists only after
 * onViewCreated has run, so setMessage and the progress setters do nothing when called earlier.
 * Tapping the title invokes the optional actionCallback with this popup.
 */
package com.seltanex.soltefen.views.mv.maker

import android.animation.Animator
import android.content.Context
import android.view.View
import com.seltanex.soltefen.R
import app.ui.binding.LinearLoadingBinding
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper

/**
 * 全屏进度弹窗，显示进度条与百分比文字。
 */
class ProgressPopup(context: Context) : BasePopupWindow(context) {
    private lateinit var binding: LinearLoadingBinding
    var actionCallback: Function1<ProgressPopup, Unit>? = null

    fun setMessage(text: String?): ProgressPopup {
        if (::binding.isInitialized) {
            binding.subtitle.text = text
        }
        return this
    }

    fun setAction(action: Function1<ProgressPopup, Unit>): ProgressPopup {
        this.actionCallback = action
        return this
    }

    fun setProgress(progress: Int): ProgressPopup {
        // Uses the processing string resource as the text placed before the percentage.
        return setProgressWithText(progress, context.getString(R.string.cloud_upload_processing))
    }

    fun setProgressWithText(progress: Int, text: String): ProgressPopup {
        if (::binding.isInitialized) {
            // Clamped to 0..100, so 130 shows as 100% and -5 as 0%.
            val actualProgress = Math.max(0, Math.min(100, progress))
            binding.loadingView.setProgress(actualProgress)
            binding.subtitle.text = text + " " + actualProgress + "%"
        }
        return this
    }

    fun show() {
        // With back press disabled, the Back key cannot close the popup.
        setBackPressEnable(false)
        setContentView(R.layout.linear_loading)
        setOverlayNavigationBar(true)
        setOverlayStatusbar(true)
        setOverlayNavigationBarMode(805306368)
        setOverlayStatusbarMode(805306368)
        showPopupWindow()
    }

    override fun onCreateShowAnimator(): Animator {
        return AnimationHelper.asAnimator().toShow()
    }

    override fun onCreateDismissAnimator(): Animator {
        return AnimationHelper.asAnimator().toDismiss()
    }

    override fun onViewCreated(contentView: View) {
        binding = LinearLoadingBinding.bind(contentView)
        // The callback is read when the click happens, so setAction can still be called after
        // show.
        binding.title.setOnClickListener { view: View? ->
            if (actionCallback != null) {
                actionCallback!!.invoke(this)
            }
        }
    }
}
