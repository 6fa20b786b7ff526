/*
 * Shows the AI face-recognition result screen. AIResultUI hands the raw face entities to
 * AiResultViewModel, collects its processed AIResultData list and passes that list, with the input
 * size, into AIResultContent. AIResultContent hosts a RecyclerView grid through AndroidView and
 * keeps a Compose selection list that starts with every item carrying data and is toggled by item
 * clicks. BottomUI is overlaid at the bottom of the same Box; it reads that selection list to
 * build moments for upload and renders the hosting view into a bitmap for the report dialog. The
 * skip action and a non-empty upload both finish the activity.
 */
package com.seltanex.soltefen.views.ai.upload_queue

import android.app.Activity
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seltanex.soltefen.R
import com.seltanex.soltefen.helper.DensityUtils
import com.seltanex.soltefen.models.NMoment
import com.seltanex.soltefen.views.ai.add_baby.AiReportDialog
import com.seltanex.soltefen.views.ai.data.AIResultData
import com.seltanex.soltefen.views.image_tag.upload.UploadSettingActivity
import com.soltefen.ai.database.entity.AIFaceEntity
import analytics.EventTracker
import android.view.View
import androidx.compose.ui.platform.LocalView
import com.seltanex.soltefen.views.printbooks.render.ViewBitmapRenderer
import event.AISkipChooseEvent
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import uiutil.onThrottledClick

/**
 * data is both the grid's content and the source of the initial selection, while count is only
 * passed on for display in the bottom panel.
 */
