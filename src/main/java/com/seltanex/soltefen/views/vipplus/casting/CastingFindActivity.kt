/*
 * Shows a screen that searches for DLNA cast devices and lets the user pick one to cast to. A
 * caller uses start, which posts a sticky CastingEvent and launches the activity. onCreate reads
 * that event back and starts the DLNA content service, while the cast service is bound in onStart
 * and unbound in onDestroy. CastingFindUI drives a CastingViewModel: a loading flag triggers each
 * timed search, and the header and list or the empty view is chosen from that flag and the device
 * list. Tapping a device stores it on the event and opens CastingActivity.
 */
package com.seltanex.soltefen.views.vipplus.casting

import analytics.EventTracker
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.network.ServerConfig
import com.android.cast.dlna.dmc.DLNACastManager
import com.android.cast.dlna.dms.DLNAContentService
import com.seltanex.soltefen.R
import com.seltanex.soltefen.compose.activity.ComposeActivity
import com.seltanex.soltefen.helper.StringFormatUtils
import com.seltanex.soltefen.models.NEvents
import com.seltanex.soltefen.views.common.web.WebSafeBaseActivity
import com.seltanex.soltefen.views.vipplus.data.CastingEvent
import com.seltanex.soltefen.widgets.compose.RightCloseTopAppBar
import eventbus.EventBus
import uiutil.onThrottledClick
import kotlinx.coroutines.delay

class CastingFindActivity : ComposeActivity() {

    /**
     * Assigned in onCreate from the sticky event that start posted, and read by ComposeContent.
     * Because it is lateinit, reading it before onCreate assigns it would throw.
     */
    lateinit var castingEvent: CastingEvent

