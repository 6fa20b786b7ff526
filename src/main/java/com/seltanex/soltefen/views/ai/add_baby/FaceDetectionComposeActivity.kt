/*
 * Runs an AI face scan over the device's photos for one baby and lets the user pick from the faces
 * it finds. The static start opens this screen only when SolteFenAI reports isCoreBusy and AI is
 * enabled from the server; otherwise the two add-baby callers skip straight to
 * ImproveBabyAvatarAfterAiActivity. onCreate reads the baby_id and from extras, obtains the
 * FaceDetectionViewModel and prepares the model. The composables observe the view model's scan
 * state, progress, countdown, found count and result flows, and switch between a start page, a
 * live scanning view and a finish view. The start button asks for storage permission, then media
 * location permission on Android 10+, and then scans; each way out funnels into finishWithResult.
 */
package com.seltanex.soltefen.views.ai.add_baby

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.boundsInParent
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.seltanex.soltefen.compose.activity.ComposeActivity
import com.seltanex.soltefen.compose.themes.AppTheme
import com.seltanex.soltefen.helper.DateUtils2
import com.seltanex.soltefen.helper.DensityUtils
import com.seltanex.soltefen.models.IMember
import com.seltanex.soltefen.views.ai.upload_queue.AIResultAdapter
import com.seltanex.soltefen.views.familytree.create.views.AddBabyForRegisterActivity
import com.seltanex.soltefen.views.familytree.create.views.AddBabyNewActivity
import com.seltanex.soltefen.views.familytree.create.views.ImproveBabyAvatarAfterAiActivity
import com.seltanex.soltefen.views.upload.local_gallery.SimplePhotoLocalGridActivity
import com.soltefen.ai.SolteFenAI
import com.soltefen.th_base.thread.ThreadHelper
import aiface.AiFaceHelper
import analytics.EventTracker
import app.babies.FamilyMemberCache
import java.util.Date

/**
 * AI 人脸分析扫描页 (Jetpack Compose)。
 */
class FaceDetectionComposeActivity : ComposeActivity() {
    /**
     * Static entry point, callable from Java. The caller passes its own class so the screen knows
     * which flow it came from.
     */
    companion object {
        @JvmStatic
        fun start(context: Context, babyId: Long, clazz: Class<*>) {
            // The scan page opens only when both checks pass. If they fail, only
            // AddBabyForRegisterActivity and AddBabyNewActivity get a fallback, an avatar page
            // with an empty result list; any other caller is not navigated anywhere.
            if (SolteFenAI.get().isCoreBusy && AiFaceHelper.isAiEnabledFromServer()) {
                val intent = Intent(context, FaceDetectionComposeActivity::class.java)
                intent.putExtra("baby_id", babyId)
                // Only the simple class name is stored. onBackPressed and finishWithResult compare
                // it with the simpleName of the two add-baby activities.
                intent.putExtra("from", clazz.simpleName)
                context.startActivity(intent)
            } else if (clazz == AddBabyForRegisterActivity::class.java || clazz == AddBabyNewActivity::class.java) {
                // The last argument is true only for AddBabyForRegisterActivity; for
                // AddBabyNewActivity it is false.
                ImproveBabyAvatarAfterAiActivity.start(
                    context,
                    babyId,
                    emptyList(),
                    clazz == AddBabyForRegisterActivity::class.java
                )
            }
        }
    }


    /**
     * Assigned in onCreate; every composable and callback below reads it, so none of them may run
     * before onCreate.
     */
    private lateinit var viewModel: FaceDetectionViewModel

    // 当前 baby 对应的成员缓存实例
    private var babyMember: IMember? = null
    /**
     * Stays "" when the intent has no "from" extra, in which case neither add-baby branch in
     * onBackPressed or finishWithResult matches.
     */
    private var fromSource = ""
    /**
     * Keeps -1 when the extra is missing. That value is passed unchanged to the cache lookup,
     * event tracking, the scan and date formatting.
     */
    private var babyId = -1L

