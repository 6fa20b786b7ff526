/*
 * Shows a screen for clearing similar photos of one baby. Members whose cached profile is VIP plus
 * get a scan, then a list of duplicate groups with per-photo checkboxes and a delete flow; other
 * members get a separate page. DeduplicateViewModel holds resultState, selectedIdsView and
 * pendingIdsView. The composables read these, and every click handler writes back through a vm
 * call. Putting a group's checked ids into pendingIds makes DeleteDuplicateDialog appear.
 * Confirming it runs deleteSelectedBatches, whose callbacks set showProgressDialog and
 * clearProgress so ProgressDialog takes the delete dialog's place until the batch ends.
 */
package com.seltanex.soltefen.views.deduplicate

import android.content.Context
import android.content.Intent
import analytics.EventTracker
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
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.viewmodel.compose.viewModel
import app.babies.FamilyMemberCache
import app.dialog.ToastUtils
import app.media.url.ImageLoader2
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.seltanex.soltefen.R
import com.seltanex.soltefen.base.vm.BaseViewModel
import com.seltanex.soltefen.compose.activity.ComposeActivity
import com.seltanex.soltefen.models.NMoment
import com.seltanex.soltefen.views.deduplicate.data.DeduplicateDataItem
import com.seltanex.soltefen.views.deduplicate.data.MomentPhotoPreviewData
import uiutil.onThrottledClick

class DeduplicateActivity : ComposeActivity() {
    companion object {
        /**
         * Intent extra key shared by launchActivity, which writes the baby id, and ComposeContent,
         * which reads it back.
         */
        private const val KEY_BABY_ID = "BABY_ID"

        /**
         * JvmStatic exposes this as a static method on DeduplicateActivity, so Java callers need
         * no Companion reference.
         */
        @JvmStatic
        fun launchActivity(context: Context, babyId: Long) {
            context.startActivity(
                Intent(context, DeduplicateActivity::class.java).putExtra(KEY_BABY_ID, babyId)
            )
        }
    }

    @Composable
    override fun ComposeContent() {
        // A missing extra comes back as the -1 default, so the check below covers both an absent
        // id and a non-positive one.
        val babyId = intent.getLongExtra(KEY_BABY_ID, -1L)
        // The screen cannot work without a baby, so it shows an error toast and closes the
        // activity before anything is tracked or composed.
        if (babyId <= 0L) {
            ToastUtils.showToastRes(R.string.action_operate_error)
            finish()
            return
        }

        EventTracker.trackUserEvent("plus_similar_page")
        // DuplicateUI picks the VIP plus or non-VIP page from the cached family member for this
        // id.
        DuplicateUI(babyId)
    }

    /**
     * Renders a loaded result inside the Box of DuplicateVipPlusUI: a header, a divider, the
     * scrolling groups and a bottom button. A null or empty list falls back to ErrorUI with no
     * message, so the generic failed text is shown.
     */
    @Composable
    fun SuccessUI(
        scope: BoxScope,
        list: List<DeduplicateDataItem>?,
        vm: DeduplicateViewModel
    ) {
        if (list.isNullOrEmpty()) {
            ErrorUI(scope, null)
            return
        }

        val selectedIds = vm.selectedIdsView
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The header counts photos, not groups; for example, groups of 3 and 2 moments give 5.
            Header(list.sumOf { it.moments.size }, vm)
            HorizontalDivider(
                thickness = 1.dp,
                color = Color(0xFFF3F3F3)
            )

            LazyColumn(modifier = Modifier.fillMaxSize()) {
                buildDuplicateItems(list, vm)
            }
        }

