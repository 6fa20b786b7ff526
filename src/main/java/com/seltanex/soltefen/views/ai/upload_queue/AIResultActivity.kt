package com.seltanex.soltefen.views.ai.upload_queue

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.compose.runtime.Composable
import com.seltanex.soltefen.compose.activity.ComposeActivity
import com.soltefen.ai.database.entity.AIFaceEntity

/**
 * The AI result screen opened after a scan that found faces: it shows [AIResultUI] for the
 * scanned entities passed in the intent.
 */
class AIResultActivity : ComposeActivity() {
    companion object {
        private const val EXTRA_DATA = "data"

        @JvmStatic
        fun start(context: Context, data: ArrayList<AIFaceEntity>) {
            val intent = Intent(context, AIResultActivity::class.java)
            intent.putParcelableArrayListExtra(EXTRA_DATA, data)
            context.startActivity(intent)
        }
    }

    @Composable
    override fun ComposeContent() {
        val data: List<AIFaceEntity> =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableArrayListExtra(EXTRA_DATA, AIFaceEntity::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableArrayListExtra<AIFaceEntity>(EXTRA_DATA)
            } ?: listOf()
        AIResultUI(data)
    }
}
