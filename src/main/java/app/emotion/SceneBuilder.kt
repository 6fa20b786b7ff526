/*
 * Builds a timed animation script from one baby's photo moments and hands it to a callback.
 * loadScene collects moments into a shared list of EmotionData, adding them in a fixed order of
 * priority and skipping moments whose id is already there. It gives up with an empty result when
 * the birthday is missing or fewer than maxItems moments are found. Otherwise five scene builders
 * each turn the list or the family member into SceneComponentConfig entries. The entries are
 * concatenated in timeline order, and each carries its own showRange in milliseconds on one shared
 * clock that runs from 0 to 40000.
 */
package app.emotion

import android.content.Context
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideIn
import androidx.compose.animation.slideOut
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.seltanex.soltefen.R
import com.seltanex.soltefen.helper.StringFormatUtils
import com.seltanex.soltefen.models.IMember
import com.seltanex.soltefen.models.NEvents
import com.seltanex.soltefen.models.NMoment
import com.seltanex.soltefen.moment.MomentRepository
import com.seltanex.soltefen.moment.NEventsFactory
import com.seltanex.soltefen.views.emotion.data.AgeDateRemoteImageConfig
import com.seltanex.soltefen.views.emotion.data.BlurTextConfig
import com.seltanex.soltefen.views.emotion.data.EmotionData
import com.seltanex.soltefen.views.emotion.data.EmotionDataType
import com.seltanex.soltefen.views.emotion.data.GifImageConfig
import com.seltanex.soltefen.views.emotion.data.ImageTextButtonConfig
import com.seltanex.soltefen.views.emotion.data.InfiniteAlphaImageConfig
import com.seltanex.soltefen.views.emotion.data.KeyWords
import com.seltanex.soltefen.views.emotion.data.LocalImageConfig
import com.seltanex.soltefen.views.emotion.data.NormalTextConfig
import com.seltanex.soltefen.views.emotion.data.SceneComponentConfig
import com.seltanex.soltefen.views.emotion.data.SummaryImageData
import com.seltanex.soltefen.views.emotion.data.SummaryImagesConfig
import com.seltanex.soltefen.views.emotion.data.TimelinePartAgeDateConfig
import com.seltanex.soltefen.views.emotion.data.TimelinePartLeftImageConfig
import com.seltanex.soltefen.views.emotion.data.TimelinePartTitleConfig
import com.seltanex.soltefen.views.emotion.data.TimelinePartUserPhotoConfig
import com.seltanex.soltefen.views.emotion.data.TopToBottomTextConfig
import com.seltanex.soltefen.views.emotion.widgets.jcRoundedBoldFontFamily
import com.seltanex.soltefen.views.emotion.widgets.jcRoundedBoldTypeface
import app.babies.FamilyMemberCache
import app.babies.UserSession
import app.media.url.ImageLoader2
import ui.animation.OffsetStrategy
import java.util.Calendar

/**
 * Stateless apart from recursionDepth, which loadScene resets on every run. Concurrent calls to
 * loadScene would therefore share that counter.
 */
object SceneBuilder {
    // fewer collected moments than this give no scene
    private const val maxItems = 4

