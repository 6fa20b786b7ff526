/*
 * Builds the guide screen shown while auth is loading, and mounts it into a ComposeView inside
 * AppTheme through setGuideContent. The screen shows an auto-playing banner pager of four
 * drawables, a dot indicator under it, and a button block picked by the view model's loading type.
 * When the ViewPager2 selects a page it writes the position into a remembered int state, and
 * reading that state recomposes the dots. The view model's StateFlows, read through
 * collectAsState, decide which buttons appear and what their labels say. Each button tap goes to
 * one method of the GuideCallback listener (onFinish, onSuccess, onFailure or onStart).
 */
package com.seltanex.soltefen.views.auth.loading.guide

import android.text.TextUtils
import android.view.View
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.viewpager2.widget.ViewPager2
import app.auth.guide.GuideBannerAdapter
import app.auth.guide.GuideCallback as ProgressCallback
import com.seltanex.soltefen.R
import com.seltanex.soltefen.compose.themes.AppTheme
import com.zhpan.bannerview.BannerViewPager
import view.Logger2

/**
 * The list is built once, on first access through banners. Both the pager and the indicator read
 * it, so the number of dots always equals the number of pages (four).
 */
private val bannerImages by lazy { createBannerImages() }

/**
 * Outlined white button, 50dp tall and inset 40dp on each side. Its label is parsed with
 * AnnotatedString.fromHtml, so markup in the text is rendered, and it is kept to one ellipsized
 * line. A null color falls back to dark_grey, a non-null painter adds a leading icon, and a null
 * onClick makes the tap do nothing.
 */
@Composable
fun whiteButton(
    text: String,
    painter: Painter? = null,
    color: Color? = null,
    onClick: (() -> Unit)?
) {
    Button(
        onClick = {
            invokeCallback(onClick)
        },
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
            .padding(horizontal = 40.dp),
        colors = ButtonDefaults.buttonColors(containerColor = Color.White),
        contentPadding = PaddingValues(),
        border = BorderStroke(1.dp, colorResource(R.color.black5))
    ) {
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon and its 7dp gap are added only when a painter is given; otherwise the text
            // is centred on its own.
            if (painter != null) {
                Image(
                    painter = painter,
                    contentDescription = null,
                )
                Spacer(modifier = Modifier.width(7.dp))
            }
            Text(
                text = AnnotatedString.fromHtml(text),
                color = color ?: colorResource(R.color.dark_grey),
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium,
                overflow = TextOverflow.Ellipsis,
                softWrap= false,
                maxLines = 1
            )
        }
    }
}

/**
 * Primary button with a transparent container. The Box inside fills it with a diagonal gradient
 * from sign_yellow to sing_light_yellow, and that gradient is what is seen as the fill. Unlike
 * whiteButton, the label is plain text and is not parsed as HTML.
 */
@Composable
fun yellowButton(text: String, onClick: (() -> Unit)?) {
    Button(
        onClick = {
            invokeYellowCallback(onClick)
        },
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
            .padding(horizontal = 40.dp),
        colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
        contentPadding = PaddingValues(),
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    brush = Brush.linearGradient(
                        colors = listOf(
                            colorResource(R.color.sign_yellow),
                            colorResource(R.color.sing_light_yellow)
                        )
                    ),
                ),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = text,
                color = colorResource(R.color.white),
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}

/**
 * A safe call runs the lambda only when it is non-null; invokeYellowCallback below does exactly
 * the same.
 */
private fun invokeCallback(onClick: (() -> Unit)?) {
    onClick?.invoke()
}

private fun invokeYellowCallback(onClick: (() -> Unit)?) {
    onClick?.invoke()
}

/**
 * Alias for intValue. Reading it during composition subscribes the caller, so a write from the
 * pager callback recomposes the indicator dots.
 */
private var MutableIntState.pageIndex: Int
    get() = this.intValue
    set(page) {
        this.intValue = page
    }

private val banners: List<Int>
    get() = bannerImages

/**
 * The order of this list sets the page order and the index each dot is matched against.
 */
private fun createBannerImages(): List<Int> {
    return listOf(
        R.drawable.guide_bg_1,
        R.drawable.guide_bg_2,
        R.drawable.guide_bg_3,
        R.drawable.guide_bg_4
    )
}

/**
 * Entry point for a View-based host: it replaces the ComposeView's content with the themed guide
 * screen. The guideListener receives every button event the screen produces.
 */
fun setGuideContent(
    composeView: ComposeView,
    guideViewModel: GuideViewModel,
    guideListener: ProgressCallback
) {
    composeView.setContent {
        AppTheme {
            guideScreen(guideViewModel, guideListener)
        }
    }
}

