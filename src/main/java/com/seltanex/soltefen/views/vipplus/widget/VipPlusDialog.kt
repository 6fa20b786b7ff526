/*
 * Draws a bottom sheet over a dimmed backdrop that fills the enclosing box and is shown while the
 * caller's boolean state is true. The sheet shows a row of tabs and a horizontal pager of images,
 * both built from the bean's plus_infos. A buy button appears once a price plan has been picked
 * from the view model's productState. The tabs and the pager share one pager state, so tapping a
 * tab scrolls the pager and swiping the pager moves the tab highlight. Tapping a marked region of
 * an image can open the casting search screen.
 */
package com.seltanex.soltefen.views.vipplus.widget

import analytics.EventTracker
import android.app.Activity
import android.net.Uri
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.babies.FamilyMemberCache
import app.babies.UserSession
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.seltanex.soltefen.R
import com.seltanex.soltefen.base.vm.BaseViewModel
import com.seltanex.soltefen.repository.server.model.VideoPriceModel
import com.seltanex.soltefen.views.video_space.dataModel.pojo.CyteTroStateBean
import com.seltanex.soltefen.views.video_space.dataModel.pojo.VipPlusInfo
import com.seltanex.soltefen.views.vipplus.VipPlusViewModel
import com.seltanex.soltefen.views.vipplus.casting.CastingFindActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import uiutil.onClick

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun BoxScope.VipPlusDialog(state: MutableState<Boolean>, data: CyteTroStateBean?, babyId: Long, viewModel: VipPlusViewModel = viewModel()) {
    // If data is null, plus_infos is null or no cached member matches babyId, nothing is drawn,
    // even when state is true.
    if (data == null) {
        return
    }

    val list = data.plus_infos ?: return
    val member = FamilyMemberCache.getInstance().getMemberByBabyId(babyId) ?: return

    // Runs from 0 to 0.5 as state turns on and back to 0 as it turns off, and is used as the
    // backdrop's black alpha.
    val bgState = animateFloatAsState(targetValue = if (state.value) 0.5f else 0f)
    val priceBean = viewModel.productState

    // The page count is read through a lambda from the same list that Tabs receives, so tab index
    // i and pager page i refer to the same plus_infos entry.
    val pageState = rememberPagerState(pageCount = { list.size })
    val scope = rememberCoroutineScope()
    val context = LocalContext.current

    val hideBuyButton = remember {
        mutableStateOf(false)
    }
    // Keyed on Unit, so this runs once on first composition and later changes to the member or
    // data do not recompute it. The button is hidden if the baby already has vip_plus, if
    // nominal_vip is set or if isCantBuy() is true; otherwise isCantSub() decides. For example,
    // with all three false and isCantSub() true, the button stays hidden.
    LaunchedEffect(key1 = Unit) {
        hideBuyButton.value = if (member.baby?.vip_plus == true) {
            true
        } else if (data.nominal_vip) {
            true
        } else if (data.isCantBuy()) {
            true
        } else data.isCantSub()
    }

    val loading = remember {
        mutableStateOf(false)
    }
    val vipPlusPlan = remember {
        mutableStateOf<VideoPriceModel?>(null)
    }
    // Reruns on every new productState value. While it is LOADING, only the loading flag is set
    // and the chosen plan keeps its last value.
    LaunchedEffect(key1 = priceBean.value) {
        if (priceBean.value.loadState == BaseViewModel.LoadState.LOADING) {
            loading.value = true
            return@LaunchedEffect
        } else {
            loading.value = false
        }
        val tempBean = priceBean.value.data ?: return@LaunchedEffect
        // Inside this block, data and list shadow the outer bean and plus_infos. The code outside
        // still uses the outer ones.
        val data = tempBean as CyteTroStateBean
        val list = data.plans ?: return@LaunchedEffect
        // A plan is chosen in two cases. One plan with 12 months that is not current and was paid
        // by this user is used. With exactly two plans, the second one is used. Any other plan
        // count leaves vipPlusPlan unchanged. For example, plans [A, B] select B, and three plans
        // select nothing new.
        if (list.isEmpty()) {
            return@LaunchedEffect
        } else if (list.size == 1 && list[0].months == 12 && !list[0].current && data.vip_paid_user_id == "${UserSession.getUserId()}") {
            vipPlusPlan.value = list[0]
        } else if (list.size == 2) {
            vipPlusPlan.value = list[1]
        }
    }

    // The modifier's click handler covers the whole backdrop, so a tap outside the sheet hides the
    // dialog. On enter, the content fades in over 180 ms and slides up from half its height over
    // 260 ms. On exit, the same steps run in reverse.
    AnimatedVisibility(
        visible = state.value,
        modifier = Modifier
            .fillMaxSize()
            .clip(RoundedCornerShape(topStart = 15.dp, topEnd = 15.dp, bottomEnd = 0.dp, bottomStart = 0.dp))
            .background(Color.Black.copy(alpha = bgState.value))
            .onClick { state.value = false },
        enter = fadeIn(animationSpec = tween(180, easing = LinearEasing), initialAlpha = 0f) +
                slideInVertically(animationSpec = tween(260, easing = LinearEasing)) { it / 2 },
        exit = fadeOut(animationSpec = tween(180, easing = LinearEasing), targetAlpha = 0f) +
                slideOutVertically(animationSpec = tween(260, easing = LinearEasing)) { it / 2 },
    ) {
        Box(
            modifier = Modifier.systemBarsPadding(),
        ) {
            // The sheet is pinned to the bottom. Its empty click handler takes taps on the sheet
            // so they do not reach the backdrop handler that closes the dialog.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(topStart = 15.dp, topEnd = 15.dp, bottomEnd = 0.dp, bottomStart = 0.dp))
                    .background(Color.White)
                    .align(Alignment.BottomCenter)
                    .onClick { },
            ) {
                // The close icon sits in the sheet's top-end corner, moved 13 dp inward and 15 dp
                // down, and hides the dialog when tapped.
                Image(
                    modifier = Modifier
                        .size(24.dp)
                        .padding(4.dp)
                        .align(Alignment.TopEnd)
                        .offset(x = (-13).dp, y = 15.dp)
                        .onClick { state.value = false },
                    painter = painterResource(id = R.drawable.v5_dialog_close_16),
                    contentDescription = null,
                )
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Spacer(modifier = Modifier.height(20.dp))
                    Text(
                        text = stringResource(id = R.string.vipPlusTabTitle),
                        color = colorResource(id = R.color.text_color_grey_dark),
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold,
                    )
                    Spacer(modifier = Modifier.height(25.dp))
                    Tabs(list = list, scope = scope, pagerState = pageState)
                    HorizontalPager(state = pageState) {
                        GlideImage(
                            modifier = Modifier
                                .fillMaxWidth()
                                .aspectRatio(1.33f)
                                .padding(horizontal = 16.dp)
                                .clip(RoundedCornerShape(10.dp))
                                .background(Color(0xFFF9F9F9))
                                .pointerInput(Unit) {
                                    // The URL is read from pageState.currentPage, not from this
                                    // lambda's page index. Any exception in this handler,
                                    // including a bad number in touch_rect, is caught and the tap
                                    // is ignored.
                                    detectTapGestures(onTap = { offset ->
                                        try {
                                            val string = list[pageState.currentPage].image.open_url
                                            if (string.isEmpty()) return@detectTapGestures
                                            val uri = Uri.parse(string)
                                            val type = uri.getQueryParameter("type")
                                            val touchRect = uri.getQueryParameter("touch_rect")
                                            // Only an open_url whose type parameter is
                                            // check_dlna_device and that has a non-empty
                                            // touch_rect is acted on. Every other URL is ignored.
                                            if (type == "check_dlna_device" && !touchRect.isNullOrEmpty()) {
                                                // touch_rect holds left,top,width,height as fractions of the image size
                                                val rects = touchRect.split(",")
                                                // A missing part defaults to 0, so a rectangle with
                                                // fewer than four parts can end up with zero width
                                                // or height and never match a tap.
                                                val left = rects.getOrNull(0)?.toFloat() ?: 0f
                                                val top = rects.getOrNull(1)?.toFloat() ?: 0f
                                                val width = rects.getOrNull(2)?.toFloat() ?: 0f
                                                val height = rects.getOrNull(3)?.toFloat() ?: 0f

                                                val sizeWidth = size.width
                                                val sizeHeight = size.height
                                                // The fractions are scaled by the image's pixel
                                                // size. For example, a 1000×750 px image with
                                                // touch_rect 0.1,0.2,0.5,0.4 gives left 100, top
                                                // 150, right 600 and bottom 450, so a tap at (300,
                                                // 300) falls inside.
                                                val rect = Rect(sizeWidth.times(left), sizeHeight.times(top), sizeWidth.times(left) + sizeWidth.times(width), sizeHeight.times(top) + sizeHeight.times(height))
                                                if (rect.contains(offset)) {
                                                    EventTracker.trackFailureEvent("vip_page_image_touch", "check_dlna_device")
                                                    // The event is logged through EventTracker first,
                                                    // and then the casting search screen is started with
                                                    // forTest set to true.
                                                    CastingFindActivity.start(context, forTest = true)
                                                }
                                            }
                                        } catch (e: Exception) { }
                                    })
                                },
                            model = list[it].image.src,
                            contentScale = ContentScale.FillBounds,
                            contentDescription = null,
                        )
                    }
                    Spacer(modifier = Modifier.height(20.dp))
                    val priceStr = vipPlusPlan.value?.mPrice
                    // All four conditions must hold: a plan is chosen, the price is not loading,
                    // the button is not hidden and the price text is not empty. This check also
                    // makes the !! on vipPlusPlan below hold.
                    if (vipPlusPlan.value != null && !loading.value && !hideBuyButton.value && !priceStr.isNullOrEmpty()) {
                        Box(modifier = Modifier.fillMaxWidth(0.8f)) {
                            LargeVipPlusButton(
                                member = member,
                                plan = vipPlusPlan.value!!
                            ) {
                                // The context is passed as an Activity only if it is one, and null
                                // otherwise. The outer bean is passed, not the shadowed
                                // productState data.
                                viewModel.buyVipPlus(context as? Activity, data, vipPlus = true)
                            }
                        }
                        Spacer(modifier = Modifier.height(20.dp))
                    }
                }
            }
        }
    }
}

