package com.seltanex.soltefen.views.ai.upload_queue

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import com.seltanex.soltefen.compose.activity.ComposeActivity

/**
 * The AI face scan screen opened from the upload queue: it shows the scan of the local photos
 * and then its result or the empty state ([AiSanContent]).
 */
class AIScanActivity : ComposeActivity() {
    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, AIScanActivity::class.java))
        }
    }

    @Composable
    override fun ComposeContent() {
        AiSanContent()
    }
}
