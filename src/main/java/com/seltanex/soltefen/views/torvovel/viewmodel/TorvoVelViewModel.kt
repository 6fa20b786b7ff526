package com.seltanex.soltefen.views.torvovel.viewmodel

import android.app.Activity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import app.api.TorvoVelApi
import app.network.ServerCallback
import app.network.ServerCallback2
import com.seltanex.soltefen.R
import com.seltanex.soltefen.app.Global
import com.seltanex.soltefen.network.THNetworkHelper
import com.seltanex.soltefen.repository.server.model.BabyStickers
import com.seltanex.soltefen.repository.server.model.Category
import com.seltanex.soltefen.repository.server.model.ServerError
import com.seltanex.soltefen.repository.server.model.TorvoVel
import com.seltanex.soltefen.repository.server.model.TorvoVelAvatar
import com.seltanex.soltefen.repository.server.model.TorvoVelAvatarOperateResult
import com.seltanex.soltefen.repository.server.model.TorvoVelCategories
import com.seltanex.soltefen.repository.server.model.TorvoVelCategory
import com.seltanex.soltefen.views.torvovel.TorvoVelAvatarTipActivity
import com.seltanex.soltefen.views.upload.local_gallery.SimplePhotoLocalGridActivity
import com.seltanex.soltefen.views.upload.local_gallery.model.MimeType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import retrofit2.Call

/**
 * State and requests of the baby sticker (TorvoVel) screens: the sticker categories and their
 * pages, one sticker's detail, and the baby's avatars (read from [TorvoVelAvatarManager], changed
 * through the avatar_stickers calls of [TorvoVelApi]).
 *
 * Results are handed to the caller's lambdas on the main thread; after [onCleared] no lambda is
 * called any more and pending requests are cancelled.
 */
class TorvoVelViewModel : ViewModel() {

    private val api: TorvoVelApi by lazy { THNetworkHelper.getRetrofit().create(TorvoVelApi::class.java) }
    private val avatarManager: TorvoVelAvatarManager get() = TorvoVelAvatarManager.getInstance()

    private val pendingCalls = mutableSetOf<Call<*>>()
    private var cleared = false

    /**
     * The baby's active avatars as last loaded ([loadLocalStickers]/[loadAvatars]). Compose state,
     * so screens reading it in composition recompose on every load.
     */
    var avatars: List<TorvoVelAvatar> by mutableStateOf(emptyList())
        private set

    private val stickerDetail = MutableStateFlow<TorvoVel?>(null)

    /** The sticker loaded by [loadStickerDetail]; null until it arrives. */
    val selectedStickerFlow: StateFlow<TorvoVel?> = stickerDetail.asStateFlow()

    fun stickerDetailFlow(): StateFlow<TorvoVel?> = selectedStickerFlow

    /** Stickers loaded so far per category id (all pages, in order); -1 is the recommended list. */
    private val pageStickers = HashMap<Long, MutableList<TorvoVel>>()

    /** The page to ask next per category id; absent = start from the first page. */
    private val nextPages = HashMap<Long, Int>()

    // region avatars

    /** Reads the baby's active avatars from the local store into [avatars]. */
    fun loadLocalStickers(babyId: Long) {
        avatars = ArrayList(avatarManager.getActiveAvatars(babyId))
    }

    /** The avatars as last loaded, for reads outside composition. */
    fun getLocalStickers(): List<TorvoVelAvatar> = avatars

    /** Same as [loadLocalStickers]. */
    fun loadAvatars(babyId: Long) {
        loadLocalStickers(babyId)
    }

    /**
     * Reloads the avatars for a page; when there are none yet, asks the server for the latest
     * (a TorvoVelAvatarsLoadedEvent follows when they arrive). Nothing happens for a finishing
     * page.
     */
    fun loadAvatars(activity: Activity, babyId: Long) {
        if (activity.isFinishing) return
        loadLocalStickers(babyId)
        if (avatars.isEmpty()) {
            avatarManager.fetchLatestAvatars(babyId)
        }
    }

    /**
     * Starts choosing the picture a new avatar is made from. While the guide is still to be shown
     * it opens [TorvoVelAvatarTipActivity] first (result code 100), else the local picker directly
     * (result code 1); the page's onActivityResult takes the picked Photo from "photos".
     */
    fun pickAvatarImage(activity: Activity, babyId: Long) {
        if (Global.isStickerAvatarEnabled()) {
            TorvoVelAvatarTipActivity.start(activity, babyId, false, REQUEST_PICK_WITH_GUIDE)
        } else {
            val intent = SimplePhotoLocalGridActivity.createIntentWithDesc(
                activity, false, MimeType.ofImage(), 1, null, "baby_sticker_avatar", ""
            )
            activity.startActivityForResult(intent, REQUEST_PICK)
        }
    }

