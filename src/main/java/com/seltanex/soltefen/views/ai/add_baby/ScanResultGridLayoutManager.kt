/*
 * Three-column grid that disables vertical scrolling while the observed scan state is SCANNING.
 */
package com.seltanex.soltefen.views.ai.add_baby

import android.content.Context
import androidx.compose.runtime.State
import androidx.recyclerview.widget.GridLayoutManager
import com.seltanex.soltefen.views.ai.add_baby.FaceDetectionViewModel.ScanState

class ScanResultGridLayoutManager(context: Context, private val state: State<ScanState>) :
    GridLayoutManager(context, 3) {

    /**
     * Checked on each scroll attempt, so scrolling returns once SCANNING ends.
     */
    override fun canScrollVertically(): Boolean {
        return state.value != ScanState.SCANNING
    }
}