    /**
     * Runs synchronously and calls the callback exactly once on every path, either with an empty
     * list or with the full scene list. Nothing is returned.
     */
    fun loadScene(context: Context, babyId: Long, callback: (List<SceneComponentConfig>) -> Unit) {
        // Moments collected so far, in the order they were added. Index 0 is normally the Last
        // moment, and buildMomentsScene relies on that.
        val list = arrayListOf<EmotionData>()
        val member = FamilyMemberCache.getInstance().getMemberByBabyId(babyId)
        val birthday = member.mBirthday
        // A missing or zero birthday ends the run with an empty result before any repository is
        // queried, because several sources need the birthday as a lower bound.
        if (birthday == null || birthday == 0L) {
            callback.invoke(emptyList())
            return
        }
        // These four sources are always tried. Each adds at most one entry, so together they can
        // reach the maximum of 4 on their own. Any later source only runs while the list is still
        // short.
        addLastMoment(babyId, list)
        addFirstMoment(babyId, birthday, list)
        addDay100Moments(babyId, birthday, list)
        addBestSocialMoment(babyId, list)

        // Each fallback is checked separately, so the chain stops as soon as the list reaches
        // maxItems. For example, after 3 entries a successful one-year-birthday lookup makes 4,
        // and the star, other-birthday and random sources are skipped.
        if (list.size < maxItems) {
            addOneYearBirthdayMoments(babyId, birthday, list)
        }
        if (list.size < maxItems) {
            addStarMoment(babyId, list)
        }
        if (list.size < maxItems) {
            addOtherYearBirthdayMoments(babyId, birthday, list)
        }
        if (list.size < maxItems) {
            // The recursion counter must be zeroed before the random fill. Otherwise a counter
            // left above 10 by an earlier run would make addOtherMoments return at once.
            recursionDepth = 0
            addOtherMoments(babyId, list)
        }

        // The scene builders index list entries 1 to 3 directly, so this check is what keeps them
        // from failing on a short list.
        if (list.size < maxItems) {
            callback.invoke(emptyList())
            return
        }
        val result = arrayListOf<SceneComponentConfig>()
        // The closing, moments and summary scenes read the same collected list. The intro and
        // ending scenes only use the member.
        val scene1 = buildIntroScene(context, member)
        val scene2 = buildClosingScene(context, list)
        val scene3 = buildMomentsScene(context, list)
        val scene4 = buildSummaryScene(context, list)
        val scene5 = buildEndingScene(context, member)
        result.addAll(scene1)
        result.addAll(scene2)
        result.addAll(scene3)
        result.addAll(scene4)
        result.addAll(scene5)
        callback.invoke(result)
    }

    //intro scene start(0-7.8s)
    private fun buildIntroScene(context: Context, member: IMember): List<SceneComponentConfig> {
        // The member's relation label is inserted into the intro sentence through a format
        // placeholder in the string resource.
        val introText = StringFormatUtils.getRelationLabel(member.mPeerRelationship)
        val myRole = FamilyMemberCache.getInstance().getBabyIdOf(UserSession.getUserId().toString())
        val title = context.getString(R.string.emotion_intro_text)
        val text = String.format(title, introText)

        // The typeface is loaded from the context here and shared by the blurred intro text.
        val finalTypeface = context.jcRoundedBoldTypeface()

        // Background bg1 stays for the whole 7.8 s intro. Layers bg3 and bg2 leave early, at 1.9 s
        // and 1.6 s; their exit tweens wait 500 ms and then fade over 500 ms while sliding apart.
        // Meanwhile the blurred greeting fades in from 0.4 s to 2.5 s.
        return listOf(
            LocalImageConfig(
                resId = R.drawable.emotion1_bg1,
                contentScale = ContentScale.FillBounds,
                showRange = 0L..7800L,
                modifier = Modifier.fillMaxWidth(),
            ),
            LocalImageConfig(
                resId = R.drawable.emotion1_bg3,
                contentScale = ContentScale.FillBounds,
                showRange = 0L..1900L,
                modifier = Modifier.fillMaxWidth(),
                exit = fadeOut(tween(durationMillis = 500, delayMillis = 500, easing = LinearEasing))
                        + slideOut(tween(durationMillis = 500, delayMillis = 500, easing = LinearEasing)) {
                    // A negative y value moves this layer upward by 120 px as it leaves, while the
                    // layer below moves down.
                    IntOffset(0, -120)
                },
            ),
            LocalImageConfig(
                resId = R.drawable.emotion1_bg2,
                contentScale = ContentScale.FillBounds,
                showRange = 0L..1600L,
                alignment = Alignment.BottomCenter,
                modifier = Modifier.fillMaxWidth(),
                exit = fadeOut(tween(durationMillis = 500, delayMillis = 500, easing = LinearEasing))
                        + slideOut(tween(durationMillis = 500, delayMillis = 500, easing = LinearEasing)) {
                    // A positive y value moves this bottom-aligned layer down by 120 px, the
                    // mirror of the layer above.
                    IntOffset(0, +120)
                },
            ),
            BlurTextConfig(
                text = text,
                typeface = finalTypeface,
                showRange = 400L..2500L,
                enter = fadeIn(tween(durationMillis = 1000, easing = LinearEasing))
                        + slideIn(tween(durationMillis = 1000, easing = LinearEasing)) {
                    // The text starts 40 px to the left and slides into place over the same 1000
                    // ms as its fade.
                    IntOffset(-40, 0)
                },
            )
        )
    }
    //intro scene end