    /**
     * Deletes the chosen avatars (avatar management page). They leave [avatars] at once; then the
     * store is refreshed from the server and onDone runs. A failure shows the server's message.
     */
    fun applyAvatars(babyId: Long, stickerIds: List<String>, onDone: () -> Unit) {
        destroyAvatars(babyId, stickerIds, onDone)
    }

    /** Deletes the chosen avatars (delete page); same as [applyAvatars]. */
    fun deleteAvatars(babyId: Long, avatarIds: List<String>, onDone: () -> Unit) {
        destroyAvatars(babyId, avatarIds, onDone)
    }

    private fun destroyAvatars(babyId: Long, ids: List<String>, onDone: () -> Unit) {
        if (babyId <= 0 || ids.isEmpty()) return
        enqueue(api.batchDestroyAvatars(babyId, ids), { result: TorvoVelAvatarOperateResult? ->
            if (result?.success == false) {
                showError(null)
                return@enqueue
            }
            avatars = avatars.filter { it.id !in ids }
            avatarManager.fetchLatestAvatars(babyId)
            onDone()
        }) { message -> showError(message) }
    }

    /**
     * Asks the server to make AI avatars from the chosen avatar (the "make AI avatar" page); the
     * new ones come with a later avatar update, which is fetched on success.
     */
    fun removeAvatar(babyId: Long, avatarId: String) {
        if (babyId <= 0 || avatarId.isBlank()) return
        enqueue(api.generateAiAvatar(babyId, avatarId), { _: Void? ->
            avatarManager.fetchLatestAvatars(babyId)
        }) { message -> showError(message) }
    }

    // endregion

    // region categories and stickers

    /** Loads the sticker categories of the baby; nothing is delivered on failure. */
    fun loadCategories(babyId: Long, onLoaded: (List<TorvoVelCategory>) -> Unit) {
        enqueue(api.getStickerCategories(babyId), { result: TorvoVelCategories? ->
            onLoaded(result?.list.orEmpty())
        }, null)
    }

    /**
     * Loads one page of a category (-1: the recommended stickers) — the first page, or with
     * isLoadMore the next one — and delivers all stickers loaded so far for it, and whether more
     * pages remain. The category name, when the server sends it, goes to onCategoryNameLoaded.
     * onLoadFinished always runs last, also on failure.
     */
    fun loadStickers(
        babyId: Long,
        categoryId: Long,
        isLoadMore: Boolean,
        onStickersLoaded: (List<TorvoVel>, Boolean) -> Unit,
        onCategoryNameLoaded: (String) -> Unit,
        onLoadFinished: () -> Unit
    ) {
        val page = if (isLoadMore) nextPages[categoryId] else FIRST_PAGE
        if (page == null) {
            // Asked for more after the last page.
            onLoadFinished()
            return
        }
        enqueue(stickersCall(babyId, categoryId, page), { result: BabyStickers? ->
            if (result != null) {
                val loaded = pageStickers.getOrPut(categoryId) { ArrayList() }
                if (page == FIRST_PAGE) loaded.clear()
                loaded.addAll(result.list)
                val next = result.nextPage
                if (next != null && next > page) nextPages[categoryId] = next else nextPages.remove(categoryId)
                result.category?.name?.takeIf { it.isNotBlank() }?.let(onCategoryNameLoaded)
                onStickersLoaded(ArrayList(loaded), nextPages.containsKey(categoryId))
            }
            onLoadFinished()
        }) { onLoadFinished() }
    }

    /** The stickers loaded so far for the category (see [loadStickers]); empty if none. */
    fun getPageAvatars(categoryId: Long): List<TorvoVel> = pageStickers[categoryId]?.toList().orEmpty()

    /**
     * Loads every page of a category (-1: recommended) and delivers all its stickers with the
     * category the server names; onError gets a message to show.
     */
    fun loadCategoryStickers(
        babyId: Long,
        categoryId: Long,
        onLoaded: (List<TorvoVel>, Category?) -> Unit,
        onError: (String) -> Unit
    ) {
        loadAllPages(babyId, categoryId, FIRST_PAGE, ArrayList(), null, onLoaded, onError)
    }

