/*
 * Supplies the body of a scaffold-style screen. It draws a Surface with a white background
 * modifier and a Column inset by the padding the caller passes in. The activity's recomposeContent
 * then emits the real children into that Column.
 */
package com.seltanex.soltefen.views.familytree.create.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * Content of ImproveBabyAvatarAfterAiScreen: a white Surface holding a padded Column.
 */
class ScaffoldContentLambda(private val activity: ImproveBabyAvatarAfterAiActivity) {

    @Composable
    fun render(contentPadding: PaddingValues) {
        Surface(modifier = Modifier.background(Color.White)) {
            Column(
                modifier = Modifier.padding(contentPadding),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Runs in ColumnScope, so its children are stacked from the top and aligned to the
                // start edge.
                ImproveBabyAvatarAfterAiActivity.recomposeContent(activity)
            }
        }
    }
}
