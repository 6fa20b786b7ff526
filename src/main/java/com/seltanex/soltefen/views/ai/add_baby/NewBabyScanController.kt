/*
 * Drives the new-baby photo scan screen from the view model's stage flow: while the activity is
 * resumed, each emitted stage becomes a panel, a child activity or the host finishing. The host
 * activity forwards clicks, back presses, permission results, candidate results and state saving
 * to the public methods here. Most of these re-run checkPermissions or move the view model's
 * stage. Guard flags such as isUploadSkipped, isResultShown and isNavigating live on the view
 * model, which outlives configuration changes, while candidateOpen is kept in the saved bundle.
 */
package com.seltanex.soltefen.views.ai.add_baby

import analytics.Analytics
import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.compose.BackHandler
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.seltanex.soltefen.app.AppClock
import com.seltanex.soltefen.compose.themes.AppTheme
import com.seltanex.soltefen.helper.ScreenHelper
import com.seltanex.soltefen.views.familytree.create.views.ImproveBabyAvatarAfterAiActivity
import com.seltanex.soltefen.views.upload.local_gallery.SimplePhotoLocalGridActivity
import com.soltefen.ai.SolteFenAI
import features.AiFeatures
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class NewBabyScanController(
    private val activity: FaceDetectionActivity,
    target: ScanTarget,
    savedState: Bundle?
) {
    private val viewModel = ViewModelProvider(activity).get(NewBabyScanViewModel::class.java)

    init {
        // Set on every construction, so the target passed by the newest activity instance replaces
        // whatever the shared view model held.
        viewModel.target = target
    }

    private var composeView: ComposeView? = null
    /**
     * Restored only while a batch still exists; with no batch it starts false, so the Candidates
     * stage can launch the candidate screen again.
     */
    private var candidateOpen = savedState?.getBoolean(STATE_CANDIDATE_OPEN) == true && viewModel.batch != null

    fun bind() {
        activity.lifecycleScope.launch {
            // The block restarts on each resume and is cancelled on pause, so permissions are
            // checked again after returning from a dialog or settings, and no UI is driven while
            // paused.
            activity.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                checkPermissions()
                viewModel.stageState.collect { state ->
                    if (state.stage != NewBabyScanStage.Closed && !viewModel.hasCurrentTarget()) {
                        viewModel.abort()
                        return@collect
                    }
                    when (state.stage) {
                        NewBabyScanStage.Permission -> activity.showPermissionPanel(!viewModel.isUploadSkipped)
                        NewBabyScanStage.Ready -> {
                            activity.showScanPanel(true)
                            // The scan panel shows for one second before the scan starts; if the
                            // activity pauses during the delay, the collection is cancelled and
                            // startScan is not reached.
                            delay(1_000)
                            viewModel.startScan()
                        }
                        NewBabyScanStage.Scanning, NewBabyScanStage.Finishing -> activity.showProgress(
                            state.processed, state.total, state.found, state.elapsed, state.progress,
                            state.stage == NewBabyScanStage.Finishing
                        )
                        NewBabyScanStage.Empty -> {
                            AppClock.newBabyScanShown = true
                            activity.showEmpty()
                        }
                        NewBabyScanStage.Candidates -> {
                            AppClock.newBabyScanShown = true
                            // The Candidates stage can be collected again after every resume, so
                            // candidateOpen stops CandidateActivity being launched twice;
                            // handleCandidatesResult clears it.
                            if (!candidateOpen && !activity.isFinishing) {
                                candidateOpen = true
                                viewModel.reportStopDuration()
                                activity.startActivityForResult(
                                    CandidateActivity.createIntent(activity, viewModel.candidateIds()),
                                    REQUEST_CANDIDATES
                                )
                            }
                        }
                        NewBabyScanStage.Confirm -> showGroups()
                        NewBabyScanStage.Avatar -> {
                            // Child activities start only when markStopped returns true, but the
                            // host finishes in either case.
                            if (viewModel.markStopped()) {
                                ImproveBabyAvatarAfterAiActivity.start(
                                    activity,
                                    viewModel.target,
                                    viewModel.candidates,
                                    viewModel.faceMap
                                )
                                if (viewModel.isUploadRequested) {
                                    SimplePhotoLocalGridActivity.startForAi(activity, viewModel.target.babyId, "ai")
                                }
                            }
                            activity.finish()
                        }
                        NewBabyScanStage.Closed -> activity.finish()
                    }
                }
            }
        }
    }

    /**
     * Runs only in the Permission stage and while no system request is pending (isUploadSkipped).
     * Branches are tried in order: a missing target aborts; an unsupported target or unavailable
     * AI closes; a due rationale on an automatic call leaves the panel as is; full media access
     * moves on; otherwise one request is made, and a later failure closes.
     */
    fun checkPermissions(fromUser: Boolean = false, resumeFromSettings: Boolean = false) {
        val current = viewModel.stageState.value.stage
        if (current != NewBabyScanStage.Permission || viewModel.isUploadSkipped) return

        val shouldAskAgain = ScreenHelper.shouldShowRationale()
        val hasMediaAccess = HeicSupport.hasMediaAccess(activity)
        var runtimeAccess = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On Android 13 and later, any granted media permission counts as runtime access even
            // when hasMediaAccess is false; analytics reports this as user_selected.
            runtimeAccess = HeicSupport.mediaPermissions().any { hasPermission(it) }
        }
        if (fromUser && viewModel.target.isPermissionTracked()) {
            // Sent only for results of a user dialog on a tracked target; granted takes precedence
            // over user_selected.
            Analytics.track(
                "register_photo_permission",
                when {
                    hasMediaAccess -> "granted"
                    runtimeAccess -> "user_selected"
                    else -> "denied"
                }
            )
        }
        if (!viewModel.hasCurrentTarget()) {
            viewModel.abort()
        } else if (
            !viewModel.target.isLocalScanTarget() || !SolteFenAI.getInstance().isReady() || !AiFeatures.isEnabled()
        ) {
            viewModel.close()
        } else if (shouldAskAgain && !resumeFromSettings && !fromUser) {
            // Leave the permission panel as it is.
        } else if (hasMediaAccess) {
            // On Android 10 and later, ACCESS_MEDIA_LOCATION is requested before marking ready.
            // isNavigating prevents a second request while the first is open, and the answer comes
            // back through handlePermissionResult.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                !viewModel.isNavigating &&
                !hasPermission(Manifest.permission.ACCESS_MEDIA_LOCATION)
            ) {
                viewModel.isNavigating = true
                requestPermissions(
                    arrayOf(Manifest.permission.ACCESS_MEDIA_LOCATION),
                    REQUEST_MEDIA_LOCATION
                )
            } else {
                viewModel.markReady()
            }
        } else if (viewModel.isResultShown || runtimeAccess && !shouldAskAgain) {
            viewModel.close()
        } else {
            viewModel.isResultShown = true
            requestPermissions(HeicSupport.mediaPermissions(), REQUEST_MEDIA)
        }
    }

    /**
     * In the Permission stage the button re-checks as if returning from settings, which skips the
     * rationale wait; in any other stage it stops the scan.
     */
    fun onScanClicked() {
        if (viewModel.stageState.value.stage == NewBabyScanStage.Permission) {
            checkPermissions(resumeFromSettings = true)
        } else {
            viewModel.stopScan()
        }
    }

    fun handleEmptyStage(chooseUpload: Boolean) {
        // Ignored outside Empty, so a late click after the stage has moved on does nothing.
        if (viewModel.stageState.value.stage != NewBabyScanStage.Empty) return
        if (chooseUpload) {
            viewModel.chooseUpload()
        } else {
            viewModel.close()
        }
    }

    /**
     * Scanning stops the scan. Permission and Empty close. Confirm goes to the dispatcher only if
     * some callback is enabled, and otherwise skips the groups. Other stages ignore back.
     */
    fun handleBack() {
        when (viewModel.stageState.value.stage) {
            NewBabyScanStage.Scanning -> viewModel.stopScan()
            NewBabyScanStage.Confirm -> {
                val callback = activity.onBackPressedDispatcher
                if (callback.hasEnabledCallbacks()) {
                    callback.onBackPressed()
                } else {
                    viewModel.skipGroups()
                }
            }
            NewBabyScanStage.Permission, NewBabyScanStage.Empty -> viewModel.close()
            else -> Unit
        }
    }

    fun handleCandidatesResult(requestCode: Int): Boolean {
        // Returns false for other request codes so the activity can route them elsewhere.
        if (requestCode != REQUEST_CANDIDATES) return false
        // Clearing the flag lets the next Candidates emission open the candidate screen again.
        candidateOpen = false
        viewModel.reloadCandidates()
        return true
    }

    fun handlePermissionResult(requestCode: Int): Boolean {
        return when (requestCode) {
            REQUEST_MEDIA -> {
                // Clears the flag set in requestPermissions so checkPermissions no longer returns
                // early.
                viewModel.isUploadSkipped = false
                checkPermissions(fromUser = true)
                true
            }
            REQUEST_MEDIA_LOCATION -> {
                viewModel.isUploadSkipped = false
                // The location answer itself does not decide anything: media access alone chooses
                // between ready and close, and only while the stage is still Permission.
                if (viewModel.stageState.value.stage == NewBabyScanStage.Permission) {
                    if (HeicSupport.hasMediaAccess(activity)) {
                        viewModel.markReady()
                    } else {
                        viewModel.close()
                    }
                }
                true
            }
            else -> false
        }
    }

    fun saveState(outState: Bundle) {
        outState.putBoolean(STATE_CANDIDATE_OPEN, candidateOpen)
    }

    private fun showGroups() {
        AppClock.newBabyScanShown = true
        // The confirm page is reported on every Confirm emission, but the overlay is built only
        // once.
        viewModel.reportConfirmPage()
        if (composeView != null) return
        // The overlay covers the activity content, is padded by the bar heights, and is disposed
        // when the view tree's lifecycle is destroyed.
        composeView = ComposeView(activity).apply {
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setPadding(0, ScreenHelper.statusBarHeight, 0, ScreenHelper.navigationBarHeight)
            setContent {
                AppTheme {
                    BackHandler(enabled = false, onBack = viewModel::skipGroups)
                    NewBabyGroupContent(viewModel = viewModel)
                }
            }
        }
        activity.addContentView(
            composeView,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
    }

    private fun hasPermission(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(activity, permission) ==
            PackageManager.PERMISSION_GRANTED
    }

    private fun requestPermissions(permissions: Array<String>, requestCode: Int) {
        // Set before the system dialog, so checks run on the resume that follows it return early
        // until handlePermissionResult clears the flag.
        viewModel.isUploadSkipped = true
        // Shows the panel in the form bind uses while isUploadSkipped is set.
        activity.showPermissionPanel(false)
        ActivityCompat.requestPermissions(activity, permissions, requestCode)
    }

    /**
     * The request codes tell results apart in handleCandidatesResult and handlePermissionResult;
     * the key stores candidateOpen across recreation.
     */
    private companion object {
        const val REQUEST_MEDIA = 4301
        const val REQUEST_MEDIA_LOCATION = 4302
        const val REQUEST_CANDIDATES = 4303
        const val STATE_CANDIDATE_OPEN = "new_scan_candidate_open"
    }
}
