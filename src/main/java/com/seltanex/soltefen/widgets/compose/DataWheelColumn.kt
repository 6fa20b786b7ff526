/*
 * Renders a vertical picker wheel: a fixed-height LazyColumn that snaps to whole rows and fades,
 * shrinks and tilts each row by its fractional distance from the first visible index. The wheel
 * state comes from the caller or is remembered here. Whenever scrolling stops, the row at
 * firstVisibleItemIndex is passed to selectItem and to onItemSelected. A non-negative
 * selectedIndex on the state makes the list jump to that row and is then reset to -1.
 */
package com.seltanex.soltefen.widgets.compose

import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.filter
import kotlin.math.abs

@Composable
fun <T> rememberDataWheelColumnState(items: List<T>, initialItem: T?): SelectableListState<T> {
    // Remembered without keys, so it is built once; later items or initialItem reach it only
    // through the updateItems effect below.
    return remember { SelectableListState(items, initialItem) }
}

@Composable
fun <T> DataWheelColumn(
    items: List<T>,
    initialItem: T?,
    itemHeight: Float,
    visibleCount: Int,
    modifier: Modifier = Modifier,
    state: SelectableListState<T>? = null,
    onItemSelected: (T) -> Unit,
    horizontal: Alignment.Horizontal = Alignment.CenterHorizontally,
    content: @Composable (T) -> Unit
) {
    // 使用传入的状态，如果为null则使用内部状态
    val wheelState = state ?: rememberDataWheelColumnState(items, initialItem)
    val selectableItems = wheelState.items

    // indexOf gives -1 when the selected item is absent or null, and the coercion then starts the
    // wheel at row 0.
    val listState = rememberLazyListState(
        initialFirstVisibleItemIndex = selectableItems.indexOf(wheelState.selectedItem).coerceAtLeast(0)
    )
    val flingBehavior = rememberSnapFlingBehavior(listState)

    // 获取密度用于计算itemHeight
    val density = LocalDensity.current
    // For example, itemHeight 40 at density 2.5 gives 100 px.
    val itemHeightPx = remember(density, itemHeight) {
        with(density) { itemHeight.dp.toPx() }
    }
    // 当前滚动位置（以item为单位，含小数部分）
    val currentItemPosition by remember {
        // Index 3 scrolled 50 px into a 100 px row gives 3.5.
        derivedStateOf { listState.firstVisibleItemIndex + listState.firstVisibleItemScrollOffset / itemHeightPx }
    }

    // 当items或initialItem变化时更新状态
    LaunchedEffect(state, items, initialItem) {
        // A state supplied by the caller is left for the caller to update.
        if (state == null) {
            wheelState.updateItems(items, initialItem)
        }
    }

    // 当外部设置selectedIndex时，滚动到对应位置
    LaunchedEffect(wheelState.selectedIndex) {
        val index = wheelState.selectedIndex
        if (index >= 0) {
            listState.scrollToItem(index)
            // Resetting to -1 lets a later request for the same index change the key and run this
            // effect again.
            wheelState.selectedIndex = -1
        }
    }

    // 处理滚动结束后的选项，包括程序化设置的值
    LaunchedEffect(listState, selectableItems) {
        // snapshotFlow emits the current value first, so an idle list also reports its starting
        // row once.
        snapshotFlow { listState.isScrollInProgress }
            .filter { !it }
            .collect {
                val centerIndex = listState.firstVisibleItemIndex

                // Skips the callback when the list is empty.
                if (centerIndex in selectableItems.indices) {
                    val centeredItem = selectableItems[centerIndex]
                    wheelState.selectItem(centeredItem)
                    onItemSelected(centeredItem)
                }
            }
    }

    LazyColumn(
        state = listState,
        flingBehavior = flingBehavior,
        contentPadding = PaddingValues(vertical = (itemHeight * (visibleCount / 2)).dp),
        modifier = modifier.height((itemHeight * visibleCount).dp),
        horizontalAlignment = horizontal
    ) {
        items(selectableItems.size) { index ->
            val distanceFromCenter = index - currentItemPosition

            // At distance 1 a row gets alpha 0.6, scale 0.85 and -25° tilt. From distance 2 on,
            // alpha stays at its 0.2 floor.
            val alpha = (1f - abs(distanceFromCenter) * 0.4f).coerceIn(0.2f, 1f)
            val scale = (1f - abs(distanceFromCenter) * 0.15f).coerceIn(0.8f, 1f)
            val rotateX = (-distanceFromCenter * 25f).coerceIn(-80f, 80f)

            Box(
                modifier = Modifier
                    .height(itemHeight.dp)
                    .graphicsLayer {
                        this.alpha = alpha
                        this.scaleX = scale
                        this.scaleY = scale
                        this.rotationX = rotateX
                    },
                contentAlignment = Alignment.Center
            ) {
                content(selectableItems[index])
            }
        }
    }
}
