/*
 * Shows a full-screen viewer for a list of moment photos that the user can swipe between and zoom.
 * It opens at a chosen page and overlays a back button and date captions. start posts the data as
 * a sticky EventBus event and then launches the activity. ComposeContent removes that event and
 * passes it to MomentPhotoPreviewUI, so the screen only has data when it is opened through start.
 * The pager and the caption overlay read the same pagerState, so the captions follow the page
 * being shown.
 */
package com.seltanex.soltefen.views.deduplicate

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.seltanex.soltefen.R
import com.seltanex.soltefen.compose.activity.ComposeActivity
import com.seltanex.soltefen.views.deduplicate.data.MomentPhotoPreviewData
import app.media.url.ImageLoader2
import eventbus.EventBus
import net.engawapg.lib.zoomable.rememberZoomState
import net.engawapg.lib.zoomable.zoomable
import app.dialog.ToastUtils
import uiutil.onThrottledClick

class MomentPhotoPreviewActivity: ComposeActivity() {

    companion object {
        /**
         * The Intent carries no extras. The data goes through EventBus.getDefault().postSticky and is read back in
         * ComposeContent.
         */
        fun start(context: Context, data: MomentPhotoPreviewData) {
            val intent = Intent(context, MomentPhotoPreviewActivity::class.java)
            EventBus.getDefault().postSticky(data)
            context.startActivity(intent)
        }

        /**
         * Supplies the pager's page count. An empty moments list gives a pager with no pages.
         */
        private fun countMoments(data: MomentPhotoPreviewData): Int {
            return data.moments.size
        }
    }

    @Composable
    override fun ComposeContent() {
        // Removing the sticky event means only the first run of this function after start receives
        // the data. If the function runs again, for example in a recreated activity, it finds
        // null.
        val data = (EventBus.getDefault().removeStickyEvent(MomentPhotoPreviewData::class.java) as MomentPhotoPreviewData?)

        // Without data there is nothing to show, so the screen shows R.string.error_unknown as a
        // toast and closes before composing any UI.
        if(data == null) {
            ToastUtils.showToastRes(R.string.error_unknown)
            finish()
            return
        }

        MomentPhotoPreviewUI(data)
    }

    @OptIn(ExperimentalFoundationApi::class, ExperimentalGlideComposeApi::class)
    @Composable
    fun MomentPhotoPreviewUI(data: MomentPhotoPreviewData) {
        val context = LocalContext.current
        // The page count comes from a lambda, so it is read from data.moments each time the pager
        // asks for it.
        val pagerState = rememberPagerState { countMoments(data) }

        // Keyed on Unit, so the jump to data.index happens once, when this enters composition, and
        // not on later recompositions. Until the jump, the pager shows page 0.
        LaunchedEffect(Unit) {
            pagerState.scrollToPage(data.index)
        }

        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxSize()
                .windowInsetsPadding(WindowInsets.navigationBars)
                .background(Color.Black)
        ) { page ->
            val moment = data.moments[page]

            // Loads the moment's picture for ImageLoader2.screenHeight and requests the
            // ImageLoader2.thumbSize version as a thumbnail while the full image loads.
            // rememberZoomState is called inside the page, so each page keeps its own zoom state.
            GlideImage(
                model = moment.getPicture(ImageLoader2.screenHeight),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .zoomable(rememberZoomState()),
                alignment = Alignment.Center,
                contentScale = ContentScale.Fit,
                requestBuilderTransform = {
                    it.thumbnail(
                        Glide.with(context).asDrawable().load(moment.getPicture(ImageLoader2.thumbSize))
                    )
                }
            )
        }

        // The gradient fades from black at 60% opacity down to transparent behind the top
        // controls. statusBarsPadding keeps the back button and captions below the status bar.
        Box(
            modifier = Modifier.fillMaxWidth()
                .background(
                    Brush.verticalGradient(listOf(Color.Black.copy(alpha = .6f), Color.Transparent))
                )
                .statusBarsPadding(),
            contentAlignment = Alignment.TopStart
        ) {
            Image(
                painter = painterResource(id = R.drawable.icon_bar_ic_back_normal),
                contentDescription = null,
                modifier = Modifier
                    .padding(6.dp)
                    .onThrottledClick {
                        finish()
                    }
            )

            // The Column fills the full width and centres its children horizontally, so the
            // captions stay centred while the back icon keeps the top-left corner of the Box.
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Both captions index moments by pagerState.currentPage, so they change as the
                // user swipes. moments must hold at least one entry, because currentPage is 0 even
                // for an empty pager.
                Text(
                    data.moments[pagerState.currentPage].ageDateStr,
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )
                Text(
                    data.moments[pagerState.currentPage].photoDateStr,
                    color = Color.White,
                    fontSize = 12.sp
                )
            }
        }
    }
}