@Composable
private fun AIResultContent(modifier: Modifier = Modifier, data: List<AIResultData> = listOf(), count: Int = 0) {
    // The report image is drawn from the view hosting this composition.
    val captureView = LocalView.current
    val context = LocalContext.current
    val selectedItems = remember { mutableStateListOf<AIResultData>() }
    
    // Sync selectedItems when data changes
    LaunchedEffect(data) {
        // Restarts whenever data changes, so any manual selection is dropped and replaced by all
        // items with non-null data; items with null data are never preselected. For example, 2
        // such rows and 5 faces give 5 selected items.
        selectedItems.clear()
        selectedItems.addAll(data.filter { it.data != null })
    }
    
    val adapter =
        AIResultAdapter().apply {
            // Each click toggles both the adapter's own selection state and selectedItems, which
            // keeps the grid highlight and the upload list in step; contains and remove rely on
            // AIResultData equality.
            setOnItemClickListener { _, _, position ->
                toggleSelection(position)
                // Reads the adapter's list rather than data, since the adapter holds whatever
                // setList last received.
                val selected = this.data[position]
                if (selectedItems.contains(selected)) {
                    selectedItems.remove(selected)
                } else {
                    selectedItems.add(selected)
                }
            }
        }
    
    val manager =
        remember {
            GridLayoutManager(context, 3).apply {
                spanSizeLookup =
                    object : GridLayoutManager.SpanSizeLookup() {
                        // Items with data take one of the 3 columns, and any other item fills a
                        // whole row. For example, one header followed by 5 faces gives the header
                        // row 1 and the faces rows 2 and 3 (3 + 2). An empty adapter list returns
                        // 3.
                        override fun getSpanSize(position: Int): Int = if (adapter.data.isNotEmpty() && adapter.data[position].data != null) 1 else 3
                    }
            }
        }
    
    // The report image is drawn from the hosting view, so it contains both the list and the
    // bottom panel.
    Box(
        modifier
            .then(
                Modifier
                    .fillMaxSize(),
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        // factory runs once to build the RecyclerView, while update runs again on recomposition
        // and pushes the current data into whichever adapter the view holds.
        AndroidView(
            factory = { ctx ->
                RecyclerView(ctx).apply {
                    layoutManager = manager
                    this.adapter = adapter
                    // The 160dp bottom padding leaves room so the last rows can sit above the area
                    // covered by the overlaid bottom panel.
                    setPadding(0, 0, 0, DensityUtils.dpToPx(160))
                }
            },
            update = { recyclerView ->
                (recyclerView.adapter as AIResultAdapter).setList(data)
            },
            modifier = Modifier.fillMaxSize(),
        )
        // Placed after the AndroidView so it draws on top of the list; the Box scope is passed in
        // so the panel can align itself to the bottom.
        BottomUI(this, captureView, count, selectedItems)
    }
}


@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AIResultUI(data: List<AIFaceEntity> = listOf(), model: AiResultViewModel = viewModel()) {
    val activity = LocalActivity.current
    val items by model.items.collectAsState()
    // Keyed on Unit, so processing runs once when this enters the composition, not again if data
    // changes later.
    LaunchedEffect(Unit) {
        model.processData(data)
    }
    Scaffold(
        topBar = {
            TopAppBar(
                title = AIResultIcons.title(),
                actions = {
                    Text(stringResource(R.string.sort_ai_event_skip),
                        modifier =
                            Modifier
                                .padding(6.dp)
                                .onThrottledClick {
                                    // Skip records the event, posts AISkipChooseEvent to EventBus
                                    // subscribers and closes the activity; when activity is null,
                                    // only the tracking and the post happen.
                                    EventTracker.trackEventWithPair("ai_skip_choose", "from", "ai_all")
                                    EventBus.getDefault().post(AISkipChooseEvent())
                                    activity?.finish()
                                },
                        color = colorResource(R.color.color_8e96ac)
                    )
                },
                windowInsets = TopAppBarDefaults.windowInsets,
            )
        }
    ) {
        Surface {
            // Scaffold's inner padding keeps the content below the top bar.
            AIResultContent(Modifier.padding(it), items, data.size)
        }
    }
}

@Composable
private fun BottomUI(scope: BoxScope, captureView: View, count: Int, selectedItems: SnapshotStateList<AIResultData>) {
    val context = LocalContext.current
    // The cast throws ClassCastException unless the composition's context is itself an Activity;
    // the activity is needed to finish after starting the upload.
    val activity = context as Activity
    val coroutineScope = rememberCoroutineScope() // 获取协程作用域
    
    Column(
        modifier =
            with(scope) {
                // Semi-transparent white lets the list show faintly beneath the panel.
                Modifier
                    .background(Color.White.copy(0.9f))
                    .padding(40.dp, 24.dp)
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The string resource is a format string containing HTML markup; count fills its
        // placeholder and fromHtml turns the markup into styled text.
        Text(text = AnnotatedString.fromHtml(String.format(stringResource(R.string.ai_selected_count), count)),
            fontSize = 16.sp,
        )
        Spacer(Modifier.height(6.dp))
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
            modifier =
                Modifier
                    .onThrottledClick {
                        // 启动协程调用suspend函数
                        coroutineScope.launch {
                            // Runs in a coroutine from rememberCoroutineScope, which is cancelled
                            // when BottomUI leaves the composition; any exception from capture or
                            // the dialog is only printed.
                            try {
                                val bitmap = ViewBitmapRenderer.captureViewBitmap(captureView)

                                // Because captureView is the hosting view, the bitmap includes
                                // this panel as well as the list.
                                AiReportDialog.show(context, bitmap, "report", null)
                            } catch (e: Exception) {
                                // 捕获异常
                                e.printStackTrace()
                            }
                        }
                    }
        ) {
            Text(text = stringResource(R.string.save_report),
                fontSize = 14.sp,
                color = Color(0xFF69ADFF),
            )
            Spacer(Modifier.width(3.dp))
            Image(painterResource(R.mipmap.common_ic_arrow_right_home), contentDescription = null)
        }
        Spacer(Modifier.height(8.dp))
        Button(
            onClick = {
                val moments = mutableListOf<NMoment?>()
                selectedItems.forEach {
                    // Selected items whose data yields no moment are skipped, and each kept moment
                    // is marked with upload type 1.
                    val moment = NMoment.createByTHAIFast(it.data)
                    if (moment != null) {
                        moment.a_upload_type = 1
                        moments.add(moment)
                    }
                }
                
                if (moments.isNotEmpty()) {
                    // The upload settings screen starts only when at least one moment was built,
                    // tagged "ai_all" like the skip event, and the activity then finishes;
                    // otherwise the click does nothing and the screen stays open.
                    UploadSettingActivity.startWithMoments(context, ArrayList(moments), "ai_all")
                    activity.finish()
                }
            },
            modifier =
                Modifier
                    .fillMaxWidth()
                    .height(44.dp),
            content = AIResultIcons.uploadButtonContent()
        )
    }
}