/**
 * Lays out one equal-width column per entry. Tapping a column animates the shared pager to that
 * index. The current page's icon is drawn at 58 dp and fully opaque, while the others are 48 dp at
 * 0.6 alpha, and an indicator image appears only under the selected tab.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun Tabs(list: List<VipPlusInfo>, scope: CoroutineScope, pagerState: PagerState) {
    Row(
        modifier = Modifier.padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // Each column gets weight 1, so with three entries each one takes a third of the row's
        // width.
        list.forEachIndexed { i, it ->
            Column(
                modifier = Modifier
                    .weight(1f)
                    .onClick {
                        // animateScrollToPage suspends, so it runs in the scope remembered by the
                        // caller rather than inside the click callback.
                        scope.launch {
                            pagerState.animateScrollToPage(i)
                        }
                    },
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                GlideImage(modifier = Modifier
                    .size(if (i == pagerState.currentPage) 58.dp else 48.dp)
                    .alpha(if (i == pagerState.currentPage) 1f else 0.6f),
                    model = it.icon, contentDescription = null)
                Spacer(modifier = Modifier.height(6.dp))
                Text(
                    modifier = Modifier.alpha(if (i == pagerState.currentPage) 1f else 0.6f),
                    text = it.title,
                    color = colorResource(id = R.color.black),
                    fontSize = 11.sp)
                Spacer(modifier = Modifier.height(10.dp))
                // Only the selected column has this extra image, so column heights differ. The
                // row's vertical centering keeps the columns aligned.
                if (pagerState.currentPage == i) {
                    Image(modifier = Modifier.width(24.dp), painter = painterResource(id = R.drawable.v5_vip_plus_xiala), contentDescription = null)
                }
            }
        }
    }
}
