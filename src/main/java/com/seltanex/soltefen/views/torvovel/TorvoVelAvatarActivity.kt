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
import com.github.penfeizhou.animation.gif.R
import com.seltanex.soltefen.moment.Downloader
import com.seltanex.soltefen.repository.server.model.TorvoVelAvatar
import com.seltanex.soltefen.views.torvovel.viewmodel.StickerSaver
import uiutil.clickableAction
import app.babies.FamilyMemberCache
import app.storage.FileUtils
import java.io.File

/**
 * 头像管理 Activity：展示 DIY 头像与共享头像。
 *
 * 交互：
 * - 单击头像 → 保存到相册
 * - 长按头像，或点击分组标题旁的按钮 → 进入批量选择
 */
class TorvoVelAvatarActivity : ComponentActivity() {

    private val babyId: String by lazy {
        // If the extra is absent, or was put as null by start, an empty id is used instead of
        // null.
        intent.getStringExtra(TorvoVelBase.EXTRA_BABY_ID) ?: ""
    }

    private val viewModel: TorvoVelAvatarViewModel by viewModels()

    // 批量选择态：默认 false
    private val selectionMode = mutableStateOf(false)
    private val selectedAvatars = mutableStateListOf<TorvoVelAvatar>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { TorvoVelAvatarContent() }
    }

    @Composable
    private fun TorvoVelAvatarContent() {
        val avatars = viewModel.avatars
        // Each avatar lands in exactly one of the two groups.
        val shared = avatars.filter { it.isShared }
        val diy = avatars.filter { !it.isShared }

        Scaffold { contentPadding ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(contentPadding)
            ) {
                Surface {
                    // This is equivalent to both groups being empty.
                    if (viewModel.avatars.isEmpty()) {
                        EmptyContent()
                    } else {
                        Content(diy, shared)
                    }
                }
                // 进入批量化后的底部操作面板
                AnimatedVisibility(
                    visible = selectionMode.value,
                    enter = slideInVertically(initialOffsetY = { it }),
                    exit = slideOutVertically(targetOffsetY = { it }),
                    modifier = Modifier.align(Alignment.BottomCenter)
                ) {
                    ActionToolbars(
                        selectedCountOf = { selectedAvatars.size },
                        onClearAll = {
                            selectedAvatars.clear()
                            selectionMode.value = false
                        },
                        onSaveToAlbum = { saveSelectedToAlbum() },
                        onCancel = { selectionMode.value = false }
                    )
                }
            }
        }
    }

    @Composable
    private fun EmptyContent() {
        Box(modifier = Modifier.fillMaxSize())
    }

    // ---- Grid content ----

    @Composable
    private fun Content(
        diyAvatars: List<TorvoVelAvatar>,
        sharedAvatars: List<TorvoVelAvatar>
    ) {
        LazyVerticalGrid(
            columns = GridCells.Fixed(4),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp)
        ) {
            // The section header spans every column, so it always sits on its own row above that
            // section's avatars.
            item(span = { GridItemSpan(maxLineSpan) }) {
                Spacer(modifier = Modifier.height(20.dp))
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(30.dp)
                        .padding(horizontal = 11.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(2131951877),
                        color = colorResource(2131099770),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium
                    )
                    Spacer(modifier = Modifier.weight(1f))
                    if (!selectionMode.value) {
                        Text(
                            text = stringResource(2131951876),
                            modifier = Modifier.clickableAction(onClick = {
                                selectionMode.value = true
                                selectedAvatars.clear()
                            }),
                            color = colorResource(2131099809),
                            fontSize = 13.sp,
                            fontWeight = FontWeight.Medium
                        )
                    }
                }
                Spacer(modifier = Modifier.height(5.dp))
            }
            items(diyAvatars.size) { index ->
                AvatarItem(diyAvatars[index])
            }
            item(span = { GridItemSpan(maxLineSpan) }) {
                Spacer(modifier = Modifier.height(32.dp))
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(30.dp)
                        .padding(horizontal = 11.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(2131951842),
                        color = colorResource(2131099770),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium
                    )
                    Spacer(modifier = Modifier.weight(1f))
                    if (!selectionMode.value) {
                        Text(
                            text = stringResource(2131951876),
                            modifier = Modifier.clickableAction(onClick = {
                                selectionMode.value = true
                                selectedAvatars.clear()
                            }),
                            color = colorResource(2131099809),
                            fontSize = 13.sp,
                            fontWeight = FontWeight.Medium
                        )
                    }
                }
                Spacer(modifier = Modifier.height(5.dp))
            }
            items(sharedAvatars.size) { index ->
                AvatarItem(sharedAvatars[index])
            }
        }
    }

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    private fun AvatarItem(avatar: TorvoVelAvatar) {
        Box(
            modifier = Modifier
                .aspectRatio(1f)
                .combinedClickable(
                    onClick = { onAvatarClick(avatar) },
                    onLongClick = { onAvatarLongClick(avatar) }
                )
        )
    }

    // ---- 点击/长按逻辑 ----

    private fun onAvatarClick(avatar: TorvoVelAvatar) {
        // While selection mode is on, a tap does nothing here.
        if (selectionMode.value) return

        // An empty URL is skipped without touching the selection state.
        if (avatar.originalUrl.isNullOrEmpty()) return
        runDownload(listOf(avatar), index = 0, savedCount = 0, failedCount = 0, callback = null)
    }

    private fun onAvatarLongClick(avatar: TorvoVelAvatar) {
        // Long press starts a fresh selection holding only this avatar. It is ignored while
        // selection mode is already on.
        if (selectionMode.value) return // 已在批量化，长按无意义
        selectedAvatars.clear()
        selectedAvatars.add(avatar)
        selectionMode.value = true
    }

    // ---- 批量操作 ----

    /**
     * 批量保存到系统相册。
     */
    private fun saveSelectedToAlbum() {
        if (selectedAvatars.isEmpty()) return
        // The selection is copied first so the indices used by runDownload stay stable while the
        // live list is later cleared.
        val toProcess = selectedAvatars.toList()
        runDownload(toProcess, index = 0, savedCount = 0, failedCount = 0, callback = null)
    }

    /**
     * 依次下载并保存 [avatars]，每一项结束后递归处理下一项。
     */
    private fun runDownload(
        avatars: List<TorvoVelAvatar>,
        index: Int,
        savedCount: Int,
        failedCount: Int,
        callback: ((Int) -> Unit)?
    ) {
        // The chain ends here: selection is cleared and selection mode closed after the last item,
        // whether the run came from a single tap or from the batch panel.
        if (index >= avatars.size) {
            selectedAvatars.clear()
            selectionMode.value = false
            return
        }
        val avatar = avatars[index]
        // A missing URL counts as a failure and moves straight to the next item, without waiting
        // for any download.
        val url = avatar.originalUrl ?: run {
            runDownload(avatars, index + 1, savedCount, failedCount + 1, callback)
            return
        }

        // Each item only moves on from inside a download callback, so items are fetched one at a
        // time, in list order.
        Downloader.downloadImage(this, url, object : Downloader.DownloadCallback {
            override fun onProgress(progress: Int) {
                reportProgress(callback, computeProgress(avatars, index, progress))
            }

            override fun onSuccess(path: String?) {
                // If no path is reported, the URL itself is used as the file path.
                val realPath = path ?: url
                val f = File(realPath)
                // A missing or empty file counts as a failure, as does a failed album save.
                if (FileUtils.isNonEmptyFile(f)) {
                    val folderPath = StickerSaver.buildFolderPath(
                        FamilyMemberCache.getInstance()
                            .getMemberByBabyId(babyId)?.mDisplayName,
                        getString(R.string.app_name)
                    )
                    val ok = StickerSaver.saveToAlbum(f, folderPath)
                    reportProgress(callback, computeProgress(avatars, index, 100))
                    runDownload(
                        avatars, index + 1,
                        if (ok) savedCount + 1 else savedCount,
                        if (!ok) failedCount + 1 else failedCount,
                        callback
                    )
                } else {
                    reportProgress(callback, computeProgress(avatars, index, 100))
                    runDownload(avatars, index + 1, savedCount, failedCount + 1, callback)
                }
            }

            override fun onError(path: String?) {
                reportProgress(callback, computeProgress(avatars, index, 100))
                runDownload(avatars, index + 1, savedCount, failedCount + 1, callback)
            }
        })
    }

    // 整体进度：已完成项 + 当前项进度，按总数折算为百分比
    private fun computeProgress(avatars: List<TorvoVelAvatar>, index: Int, progress: Int): Int {
        // Integer percent across the whole batch. For example, with 4 items, index 1 and progress
        // 50, the result is (100 + 50) / 4 = 37. The size is never zero here, because runDownload
        // returns before it reaches an index past the end.
        return (index * 100 + progress) / avatars.size
    }

    private fun reportProgress(callback: ((Int) -> Unit)?, progress: Int) {
        // The callback is optional; when it is null, progress is simply dropped.
        callback?.invoke(progress)
    }

    companion object {
        fun start(context: Context, babyId: String?) {
            val i = Intent(context, TorvoVelAvatarActivity::class.java)
            // babyId may be null here; the activity falls back to an empty id.
            i.putExtra(TorvoVelBase.EXTRA_BABY_ID, babyId)
            context.startActivity(i)
        }
    }
}
