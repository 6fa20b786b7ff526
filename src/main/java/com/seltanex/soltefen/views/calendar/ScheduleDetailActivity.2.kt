package com.seltanex.soltefen.views.calendar

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.seltanex.soltefen.R
import com.seltanex.soltefen.compose.activity.ComposeActivity

import app.dialog.ToastUtils

class ScheduleDetailActivity : ComposeActivity() {
    private val scheduleUniqueId by lazy { intent.getStringExtra("id").orEmpty() }
    private val babyIdsHolder by lazy { intent.getStringExtra("baby_id_list").orEmpty() }

    /**
     * ViewModelProvider returns the existing instance for this activity if one exists, so the
     * factory's ids are used only when the view model is first created.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, ScheduleViewModelFactory(scheduleUniqueId, babyIdsHolder))[ScheduleViewModel::class]
    }

    /**
     * Held as Compose state so that changing it recomposes and shows or hides the repeat-edit
     * dialog.
     */
    private val dialogVisible = mutableStateOf(false)

    private val calendarPermissionState = mutableStateOf(false)

    @Composable
    override fun ComposeContent() {
        val detail = viewModel.scheduleDetail.collectAsState()
        val flag = viewModel.flag.collectAsState()
        val headerState = viewModel.header.collectAsState()
        val scheduleBabyState = viewModel.scheduleBabies.collectAsState()
        val footerState = viewModel.footer.collectAsState()

        val detailError = viewModel.detailError.collectAsState()
        // Keyed on the error flag, so this runs again only when the flag changes. When it is true
        // the screen closes and a not-found toast is shown.
        LaunchedEffect(detailError.value) {
            if (detailError.value) {
                finish()
                ToastUtils.showToastRes(R.string.schedule_detail_not_found)
            }
        }

        // The background is applied before the inset padding, so it still fills the area behind
        // the system bars while the content stays inside the safe drawing area.
        Scaffold(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(R.color.light_background_color))
                .windowInsetsPadding(WindowInsets.safeDrawing),
            topBar = { bindScheduleBody(detail.value) },
            containerColor = Color.Transparent,
        ) { contentPadding ->
            Surface(
                color = Color.Transparent
            ) {
                ScheduleDetailContent(this@ScheduleDetailActivity,
                    contentPadding,headerState,scheduleBabyState,footerState,detail,flag).composeContent()
            }
        }

        if (dialogVisible.value) {
            repeatScheduleEditDialog()
        }
    }

    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    fun ScheduleMemberAvatarStack(
        modifier: Modifier = Modifier,
        list: List<String>,
        avatarSize: Float,
        avatarSpacing: Float
    ) {
        // The width covers the first avatar plus one spacing step for each later one. For example,
        // 3 avatars of size 24 with spacing 16 give 24 + 2 × 16 = 56dp. A single avatar is just
        // avatarSize wide.
        Box(
            modifier = modifier
                .width((avatarSize + (avatarSpacing * (list.size - 1))).dp)
                .height(avatarSize.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Later avatars overlap earlier ones and are drawn beneath them
            list.forEachIndexed { index, url ->
                GlideImage(
                    model = url,
                    contentDescription = null,
                    modifier = Modifier
                        .offset(x = (index * avatarSpacing).dp)
                        .size(avatarSize.dp)
                        .clip(CircleShape)
                        .border(1.dp, Color.White, CircleShape)
                        .zIndex(-index.toFloat()),
                    contentScale = ContentScale.Crop
                )
            }
        }
    }
}