        // run on the passed BoxScope gives access to align, so the button floats over the list at
        // the bottom centre instead of joining the Column.
        scope.run {
            Button(
                onClick = { onDeleteButtonClick(vm) },
                modifier = Modifier
                    .fillMaxWidth(0.8f)
                    .height(50.dp)
                    .align(Alignment.BottomCenter)
                    .offset(y = -36.dp),
                colors = ButtonDefaults.buttonColors(
                    disabledContainerColor = Color(0xFFFFF59A)
                ),
                enabled = selectedIds.isNotEmpty()
            ) {
                SuccessButtonContent(selectedIds)
            }
        }
    }

    /**
     * Emits one lazy item per duplicate group, each drawn by DuplicateItem.
     */
    private fun LazyListScope.buildDuplicateItems(
        list: List<DeduplicateDataItem>,
        vm: DeduplicateViewModel
    ) {
        items(
            count = list.size,
            key = { index -> itemKey(index, list[index]) }
        ) { index ->
            DuplicateItem(list[index], vm)
        }
    }

    /**
     * The key is the item's position, so every key in one list is unique, and an item's identity
     * follows its index rather than its contents.
     */
    private fun itemKey(index: Int, item: DeduplicateDataItem): Any {
        return index
    }

    /**
     * The bottom button's only action is vm.selectAll(); what that does to selection lives in the
     * view model.
     */
    private fun onDeleteButtonClick(vm: DeduplicateViewModel) {
        vm.selectAll()
    }

    /**
     * Shows the confirm-delete overlay whenever pendingIdsView is non-empty. The onDismiss
     * argument is passed on as the content's onConfirm, so in DuplicateVipPlusUI it is the call
     * that starts deletion.
     */
    @Composable
    fun DeleteDuplicateDialog(
        vm: DeduplicateViewModel,
        onDismiss: () -> Unit
    ) {
        val pendingIds = vm.pendingIdsView
        val showDialog = pendingIds.isNotEmpty()
        // The scrim alpha animates between 0.5 and 0 with the dialog's visibility, so the dark
        // backdrop fades along with the content.
        val alpha = animateFloatAsState(
            targetValue = if (showDialog) 0.5f else 0f
        )

        // Tapping anywhere on the scrim clears the pending ids, which sets showDialog to false and
        // plays the exit animation.
        val modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = readFloatState(alpha)))
            .onThrottledClick { onDismissDialog(vm) }

        AnimatedVisibility(
            visible = showDialog,
            modifier = modifier,
            enter = fadeIn(tween(180, easing = LinearEasing)) + slideInVertically(
                animationSpec = tween(260, easing = LinearEasing),
                initialOffsetY = { fullHeight -> halfOffsetEnter(fullHeight) }
            ),
            exit = fadeOut(tween(180, easing = LinearEasing)) + slideOutVertically(
                animationSpec = tween(260, easing = LinearEasing),
                targetOffsetY = { fullHeight -> halfOffsetExit(fullHeight) }
            )
        ) {
            DeleteDuplicateDialogContent(viewModel = vm, onConfirm = onDismiss)
        }
    }

    /**
     * Positive offsets are downwards, so the dialog starts half its own height below its final
     * place; for a height of 800 px it slides up from 400 px.
     */
    private fun halfOffsetEnter(fullHeight: Int): Int = fullHeight / 2

    /**
     * The exit mirrors the entry and slides the dialog down by half its height as it fades.
     */
    private fun halfOffsetExit(fullHeight: Int): Int = fullHeight / 2

    private fun onDismissDialog(vm: DeduplicateViewModel) {
        vm.clearPendingIds()
    }

    /**
     * Draws one duplicate group as a date header, a grid of thumbnails three per row with
     * checkboxes, and a tappable selected-count line.
     */
    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    fun DuplicateItem(item: DeduplicateDataItem, vm: DeduplicateViewModel) {
        // The header below reads moments[0], so an empty group draws nothing rather than indexing
        // an empty list.
        if (item.moments.isEmpty()) return

        val context = LocalContext.current
        // Splits the group into rows of at most three; for example, 7 moments give rows of 3, 3
        // and 1.
        val rows = item.moments.chunked(3)
        val selectedIds = vm.selectedIdsView
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.padding(12.dp),
                verticalAlignment = Alignment.Bottom
            ) {
                Text(
                    text = item.moments[0].birthdayAgeStr,
                    color = colorResource(id = R.color.secondary_text_color),
                    fontWeight = FontWeight.Medium,
                    fontSize = 15.sp
                )
                Spacer(modifier = Modifier.width(6.dp))
                Text(
                    text = item.moments[0].photoDateStr,
                    color = Color(0xFFB5B5B5),
                    fontWeight = FontWeight.Medium,
                    fontSize = 13.sp
                )
            }

            for (row in rows) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 8.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    row.forEachIndexed { index, moment ->
                        // three thumbnails per row, minus the outer spacing
                        val imgSize = LocalConfiguration.current.screenWidthDp.dp / 3 - 10.dp
                        val imageModifier = Modifier
                            .padding(2.dp)
                            .width(imgSize)
                            .aspectRatio(1f)
                            .onThrottledClick { openPhotoPreview(context, index, row) }

                        Box(
                            modifier = imageModifier,
                            contentAlignment = Alignment.TopStart
                        ) {
                            GlideImage(
                                model = moment.getPicture(ImageLoader2.thumbSize),
                                contentDescription = null,
                                modifier = Modifier.fillMaxSize(),
                                contentScale = ContentScale.Crop
                            )

                            // The checkbox icon has its own click handler, so tapping it toggles
                            // selection without opening the preview underneath.
                            val iconModifier = Modifier
                                .padding(6.dp)
                                .align(Alignment.TopEnd)
                                .onThrottledClick { onMomentClick(vm, moment) }

                            Image(
                                painter = painterResource(
                                    if (selectedIds.contains(moment.id)) R.drawable.ic_checkbox_on else R.drawable.ic_unselected
                                ),
                                contentDescription = null,
                                modifier = iconModifier
                            )
                        }
                    }
                }
            }

            Spacer(modifier = Modifier.height(8.dp))

            // Counts only this group's moments that are in the shared selection, so selections
            // made in other groups do not change this label.
            val selectedCount = item.moments.count { selectedIds.contains(it.id) }
            Text(
                text = stringResource(id = R.string.deduplicate_selected_num).format(selectedCount),
                modifier = Modifier
                    .padding(12.dp)
                    .align(Alignment.CenterHorizontally)
                    .onThrottledClick { onSelectAllClick(item, vm, selectedIds) },
                color = if (selectedCount > 0) Color(0xFF69ADFF) else Color(0xFFB5B5B5),
                fontSize = 14.sp
            )

            HorizontalDivider(
                thickness = 8.dp,
                color = Color(0xFFF3F3F3)
            )
        }
    }

    /**
     * Adds or removes one photo id in the shared selection, which redraws its checkbox and the
     * counts that read selectedIdsView.
     */
    private fun onMomentClick(vm: DeduplicateViewModel, moment: NMoment) {
        vm.toggleSelection(moment.id)
    }

    /**
     * Sends this group's selected ids to the view model as pending ids, which is what
     * DeleteDuplicateDialog watches. The filtered list is empty when none of the group is
     * selected.
     */
    private fun onSelectAllClick(
        item: DeduplicateDataItem,
        vm: DeduplicateViewModel,
        selectedIds: SnapshotStateList<String>
    ) {
        val allSelected = item.moments.filter { selectedIds.contains(it.id) }
        vm.setPendingIds(allSelected.map { it.id })
    }

    /**
     * Starts the preview activity with the tapped position and the list it indexes into.
     */
    private fun openPhotoPreview(context: Context, index: Int, moments: List<NMoment>) {
        MomentPhotoPreviewActivity.start(
            context,
            MomentPhotoPreviewData(index, moments)
        )
    }

    /**
     * Page for members without VIP plus: a full-width background image under a transparent
     * Scaffold, so the image shows behind the top bar and content.
     */
    @Composable
    fun DuplicateNoVipPlusUI(babyId: Long) {
        val context = LocalContext.current

        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            Image(
                painter = painterResource(id = R.drawable.v4_icon_deduplicate_bg),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth
            )

            Scaffold(
                modifier = Modifier.fillMaxSize(),
                topBar = DeleteDialogButtons.noVipPlusTopBar,
                containerColor = Color.Transparent
            ) { paddingValues ->
                DuplicateNoVipPlusContent(
                    context = context,
                    babyId = babyId,
                    paddingValues = paddingValues
                )
            }
        }
    }

    /**
     * The branch is decided from FamilyMemberCache on each composition; the VIP plus path alone
     * creates the view model and starts a scan.
     */
    @Composable
    fun DuplicateUI(babyId: Long) {
        val member = FamilyMemberCache.getInstance().getMemberByBabyId(babyId)
        if (member.isVipPlus) {
            DuplicateVipPlusUI(babyId)
        } else {
            DuplicateNoVipPlusUI(babyId)
        }
    }

    /**
     * The view model comes from viewModel(), so it is scoped to the activity and outlives
     * recompositions. The remembered states are held here and passed by reference to the scan, the
     * overlay and the delete callbacks.
     */
    @Composable
    fun DuplicateVipPlusUI(
        babyId: Long,
        vm: DeduplicateViewModel = viewModel()
    ) {
        val resultState = vm.resultState
        // The same dScan state goes to scanDuplicates and to the scan overlay, so the overlay
        // reflects whatever the scan writes into it.
        val dScan = remember { mutableStateOf(false) }
        val scanningVisible = remember { mutableStateOf(true) }
        val showProgressDialog = remember { mutableStateOf(false) }
        val clearProgress = remember { mutableStateOf(0 to 0) }

        // Keyed on Unit, so the scan starts once when this composable enters composition, not on
        // each recomposition.
        LaunchedEffect(Unit) {
            scanDuplicates(vm, babyId, dScan)
        }

        // Restarts whenever the load state changes, letting updateScanning show or hide the
        // scanning overlay for each new state.
        LaunchedEffect(readResultState(resultState).loadState) {
            updateScanning(resultState, scanningVisible)
        }

        Scaffold(
            modifier = Modifier.fillMaxSize(),
            topBar = DeleteDialogButtons.vipPlusTopBar
        ) { paddingValues ->
            Box(
                modifier = Modifier
                    .padding(
                        PaddingValues(
                            top = paddingValues.calculateTopPadding(),
                            bottom = paddingValues.calculateBottomPadding()
                        )
                    )
                    .fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                // States other than SUCCESS and ERROR draw nothing here, leaving the scanning
                // overlay as the only visible content.
                when (readResultState(resultState).loadState) {
                    BaseViewModel.LoadState.SUCCESS -> {
                        // The data is cast without a runtime check of element types, so the cast
                        // succeeds for any list or null.
                        @Suppress("UNCHECKED_CAST")
                        val successData = readResultState(resultState).data
                                as List<DeduplicateDataItem>?
                        SuccessUI(this, successData, vm)
                    }
                    BaseViewModel.LoadState.ERROR -> {
                        ErrorUI(this, readResultState(resultState).message)
                    }
                    else -> {}
                }

                // Drawn after the result content in the same Box, so the scan overlay sits on top
                // of it, 60 dp above centre.
                AnimatedVisibility(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .offset(y = -60.dp),
                    visible = readFlagStateAlt(scanningVisible),
                    enter = fadeIn(tween(500)),
                    exit = fadeOut(tween(200))
                ) {
                    DuplicateVipPlusScanContent(scanning = dScan)
                }
            }
        }

        // The delete dialog and the progress dialog never show together. Once a batch delete sets
        // showProgressDialog, the confirm overlay leaves composition and the progress dialog takes
        // its place.
        if (!readShowState(showProgressDialog)) {
            DeleteDuplicateDialog(vm = vm) {
                showClearDialog(vm, babyId, showProgressDialog, clearProgress)
            }
        } else {
            ProgressDialog(readProgressPair(clearProgress))
        }
    }

    /**
     * Centres an empty-state image and message in the given Box, 80 dp above centre. A null msg
     * falls back to the generic failed string.
     */
    @Composable
    fun ErrorUI(scope: BoxScope, msg: String?) {
        Column(
            modifier = scope.run {
                Modifier
                    .align(Alignment.Center)
                    .offset(y = -80.dp)
            },
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(id = R.drawable.v4_empty_deduplicate_img),
                contentDescription = null
            )

            Spacer(modifier = Modifier.height(8.dp))

            val finalMessage = msg ?: stringResource(id = R.string.failed)
            Text(
                text = finalMessage,
                color = colorResource(id = R.color.color_9B9B9B),
                fontSize = 15.sp
            )
        }
    }

    /**
     * Shows the photo count with the number highlighted, plus a toggle that flips between cancel
     * and select-all labels.
     */
    @Composable
    fun Header(dataSize: Int, vm: DeduplicateViewModel) {
        // Starts true, so the label first reads cancel and the first tap sends false to the view
        // model.
        val expanded = remember { mutableStateOf(true) }

        Row(
            modifier = Modifier.padding(vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(modifier = Modifier.width(12.dp))

            Image(
                painter = painterResource(id = R.drawable.ic_alert),
                contentDescription = null
            )

            Spacer(modifier = Modifier.width(6.dp))

            val text = stringResource(id = R.string.deduplicate_vip_tips).format(dataSize)
            // Finds the first occurrence of the number's digits in the formatted text; for
            // dataSize 12 the span covers the two characters of the first "12".
            val start = text.indexOf(dataSize.toString())
            Text(
                text = buildAnnotatedString {
                    append(text)
                    addStyle(
                        style = SpanStyle(
                            color = colorResource(id = R.color.secondary_text_color),
                            fontWeight = FontWeight.Medium
                        ),
                        start = start,
                        end = start + "$dataSize".length
                    )
                },
                color = colorResource(id = R.color.primary_text_color),
                fontSize = 13.sp
            )

            // The weighted spacer takes all leftover width and pushes the toggle text to the row's
            // end.
            Spacer(modifier = Modifier.weight(1f))

            val triggerClickModifier = Modifier
                .padding(horizontal = 12.dp)
                .onThrottledClick { onHeaderToggle(vm, expanded) }

            Text(
                text = if (readExpanded(expanded)) {
                    stringResource(id = R.string.cancel)
                } else {
                    stringResource(id = R.string.f3_select_all)
                },
                modifier = triggerClickModifier,
                color = Color(0xFF69ADFF),
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }

    /**
     * Flips the local flag and then passes the new value to selectDuplicates; for example, the
     * first tap turns true into false and calls selectDuplicates(false).
     */
    private fun onHeaderToggle(vm: DeduplicateViewModel, expanded: MutableState<Boolean>) {
        expanded.value = !expanded.value
        vm.selectDuplicates(expanded.value)
    }

    /**
     * Modal progress dialog that back presses and outside taps cannot close. Only the delete
     * callbacks in showClearDialog hide it, by clearing showProgressDialog.
     */
    @Composable
    fun ProgressDialog(progress: Pair<Int, Int>) {
        Dialog(
            onDismissRequest = {},
            properties = DialogProperties(
                dismissOnBackPress = false,
                dismissOnClickOutside = false
            )
        ) {
            // The progress pair is handed to ProgressDialogContent, whose content() draws the
            // dialog body.
            ProgressDialogContent(progress).content()
        }
    }

    private fun showClearDialog(
        vm: DeduplicateViewModel,
        babyId: Long,
        showProgressDialog: MutableState<Boolean>,
        clearProgress: MutableState<Pair<Int, Int>>
    ) {
        // onStart opens the progress dialog, onProgress updates its counter, and the batch
        // success or failure callbacks close it.
        vm.deleteSelectedBatches(
            babyId = babyId,
            onStart = { isVip, count -> onClearResult(showProgressDialog, isVip, count) },
            onProgress = { completed, total -> onProgressChanged(clearProgress, completed, total) },
            onSuccess = { showProgressDialog.value = false },
            onFailed = { message -> onDismissError(showProgressDialog, message) }
        )
    }

    /**
     * Called from the onStart callback. It logs one of two events depending on the flag, with the
     * moment count attached only in the first case, then opens the progress dialog.
     */
    private fun onClearResult(
        showProgressDialog: MutableState<Boolean>,
        isVipBuy: Boolean,
        momentCount: Int
    ) {
        if (isVipBuy) {
            EventTracker.trackFailureEvent(
                "plus_similar_clear_all",
                momentCount.toString()
            )
        } else {
            EventTracker.trackUserEvent("plus_similar_clear_item")
        }
        showProgressDialog.value = true
    }

    private fun onProgressChanged(
        clearProgress: MutableState<Pair<Int, Int>>,
        completed: Int,
        total: Int
    ) {
        // Replaces the pair in one write, so the dialog never sees a new completed count with an
        // old total; for example, 3 of 10 becomes 3 to 10.
        clearProgress.value = completed to total
    }

    /**
     * The failure path closes the progress dialog the same way success does; the message is
     * accepted but not displayed.
     */
    private fun onDismissError(
        showProgressDialog: MutableState<Boolean>,
        @Suppress("UNUSED_PARAMETER") message: String?
    ) {
        showProgressDialog.value = false
    }

    /**
     * Reading .value during composition subscribes the caller to this state, so the screen
     * recomposes when the view model publishes a new result.
     */
    private fun readResultState(
        state: androidx.compose.runtime.State<BaseViewModel.LoadResult>
    ): BaseViewModel.LoadResult = state.value

    /**
     * Called while building the scrim modifier, so each animation frame of alpha triggers
     * recomposition with the new backdrop opacity.
     */
    private fun readFloatState(state: androidx.compose.runtime.State<Float>): Float = state.value

    /**
     * Read in the overlay's visible argument, so changes made by updateScanning show or hide the
     * scan overlay.
     */
    private fun readFlagStateAlt(state: MutableState<Boolean>): Boolean = state.value

    /**
     * Decides which of the two dialogs DuplicateVipPlusUI composes.
     */
    private fun readShowState(state: MutableState<Boolean>): Boolean = state.value

    /**
     * Read when composing ProgressDialog, so each onProgressChanged write redraws the counter.
     */
    private fun readProgressPair(state: MutableState<Pair<Int, Int>>): Pair<Int, Int> = state.value

    /**
     * Selects the header toggle's label.
     */
    private fun readExpanded(state: MutableState<Boolean>): Boolean = state.value
}
