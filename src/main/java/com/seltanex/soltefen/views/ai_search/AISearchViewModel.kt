/*
 * Backs an AI search chat screen for one baby. It first makes sure the CLIP and translation models
 * are downloaded, reporting progress through prepareState. It then syncs moments from the server
 * and stores an encoded vector for each moment picture. Text or photo queries are encoded and
 * passed to momentVectorDao.searchNearestMoments. Chat items live in showData: init loads saved
 * records into it, and each search appends a question and an animated thinking item, then replaces
 * that last item with the result. init must run first, because babyId stays -1 until then, and
 * isSearching blocks overlapping searches.
 */
package com.seltanex.soltefen.views.ai_search

import android.app.Application
import analytics.EventTracker
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.babies.FamilyMemberCache
import com.seltanex.soltefen.R
import app.db2.MapMomentDao
import eventbus.EventDispatcher
import app.media.url.ImageLoader2
import com.seltanex.soltefen.base.vm.BaseViewModel
import com.seltanex.soltefen.database.ObjectBoxDatabase
import com.seltanex.soltefen.database.entity.AISearchRecord
import com.seltanex.soltefen.database.entity.MomentVector
import com.seltanex.soltefen.helper.ResourceUtils
import com.seltanex.soltefen.models.MapMoment
import com.seltanex.soltefen.moment.MomentManager
import com.seltanex.soltefen.repository.server.model.Photo
import com.seltanex.soltefen.views.ai_search.data.AISearchPrepareState
import com.seltanex.soltefen.views.ai_search.data.AISearchShowData
import com.seltanex.soltefen.views.ai_search.encoder.ImageEncoder
import com.seltanex.soltefen.views.ai_search.encoder.TextEncoder
import com.seltanex.soltefen.views.ai_search.helper.ClipModelHelper
import com.seltanex.soltefen.views.ai_search.helper.TranslateHelper
import com.seltanex.soltefen.views.pig2019.events.SendMomentVectorEvent
import prefs.PreferenceStore
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class AISearchViewModel(application: Application) : BaseViewModel(application) {
    /**
     * Stays -1 until init sets it; every DAO query, the preference cursor key and the posted event
     * use it.
     */
    var babyId: Long = -1L
        private set
    private val momentVectorDao = ObjectBoxDatabase.getDatabase().momentVectorDao()
    private val searchRecordDao = ObjectBoxDatabase.getDatabase().searchRecordDao()
    /**
     * Holds the dots animation coroutine from startLoading; stopLoading cancels it and clears the
     * reference.
     */
    private var loadingJob: Job? = null
    private val translateHelper = TranslateHelper(application)

    // modelPrepare value：0 to 1，isFail=true：prepare fail
    private val _prepareState = MutableStateFlow<AISearchPrepareState>(AISearchPrepareState())
    /**
     * Progress scale used below: 0–0.5 while CLIP downloads, 0.5–0.9 while the translation model
     * downloads, 0.9 while the first vectors are encoded, and 1 when ready.
     */
    val prepareState: StateFlow<AISearchPrepareState> = _prepareState

    // scroll to bottom
    private val _scrollToBottom = MutableStateFlow(false)
    val scrollToBottom: StateFlow<Boolean> = _scrollToBottom

    // dialog data
    val showData = mutableStateListOf<AISearchShowData>()

    /**
     * True from startLoading until stopLoading; both search overloads return early while it is
     * true, so only one search runs at a time.
     */
    private var isSearching: MutableState<Boolean> = mutableStateOf(false)

    companion object {
        // babyId is appended to this prefix, so each baby keeps its own server paging cursor.
        private const val MOMENT_SINCE_KEY = "moment_since"
    }

    fun getBabyName(): String {
        val member = FamilyMemberCache.getInstance().getMemberByBabyId(babyId)
        return member?.baby?.name ?: ""
    }

    private fun getString(resId: Int, vararg args: Any): String {
        return ResourceUtils.getFormattedString(resId, *args)
    }

    /**
     * Both steps run in one coroutine, so saved history is shown before model checks or downloads
     * begin.
     */
    fun init(babyId: Long) {
        this.babyId = babyId
        viewModelScope.launch {
            loadSearchRecords()
            checkAndPrepareModels()
        }
    }

    private suspend fun loadSearchRecords() {
        val records = withContext(Dispatchers.IO) {
            searchRecordDao.getAllRecord(babyId)
        }
        // Each stored record becomes two items, a question followed by its response, kept in the
        // order the DAO returns them.
        showData.addAll(records.flatMap {
            listOf(
                AISearchShowData.createQuestion(it),
                AISearchShowData.createResponse(it)
            )
        })
    }

    fun search(text: String) {
        // Taps during a running search are dropped silently, with no message added.
        if (isSearching.value) return
        addUserTextMessage(text)
        addThinkingMessage()
        startLoading()
        viewModelScope.launch {
            // The fixed 1.5 s pause lets the 300 ms dots animation show about five frames before
            // any result appears.
            delay(1500)
            // The translated text (or the original text, if translation failed) is what gets
            // encoded, but the original text is what the message, the record and keyWord show.
            val translateText = translateText(text)
            val result = searchByText(translateText)
            stopLoading()
            // Null means an encoder or encoding was unavailable, and only the question is saved
            // with the default "no resource" result; an empty list is a real search that found
            // nothing.
            if (result == null) {
                updateLastMessageAsFailed()
                saveSearchRecord(questionContent = text)
                postSearchTextEvent(text, translateText, 0)
            } else {
                val content = if(result.isEmpty()) {
                    getString(R.string.ai_search_no_resource)
                } else {
                    getString(R.string.ai_search_result, text)
                }
                updateLastMessage(content, result, text)
                saveSearchRecord(questionContent = text, keyWord = text, resultContent = content, resultMoments = result)
                postSearchTextEvent(text, translateText, result.size)
            }
            triggerScrollToBottom()
        }
    }

    fun search(photo: Photo, isLocal: Boolean) {
        if (isSearching.value) return
        addUserPhotoMessage(photo)
        addThinkingMessage()
        startLoading()
        viewModelScope.launch {
            delay(1500)
            val result = searchByPhoto(photo)
            stopLoading()
            if (result == null) {
                updateLastMessageAsFailed()
                // The ratio is stored so the saved photo question can be laid out again when
                // history reloads.
                saveSearchRecord(questionPic = photo.picture, questionPicRatio = getPictureRatio(photo))
                postSearchImageEvent(isLocal, 0)
            } else {
                val content = if(result.isEmpty()) getString(R.string.ai_search_no_resource)
                else getString(R.string.ai_search_result_image)
                updateLastMessage(content, result, null)
                saveSearchRecord(questionPic = photo.picture, questionPicRatio = getPictureRatio(photo),
                    resultContent = content, resultMoments = result)
                postSearchImageEvent(isLocal, result.size)
            }
            triggerScrollToBottom()
        }
    }

    private fun getPictureRatio(photo: Photo): Float {
        // Float division of width by height; for example, 1080 by 1920 gives 0.5625.
        return photo.picture_width.toFloat() / photo.picture_height
    }

    private fun triggerScrollToBottom() {
        // The flag is flipped rather than set to true, because StateFlow skips equal values;
        // observers must react to each change, not to true.
        _scrollToBottom.value = !_scrollToBottom.value
    }

    // search by text
    private suspend fun searchByText(text: String): List<MapMoment>? {
        return withContext(Dispatchers.IO) {
            // A missing encoder or a null encoding returns null, which search treats as failure,
            // not as an empty result.
            val textEncoder = TextEncoder.getInstance() ?: return@withContext null
            val encodedText = textEncoder.encode(text) ?: return@withContext null
            momentVectorDao.searchNearestMoments(babyId, encodedText)
        }
    }

    private suspend fun translateText(text: String): String {
        // Wraps the callback API in a suspend call. The isActive guard resumes only once and
        // ignores callbacks that arrive after cancellation. Failure resumes with the untranslated
        // text, so this never throws for a failed translation.
        return suspendCancellableCoroutine { continuation ->
            translateHelper.translate(text, object : TranslateHelper.TranslateListener {
                override fun onFailed() {
                    if (continuation.isActive) {
                        continuation.resume(text)
                    }
                }

                override fun onSuccess(translatedText: String) {
                    if (continuation.isActive) {
                        continuation.resume(translatedText)
                    }
                }
            })
        }
    }

    // search by photo
    private suspend fun searchByPhoto(photo: Photo) : List<MapMoment>? {
        return withContext(Dispatchers.IO) {
            val bitmap = ImageLoader2.getInstance().getBitmapDefault(photo.service, photo.picture, "ai_search") ?: return@withContext null
            try {
                val imageEncoder = ImageEncoder.getInstance() ?: return@withContext null
                val encodeImage = imageEncoder.encode(bitmap) ?: return@withContext null
                momentVectorDao.searchNearestMoments(babyId, encodeImage)
            } finally {
                bitmap.recycle()
            }
        }
    }

    /**
     * Downloads run as a chain: finishing CLIP starts the translation download, and finishing that
     * starts the moment sync. If only the translation model is missing, the chain starts there.
     * With both models present, a baby that already has vectors is marked ready at once and syncs
     * in the background. Otherwise the state waits at 0.9 until vectors are written.
     */
    private suspend fun checkAndPrepareModels() {
        val clipModel = ClipModelHelper.getInstance().isModelDownloaded()
        val translateModel = translateHelper.isModelDownloaded()

        if (clipModel && translateModel) {
            if (momentVectorDao.haveData(babyId)) {
                _prepareState.value = AISearchPrepareState(1f)
                loadMomentFromServer(false)
            } else {
                // download moments
                _prepareState.value = AISearchPrepareState(0.9f)
                loadMomentFromServer(true)
            }
            return
        }

        if (!clipModel) {
            downloadClipModels()
        } else if (!translateModel) {
            downloadTranslateModel()
        }
    }

    private fun downloadClipModels() {
        ClipModelHelper.getInstance().downloadModels(object : ClipModelHelper.ModelInitListener {
            override fun onModelDownloading(progress: Int) {
                // Maps download percent 0–100 onto 0–0.5; for example, 60 gives 0.3.
                val progressValue = progress * 0.01f * 0.5f
                _prepareState.value = AISearchPrepareState(progressValue)
            }

            override fun onModelsPrepare() {
                viewModelScope.launch {
                    // Marks CLIP complete at the halfway point before starting the second
                    // download.
                    _prepareState.value = AISearchPrepareState(0.5f)
                    downloadTranslateModel()
                }
            }

            override fun onModelsInitFail(reason: String) {
                // An error stops the chain here; nothing in this class retries it.
                _prepareState.value = AISearchPrepareState(error = true)
            }
        })
    }

    private fun downloadTranslateModel() {
        translateHelper.downloadModel(object : TranslateHelper.TranslatorModelDownloadListener {
            override fun onTranslatorModelDownloading(progress: Int) {
                // Maps percent onto 0.5–0.9; for example, 50 gives 0.5 × 0.4 + 0.5 = 0.7.
                val progressValue = progress * 0.01f * 0.4f + 0.5f
                _prepareState.value = AISearchPrepareState(progressValue)
            }

            override fun onTranslatorModelPrepare() {
                viewModelScope.launch {
                    // Same ready-or-wait choice as checkAndPrepareModels, made once the last model
                    // is in place.
                    if (momentVectorDao.haveData(babyId)) {
                        _prepareState.value = AISearchPrepareState(1f)
                        loadMomentFromServer(false)
                    } else {
                        // download moments
                        _prepareState.value = AISearchPrepareState(0.9f)
                        loadMomentFromServer(true)
                    }
                }
            }
            override fun onTranslatorModelFail(reason: String) {
                _prepareState.value = AISearchPrepareState(error = true)
            }
        })
    }

    /**
     * Pages through server moments from the stored cursor and saves each page to MapMomentDao. It
     * encodes pictures only for moments without a vector and stores those vectors. The cursor is
     * saved after each page, so a later run resumes from the last finished page. needInsertVector
     * means the UI is waiting at 0.9 for the first vectors.
     */
    private suspend fun loadMomentFromServer(needInsertVector: Boolean = false) {
        withContext(Dispatchers.IO) {
            // Vectors may already exist by now, and then the waiting state can go straight to
            // ready.
            if (needInsertVector && momentVectorDao.haveData(babyId)) {
                withContext(Dispatchers.Main) {
                    _prepareState.value = AISearchPrepareState(1f)
                }
            }
            var hasNext = true
            var isAllImageUploadInServer = true
            val moment_since_key = MOMENT_SINCE_KEY + babyId
            // Defaults to "0" when the baby has no saved cursor.
            var next_since = PreferenceStore.getInstance().getString(moment_since_key, "0")
            while (hasNext) {
                val result = MomentManager.getInstance().getLorbeRia(babyId, next_since, "map")
                if (result == null) {
                    // A null page ends the loop without moving the cursor; the record check and
                    // the event below still run.
                    break
                }
                result.moments?.let { momentList ->
                    // download and save moment to db
                    for (i in momentList) {
                        i.initFromServer()
                    }
                    MapMomentDao.getInstance().createAll(momentList)

                    // Moments that already have a vector are skipped, so repeated syncs do not
                    // re-encode them.
                    val needUpdateMoment = momentList.filter { !momentVectorDao.contains(it.id.toLong()) }
                    val vectorList = encodeMomentsToVectors(needUpdateMoment)

                    if (vectorList.isNotEmpty()) {
                        // Any page that yields new vectors clears this flag; the first such page
                        // also lifts a waiting state to 1.
                        isAllImageUploadInServer = false
                        momentVectorDao.putMomentsVector(vectorList)
                        if (needInsertVector) {
                            withContext(Dispatchers.Main) {
                                _prepareState.value = AISearchPrepareState(1f)
                            }
                        }
                    }
                }

                // Paging continues only while the server reports more; the returned cursor is
                // stored at once, even if a later page fails.
                hasNext = result.next
                next_since = result.next_since
                // save moment since
                PreferenceStore.getInstance().putString(moment_since_key, next_since)
            }
            // update loaded moment in record list
            withContext(Dispatchers.Main) {
                // Runs on Main because it reads showData, the screen's snapshot list.
                checkRecordMoments()
            }
            // Covers a waiting sync in which no page produced vectors (all were already encoded,
            // or none could be encoded), so the state still reaches 1.
            if (needInsertVector && isAllImageUploadInServer) {
                withContext(Dispatchers.Main) {
                    _prepareState.value = AISearchPrepareState(1f)
                }
            }
            // Posted after every sync, whether it ended normally or on a null page.
            EventDispatcher.getDefault().post(SendMomentVectorEvent(babyId))
        }
    }

    // encode the moments' pictures to vectors
    private suspend fun encodeMomentsToVectors(moments: List<MapMoment>) = coroutineScope {
        moments.map { moment ->
            async {
                val pictureUrl = moment.getPicture(ImageLoader2.remainingHeight)
                val bitmap = ImageLoader2.getInstance().getBitmapDefault(null, pictureUrl, "ai_search") ?: return@async null
                try {
                    val encoder = ImageEncoder.getInstance() ?: return@async null
                    val vector = encoder.encode(bitmap) ?: return@async null
                    MomentVector(0L, moment.id.toLong(), babyId, false, vector)
                } finally {
                    bitmap.recycle()
                }
            }
        }.awaitAll().filterNotNull() // 等待所有结果并过滤掉 null
    }

    private fun addUserTextMessage(text: String) {
        showData.add(AISearchShowData.createNewQuestion(text))
    }

    private fun addUserPhotoMessage(photo: Photo) {
        showData.add(AISearchShowData.createNewPhotoQuestion(photo.picture, getPictureRatio(photo)))
    }

    private fun addThinkingMessage() {
        showData.add(AISearchShowData.createThinking(getString(R.string.ai_search_wait)))
    }

    /**
     * Every 300 ms the last item is rewritten as the wait text plus one, two or three dots, chosen
     * by index % 3; for example, index 4 gives "..". isSearching is checked again after the delay
     * so a finished search's result is not overwritten by a late frame.
     */
    private fun startLoading() {
        isSearching.value = true
        val thinkText = getString(R.string.ai_search_wait)
        loadingJob = viewModelScope.launch {
            val dots = listOf(".", "..", "...")
            var index = 0
            while (true) {
                if (!isActive || !isSearching.value) break
                delay(300)
                if (!isSearching.value) break
                updateLastMessage(thinkText + dots[index % dots.size])
                index++
            }
        }
    }

    private fun stopLoading() {
        isSearching.value = false
        loadingJob?.cancel()
        loadingJob = null
    }

    /**
     * Replaces the last item with a copy so the snapshot list notifies observers. It does nothing
     * on an empty list, and omitted arguments clear moments and keyWord.
     */
    private fun updateLastMessage(content: String, moments: List<MapMoment>? = null, keyWord: String? = null) {
        val lastIndex = showData.lastIndex
        if (lastIndex < 0) return
        showData[lastIndex] = showData[lastIndex].copy(content = content, moments = moments, keyWord = keyWord)
    }

    private fun updateLastMessageAsFailed() {
        updateLastMessage(getString(R.string.ai_search_no_resource))
    }

    /**
     * The defaults describe a failed search. Saving runs in its own IO coroutine that callers do
     * not wait for.
     */
    private fun saveSearchRecord(
        questionContent: String = "",
        questionPic: String? = null,
        questionPicRatio: Float = 1f,
        keyWord: String? = null,
        resultContent: String = getString(R.string.ai_search_no_resource),
        resultMoments: List<MapMoment> = emptyList()
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val entity = AISearchRecord(babyId = babyId, keyWord = keyWord,
                question = questionContent, questionPic = questionPic, questionPicRatio = questionPicRatio,
                resultContent = resultContent, resultMoments = resultMoments)
            searchRecordDao.putRecord(entity)
        }
    }
    private fun postSearchImageEvent(isLocal: Boolean, resultCount: Int) {
        // Tracks the image search with its source (local or online) and the result count as a
        // string.
        EventTracker.trackFailureReasons("ai_agent_search_by_image",
            if (isLocal) "local" else "online",
            resultCount.toString())
    }

    private fun postSearchTextEvent(text: String, translateText: String, resultCount: Int) {
        // The second value pairs the original and translated text around " <--> ", so both are
        // tracked.
        EventTracker.trackFailureReasons("ai_agent_search_by_text",
            "$text <--> $translateText",
            resultCount.toString())
    }

    /**
     * After a sync, this checks every response's moments against MapMomentDao and keeps only those
     * found and active. It writes the kept moments and content back to the stored record when the
     * item has a recordId. A snapshot is taken on Main, checked on IO, and written back by index,
     * with a size check in case the list shrank.
     */
    private fun checkRecordMoments() {
        viewModelScope.launch {
            val items = showData.toList()
            val updatedItems = withContext(Dispatchers.IO) {
                items.mapIndexedNotNull { index, item ->
                    val moments = item.moments ?: return@mapIndexedNotNull null
                    // Questions and responses with no moments are left as they are; for example, a
                    // response with three moments, one of them gone, keeps two and its text.
                    if (!item.isResponse || moments.isEmpty()) return@mapIndexedNotNull null

                    val remains = moments.filter {
                        val m = MapMomentDao.getInstance().getMapMomentById(it.id)
                        m != null && m.active
                    }

                    // The content falls back to the "no resource" text only when none of the
                    // moments remain.
                    val content = if (remains.isEmpty()) getString(R.string.ai_search_no_resource) else item.content
                    item.recordId?.let { searchRecordDao.updateRecord(it, remains, content) }

                    index to item.copy(content = content, moments = remains)
                }
            }

            updatedItems.forEach { (index, newData) ->
                if (index < showData.size) showData[index] = newData
            }
        }
    }
}
