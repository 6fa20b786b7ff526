/*
 * Shows a baby's stored avatars in a three-column grid, split into user-made and "ai_emotion"
 * sections, and saves them to the phone's album one at a time or as a batch. Compose state fields
 * drive what the grid, top bar, bottom action row and loading overlay draw: selection mode, the
 * selected list, a processing flag and a 0–100 progress value. A batch save first asks for
 * write-storage permission. It then walks the chosen avatars one by one through SimpleDownloader
 * and StickerSaver, carrying success and failure counts forward until finishDownload reports the
 * result on the UI thread. The list is loaded through the view model in onCreate and reloaded when
 * a TorvoVelAvatarsLoadedEvent for the same baby arrives over EventBus.
 */
package com.seltanex.soltefen.views.torvovel

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.seltanex.soltefen.moment.SimpleDownloader as Downloader
import com.seltanex.soltefen.repository.server.model.TorvoVelAvatar
import com.seltanex.soltefen.views.torvovel.viewmodel.StickerSaver
import uiutil.clickableAction
import app.babies.FamilyMemberCache
import app.storage.FileUtils
import java.io.File
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.painterResource
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.seltanex.soltefen.R
import com.seltanex.soltefen.compose.activity.ComposeActivity
import com.seltanex.soltefen.models.event.TorvoVelAvatarsLoadedEvent
import com.seltanex.soltefen.moment.SimpleDownloader
import com.seltanex.soltefen.repository.server.model.Photo
import com.seltanex.soltefen.views.torvovel.viewmodel.TorvoVelViewModel
import com.seltanex.soltefen.widgets.compose.DownloadLoading
import analytics.EventTracker
import app.dialog.ToastUtils
import uiutil.onThrottledClick
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 头像管理 Activity：展示 DIY 头像与共享头像。
 *
 * 交互：
 * - 单击头像 → 保存到相册
 * - 长按头像，或点击分组标题旁的按钮 → 进入批量选择
 */
class TorvoVelAvatarActivity : ComposeActivity() {

    /**
     * Read lazily, so the intent is already set when onCreate makes the first read. The value is
     * -1 when the intent carries no "baby_id" extra, and that -1 is then what the view model, the
     * album-folder lookup and the child screens receive.
     */
    private val babyId by lazy { readBabyId() }

    private val viewModel: TorvoVelViewModel by viewModels()

    // 批量选择态：默认 false
    private var selectionMode by mutableStateOf(false)
    /**
     * Snapshot-state list of the avatars ticked in selection mode. Adding or removing entries
     * recomposes the checkmarks and the count in the top bar. Every path that ends selection mode
     * also clears this list.
     */
    private val selectedAvatars = mutableStateListOf<TorvoVelAvatar>()
    /**
     * Set to true only by the permission-backed batch download and reset in finishDownload. While
     * it is true, TorvoVelAvatarContent draws the DownloadLoading overlay.
     */
    private var isProcessing by mutableStateOf(false)
    /**
     * Overall batch progress as a whole percent from 0 to 100. The startDownload block writes it
     * through postProgress, and the overlay reads it.
     */
    private val progress = mutableIntStateOf(0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loading starts before the EventBus registration. After that, any later
        // TorvoVelAvatarsLoadedEvent for this baby triggers a fresh load through onEvent.
        viewModel.loadLocalStickers(babyId)
        // Pairs with the unregister in onDestroy. Without this registration onEvent is never
        // called, so avatars created elsewhere would not show up until the page reopens.
        EventBus.getDefault().register(this)
        // Sends the page key to EventTracker, with an empty second argument, each time the
        // activity is created.
        EventTracker.trackFailureEvent(
            "sticker_avatar_manage_page", ""
        )
    }

