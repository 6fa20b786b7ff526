/*
 * Renders the AI search chat as a scrolling list of message rows above an input area. User
 * messages appear right-aligned as a text bubble or a single picture. Responses appear
 * left-aligned with text and, when present, a grid of moment thumbnails. SearchScreen reads the
 * view model's showData list and scrollToBottom flow and draws each row through ItemContent.
 * ChatBubble picks the background and content for a row, and ResponseContent hands scored moments
 * to MomentsGrid, which picks a layout by item count. Every thumbnail goes through NetworkImage,
 * which uses the view tag so the same URL is not loaded again on recomposition.
 */
package com.seltanex.soltefen.views.ai_search.widgets

import android.widget.ImageView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import app.media.url.ImageLoader2
import com.seltanex.soltefen.R
import com.seltanex.soltefen.models.MapMoment
import com.seltanex.soltefen.views.ai_search.AISearchResultActivity
import com.seltanex.soltefen.views.ai_search.AISearchViewModel
import com.seltanex.soltefen.views.ai_search.data.AISearchShowData
import com.seltanex.soltefen.widgets.RoundImageView
import kotlinx.coroutines.delay

/**
 * AI Search聊天界面组件
 * 包含消息列表（LazyColumn）和底部输入区
 */
@Composable
fun SearchScreen(viewModel: AISearchViewModel, onSelectPhoto: () -> Unit) {
    // The list state is remembered so the effect below can drive the scroll position and the
    // position survives recomposition.
    val lazyListState = rememberLazyListState()
    // Each new value emitted by this flow restarts the scroll effect, even when the item count has
    // not changed.
    val scrollToBottom by viewModel.scrollToBottom.collectAsState()
    // Keyboard visibility is a key of the effect below, so showing or hiding the keyboard re-runs
    // the scroll to the last item.
    val imeShowing by rememberKeyboardState()
    // The item count taken at this composition is one of the effect keys, so adding a message
    // triggers a scroll.
    val dataSize = viewModel.showData.size

    // A change in any of the three keys cancels the running effect, including a pending delayed
    // scroll, and starts a new one.
    LaunchedEffect(dataSize, scrollToBottom, imeShowing) {
        // With no items there is nothing to scroll to, and dataSize - 1 below would be -1.
        if (dataSize <= 0) return@LaunchedEffect
        if (imeShowing) {
            // While the keyboard is up the scroll waits 200 ms. If a key changes during the wait,
            // the effect is cancelled and this scroll never happens.
            delay(200)
        }
        // Jumps to the last index with a 200 px offset past that item's top. For example, 5 items
        // scroll to index 4.
        lazyListState.scrollToItem(dataSize - 1, 200)
    }

    // The list takes weight(1f), so it fills whatever height InputContainer leaves and the input
    // stays at the bottom.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 聊天消息列表
        LazyColumn(
            modifier = Modifier.fillMaxWidth().weight(1f),
            state = lazyListState,
            contentPadding = PaddingValues(
                horizontal = 16.dp,
                vertical = 8.dp
            ),
            verticalArrangement = Arrangement.spacedBy(20.dp)
        ) {
            // Items are keyed by id so rows keep their identity when messages are inserted, and
            // LazyColumn rejects duplicate keys. Each row builds an ItemContent over the whole
            // list and view model, then draws the row at its index.
            items(
                count = viewModel.showData.size,
                key = { viewModel.showData[it].id },
                itemContent = { with(ItemContent(viewModel.showData, viewModel)) { Content(it) } }
            )
        }

        // 底部输入区域
        InputContainer(viewModel, onSelectPhoto)
    }
}

/**
 * Draws one message row: a picture for user messages with a pictureUrl, otherwise a bubble with a
 * drawable background holding response or user text.
 */
