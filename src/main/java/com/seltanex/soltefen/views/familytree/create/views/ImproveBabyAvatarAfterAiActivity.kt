/*
 * Lets the user choose and upload an avatar for a baby from image paths handed over by an AI face
 * step, or from a gallery pick. `start` packs the baby id, candidate paths and register flag into
 * the Intent, and `onCreate` reads them back, selects the first candidate and starts face cropping
 * in the background. The Compose UI reads four pieces of observable state: `selectedAvatar`,
 * `faceLoading`, `syncing` and `faceBitmaps`, so every change to them redraws the screen. While
 * `syncing` is true, every click handler returns early. Syncing compresses the chosen image and
 * passes it to `FamilyServerFactory.updateMemberAvatar` with a `RelationSelectCallback`, and
 * `finishAndNavigate` closes the screen, first opening the invite guide when `isRegister` is set.
 */
package com.seltanex.soltefen.views.familytree.create.views

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.RectF
import android.os.Bundle
import android.text.TextUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.seltanex.soltefen.R
import com.seltanex.soltefen.compose.activity.ComposeActivity
import com.seltanex.soltefen.compose.themes.AppTheme
import com.seltanex.soltefen.helper.BitmapHelper2
import com.seltanex.soltefen.helper.ext.launchOnIo
import com.seltanex.soltefen.models.IMember
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory
import com.seltanex.soltefen.views.invite.InviteFamilyGuideActivity
import com.seltanex.soltefen.widgets.compose.CommonRectLoading
import com.soltefen.ai.SolteFenAI
import com.soltefen.ai.database.entity.AIFaceEntity
import app.dialog.ToastUtils
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import kotlin.collections.firstOrNull
import velvenor.freedom.media.recorder.GetMediaContent.GetMediaActivity
import analytics.EventTracker
import app.babies.FamilyMemberCache
import app.media4.MediaUtils
import app.media.url.ImageLoader2
import app.mv.FaceCropper
import click.appClickable

class ImproveBabyAvatarAfterAiActivity : ComposeActivity() {

    /**
     * Stays -1 until `onCreate` reads the extra; it is also the key for member lookups in
     * `FamilyMemberCache`.
     */
    internal var babyId: Long = -1
    /**
     * Null when the cache has no member for `babyId`; the title then falls back to a generic baby
     * string and member ids are looked up by `babyId` instead.
     */
    private var member: IMember? = null
    /**
     * Candidate image paths in intent order; the count decides the subtitle text, whether
     * thumbnails appear and how many rows they take.
     */
    private var defaultAvatars: List<String> = emptyList()
    /**
     * When true, closing the screen also launches the invite-family guide.
     */
    private var isRegister = false

    // 选中的头像（可能是 avatar URL 或本地缓存路径）
    private val selectedAvatar = mutableStateOf("")

    // 是否正在加载人脸裁剪图
    private val faceLoading = mutableStateOf(true)
    // 是否正在同步头像（用于显示 loading）
    internal val syncing = mutableStateOf(false)

    // 人脸裁剪图片 snapshot map：key=原始avatar路径，value=裁剪后Bitmap
    private val faceBitmaps = mutableStateMapOf<String, Bitmap>()

    /**
     * Entry point that callers use so the extra keys match the ones `onCreate` reads.
     */
    companion object {
        fun start(
            context: Context,
            babyId: Long,
            defaultAvatars: List<AIFaceEntity>,
            isRegister: Boolean
        ) {
            val intent = Intent(context, ImproveBabyAvatarAfterAiActivity::class.java)
            intent.putExtra("extra_baby_id", babyId)
            // `mapNotNull` drops entities whose `uriString` is null, so the activity may receive
            // fewer paths than entities passed in.
            intent.putStringArrayListExtra("extra_default_avatar_uris", ArrayList(defaultAvatars.mapNotNull { it.uriString }))
            intent.putExtra("extra_is_register", isRegister)
            context.startActivity(intent)
        }
    }

    /**
     * The back key does nothing here; the top bar's close text and the gallery result codes are
     * the ways out of the screen.
     */
    override fun onBackPressed() { /** 拦截返回键 */ }

    @Composable
    override fun ComposeContent() {
        // Delegates to `drawScreen`, so the whole tree recomposes whenever any of the state fields
        // it reads changes.
        drawScreen()
    }

