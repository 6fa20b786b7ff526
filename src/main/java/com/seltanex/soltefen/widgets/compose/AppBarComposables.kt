/*
 * Gathers the app-bar slot lambdas from the sibling files into one holder object.
 */
package com.seltanex.soltefen.widgets.compose

internal object AppBarComposables {
    val rowSlotLambda1 = AppBarRowLambda1
    val iconLambda2 = AppBarIconLambda2
    val rowSlotLambda3 = AppBarRowLambda3
    val iconLambda4 = AppBarIconLambda4
    val iconLambda5 = AppBarIconLambda5
}