@Composable
internal fun ChatBubble(id: Long, data: AISearchShowData) {
    val context = LocalContext.current

    // Both drawables are remembered without keys, so they are fetched once per bubble and not
    // again on recomposition.
    val drawableRight = remember { data.let { ContextCompat.getDrawable(context, R.drawable.ai_search_chat_right) } }
    val drawableLeft = remember { data.let { ContextCompat.getDrawable(context, R.drawable.ai_search_chat_left) } }

    // The row is clickable only for responses with a non-empty moments list, so moments!! in the
    // handler runs only when the list is non-null.
    val momentsReady = data.isResponse && data.moments?.isNotEmpty() == true

    // Bubble row layout - user on right, AI on left
    Row(
        modifier = Modifier.fillMaxWidth().clickable(enabled = momentsReady) {
            // Opens the result screen with this row's id, its keyword and the full moments list.
            AISearchResultActivity.start(
                context,
                AISearchResultActivity.EnterBean(id, data.keyWord, data.moments!!)
            )
        },
        horizontalArrangement = if (data.isResponse) Arrangement.Start else Arrangement.End,
        verticalAlignment = Alignment.Top
    ) {

        // Message bubble (text) or thumbnails (user)
        val uri = data.pictureUrl
        // An empty pictureUrl counts the same as null and falls through to the text bubble. A
        // picture is 60% of the row width, with height from pictureRatio or square when that is
        // null.
        if (!data.isResponse && !uri.isNullOrEmpty()) {
            NetworkImage(
                modifier = Modifier.fillMaxWidth(0.6f)
                    .aspectRatio(data.pictureRatio ?: 1f),
                url = uri
            )
        } else {
            // Chat bubble
            val maxBubbleWidth = (LocalConfiguration.current.screenWidthDp * 0.85f).dp

            // Chat bubble with text
            Box(
                modifier = Modifier
                    .widthIn(max = maxBubbleWidth)
                    .drawBehind {
                        // Responses get the left-pointing background and user messages the
                        // right-pointing one.
                        val bg = if (data.isResponse) drawableLeft else drawableRight
                        bg?.let {
                            // drawBehind comes before padding in the chain, so the drawable is
                            // stretched over the whole box, including the 16/20 dp padding.
                            it.setBounds(0, 0, size.width.toInt(), size.height.toInt())
                            it.draw(drawContext.canvas.nativeCanvas)
                        }
                    }
                    .padding(horizontal = 16.dp, vertical = 20.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // Response bubbles can hold a picture grid, while user bubbles show only
                // selectable text.
                if (data.isResponse) {
                    ResponseContent(data)
                } else {
                    UserTextContent(data.content)
                }
            }
        }
    }
}

@Composable
private fun ResponseContent(data: AISearchShowData) {
    // With no scored moments only the plain 14 sp text is shown. Otherwise a sparkle header with
    // 15 sp text sits above the grid.
    if (data.scoreSortedMoments.isEmpty()) {
        // Text only
        Text(
            text = data.content,
            color = colorResource(R.color.color_black_3_3_3),
            fontSize = 14.sp,
            lineHeight = 20.sp
        )
    } else {
        // Header row, 10 dp gap, then the thumbnail grid, stacked top to bottom.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            content = {
                Row(
                    verticalAlignment = Alignment.CenterVertically, // 关键：使图标和文字垂直居中对齐
                    horizontalArrangement = Arrangement.Start
                ) {
                    // -------------------- 图标部分 --------------------
                    Image(
                        painter = painterResource(id = R.drawable.ai_sparkle_full),
                        contentDescription = null, // 图标无需描述
                        modifier = Modifier.size(24.dp) // 设置图标大小
                    )
                    // Gap between the sparkle icon and the header text.
                    Spacer(modifier = Modifier.width(4.dp))
                    // -------------------- 文本部分 --------------------
                    Text(
                        text = data.content,
                        color = colorResource(id = R.color.color_black_3_3_3),
                        fontSize = 15.sp,
                    )
                }

                // 上下间距
                Spacer(modifier = Modifier.height(10.dp))

                MomentsGrid(data.scoreSortedMoments)
            }
        )
    }
}

/**
 * Picks a layout by count: 1 gives half-width single, 2–4 gives one equal row, 5 gives large plus
 * 2x2, 6 or more gives two rows of at most 8. For example, 11 moments pass the first 8 with more =
 * true and moreCount = 3.
 */
@Composable
private fun MomentsGrid(list: List<MapMoment>) {
    val size = list.size
    when {
        size == 1 -> SingleImage(list[0])
        size in 2..4 -> ImageRow(list)
        size == 5 -> FiveImageLayout(list)
        else -> TwoRowLayout(list.take(8), list.size > 8, list.size - 8)
    }
}

/**
 * Every item gets weight(1f) and a square aspect, so 3 items each take a third of the width minus
 * the 2 dp gaps.
 */
@Composable
private fun ImageRow(list: List<MapMoment>) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.Top
    ) {
        list.forEach { item ->
            NetworkImage(
                modifier = Modifier.weight(1f).aspectRatio(1f),
                url = item.getPicture(ImageLoader2.remainingHeight)
            )
        }
    }
}

/**
 * One square thumbnail at half the bubble width, aligned to the start.
 */
@Composable
private fun SingleImage(moment: MapMoment) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        NetworkImage(
            modifier = Modifier.fillMaxWidth(0.5f).aspectRatio(1f),
            url = moment.getPicture(ImageLoader2.remainingHeight)
        )
    }
}

/**
 * The big left square and the right 2x2 block each take half the width. Reads indices 0 to 4, so
 * the list needs at least five items.
 */
