/*
 * Shows a bottom-sheet dialog with a slider for picking a threshold, and passes each slider change
 * to a callback. The chosen value is also kept in a companion-level cache, so the next dialog
 * opened starts its slider where the last one left off. The constructor does all the wiring: it
 * sets the content view, the description text and the initial progress, then installs the
 * listener.
 */
package com.seltanex.soltefen.views.baby.circle.facedetection.dialog

import android.content.Context

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.seltanex.soltefen.databinding.FaceRecognizeThresholdSettingDialogBinding
import com.xw.repo.BubbleSeekBar

class FaceRecognizeThresholdSettingDialog(context: Context, var titleStr : String, val callback: FaceRecognizeThresholdSettingCallback) : BottomSheetDialog(context) {
    companion object {
        fun showIt(context: Context, title: String, callback: FaceRecognizeThresholdSettingCallback) : FaceRecognizeThresholdSettingDialog {
            val it = FaceRecognizeThresholdSettingDialog(context, title, callback)
            it.show()
            return it
        }

        /**
         * Shared by every instance for the life of the process; it stays at 0 until a slider first
         * reports a change.
         */
        var thresholdCache = 0f
    }

    private val binding: FaceRecognizeThresholdSettingDialogBinding by lazy {
        FaceRecognizeThresholdSettingDialogBinding.inflate(layoutInflater)
    }

    init {
        setContentView(binding.root)
        setTitle(titleStr)
        binding.faceRecognizeThresholdSettingSeek.setProgress(thresholdCache)
        binding.faceRecognizeThresholdSettingSeek.onProgressChangedListener = object : BubbleSeekBar.OnProgressChangedListener {
            override fun onProgressChanged(bubbleSeekBar: BubbleSeekBar?, progress: Int, progressFloat: Float, fromUser: Boolean) {
                // The cache is written before the callback runs, so the callback already sees the
                // cached value.
                thresholdCache = progressFloat
                callback.onThresholdChange(this@FaceRecognizeThresholdSettingDialog, progressFloat)
            }

            override fun getProgressOnActionUp(
                bubbleSeekBar: BubbleSeekBar?,
                progress: Int,
                progressFloat: Float
            ) {
            }

            override fun getProgressOnFinally(
                bubbleSeekBar: BubbleSeekBar?,
                progress: Int,
                progressFloat: Float,
                fromUser: Boolean
            ) {
            }
        }
    }

    /**
     * Writes to the description text view, not the dialog window's own title.
     */
    fun setTitle(txt: String) {
        binding.faceRecognizeThresholdSettingDesc.text = txt
    }
}
