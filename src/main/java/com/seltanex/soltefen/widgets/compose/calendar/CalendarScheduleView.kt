/*
 * Combines a month/week calendar widget with two Compose panes: one lists per-member photo, video,
 * diary and not-uploaded counts for the selected day, and one lists that day's schedules with an
 * optional create button. Callers push a per-date map of CalendarDayData through setCalendarData.
 * That map drives both the Compose state the panes read and the scheme markers drawn on calendar
 * cells. The selected date lives in one Compose state. Tapping a cell or calling setSelectedDate
 * writes that state, so both panes switch to the new day, and the optional onDateSelect callback
 * is also invoked. The listeners and Compose content are only installed in onAttachedToWindow, so
 * nothing is wired until the view is attached.
 */
package com.seltanex.soltefen.widgets.compose.calendar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.seltanex.soltefen.R
import com.seltanex.soltefen.app.Global
import com.seltanex.soltefen.helper.UriIntentFactory
import com.seltanex.soltefen.models.IMember
import com.seltanex.soltefen.views.calendar.DiaryListActivity
import com.seltanex.soltefen.views.calendar.ScheduleDetailActivity
import com.seltanex.soltefen.views.calendar.ScheduleEditActivity
import com.seltanex.soltefen.views.calendar.bean.CalendarSchemeData
import com.seltanex.soltefen.views.calendar.view.ScheduleItem
import com.seltanex.soltefen.views.upload.local_gallery.SimplePhotoLocalGridActivity
import com.seltanex.soltefen.widgets.compose.dashedBorder
import app.babies.FamilyMemberCache
import app.calendar.CalendarSelectionTracker
import app.lego.LegoManager
import com.seltanex.soltefen.views.upload.local_gallery.model.MimeType
import app.schedule.CalendarDayData
import app.schedule.ScheduleItemData
import app.ui.binding.CalendarBinding
import uiutil.onThrottledClick
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneId

/**
 * 日历日程一体化视图
 * 包含日历、当天媒体数据、日程列表、创建按钮
 */
class CalendarScheduleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr)
{
    /**
     * Inflated with attachToRoot = true, so the layout's views become children of this
     * LinearLayout and the returned view is this layout itself.
     */
    private val rootView: View = LayoutInflater.from(context).inflate(R.layout.view_calendar_schedule, this, true)

    /**
     * Bound lazily from the inflated root on first use, which happens at the earliest in
     * onAttachedToWindow or in a public setter.
     */
    private val binding: CalendarBinding by lazy { CalendarBinding.bind(rootView) }

    // 回调接口
    private var onYearChange: ((year: Int) -> Unit)? = null
    /**
     * Each callback stays null until its setter runs, and every call site uses ?.invoke, so events
     * that happen before a listener is set are dropped silently.
     */
    private var onMonthChange: ((year: Int, month: Int) -> Unit)? = null
    /**
     * Invoked both for user clicks on a cell and for programmatic setSelectedDate calls, with the
     * same LocalDate that was written to selectedDateState.
     */
    private var onDateSelect: ((date: LocalDate) -> Unit)? = null

    // 当前选中的成员
    private var selectedMembers: List<IMember> = emptyList()
    // Compose 状态 - 响应式数据驱动
    private val calendarDataState = mutableStateOf<Map<LocalDate, CalendarDayData>>(emptyMap())
    /**
     * Plain mirror of the last value written to calendarDataState, so setCalendarData can read the
     * selected day's old entry without going through Compose state.
     */
    private var calendarDataCache: Map<LocalDate, CalendarDayData> = emptyMap()
    /**
     * Copy of the last map passed to setCalendarData, used only to skip repeated calls with an
     * equal map; it stays null until the first call, so the first call always proceeds.
     */
    private var lastCalendarData: Map<LocalDate, CalendarDayData>? = null
    /**
     * Starts at the construction-time date and is shared by the calendar listener, both Compose
     * panes and the create/detail click handlers, which all read it when they run.
     */
    private val selectedDateState = mutableStateOf(LocalDate.now())
    /**
     * Stays false until setCanCreateSchedule is called, so the dashed create button is hidden by
     * default.
     */
    private val canCreateScheduleState = mutableStateOf(false)
    /**
     * Text for the schedule pane when the selected day has no schedules; the pane shows whatever
     * the last setScheduleEmptyMessage call supplied.
     */
    private val scheduleEmptyMessageState = mutableStateOf("")
    // 日历日期 scheme JSON 缓存（16种组合）
    private val schemeJson: Array<String> by lazy {
        // The index is a bit mask: bit 1 is media, 2 is diary, 4 is not-uploaded and 8 is
        // schedule. For example, media plus schedule gives 1 | 8 = 9. Serialising all 16
        // combinations once lets buildCalendarSchemeData look up a string instead of calling Gson
        // for each day.
        Array(16) { i ->
            Global.getGson().toJson(CalendarSchemeData(
                hasMedia = i and 1 != 0,
                hasDiary = i and 2 != 0,
                hasUnupload = i and 4 != 0,
                hasSchedule = i and 8 != 0
            ))
        }
    }

