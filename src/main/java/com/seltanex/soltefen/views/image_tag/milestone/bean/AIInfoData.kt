/*
 * Carries one AI profile record and turns its status string into yes/no state checks.
 */
package com.seltanex.soltefen.views.image_tag.milestone.bean

import android.text.TextUtils

data class AIInfoData(
    val avatar: String?,
    val birthday: String?,
    val gender: Int,
    val id: Int,
    val lora_id: String?,
    val name: String?,
    val remark: Any?,
    val status: String?,
    val th_baby_id: String?
) {
    /**
     * A non-empty lora_id counts as done whatever status says, and a null lora_id counts as empty.
     */
    fun isDone() = status == "done" || !TextUtils.isEmpty(lora_id)
    fun isWaitPrimeImg() = status == "waitPrimeImg"
    fun isWaitTrain() = status == "waitTrain"
    fun isTraining() = status == "training"
    fun isWaitImgs() = status == "waitImgs"

    fun isProcessing() = isWaitTrain() or isTraining()
}