    @Composable
    override fun ComposeContent() {
        CastingFindUI(castingEvent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Relies on start having posted a CastingEvent as a sticky event before the activity
        // launched. The same object is later changed in place when a device is chosen.
        castingEvent = EventBus.getDefault().getStickyEvent(CastingEvent::class.java)
        DLNAContentService.startService(this)
    }

    override fun onStart() {
        super.onStart()
        // The cast service is bound here and released in onDestroy.
        DLNACastManager.bindCastService(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        DLNACastManager.unbindCastService(this)
    }

    /**
     * Records a tracking event, then opens the DLNA help page in a web activity. The URL comes
     * from two nested joinPath calls: the inner one combines the web base URL, the segment "vh5"
     * and the server name, and the outer one adds "vip/tv_help".
     */
    private fun openTvDlnaHelp(context: Context) {
        EventTracker.trackUserEvent("tv_dlna_help")
        WebSafeBaseActivity.start(
            context,
            StringFormatUtils.joinPath(
                StringFormatUtils.joinPath(ServerConfig.getWebUrl(false), "vh5", ServerConfig.getServerName()),
                "vip/tv_help"
            )
        )
    }

    @Composable
    fun ColumnScope.SearchDevicesHeader(loading: Boolean, onClick: () -> Unit) {
        val context = LocalContext.current
        val rotation = remember { Animatable(0f) }
        // The effect is keyed on loading, so each change cancels the running effect and starts it
        // again. When loading is true, the icon turns 360 degrees every 3000 ms without end. When
        // it is false, that turn stops and the icon snaps back to 0 degrees.
        LaunchedEffect(loading) {
            if (loading) {
                // RepeatMode.Restart jumps from 360 back to 0 each cycle, which looks seamless
                // because both angles give the same orientation.
                rotation.animateTo(
                    360f,
                    animationSpec = infiniteRepeatable(
                        animation = tween(3000, easing = LinearEasing),
                        repeatMode = RepeatMode.Restart
                    )
                )
            } else {
                rotation.snapTo(0f)
            }
        }
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
                .height(60.dp)
                .padding(horizontal = 12.dp)
                .onThrottledClick { onClick.invoke() }
        ) {
            // Both the drawable and the rotation follow loading, so the idle icon stays still at 0
            // degrees.
            Image(
                painter = painterResource(
                    id = if (loading) R.drawable.casting_find_rotation else R.drawable.casting_find
                ),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .rotate(rotation.value),
            )
            Spacer(modifier = Modifier.width(10.dp))
            Text(
                text = if (loading) context.getString(R.string.casting_find_search_title) else context.getString(R.string.click_to_search),
                color = colorResource(R.color.color_646464),
                fontSize = 16.sp,
            )
        }
    }

    @Composable
    fun ColumnScope.EmptyDevices(onClick: () -> Unit) {
        Spacer(modifier = Modifier.weight(1f))
        Image(painter = painterResource(id = R.drawable.casting_find_empty), contentDescription = null,
            modifier = Modifier
                .align(alignment = Alignment.CenterHorizontally)
        )
        Text(
            text = stringResource(id = R.string.casting_find_empty_device_tip),
            color = colorResource(id = R.color.color_212121),
            fontSize = 15.sp,
            modifier = Modifier
                .align(alignment = Alignment.CenterHorizontally)
        )
        Spacer(modifier = Modifier.height(10.dp))
        // The button passes its click straight to onClick without throttling, unlike the header
        // row.
        Button(
            onClick = onClick,
            enabled = true,
            colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFFFFFFF)),
            border = BorderStroke(width = 2.dp, color = Color(0xFFEDEDED)),
            modifier = Modifier.align(alignment = Alignment.CenterHorizontally),
        ) {
            Text(
                text = stringResource(id = R.string.research),
                color = colorResource(id = R.color.color_2a2a2a),
                fontSize = 14.sp,
                modifier = Modifier.padding(horizontal = 4.dp)
            )
        }
        Spacer(modifier = Modifier.weight(1f))
    }

    @Composable
    fun ColumnScope.SearchDevicesFooter() {
        val context = LocalContext.current
        Text(
            text = stringResource(id = R.string.casting_find_tip_connect_tv),
            color = colorResource(id = R.color.color_646464),
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .align(alignment = Alignment.CenterHorizontally)
        )
        Spacer(modifier = Modifier.height(12.dp))
        // The width is capped at 300 dp and the column is centred, so on wide screens the two tip
        // rows stay left-aligned with each other.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .widthIn(max = 300.dp)
                .align(alignment = Alignment.CenterHorizontally)
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_dot_helper),
                    contentDescription = null
                )
                Spacer(modifier = Modifier.width(5.dp))
                Text(
                    text = stringResource(id = R.string.casting_find_tip_connect_tv_1),
                    color = colorResource(id = 2131099800),
                    fontSize = 13.sp,
                )
            }
            Spacer(modifier = Modifier.height(10.dp))
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(painter = painterResource(id = R.drawable.ic_dot_helper_num),
                    contentDescription = null)
                Spacer(modifier = Modifier.width(5.dp))
                Text(
                    text = stringResource(id = R.string.casting_find_tip_connect_tv_2),
                    color = colorResource(id = 2131099800),
                    fontSize = 13.sp,
                )
            }
        }
        Spacer(modifier = Modifier.height(12.dp))
        // The click uses the context captured from LocalContext, so the help activity starts from
        // this screen.
        Text(
            text = stringResource(id = R.string.how_to_use),
            color = Color(0xFF69ADFF),
            fontSize = 13.sp,
            textDecoration = TextDecoration.Underline,
            modifier = Modifier
                .align(alignment = Alignment.CenterHorizontally)
                .padding(6.dp)
                .onThrottledClick {
                    openTvDlnaHelp(context)
                }
        )
    }

    @Composable
    fun CastingFindUI(event: CastingEvent, viewModel: CastingViewModel = viewModel()) {
        val context = LocalContext.current
        val listData = viewModel.deviceList
        var loading by remember { mutableStateOf(true) }
        // Caches a test image only when the event was created with forTest set.
        LaunchedEffect(event.forTest) {
            if (event.forTest) viewModel.cacheTestImage()
        }

        // Keyed on Unit, so the listener is registered once when this content enters the
        // composition and not again on recomposition.
        LaunchedEffect(Unit) {
            viewModel.registerListener()
        }

        // Each search runs for five seconds before the loading state ends
        LaunchedEffect(loading) {
            // The cycle works like this: loading starts true, this effect searches and after 5000
            // ms sets loading to false. A tap sets it true again, which relaunches the effect for
            // a fresh search. If this content leaves the composition during the delay, the effect
            // is cancelled before loading changes.
            if (loading) {
                viewModel.searchDevices()
                delay(5 * 1000)
                loading = false
            }
        }

        // Calls the view model's onDestroy when this content leaves the composition.
        DisposableEffect(Unit) {
            onDispose {
                viewModel.onDestroy()
            }
        }

        Scaffold(
            topBar = {
                RightCloseTopAppBar(context.getString(R.string.video_casting))
            }
        ) { innerPadding ->
            Column(modifier = Modifier.padding(innerPadding)) {
                HorizontalDivider(
                    color = colorResource(id = R.color.color_f2f2f2),
                    thickness = 10.dp
                )
                // For example, after a 5 s search that finds nothing, loading is false and the
                // list is empty, so the empty view replaces the header and list. Devices found by
                // a search keep the list visible after the search ends.
                if (loading || listData.isNotEmpty()) {
                    SearchDevicesHeader(
                        loading,
                        onClick = {
                            if (loading.not()) {
                                loading = true
                            }
                        })
                    // The weight lets the list take the height that is left, which keeps the
                    // footer at the bottom of the screen.
                    LazyColumn(modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth()) {
                        items(listData) { item ->
                            Row(
                                verticalAlignment = Alignment.CenterVertically,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(60.dp)
                                    .padding(horizontal = 16.dp)
                                    .onThrottledClick {
                                        // Stores the picked device on the shared event object,
                                        // which is then passed to CastingActivity.
                                        event.device = item
                                        CastingActivity.start(context, event)
                                    }
                            ) {
                                Image(
                                    painter = painterResource(id = R.drawable.ic_casting_device),
                                    contentDescription = null,
                                )
                                Spacer(modifier = Modifier.width(10.dp))
                                Text(
                                    text = item.details.friendlyName,
                                    color = colorResource(id = R.color.color_2d2d2d),
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.Medium,
                                )
                            }
                            HorizontalDivider(
                                color = Color(0xFFDEDEDE).copy(alpha = 0.5f),
                                thickness = 1.dp,
                            )
                        }
                    }
                } else {
                    // Uses the same guard as the header. A tap starts a new search, which brings
                    // back the header with its spinning icon.
                    EmptyDevices(onClick = {
                        if (loading.not()) {
                            loading = true
                        }
                    })
                }
                // The footer shows in every state, below either the list or the empty view.
                Spacer(modifier = Modifier.height(18.dp))
                SearchDevicesFooter()
            }
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context, events: NEvents? = null, countForNoSink : Int? =null, limit: Int = 0, forTest : Boolean = false) {
            val intent = Intent(context, CastingFindActivity::class.java)
            EventBus.getDefault().postSticky(CastingEvent(events, countForNoSink, limit, forTest))
            context.startActivity(intent)
        }
    }

}