@Composable
private fun FiveImageLayout(list: List<MapMoment>) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Left large image
        NetworkImage(
            modifier = Modifier.weight(1f).aspectRatio(1f),
            url = list[0].getPicture(ImageLoader2.remainingHeight)
        )

        // Right 2x2 small images
        Column(
            modifier = Modifier.weight(1f).aspectRatio(1f),
            verticalArrangement = Arrangement.spacedBy(2.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Two rows of two, each row taking half the block's height through weight.
            for (row in 0..1) {
                Row(
                    modifier = Modifier.weight(1f).fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(2.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    for (col in 0..1) {
                        NetworkImage(
                            modifier = Modifier.weight(1f).aspectRatio(1f),
                            url = list[1 + row * 2 + col].getPicture(ImageLoader2.remainingHeight)
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun TwoRowLayout(list: List<MapMoment>, more: Boolean, moreCount: Int) {
    // Six or fewer items go 3 per row and seven or eight go 4 per row. For example, 6 fills 3 + 3,
    // and 7 fills 4 + 3 plus one empty slot.
    val perRow = if (list.size <= 6) 3 else 4

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(2.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Row 1
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(2.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Missing slots become weighted spacers so the filled cells keep the same width as in
            // a full row.
            for (i in 0 until perRow) {
                if (i < list.size) {
                    NetworkImage(
                        modifier = Modifier.weight(1f).aspectRatio(1f),
                        url = list[i].getPicture(ImageLoader2.remainingHeight)
                    )
                } else {
                    Spacer(modifier = Modifier.weight(1f))
                }
            }
        }

        // Row 2
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(2.dp),
            verticalAlignment = Alignment.Top
        ) {
            for (i in perRow until perRow * 2) {
                when {
                    // With more set the list holds 8 items and perRow is 4, so index 7 shows the
                    // eighth picture dimmed under "+moreCount". For example, 11 moments show "+3".
                    i == perRow * 2 - 1 && more -> {
                        MoreImageOverlay(
                            modifier = Modifier.weight(1f).aspectRatio(1f),
                            url = list.getOrNull(i)?.getPicture(ImageLoader2.remainingHeight),
                            i = moreCount
                        )
                    }
                    // Ordinary cell while an item exists at this index.
                    i < list.size -> {
                        NetworkImage(
                            modifier = Modifier.weight(1f).aspectRatio(1f),
                            url = list[i].getPicture(ImageLoader2.remainingHeight)
                        )
                    }
                    else -> {
                        // Empty slot keeps the remaining cells at equal width.
                        Spacer(modifier = Modifier.weight(1f))
                    }
                }
            }
        }
    }
}

/**
 * Stacks an optional thumbnail under a translucent black rounded layer with "+i" centred. With a
 * null url only the dark layer shows.
 */
@Composable
private fun MoreImageOverlay(modifier: Modifier, url: String?, i: Int) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // The picture is drawn only when a URL exists, and the overlay below is drawn either way.
        url?.let {
            NetworkImage(
                modifier = Modifier.fillMaxSize(),
                url = it
            )
        }
        // Alpha 0x99 darkens the picture while the count stays readable, with the same 5 dp
        // corners as the thumbnails.
        Box(
            modifier = Modifier.fillMaxSize()
                .background(Color(0x99000000), RoundedCornerShape(5.dp)),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = "+$i",
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * The factory builds the view once per slot, while update runs on each recomposition. The Compose
 * clip rounds the bounds to match the view's own 5 px corner radius.
 */
@Composable
private fun NetworkImage(modifier: Modifier, url: String) {
    AndroidView(
        factory = { ctx ->
            RoundImageView(ctx).apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
                setCornerRadius(5)
            }
        },
        modifier = modifier.clip(RoundedCornerShape(5.dp)),
        update = { imageView ->
            if (imageView.tag != url) {
                // The tag records the last requested URL, so later updates with the same URL skip
                // the loader call.
                imageView.tag = url
                // Loading is handed to ImageLoader2 only when the URL differs from the tagged one.
                ImageLoader2.getInstance().displayWithRadius(
                    null,
                    url,
                    imageView,
                    R.color.bg_place_holder_img,
                    null
                )
            }
        }
    )
}

@Composable
private fun UserTextContent(content: String) {
    // Empty content draws no text, but the bubble's padded background is still drawn by the
    // caller.
    if (content.isNotEmpty()) {
        // SelectionContainer lets the user select and copy the message text.
        SelectionContainer {
            Text(
                text = content,
                color = colorResource(R.color.color_black_3_3_3),
                fontSize = 14.sp,
                lineHeight = 20.sp
            )
        }
    }
}
