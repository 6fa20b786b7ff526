/*
 * Shows the moments returned by an AI search for one baby as a three-column photo grid that can
 * switch between similarity order and date order, and opens a full-screen viewer when a photo is
 * tapped. The caller passes an EnterBean through StickyEvents in start. onCreate reads it back,
 * finishing at once if none is found, and derives every list the grid needs before any content is
 * drawn. Each viewer media list is built in the same order as its moment list, so an index into
 * one addresses the same photo in the other. The sortByDate flag lives in Compose state and
 * selects both the grid layout and which pair of lists a tap uses.
 */
package com.seltanex.soltefen.views.ai_search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import app.media.url.ImageLoader2
import app.media5.MediaItem2
import app.babies.FamilyMemberCache
import app.moment.MomentMedia
import com.seltanex.soltefen.R
import com.seltanex.soltefen.compose.activity.ComposeActivity
import com.seltanex.soltefen.helper.ActionThrottle
import com.seltanex.soltefen.helper.DateUtils2
import com.seltanex.soltefen.models.IMember
import com.seltanex.soltefen.models.MapMoment
import com.seltanex.soltefen.views.common.big_photo.BigPhotoShowerActivity
import com.seltanex.soltefen.widgets.RoundImageView
import java.util.Date
import events.StickyEvents

class AISearchResultActivity : ComposeActivity() {
    /**
     * Looked up from FamilyMemberCache by the bean's babyId in onCreate. While it is null,
     * getMomentBirthdayStr returns null and day headers show the date alone.
     */
    private var currentMember: IMember? = null
    /**
     * Assigned only in onCreate, after StickyEvents yields a bean. Reading a lateinit property
     * before assignment throws, which is why ComposeContent checks isInitialized.
     */
    lateinit var enterBean: EnterBean
    /**
     * The bean's moments sorted by ascending score, so the lowest score comes first. Ties keep
     * their input order because sortedBy is stable.
     */
    var similarity: List<MapMoment> = emptyList()
    /**
     * Moments grouped by the Long day key from DateUtils2.toYyyymmdd and kept in a sorted map with
     * the largest key first. groupBy never yields an empty list, so value[0] in the headers always
     * exists.
     */
    var date: Map<Long, List<MapMoment>> = emptyMap()
    /**
     * All moments sorted by takenAtGmt, newest first. In date mode the viewer's start index is
     * looked up here rather than taken from the grid position.
     */
    private var realList: List<MapMoment> = emptyList()
    /**
     * Built from realList in the same order, so realList.indexOf(moment) is also that photo's
     * position in this list.
     */
    private val imageShowerDateList = mutableListOf<MediaItem2>()
    /**
     * Built from similarity in the same order, so similarity.indexOf(moment) is also that photo's
     * position in this list.
     */
    private val imageShowerSimilarityList = mutableListOf<MediaItem2>()

