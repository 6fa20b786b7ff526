package com.seltanex.soltefen.views.bravavan.albumsocial.caption_ai

import androidx.lifecycle.ViewModel
import app.dialog.ToastUtils
import app.network.ServerCallback
import com.google.gson.JsonParser
import com.seltanex.soltefen.R
import com.seltanex.soltefen.models.NMoment
import com.seltanex.soltefen.moment.MomentManager
import com.seltanex.soltefen.moment.MomentRepository
import com.seltanex.soltefen.moment.NEventsFactory
import com.seltanex.soltefen.repository.server.factory.ServerApi
import com.seltanex.soltefen.repository.server.model.ServerError
import com.seltanex.soltefen.views.bravavan.albumsocial.caption_ai.data.PromptsData
import com.seltanex.soltefen.views.bravavan.albumsocial.data.CaptionAIClickEvent
import com.seltanex.soltefen.views.bravavan.albumsocial.data.ClickEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * State of the AI caption dialog for one album (events) or moment. A caption is written in two
 * server steps: a random prompt is fetched, then the prompt's "write" action is posted for the
 * album or moment and the reply holds the caption. "use" and "cancel" actions are reported on the
 * same prompt, and applying a caption saves it as the album's caption or the moment's content.
 */
class CaptionAiViewModel : ViewModel() {

    enum class CaptionAiState {
        IDLE,
        WRITING,
        DONE,
        FAILED
    }

    /** What the dialog shows: the state and, once DONE, the caption written. */
    data class CaptionAiResult(
        val state: CaptionAiState = CaptionAiState.IDLE,
        val text: String = ""
    )

    private val _result = MutableStateFlow(CaptionAiResult())
    val result: StateFlow<CaptionAiResult> = _result.asStateFlow()

    private var promptCall: Call<*>? = null
    private var captionCall: Call<*>? = null

    // Arguments of the last generate call, for reload.
    private var lastIsEvents = false
    private var lastSourceId = ""
    private var lastOnPrompt: ((PromptsData?) -> Unit)? = null

    /**
     * Fetches a new prompt, hands it to onPrompt (null when none came), then has the caption
     * written for it. A call still running from an earlier generate is cancelled first.
     */
    fun generate(isEvents: Boolean, sourceId: String, onPrompt: (PromptsData?) -> Unit) {
        lastIsEvents = isEvents
        lastSourceId = sourceId
        lastOnPrompt = onPrompt
        cancelCalls()
        _result.value = CaptionAiResult(CaptionAiState.WRITING)

        @Suppress("UNCHECKED_CAST")
        val call = ServerApi.getCall() as Call<PromptsData>
        promptCall = call
        call.enqueue(object : Callback<PromptsData> {
            override fun onResponse(call: Call<PromptsData>, response: Response<PromptsData>) {
                if (call.isCanceled) return
                val prompt = response.body()
                onPrompt(prompt)
                if (!response.isSuccessful || prompt?.id == null) {
                    _result.value = CaptionAiResult(CaptionAiState.FAILED)
                    return
                }
                writeCaption(isEvents, sourceId, prompt.id)
            }

            override fun onFailure(call: Call<PromptsData>, t: Throwable) {
                if (call.isCanceled) return
                onPrompt(null)
                _result.value = CaptionAiResult(CaptionAiState.FAILED)
            }
        })
    }

    private fun writeCaption(isEvents: Boolean, sourceId: String, promptId: String) {
        @Suppress("UNCHECKED_CAST")
        val call = ServerApi.getCaptionAi(isEvents, sourceId, promptId, null, "write") as Call<ResponseBody>
        captionCall = call
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (call.isCanceled) return
                val caption = if (response.isSuccessful) parseCaption(response.body()?.string()) else null
                _result.value = if (caption.isNullOrBlank()) {
                    CaptionAiResult(CaptionAiState.FAILED)
                } else {
                    CaptionAiResult(CaptionAiState.DONE, caption)
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                if (call.isCanceled) return
                _result.value = CaptionAiResult(CaptionAiState.FAILED)
            }
        })
    }

    /** The reply is either a JSON object carrying ai_caption (or caption) or the caption as text. */
    private fun parseCaption(body: String?): String? {
        val text = body?.trim() ?: return null
        if (!text.startsWith("{")) return text
        return try {
            val json = JsonParser.parseString(text).asJsonObject
            val field = when {
                json.has("ai_caption") -> json.get("ai_caption")
                json.has("caption") -> json.get("caption")
                else -> null
            }
            if (field == null || field.isJsonNull) null else field.asString.trim()
        } catch (e: RuntimeException) {
            null
        }
    }

    /** Writes again with the arguments of the last generate; does nothing before the first one. */
    fun reload() {
        val onPrompt = lastOnPrompt ?: return
        generate(lastIsEvents, lastSourceId, onPrompt)
    }

    /** Reports an action ("use", "cancel") taken on the caption written from promptId. */
    fun reportCaptionAction(isEvents: Boolean, sourceId: String, promptId: String?, caption: String?, action: String) {
        if (promptId == null) return
        @Suppress("UNCHECKED_CAST")
        (ServerApi.getCaptionAi(isEvents, sourceId, promptId, caption, action) as Call<ResponseBody>)
            .enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    response.body()?.close()
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                }
            })
    }

    /** Stops the writing under way, reports the action on its prompt and goes back to IDLE. */
    fun cancelPrompt(isEvents: Boolean, sourceId: String, promptId: String?, caption: String?, action: String) {
        cancelCalls()
        _result.value = CaptionAiResult(CaptionAiState.IDLE)
        reportCaptionAction(isEvents, sourceId, promptId, caption, action)
    }

    /**
     * Hands the chosen caption to the screen showing the album or moment, as a USE click, which
     * applies it (see applyCaption). An empty caption is not recorded.
     */
    fun recordCaption(isEvents: Boolean, sourceId: String, caption: String?) {
        if (caption.isNullOrBlank() || sourceId.isEmpty()) return
        EventBus.getDefault().post(CaptionAIClickEvent(isEvents, sourceId, ClickEvent.USE, caption))
    }

    /**
     * Saves caption as the album's caption, or as the content of the moment with that id when it
     * is known locally and already on the server.
     */
    fun applyCaption(isEvents: Boolean, sourceId: String, caption: String?) {
        if (caption == null) return
        if (isEvents) {
            NEventsFactory.getInstance().updateCaption(caption, sourceId, object : ServerCallback<Any?> {
                override fun onSuccess(resultCode: Int, data: Any?) {
                }

                override fun onError(statusCode: Int, serverError: ServerError?) {
                }
            })
            return
        }
        val moment = MomentManager.getInstance().findMomentById(sourceId) ?: return
        if (moment.isLocal) return
        val previousContent = moment.content
        moment.content = caption
        MomentRepository.getInstance().uploadMomentRemote(moment, object : ServerCallback<NMoment> {
            override fun onSuccess(resultCode: Int, data: NMoment?) {
            }

            override fun onError(statusCode: Int, serverError: ServerError?) {
                if (moment.content == caption) moment.content = previousContent
                ToastUtils.showToastRes(R.string.error_no_network)
            }
        })
    }

    private fun cancelCalls() {
        promptCall?.cancel()
        captionCall?.cancel()
        promptCall = null
        captionCall = null
    }

    override fun onCleared() {
        cancelCalls()
    }
}