    @Composable
    fun drawScreen() {
        AppTheme {
            Scaffold(
                modifier = Modifier
                    .fillMaxSize()
                    .windowInsetsPadding(WindowInsets.safeDrawing),
                topBar = {
                    drawTopBar()
                }
            ) { innerPadding ->
                Box(modifier = Modifier.padding(innerPadding)) {
                    drawContent()
                }
            }
        }
        // loading 覆盖层：人脸裁剪加载 / 头像同步中
        // 人脸裁剪加载时使用白色背景。
        if (faceLoading.value || syncing.value) {
            // Syncing takes precedence over face loading for the overlay colour; because this Box
            // comes after `AppTheme` it is drawn on top and covers the scaffold, which also
            // absorbs the layout beneath it.
            val loadingBgColor = if (syncing.value) {
                colorResource(id = R.color.color_FFF1DDAA)
            } else {
                Color.White
            }
            Box(
                modifier = Modifier.fillMaxSize().background(loadingBgColor),
                contentAlignment = Alignment.Center
            ) {
                CommonRectLoading()
            }
        }
    }

    @Composable
    private fun drawTopBar() {
        Column(modifier = Modifier.fillMaxWidth()) {
            // 关闭按钮行
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(44.dp)
                    .padding(horizontal = 24.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.End
            ) {
                // The only visible way to leave the screen; `closeFromTopBar` ignores taps during
                // an upload.
                Text(
                    text = stringResource(R.string.close),
                    color = colorResource(id = R.color.color_FF9345),
                    fontSize = 14.sp,
                    modifier = Modifier.appClickable { closeFromTopBar() }
                )
            }
            // 标题
            val babyName = member?.mDisplayName ?: stringResource(R.string.baby)
            // `babyName` is filled into the title and subtitle string resources as a format
            // argument.
            Text(
                text = stringResource(R.string.assets_new_member_silence, babyName),
                color = colorResource(id = R.color.color_383336),
                fontSize = 28.sp,
                fontWeight = FontWeight.Medium,
                letterSpacing = 0.sp,
                lineHeight = 30.sp,
                modifier = Modifier.padding(start = 40.dp, end = 40.dp, top = 22.dp)
            )
            // 副标题
            val subTitle = when {
                defaultAvatars.isEmpty() ->
                    // 无头像数据，使用特殊文案
                    stringResource(R.string.new_baby_recognition_description_special, babyName)
                defaultAvatars.size == 1 ->
                    // 始终显示单张时文案
                    stringResource(R.string.new_baby_recognition_description_one, babyName)
                else ->
                    // 常规多张推荐文案
                    stringResource(R.string.new_baby_recognition_description, babyName)
            }
            Text(
                text = subTitle,
                color = colorResource(id = R.color.color_9C969A),
                fontSize = 14.sp,
                letterSpacing = 0.sp,
                lineHeight = 20.sp,
                modifier = Modifier.padding(start = 40.dp, end = 65.dp, top = 20.dp)
            )
        }
    }