    /**
     * Draws one square grid cell by wrapping a RoundImageView in AndroidView. The image load,
     * click listener and crop mode are all set inside the factory block.
     */
    @Composable
    fun ImageView(moment: MapMoment, sortByDate: Boolean) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
        ) {
            AndroidView(
                factory = { context ->
                    RoundImageView(context).apply {
                        // Asks the moment for a picture sized by ImageLoader2.screenHeight and
                        // hands it to the loader with this view as the target.
                        ImageLoader2.getInstance().displayWithRadius(
                            null,
                            moment.getPicture(ImageLoader2.screenHeight),
                            this,
                            R.color.transparent_background,
                            null
                        )
                        setOnClickListener {
                            // The whole viewer launch runs through ActionThrottle.runThrottled, so
                            // repeated taps are subject to its throttling instead of each starting
                            // a viewer directly.
                            ActionThrottle.runThrottled {
                                // The position comes from indexOf in the list for the current
                                // mode, not from the grid cell. A day group whose order differs
                                // from realList therefore still opens the viewer on the tapped
                                // photo. If a moment occurs twice, the first match is used.
                                val params = BigPhotoShowerActivity.BigPhotoParams(
                                    (if (sortByDate) realList else similarity).indexOf(moment),
                                    if (sortByDate) imageShowerDateList else imageShowerSimilarityList
                                ).setShowTopBar(true)
                                    .setLongPressEnabled(false)
                                    .setShowDownload(true)
                                BigPhotoShowerActivity.start5(context, params, this)
                            }
                        }
                        scaleType = ImageView.ScaleType.CENTER_CROP
                    }
                },
                modifier = Modifier.fillMaxSize()
            )
        }
    }

    /**
     * Returns the baby's age at the moment's capture time, computed from the member's birthday and
     * takenAtGmt. Returns null when no member was found for the baby.
     */
    fun getMomentBirthdayStr(moment: MapMoment): String? = currentMember?.let { member ->
        DateUtils2.formatBabyAge(member.baby.getBirthday(), Date(moment.takenAtGmt))
    }

    fun getMomentDateStr(moment: MapMoment): String {
        return DateUtils2.formatDate(moment.takenAtGmt)
    }

    /**
     * Builds the screen: a top bar with a back button and a mode chip, then the keyword, the
     * result count and the grid. sortByDate starts false, so the first view is similarity order.
     * The chip's label names the mode that a tap will switch to.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun AISearchResultContent() {
        var sortByDate by remember { mutableStateOf(false) }
        val listState = rememberLazyGridState()
        
        // Keyed on sortByDate, so every toggle restarts the effect and returns the grid to the
        // top, because the item list changes completely. On first composition it scrolls to
        // position 0, where the grid already is.
        LaunchedEffect(sortByDate) {
            listState.scrollToItem(0, 0)
        }

        Scaffold(
            modifier = Modifier
                .fillMaxSize()
                .windowInsetsPadding(WindowInsets.safeDrawing),
            topBar = {
                CenterAlignedTopAppBar(
                    title = { },
                    navigationIcon = {
                        IconButton(onClick = { finish() }) { }
                    },
                    actions = {
                        Row(
                            modifier = Modifier
                                .background(Color(0xE6F5F5F5), RoundedCornerShape(6.dp))
                                .padding(horizontal = 10.dp, vertical = 3.dp)
                                .clickable { sortByDate = !sortByDate },
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            Image(
                                painter = painterResource(id = R.drawable.icon_switch),
                                contentDescription = null,
                                modifier = Modifier.size(14.dp)
                            )
                            Spacer(modifier = Modifier.width(4.dp))
                            Text(
                                text = stringResource(if (sortByDate) R.string.switch_to_similarity else R.string.switch_to_date),
                                color = colorResource(R.color.color333333),
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Normal
                            )
                        }
                    }
                )
            }
        ) { padding ->
            Surface {
                Box(modifier = Modifier
                    .padding(padding)
                    .fillMaxSize()) {
                    // ComposeContent only calls this function after enterBean is set, so reading
                    // it here cannot throw.
                    val bean = enterBean

                    Column(
                        modifier = Modifier.fillMaxHeight(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The keyword heading is left out when the bean's keyword is null.
                        bean.keyword?.let { keyword ->
                            Text(
                                keyword,
                                modifier = Modifier.padding(horizontal = 20.dp),
                                color = colorResource(R.color.color333333),
                                fontWeight = FontWeight.SemiBold,
                                fontSize = 20.sp
                            )
                        }
                        // The count is the total number of moments in the bean, which is the same
                        // in both modes.
                        Text(
                            stringResource(R.string.ai_search_result_results, bean.moments.size),
                            modifier = Modifier.padding(horizontal = 20.dp),
                            color = colorResource(R.color.color999999),
                            fontSize = 14.sp,
                        )
                        Spacer(modifier = Modifier.height(10.dp))

                        // Three fixed columns. weight(1f) gives the grid all the height left in
                        // the Column below the headings, so the grid scrolls on its own.
                        LazyVerticalGrid(
                            columns = GridCells.Fixed(3),
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(1f),
                            state = listState,
                            verticalArrangement = Arrangement.spacedBy(1.dp),
                            horizontalArrangement = Arrangement.spacedBy(1.dp)
                        ) {
                            if (sortByDate) {
                                // Each day group emits a full-width header followed by its photos.
                                // Because the header spans all three columns, every day starts on
                                // a new row. For example, a day with 4 photos fills one row and
                                // one cell of the next before the following header.
                                date.forEach { (key, value) ->
                                    item(span = { GridItemSpan(3) }) {
                                        Row(
                                            modifier = Modifier
                                                .height(40.dp)
                                                .padding(horizontal = 20.dp),
                                            verticalAlignment = Alignment.CenterVertically,
                                            horizontalArrangement = Arrangement.Start
                                        ) {
                                            // The header reads the first moment of the group,
                                            // since every moment in a group shares the day key.
                                            // When the age is null, both the age text and the
                                            // separator are skipped.
                                            getMomentBirthdayStr(value[0])?.let { birthday ->
                                                Text(
                                                    birthday,
                                                    color = colorResource(R.color.color333333),
                                                    fontSize = 14.sp,
                                                    fontWeight = FontWeight.Medium,
                                                )
                                                Text(
                                                    " · ",
                                                    color = colorResource(R.color.color999999),
                                                    fontSize = 12.sp,
                                                )
                                            }
                                            Text(
                                                getMomentDateStr(value[0]),
                                                color = colorResource(R.color.color999999),
                                                fontSize = 12.sp,
                                            )
                                        }
                                    }
                                    items(value.size) { index ->
                                        ImageView(value[index], sortByDate)
                                    }
                                }

                                // A full-width 40dp spacer as the last item leaves empty space
                                // below the final row.
                                item(span = { GridItemSpan(3) }) {
                                    Spacer(modifier = Modifier.height(40.dp))
                                }
                            } else {
                                // Similarity mode has no headers, so cell index i shows
                                // similarity[i] and the grid fills row by row in score order.
                                items(similarity.size) { index ->
                                    ImageView(similarity[index], sortByDate)
                                }

                                item(span = { GridItemSpan(3) }) {
                                    Spacer(modifier = Modifier.height(40.dp))
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Composable
    override fun ComposeContent() {
        // When onCreate found no bean, the activity finishes and this draws nothing instead of
        // reading an unassigned property.
        if (::enterBean.isInitialized) {
            AISearchResultContent()
        }
    }

    /**
     * Reads the bean placed by start and derives all lists once. None of these fields is
     * recomputed afterwards.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val enterBean = StickyEvents.getInstance().get(EnterBean::class.java)
        if (enterBean == null) {
            // Returning before assignment leaves enterBean uninitialized, which the ComposeContent
            // guard relies on.
            finish()
            return
        }

        this.enterBean = enterBean

        currentMember = FamilyMemberCache.getInstance().getMemberByBabyId(enterBean.babyId)
        similarity = enterBean.moments.sortedBy { it.score }

        similarity.forEach {
            imageShowerSimilarityList.add(MomentMedia(it))
        }

        // groupBy keeps input order inside each group, so photos within a day appear in the bean's
        // order, while realList below is ordered by exact time.
        val list = enterBean.moments
        date = list.groupBy { DateUtils2.toYyyymmdd(it.takenAtGmt) }
            .toSortedMap(compareByDescending { it })

        realList = list.sortedByDescending { it.takenAtGmt }

        realList.forEach {
            imageShowerDateList.add(MomentMedia(it))
        }
    }

    /**
     * Input handed from start to onCreate: the baby whose member record supplies birthdays, an
     * optional keyword heading, and the matched moments.
     */
    data class EnterBean(
        val babyId: Long,
        val keyword: String?,
        val moments: List<MapMoment>)

    companion object {
        /**
         * Stores the bean in StickyEvents before starting the activity. The Intent carries no
         * extras, and onCreate reads the bean back from StickyEvents.
         */
        fun start(context: Context, enterBean: EnterBean) {
            StickyEvents.getInstance().put(enterBean)
            val intent = Intent(context, AISearchResultActivity::class.java)
            context.startActivity(intent)
        }
    }
}
