/*
 * Answers event-data requests with a JSON view of one event. register installs a provider that
 * runs each request on its own IO coroutine. readEvent checks the ids and the member cache,
 * fetches the event remotely and rebuilds it as an NEvents with filtered moments and merged
 * counts, which gson turns into a JsonObject. copyForWeb, filterHttpUrl and toSeconds shape each
 * moment's media addresses and timestamps on the way. Any exception, including the validation
 * ones, reaches the callback as a failed Result instead of propagating.
 */
package com.seltanex.soltefen.views.printbooks.bridge

import app.babies.FamilyMemberCache
import app.media.url.ImageLoader2
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.seltanex.soltefen.app.Global
import com.seltanex.soltefen.models.NEvents
import com.seltanex.soltefen.models.NMoment
import com.seltanex.soltefen.repository.server.model.CapsuleServerModel
import com.seltanex.soltefen.views.printbooks.data.remote.PrintBooksRemoteEventRepository
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichMetaDataModel
import com.raldevio.shop.utils.RaldeVio
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * 为 RaldeVio 提供事件数据：按 babyId / eventId 拉取事件，
 * 转换为 JsonObject 后通过回调返回；任何异常一律通过 `Result.failure` 透出。
 */
object PrintBooksEventWebBridge {

    /**
     * The SupervisorJob keeps one failed request from cancelling the scope, so later requests
     * still run.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val gson: Gson = GsonBuilder()
        .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX")
        .disableHtmlEscaping()
        .create()

    /**
     * 向 RaldeVio 注册事件数据提供者。
     */
    fun register() {
        // The provider returns at once, and the callback is invoked later on an IO worker thread,
        // not on the caller's thread.
        RaldeVio.setEventDataProvider { babyId, eventId, callback ->
            scope.launch {
                // runCatching wraps argument, permission and network errors alike, so each request
                // yields exactly one Result.
                val result = runCatching { readEvent(babyId, eventId) }
                callback.invoke(result)
            }
        }
    }

    /**
     * 校验参数与访问权限后拉取事件，并转换为 JsonObject。
     */
    private suspend fun readEvent(babyId: Long, eventId: String): JsonObject {
        // Rejects zero or negative baby ids and blank event ids before any lookup; for example, an
        // eventId of " " fails here.
        if (babyId <= 0L || eventId.isBlank()) {
            throw IllegalArgumentException("baby_id 或 event_id 无效")
        }
        // Only the null check matters: a baby missing from the member cache counts as not
        // accessible, and the remote call is skipped.
        FamilyMemberCache.getInstance().getMemberByBabyId(babyId)
            ?: throw SecurityException("当前账号无法访问该孩子")
        val remote = PrintBooksRemoteEventRepository
            .getEvent(babyId, eventId)

        // A null list becomes empty, and inactive or local-only items are dropped.
        val moments = (remote.moments ?: emptyList())
            .filter { it.active && !it.isLocal }
        val layoutDetail = (remote.layout_detail ?: emptyList())
            .filter { it.active && !it.isLocal }
        val commentLikes = remote.comment_likes ?: emptyList()

        val event = NEvents().apply {
            id = remote.id
            id_str = remote.id_str ?: remote.id
            baby_id = babyId
            active = remote.active
            layout = remote.layout
            caption = remote.caption
            // toSeconds treats values above 10,000,000,000 as milliseconds: 1,700,000,000,000
            // becomes 1,700,000,000, while 1,700,000,000 is kept.
            taken_at_gmt = toSeconds(remote.taken_at_gmt)
            months = remote.months
            days = remote.days
            isLike = remote.isLike
            red_like = remote.red_like
            updated_at_in_ts = remote.updated_at_in_ts ?: remote.updated_at_in_db
            relations = remote.relations
            // Each count prefers the nested counts object, then the flat field; with counts null
            // and texts_count 3, the result is 3.
            texts_count = remote.counts?.texts ?: remote.texts_count
            pictures_count = remote.counts?.pictures ?: remote.pictures_count
            videos_count = remote.counts?.videos ?: remote.videos_count
            audios_count = remote.counts?.audios ?: remote.audios_count
            comments_count = remote.counts?.comments ?: remote.comments_count
            likes_count = remote.counts?.likes ?: remote.likes_count
            red_likes_count = remote.counts?.red_likes ?: remote.red_likes_count
            stars_count = remote.counts?.stars ?: remote.stars_count
            // Built from the values just chosen, so the nested and flat counts agree; rich_texts
            // has no flat fallback and defaults to 0.
            counts = com.seltanex.soltefen.server.model.NEventsCountModel().also {
                it.pictures = pictures_count
                it.videos = videos_count
                it.texts = texts_count
                it.audios = audios_count
                it.comments = comments_count
                it.likes = likes_count
                it.red_likes = red_likes_count
                it.stars = stars_count
                it.rich_texts = remote.counts?.rich_texts ?: 0
            }
            comment_likes = commentLikes
            // 服务端未单独下发评论 / 点赞时，从 comment_likes 中拆分
            comments = remote.comments.orEmpty().ifEmpty { commentLikes.filter { it.isTypeComment } }
            // When the server sends no likes, they are made from like-type entries, keeping each
            // entry's id and setting event_id to this event.
            likes = remote.likes.orEmpty().ifEmpty {
                commentLikes.filter { it.isTypeLike }.map { like ->
                    like.createLike().also {
                        it.id = like.id
                        it.event_id = remote.id
                    }
                }
            }
            // Copies are tagged with remote.id, not the requested eventId string.
            layout_detail = layoutDetail.map { it.copyForWeb(babyId, remote.id) }
            this.moments = moments.map { it.copyForWeb(babyId, remote.id) }
        }
        return gson.toJsonTree(event).asJsonObject
    }

