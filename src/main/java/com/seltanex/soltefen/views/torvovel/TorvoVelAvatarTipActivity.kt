/*
 * Shows a guide screen of photo tips before the user picks one image for a baby avatar, then hands
 * the picked result back to the screen that opened it. A caller enters through start, which puts a
 * baby id and an online flag in the intent and waits for a result under its own request code. The
 * Compose tree draws a fixed list of seven tip rows, a toggle that writes a dismissed flag through
 * Global on each tap, and a pick button. The button opens either the online gallery or the local
 * photo grid, depending on the flag. onActivityResult then forwards whatever comes back and closes
 * this screen.
 */
package com.seltanex.soltefen.views.torvovel

import android.app.Activity
import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.seltanex.soltefen.R
import com.seltanex.soltefen.app.Global
import com.seltanex.soltefen.compose.activity.ComposeActivity
import uiutil.onThrottledClick
import com.seltanex.soltefen.views.upload.local_gallery.SimplePhotoLocalGridActivity
import com.seltanex.soltefen.views.upload.local_gallery.model.MimeType
import com.seltanex.soltefen.views.upload.online_gallery.OnlineGalleryActivity

/**
 * 宝宝贴纸头像引导页
 * 点 [去选择] 选择照片：
 *  - isOnline=false → SimplePhotoLocalGridActivity（startForResult）
 *  - isOnline=true  → OnlineGalleryActivity
 * 选完图的结果透传给调用方
 */
class TorvoVelAvatarTipActivity : ComposeActivity() {

    /**
     * One row of the tip list: an icon resource, its label, and whether the tip describes
     * something allowed (check mark) or not allowed.
     */
    data class TipItemData(
        @androidx.annotation.DrawableRes val icon: Int,
        val text: String,
        val isAllow: Boolean,
    )

    /**
     * Strings are resolved once, when the activity object is created, so they follow the language
     * active at that moment. The first three entries are allowed tips and the last four are not;
     * rows render in this order.
     */
    private val tipItems = listOf(
        TipItemData(R.drawable.icon_bs_tip_angle, Global.getStringResource(R.string.baby_sticker_avatar_tip_angle), true),
        TipItemData(R.drawable.icon_bs_tip_hair, Global.getStringResource(R.string.baby_sticker_avatar_tip_hair), true),
        TipItemData(R.drawable.icon_bs_tip_no_makeup, Global.getStringResource(R.string.baby_sticker_avatar_tip_no_makeup), true),
        TipItemData(R.drawable.icon_bs_tip_glasses, Global.getStringResource(R.string.baby_sticker_avatar_tip_glasses), false),
        TipItemData(R.drawable.icon_bs_tip_group, Global.getStringResource(R.string.baby_sticker_avatar_tip_group), false),
        TipItemData(R.drawable.icon_bs_tip_mask, Global.getStringResource(R.string.baby_sticker_avatar_tip_mask), false),
        TipItemData(R.drawable.icon_bs_tip_filter, Global.getStringResource(R.string.baby_sticker_avatar_tip_filter), false),
    )

