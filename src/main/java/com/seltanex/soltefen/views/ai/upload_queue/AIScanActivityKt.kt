/*
 * Runs a face scan over the user's uploaded photos and shows its progress in Compose. AiSanContent
 * draws the themed background and switches between the scan view and an empty-result view through
 * one shared boolean. ShowScanUI registers a listener on the SolteFenAI singleton once. It starts
 * the scan on the IO dispatcher when the button is pressed, and posts each progress callback back
 * to the main thread to update composable state. Child faces reported through progress are
 * collected in the listener's own list. When the scan finishes or is stopped, that list decides
 * whether the empty view appears or the activity is replaced by AIResultActivity.
 */
package com.seltanex.soltefen.views.ai.upload_queue

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.widget.TextView

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner

import listener.AIPhotoBatch

import com.seltanex.soltefen.R
import com.seltanex.soltefen.compose.themes.AppTheme
import com.seltanex.soltefen.moment.MomentRepository
import com.seltanex.soltefen.views.ai.widget.ScanRadar
import com.seltanex.soltefen.views.upload.local_gallery.SimplePhotoLocalGridActivity
import com.soltefen.ai.SolteFenAI
import com.soltefen.ai.database.entity.AIFaceEntity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import app.babies.FamilyMemberCache

import analytics.EventTracker

@Composable
fun AiSanContent(){
    AppTheme {
        Scaffold {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 0.dp, vertical = 0.dp)
                    .background(colorResource(id = R.color.time_hut_primary))
                    .paint(
                        painterResource(R.drawable.bg_time_hut_primary),
                        contentScale = ContentScale.FillBounds
                    )
            ) {
                // Held here so ShowScanUI can flip it from its scan callback; once true,
                // ShowScanUI leaves the composition, which cancels its listener effect and runs
                // that effect's cleanup.
                val showEmpty = remember { mutableStateOf(false) }
                if (showEmpty.value) {
                    ShowEmptyUI()
                } else {
                    ShowScanUI(showEmpty)
                }
            }
        }
    }
}

@Composable
fun ShowEmptyUI(){
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 40.dp, vertical = 0.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        Box(modifier = Modifier, contentAlignment = Alignment.Center) {
            Image(
                painter = painterResource(id =  R.drawable.ic_north_star_empty),
                contentDescription = null,
                modifier = Modifier.size(88.dp)
            )
            Image(
                painter = painterResource(id = R.drawable.white_ai_big_icon),
                contentDescription = null
            )
        }
        Spacer(modifier = Modifier.height(40.dp))

        Text(
            text = stringResource(R.string.aiResultEmpty),
            color = colorResource(id = R.color.textColorPrimary),
            fontSize = 16.sp
        )
        Spacer(modifier = Modifier.height(120.dp))

        // Opens the local photo grid for the member currently selected in FamilyMemberCache,
        // passing a fixed source string along with the member id.
        Button(
            onClick = {
                SimplePhotoLocalGridActivity.startWithSource(context, FamilyMemberCache.getInstance().getCurrentMemberId(), "upload_queue_ai_manual_upload")
            },
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min= 44.dp),
            content = { Text(stringResource(R.string.ai_empty_button)) }
        )
    }
}

