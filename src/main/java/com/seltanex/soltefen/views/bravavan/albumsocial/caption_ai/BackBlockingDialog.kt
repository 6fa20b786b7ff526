/*
 * CaptionAiDialog.onCreateDialog creates this dialog, and its back-key override keeps it open
 * until code calls dismiss.
 */
package com.seltanex.soltefen.views.bravavan.albumsocial.caption_ai

import android.content.Context
import androidx.activity.ComponentDialog

class BackBlockingDialog(
    context: Context,
    theme: Int
) : ComponentDialog(context, theme) {
    override fun onBackPressed() {
        // 空实现 -> 禁止返回键
    }
}