    //closing scene start(2.3-7.8s)
    private fun buildClosingScene(
        context: Context,
        list: List<EmotionData>
    ): List<SceneComponentConfig> {
        // This animation is attached only to the closing text; its values are passed to
        // OffsetStrategy unchanged.
        val offsetStrategy = OffsetStrategy(
            delay = 2500,
            duration = 1000,
            offset = IntOffset(0, -160),
        )
        val finalTypeface = context.jcRoundedBoldTypeface()
        // The text appears at 2.4 s, just after the coloured images, and stays until the intro
        // background ends at 7.8 s.
        val firstBeginTime = 2400L
        val lastEndTime = 7800L
        // Four coloured images overlap between 2.3 s and 4.9 s, all shifted 90 dp up. The photo
        // card then fades in over 2 s from 5.3 s. The card uses the entry typed Last or, when
        // there is none, list entry 0, which exists because loadScene only builds with at least 4
        // entries. A null data on that entry throws.
        return listOf(
            LocalImageConfig(
                resId = R.drawable.emotion1_yellow,
                modifier = Modifier.offset(y = (-90).dp),
                alignment = Alignment.Center,
                showRange = 2300L..4700L,
                enter = fadeIn(tween(500, easing = LinearEasing)),
                exit = fadeOut(tween(800, easing = LinearEasing)),
            ),
            LocalImageConfig(
                resId = R.drawable.emotion1_b,
                modifier = Modifier.offset(y = (-90).dp),
                alignment = Alignment.Center,
                showRange = 2300L..3200L,
                enter = fadeIn(tween(500, easing = LinearEasing)),
                exit = fadeOut(tween(500, easing = LinearEasing)),
            ),
            LocalImageConfig(
                resId = R.drawable.emotion1_pink,
                modifier = Modifier.offset(y = (-90).dp),
                alignment = Alignment.Center,
                showRange = 3400L..4400L,
                enter = fadeIn(tween(500, easing = LinearEasing)),
                exit = fadeOut(tween(500, easing = LinearEasing)),
            ),
            LocalImageConfig(
                resId = R.drawable.emotion1_yellow2,
                modifier = Modifier.offset(y = (-90).dp),
                alignment = Alignment.Center,
                showRange = 4300L..4900L,
                enter = fadeIn(tween(500, easing = LinearEasing)),
                exit = fadeOut(tween(800, easing = LinearEasing)),
            ),
            (list.firstOrNull { it.type == EmotionDataType.Last } ?: list.first()).data!!.let { data ->
                AgeDateRemoteImageConfig(
                    age = data.ageDateStr,
                    date = data.photoDateStr,
                    url = data.getPicture(ImageLoader2.remainingHeight),
                    modifier = Modifier.size(294.dp, 315.dp)
                        .offset(y = 46.dp),
                    alignment = Alignment.Center,
                    showRange = 5300L..7800L,
                    enter = fadeIn(tween(2000, easing = LinearEasing)),
                    exit = fadeOut(tween(500, easing = LinearEasing)),
                )
            },

            BlurTextConfig(
                text = context.getString(R.string.emotion_closing_text),
                typeface = finalTypeface,
                animations = listOf(offsetStrategy),
                showRange = firstBeginTime..lastEndTime,
                exit = fadeOut(tween(500, easing = LinearEasing))
            )
        )
    }
    //closing scene end