    /**
     * Cancels the view model's scan and then leaves through finishWithResult, so for add-baby
     * callers whatever is selected at that moment is passed on. Used by the Skip button, by Done
     * and by a refused storage permission.
     */
    private fun skip() {
        viewModel.cancelScan()
        finishWithResult()
    }

    /**
     * Back does nothing when the page was opened from either add-baby activity. Those flows can
     * leave only through Skip, Done or manual upload, and all three go through finishWithResult.
     */
    override fun onBackPressed() {
        if (AddBabyForRegisterActivity::class.java.simpleName != fromSource &&
            AddBabyNewActivity::class.java.simpleName != fromSource
        ) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 保持屏幕常亮
        window.setFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )

        // 接收参数
        fromSource = intent?.getStringExtra("from").orEmpty()
        // Read without the null-safe call used for fromSource just above.
        babyId = intent.getLongExtra("baby_id", -1L)
        // May be null if the cache has no member for this id; manuallyUpload then passes a null
        // member id to the gallery.
        babyMember = FamilyMemberCache.getInstance().getMemberByBabyId(babyId)

        // Scoped to this activity through ViewModelProvider, so the same view model instance and
        // its state survive configuration changes such as rotation.
        viewModel = ViewModelProvider(this).get(FaceDetectionViewModel::class.java)

        // Runs on every onCreate, so a recreated activity records the event again.
        EventTracker.trackEvent(babyId, "ai_scan")

