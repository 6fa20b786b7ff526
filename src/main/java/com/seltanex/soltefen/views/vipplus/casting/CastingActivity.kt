/*
 * Runs the screen that controls a DLNA casting session for one CastingEvent. start() posts the
 * event as a sticky EventBus event, and onCreate reads it back, finishing at once if none is
 * posted. In test mode a local Ktor Netty server is started and later stopped in onDestroy. The
 * cast service is bound in onStart and unbound in onStop. While CastingContentUI is in
 * composition, it connects to the event's device and then either plays the test URL or loads the
 * event list, and it cancels scheduled work and disconnects when it leaves.
 */
package com.seltanex.soltefen.views.vipplus.casting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.*
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.android.cast.dlna.dmc.DLNACastManager
import com.seltanex.soltefen.R
import com.seltanex.soltefen.compose.activity.ComposeActivity
import com.seltanex.soltefen.views.vipplus.data.CastingEvent
import com.seltanex.soltefen.views.vipplus.server.module
import com.seltanex.soltefen.widgets.compose.RightCloseTopAppBar
import io.ktor.server.application.Application
import io.ktor.server.engine.EmbeddedServer
import io.ktor.server.engine.embeddedServer
import io.ktor.server.netty.Netty
import org.greenrobot.eventbus.EventBus
import uiutil.drawBehindDrawable
import uiutil.onThrottledClick

class CastingActivity : ComposeActivity() {

    /**
     * Assigned in onCreate from the sticky event; onDestroy checks isInitialized because onCreate
     * can finish before assigning it.
     */
    lateinit var castingEvent : CastingEvent

    /**
     * Non-null only after startServer(), which runs only when castingEvent.forTest is set.
     */
    var server : EmbeddedServer<*, *>? = null


    @Composable
    override fun ComposeContent() {
        CastingContentUI(castingEvent)
    }