    //moments scene start(7.8-19s)
    private fun buildMomentsScene(context: Context, list: List<EmotionData>): List<SceneComponentConfig> {
        // Only list entries 1, 2 and 3 are shown here, so entries after index 3 appear only in the
        // summary scene. subList is a view of the list, not a copy.
        val currentList = list.subList(1, list.size) //the first entry (normally the latest moment) is left out
        // Age and date layers rise 60 px into place and leave 60 px upward. The same transition
        // objects are reused by all three slots.
        val enterTextAge =
            slideIn(animationSpec = tween(400, easing = LinearOutSlowInEasing)) { fullSize: IntSize ->
                IntOffset(
                    0,
                    +60
                )
            } + fadeIn()
        val exitTextAge = fadeOut() + slideOut(
            tween(
                200,
                easing = FastOutSlowInEasing
            )
        ) { fullSize: IntSize -> IntOffset(0, -60) }

        // Photos rise 80 px while fading in over 400 ms, and leave 80 px upward.
        val enterTextTitle =
            fadeIn(tween(400, easing = LinearEasing)) + slideIn(tween(400, easing = LinearEasing)) { fullSize: IntSize -> IntOffset(0, +80) }

        val exitTextTitle = fadeOut(tween(400, easing = LinearEasing)) + slideOut(
            tween(400, easing = LinearEasing)
        ) { fullSize: IntSize -> IntOffset(0, -80) }

        // The tree background pulses its alpha between 0.5 and 1 every second. It runs from 7.8 s
        // to the end of the whole timeline at 40 s, so it stays behind the summary and ending
        // scenes too.
        val background = InfiniteAlphaImageConfig(
            resId = R.drawable.emotion1_bg4,
            label = "tree",
            initAlpha = 0.5f,
            targetAlpha = 1f,
            repeatMode = RepeatMode.Reverse,
            repeatDuration = 1000,
            showRange = 7800L..40000L,
            modifier = Modifier.fillMaxWidth(),
            alignment = Alignment.TopCenter
        )

        // All three slots are timed from these two base values: the second slot adds 4400 ms to
        // the start and the third adds 8000 ms. For example, the second title shows from 8300 +
        // 4400 = 12700 to 12200 + 3200 = 15400, and the third from 16300 to 18700.
        var firstStartOffset = 8300L
        var firstEndOffset = 12200L
        // Each slot stacks, in this order, a type title, a gradient strip, the age and date text,
        // and the photo. Their starts are staggered by a few hundred milliseconds so the photo
        // arrives last. For example, in slot one the photo shows from 8300 + 1700 = 10000 to 12200
        // - 100 = 12100.
        return listOf(
            background,
            TimelinePartTitleConfig(
                text = getTypeLabel(context, currentList[0].type),
                modifier = Modifier.offset(y = (-200).dp),
                alignment = Alignment.Center,
                showRange = firstStartOffset..firstEndOffset,
            ),

            TimelinePartLeftImageConfig(
                resId = R.drawable.emotion1_blue_gradient,
                modifier = Modifier.fillMaxWidth().offset(x = 57.dp),
                alignment = Alignment.CenterStart,
                showRange = (firstStartOffset + 900L)..(firstEndOffset - 400L),
                enter = enterTextAge,
                exit = exitTextAge,
            ),

            currentList[0].data!!.let { index0Data ->
                TimelinePartAgeDateConfig(
                    age = index0Data.ageDateStr,
                    date = index0Data.photoDateStr,
                    modifier = Modifier.fillMaxWidth().offset(x = 73.dp, y = (-140).dp),
                    alignment = Alignment.CenterStart,
                    showRange = (firstStartOffset + 1500)..firstEndOffset,
                )
            },

            TimelinePartUserPhotoConfig(
                url = currentList[0].data!!.getPicture(ImageLoader2.remainingHeight),
                modifier = Modifier.offset(x = 73.dp, y = 12.dp).size(width = 236.dp, height = 260.dp),
                alignment = Alignment.CenterStart,
                showRange = (firstStartOffset + 1700)..(firstEndOffset - 100L),
                enter = enterTextTitle,
                exit = exitTextTitle,
            ),

            TimelinePartTitleConfig(
                text = getTypeLabel(context, currentList[1].type),
                modifier = Modifier.offset(y = (-200).dp),
                alignment = Alignment.Center,
                showRange = (firstStartOffset + 4400L)..(firstEndOffset + 3200L),
            ),

            TimelinePartLeftImageConfig(
                resId = R.drawable.emotion1_blue_gradient,
                modifier = Modifier.fillMaxWidth().offset(x = 57.dp),
                alignment = Alignment.CenterStart,
                showRange = (firstStartOffset + 4500L)..(firstEndOffset + 3000L),
                enter = enterTextAge,
                exit = exitTextAge,
            ),
            currentList[1].data!!.let { index1Data ->
                TimelinePartAgeDateConfig(
                    age = index1Data.ageDateStr,
                    date = index1Data.photoDateStr,
                    modifier = Modifier.fillMaxWidth().offset(x = 73.dp, y = (-140).dp),
                    alignment = Alignment.CenterStart,
                    showRange = (firstStartOffset + 4900)..(firstEndOffset + 3700L),
                )
            },

            TimelinePartUserPhotoConfig(
                url = currentList[1].data!!.getPicture(ImageLoader2.remainingHeight),
                modifier = Modifier.offset(x = 73.dp, y = 12.dp).size(width = 236.dp, height = 260.dp),
                alignment = Alignment.CenterStart,
                showRange = (firstStartOffset + 5100)..(firstEndOffset + 3600L),
                enter = enterTextTitle,
                exit = exitTextTitle,
            ),

            TimelinePartTitleConfig(
                text = getTypeLabel(context, currentList[2].type),
                modifier = Modifier.offset(y = (-200).dp),
                alignment = Alignment.Center,
                showRange = (firstStartOffset + 8000L)..(firstEndOffset + 6500L),
            ),

            TimelinePartLeftImageConfig(
                resId = R.drawable.emotion1_blue_gradient,
                modifier = Modifier.fillMaxWidth().offset(x = 57.dp),
                alignment = Alignment.CenterStart,
                showRange = (firstStartOffset + 8000L)..(firstEndOffset + 6100L),
                enter = enterTextAge,
                exit = exitTextAge,
            ),

            currentList[2].data!!.let { index2Data ->
                TimelinePartAgeDateConfig(
                    age = index2Data.ageDateStr,
                    date = index2Data.photoDateStr,
                    modifier = Modifier.fillMaxWidth().offset(x = 73.dp, y = (-140).dp),
                    alignment = Alignment.CenterStart,
                    showRange = (firstStartOffset + 8100L)..(firstEndOffset + 6800L),
                )
            },

            TimelinePartUserPhotoConfig(
                url = currentList[2].data!!.getPicture(ImageLoader2.remainingHeight),
                modifier = Modifier.offset(x = 73.dp, y = 12.dp).size(width = 236.dp, height = 260.dp),
                alignment = Alignment.CenterStart,
                showRange = (firstStartOffset + 8200L)..(firstEndOffset + 6700L),
                enter = enterTextTitle,
                exit = exitTextTitle,
            ),
        )
    }
    //moments scene end

