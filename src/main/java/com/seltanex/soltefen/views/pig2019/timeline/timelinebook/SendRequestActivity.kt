package com.seltanex.soltefen.views.pig2019.timeline.timelinebook

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.seltanex.soltefen.R
import com.seltanex.soltefen.compose.activity.ComposeActivity
import app.dialog.ToastUtils

class SendRequestActivity: ComposeActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context,uid: String) = launch(context, uid)

        /**
         * launch stores the id under "IDENTIFIER", the key ComposeContent reads back; start just
         * forwards to it for Java callers.
         */
        fun launch(context: Context,identifier: String) {
            val intent = Intent(context, SendRequestActivity::class.java)
                .putExtra("IDENTIFIER", identifier)
            context.startActivity(intent)
        }
    }

    @Composable
    override fun ComposeContent() {
        val peerUid = intent.getStringExtra("IDENTIFIER")
        // A missing or empty id shows an error toast and renders nothing, so ContentUI always
        // receives a non-empty peer id.
        if (peerUid.isNullOrEmpty()) {
            ToastUtils.showToastRes(R.string.error_service)
            return
        }
        ContentUI(Modifier.fillMaxSize(), peerUid)
    }
}