@Composable
fun ShowScanUI(showEmpty: MutableState<Boolean>){
    val newPath = remember {
        mutableStateOf("")
    }
    val lifecycleOwner = LocalLifecycleOwner.current
    val context = LocalContext.current
    // The cast requires this composable to be hosted by an Activity context; that activity is
    // finished before the result screen opens.
    val activity = context as Activity
    val scope = rememberCoroutineScope()
    // Starts at 10, so the first press takes the start branch; the countdown effect below lowers
    // it only once scanning is true.
    var time by remember { mutableIntStateOf(10) }
    var scanning by remember { mutableStateOf(false) }
    var entityCount by remember {
        mutableIntStateOf(0)
    }
    var scanProgress by remember {
        mutableFloatStateOf(0f)
    }
    // Starts at 1 so that, before the first progress callback, the percentage reads 0% instead of
    // dividing by zero.
    var scanTotal by remember {
        mutableFloatStateOf(1f)
    }

    // Keyed on Unit, so the listener is registered once per entry into the composition; the
    // coroutine then suspends until cancelled so the finally block can unregister it.
    LaunchedEffect(key1 = Unit, block = {
        SolteFenAI.getInstance().setListener(object : AIPhotoBatch {
            // Only faces flagged as a child in onProgress are added here. The sets passed to
            // onFinish and onStop are ignored, so this list alone decides what jumpToResult does.
            val entities = mutableListOf<AIFaceEntity>()
            override fun onStart() {}
            override fun onError(code: Int, message: String) {}
            override fun onEntitiesChanged(entities: MutableSet<AIFaceEntity>) {
            }

            // Finishing and stopping both end in jumpToResult, so a stopped scan that already
            // found child faces still opens the result screen.
            override fun onFinish(
                finish: Int,
                effective: Int,
                person_face: Int,
                entities: MutableSet<AIFaceEntity>
            ) {
                jumpToResult()
            }

            override fun onProgress(
                entity: AIFaceEntity,
                isChild: Boolean,
                progress: Int,
                finish: Int,
                effective: Int,
                totalCount: Int
            ) {
                // Callbacks arriving after the screen is destroyed are dropped, so no state is
                // written and no coroutine is launched for it.
                if (lifecycleOwner.lifecycle.currentState == Lifecycle.State.DESTROYED) return
                // Immediate main dispatch runs the update in place when the callback is already on
                // the main thread, and posts it there otherwise.
                scope.launch(Dispatchers.Main.immediate) {
                    if (isChild) {
                        entities.add(entity)
                        newPath.value = entity.uriString
                    }
                    entityCount = entities.size
                    // The child count is added to both the done and the total counts. With
                    // progress 30, totalCount 120 and 5 children, the text reads 35 / 125, which
                    // is 28.00%.
                    scanProgress = progress.toFloat() + entityCount
                    scanTotal = totalCount.toFloat() + entityCount
                }
            }

            override fun onStop(
                finish: Int,
                effective: Int,
                person_face: Int,
                entities: MutableSet<AIFaceEntity>
            ) {
                jumpToResult()
            }

            private fun jumpToResult() {
                if (lifecycleOwner.lifecycle.currentState == Lifecycle.State.DESTROYED) {
                    return
                }
                scope.launch(Dispatchers.Main.immediate) {
                    // Unregistering first means later callbacks from this scan cannot reach
                    // jumpToResult again.
                    SolteFenAI.getInstance().setListener(null)
                    // With no child faces the empty view replaces the scan view. Scanning stays
                    // true on this path, so the finally block below also calls stopScan when this
                    // composable leaves.
                    if (entities.isEmpty()) {
                        showEmpty.value = true
                    }else{
                        activity.finish()
                        // The result screen gets its own ArrayList copy of the collected entities.
                        val l = ArrayList(entities)
                        AIResultActivity.start(context, l)

                        scanning = false
                    }
                }
            }
        })
        try {
            awaitCancellation()
        } finally {
            SolteFenAI.getInstance().setListener(null)
            // A scan still marked running when the composable leaves is stopped, since no listener
            // remains to report on it.
            if (scanning) SolteFenAI.getInstance().stopScan()
        }
    })
    // Counts down from 9 once a scan starts; the stop button is enabled only when it reaches 0
    LaunchedEffect(scanning) {
        if (!scanning) return@LaunchedEffect
        // Each value from 9 down to 0 is shown for one second, so time reaches 0, and the button
        // is enabled again, about nine seconds after the scan starts.
        for (i in 9 downTo 0) {
            time = i
            delay(1000L)
        }
        // This effect restarts only when scanning changes, so each new scan counts down from 9
        // again.
        time = 0
    }
    Column(modifier = Modifier
        .padding(horizontal = 36.dp)
        ,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = stringResource(2131951769),
            fontSize = 28.sp,
            fontWeight = FontWeight.Medium
        )
        Spacer(modifier = Modifier.height(12.dp))
        Text(
            text = stringResource(R.string.ai_progress_title),
            fontSize = 14.sp
        )
        Spacer(modifier = Modifier.height(40.dp))

        // ScanRadar receives the state object itself, so it can follow the latest child face uri
        // set in onProgress.
        ScanRadar(scanning = scanning, path = newPath)

        Spacer(modifier = Modifier.weight(1f))
        if (scanning && scanTotal > 0) {
            var progressStr = stringResource(id = R.string.scan_progress)
            Text(
                text = String.format(
                    "%s %.2f%%",
                    progressStr,
                    scanProgress / scanTotal * 100
                ),
                modifier = Modifier.align(Alignment.CenterHorizontally),
                color = colorResource(id = R.color.green_00c983),
                fontSize = 16.sp
            )
            // The found-count string has entityCount filled into its format placeholder, is parsed
            // as HTML with HtmlCompat, and is shown in a classic TextView. Update reruns on
            // recomposition, so the count stays current.
            AndroidView(
                factory = {
                    TextView(it).apply {
                        textSize = 16f
                    }
                },
                modifier = Modifier.align(Alignment.CenterHorizontally),
                update = {
                    it.text = HtmlCompat.fromHtml(
                        String.format(
                            context.getString(R.string.scan_found_n),
                            entityCount
                        ), HtmlCompat.FROM_HTML_MODE_COMPACT
                    )
                }
            )
        }
        Spacer(modifier = Modifier.height(12.dp))
        // One button both starts and stops. When not scanning and time is above 0, it starts a
        // scan. Otherwise it stops the current scan and logs an ai_stop event. While scanning it
        // stays disabled until the countdown reaches 0.
        Button(
            onClick = {
                if (!scanning && time != 0) {
                    // Member and moment lookups and the scan call run on IO. Scanning is set true
                    // right away on the main thread, so the countdown and progress views start
                    // before the first callback.
                    scope.launch(Dispatchers.IO) {
                        // The earliest birthday among child timeline members, counting a missing
                        // birthday as 0, or 0 when there are no children; it is passed to scan
                        // together with 0L.
                        val birthday =
                            FamilyMemberCache.getInstance().getTimelineMembers()!!.filter {
                                it.isChild
                            }.minByOrNull { it.mBirthday?:0 }?.mBirthday ?: 0
                        // Each uploaded moment contributes path, or path1 when path is null; empty
                        // results are dropped.
                        val uris =
                            MomentRepository.getInstance().queryUploaded().map {
                                it.path ?: it.path1
                            }.filter { !TextUtils.isEmpty(it) }.toList()

                        SolteFenAI.getInstance().scanUris(uris).scan(context, birthday, 0L)
                    }
                    scanning = true
                } else {
                    SolteFenAI.getInstance().stopScan()
                    EventTracker.trackEventWithPair(
                        "ai_stop",
                        "from",
                        "ai_all"
                    )
                }
            }, enabled = !scanning || time == 0,
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .align(Alignment.CenterHorizontally),
        ) {
            // While scanning and time is above 0, the label appends the remaining seconds, for
            // example (7s). The suffix disappears at 0, when the button becomes enabled.
            var btnName = if (scanning) {
                if (time > 0)
                stringResource(id = R.string.scan_btn_all_get_task) + "(${time}s)"
                else
                    stringResource(id = R.string.scan_btn_all_get_task)
            } else {
                stringResource(id = R.string.ai_scan_button)
            }
            Text(text = btnName)
        }
        Spacer(modifier = Modifier.height(80.dp))
    }
}