@Composable
fun guideScreen(viewModel: GuideViewModel, listener: ProgressCallback) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // Remembered so it survives recomposition. It starts at 0, which matches the pager's first
    // page before any selection callback fires.
    val pageIndex = remember { mutableIntStateOf(0) }

    // Selects which button block is drawn at the bottom of the screen.
    val loadingType = viewModel.loadingType().collectAsState()

    // A new callback object is built on every recomposition, but only the one captured when the
    // factory first runs is registered. It still writes into the same remembered state, so the
    // indicator stays in step.
    val mPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            pageIndex.pageIndex = position
        }
    }

    Surface(modifier = Modifier.fillMaxSize()) {
        Box(
            modifier = Modifier
                .background(colorResource(R.color.white2)),
            contentAlignment = Alignment.TopStart
        ) {
            // Drawn first, so it sits behind the Column. It is pinned to the bottom and scaled to
            // the full width.
            Image(
                painter = painterResource(R.drawable.login_bg),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter),
                contentScale = ContentScale.FillWidth
            )
            // Navigation-bar insets keep the buttons above the system navigation bar.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .windowInsetsPadding(WindowInsets.navigationBars),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // weight(1F) gives this column all the height left after the button block. Inside
                // it, the pager's own weight takes whatever the spacer and dots leave.
                Column(
                    modifier = Modifier
                        .weight(1F)
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The factory runs once per view: it sets the adapter, autoplay every 5000 ms,
                    // a hidden built-in indicator and no page margin. The lifecycle observer added
                    // here is removed again in onRelease, so the two calls stay paired. The update
                    // block passes the banner drawable ids to the pager through create.
                    AndroidView(
                        factory = { context ->
                            // Creates the banner pager once the AndroidView enters the composition
                            BannerViewPager<Int?>(context).apply {
                                this.setAdapter(GuideBannerAdapter())
                                this.registerLifecycleObserver(lifecycleOwner.lifecycle)
                                this.setInterval(5000)
                                this.setAutoPlay(true)
                                this.setIndicatorVisibility(View.GONE)
                                this.setPageMargin(0)
                                this.registerOnPageChangeCallback(mPageChangeCallback)
                            }
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f),
                        onReset = {
                            Logger2.logDebug("BannerViewPager", "onReset")
                        },
                        onRelease = { view ->
                            Logger2.logDebug("BannerViewPager", "onRelease")
                            view.removeLifecycleObserver(lifecycleOwner.lifecycle)
                        },
                        update = { view ->
                            Logger2.logDebug("BannerViewPager", "update")
                            view.create(banners)
                        }
                    )
                    Spacer(modifier = Modifier.height(11.dp))
                    // Page indicator: the current page gets a wider, highlighted dot
                    Row(
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        // One dot per banner. The selected dot is 15dp wide and icon_yellow, the
                        // rest are 9dp and dark, each with 1.5dp padding on both sides. For
                        // example, on index 1 the widths read 9, 15, 9, 9.
                        banners.forEachIndexed { index, _ ->
                            Surface(
                                modifier = Modifier
                                    .width(if (pageIndex.pageIndex == index) 15.dp else 9.dp)
                                    .height(6.dp)
                                    .padding(horizontal = 1.5.dp),
                                shape = RoundedCornerShape(3.dp),
                                color = colorResource(if (pageIndex.pageIndex == index) R.color.icon_yellow else R.color.dark)
                            ) {

                            }
                        }
                    }
                }

                // Only MAIN_LAND gets the single finish button; any other loading type gets the
                // oversea set.
                if(loadingType.value == GuideViewModel.LoadingType.MAIN_LAND) {
                    mainLandButtons(listener)
                }
                else {
                    overseaButtons(viewModel, listener)
                }
            }
        }
    }
}

/**
 * A single yellow button with 65dp of space above and below it; a tap calls onFinish on the
 * listener.
 */
@Composable
fun mainLandButtons(listener: ProgressCallback) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(65.dp))

        yellowButton(stringResource(R.string.simplified_loading_finish_guiding)) { listener.onFinish() }

        Spacer(modifier = Modifier.height(65.dp))
    }
}

@Composable
fun overseaButtons(
    model: GuideViewModel,
    listener: ProgressCallback
) {
    // These three states decide whether the icon button or the plain button is shown, and which
    // label it uses.
    val isMainlandAvailable = model.isMainLandAvailable().collectAsState()
    val mainLandBtnText = model.mainLandButtonText().collectAsState()
    val overseaBtnText = model.overseaButtonText().collectAsState()
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(36.dp))

        // The primary action always calls onSuccess, whatever the availability state is.
        yellowButton(stringResource(R.string.simplified_loading_for_sign_up))
        { listener.onSuccess() }

        Spacer(modifier = Modifier.height(20.dp))

        // TextUtils.isEmpty is true for null or "", and in that case the label falls back to a
        // string resource. When mainland is available, the button carries the ic_wechat icon and a
        // tap calls onFailure. Otherwise it uses a dark_grey label and a tap calls onStart.
        if (isMainlandAvailable.value) {
            whiteButton(
                if (TextUtils.isEmpty(
                        mainLandBtnText.value
                    )
                ) stringResource(R.string.simplified_loading_for_new_user) else mainLandBtnText.value,
                painter = painterResource(R.drawable.ic_wechat)
            ) { listener.onFailure() }
        } else {
            whiteButton(
                if (TextUtils.isEmpty(
                        overseaBtnText.value
                    )
                ) stringResource(R.string.simplified_loading_for_old_user) else overseaBtnText.value,
                color = colorResource(R.color.dark_grey)
            ) { listener.onStart() }
        }

        Spacer(modifier = Modifier.height(28.dp))
        // This small transparent text button appears only when mainland is available. It also
        // calls onStart, so onStart can be reached in both availability states.
        if (isMainlandAvailable.value) {

            Button(
                onClick = {
                    listener.onStart()
                },
                modifier = Modifier
                    .align(alignment = Alignment.CenterHorizontally)
                    .height(30.dp)
                ,

                colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
                contentPadding = PaddingValues(),
            ) {
                // The label may wrap onto two lines before it is ellipsized, unlike the
                // single-line white button.
                Text(
                    text = stringResource(id = R.string.simplified_loading_terms_for_sign_up_or_login),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Normal,
                    color = colorResource(R.color.white4),
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis
                )
            }

            Spacer(modifier = Modifier.height(10.dp))
        }

    }


}