    //summary scene start(19.7-26.7s)
    private fun buildSummaryScene(context: Context, list: List<EmotionData>): List<SceneComponentConfig> {
        // The images and the text share one window, from 19.7 s to 26.7 s. The stars gif joins at
        // 23.2 s.
        val mapTimeRange: LongRange = 19700L..26700L
        // The list is copied before sorting, so the caller's order, which the closing and moments
        // scenes rely on, stays untouched. The result runs oldest first by taken_at_gmt and
        // includes every collected entry, not just the four shown earlier.
        val finalList = ArrayList<EmotionData>(list).sortedWith(TakenAtComparator()).map {
            SummaryImageData(
                it.data!!.getPicture(ImageLoader2.thumbSize),
                it.data!!.ageDateStr
            )
        }

        // The summary images sit 66 dp below centre, with the text above them and the stars gif
        // below.
        return listOf(
            SummaryImagesConfig(
                data = finalList,
                modifier = Modifier.offset(y = 66.dp),
                showRange = mapTimeRange,
            ),

            TopToBottomTextConfig(
                text = context.getString(R.string.emotion_summary_text),
                colorResId = R.color.color_home_emotion_text_labellabelLight,
                modifier = Modifier.offset(y = (-30).dp),
                alignment = Alignment.Center,
                fontFamily = context.jcRoundedBoldFontFamily(),
                fontSize = 21.sp,
                showRange = mapTimeRange,
            ),

            GifImageConfig(
                resId = R.drawable.emotion1_stars,
                modifier = Modifier.offset(y = 100.dp),
                alignment = Alignment.Center,
                showRange = 23200L..26700L,
                enter = fadeIn(tween(500)),
                exit = fadeOut(tween(500)),
            )
        )
    }
    //summary scene end

