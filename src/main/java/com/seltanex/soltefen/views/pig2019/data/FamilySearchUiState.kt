/*
 * Search screen state. showRequestDialog is a var, so it can change without copy().
 */
package com.seltanex.soltefen.views.pig2019.data

import com.seltanex.soltefen.views.familytree.management.beans.FindChildrenServerBean

data class FamilySearchUiState(
    val error: Boolean = false,
    val data: FindChildrenServerBean? = null,
    var showRequestDialog: Boolean = false
)
