package com.seltanex.soltefen.views.ai.upload_queue

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.seltanex.soltefen.R

/** The fixed slot contents of [AIResultUI]: the top bar title and the upload button label. */
object AIResultIcons {
    fun title(): @Composable () -> Unit = {
        Text(stringResource(R.string.faceDetectionResultTitle))
    }

    fun uploadButtonContent(): @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.ai_choose_upload), fontSize = 16.sp)
    }
}