    /**
     * Lays out the large avatar at the top, then up to two rows of thumbnails, then the sync
     * button.
     */
    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    private fun drawContent() {
        Column(modifier = Modifier.fillMaxSize()) {
            // 顶部头像展示区
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
            ) {
                // 居中大头像（120dp），点击打开相册
                Box(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(120.dp)
                        .appClickable { onPickClick() }
                ) {
                    // Shows the cropped face bitmap when one exists for the selected path,
                    // otherwise the path itself, and the default drawable when nothing is
                    // selected. A gallery pick is never a key in `faceBitmaps`, so it always loads
                    // from its file path.
                    val avatarModel: Any = if (!TextUtils.isEmpty(selectedAvatar.value)) {
                        // 优先使用人脸裁剪图，fallback 用原图
                        faceBitmaps[selectedAvatar.value] ?: selectedAvatar.value
                    } else {
                        R.drawable.avatar_default
                    }
                    GlideImage(
                        model = avatarModel,
                        contentDescription = null,
                        contentScale = ContentScale.Crop,
                        modifier = Modifier.fillMaxSize().clip(CircleShape)
                    )
                    // The edit badge only appears once something is selected, hinting that a tap
                    // replaces the image.
                    if (!TextUtils.isEmpty(selectedAvatar.value)) {
                        Image(
                            painter = painterResource(id = R.drawable.icon_edit_avatar),
                            contentDescription = null,
                            modifier = Modifier
                                .align(Alignment.BottomEnd)
                                .size(36.dp)
                                .offset(x = 6.dp, y = 4.dp)
                        )
                    }
                }
            }
            // 未选择头像时的提示
            if (TextUtils.isEmpty(selectedAvatar.value)) {
                Text(
                    text = stringResource(R.string.new_baby_recognition_reupload),
                    color = colorResource(id = R.color.color_FF9345),
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.fillMaxWidth().padding(top = 12.dp)
                )
            }
            // 缩略图区与主头像区之间用分割线隔开
            if (defaultAvatars.size > 1) {
                // The divider only appears together with the thumbnail grid, which needs two or
                // more candidates.
                HorizontalDivider(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    thickness = 1.dp,
                    color = colorResource(id = R.color.color_E8DEE2)
                )
            }

            // 缩略图列表区与同步按钮：缩略图最多两行，每行最多3个；仅 ≥2 张时显示缩略图
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 57.dp)
                    .heightIn(min = 300.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                // With a single candidate, that candidate is already the main avatar, so no
                // thumbnails are drawn. The grid holds at most six items, and candidates beyond
                // index 5 are not shown.
                if (defaultAvatars.size > 1) {
                    Column(modifier = Modifier.fillMaxWidth().padding(vertical = 30.dp)) {
                        // 第一行：缩图
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 30.dp, end = 30.dp, bottom = 20.dp)
                        ) {
                            // Three slots per row, aligned start, center and end inside one Box.
                            // For example, with 2 candidates the row holds index 0 at the start
                            // and index 1 in the center, leaving the end slot empty.
                            for (i in 0 until 3) {
                                if (i >= defaultAvatars.size) break
                                val align = when (i) {
                                    0 -> Alignment.CenterStart
                                    1 -> Alignment.Center
                                    else -> Alignment.CenterEnd
                                }
                                drawAvatarItem(modifier = Modifier.align(align), avatar = defaultAvatars[i])
                            }
                        }
                        // 第二行：
                        if (defaultAvatars.size > 3) {
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(start = 30.dp, end = 30.dp, bottom = 20.dp)
                            ) {
                                // Indices 3 to 5 form the second row using the same alignment
                                // scheme. For example, 5 candidates put index 3 at the start and
                                // index 4 in the center.
                                for (i in 3 until 6) {
                                    if (i >= defaultAvatars.size) break
                                    val align = when (i) {
                                        3 -> Alignment.CenterStart
                                        4 -> Alignment.Center
                                        else -> Alignment.CenterEnd
                                    }
                                    drawAvatarItem(modifier = Modifier.align(align), avatar = defaultAvatars[i])
                                }
                            }
                        }
                    }
                }
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color.White)
                        .padding(horizontal = 40.dp)
                ) {
                    // The button turns pale when nothing is selected; `onSyncClick` also ignores
                    // taps in that state, so the colour matches what the button does.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(50.dp)
                            .background(
                                color = colorResource(
                                    id = if (TextUtils.isEmpty(selectedAvatar.value)) R.color.color_FFEEB3
                                    else R.color.color_FF836A
                                ),
                                shape = RoundedCornerShape(25.dp)
                            )
                            .appClickable { onSyncClick() },
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = stringResource(R.string.sync_to_cloud),
                            color = colorResource(id = R.color.color_9C969A),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Medium,
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }
        }
    }

    /**
     * One 88dp thumbnail; selection is decided by comparing its path string with `selectedAvatar`.
     */
    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    fun drawAvatarItem(modifier: Modifier, avatar: String) {
        // Drives both the orange border and the check badge drawn below.
        val isSelected = selectedAvatar.value == avatar
        Box(
            modifier = modifier
                .size(88.dp)
                .background(color = Color.White, shape = RoundedCornerShape(12.dp))
                .border(
                    (2).dp,
                    if (isSelected) colorResource(R.color.color_FF6832) else Color.Transparent,
                    RoundedCornerShape(12.dp)
                )
                .padding(3.dp)
        ) {
            // Uses the cropped face when `initFaceBitmaps` has produced one, otherwise lets Glide
            // load the path directly.
            val model: Any = faceBitmaps[avatar] ?: avatar
            GlideImage(
                model = model,
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(10.dp))
                    .appClickable { selectAvatar(avatar) }
            )
            if (selectedAvatar.value == avatar) {
                Image(
                    painter = painterResource(id = R.drawable.icon_select_sharp),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .size(20.dp)
                        .offset(x = 5.dp, y = 6.dp)
                )
            }
        }
    }

    /**
     * The top-bar exit counts as a skip, because `finishAndNavigate` is called with its default
     * `false`.
     */
    private fun closeFromTopBar() {
        if (syncing.value) return
        finishAndNavigate()
    }

    private fun onPickClick() {
        if (syncing.value) return
        pickAvatarFromGallery()
    }

    /**
     * Requires an idle state and a non-empty selection before uploading; `syncAvatarToServer`
     * checks the selection again itself.
     */
    private fun onSyncClick() {
        if (syncing.value) return
        if (TextUtils.isEmpty(selectedAvatar.value)) return
        syncAvatarToServer()
    }

    /**
     * Only replaces the selected path; no cropping or compression happens until sync.
     */
    private fun selectAvatar(avatar: String) {
        if (syncing.value) return
        selectedAvatar.value = avatar
    }

    /**
     * Reads the extras written by `start`, then selects the first candidate and starts face
     * cropping; `initFaceBitmaps` relies on `defaultAvatars` already being set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a baby id there is nothing to attach an avatar to, so the activity closes before
        // any state is set.
        if (!intent.hasExtra("extra_baby_id")) {
            finish()
            return
        }
        babyId = intent.getLongExtra("extra_baby_id", -1)
        val uriList = intent.getStringArrayListExtra("extra_default_avatar_uris")
        defaultAvatars = uriList?.toList() ?: emptyList()
        isRegister = intent.getBooleanExtra("extra_is_register", false)
        member = FamilyMemberCache.getInstance().getMemberByBabyId(babyId)
        // An empty string means nothing is selected, which the UI uses for the default drawable,
        // the hint text and the disabled look of the button.
        selectedAvatar.value = defaultAvatars.firstOrNull() ?: ""
        initFaceBitmaps()
    }

    internal fun stripUrlHost(url: String): String {
        val protocolEnd = url.indexOf("//")
        if (protocolEnd < 0) return url
        val pathStart = url.indexOf('/', protocolEnd + 2)
        return if (pathStart >= 0 && pathStart < url.length - 1) url.substring(pathStart + 1) else ""
    }

    /**
     * Brings a file under 1,024,000 bytes and returns the path of a JPEG temp copy, or the
     * original path when the file is missing, already small enough, cannot be decoded, or cannot
     * be shrunk enough.
     */
    fun compressAvatarImage(originalPath: String): String {
        if (originalPath.isEmpty()) return originalPath
        val file = File(originalPath)
        if (!file.exists() || file.length() <= 1024 * 1000) return originalPath
        val origin: Bitmap = BitmapFactory.decodeFile(originalPath) ?: return originalPath
        var result = origin
        var quality = 90
        val os = ByteArrayOutputStream()
        try {
            // First lowers JPEG quality 90, 80, 70, 60, 50, 40. After that it keeps quality 40 and
            // scales both sides by 0.8 on each pass; for example, 4000x3000 becomes 3200x2400,
            // then 2560x1920.
            while (true) {
                os.reset()
                result.compress(Bitmap.CompressFormat.JPEG, quality, os)
                if (os.size() <= 1024 * 1000) break
                if (quality > 40) {
                    quality -= 10
                    continue
                }
                // `coerceAtLeast(1)` keeps the sizes valid; once scaling stops changing the
                // dimensions (at 1x1), the loop ends instead of spinning.
                val w = (result.width * 0.8f).toInt().coerceAtLeast(1)
                val h = (result.height * 0.8f).toInt().coerceAtLeast(1)
                if (w == result.width && h == result.height) break
                val scaled = Bitmap.createScaledBitmap(result, w, h, true)
                // Frees the intermediate scaled bitmap but never `origin`, which the `finally`
                // block frees.
                if (result !== origin && !result.isRecycled) result.recycle()
                result = scaled
            }
            if (os.size() <= 1024 * 1000) {
                val outPath = MediaUtils.tempImagePath()
                val outFile = File(outPath)
                outFile.parentFile?.let { p -> if (!p.exists()) p.mkdirs() }
                FileOutputStream(outFile).use { it.write(os.toByteArray()); it.flush() }
                // The written file is checked again, and the temp path is only returned if it
                // really fits; otherwise execution falls through to return the original.
                if (outFile.length() <= 1024 * 1000) return outPath
            }
        } finally {
            // Runs on the early return too, so both the decoded original and the last scaled
            // bitmap are recycled in every path after decoding.
            os.close()
            if (!origin.isRecycled) origin.recycle()
            if (result !== origin && !result.isRecycled) result.recycle()
        }
        return originalPath
    }

    /**
     * Fills `faceBitmaps` on the IO dispatcher and clears `faceLoading` when done, which removes
     * the white overlay.
     */
    fun initFaceBitmaps() {
        // With no candidates there is nothing to crop, so the overlay is dropped immediately.
        if (defaultAvatars.isEmpty()) {
            faceLoading.value = false
            return
        }
        if (!SolteFenAI.getInstance().isCoreBusy) {
            faceLoading.value = false
            return
        }
        launchOnIo {
            for (avatar in defaultAvatars) {
                val tag = this@ImproveBabyAvatarAfterAiActivity::class.simpleName
                // Images that fail to load are skipped, so those thumbnails fall back to loading
                // the path directly.
                val ori = ImageLoader2.getInstance().getBitmapDefault(null, avatar, tag) ?: continue
                // Crops to the detected faces inside a 200x200 target; when no crop comes back,
                // the full bitmap is stored instead, so a loaded image always gets an entry.
                val cropped = FaceCropper.cropToFaces(ori, RectF(0f, 0f, 200f, 200f))
                val result = cropped ?: ori
                faceBitmaps.put(avatar, result)
            }
            faceLoading.value = false
        }
    }

    /**
     * Sets `syncing`, which shows the tinted overlay and locks all clicks, then builds the upload
     * file off the main thread.
     */
    fun syncAvatarToServer() {
        if (TextUtils.isEmpty(selectedAvatar.value)) return
        syncing.value = true
        launchOnIo {
            var originalPath = selectedAvatar.value
            // Only AI candidates are converted here; a gallery pick already is a local file
            // produced by the picker and goes straight to compression.
            if (defaultAvatars.contains(originalPath)) {
                val cropped = faceBitmaps[originalPath]
                if (cropped != null) {
                    originalPath = BitmapHelper2.compressBitmapToFile(true, cropped, MediaUtils.tempImagePath())
                } else {
                    // Without a cropped bitmap, the candidate file is decoded with a sample size
                    // derived from bounds-only options and the 200 and 400 arguments, then reduced
                    // to a small thumbnail before being written to a temp file.
                    val opts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                    var b: Bitmap? = BitmapFactory.decodeFile(originalPath, BitmapHelper2.setSampleSize(opts, 200, 400))
                    b = BitmapHelper2.extractSmallThumbnail(b)
                    originalPath = BitmapHelper2.compressBitmapToFile(true, b, MediaUtils.tempImagePath())
                }
            }
            originalPath = compressAvatarImage(originalPath)
            // The cached member object gets the new local path before the server call is made.
            member?.mAvatar = originalPath
            EventTracker.trackEvent(null, "new_baby_avatar_ok")
            // When the member is not cached, the member id comes from the cache's baby-id lookup;
            // the callback receives this activity so it can react to the upload result.
            FamilyServerFactory.updateMemberAvatar(
                member?.mId ?: FamilyMemberCache.getInstance().getMemberIdByBabyId(babyId),
                originalPath,
                RelationSelectCallback(this@ImproveBabyAvatarAfterAiActivity)
            )
        }
    }

    /**
     * Opens the media picker asking for a 200x200 image output; request code 8000 is matched in
     * `onActivityResult`.
     */
    fun pickAvatarFromGallery() {
        val intent = Intent(this, GetMediaActivity::class.java)
        intent.putExtra("getMediaContentType", 9101)
        intent.setType("image/*")
        intent.putExtra("outputX", 200)
        intent.putExtra("outputY", 200)
        intent.putExtra("showOpenSettings", false)
        intent.putExtra("permission_desc", getString(R.string.avatar_permission))
        intent.putExtra("from", ImproveBabyAvatarAfterAiActivity::class.java.simpleName)
        startActivityForResult(intent, 8000)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 8000) {
            when (resultCode) {
                // These two result codes make the screen close as a skip instead of selecting an
                // image.
                1992, 1993 -> finishAndNavigate()
                else -> {
                    if (data != null) {
                        val avatar = data.getStringExtra("output")
                        if (avatar != null) {
                            val imgFile = File(avatar)
                            // Accepts the returned path only when the file exists and is
                            // non-empty; otherwise a toast is shown and the previous selection is
                            // kept.
                            if (imgFile.exists() && imgFile.length() > 0) {
                                selectedAvatar.value = avatar
                            } else {
                                ToastUtils.showToastRes(R.string.failed_to_load_image)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * `isUploadAvatar` only controls whether the skip event is tracked; the registration guide and
     * `finish` happen either way.
     */
    fun finishAndNavigate(isUploadAvatar: Boolean = false) {
        if (!isUploadAvatar) {
            EventTracker.trackEvent(null, "new_baby_avatar_skip")
        }
        if (isRegister) {
            // During registration the flow continues to the invite guide for this member, using
            // the cache lookup by baby id when `member` is null.
            InviteFamilyGuideActivity.launchWithId(
                this,
                member?.mId ?: FamilyMemberCache.getInstance().getMemberIdByBabyId(babyId)
            )
        }
        finish()
    }
}