    companion object {
        /**
         * The requestCode belongs to the caller. The setResult call in onActivityResult is what
         * reaches the caller under that code.
         */
        fun start(activity: Activity, babyId: Long, isOnline: Boolean, requestCode: Int) {
            val intent = Intent(activity, TorvoVelAvatarTipActivity::class.java).apply {
                putExtra("babyId", babyId)
                putExtra("isOnline", isOnline)
            }
            @Suppress("DEPRECATION")
            activity.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * The lazy delegate postpones reading the intent until first use, which happens in click
     * handlers after the activity has its intent. A missing extra yields false, so the local
     * gallery path is the default.
     */
    val isOnlineLazy by lazy { intent.getBooleanExtra("isOnline", false) }
    /**
     * A missing extra yields 0L, which is passed on unchanged to the online gallery.
     */
    private val babyIdLazy by lazy { intent.getLongExtra("babyId", 0L) }

    @Composable
    override fun ComposeContent() {
        TorvoVelAvatarTipContent()
    }

    @Composable
    fun TorvoVelAvatarTipContent() {
        // safeDrawing insets are applied on the Scaffold so the top bar and the bottom button stay
        // clear of system bars and cutouts.
        Scaffold(
            modifier = Modifier
                .fillMaxSize()
                .windowInsetsPadding(WindowInsets.safeDrawing),
            topBar = { TopBar() },
        ) { contentPadding ->
            Surface(modifier = Modifier.padding(contentPadding)) {
                Content()
            }
        }
    }

    @Composable
    private fun TopBar() {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp)
                .padding(horizontal = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            Image(
                painter = painterResource(R.mipmap.ic_action_back),
                contentDescription = null,
                modifier = Modifier.onThrottledClick {
                    // Finishing here sets no result, so the caller receives the activity default:
                    // a cancelled result with no data.
                    finish()
                },
            )
        }
    }

    @Composable
    private fun Content() {
        // Local checkbox state. It always starts unchecked and is not read back from the saved
        // flag, so reopening the screen shows it unticked even if it was ticked before.
        var state by remember { mutableStateOf(false) }

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Spacer(modifier = Modifier.height(7.dp))
            // weight(1f) makes this panel take all the height left after the spacers, the toggle
            // row and the button, so the tip list shrinks or grows with the screen.
            Box(
                modifier = Modifier
                    .padding(horizontal = 15.dp)
                    .fillMaxWidth()
                    .weight(1f)
                    .background(
                        color = colorResource(R.color.color_bs_tip_item_bg),
                        shape = RoundedCornerShape(15.dp),
                    )
                    .padding(start = 21.dp, top = 17.dp, end = 14.dp, bottom = 10.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // this is the inner ColumnScope, passed on so TipItem can apply weight to each
                    // row.
                    tipItems.forEach { TipItem(this, it) }
                }
            }
            Spacer(modifier = Modifier.height(16.dp))
            Row(
                modifier = Modifier
                    .padding(horizontal = 15.dp)
                    .onThrottledClick {
                        // The negated value is saved before state flips, so the stored flag
                        // matches what the icon shows next. From unchecked (false), a tap saves
                        // true and then sets state to true, which draws the selected icon.
                        saveNotShowAgain(!state)
                        state = !state
                    },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    painter = painterResource(
                        if (state) R.drawable.icon_bs_tip_selected else R.drawable.icon_bs_tip_unselected
                    ),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                )
                Spacer(modifier = Modifier.width(7.dp))
                Text(
                    text = stringResource(id = R.string.baby_sticker_avatar_tip_not_show_again),
                    color = colorResource(id = R.color.camera_watermark_text),
                    fontSize = 14.sp,
                )
            }
            Spacer(modifier = Modifier.height(22.dp))

            // 底部按钮，点击去选择图片
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp)
                    .padding(start = 40.dp, end = 40.dp)
                    .background(
                        color = colorResource(R.color.color_bs_pick_btn),
                        shape = RoundedCornerShape(25.dp),
                    )
                    .onThrottledClick {
                        onPickClicked()
                    },
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = stringResource(R.string.select),
                    color = colorResource(R.color.camera_watermark_text),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                )
            }
            Spacer(modifier = Modifier.height(12.dp))
        }
    }


    @Composable
    fun TipItem(scope: ColumnScope, item: TipItemData,) {
        // Each row gets weight(1f, true), so the seven rows split the panel height equally. With a
        // panel inner height of 700dp, each row is 100dp, and 10dp of that is bottom padding.
        Row(
            modifier = with(scope) {
                Modifier
                    .weight(1f, true)
                    .fillMaxWidth()
                    .padding(bottom = 10.dp)
            },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // fillMaxHeight plus aspectRatio(1f) makes the icon a square whose side equals the
            // row's content height, about 90dp in the example above.
            Image(
                painter = painterResource(id = item.icon),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxHeight()
                    .aspectRatio(1f),
            )
            Spacer(modifier = Modifier.width(16.dp))
            Image(
                painter = painterResource(
                    if (item.isAllow) R.drawable.icon_bs_tip_selected else R.drawable.icon_bs_tip_not_allowed
                ),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
            )
            Spacer(modifier = Modifier.width(10.dp))
            // weight(1f) gives the text all the remaining width, so long tips wrap instead of
            // pushing the row past the panel edge.
            Text(
                text = item.text,
                modifier = Modifier.weight(1f),
                color = colorResource(id = R.color.camera_watermark_text),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
            )
        }
    }

    /**
     * Only forwards the flag to Global; how it is stored and read back is left to Global.
     */
    fun saveNotShowAgain(notShow: Boolean) {
        Global.setStickerAvatarGuideDismissed(notShow)
    }

    private fun onPickClicked() {
        // The branch is chosen from the intent flag, which isOnlineLazy reads once.
        if (isOnlineLazy) {
            // Whether the online gallery's result comes back through onActivityResult depends on
            // how startForCount starts it; only results that do arrive are forwarded.
            OnlineGalleryActivity.startForCount(this, 1, babyIdLazy)
        } else {
            // MimeType.ofImage() limits the local grid to images; the other literal arguments are
            // passed as they stand.
            val intent = SimplePhotoLocalGridActivity.createIntentWithDesc(
                this,
                false,
                MimeType.ofImage(),
                1,
                null,
                "baby_sticker_avatar",
                "",
            )
            // Request code 100 is never checked on return, because onActivityResult forwards every
            // result alike.
            startActivityForResult(intent, 100)
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // setResult runs before finish so the result is attached when the activity ends.
        setResult(resultCode, data)
        finish()
    }
}
