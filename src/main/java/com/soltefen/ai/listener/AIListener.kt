/*
 * Callback contract for a face-recognition run. It covers start, per-face progress with running
 * baby, adult and total counts, completion, user stop, and errors with a code and message, plus
 * the set of face entities handed over for database insertion.
 */
package com.soltefen.ai.listener

import com.soltefen.ai.database.entity.AIFaceEntity

interface AIListener {
    /** 人脸识别开始 */
    fun onStart()

    /** 人脸识别结束 */
    fun onCompleted(
        babyCount: Int,
        adultCount: Int,
        totalCount: Int,
        entities: Set<AIFaceEntity>,
    )

    /** 用户中断成功 */
    fun onUserStop(
        babyCount: Int,
        adultCount: Int,
        totalCount: Int,
        entities: Set<AIFaceEntity>,
    )

    /** 人脸识别错误 */
    fun onError(code: Int, message: String)

    /** 进度监听 */
    fun onProgress(
        entity: AIFaceEntity,
        isChild: Boolean,
        progress: Int,
        babyCount: Int,
        adultCount: Int,
        totalCount: Int,
    )

    /** 数据插入 */
    fun onInsertToDB(entities: MutableSet<AIFaceEntity>)
}
