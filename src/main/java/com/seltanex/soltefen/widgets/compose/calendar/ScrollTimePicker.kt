/*
 * Draws a two-column hour and minute wheel picker whose columns are LazyColumns over 10000 indices
 * that repeat the real values, so scrolling seems endless. ScrollTimePicker clamps the state's
 * time, starts each list near index 5000 on the matching value and draws a highlight band behind
 * the centre row. When a column stops scrolling, its centred value is written into the local
 * selection, the shared ScrollTimePickerState and onTimeChanged. In the other direction, a
 * listener registered on the state scrolls both columns to a requested time and is removed on
 * dispose. Each row is faded, shrunk and tilted by its distance from the centre to look like a
 * drum.
 */
package com.seltanex.soltefen.widgets.compose.calendar

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.flow.filter
import kotlin.math.abs

/**
 * Remembers a state for the given start time, clamping the hour to 0..23 and the minute to 0..59;
 * minuteStep is only a remember key here, so changing it builds a new state without passing the
 * step into it.
 */
@Composable
private fun rememberScrollTimePickerState(
    initialHour: Int = 14,
    initialMinute: Int = 0,
    minuteStep: Int = 5
): ScrollTimePickerState {
    return remember(initialHour, initialMinute, minuteStep) {
        ScrollTimePickerState(
            initialHour.coerceIn(0, 23),
            initialMinute.coerceIn(0, 59)
        )
    }
}

/**
 * 双滚轮时间选择器
 *
 * @param initialHour 初始小时
 * @param initialMinute 初始分钟
 * @param minuteStep 分钟间隔
 * @param state 选择器状态
 * @param modifier Modifier
 * @param onTimeChanged 时间变化回调
 */
