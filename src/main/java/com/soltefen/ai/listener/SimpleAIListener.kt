/*
 * Every AIListener callback is overridden here with an empty body, and the class is open. A caller
 * can therefore subclass it and override only the callbacks it needs, while all the others ignore
 * their arguments.
 */
package com.soltefen.ai.listener

import com.soltefen.ai.database.entity.AIFaceEntity

/**
 * 提供一个简单的 [AIListener] 空实现
 * */
open class SimpleAIListener : AIListener {
    override fun onStart() {}

    /**
     * Completion and user stop both receive the final counts and entity set, and neither acts on
     * them here.
     */
    override fun onCompleted(
        babyCount: Int,
        adultCount: Int,
        totalCount: Int,
        entities: Set<AIFaceEntity>,
    ) {
    }

    override fun onUserStop(
        babyCount: Int,
        adultCount: Int,
        totalCount: Int,
        entities: Set<AIFaceEntity>,
    ) {
    }

    override fun onError(code: Int, message: String) {}

    override fun onProgress(
        entity: AIFaceEntity,
        isChild: Boolean,
        progress: Int,
        babyCount: Int,
        adultCount: Int,
        totalCount: Int,
    ) {
    }

    override fun onInsertToDB(entities: MutableSet<AIFaceEntity>) {}
}