    //ending scene start(26.7-40s)
    private fun buildEndingScene(context: Context, member: IMember): Collection<SceneComponentConfig> {
        // The event is used to look up moments and as a fallback timestamp. No null check is done
        // here.
        val latestEvent = NEventsFactory.getInstance().getLatestEvent(member.babyId)
        // The most recently created moment of the latest event is chosen. When the repository
        // returns null or an empty list, latestMoment is null.
        val latestMoment =
            MomentRepository.getInstance().getMomentsForUser(latestEvent.id, false)?.maxByOrNull {
                it.created_at.time
            }
        // The moment's creation time is preferred; the event's taken_at_gmt is used when there is
        // no moment.
        val latestCal = Calendar.getInstance().apply {
            timeInMillis = latestMoment?.created_at?.time ?: latestEvent.taken_at_gmt
        }
        val todayCal = Calendar.getInstance()
        val today = todayCal.get(Calendar.DAY_OF_YEAR)
        // DAY_OF_YEAR values are subtracted and the lengths of the years in between are added.
        // For example, today on day 50 and the latest moment on day 45 of the same year gives 5.
        var dayDi = today - latestCal.get(Calendar.DAY_OF_YEAR)
        // A copy is stepped one year at a time, so latestCal keeps its original date.
        val yearCal = latestCal.clone() as Calendar
        // The loop adds the full length of each year from the latest moment's year up to, but not
        // including, this year. For example, a moment on day 360 of a 365-day year and today on
        // day 5 of the next year give 5 - 360 + 365 = 10.
        while (yearCal.get(Calendar.YEAR) < todayCal.get(Calendar.YEAR)) {
            dayDi += yearCal.getActualMaximum(Calendar.DAY_OF_YEAR)
            yearCal.add(Calendar.YEAR, 1)
        }
        val introText = StringFormatUtils.getRelationLabel(member.mPeerRelationship)
        val name = member.mDisplayName
        val block1Text =
            String.format(context.getString(R.string.emotion_bottom_base_text1), introText, dayDi)
        // The same day count goes into both the body sentence and this highlighted fragment.
        val finalText = String.format(context.getString(R.string.emotion_years_pin_text), dayDi)
        // The fragment is styled pink at the body's font and size and passed as keywords of the
        // first text block.
        val pinText = KeyWords(
            text = finalText,
            colorResId = R.color.color_pink,
            fontFamily = context.jcRoundedBoldFontFamily(),
            fontSize = 21.sp
        )
        val block2Text =
            String.format(context.getString(R.string.emotion_bottom_base_text2), name)
        // The room gif plays once from 26.7 s. The counting text follows at 28.2 s, then the
        // button at 33.2 s and the private-notice text at 33.5 s. All of them stay until 40 s.
        return listOf(
            TopToBottomTextConfig(
                text = block1Text,
                colorResId = R.color.color_home_emotion_text_labellabelLight,
                keywords = pinText,
                modifier = Modifier.offset(y = (-30).dp),
                alignment = Alignment.Center,
                fontFamily = context.jcRoundedBoldFontFamily(),
                fontSize = 21.sp,
                showRange = 28200L..40000L,
            ),

            GifImageConfig(
                resId = R.drawable.emotion1_room,
                loopCount = 1,
                modifier = Modifier.offset(y = (-200).dp),
                alignment = Alignment.Center,
                showRange = 26700L..40000L,
            ),

            ImageTextButtonConfig(
                text = block2Text,
                modifier = Modifier.offset(y = 120.dp),
                alignment = Alignment.Center,
                showRange = 33200L..40000L,
                enter = fadeIn(tween(500, easing = LinearEasing)),
                exit = fadeOut(tween(500, easing = LinearEasing)),
            ),

            NormalTextConfig(
                text = context.getString(R.string.emotion_private_text),
                modifier = Modifier.offset { IntOffset(0, -43.dp.roundToPx()) },
                showRange = 33500L..40000L,
                alignment = Alignment.BottomCenter,
                enter = fadeIn(tween(500, easing = LinearEasing)) + slideIn(tween(500, easing = LinearEasing)) { fullSize: IntSize ->
                    IntOffset(
                        0,
                        +80
                    )
                },
                exit = fadeOut(tween(500, easing = LinearEasing)),
            ),

            )
    }
    //ending scene end

