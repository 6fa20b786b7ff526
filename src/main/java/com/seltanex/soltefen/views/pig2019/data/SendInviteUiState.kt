/*
 * UI state with an optional invite result made of an error flag and a baby name.
 */
package com.seltanex.soltefen.views.pig2019.data

data class SendInviteUiState(
    val result:Result? = null
){
    data class Result(
        val error:Boolean = false,
        val babyName:String = ""
    )
}