    /**
     * 当天媒体数据显示
     */
    @Composable
    private fun CurrentDayMediaData(dayData: CalendarDayData) {
        // Collapse flag for the member list. When false, only the first three member rows are
        // rendered.
        val showMore = remember { mutableStateOf(false) }
        // Keys of this map are baby ids. Iteration order decides which three members show while
        // collapsed and which row carries the arrow icon.
        val babyData = dayData.getNonEmptyBabyData()
        val context = LocalContext.current
        val selectedDate = dayData.date
        // Epoch millis of local midnight for the selected day in the device's default zone; it is
        // passed to the diary list and the local gallery as that day's time.
        val selectedTime = selectedDate.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()

        // Keyed on the member map, so a different day's data (or changed counts) re-collapses the
        // list instead of carrying over an expanded state.
        LaunchedEffect(babyData) {
            showMore.value = false
        }
        // The 14dp spacing also applies between the member rows, the not-uploaded row, the divider
        // and the trailing spacer.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.spacedBy(14.dp)
        ) {
            // Rows past index 2 are skipped while collapsed; the labelled return acts like
            // continue. With 5 members collapsed, indices 0–2 render; expanded, all five render.
            babyData.entries.forEachIndexed { index, entry ->
                if(index > 2 && !showMore.value) {
                    return@forEachIndexed
                }

                // Per-member counts for the day. Media and diary links are only added when the
                // matching count is above zero.
                val babyId = entry.key
                val photoCount = entry.value.photoCount
                val videoCount = entry.value.videoCount
                val diaryCount = entry.value.diaryCount
                Row(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_cdot),
                        contentDescription = null,
                        modifier = Modifier.size(8.dp)
                    )
                    Spacer(modifier = Modifier.width(5.dp))
                    // A member missing from the cache yields a null member, and the row then
                    // formats the title with an empty name rather than failing.
                    val member = FamilyMemberCache.getInstance().getMemberByBabyId(babyId)
                    val memberName = member?.mDisplayName ?: ""

                    // Remembered per context, baby and entry, so the listener is rebuilt when the
                    // member's counts or event id change; the deep link opens that member's event
                    // for the day in the named web view.
                    val mediaLink = remember(context, babyId, entry) {
                        LinkInteractionListener {
                            UriIntentFactory.openUrl(context, "soltefen://babies/$babyId/events/${entry.value.eventId}", "main_webview")
                        }
                    }
                    // A single diary opens directly by its diaryId through the same deep-link
                    // scheme; two or more open DiaryListActivity for the member and the day's
                    // midnight timestamp.
                    val diaryLink = remember(diaryCount, context, babyId, entry, selectedTime) {
                        LinkInteractionListener {
                            if (diaryCount == 1) {
                                UriIntentFactory.openUrl(context, "soltefen://babies/$babyId/events/${entry.value.diaryId}", "main_webview")
                            } else {
                                DiaryListActivity.start(context, babyId, selectedTime)
                            }
                        }
                    }
                    // Builds one line: a grey title with the member name, then an optional
                    // clickable media phrase, an optional grey joiner and an optional clickable
                    // diary phrase, each in its own colour.
                    val text = buildAnnotatedString {
                        withStyle(style = SpanStyle(color = colorResource(id = R.color.tag_text_color), fontSize = 13.sp)) {
                            append(stringResource(id = R.string.calendar_prehistory_title, memberName))
                        }

                        // The media phrase is added only when at least one photo or video exists.
                        // Inside it, both counts use the combined string, otherwise the photo or
                        // the video plural is used.
                        if(photoCount > 0 || videoCount > 0) {
                            withLink(
                                LinkAnnotation.Clickable(
                                    "MEDIA",
                                    linkInteractionListener = mediaLink
                                )
                            ) {
                                withStyle(
                                    style = SpanStyle(
                                        color = colorResource(id = R.color.luck_button_color),
                                        fontSize = 13.sp
                                    )
                                ) {
                                    // Example: 3 photos and 1 video use the combined string with
                                    // (3, 1); 3 photos and 0 videos use the photo plural for 3; 0
                                    // photos and 2 videos reach the video plural for 2.
                                    if (photoCount > 0 && videoCount > 0) {
                                        append(
                                            stringResource(
                                                id = R.string.calendar_prehistory_media,
                                                photoCount,
                                                videoCount
                                            )
                                        )
                                    } else if (photoCount > 0) {
                                        append(
                                            pluralStringResource(
                                                R.plurals.calendar_prehistory_photo,
                                                photoCount,
                                                photoCount
                                            )
                                        )
                                    } else {
                                        // Only reached when videoCount > 0, because the enclosing
                                        // check requires photos or videos and the previous branch
                                        // took every photoCount > 0 case.
                                        append(
                                            pluralStringResource(
                                                R.plurals.calendar_prehistory_video,
                                                videoCount,
                                                videoCount
                                            )
                                        )
                                    }
                                }
                            }
                        }


                        // The diary phrase is independent of media, so a member with only diaries
                        // gets title plus diary link, with no joiner.
                        if(diaryCount > 0) {
                            // The joiner string goes between the two links only when a media
                            // phrase was actually appended before it.
                            if(photoCount > 0 || videoCount > 0) {
                                withStyle(style = SpanStyle(color = colorResource(id = R.color.tag_text_color), fontSize = 13.sp)) {
                                    append(stringResource(id = R.string.calendar_prehistory_and_record))
                                }
                            }
                            withLink(
                                LinkAnnotation.Clickable(
                                    "DIARY",
                                    linkInteractionListener = diaryLink
                                )
                            ) {
                                withStyle(
                                    style = SpanStyle(
                                        color = colorResource(id = R.color.baby_growth_color),
                                        fontSize = 13.sp
                                    )
                                ) {
                                    append(
                                        pluralStringResource(
                                            R.plurals.calendar_prehistory_diary,
                                            diaryCount,
                                            diaryCount
                                        )
                                    )

                                }
                            }
                        }
                    }
                    Text(text = text)

                    // The expand arrow sits on the third row (index 2) only while collapsed and
                    // only when more than three members exist; with exactly three there is no
                    // arrow. The weighted spacer pushes the arrow to the row's end.
                    if(!showMore.value && index == 2 && babyData.size > 3) {
                        Spacer(modifier = Modifier.weight(1f))
                        // The remembered lambda keeps the same instance across recompositions for
                        // onThrottledClick.
                        val toggleShowMore = remember { { showMore.value = true } }
                        Image(
                            painter = painterResource(id = R.drawable.ic_arrow_down),
                            contentDescription = null,
                            modifier = Modifier.size(20.dp).onThrottledClick(onClick = toggleShowMore)
                        )
                    }
                    else if(showMore.value && index == babyData.size - 1) {
                        // When expanded, the collapse arrow moves to the last row. For 5 members
                        // that is index 4, and collapsing returns to rows 0–2 with the down arrow
                        // on index 2.
                        Spacer(modifier = Modifier.weight(1f))
                        val toggleHideMore = remember { { showMore.value = false } }
                        Image(
                            painter = painterResource(id = R.drawable.ic_arrow_up),
                            contentDescription = null,
                            modifier = Modifier.size(20.dp).onThrottledClick(onClick = toggleHideMore)
                        )
                    }
                }

            }

            // The not-uploaded row appears only when no member has data for the day and local
            // items are still pending upload. When any member row exists, this row is not shown.
            if (babyData.isEmpty() && dayData.hasUnuploaded()) {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_unupload),
                        contentDescription = null,
                        modifier = Modifier.size(18.dp)
                    )
                    Spacer(modifier = Modifier.width(5.dp))

                    // The listener is keyed on the day data, so a changed set of pending paths
                    // produces a new listener that filters with the current paths.
                    val notUploadLink = remember(context, dayData, selectedTime) {
                        LinkInteractionListener {
                            // Runs on click. It queries the day's local items by the ISO date
                            // string from LocalDate.toString() (for example 2024-03-05), keeps
                            // only those whose paths are in the pending set, and opens the local
                            // gallery with them and the day's midnight timestamp.
                            SimplePhotoLocalGridActivity.startWithFrom(
                                context,
                                "",
                                // The day's local items whose paths were counted as not uploaded.
                                LegoManager.getInstance().queryItemsByDate(MimeType.ofAll(), selectedDate.toString())
                                    .filter { it.localPath in dayData.unuploadedData.paths },
                                selectedTime,
                                "calendar"
                            )
                        }
                    }
                    val text = buildAnnotatedString {
                        withStyle(
                            style = SpanStyle(
                                color = colorResource(id = R.color.tag_text_color),
                                fontSize = 13.sp
                            )
                        ) {
                            append(stringResource(id = R.string.not_uploaded_calendar_prehistory))
                        }

                        withLink(
                            LinkAnnotation.Clickable(
                                "NOT_UPLOAD",
                                linkInteractionListener = notUploadLink
                            )
                        ) {
                            withStyle(
                                style = SpanStyle(
                                    color = colorResource(id = R.color.luck_button_color),
                                    fontSize = 13.sp
                                )
                            ) {
                                // Same wording rules as the member media phrase: combined string
                                // for both counts, photo plural for photos only, video plural
                                // otherwise.
                                val unuploadedData = dayData.unuploadedData
                                if (unuploadedData.videoCount > 0 && unuploadedData.photoCount > 0) {
                                    append(
                                        stringResource(
                                            id = R.string.calendar_prehistory_media,
                                            unuploadedData.photoCount,
                                            unuploadedData.videoCount
                                        )
                                    )
                                } else if (unuploadedData.photoCount > 0) {
                                    append(
                                        pluralStringResource(
                                            R.plurals.calendar_prehistory_photo,
                                            unuploadedData.photoCount,
                                            unuploadedData.photoCount
                                        )
                                    )

                                } else {
                                    // Reached when there are no pending photos, so the count shown
                                    // is whatever videoCount holds.
                                    append(
                                        pluralStringResource(
                                            R.plurals.calendar_prehistory_video,
                                            unuploadedData.videoCount,
                                            unuploadedData.videoCount
                                        )
                                    )
                                }
                            }
                        }

                        withStyle(
                            style = SpanStyle(
                                color = colorResource(id = R.color.tag_text_color),
                                fontSize = 13.sp
                            )
                        ) {
                            append(stringResource(id = R.string.not_uploaded_calendar_prehistory_status))
                        }
                    }
                    Text(text = text)
                }
            }

            // The divider and the 8dp white spacer close the media pane even when no member or
            // not-uploaded row was drawn above them.
            HorizontalDivider(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .padding(horizontal = 16.dp),
                color = colorResource(id = R.color.probable_event_divider_color)
            )

            // 8dp 占位
            Spacer(modifier = Modifier
                .fillMaxWidth()
                .height(8.dp)
                .background(Color.White))
        }
    }

    /**
     * 日程列表内容
     */
    @Composable
    private fun ScheduleContent(
        dayData: CalendarDayData?,
        showCreateButton: Boolean,
        emptyMessage: String,
        onCreateClick: () -> Unit,
        onScheduleClick: (ScheduleItemData) -> Unit
    ) {
        // The Android context is read here and passed down, because each ScheduleItem takes it as
        // a parameter.
        val context_ = LocalContext.current
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(id = R.color.background_color)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Bottom padding of 80dp keeps the last schedule clear of anything overlaid at the
            // bottom of the host.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(bottom = 80.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Shown only after setCanCreateSchedule(true); the click handler comes from the
                // host view and starts the editor for the selected date.
                if (showCreateButton) {
                    ScheduleCreateButton(onCreateClick)
                }

                // A null dayData (no entry for the selected date) falls to the empty view, like a
                // day whose data has no schedules.
                if (dayData?.hasSchedules() == true) {
                    dayData.scheduleData.forEach { schedule ->
                        ScheduleItem(
                            schedule = schedule,
                            context = context_,
                            onClickSchedule = onScheduleClick
                        )
                    }
                    Spacer(modifier = Modifier.height(16.dp))
                } else {
                    // Shows the text from setScheduleEmptyMessage, or an empty line if that was
                    // never called.
                    ScheduleEmptyView(emptyMessage)
                }
            }
        }
    }

    /**
     * 创建日程虚线按钮
     */
    @Composable
    private fun ScheduleCreateButton(onCreateClick: () -> Unit) {
        // Modifier order matters here: the white background fills the full width, padding insets
        // the dashed border by 16dp on each side, and the throttled click is applied last.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp)
                .background(Color.White)
                .padding(horizontal = 16.dp)
                .dashedBorder(
                    color = colorResource(id = R.color.schedule_create_btn_border_color),
                    strokeWidth = 1.dp,
                    dashLength = 8.dp,
                    gapLength = 8.dp,
                    cornerRadius = 4.dp
                )
                .onThrottledClick(enabled = true, onClick = onCreateClick),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The weighted text takes all remaining width, which pins the arrow icon to the right
            // edge inside the border.
            Text(
                text = stringResource(id = R.string.schedule_create_btn),
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 14.dp),
                color = colorResource(id = R.color.tag_text_color),
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium
            )
            Image(
                painter = painterResource(id = R.drawable.ic_add_schedule_arrow),
                contentDescription = null,
                modifier = Modifier
                    .padding(horizontal = 10.dp)
                    .size(24.dp)
            )
        }
    }

    /**
     * 日程空状态
     */
    @Composable
    private fun ScheduleEmptyView(message: String) {
        // Centred message with a 100dp hint image beneath it, inset 60dp on both sides.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 60.dp, top = 25.dp, end = 60.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            Text(
                text = message,
                color = colorResource(id = R.color.tag_text_color),
                fontSize = 14.sp,
                textAlign = TextAlign.Center
            )
            Image(
                painter = painterResource(id = R.drawable.hint_item_schedule),
                contentDescription = null,
                modifier = Modifier
                    .width(100.dp)
                    .padding(top = 6.dp),
            )
        }
    }

    /**
     * 构建日历日期 scheme 数据 Map
     */
    private fun buildCalendarSchemeData(calendarData: Map<LocalDate, CalendarDayData>): Map<String, Calendar> {
        // Produces the map that CalendarView.setSchemeDate takes, keyed by each Calendar's
        // toString(). Days with neither media/diary data nor schedules are dropped, so they get no
        // marker.
        return calendarData.mapNotNull { (date, dayData) ->
            if (!dayData.hasAnyData() && !dayData.hasSchedules()) return@mapNotNull null
            // Only year, month and day are set, matching the fields read back from the selected
            // Calendar in onCalendarSelect.
            Calendar().apply {
                year = date.year
                month = date.monthValue
                day = date.dayOfMonth
                // Example: a day with diaries and not-uploaded items but no media or schedules
                // gives 0 | 2 | 4 | 0 = 6, so it uses schemeJson[6].
                val flags = (if (dayData.hasPhotosOrVideos()) 1 else 0) or
                               (if (dayData.hasDiaries()) 2 else 0) or
                               (if (dayData.hasUnuploaded()) 4 else 0) or
                               (if (dayData.hasSchedules()) 8 else 0)
                // The cell's scheme is the pre-serialised JSON, so all cells with the same flag
                // combination share one string.
                scheme = schemeJson[flags]
            }
        }.associateBy { it.toString() }
    }

    /**
     * All listeners and Compose content are installed on every attach. setContent replaces the
     * earlier composition, and the listener setters replace the earlier listeners.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // 设置日历监听
        binding.calendarView.apply {
            // Swaps the pack-up arrow when the calendar switches between week and month view: week
            // view shows the up arrow and month view the down arrow.
            setOnViewChangeListener { isWeekView ->
                binding.calendarPackUp.setImageResource(
                    if (isWeekView) {
                        R.drawable.ic_arrow_up_2
                    } else {
                        R.drawable.ic_arrow_down_2
                    }
                )
            }

            // Only clicked selections are handled; selection events reported with isClick false
            // leave the state and the callback untouched.
            setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener {
                override fun onCalendarOutOfRange(p0: Calendar?) {
                    // Not Used
                }

                override fun onCalendarSelect(calendar: Calendar?, isClick: Boolean) {
                    if (calendar != null && isClick) {
                        // Writing the Compose state makes both panes recompose for the new day
                        // before the host callback runs.
                        selectedDateState.value = LocalDate.of(calendar.year, calendar.month, calendar.day)
                        // The tracker receives the clicked Calendar before update() redraws the
                        // calendar, so the redraw sees the new selection.
                        CalendarSelectionTracker.select(calendar)
                        binding.calendarView.update()
                        // A fresh LocalDate equal to the one just stored is passed to the host.
                        onDateSelect?.invoke(LocalDate.of(calendar.year, calendar.month, calendar.day))
                    }
                }

            })

            // Month and year changes are only forwarded; this view keeps no month state and
            // expects the host to push data through setCalendarData.
            setOnMonthChangeListener { year, month ->
                onMonthChange?.invoke(year, month)
            }

            setOnYearChangeListener { year ->
                onYearChange?.invoke(year)
            }

            // The calendar starts on the selected date, which is today until another is chosen.
            selectedDateState.value.apply {
                // Scrolls to the current value of selectedDateState, so a date set before attach
                // is honoured. Without one it scrolls to the construction-time date.
                scrollToCalendar(year, monthValue, dayOfMonth)
            }
        }

        // Reads calendarDataState and selectedDateState inside composition, so a change to either
        // redraws this pane.
        binding.pixweekCalendarView.setContent {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(colorResource(id = R.color.background_color)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Dates with no entry, or with entries that only hold schedules, render an empty
                // column here.
                val dayData = calendarDataState.value[selectedDateState.value]
                if (dayData != null && dayData.hasAnyData()) {
                    CurrentDayMediaData(dayData)
                }
            }
        }

        // Schedule pane. It reads the data, create-permission and empty-message states, so each of
        // the three setters triggers recomposition.
        binding.evveLiaCalendarView.setContent {
            val dayData = calendarDataState.value[selectedDateState.value]
            val canCreate = canCreateScheduleState.value
            val emptyMsg = scheduleEmptyMessageState.value
            // Keyed only on this view, the lambda survives recompositions and reads
            // selectedMembers and the selected date when clicked. Members with babyIds 12 and 34
            // are passed as "12,34".
            val onCreate = remember(this@CalendarScheduleView) {
                {
                    ScheduleEditActivity.start(
                        context,
                        selectedMembers.joinToString(",") { it.babyId.toString() },
                        selectedDateState.value.year,
                        selectedDateState.value.monthValue,
                        selectedDateState.value.dayOfMonth
                    )
                }
            }
            // The same keying applies here. The detail screen gets the member id list, the
            // schedule's uniq_id and id, and the selected date as an ISO string.
            val onSchedule = remember(this@CalendarScheduleView) {
                { schedule: ScheduleItemData ->
                    ScheduleDetailActivity.startScheduleDetail(
                        context,
                        selectedMembers.joinToString(",") { it.babyId.toString() },
                        schedule.uniq_id,
                        schedule.id,
                        selectedDateState.value.toString()
                    )
                }
            }
            // Hands the pane its data and the two remembered handlers; ScheduleContent itself
            // holds no state.
            ScheduleContent(dayData, canCreate, emptyMsg, onCreate, onSchedule)
        }

        // Toggles the month layout between expanded and shrunk based on its current isExpand, and
        // the view-change listener above updates the arrow icon.
        binding.calendarPackUp.setOnClickListener {
            if (binding.calendarMonthLayoutInside.isExpand) {
                binding.calendarMonthLayoutInside.shrink()
            } else {
                binding.calendarMonthLayoutInside.expand()
            }
        }
    }

    /**
     * 滚动到指定年月
     */
    fun scrollToYearMonth(yearMonth: YearMonth?) {
        // A null month is ignored.
        if (yearMonth == null) return

        binding.calendarView.apply {
            // Always targets day 1 of the month, so only the visible month changes.
            // selectedDateState is not updated here.
            scrollToCalendar(yearMonth.year, yearMonth.monthValue, 1, true, false)
        }
    }

    /**
     * 更新日历数据
     */
    fun setCalendarData(calendarData: Map<LocalDate, CalendarDayData>) {
        // Map equality is structural, so a new map with equal entries is skipped just like the
        // same instance.
        if (lastCalendarData == calendarData) return
        // 保留当前选中日期的数据
        val selectedDate = selectedDateState.value
        // Keeps the selected day's previous entry. If the incoming map lacks that date, the open
        // day's panes keep their content instead of going empty.
        val selectedData = calendarDataCache[selectedDate]?.let { mapOf(selectedDate to it) } ?: emptyMap()
        // In Map.plus the right side wins, so an incoming entry for the selected date replaces the
        // kept one. The kept entry survives only when the new map has no such key.
        calendarDataCache = selectedData + calendarData
        calendarDataState.value = calendarDataCache
        // Stored as a copy, so later comparisons are made against a snapshot of the entries passed
        // in.
        lastCalendarData = calendarData.toMap()
        // Markers are built from the incoming map only. A kept selected-date entry feeds the
        // Compose panes but does not add a calendar marker.
        binding.calendarView.setSchemeDate(buildCalendarSchemeData(calendarData))
    }

    /**
     * 是否可以创建日程
     */
    fun setCanCreateSchedule(canCreate: Boolean) {
        // Writing this state makes the schedule pane show or hide the create button on its next
        // recomposition.
        canCreateScheduleState.value = canCreate
    }

    /**
     * 设置日期选择监听器
     */
    fun setOnDateSelectListener(listener: (LocalDate) -> Unit) {
        // Replaces any earlier listener; the selection handler and setSelectedDate both read the
        // field when they run, so it may be set before or after attach.
        this.onDateSelect = listener
    }

    /**
     * 设置月份切换监听器
     */
    fun setOnMonthChangeListener(listener: (year: Int, month: Int) -> Unit) {
        // Read when a month-change event fires, so setting it after attach still takes effect.
        this.onMonthChange = listener
    }

    /**
     * 设置年份切换监听器
     */
    fun setOnYearChangeListener(listener: (year: Int) -> Unit) {
        this.onYearChange = listener
    }

    /**
     * 设置日程空状态提示
     */
    fun setScheduleEmptyMessage(message: String) {
        // The schedule pane shows the new text on its next recomposition when the selected day has
        // no schedules.
        scheduleEmptyMessageState.value = message
    }

    /**
     * 设置选中日期
     */
    fun setSelectedDate(date: LocalDate) {
        // Updates the panes first; the calendar is only scrolled afterwards and is not told to
        // redraw here.
        selectedDateState.value = date
        val calendar = Calendar()
        calendar.apply {
            year = date.year
            month = date.monthValue
            day = date.dayOfMonth
            // Only year, month and day are filled, the same fields the click handler's Calendar
            // carries, before the tracker receives it.
            CalendarSelectionTracker.select(this)
        }
        binding.calendarView.apply {
            // Requires the binding, so calling this before inflation finishes is not supported.
            // The date is stored in state either way and is reused by onAttachedToWindow.
            scrollToCalendar(date.year, date.monthValue, date.dayOfMonth, true, false)
        }
        // Unlike a calendar scroll event, this direct call always reaches the host listener,
        // including when the date did not change.
        onDateSelect?.invoke(date)
    }

    /**
     * 设置选中成员
     */
    fun setSelectedMembers(members: List<IMember>) {
        // A plain field, not Compose state. Nothing recomposes, and the new list is only read when
        // the create or schedule-detail handler runs.
        selectedMembers = members
    }
}