    private fun addDay100Moments(babyId: Long, birthday: Long, list: ArrayList<EmotionData>) {
        val repository = MomentRepository.getInstance()
        // A null or empty result adds nothing. Otherwise the choice rules of addMomentWithBabyFace
        // apply under the Day100 type.
        val moments = repository.getFutureMoments(babyId, birthday)
        if (!moments.isNullOrEmpty()) {
            addMomentWithBabyFace(moments, list, EmotionDataType.Day100)
        }
    }

    /**
     * This is only called from loadScene while the list is still short. It adds at most one entry,
     * typed OneYearBirthday.
     */
    private fun addOneYearBirthdayMoments(
        babyId: Long,
        birthday: Long,
        list: ArrayList<EmotionData>
    ) {
        val repository = MomentRepository.getInstance()
        val moments = repository.getNextYearMoments(babyId, birthday)
        if (!moments.isNullOrEmpty()) {
            addMomentWithBabyFace(moments, list, EmotionDataType.OneYearBirthday)
        }
    }

    /**
     * A single moment is taken from the repository. It is added as BestSocial only when its id is
     * not already in the list.
     */
    private fun addBestSocialMoment(babyId: Long, list: ArrayList<EmotionData>) {
        MomentRepository.getInstance().getLocalMoment(babyId)?.let { moment ->
            if (list.none { it.data?.id == moment.id }) {
                list.add(EmotionData(type = EmotionDataType.BestSocial, data = moment))
            }
        }
    }

    private fun addFirstMoment(
        babyId: Long,
        birthday: Long,
        list: ArrayList<EmotionData>
    ) {
        // This takes the earliest NEvents taken on or after the birthday, with no upper bound.
        // Other item types returned by the range query are dropped. The result is null when
        // nothing matches.
        val event = NEventsFactory.getInstance().getEventsRange(babyId, birthday, Long.MAX_VALUE)
            .filterIsInstance<NEvents>().minByOrNull { it.taken_at_gmt }
        addEventMoment(event, list, EmotionDataType.First)
    }

    /**
     * Called first by loadScene, so when its event yields a moment that moment becomes list entry
     * 0.
     */
    private fun addLastMoment(babyId: Long, list: ArrayList<EmotionData>) {
        val event = NEventsFactory.getInstance().getLatestEvent(babyId)
        addEventMoment(event, list, EmotionDataType.Last)
    }

    /**
     * A null event adds nothing. Otherwise every moment of that event is handed to
     * addMomentWithBabyFace.
     */
    private fun addEventMoment(
        event: NEvents?,
        list: ArrayList<EmotionData>,
        type: EmotionDataType
    ) {
        if (event == null) return
        // A null result from the repository throws here. An empty list is handled downstream.
        val moments =
            MomentRepository.getInstance().getMomentsForUser(event.id, false)!!
        addMomentWithBabyFace(moments, list, type)
    }

    /**
     * Adds at most one entry, with three tiers of preference. First comes a moment with baby faces
     * that is not yet in the list. Then comes any moment with baby faces. Last comes the first
     * moment at all. The two later tiers skip the id check, so they can add a moment that is
     * already listed.
     */
    private fun addMomentWithBabyFace(
        moments: List<NMoment>,
        list: ArrayList<EmotionData>,
        type: EmotionDataType,
    ) {
        // With no moments nothing is added, and none of the tiers run.
        if (moments.isEmpty()) return
        //add the first moment with baby faces that is not in the list yet
        moments.forEach { moment ->
            list.firstOrNull {
                // Entries with null data never match, so they never block a moment.
                it.data?.id == moment.id
            }.let {
                if (it == null && moment.hasBabyFaces()) {
                    list.add(EmotionData(type, data = moment))
                    // Returning from the enclosing function inside forEach ends the whole method
                    // after the first match.
                    return
                }
            }
        }
        //otherwise the first moment with baby faces, else the first moment
        moments.firstOrNull {
            it.hasBabyFaces()
        }.let {
            // This is reached only when every moment with baby faces is already listed, so this
            // branch adds that moment a second time.
            if (it != null) {
                list.add(EmotionData(type, data = it))
                return
            }
        }
        // This is reached only when no moment has baby faces; the list's first moment is then
        // taken as it is.
        moments.firstOrNull()?.let {
            list.add(EmotionData(type, data = it))
            return
        }
    }

