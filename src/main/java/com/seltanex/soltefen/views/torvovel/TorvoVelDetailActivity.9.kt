package com.seltanex.soltefen.views.torvovel

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.seltanex.soltefen.R
import com.seltanex.soltefen.compose.activity.ComposeActivity
import uiutil.onThrottledClick

class TorvoVelDetailActivity : ComposeActivity() {

    /**
     * 贴纸操作按钮组
     * 包含：替换头像和使用贴纸按钮
     */
    @Composable
    fun StickerActionButtons(
        enabled: Boolean,
        onAvatarReplaceProcess: () -> Unit,
        onStickerUse: () -> Unit
    ) {
        // Both buttons take weight 1f, so they split what is left after 32dp of padding and the
        // 23dp gap. On a 360dp-wide screen, each button is (360 - 32 - 23) / 2 = 152.5dp wide. The
        // 25dp corners on a 50dp height make each one a pill.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 0.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // 替换头像按钮
            Row(
                modifier = Modifier
                    .height(50.dp)
                    .weight(1f)
                    .background(colorResource(R.color.colorFFEFEFEF), RoundedCornerShape(25.dp))
                    .border(1.dp, colorResource(R.color.color8CC9C9C9), RoundedCornerShape(25.dp))
                    .onThrottledClick { if (enabled) onAvatarReplaceProcess() },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icons have no content description, so screen readers take the label from the
                // text next to them.
                Image(
                    painter = painterResource(R.drawable.icon_change_avatar),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp) // 调整图标大小
                )
                Spacer(modifier = Modifier.width(10.dp)) // 图标和文字间距
                Text(
                    text = stringResource(R.string.sticker_action_replace_avatar),
                    color = colorResource(R.color.color333333),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium
                )
            }
            
            // This gap is counted before the two weighted buttons share the remaining width.
            Spacer(modifier = Modifier.width(23.dp)) // 两个按钮之间的间距
            
            // 使用贴纸按钮
            Row(
                modifier = Modifier
                    .height(50.dp)
                    .weight(1f)
                    .background(
                        brush = Brush.horizontalGradient(
                            colors = listOf(
                                colorResource(R.color.color3091f7),
                                colorResource(R.color.color339ecf)
                            )
                        ),
                        shape = RoundedCornerShape(25.dp)
                    )
                    .onThrottledClick { if (enabled) onStickerUse() },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(R.drawable.icon_add_sticker),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp) // 调整图标大小
                )
                Spacer(modifier = Modifier.width(10.dp)) // 图标和文字间距
                Text(
                    text = stringResource(R.string.sticker_action_add_sticker),
                    color = colorResource(R.color.color333333),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium
                )
            }
        }
    }


    companion object Navigator {
        private const val EXTRA_STICKER_ID = "sticker_id"
        private const val EXTRA_AVATAR_ID = "cur_avatar_id"
        private const val EXTRA_BABY_ID = "baby_id"

        // 头像替换相关的常量
        private const val EXTRA_AVATAR_REPLACEMENT_MODE = "avatar_replacement_mode"
        /**
         * The result keys are private, so only code in this class can write the extras that
         * parseResult reads.
         */
        private const val RESULT_STICKER_ID = "result_sticker_id"
        private const val RESULT_AVATAR_ID = "result_avatar_id"
        /**
         * This intent carries no avatar id, unlike createAvatarReplacementIntent and launch.
         */
        fun createIntent(context: Context, stickerId: Long, babyId: Long): Intent {
            return Intent(context, TorvoVelDetailActivity::class.java).apply {
                putExtra(EXTRA_STICKER_ID, stickerId)
                putExtra(EXTRA_BABY_ID, babyId)
            }
        }

        /**
         * 创建用于头像替换的Intent
         * @param context 上下文
         * @param stickerId 当前贴纸ID
         * @param currentAvatarId 当前头像ID
         * @param babyId 宝宝ID
         * @return 配置好的Intent
         */
        fun createAvatarReplacementIntent(
            context: Context,
            stickerId: Long,
            currentAvatarId: String,
            babyId: Long
        ): Intent {
            return Intent(context, TorvoVelDetailActivity::class.java).apply {
                putExtra(EXTRA_STICKER_ID, stickerId)
                putExtra(EXTRA_BABY_ID, babyId)
                putExtra(EXTRA_AVATAR_ID, currentAvatarId)
                // Only this factory sets the replacement-mode flag. createIntent and launch leave
                // it out.
                putExtra(EXTRA_AVATAR_REPLACEMENT_MODE, true)
            }
        }

        /**
         * 解析头像替换的返回结果
         * @param data Activity返回的Intent
         * @return 包含贴纸ID和头像ID的Pair，如果数据无效则返回null
         */
        fun parseResult(data: Intent?): Pair<Long, String>? {
            // Returns null if data is null, the sticker id is missing or not positive, or the
            // avatar id is missing or blank.
            data?.let {
                // A missing sticker id falls back to -1, which fails the positive check below.
                val stickerId: Long = it.getLongExtra(RESULT_STICKER_ID, -1L)
                val rawAvatarId = it.getStringExtra(RESULT_AVATAR_ID)
                // A whitespace-only avatar id is treated as absent, so it counts the same as a
                // missing one.
                val avatarId = if (rawAvatarId?.isBlank() == true) null else rawAvatarId
                if (stickerId > 0L && avatarId != null) {
                    return Pair(stickerId, avatarId)
                }
            }
            return null
        }

        fun launch(context: Context, stickerId: Long, curAvatarId: String, babyId: Long) {
            val intent = Intent(context, TorvoVelDetailActivity::class.java).apply {
                putExtra(EXTRA_STICKER_ID, stickerId)
                putExtra(EXTRA_BABY_ID, babyId)
                putExtra(EXTRA_AVATAR_ID, curAvatarId)
            }
            // The activity is started without a result request, so nothing from this path reaches
            // parseResult. The intent gets no task flags, so the caller's context decides which
            // task it opens in.
            context.startActivity(intent)
        }
    }
}