@Composable
fun ScrollTimePicker(
    initialHour: Int = 14,
    initialMinute: Int = 0,
    minuteStep: Int = 5,
    state: ScrollTimePickerState = rememberScrollTimePickerState(initialHour, initialMinute, minuteStep),
    modifier: Modifier = Modifier,
    onTimeChanged: (Int, Int) -> Unit = { _, _ -> }
) {
    // Seven rows of 36 dp make the picker 252 dp tall, with three rows above and three below the
    // centred one.
    val visibleCount = 7
    val itemHeight = 36.dp

    val hours = remember { (0..23).toList() }
    // With a step of 5 this gives 0, 5, …, 55 (12 entries); a step that does not divide 60 still
    // starts at 0, e.g. step 7 ends at 56.
    val minutes = remember(minuteStep) { (0 until 60 step minuteStep).toList() }

    val hourValue = state.hour.coerceIn(hours.first(), hours.last())
    // Snaps the minute down to a step entry: minute 37 with step 5 gives index 7 and value 35; an
    // index past the list is clamped to its last entry.
    val minuteIndex = (state.minute / minuteStep).coerceIn(0, minutes.size - 1)
    val minuteValue = minutes[minuteIndex]

    // Local copies of the selection, rebuilt whenever the clamped state value changes.
    val selectedHour = remember(hourValue) { mutableIntStateOf(hourValue) }
    val selectedMinute = remember(minuteValue) { mutableIntStateOf(minuteValue) }

    // Lazy index where the hour column starts: the value's position, shifted onto a lap boundary
    // near 5000 so the list can scroll both ways.
    val hourStartIndex = remember(hours.size, hourValue) {
        computeStartIndex(hours.size, hours.indexOf(hourValue).coerceAtLeast(0))
    }
    val minuteStartIndex = remember(minutes.size, minuteValue) {
        computeStartIndex(minutes.size, minutes.indexOf(minuteValue).coerceAtLeast(0))
    }

    // The start index is only used when the list state is first created; later jumps go through
    // the state listener.
    val hourLazyState = rememberLazyListState(hourStartIndex)
    val minuteLazyState = rememberLazyListState(minuteStartIndex)

    // Keeps the state's scroll listener registered while these keys stay the same, and clears it
    // on dispose or when a key changes.
    DisposableEffect(state, hours, minutes, hourLazyState, minuteLazyState) {
        scheduleScrollSync(
            state = state,
            hours = hours,
            minuteStep = minuteStep,
            minutes = minutes,
            hourListState = hourLazyState,
            minuteListState = minuteLazyState,
            selectedHour = selectedHour,
            selectedMinute = selectedMinute
        )
    }

    // The highlight band is drawn first so the wheels paint over it; the box is exactly
    // visibleCount rows tall, so the centred band lines up with the centre row.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(itemHeight * visibleCount),
        contentAlignment = Alignment.TopStart
    ) {
        // 中间高亮区域
        Box(
            modifier = Modifier
                .align(Alignment.Center)
                .fillMaxWidth()
                .height(itemHeight)
                .padding(horizontal = 20.dp)
                .background(Color(0xFFF2F2F2),RoundedCornerShape(10.dp))
        )

        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // 小时滚轮
            TimePickerWheelColumn(
                items = hours,
                listState = hourLazyState,
                itemHeight = itemHeight,
                visibleCount = visibleCount,
                modifier = Modifier.weight(1f),
                onItemSelected = { value ->
                    onHourSelected(state, onTimeChanged, selectedHour, selectedMinute, value)
                },
                horizontalAlignment = Alignment.End
            ) { value ->
                Text(
                    text = value.toString().padStart(2, '0'),
                    fontSize = 22.sp,
                    fontWeight = FontWeight.Normal,
                    color = Color(0xFF333333),
                    textAlign = TextAlign.Center
                )
            }

            // Fixed gap between the columns; the hour column aligns right and the minute column
            // left so the digits sit close to it.
            Spacer(modifier = Modifier.width(50.dp))

            // 分钟滚轮
            TimePickerWheelColumn(
                items = minutes,
                listState = minuteLazyState,
                itemHeight = itemHeight,
                visibleCount = visibleCount,
                modifier = Modifier.weight(1f),
                horizontalAlignment = Alignment.Start,
                onItemSelected = { value ->
                    onMinuteSelected(selectedMinute, selectedHour, state, value, onTimeChanged)
                }
            ) { value ->
                Text(
                    text = value.toString().padStart(2, '0'),
                    fontSize = 22.sp,
                    fontWeight = FontWeight.Normal,
                    color = Color(0xFF333333),
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

/**
 * Rounds 5000 down to a multiple of size and adds targetIndex, so index % size equals targetIndex.
 * For 24 hours, 5000 % 24 = 8, so hour 14 starts at 4992 + 14 = 5006. For 12 minute entries, 5000
 * % 12 is also 8. coerceAtLeast(1) keeps the modulus non-zero.
 */
private fun computeStartIndex(size: Int, targetIndex: Int): Int {
    return 5000 - 5000 % size.coerceAtLeast(1) + targetIndex
}

/**
 * Finds the lazy index showing target that lies closest to next, checking the copy in the lap
 * before, the current lap and the lap after. With size 24, next 5006 and target 9, lap 208 gives
 * 4977, 5001 and 5025, and 5001 is nearest. Candidates are clamped to 0..9999, the range of the
 * wheel's data source.
 */
private fun nearestWheelValue(next: Int, size: Int, target: Int): Int {
    val safeSize = size.coerceAtLeast(1)
    val base = target.coerceIn(0, safeSize - 1)
    val center = next / safeSize
    val candidates = listOf(center - 1, center, center + 1).map { (it * safeSize + base).coerceIn(0, 9999) }
    return candidates.minByOrNull { abs(it - next) } ?: base
}

/**
 * Passes base on as the lap size.
 */
private fun findNearestIndex(next: Int, base: Int, target: Int): Int {
    return nearestWheelValue(next, base, target)
}

/**
 * Runs when the hour wheel settles: stores the value locally and in state, then reports the hour
 * together with the current minute selection.
 */
private inline fun onHourSelected(
    state: ScrollTimePickerState,
    onTimeChanged: (Int, Int) -> Unit,
    selectedHour: MutableIntState,
    selectedMinute: MutableIntState,
    value: Int
) {
    selectedHour.setCurrentValue(value)
    state.hour = value
    onTimeChanged(selectedHour.getSelectedHour(), selectedMinute.getSelectedMinute())
}

/**
 * Minute counterpart of onHourSelected; value is the minute itself, e.g. 35, not its index in the
 * minute list.
 */
private inline fun onMinuteSelected(
    selectedMinute: MutableIntState,
    selectedHour: MutableIntState,
    state: ScrollTimePickerState,
    value: Int,
    onTimeChanged: (Int, Int) -> Unit
) {
    selectedMinute.setSelectedValue(value)
    state.minute = value
    onTimeChanged(
        selectedHour.getSelectedHour(),
        selectedMinute.getSelectedMinute()
    )
}

/**
 * These four helpers only read or write intValue; the hour and minute variants run the same code.
 */
private fun MutableIntState.setCurrentValue(value: Int) {
    this.intValue = value
}

private fun MutableIntState.getSelectedHour(): Int = this.intValue

private fun MutableIntState.getSelectedMinute(): Int = this.intValue

private fun MutableIntState.setSelectedValue(value: Int) {
    this.intValue = value
}

/**
 * Installs a listener that moves both wheels to a requested time, animating when animated is true.
 * It clamps the hour, snaps the minute down to its step, and picks the nearest matching index from
 * each list's current first visible item, so the wheel moves less than a lap instead of returning
 * to the start region. After scrolling it writes the clamped values into the local selection and
 * back into state.
 */
private fun DisposableEffectScope.scheduleScrollSync(
    state: ScrollTimePickerState,
    hours: List<Int>,
    minuteStep: Int,
    minutes: List<Int>,
    hourListState: LazyListState,
    minuteListState: LazyListState,
    selectedHour: MutableIntState,
    selectedMinute: MutableIntState
): DisposableEffectResult {
    state.setListener { hour, minute, animated ->
        val hv = hour.coerceIn(hours.first(), hours.last())
        val minuteIndex = (minute / minuteStep).coerceIn(0, minutes.lastIndex)
        val mv = minutes[minuteIndex]
        // Hours serve directly as indices because hours[i] == i; the minute column needs
        // minuteIndex, the position in minutes.
        val hi = findNearestIndex(hourListState.firstVisibleItemIndex, hours.size, hv)
        val mi = findNearestIndex(minuteListState.firstVisibleItemIndex, minutes.size, minuteIndex)
        if (animated) {
            hourListState.animateScrollToItem(hi)
            minuteListState.animateScrollToItem(mi)
        } else {
            hourListState.scrollToItem(hi)
            minuteListState.scrollToItem(mi)
        }
        selectedHour.setCurrentValue(hv)
        selectedMinute.setSelectedValue(mv)
        // Writing back normalizes the state: with step 5, a requested 25:37 ends as 23:35.
        state.hour = hv
        state.minute = mv
    }
    // Clearing the listener on dispose stops the state from driving list states that have left
    // composition.
    return onDispose { state.setListener(null) }
}

/**
 * 3D滚轮效果的Picker列
 */
@Composable
private fun TimePickerWheelColumn(
    items: List<Int>,
    listState: LazyListState,
    itemHeight: Dp,
    visibleCount: Int,
    modifier: Modifier = Modifier,
    onItemSelected: (Int) -> Unit = { _ -> },
    horizontalAlignment: Alignment.Horizontal = Alignment.CenterHorizontally,
    content: @Composable (Int) -> Unit
) {
    // With 7 visible rows the centre is row 3, counting from 0, which sets the content padding.
    val centerIndex = visibleCount / 2
    val realCount = items.size

    val flingBehavior = rememberSnapFlingBehavior(listState)

    val density = LocalDensity.current

    val itemHeightPxValue = remember(density, itemHeight) { with(density) { itemHeight.toPx() } }


    // The callback is read through rememberUpdatedState, so a new lambda takes effect without
    // restarting the settle effect.
    val currentOnItemSelected = rememberUpdatedState(onItemSelected)

    // 记录真正选中项 : 取中间位置
    LaunchedEffect(listState, items) {
        // snapshotFlow emits the current value first, so this also fires once when the effect
        // starts with the list at rest, reporting the starting values. After that it fires each
        // time a scroll or fling ends.
        snapshotFlow { listState.isScrollInProgress }
            .filter { !it}
            .collect {
                // Maps a lazy index back to the real list, e.g. 5006 % 24 = 14; because of the
                // padding the first visible item is the centred one.
                val realIndex = (listState.firstVisibleItemIndex%realCount)
                currentOnItemSelected.value(items[realIndex])
            }
    }

    // Fractional index of the centred position: first visible 5006 scrolled by half a row gives
    // 5006.5. Rows read it to shape their effect.
    val centerIndexFloat = remember {
        androidx.compose.runtime.derivedStateOf {
            listState.firstVisibleItemIndex +
                    (listState.firstVisibleItemScrollOffset / itemHeightPxValue)
        }
    }

    // 滚轮循环用的数据源，起始定位在中间附近
    val bigDataSource: List<Int> = remember {
        (0 until 10000).toList()
    }

    // The snap fling behavior makes each fling stop with a row aligned at the top of the viewport,
    // which after the padding is the centre band.
    LazyColumn(
        modifier = modifier.height(itemHeight*visibleCount),
        state = listState,
        // 由于支持居中对其 所以必须加上中心偏移量 这样第一项才能真的第一个在中心 否者第一个始终在中心往上一个单位
        contentPadding = PaddingValues(vertical = itemHeight * centerIndex),
        horizontalAlignment = horizontalAlignment,
        flingBehavior = flingBehavior
    ) {
        buildWheelItems(bigDataSource, realCount, itemHeight, centerIndexFloat, content, items, this)
    }
}

/**
 * Emits one row per index of bigDataSource, drawing items[index % realCount]. Each row reads
 * centerIndexFloat, so rows recompose as the list scrolls and the effect follows the movement.
 */
private fun buildWheelItems(
    bigDataSource: List<Int>,
    realCount: Int,
    itemHeight: Dp,
    centerIndexFloat: State<Float>,
    content: @Composable ((Int) -> Unit),
    items: List<Int>,
    scope: LazyListScope
) {
    scope.items(bigDataSource) { index ->
        val realIndex = index % realCount
        // 增加中间计算锚点给动画
        val currentCenterFloat = centerIndexFloat.value
        // Positive for rows below the centre and negative above; fractional while the list is
        // between rows.
        val distance = index - currentCenterFloat // 相对当前中心位置

        // --- 计算错觉效果 ---
        // 透明度：距离中心越远越透明
        val alpha = (1f - abs(distance) * 0.4f).coerceIn(0.2f, 1f)

        // 缩放：距离中心越远越小
        val scale = (1f - abs(distance) * 0.15f).coerceIn(0.8f, 1f)

        // rotationX：距离中心越远，旋转角度越大
        // distance 正↔负 旋转方向相反
        val rotX = (-(distance * 25f)).coerceIn(-80f, 80f)

        // One row from the centre gives alpha 0.6, scale 0.85 and rotationX -25 below or 25 above.
        // Two rows gives alpha 0.2, scale 0.8 (clamped from 0.7) and ±50. The tilt reaches its 80
        // limit beyond 3.2 rows.
        Box(
            modifier = Modifier
                .height(itemHeight)
                .graphicsLayer {
                    this.alpha = alpha
                    scaleX = scale
                    scaleY = scale
                    rotationX = rotX
                },
            contentAlignment = Alignment.Center
        ) {
            content(items[realIndex])
        }
    }
}

// Item content for the picker wheels: the value zero-padded to two digits
internal val twoDigitLabel: @Composable (Int) -> Unit = { i ->
    Text(
        text = String.format("%02d", i),
        fontSize = 23.sp,
        color = Color(0xFF333333),
        fontWeight = FontWeight.Medium
    )
}

/**
 * Produces the same text and style as twoDigitLabel; both use String.format, which formats with
 * the default locale.
 */
internal val twoDigitLabelSecond: @Composable (Int) -> Unit = { i ->
    Text(
        text = String.format("%02d", i),
        fontSize = 23.sp,
        color = Color(0xFF333333),
        fontWeight = FontWeight.Medium
    )
}
