/*
 * Opens and refreshes a yearbook preview for one timeline segment inside a
 * PrintBooksTimelineBookPreviewView. show loads the member's print-book config and content and
 * finds the page for a requested event or picks a random one. It then builds a YearbookBookAdapter
 * and either plays the opening animation from the cover view or swaps the provider into an already
 * visible preview. refresh reloads the same data and updates the pages in place. Both go through
 * loadContent on the IO dispatcher, and after each suspension they check whether the preview still
 * belongs to their request before touching it.
 */
package com.seltanex.soltefen.views.printbooks.timeline

import android.content.Context
import android.util.Log
import android.view.View
import app.cache.StringCache
import app.token.CollageLayout
import app.token.SessionTokenCache
import com.seltanex.soltefen.models.IMember
import com.seltanex.soltefen.repository.server.model.PrintBooksConfig
import com.seltanex.soltefen.views.printbooks.data.config.PrintBooksSettings
import com.seltanex.soltefen.views.printbooks.data.config.PrintBooksUserConfigRepository
import com.seltanex.soltefen.views.printbooks.data.local.BabyTimelineIndex
import com.seltanex.soltefen.views.printbooks.data.local.PrintBooksYearbookContentLoader
import com.seltanex.soltefen.views.printbooks.model.PrintBooksYearbookContent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.random.Random

object PrintBooksTimelineBookAnimator {
    /**
     * SupervisorJob keeps one failed launch from cancelling the shared scope for later calls, and
     * Main.immediate runs the view work on the main thread without a redispatch when already
     * there.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    @JvmStatic
    fun show(
        context: Context,
        preview: PrintBooksTimelineBookPreviewView,
        cover: View,
        member: IMember,
        index: Int,
        title: String,
        eventId: String?,
        renderTag: String,
        onStarted: (() -> Unit)?
    ) {
        // The timing token ties this request to the preview; isTimingCurrent is checked after each
        // suspension so that a superseded request stops.
        val timing = preview.beginTiming("book=$index")
        scope.launch {
            try {
                val config = PrintBooksUserConfigRepository.get(member.babyId)
                // The tag comparison drops the result if the preview was rebound to another render
                // while the config loaded.
                if (preview.tag != renderTag || !preview.isTimingCurrent(timing)) {
                    preview.finishTiming(timing)
                    return@launch
                }
                timing.logStage("view_config_ready")
                val content = loadContent(context, member, index, config)
                if (preview.tag != renderTag || !preview.isTimingCurrent(timing)) return@launch
                // The event id is also resolved through StringCache off the main thread, so a page
                // matches either the given id or its resolved form.
                val rawId = eventId?.let { id ->
                    withContext(Dispatchers.IO) { StringCache.getInstance().resolve(id) }
                }
                val targetPage = eventId?.let { id ->
                    content.pages.indexOfFirst { it.eventId == id || it.eventId == rawId }
                        .takeIf { it >= 0 }
                }
                // If an event was requested but is not in this segment's content, nothing is
                // opened.
                if (eventId != null && targetPage == null) {
                    preview.finishTiming(timing)
                    timing.logStage("view_target_missing", "event=$eventId")
                    return@launch
                }
                // Without a requested event a random page is opened
                val selectedPage = if (content.pages.isEmpty()) {
                    1
                } else {
                    val page = targetPage ?: Random.nextInt(content.pages.size)
                    (page + 4) / 2
                }
                if (preview.tag != renderTag || !preview.isTimingCurrent(timing)) return@launch
                timing.logStage("view_data_ready", "pages=${content.pages.size} target=$selectedPage")
                val provider = YearbookBookAdapter(
                    context = context,
                    member = member,
                    yearIndex = index,
                    title = title,
                    content = content,
                    config = config
                )
                // A hidden preview first plays the opening from the cover and installs the
                // provider only when that finishes, if it is still current; a visible preview
                // reports onStarted at once and swaps directly.
                if (preview.visibility != View.VISIBLE) {
                    preview.showOpening(provider, cover, onStarted) {
                        if (preview.tag == renderTag && preview.isTimingCurrent(timing)) {
                            preview.replaceProviderAndAnimate(provider, selectedPage)
                        }
                    }
                } else {
                    onStarted?.invoke()
                    preview.replaceProviderAndAnimate(provider, selectedPage)
                }
            } catch (e: Exception) {
                preview.finishTiming(timing)
                Log.e("TimelineBookTiming", "view preview failed", e)
            }
        }
    }

    @JvmStatic
    fun refresh(
        context: Context,
        preview: PrintBooksTimelineBookPreviewView,
        member: IMember,
        index: Int,
        title: String
    ) {
        // Token under a keyed tag; only the latest refresh may update the pages
        val tag = Any()
        preview.setTag(2131364029, tag)
        scope.launch {
            try {
                val config = PrintBooksUserConfigRepository.get(member.babyId)
                val content = loadContent(context, member, index, config)
                // Identity comparison with this call's token rejects results from older refreshes,
                // and pages are only replaced while the book is expanded.
                if (preview.getTag(2131364029) === tag && preview.isBookExpanded) {
                    preview.updatePages(
                        YearbookBookAdapter(context, member, index, title, content, config)
                    )
                }
            } catch (e: Exception) {
                Log.e("TimelineBookTiming", "view refresh failed", e)
            }
        }
    }

    private suspend fun loadContent(
        context: Context,
        member: IMember,
        index: Int,
        config: PrintBooksConfig?
    ): PrintBooksYearbookContent = withContext(Dispatchers.IO) {
        // Event ids from every page with the hidden_events template are excluded; a null config
        // hides nothing.
        val hiddenIds = config?.pages.orEmpty()
            .filter { it.template == "hidden_events" }
            .flatMap { it.hiddenEvents.orEmpty() }
            .toSet()
        val babyId = member.babyId
        // birthdayAtEnd is read once and given to both the loader and BabyTimelineIndex, so the
        // two use the same setting.
        val birthdayAtEnd = PrintBooksSettings.isBirthdayAtEnd(context, babyId)
        val content = PrintBooksYearbookContentLoader(
            isYearMode = false,
            segment = index,
            birthdayAtEnd = birthdayAtEnd,
            hideLikes = PrintBooksSettings.isLikesHidden(context, babyId),
            hideComments = PrintBooksSettings.isCommentsHidden(context, babyId)
        ).loadYearbookContent(
            dataSource = BabyTimelineIndex(
                babyId,
                birthdayAtEnd
            ),
            excludedEventIds = hiddenIds
        )
        CollageLayout.parseConfig(SessionTokenCache.getToken())
        content
    }
}