    // limits the recursion of addOtherMoments
    private var recursionDepth = 0
    /**
     * Each call asks for one random moment and adds it as Other when its id is new. It then calls
     * itself while the list is short. A repeated or null random moment uses up one step of the
     * limit without adding anything.
     */
    private fun addOtherMoments(babyId: Long, list: ArrayList<EmotionData>) {
        // The counter is a field of this object and is reset by loadScene before each fallback
        // run, so the limit of 11 calls counts per run.
        if (recursionDepth > 10) return
        // The counter is raised before the lookup, so a call that adds nothing still counts toward
        // the limit.
        recursionDepth++
        MomentRepository.getInstance().localStore.getRandomMomentsByBaby(babyId)?.let { moment ->
            if (list.none { it.data?.id == moment.id }) {
                list.add(EmotionData(type = EmotionDataType.Other, data = moment))
            }
        }
        // Recursion stops as soon as the list reaches maxItems, even if the depth limit has not
        // been hit.
        if (list.size < maxItems) {
            addOtherMoments(babyId, list)
        }
    }

    private fun addOtherYearBirthdayMoments(
        babyId: Long,
        birthday: Long,
        list: ArrayList<EmotionData>
    ) {
        val repository = MomentRepository.getInstance()
        // The result is treated as moments and fed through the same choice rules under the
        // OtherYearBirthday type.
        val moments = repository.getEventsInRange(babyId, birthday)
        if (!moments.isNullOrEmpty()) {
            addMomentWithBabyFace(moments, list, EmotionDataType.OtherYearBirthday)
        }
    }

    /**
     * One moment is added as Star, and only when its id is not already in the list.
     */
    private fun addStarMoment(babyId: Long, list: ArrayList<EmotionData>) {
        MomentRepository.getInstance().getLatestMoment(babyId)?.let { moment ->
            if (list.none { it.data?.id == moment.id }) {
                list.add(EmotionData(EmotionDataType.Star, moment))
            }
        }
    }

    /**
     * Maps each entry type to the title shown above its slot in the moments scene.
     */
    private fun getTypeLabel(
        context: Context,
        type: EmotionDataType
    ): String {
        return when (type) {
            // A Last entry gets no title text. The moments scene skips list entry 0, so normally
            // no Last entry reaches this branch.
            EmotionDataType.Last -> {
                ""
            }

            EmotionDataType.First -> {
                context.getString(R.string.emotion_block_title_first)
            }

            EmotionDataType.Day100 -> {
                context.getString(R.string.emotion_block_title_100days)

            }

            EmotionDataType.BestSocial -> {
                context.getString(R.string.emotion_block_title_best_social)
            }

            EmotionDataType.OneYearBirthday -> {
                context.getString(R.string.emotion_block_title_one_year_birth)

            }

            EmotionDataType.Star -> {
                context.getString(R.string.emotion_block_title_latest_star)

            }

            EmotionDataType.OtherYearBirthday -> {
                context.getString(R.string.emotion_block_title_other_year_birth)

            }

            // One of two titles is picked at random on each call, so rebuilding the scene can
            // change this title.
            EmotionDataType.Other -> {
                listOf(
                    context.getString(R.string.emotion_block_title_random1),
                    context.getString(R.string.emotion_block_title_random2),
                ).random()
            }
        }
    }

    /**
     * Orders entries by taken_at_gmt, oldest first. An entry with null data counts as 0, so it
     * sorts before all dated entries.
     */
    private class TakenAtComparator : Comparator<EmotionData> {
        override fun compare(first: EmotionData?, second: EmotionData?): Int {
            // Null list elements throw here; null data inside an element does not.
            return compareValues(first!!.data?.taken_at_gmt ?: 0L, second!!.data?.taken_at_gmt ?: 0L)
        }
    }
}
