/*
 * Wraps the activity's top bar drawing in a composable method so it can be passed as a top bar
 * slot.
 */
package com.seltanex.soltefen.views.familytree.create.views

import androidx.compose.runtime.Composable

/**
 * Top bar content of ImproveBabyAvatarAfterAiScreen.
 */
class TopBarLambda(private val activity: ImproveBabyAvatarAfterAiActivity) {

    @Composable
    fun render() {
        ImproveBabyAvatarAfterAiActivity.drawTopBarDirect(activity)
    }
}