    private fun loadAllPages(
        babyId: Long,
        categoryId: Long,
        page: Int,
        collected: MutableList<TorvoVel>,
        category: Category?,
        onLoaded: (List<TorvoVel>, Category?) -> Unit,
        onError: (String) -> Unit
    ) {
        enqueue(stickersCall(babyId, categoryId, page), { result: BabyStickers? ->
            if (result == null) {
                onLoaded(collected, category)
                return@enqueue
            }
            collected.addAll(result.list)
            val foundCategory = category ?: result.category
            val next = result.nextPage
            // Stops when the server names no later page.
            if (next != null && next > page) {
                loadAllPages(babyId, categoryId, next, collected, foundCategory, onLoaded, onError)
            } else {
                onLoaded(collected, foundCategory)
            }
        }, onError)
    }

    /**
     * Loads one sticker and gives it the avatar with avatarId, or else a random one of the baby
     * that fits its mood.
     */
    fun loadSticker(
        stickerId: Long,
        babyId: Long,
        avatarId: String?,
        onLoaded: (TorvoVel) -> Unit,
        onError: (String) -> Unit
    ) {
        enqueue(api.getSticker(stickerId), { sticker: TorvoVel? ->
            if (sticker == null) {
                onError(errorMessage(null))
                return@enqueue
            }
            sticker.avatar = avatarManager.findAvatarById(avatarId)
                ?: avatarManager.pickRandomAvatar(babyId, sticker.mood)
            onLoaded(sticker)
        }, onError)
    }

    /** Loads the sticker shown by the detail page into [selectedStickerFlow]. */
    fun loadStickerDetail(stickerId: Long) {
        if (stickerId <= 0) return
        enqueue(api.getSticker(stickerId), { sticker: TorvoVel? ->
            if (sticker != null) stickerDetail.value = sticker
        }) { message -> showError(message) }
    }

    /**
     * The icon of a WhatsApp pack: for a custom pack the picture of the baby's best avatar, else
     * the icon the server gives the category. Null when there is none.
     */
    fun loadPackIconUrl(babyId: Long, categoryId: Long, customPack: Boolean, onResult: (String?) -> Unit) {
        if (customPack) {
            onResult(avatarManager.getTopAvatars(babyId).firstOrNull()?.image_url?.takeIf { it.isNotBlank() })
            return
        }
        enqueue(api.getStickerCategories(babyId), { result: TorvoVelCategories? ->
            val category = result?.list?.firstOrNull { it.id == categoryId }
            onResult((category?.icon_url ?: category?.icon)?.takeIf { it.isNotBlank() })
        }) { onResult(null) }
    }

    private fun stickersCall(babyId: Long, categoryId: Long, page: Int): Call<BabyStickers> =
        if (categoryId == RECOMMENDED_CATEGORY_ID) api.getRecommendedStickers(babyId, true, page)
        else api.getStickers(babyId, categoryId, page)

    // endregion

    /**
     * Sends the call; onSuccess gets the body, onError (if any) a message to show. Neither runs
     * once the view model is cleared.
     */
    private fun <T> enqueue(call: Call<T>, onSuccess: (T?) -> Unit, onError: ((String) -> Unit)?) {
        pendingCalls.add(call)
        // Held strongly: the lambdas are owned by this view model, not by a screen.
        call.enqueue(ServerCallback2(false, object : ServerCallback<T> {
            override fun onSuccess(resultCode: Int, data: T) {
                pendingCalls.remove(call)
                if (!cleared) onSuccess(data)
            }

            override fun onError(statusCode: Int, serverError: ServerError?) {
                pendingCalls.remove(call)
                if (!cleared) onError?.invoke(errorMessage(serverError))
            }
        }) as retrofit2.Callback<T>)
    }

    private fun errorMessage(error: ServerError?): String =
        error?.error?.takeIf { it.isNotBlank() } ?: Global.getString(R.string.request_failed)

    private fun showError(message: String?) {
        app.dialog.ToastUtils.showText(message ?: Global.getString(R.string.request_failed))
    }

    override fun onCleared() {
        cleared = true
        pendingCalls.toList().forEach { it.cancel() }
        pendingCalls.clear()
        super.onCleared()
    }

    companion object {
        /** Category id of the recommended stickers. */
        const val RECOMMENDED_CATEGORY_ID = -1L
        private const val FIRST_PAGE = 1
        /** Result codes the sticker pages handle in onActivityResult. */
        const val REQUEST_PICK = 1
        const val REQUEST_PICK_WITH_GUIDE = 100
    }
}
