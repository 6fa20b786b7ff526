/*
 * Builds the chat items shown on the AI search screen, each one a question or a response as
 * flagged by isResponse. The factory functions cover new photo questions, new text questions,
 * thinking placeholders, and items rebuilt from a stored AISearchRecord. A record yields one
 * question and one response that share its recordId. Each id carries a kind prefix plus either the
 * record id or System.nanoTime(), so items of different kinds never share an id.
 */
package com.seltanex.soltefen.views.ai_search.data

import com.seltanex.soltefen.database.entity.AISearchRecord
import com.seltanex.soltefen.models.MapMoment

/**
 * 历史数据和新数据都是用这个类来承担显示
 */
data class AISearchShowData(
    val id: String,
    val isResponse: Boolean,
    val content: String,
    val pictureUrl: String? = null,
    val pictureRatio: Float? = null,
    val moments: List<MapMoment>? = null,
    val keyWord: String? = null,
    //--------- 以下是非必要字段 --------------//
    val recordId: Long? = null   //历史数据才会有
) {
    /**
     * Sorts by score in ascending order, so scores 3, 1, 2 come back as 1, 2, 3. Null or empty
     * moments give an empty list, and a new list is built on each access.
     */
    val scoreSortedMoments get() = if (moments != null && moments.isNotEmpty()) moments.sortedBy { it.score } else listOf()

    companion object {
        fun createNewPhotoQuestion(
            pictureUrl: String,
            pictureRatio: Float,
        ): AISearchShowData {
            // Content is left empty because the picture carries the question.
            return AISearchShowData(
                id = "new_photo_${System.nanoTime()}",
                isResponse = false,
                content = "",
                pictureUrl = pictureUrl,
                pictureRatio = pictureRatio
            )
        }

        fun createNewQuestion(text: String): AISearchShowData {
            return AISearchShowData(
                id = "new_question_${System.nanoTime()}",
                isResponse = false,
                content = text
            )
        }

        // Calling this and createResponse on the same record gives a matching question and
        // response pair with ids question_N and response_N.
        fun createQuestion(record: AISearchRecord): AISearchShowData {
            return AISearchShowData(
                id = "question_${record.id}",
                isResponse = false,
                content = record.question,
                pictureUrl = record.questionPic,
                pictureRatio = record.questionPicRatio,
                recordId = record.id,
            )
        }

        fun createResponse(record: AISearchRecord): AISearchShowData {
            return AISearchShowData(
                id = "response_${record.id}",
                isResponse = true,
                content = record.resultContent,
                moments = record.resultMoments,
                keyWord = record.keyWord,
                recordId = record.id,
            )
        }

        // Marked as a response even though it comes from no record, so recordId stays null.
        fun createThinking(content: String): AISearchShowData {
            return AISearchShowData(
                id = "thinking_${System.nanoTime()}",
                isResponse = true,
                content = content
            )
        }
    }
}
