/*
 * Renders the given activity's TopBar as its only content when composed.
 */
package com.seltanex.soltefen.views.ai.add_baby

import androidx.compose.runtime.Composable

class FaceDetectionContentLambda(private val activity: FaceDetectionComposeActivity) {

    @Composable
    fun Content() {
        activity.TopBar()
    }
}