    /**
     * Placeholder shown when both avatar lists are empty: an illustration, a hint and a gradient
     * pill button. The button's throttled click goes through onEmptyClick to the view model's
     * image picker.
     */
    @Composable
    fun EmptyContent() {
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            Image(
                painter = painterResource(R.drawable.shape_empty_cartoon),
                contentDescription = null
            )
            Spacer(Modifier.height(12.dp))
            Text(
                text = stringResource(R.string.sticker_avatar_empty),
                color = colorResource(R.color.text5),
                fontSize = 13.sp
            )
            Spacer(Modifier.height(41.dp))
            Box(
                modifier = Modifier
                    .height(50.dp)
                    .widthIn(min = 160.dp)
                    .background(
                        brush = Brush.horizontalGradient(
                            listOf(
                                colorResource(R.color.gradient_blue_start),
                                colorResource(R.color.recently_blue)
                            )
                        ),
                        shape = RoundedCornerShape(25.dp)
                    )
                    .padding(horizontal = 25.dp)
                    .onThrottledClick { onEmptyClick() },
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(R.string.sticker_avatar_add_photo),
                    color = colorResource(R.color.text7),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium
                )
            }
        }
    }

    // ---- Grid content ----

    @Composable
    fun Content(normalList: List<TorvoVelAvatar>, emotionList: List<TorvoVelAvatar>) {
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            // weight(1f) gives the grid all the height left over. This keeps the divider and
            // action row pinned below the grid in selection mode instead of pushing them off
            // screen. The three fixed columns match the span of 3 that buildGrid gives each
            // header.
            LazyVerticalGrid(
                columns = GridCells.Fixed(3),
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                contentPadding = PaddingValues(horizontal = 5.dp, vertical = 5.dp)
            ) {
                buildGrid(normalList, emotionList, this)
            }
            // The download and delete actions exist only in selection mode, and both act on
            // selectedAvatars.
            if (selectionMode) {
                // 分隔符
                HorizontalDivider(color = colorResource(R.color.divider))
                // 下载、删除按钮区域
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 16.dp),
                    horizontalArrangement = Arrangement.SpaceAround,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Download goes through startDownload, which zeroes progress, asks for storage
                    // permission and then saves every selected avatar in order.
                    Column(
                        modifier = Modifier.onThrottledClick { startDownload() },
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Top
                    ) {
                        Image(
                            painter = painterResource(R.drawable.ic_sticker_avatar_download),
                            contentDescription = null
                        )
                        Spacer(modifier = Modifier.height(11.dp))
                        Text(
                            text = stringResource(R.string.sticker_avatar_download),
                            color = colorResource(R.color.text1),
                            fontSize = 14.sp
                        )
                    }
                    // The delete action calls submitSelected, which hands the selected ids to
                    // viewModel.applyAvatars.
                    Column(
                        modifier = Modifier.onThrottledClick { submitSelected() },
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Top
                    ) {
                        Image(
                            painter = painterResource(R.drawable.ic_sticker_avatar_delete),
                            contentDescription = null
                        )
                        Spacer(modifier = Modifier.height(11.dp))
                        Text(
                            text = stringResource(com.raldevio.shop.R.string.delete),
                            color = colorResource(R.color.text1),
                            fontSize = 14.sp
                        )
                    }
                }
            }
        }
    }

    /**
     * One square grid cell. A tap toggles the item while in selection mode and otherwise saves it
     * straight to the album. A long press starts selection mode with only this item selected.
     */
    @OptIn(ExperimentalGlideComposeApi::class, ExperimentalFoundationApi::class)
    @Composable
    fun AvatarItem(item: TorvoVelAvatar) {
        Box(
            modifier = Modifier
                .padding(11.dp)
                .fillMaxWidth()
                .aspectRatio(1f)
                .combinedClickable(
                    onClick = { if (selectionMode) toggleSelection(item) else onAvatarClick(item) },
                    onLongClick = { onAvatarLongClick(item) }
                ),
        ) {
            // Glide loads image_url into a tile with rounded corners, a background color and inner
            // padding.
            GlideImage(
                model = item.image_url,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(10.dp))
                    .background(
                        colorResource(R.color.bg3),
                        RoundedCornerShape(10.dp)
                    )
                    .padding(10.dp)
            )
            if (selectionMode) {
                // contains compares with equals, so the checkmark shows for any selected entry
                // that equals this item.
                val selected = selectedAvatars.contains(item)
                Image(
                    painter = painterResource(
                        if (selected) R.drawable.ic_sticker_avatar_item_selected else R.drawable.ic_sticker_avatar_item_unselected
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(4.dp)
                        .size(24.dp)
                        .align(Alignment.TopEnd)
                )
            } else {
                // The "AI generating" badge is drawn only outside selection mode, where the
                // checkmark does not occupy the top-right corner.
                if (item.isAIGenerating) {
                    Box(
                        modifier = Modifier
                            .height(20.dp)
                            .background(
                                colorResource(R.color.lastest_blue),
                                shape = RoundedCornerShape(
                                    topEnd = 10.dp,
                                    bottomStart = 10.dp
                                )
                            )
                            .padding(horizontal = 6.dp)
                            .align(Alignment.TopEnd),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = stringResource(R.string.sticker_avatar_ai_generating),
                            color = colorResource(R.color.white),
                            fontSize = 10.sp,
                            fontWeight = FontWeight.Medium
                        )
                    }
                }
            }
        }
    }

    // ---- 点击/长按逻辑 ----

    private fun onAvatarClick(avatar: TorvoVelAvatar) {
        // AvatarItem already sends taps made in selection mode to toggleSelection; this guard
        // keeps any other caller from saving during selection.
        if (selectionMode) return

        // A null or empty URL does nothing: no download, no toast.
        if (avatar.image_url.isNullOrEmpty()) return
        // A single-tap save runs the same walk as a batch with a one-item list and a no-op
        // progress block. It runs without the permission step and without the overlay.
        // finishDownload still shows the success or failure toast when it ends.
        runDownload(listOf(avatar), index = 0, successCount = 0, failedCount = 0, onProgress = {})
    }

    private fun onAvatarLongClick(avatar: TorvoVelAvatar) {
        if (selectionMode) return // 已在批量化，长按无意义
        // Any earlier selection is dropped, so the pressed item is the only one selected when
        // selection mode starts.
        selectedAvatars.clear()
        selectedAvatars.add(avatar)
        selectionMode = true
    }

    // ---- 批量操作 ----

    /**
     * 批量保存到系统相册。
     */
    private fun saveSelectedToAlbum() {
        if (selectedAvatars.isEmpty()) return
        val toProcess = selectedAvatars.toList()
        runDownload(toProcess, index = 0, successCount = 0, failedCount = 0, onProgress = {})
    }

    /**
     * Handles one index and then continues with the next, so avatars are saved strictly one after
     * another. A blank URL counts as failed and recurses at once; any other item resumes the walk
     * from AvatarSaveCallback when its download ends. The counts travel as arguments, not fields.
     * Example: for [blank, saves, download fails] the walk ends with successCount 1 and
     * failedCount 2.
     */
    private fun runDownload(
        targets: List<TorvoVelAvatar>,
        index: Int,
        successCount: Int,
        failedCount: Int,
        onProgress: Int.() -> Unit
    ) {
        // Past the end of the list, finishDownload runs through runOnUiThread because it writes
        // Compose state and shows toasts, and this point can be reached from inside a download
        // callback.
        if (index >= targets.size) {
            runOnUiThread {
                finishDownload(
                    onProgress = onProgress,
                    successCount = successCount,
                    failedCount = failedCount
                )
            }
            return
        }
        val item = targets[index]
        val imageUrl = item.image_url
        // A blank URL's share of the bar still counts as complete, so the bar reaches 100 even
        // when some URLs are missing.
        if (imageUrl.isBlank()) {
            postProgress(onProgress, computeProgress(targets, index, 100))
            runDownload(targets, index + 1, successCount, failedCount + 1, onProgress)
            return
        }
        // A blank id is replaced by the current time in the name prefix, so the prefix never ends
        // in an empty id.
        val fileName = FileUtils.newTimeStampName(
            if (item.id.isBlank()) "baby_sticker_avatar_${System.currentTimeMillis()}" else "baby_sticker_avatar_${item.id}",
            false,
            imageUrl
        )
        // The callback holds this step's targets, index and counts. This lets onSuccess or onError
        // start the next step with updated totals.
        SimpleDownloader.getInstance().downloadFile(
            imageUrl, fileName,
            AvatarSaveCallback(
                fileName = fileName,
                context = this,
                targets = targets,
                index = index,
                successCount = successCount,
                failedCount = failedCount,
                progress = onProgress
            )
        )
    }

    /**
     * Combines the position in the list with the current item's percent: (index +
     * itemProgress/100) / size * 100, truncated and clamped to 0..100. Example: 4 targets, index
     * 1, item at 50 gives (1 + 0.5) / 4 * 100 = 37.5, shown as 37. The last item finishing gives
     * (3 + 1) / 4 * 100 = 100. An empty list reports 100.
     */
    private fun computeProgress(
        targets: List<TorvoVelAvatar>,
        index: Int,
        itemProgress: Int
    ): Int {
        if (targets.isEmpty()) return 100
        val itemValue = itemProgress.coerceIn(0, 100) / 100f
        return ((index + itemValue) / targets.size * 100f)
            .toInt()
            .coerceIn(0, 100)
    }

    /**
     * Download callback of one target: a downloaded file is written to the album under the baby's
     * name, then the walk goes on with the next index; a failed download or save counts as failed.
     */
    private inner class AvatarSaveCallback(
        private val fileName: String,
        private val context: Context,
        private val targets: List<TorvoVelAvatar>,
        private val index: Int,
        private val successCount: Int,
        private val failedCount: Int,
        private val progress: Int.() -> Unit
    ) : SimpleDownloader.DownloadCallback {
        /**
         * The album folder is built from the app name and from the display name of the family
         * member found by babyId. That name may be absent when no member matches.
         */
        override fun onSuccess(path: String?) {
            val babyName = FamilyMemberCache.getInstance().getMemberByBabyId(babyId)?.mDisplayName
            val folder = StickerSaver.buildFolderPath(babyName, context.getString(R.string.app_name))
            // A null path falls back to the file name given to the downloader. If saveToAlbum
            // returns false, the item counts as failed even though the download itself worked.
            val saved = StickerSaver.saveToAlbum(File(path ?: fileName), folder)
            // Progress for the finished item is posted before the next step starts.
            postProgress(progress, computeProgress(targets, index, 100))
            runDownload(
                targets, index + 1,
                if (saved) successCount + 1 else successCount,
                if (saved) failedCount else failedCount + 1,
                progress
            )
        }

        /**
         * A failed download still moves the walk on, so one bad URL does not stop the rest of the
         * batch.
         */
        override fun onError(errMsg: String?) {
            postProgress(progress, computeProgress(targets, index, 100))
            runDownload(targets, index + 1, successCount, failedCount + 1, progress)
        }

        /**
         * The current file's percent is mapped into that item's slice of the overall bar. Example:
         * item 2 of 4 at 20 percent gives (1 + 0.2) / 4 * 100 = 30.
         */
        override fun onProgress(percent: Int) {
            postProgress(progress, computeProgress(targets, index, percent))
        }
    }

    /** Title row above the avatars made from the user's photos. */
    @Composable
    private fun AvatarSaveHeader() {
        Text(
            text = stringResource(R.string.baby_sticker_user_custom),
            modifier = Modifier.padding(horizontal = 11.dp, vertical = 8.dp),
            color = colorResource(R.color.text7),
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold
        )
    }

    /** Title row above the "ai_emotion" avatars. */
    @Composable
    private fun SectionHeader() {
        Text(
            text = stringResource(R.string.message_emotion),
            modifier = Modifier.padding(horizontal = 11.dp, vertical = 8.dp),
            color = colorResource(R.color.text7),
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold
        )
    }

    private fun reportProgress(callback: ((Int) -> Unit)?, progress: Int) {
        callback?.invoke(progress)
    }

    @Composable
    override fun ComposeContent() {
        // Splits one list by source_type. Values exactly equal to "ai_emotion" go to the second
        // section and everything else to the first, so each avatar lands in one section only.
        // Order within each section follows the source list.
        val avatars = viewModel.avatars
        val normalList = avatars.filter {
            it.source_type != "ai_emotion"
        }
        val emotionList = avatars.filter {
            it.source_type == "ai_emotion"
        }
        TorvoVelAvatarContent(normalList, emotionList)
    }

    @Composable
    fun TorvoVelAvatarContent(normalList: List<TorvoVelAvatar>, emotionList: List<TorvoVelAvatar>) {
        // The safeDrawing insets keep the bar and grid clear of system bars and cutouts.
        Scaffold(modifier = Modifier
            .fillMaxSize()
            .windowInsetsPadding(WindowInsets.safeDrawing),
            topBar = {
                TopBar(normalList, emotionList)
            }
        ) { innerPadding ->
            Surface(modifier = Modifier.padding(innerPadding)) {
                // The empty state shows only when both lists are empty; one non-empty section is
                // enough for the grid.
                if (normalList.isEmpty() && emotionList.isEmpty()) {
                    EmptyContent()
                } else {
                    Content(normalList, emotionList)
                }
            }
        }
        // The overlay is drawn after the Scaffold, so it sits on top of it while isProcessing is
        // true.
        if (isProcessing) {
            DownloadLoading(
                text = stringResource(R.string.action_downloading),
                progress = progress.intValue.toFloat()
            )
        }
    }

    /**
     * Adds each non-empty section as a full-row header followed by its avatars, user-made first
     * and "ai_emotion" second. An empty section adds neither a header nor items.
     */
    private fun buildGrid(normalList: List<TorvoVelAvatar>, emotionList: List<TorvoVelAvatar>, lazyGridScope: LazyGridScope) {
        with(lazyGridScope) {
            if (normalList.isNotEmpty()) {
                item(span = { normalSpan(this) }) {
                    AvatarSaveHeader()
                }
                items(normalList.size) { index ->
                    val item = normalList[index]
                    AvatarItem(item)
                }
            }
            if (emotionList.isNotEmpty()) {
                item(span = { emotionSpan(this) }) {
                    SectionHeader()
                }
                items(emotionList.size) { index ->
                    val item = emotionList[index]
                    AvatarItem(item)
                }
            }
        }
    }

    /**
     * Returns 3, the column count set in Content, so the header fills a whole row. The scope
     * argument is not read.
     */
    private fun normalSpan(scope: LazyGridItemSpanScope): GridItemSpan {
        return GridItemSpan(3)
    }

    /**
     * Same full-row span as normalSpan, used for the emotion header.
     */
    private fun emotionSpan(scope: LazyGridItemSpanScope): GridItemSpan {
        return GridItemSpan(3)
    }

    /**
     * Flips membership using equals, and does nothing outside selection mode. Removing the last
     * selected item keeps selection mode on, with a count of zero.
     */
    private fun toggleSelection(item: TorvoVelAvatar) {
        if (!selectionMode) return
        if (selectedAvatars.contains(item)) {
            selectedAvatars.remove(item)
        } else {
            selectedAvatars.add(item)
        }
    }

    @Composable
    fun TopBar(normalList: List<TorvoVelAvatar>, emotionList: List<TorvoVelAvatar>) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp)
        ) {
            // In selection mode the title becomes the selected count, formatted into the string
            // resource. The title recomposes whenever selectedAvatars changes.
            val title = if (selectionMode) {
                stringResource(R.string.sticker_avatar_selected_count, selectedAvatars.size)
            } else {
                stringResource(R.string.sticker_avatar_title)
            }
            Text(
                text = title,
                modifier = Modifier.align(Alignment.Center),
                color = colorResource(R.color.text7),
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold
            )

            // The left slot shows cancel text in selection mode and the close icon otherwise.
            if (selectionMode) {
                Text(
                    text = stringResource(R.string.album_cancel),
                    modifier = Modifier
                        .padding(start = 16.dp)
                        .align(Alignment.CenterStart)
                        .onThrottledClick {
                            exitSelectionMode()
                        },
                    color = colorResource(R.color.text1),
                    fontSize = 16.sp
                )
            } else {
                Image(
                    painter = painterResource(R.drawable.ic_cancel),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .padding(start = 16.dp)
                        .onThrottledClick { closePage() }
                )
            }

            // The right slot shows select-all in selection mode and the history icon otherwise.
            if (selectionMode) {
                Text(
                    text = stringResource(R.string.select_all),
                    modifier = Modifier
                        .padding(end = 16.dp)
                        .align(Alignment.CenterEnd)
                        .onThrottledClick {
                            selectAll(normalList, emotionList)
                        },
                    color = colorResource(R.color.text7),
                    fontSize = 16.sp
                )
            } else {
                Image(
                    painter = painterResource(R.drawable.ic_baby_sticker_avatar_history),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(end = 16.dp)
                        .onThrottledClick {
                            openDeleteHistory()
                        }
                )
            }
        }
    }

    /**
     * Adds every avatar from both lists that is not already selected, comparing by id rather than
     * by equals. Items already selected stay selected, so a second press adds nothing. The emotion
     * filter runs after the normal items have been added, so an id present in both lists is added
     * once.
     */
    private fun selectAll(
        normalList: List<TorvoVelAvatar>,
        emotionList: List<TorvoVelAvatar>
    ) {
        selectedAvatars.addAll(normalList.filter {
            !selectedAvatars.any { s -> s.id == it.id }
        })
        selectedAvatars.addAll(emotionList.filter {
            !selectedAvatars.any { s -> s.id == it.id }
        })
    }

    private fun openDeleteHistory() {
        TorvoVelAvatarDeleteHistoryActivity.start(this, babyId)
    }

    /**
     * Has the same effect as clearSelection; the cancel text in the top bar uses this one.
     */
    private fun exitSelectionMode() {
        selectionMode = false
        selectedAvatars.clear()
    }

    private fun closePage() {
        finish()
    }

    private fun onEmptyClick() {
        onAddPhotoClick()
    }

    private fun onAddPhotoClick() {
        viewModel.pickAvatarImage(this, babyId)
    }

    /**
     * Runs a batch download of the current selection once write-storage permission is granted.
     * block receives each progress value as its receiver. An empty selection shows a toast and
     * never requests permission.
     */
    private fun withStoragePermission(block: Int.() -> Unit) {
        if (selectedAvatars.isEmpty()) {
            ToastUtils.showToastRes(R.string.sticker_avatar_download_nothing)
            return
        }
        requestWriteStoragePermission(object : ComposeActivity.PermissionListener {
            override fun onGranted(requestCode: Int) {
                // The selection is copied again after the grant because it can change while the
                // permission prompt is open. Walking a copy also keeps later taps from altering
                // the list in use.
                val targets = selectedAvatars.toList()
                if (targets.isEmpty()) {
                    ToastUtils.showToastRes(R.string.sticker_avatar_download_nothing)
                } else {
                    // The overlay turns on and block(0) resets the shown value before the first
                    // download starts.
                    isProcessing = true
                    block(0)
                    runDownload(
                        targets = targets,
                        index = 0,
                        successCount = 0,
                        failedCount = 0,
                        onProgress = block
                    )
                }
            }

            override fun onDenied(requestCode: Int) {
                ToastUtils.showToastRes(R.string.permission_write_storage_denied)
            }

            override fun onPermanentlyDenied(requestCode: Int) {
                // A permanent denial opens the app's settings screen instead of showing a toast.
                openAppSettings()
            }
        })
    }

    /**
     * Zeroes progress before the permission prompt, then passes a block that writes each posted
     * value into progress for the overlay to read.
     */
    private fun startDownload() {
        progress.intValue = 0
        withStoragePermission {
            progress.intValue = this
        }
    }

    private fun submitSelected() {
        // An empty selection shows the "nothing selected" toast and makes no view-model call.
        if (selectedAvatars.isEmpty()) {
            ToastUtils.showToastRes(R.string.sticker_avatar_download_nothing)
            return
        }
        // Selection mode ends only when the completion lambda passed here runs.
        viewModel.applyAvatars(
            babyId = babyId,
            stickerIds = selectedAvatars.map { it.id },
        ) {
            clearSelection()
        }
    }

    private fun clearSelection() {
        selectionMode = false
        selectedAvatars.clear()
    }

    private fun readBabyId(): Long {
        // Returns -1 when "baby_id" is absent. Both start functions put the extra as a Long; the
        // String overload leaves it out when the value is null or not numeric.
        return intent.getLongExtra("baby_id", -1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result with request code 1 or 100 is handled. Code 100 opens the
        // create screen with editAndSelect set; code 1 opens it without.
        if (resultCode == RESULT_OK && (requestCode == 1 || requestCode == 100)
        ) {
            val photos = data?.getParcelableArrayExtra("photos")
            // Only the first element of "photos" is used, and only when it is a Photo; a missing,
            // empty or non-Photo array is ignored.
            if (photos?.isNotEmpty() == true && photos[0] is Photo) {
                val photo = (photos[0] as Photo).picture
                TorvoVelAvatarCreateActivity.start(
                    activity = this,
                    babyId = babyId,
                    localPath = photo,
                    editAndSelect = requestCode == 100
                )
            }
        }
    }

    /**
     * Clamps the value to 0..100 and runs the block through runOnUiThread. This way the Compose
     * state it writes changes on the main thread, whatever thread the downloader reports on.
     */
    private fun postProgress(onProgress: Int.() -> Unit, value: Int) {
        runOnUiThread {
            onProgress(value.coerceIn(0, 100))
        }
    }

    /**
     * The toast reports success when at least one item saved and failure only when none did.
     * Selection mode ends only with zero failures, so the selection stays for another try.
     * Example: 3 selected, 2 saved, 1 failed gives the success toast, and all 3 stay selected.
     */
    private fun finishDownload(
        onProgress: Int.() -> Unit,
        successCount: Int,
        failedCount: Int
    ) {
        isProcessing = false
        // The final 100 is delivered directly, since finishDownload already runs on the UI thread.
        onProgress(100)
        if (successCount == 0) {
            ToastUtils.showToastRes(R.string.sticker_avatar_download_failed)
        } else {
            ToastUtils.showToastRes(R.string.sticker_avatar_download_success)
        }
        if (failedCount == 0) {
            selectionMode = false
            selectedAvatars.clear()
        }
    }

    override fun onBackPressed() {
        // While in selection mode, Back only leaves it and drops the selection; the page closes
        // only when Back is pressed outside selection mode.
        if (selectionMode) {
            selectionMode = false
            selectedAvatars.clear()
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate, so events stop reaching this activity once it
        // is destroyed.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread. Events for other babies are ignored, and a matching one reloads the
     * local list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TorvoVelAvatarsLoadedEvent) {
        if (event.babyId == babyId) {
            viewModel.loadLocalStickers(babyId)
        }
    }

    companion object {
        fun start(context: Context, babyId: String?) {
            val i = Intent(context, TorvoVelAvatarActivity::class.java)
            // babyId may be null or non-numeric here; the activity then falls back to -1.
            babyId?.toLongOrNull()?.let { i.putExtra("baby_id", it) }
            context.startActivity(i)
        }

        /**
         * Passes the id as given, so a -1 passed here reaches the activity unchanged.
         */
        fun start(context: Context, babyId: Long) {
            val intent = Intent(
                context, TorvoVelAvatarActivity::class.java
            )
            intent.putExtra("baby_id", babyId)
            context.startActivity(intent)
        }
    }
}
