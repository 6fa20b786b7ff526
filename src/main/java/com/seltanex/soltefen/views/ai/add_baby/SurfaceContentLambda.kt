/*
 * Fills a Surface with a top-start Column padded by the caller's content padding, and lets the
 * activity supply that column's content based on the observed scan state.
 */
package com.seltanex.soltefen.views.ai.add_baby

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.seltanex.soltefen.views.ai.add_baby.FaceDetectionViewModel.ScanState

class SurfaceContentLambda(
    private val state: State<ScanState>,
    private val activity: FaceDetectionComposeActivity
) {
    @Composable
    fun Content(contentPadding: PaddingValues) {
        Surface(
            modifier = Modifier
        ) {
            // Padding is applied to the column, not the surface.
            Column(
                modifier = Modifier.padding(contentPadding),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Reading state.value recomposes on change; NOT_START shows start content, and any
                // other state shows scan content.
                if (state.value == ScanState.NOT_START) activity.updateStartContent() else activity.updateScanContent()
            }
        }
    }
}
