package com.seltanex.soltefen.views.torvovel

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.babies.FamilyMemberCache
import analytics.EventTracker
import uiutil.onThrottledClick
import com.seltanex.soltefen.R
import com.seltanex.soltefen.app.AppState
import com.seltanex.soltefen.compose.activity.ComposeActivity
import com.seltanex.soltefen.models.NMoment
import com.seltanex.soltefen.models.event.TorvoVelAvatarsLoadedEvent
import com.seltanex.soltefen.repository.server.factory.CollaborationServerFactory
import com.seltanex.soltefen.repository.server.model.TorvoVel
import com.seltanex.soltefen.repository.server.model.TorvoVelAvatar
import com.seltanex.soltefen.repository.server.model.Photo
import com.seltanex.soltefen.views.torvovel.viewmodel.TorvoVelAvatarManager
import com.seltanex.soltefen.views.torvovel.whatsapp.WhatsAppStickerPackExporter
import com.seltanex.soltefen.views.image_tag.upload.UploadSettingActivity
import com.seltanex.soltefen.views.upload.local_gallery.model.MimeType
import com.soltefen.lego.entity.MediaEntity
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 表情包详情页
 */
class TorvoVelDetailActivity : ComposeActivity() {



    // ── 状态 ──
    private val selectedAvatar: MutableState<TorvoVelAvatar?> = mutableStateOf(null)
    /** 进入页面的时间戳，用于统计停留时长 */
    private var memberId: Long = 0

    private var isGifExporting = false

    private var exporter: WhatsAppStickerPackExporter? = null
    private val importCount: MutableIntState = mutableIntStateOf(0)





    // ── 上传处理 ──
    fun uploadLocalFile(file: File) {
        // If the baby has no cached family member, nothing is uploaded.
        val member = FamilyMemberCache.getInstance().getMemberByBabyId(getBabyId()) ?: return
        val mimeType = MimeType.fileToType(file.absolutePath)
        val mediaEntity = MediaEntity.Builder()
            .mimeType(mimeType)
            .createTime(System.currentTimeMillis())
            .localPath(file.absolutePath)
            .build()
        val moments = ArrayList<NMoment>()
        val nMoment = NMoment.createByMediaEntity(mediaEntity)
        moments.add(nMoment)

        AppState.lastError = member.mId
        // The upload screen receives a one-moment list tagged with the "baby_sticker" source.
        UploadSettingActivity.startWithMoments(this, moments, "baby_sticker")
    }

    fun reportStickerAction(stickerDetail: TorvoVel?, action: String) {
        // A null sticker is reported with id 0.
        val stickerId = stickerDetail?.id ?: 0L
        val babyId = getBabyId()
        val avatarId = stickerDetail?.avatar?.id
        CollaborationServerFactory.markRequestRead(stickerId, babyId, action, avatarId.toString())
    }



    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are dropped for every request code, so a cached avatar id
        // only changes on RESULT_OK.
        if (resultCode != Activity.RESULT_OK) return

        when (requestCode) {
            // Both codes start avatar creation from the picked photo, and the last argument is
            // true only for 100.
            1, 100 -> {
                val photos: Array<Parcelable>? = data?.getParcelableArrayExtra("photos")
                // Only the first photo is used and any others are ignored. If the array is empty
                // or its first element is not a Photo, nothing is launched.
                if (photos != null && photos.isNotEmpty() && photos[0] is Photo) {
                    TorvoVelAvatarCreateActivity.launcher.start(
                        this, getBabyId(), (photos[0] as Photo).picture,
                        requestCode == 100
                    )
                }
            }
            
            1000 -> {
                // If the extra is missing, the previously cached id is kept.
                val newAvatarId = data?.getStringExtra("new_avatar_id") ?: return
                // The selection is applied later, when TorvoVelAvatarsLoadedEvent arrives for
                // this baby.
                currentAvatarId2 = newAvatarId
            }
        }
    }

    @Suppress("PrivatePropertyName")
    private var currentAvatarId2: String? = null // 缓存导入后的形象 ID
    
    // ── 生命周期 ──
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 记录进入时间，用于统计停留时长
        memberId = System.currentTimeMillis()

        // 验证 stickerId
        if (getStickerId() == -1L) {
            finish()
        }

        // This registration is paired with the unregister in onDestroy, and onEvent only runs
        // while registered.
        EventBus.getDefault().register(this)
        getViewModel().loadStickerDetail(getStickerId())
        getViewModel().loadAvatars(getBabyId())
    }

    override fun onDestroy() {
        // Cancelling here stops a running export from outliving the page.
        exporter?.cancel()
        exporter = null
        // This value is set in onCreate, so it is only positive once onCreate has run.
        if (memberId > 0) {


            // 上报详情页停留时长（秒）
            val durationSeconds = (System.currentTimeMillis() - memberId) / 1000
            // For example, 90500 ms gives 90 and is sent as "90". If the clock moves backwards, a
            // negative result is clamped to 0.
            val durationStr = durationSeconds.coerceAtLeast(0L).toString()
            EventTracker.trackFailureEvent("sticker_detail_stay_duration", durationStr)
        }
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TorvoVelAvatarsLoadedEvent) {
        // Events for other babies are ignored.
        if (event.babyId == getBabyId()) {
            getViewModel().loadAvatars(getBabyId())
            // 如果有导入的 avatarId，加载完成后设置选中状态
            val tempId = currentAvatarId2
            // A null or blank cached id leaves the current selection untouched.
            if (tempId != null && tempId.isNotBlank()) {
                 val avatar = TorvoVelAvatarManager.getInstance().findAvatarById(tempId)
                 selectedAvatar.value = avatar
            }
        }
    }

    // ── UI ──

    override fun onResume() {
        super.onResume()
        // Every resume counts, including the first one after onCreate, so the value is at least 1
        // once the page is shown.
        importCount.intValue = importCount.intValue + 1
    }


    @Composable
    fun CreateStickerPackMenuItem(onClick: () -> Unit) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp)
                .onThrottledClick(onClick = onClick)
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(R.drawable.ic_whatsapp_logo_green),
                contentDescription = null,
                modifier = Modifier.size(20.dp)
            )
            Spacer(modifier = Modifier.width(12.dp))
            Text(
                text = stringResource(R.string.sticker_pack_export_action),
                fontSize = 14.sp,
                color = colorResource(com.seltanex.soltefen.R.color.text_16),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }

    @Composable
    fun EmptyAvatarContent(onClick: () -> Unit) {
        Spacer(modifier = Modifier.height(105.dp))

        Text(
            text = stringResource(R.string.sticker_detail_empty_message),
            fontSize = 13.sp,
            color = colorResource(R.color.text_38),
            fontWeight = FontWeight.Medium
        )

        Spacer(modifier = Modifier.height(16.dp))

        // A 25dp corner radius on a 50dp-high box makes fully rounded pill ends.
        Box(
            modifier = Modifier
                .width(160.dp)
                .height(50.dp)
                .background(
                    brush = Brush.horizontalGradient(
                        listOf(colorResource(R.color.color_pink_light), colorResource(R.color.color_purple))
                    ),
                    shape = RoundedCornerShape(25.dp)
                )
                .onThrottledClick(onClick = onClick),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(R.string.sticker_detail_create_btn),
                color = colorResource(R.color.white),
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }
}