    /** 毫秒级时间戳转换为秒，已是秒级的值原样返回。 */
    private fun toSeconds(value: Long): Long = if (value > 10_000_000_000L) value / 1000 else value

    /** 仅保留 http / https 地址，其余返回空串。 */
    private fun filterHttpUrl(url: String?): String {
        val value = url.orEmpty()
        return if (value.startsWith("https://", ignoreCase = true) ||
            value.startsWith("http://", ignoreCase = true)
        ) {
            value
        } else {
            ""
        }
    }

    /** 复制出供 H5 使用的 moment；富文本的子 moment 只展开一层。 */
    private fun NMoment.copyForWeb(
        babyId: Long,
        eventId: String,
        includeRichText: Boolean = true,
    ): NMoment = NMoment().also { copy ->
        copy.id = id
        // id_str is copied from id, not from the source id_str.
        copy.id_str = id
        copy.baby_id = babyId
        copy.event_id = eventId
        copy.type = type
        copy.active = active
        copy.content = content
        copy.relation = relation
        copy.user_id = user_id
        copy.taken_at_gmt = toSeconds(taken_at_gmt)
        copy.months = months
        copy.days = days
        // Each media address goes through filterHttpUrl, so any non-http result is stored as an
        // empty string.
        copy.setPicture(filterHttpUrl(getPicture(true, ImageLoader2.remainingHeight)))
        copy.picture_width = picture_width
        copy.picture_height = picture_height
        copy.video_path = filterHttpUrl(getVideoOnlineUrl())
        // The original video path is first signed with the moment's service, then filtered.
        copy.original_video_path = filterHttpUrl(
            Global.buildSignedUrl(service, getOriginalVideoPath()),
        )
        copy.audio_path = filterHttpUrl(getAudioPath())
        copy.duration = duration
        copy.state = state
        copy.face_score = getFaceScore()
        // Falls back to parsing faces_str only when faces is empty; a blank string or malformed
        // JSON gives an empty list instead of an error.
        copy.faces = faces.orEmpty().ifEmpty {
            runCatching {
                faces_str?.takeIf { it.isNotBlank() }
                    ?.let { gson.fromJson<List<List<String>>>(it, listType) } ?: emptyList()
            }.getOrDefault(emptyList())
        }
        copy.created_at = created_at
        copy.updated_at = updated_at
        // Children are copied with includeRichText false, so their own fields stay unset and the
        // recursion stops after one level.
        if (includeRichText && type == "rich_text") {
            copy.fields = fields?.let { fields ->
                CapsuleServerModel().also {
                    it.version = fields.version
                    // Children get the same active and non-local filter as top-level moments, then
                    // are wrapped in RichMetaDataModel.
                    it.moments = fields.moments.orEmpty()
                        .filter { moment -> moment.active && !moment.isLocal }
                        .map { moment -> RichMetaDataModel(moment.copyForWeb(babyId, eventId, false)) }
                }
            }
        }
    }

    /**
     * Gives fromJson the full generic type, which erasure would otherwise lose; it is declared
     * after its use but only read during requests, after the object is initialised.
     */
    private val listType = object : TypeToken<List<List<String>>>() {}.type
}