    @Composable
    fun CastingContentUI(event: CastingEvent, viewModel: CastingViewModel = viewModel()){
        val context = LocalContext.current
        // Keyed on Unit, so connect runs once each time this enters composition, not on every
        // recomposition; with no device it returns early and never connects.
        LaunchedEffect(Unit, block = {
            viewModel.connect(event.device?:return@LaunchedEffect, {
                // The test flag chooses what plays after connecting: playTestUrl against the local
                // server, or loadEvents with the event's id, page and index.
                if(event.forTest) {
                    viewModel.playTestUrl()
                } else {
                    viewModel.loadEvents(
                        eventId = event.events,
                        page = event.initNextPage,
                        index = event.momentIndex
                    )
                }
            }, {

            })

        })
        // The returned object's dispose() runs when this leaves composition, which pairs the
        // cleanup with the connect above.
        DisposableEffect(Unit, effect = {
            object : DisposableEffectResult {
                override fun dispose() {
                    viewModel.cancelScheduled()
                    // cancelScheduled has already run here, so scheduled work is cancelled even
                    // when there is no device to disconnect.
                    viewModel.disconnect(event.device?:return)
                }
            }
        })

        Scaffold(
            topBar = {
                RightCloseTopAppBar(
                    title = context.getString(R.string.casting_title)
                )
            },
            content = { paddingValues ->
                Column(modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
                    .background(Color(0xFFF6F6F6))) {

                    Spacer(modifier = Modifier.height(160.dp))

                    // Holds the measured Box size so the device-name Text can be offset relative
                    // to the drawn picture; it starts at zero, so the first frame has no offset.
                    var size by remember {
                        mutableStateOf(IntSize.Zero)
                    }
                    Box(modifier = Modifier
                        .aspectRatio(ratio = 1.5381166f)
                        .fillMaxWidth()
                        .onGloballyPositioned {
                            // Updating this state after layout triggers the offset lambda with the
                            // real height.
                            size = it.size
                        }
                    ){
                        Image(
                            modifier = Modifier
                                .align(Alignment.Center),
                            painter = painterResource(id = R.drawable.casting_tv),
                            contentDescription = null
                        )
                        Text(
                            modifier =  Modifier
                                .fillMaxWidth(0.6f)
                                .offset {
                                    // Places the name 46% down the box; for example a 1000 px wide
                                    // box is about 650 px tall at the 1.5381166 ratio, giving a y
                                    // offset of 299 px.
                                    IntOffset(x = 0, y = (size.height * 0.46f).toInt())
                                }
                                .align(Alignment.TopCenter),
                            text = event.device?.details?.friendlyName?:"",
                            color = Color(0xFF999999),
                            fontSize = 13.sp,
                            textAlign = TextAlign.Center)
                    }

                    Spacer(modifier = Modifier.height(74.dp))

                    Row(modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp),
                        horizontalArrangement = Arrangement.SpaceAround,
                        verticalAlignment = Alignment.Top) {
                        //返回
                        Column(
                            modifier = Modifier.onThrottledClick {
                               // Calls playPrevious in normal mode and does nothing in test mode.
                               stopCasting(event, viewModel)
                            },
                            horizontalAlignment = Alignment.CenterHorizontally) {
                            Image(
                                painter = painterResource(id = R.drawable.casting_right),
                                contentDescription = null
                            )
                            Text(
                                text = context.getString(R.string.stop),
                                color = colorResource(id = R.color.colorPrimary),
                                fontSize = 12.sp
                            )
                        }
                        //停止播放
                        Box(
                            modifier = Modifier
                                .height(48.dp)
                                .drawBehindDrawable(
                                    context,
                                    drawableId = R.drawable.casting_bg
                                )
                                .padding(horizontal = 24.dp)
                                .onThrottledClick {
                                    // With no device, this skips the disconnect and still
                                    // finishes.
                                    disconnectAndFinish(viewModel, event, context)
                                },
                            contentAlignment = Alignment.Center,
                        ) {
                            Row(
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Image(
                                    painter = painterResource(id = R.drawable.casting_content),
                                    contentDescription = null
                                )
                                Spacer(modifier = Modifier.width(10.dp))
                                Text(
                                    text = context.getString(R.string.exit_casting),
                                    color = colorResource(id = R.color.menu_item_text_color),
                                    fontSize = 15.4.sp
                                )
                            }
                        }
                        //前进
                        Column(
                            modifier = Modifier.onThrottledClick {
                                // Calls resumePlayback in normal mode and does nothing in test
                                // mode.
                                pauseCasting(event, viewModel)
                            },
                            horizontalAlignment = Alignment.CenterHorizontally) {
                            Image(
                                painter = painterResource(id = R.drawable.casting_play),
                                contentDescription = null
                            )
                            Text(
                                text = context.getString(R.string.play),
                                color = colorResource(id = R.color.colorPrimary),
                                fontSize = 12.sp
                            )
                        }
                    }
                }
            }
        )
    }

    // 使用指定端口创建嵌入式服务器
    fun startServer(){
        // The port is fixed at 8989 and the routes come from the module extension; calling this
        // twice replaces the reference and leaves the first server running.
        server = embeddedServer(Netty, port = 8989, module = Application::module)
        // wait = false makes start return at once instead of blocking the main thread until
        // shutdown.
        server?.start(wait = false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getStickyEvent returns the last CastingEvent posted with postSticky and leaves it
        // registered.
        castingEvent = EventBus.getDefault().getStickyEvent(CastingEvent::class.java) ?: run {
            finish()
            // Returns from onCreate after finish(), so castingEvent stays uninitialized and no
            // server starts.
            return
        }
        if(castingEvent.forTest)
            startServer()
    }

    override fun onDestroy() {
        // Both checks are needed because onDestroy also runs after the early finish() in onCreate.
        if(::castingEvent.isInitialized && castingEvent.forTest)
            // Zero grace period and zero timeout stop the server without waiting for in-flight
            // requests.
            server?.stop(0, 0)
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Binding in onStart and unbinding in onStop keeps the cast service bound only while the
        // screen is visible.
        DLNACastManager.bindCastService(this)
    }

    override fun onStop() {
        super.onStop()
        DLNACastManager.unbindCastService(this)
    }

    companion object {
        fun start(context: Context, castingEvent: CastingEvent) {
            val intent = Intent(context, CastingActivity::class.java)

            // Posted before startActivity so the event is already stored when the new activity's
            // onCreate reads it.
            EventBus.getDefault().postSticky(castingEvent)

            context.startActivity(intent)
        }
    }

}

/**
 * The playPrevious call is skipped in test mode, where the test URL is playing instead of the
 * event list.
 */
private fun stopCasting(
    event: CastingEvent,
    viewModel: CastingViewModel
) {
    if (!event.forTest)
        viewModel.playPrevious()
}

/**
 * As with stopCasting, the resumePlayback call applies only outside test mode.
 */
private fun pauseCasting(
    event: CastingEvent,
    viewModel: CastingViewModel
) {
    if (!event.forTest)
        viewModel.resumePlayback()
}

private fun disconnectAndFinish(
    viewModel: CastingViewModel,
    event: CastingEvent,
    context: Context
) {
    // Disconnects directly, separately from the dispose() disconnect that runs when finishing
    // tears down the composition.
    event.device?.let { viewModel.disconnect(it) }

    (context as? Activity)?.finish()
}