        // 确保 AI 模型已加载
        val solteFenAI = SolteFenAI.get()
        // The model is loaded only while the core is enabled. A scan already running (e.g. a
        // background one) is stopped, as FaceDetectionActivity does, so this page's scan starts
        // clean.
        if (solteFenAI.isCoreBusy) {
            // The model is loaded only if it is not already loaded. configureDefault is then
            // called only if isCoreReady() is true at this point; nothing in this class tries it
            // again later.
            if (!solteFenAI.isModelLoaded) {
                solteFenAI.loadModel(this)
            }
            if (solteFenAI.isCoreReady()) {
                solteFenAI.configureDefault()
            }
        }
    }

    /**
     * The hook ComposeActivity uses to set this screen's UI.
     */
    @Composable
    override fun ComposeContent() {
        FaceDetectionContent()
    }

    @Composable
    fun FaceDetectionContent() {
        // collectAsState makes the screen recompose each time the scan state changes.
        val scanState by viewModel.scanState().collectAsState()
        AppTheme {
            Scaffold(modifier = Modifier
                .fillMaxSize()
                .windowInsetsPadding(WindowInsets.safeDrawing), topBar = {
                TopBar()
            }) { contentPadding ->
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(contentPadding)
                ) {
                    // SCANNING and FINISH both show ScanContent; any other value of the state, the
                    // initial one included, shows the start page.
                    when (scanState) {
                        FaceDetectionViewModel.ScanState.SCANNING,
                        FaceDetectionViewModel.ScanState.FINISH -> ScanContent()

                        else -> StartContent()
                    }
                }
            }
        }
    }

    @Composable
    fun TopBar() {
        val state by viewModel.scanState().collectAsState()
        val foundCount by viewModel.foundCount().collectAsState()
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp)
                .background(Color.White)
                .padding(horizontal = 17.dp)
        ) {
            // && binds tighter than ||, so the title shows while scanning, or after finishing with
            // at least one face found. For example, FINISH with foundCount 0 hides it.
            if (state == FaceDetectionViewModel.ScanState.SCANNING || state == FaceDetectionViewModel.ScanState.FINISH && foundCount != 0) {
                Text(
                    text = stringResource(com.seltanex.soltefen.R.string.ai_scan_title),
                    modifier = Modifier.align(Alignment.Center),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Medium,
                    color = colorResource(com.seltanex.soltefen.R.color.color_333333)
                )
            }
            // Skip is shown in every state, and it cancels and leaves through skip().
            TextButton(
                onClick = {
                    skip()
                }, modifier = Modifier.align(Alignment.CenterEnd)
            ) {
                Text(
                    text = stringResource(com.seltanex.soltefen.R.string.title_skip),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    color = colorResource(com.seltanex.soltefen.R.color.color_333333)
                )
            }
        }
    }

    @Composable
    fun StartContent() {
        val lottieComposition by rememberLottieComposition(LottieCompositionSpec.RawRes(2131886136))
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The height is 84% of the screen width in pixels, converted to dp. For example, a
            // 1080 px wide screen gives 907.2 px.
            LottieAnimation(
                composition = lottieComposition,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(with(LocalDensity.current) { (DensityUtils.screenWidth * 0.84f).toDp() }),
                iterations = LottieConstants.IterateForever
            )
            Spacer(modifier = Modifier.height(40.dp))
            Text(
                text = stringResource(com.seltanex.soltefen.R.string.upload_title_face_detection),
                fontSize = 20.sp,
                color = colorResource(com.seltanex.soltefen.R.color.color_333333),
                fontWeight = FontWeight.Medium
            )
            Spacer(modifier = Modifier.height(12.dp))
            Text(
                text = stringResource(com.seltanex.soltefen.R.string.upload_detect_main1),
                modifier = Modifier.width(295.dp),
                fontSize = 15.sp,
                color = colorResource(com.seltanex.soltefen.R.color.color_666666),
                textAlign = TextAlign.Center,
                lineHeight = 20.sp
            )
            Spacer(modifier = Modifier.height(54.dp))
            // The scan does not start from this click directly; it starts only along the granted
            // path of requestStoragePermissionAndReport.
            Button(
                onClick = {
                    requestStoragePermissionAndReport()
                }, modifier = Modifier
                    .width(296.dp)
                    .height(50.dp), colors = ButtonDefaults.buttonColors(
                    containerColor = Color.Transparent
                ), contentPadding = PaddingValues(0.dp)
            ) {
                ButtonLabel(stringResource(com.seltanex.soltefen.R.string.ai_scan_bottome_btn))
            }
            Spacer(modifier = Modifier.height(11.dp))
            Text(
                text = stringResource(2131953279),
                modifier = Modifier.width(231.dp),
                fontSize = 12.sp,
                color = colorResource(2131099809),
                textAlign = TextAlign.Center,
                lineHeight = 16.sp
            )
            Spacer(modifier = Modifier.height(26.dp))
        }
    }

    @Composable
    fun ScanContent() {
        val scanState by viewModel.scanState().collectAsState()
        val allResults by viewModel.allResults().collectAsState()
        val newResults by viewModel.newResults().collectAsState()
        Box(modifier = Modifier.fillMaxSize()) {
            // A finished scan with no results at all replaces the whole area, bottom panel
            // included, with the empty view. Otherwise the bottom panel is laid over the live
            // content at the bottom edge.
            if (scanState == FaceDetectionViewModel.ScanState.FINISH && allResults.isEmpty()) {
                EmptyResultContent()
            } else {
                // Whether the animation or the grid is shown depends only on whether newResults is
                // empty, not on the scan state.
                if (newResults.isEmpty()) {
                    ScanningEmptyContent()
                } else {
                    ScanResultContent()
                }
                ScanBottomContent(Modifier.align(Alignment.BottomCenter))
            }
        }
    }

    @Composable
    fun EmptyResultContent() {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(2131231708),
                contentDescription = null
            )
            Spacer(modifier = Modifier.height(31.dp))
            Text(
                text = stringResource(2131953277),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 40.dp),
                fontSize = 15.sp,
                color = colorResource(com.seltanex.soltefen.R.color.color_666666),
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(25.dp))
            // Offers the user's own gallery when the scan found nothing; see manuallyUpload.
            Button(
                onClick = {
                    manuallyUpload()
                }, modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp)
                    .padding(horizontal = 40.dp), colors = ButtonDefaults.buttonColors(
                    containerColor = Color.Transparent
                ), contentPadding = PaddingValues(0.dp)
            ) {
                ButtonLabel(stringResource(com.seltanex.soltefen.R.string.ai_choose_upload))
            }
        }
    }

    @Composable
    fun ScanningEmptyContent() {
        val lottieComposition by rememberLottieComposition(LottieCompositionSpec.RawRes(2131886080))
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(142.dp))
            LottieAnimation(
                composition = lottieComposition,
                modifier = Modifier
                    .width(180.dp)
                    .height(180.dp),
                iterations = LottieConstants.IterateForever
            )
        }
    }

    @Composable
    fun ScanResultContent() {
        // scanState and newResults are kept as State objects and not delegated values, so the
        // layout manager and the AndroidView update lambda read .value at the moment they run.
        // allResults is not collected here; its value is read only inside update.
        val scanState = viewModel.scanState().collectAsState()
        val allResults = viewModel.allResults()
        val newResults = viewModel.newResults().collectAsState()
        val context = LocalContext.current
        val resultAdapter = AIResultAdapter(selectAllByDefault = false)
        // A tap marks the position in the adapter and hands that item to the view model as a
        // selection.
        resultAdapter.setOnItemClickListener(OnItemClickListener { _, _, position ->
            resultAdapter.setSelectedPosition(position)
            viewModel.selectResult(resultAdapter.data[position])
        })
        // remember builds the layout manager once for this composition. It keeps the scanState
        // State object, so canScrollVertically always sees the current state; vertical scrolling
        // is blocked while SCANNING.
        val gridLayoutManager = remember {
            object : GridLayoutManager(context, 4) {
                override fun canScrollVertically(): Boolean =
                    scanState.value != FaceDetectionViewModel.ScanState.SCANNING && super.canScrollVertically()
            }.apply {
                // Items whose view type is 1000 take all 4 columns as a full-width row; every
                // other item takes one cell.
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int =
                        if (resultAdapter.getItemViewType(position) == 1000) spanCount else 1
                }
            }
        }
        Column {
            // factory builds the RecyclerView once, and update runs after it and again when the
            // states it reads change. While scanning with new results, update inserts them at
            // index 0. It inserts at index 1 instead when the first new item is not type 1000 and
            // the list already has items, so the existing first row stays on top. Example: the
            // list holds a header plus 4 faces and 2 faces arrive, so they go in at 1. Once FINISH
            // is reached, the whole list is replaced with allResults.
            AndroidView(
                factory = { context ->
                    RecyclerView(context).apply {
                        layoutManager = gridLayoutManager
                        adapter = resultAdapter
                        // A change duration of zero removes the cross-fade when an item changes,
                        // for example when the selected position changes.
                        itemAnimator = DefaultItemAnimator().apply { changeDuration = 0L }
                    }
                },
                modifier = Modifier.fillMaxSize(),
                update = {
                    if (newResults.value.isNotEmpty() && scanState.value == FaceDetectionViewModel.ScanState.SCANNING) {
                        // 新扫描到的结果插入到列表顶部
                        val insertPosition =
                            if (newResults.value.first().itemType != 1000 && (it.adapter as AIResultAdapter).data.isNotEmpty()) 1 else 0
                        (it.adapter as AIResultAdapter).addData(insertPosition, newResults.value)
                        // Jumps back to the top so the rows just inserted are visible.
                        it.scrollToPosition(0)
                    } else if (scanState.value == FaceDetectionViewModel.ScanState.FINISH) {
                        (it.adapter as AIResultAdapter).setList(allResults.value)
                    }
                }
            )
        }
    }

    @Composable
    fun ScanBottomContent(modifier: Modifier) {
        val scanState by viewModel.scanState().collectAsState()
        val progress by viewModel.scanProgress().collectAsState()
        val countdownSeconds by viewModel.countdownSeconds().collectAsState()
        val foundCount by viewModel.foundCount().collectAsState()
        val newResults by viewModel.newResults().collectAsState()
        Box(modifier = modifier) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(200.dp)
                    .background(colorResource(2131099833))
                    .padding(horizontal = 38.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.height(25.dp))
                // Expects progress as a fraction from 0 to 1, because ScanProgress uses it as a
                // width fraction and as 100 × progress for the percentage.
                ScanProgress(progress)
                Spacer(modifier = Modifier.height(6.dp))
                Box(modifier = Modifier.fillMaxWidth()) {
                    Text(
                        text = stringResource(2131953274),
                        modifier = Modifier.align(Alignment.CenterStart),
                        color = colorResource(2131099800),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium
                    )
                    if (scanState == FaceDetectionViewModel.ScanState.SCANNING) {
                        // Shown only while scanning, and clickable only once the countdown has
                        // reached 0 or below, so the scan cannot be stopped during the countdown.
                        Button(
                            onClick = {
                                viewModel.stopScan()
                            }, modifier = Modifier
                                .size(18.dp)
                                .align(Alignment.Center),
                            enabled = countdownSeconds <= 0,
                            colors = ButtonDefaults.buttonColors(
                                containerColor = Color.Transparent,
                                disabledContainerColor = Color.Transparent
                            ), contentPadding = PaddingValues(0.dp)
                        ) {
                            Image(
                                painter = painterResource(com.seltanex.soltefen.R.drawable.ai_scan_stop),
                                contentDescription = null
                            )
                        }
                    }
                    Text(
                        text = stringResource(2131953276),
                        modifier = Modifier.align(Alignment.CenterEnd),
                        color = colorResource(2131099800),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium
                    )
                }
                if (scanState == FaceDetectionViewModel.ScanState.SCANNING) {
                    // Example: a countdown of 5 shows "(5s)"; at 0 or below the text is empty, but
                    // the line keeps its place.
                    Text(
                        text = if (countdownSeconds <= 0) "" else "($countdownSeconds" + "s)",
                        modifier = Modifier.fillMaxWidth(),
                        color = colorResource(2131099809),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Center,
                        lineHeight = 17.sp
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    // Shows the date of the most recent new result's taken timestamp, formatted
                    // for this baby by DateUtils2 and placed into the string resource. If the
                    // item's data or its taken value is null, 0 is used as the timestamp.
                    val scannedDateText = if (newResults.isEmpty()) {
                        ""
                    } else {
                        stringResource(2131953273).format(
                            DateUtils2.formatMemberBirthdayDate(babyId, Date(newResults.last().data?.taken ?: 0L))
                        )
                    }
                    Text(
                        text = scannedDateText,
                        modifier = Modifier.fillMaxWidth(),
                        color = colorResource(com.seltanex.soltefen.R.color.color_333333),
                        fontSize = 15.sp,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Center
                    )
                } else {
                    Spacer(modifier = Modifier.height(19.dp))
                    // Confirms the results with the view model first and then runs skip(). That
                    // cancels the scan and calls finishWithResult, which reads the view model's
                    // selected results for add-baby callers.
                    Button(
                        onClick = {
                            viewModel.confirmResults(this@FaceDetectionComposeActivity)
                            skip()
                        }, modifier = Modifier
                            .fillMaxWidth()
                            .height(50.dp), colors = ButtonDefaults.buttonColors(
                            containerColor = Color.Transparent
                        ), contentPadding = PaddingValues(0.dp)
                    ) {
                        ButtonLabel(stringResource(com.seltanex.soltefen.R.string.done))
                    }
                    Spacer(modifier = Modifier.height(10.dp))
                    // The found count is put into the string resource, and the resulting text is
                    // parsed as HTML so that its markup is styled.
                    Text(
                        text = AnnotatedString.fromHtml(stringResource(2131953272).format(foundCount)),
                        modifier = Modifier.fillMaxWidth(),
                        color = colorResource(2131099800),
                        fontSize = 12.sp,
                        textAlign = TextAlign.Center,
                        lineHeight = 17.sp
                    )
                }
            }
        }
    }

    @Composable
    fun ScanProgress(progress: Float = 0.5f) {
        // Width of the progress track in pixels, measured after layout. It is 0 on the first
        // frame, so the label is placed once with width 0 and moves when the measurement arrives.
        var progressBarWidth by remember { mutableFloatStateOf(0f) }
        Box(modifier = Modifier.fillMaxWidth()) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Center)
            ) {
                Spacer(modifier = Modifier.width(12.dp))
                Box(modifier = Modifier.weight(1f)) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(6.dp)
                            .clip(RoundedCornerShape(3.5.dp))
                            .align(Alignment.Center)
                            .background(colorResource(2131099821))
                            .onGloballyPositioned { coordinates ->
                                val bound = coordinates.boundsInParent()
                                // The track's width in pixels, right edge minus left edge in its
                                // parent.
                                progressBarWidth = bound.right - bound.left
                            }
                    )
                    // The filled part is the progress fraction of the track's width, for example
                    // 0.25 fills a quarter, and it starts at the left edge.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth(progress)
                            .height(6.dp)
                            .clip(RoundedCornerShape(3.5.dp))
                            .align(Alignment.CenterStart)
                            .background(colorResource(2131099870))
                    )
                }
                Spacer(modifier = Modifier.width(12.dp))
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Center)
            ) {
                // 百分比标签跟随进度位置，靠近两端时贴边
                val labelOffset = with(LocalDensity.current) {
                    // The 44 dp label is centred on the fill's end point, 12 dp plus track ×
                    // progress, so its left edge sits 22 dp before that point. If the point lies
                    // within 22 dp of the row's left edge, the label is pinned at 0. If the
                    // remaining track plus the 12 dp margin is under 22 dp, it is pinned to end
                    // flush with the row: 12 + track − 32 = row width (track + 24) − 44. Example
                    // at density 1 with a 300 dp track: 0.5 gives 12 + 150 − 22 = 140 dp, and 0.02
                    // gives 18 < 22, so 0 dp.
                    if (12.dp.toPx() + progressBarWidth * progress < 22.dp.toPx()) {
                        0.dp
                    } else if (12.dp.toPx() + (1 - progress) * progressBarWidth < 22.dp.toPx()) {
                        12.dp + progressBarWidth.toDp() - 32.dp
                    } else {
                        12.dp + (progressBarWidth * progress).toDp() - 22.dp
                    }
                }
                Spacer(modifier = Modifier.width(labelOffset))
                Box(
                    modifier = Modifier
                        .width(44.dp)
                        .height(22.dp)
                        .clip(RoundedCornerShape(11.dp))
                        .background(colorResource(2131099870))
                        .border(
                            width = 2.dp,
                            color = colorResource(2131100898),
                            shape = RoundedCornerShape(11.dp)
                        )
                ) {
                    // toInt drops the fraction, so 0.999 shows 99%.
                    Text(
                        "${(100 * progress).toInt()}%",
                        modifier = Modifier.align(Alignment.Center),
                        textAlign = TextAlign.Center,
                        color = colorResource(2131099778),
                        fontWeight = FontWeight.Medium,
                        fontSize = 12.sp
                    )
                }
            }
        }
    }

    @Composable
    private fun ButtonLabel(text: String) {
        // The buttons that use this label have a transparent container and zero padding, so this
        // box fills the button and draws the visible rounded background behind the centred text.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(2131099870), RoundedCornerShape(25.dp)),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text,
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
    }

    /**
     * Logs how photo access stands through trackFailureEvent, checked in this order. On Android
     * 13+, image or video access counts as granted. On 14+, access to user-selected photos only
     * counts as user_selected. Failing both, READ_EXTERNAL_STORAGE counts as granted, and anything
     * else is denied. A newer device without media grants still falls through to the legacy check.
     */
    private fun reportPhotoPermission() {
        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt >= Build.VERSION_CODES.TIRAMISU && (ContextCompat.checkSelfPermission(
                this, Manifest.permission.READ_MEDIA_IMAGES
            ) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
                this, Manifest.permission.READ_MEDIA_VIDEO
            ) == PackageManager.PERMISSION_GRANTED)
        ) {
            EventTracker.trackFailureEvent("register_photo_permission", "granted")
        } else if (sdkInt >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && ContextCompat.checkSelfPermission(
                this, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            EventTracker.trackFailureEvent(
                "register_photo_permission", "user_selected"
            )
        } else if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            EventTracker.trackFailureEvent("register_photo_permission", "granted")
        } else {
            EventTracker.trackFailureEvent("register_photo_permission", "denied")
        }
    }

    /**
     * Debounced through ThreadHelper with a value of 180. When it runs, it sets RESULT_OK and
     * leaves through finishWithResult, which also opens the avatar page for add-baby callers. It
     * then opens the local gallery for this member with the source "ai"; the member id is null if
     * none was found in the cache.
     */
    private fun manuallyUpload() {
        EventTracker.trackEvent(babyId, "ai_choose_upload")
        // 跳转到本地相册多选页
        ThreadHelper.debounce(Runnable {
            setResult(Activity.RESULT_OK)
            finishWithResult()
            SimplePhotoLocalGridActivity.startWithSource(this, babyMember?.mId, "ai")
        }, 180)
    }

    /**
     * On Android 10 and later, media location permission is requested, but every answer starts the
     * scan the same way. On older versions the scan starts at once.
     */
    private fun requestMediaLocationAndScan() {
        if (DensityUtils.isAndroid10OrLater()) {
            requestMediaLocationPermission(object : ComposeActivity.PermissionListener {
                override fun onDenied(requestCode: Int) {
                    startScanWithViewModel()
                }

                override fun onPermanentlyDenied(requestCode: Int) {
                    startScanWithViewModel()
                }

                override fun onGranted(requestCode: Int) {
                    startScanWithViewModel()
                }
            })
        } else {
            startScanWithViewModel()
        }
    }

    /**
     * Passes the activity, baby id and caller name to the view model, which owns the scan from
     * here on.
     */
    private fun startScanWithViewModel() {
        viewModel.startScan(this, babyId, fromSource)
    }

    /**
     * For the two add-baby callers, opens the avatar page with the view model's selected results
     * and whether the flow is the register flow. Every caller then finishes this activity.
     */
    fun finishWithResult() {
        if (AddBabyForRegisterActivity::class.java.simpleName == fromSource || AddBabyNewActivity::class.java.simpleName == fromSource) {
            ImproveBabyAvatarAfterAiActivity.start(
                this,
                babyId,
                viewModel.selectedResults(),
                fromSource == AddBabyForRegisterActivity::class.java.simpleName
            )
        }
        finish()
    }

    /**
     * A refused or permanently refused storage permission leaves at once through skip(). A granted
     * one goes on to the location step and the scan. In every case the permission state is
     * reported after the action has been started.
     */
    fun requestStoragePermissionAndReport() {
        requestReadStoragePermission(object : ComposeActivity.PermissionListener {
            override fun onDenied(requestCode: Int) {
                skip()
                reportPhotoPermission()
            }

            override fun onPermanentlyDenied(requestCode: Int) {
                skip()
                reportPhotoPermission()
            }

            override fun onGranted(requestCode: Int) {
                requestMediaLocationAndScan()
                reportPhotoPermission()
            }
        })
    }
}
