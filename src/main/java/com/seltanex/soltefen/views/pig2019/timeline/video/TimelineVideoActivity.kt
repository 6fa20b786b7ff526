/*
 * Plays a cached timeline video for one baby: a PAG animation in pagView kept in step with an
 * optional MediaPlayer soundtrack, with overlay buttons to pause, save, share, upload or invite
 * family. The baby id arrives through the launch intent, and the TimelineVideoData is looked up in
 * TimelineVideoCache. loadDataOnCreate then wires the listeners, loads the composition and starts
 * playback once the audio is prepared. Save, share and upload first reuse an already exported
 * path; otherwise they ask the view model to export with a tag and show the saving state, and the
 * view model's LiveData observers store the resulting path and carry the action on. Playback
 * progress, pause state and the furthest point reached are fields shared by the PAG listener, the
 * click handlers and the lifecycle callbacks.
 */
package com.seltanex.soltefen.views.pig2019.timeline.video

import analytics.EventTracker
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import androidx.transition.Fade
import androidx.transition.TransitionManager
import com.gyf.immersionbar.ImmersionBar
import com.seltanex.soltefen.app.AppState
import com.seltanex.soltefen.app.Global
import com.seltanex.soltefen.base.activity.BaseActivityV2
import com.seltanex.soltefen.models.IMember
import com.seltanex.soltefen.models.NMoment
import com.seltanex.soltefen.models.VideoTemplateBean
import com.seltanex.soltefen.views.familytree.views.InviteBabyFamilyActivity
import com.seltanex.soltefen.views.image_tag.ltd.MemberActionSheet
import com.seltanex.soltefen.views.image_tag.upload.UploadSettingActivity
import com.seltanex.soltefen.views.pig2019.data.TimelineVideoData
import com.seltanex.soltefen.views.upload.local_gallery.model.MimeType
import com.soltefen.lego.entity.MediaEntity
import app.ui.binding.VideoTemplatePlayerBinding
import app.babies.FamilyMemberCache
import org.libpag.PAGFile
import org.libpag.PAGView
import dialog.ToastHelper
import timelinevideo.TimelineVideoCache

class TimelineVideoActivity : BaseActivityV2() {
    companion object {
        @JvmStatic
        fun launch(context: Context, babyId: Long) {
            val intent: Intent = Intent(context, TimelineVideoActivity::class.java).putExtra("BABY_ID", babyId)
            context.startActivity(intent)
        }
    }

    /**
     * Set from the cache in both getIntentDataInActivityBase and loadDataOnCreate; while it is
     * null, each action that needs it returns early.
     */
    private var videoData: TimelineVideoData? = null
    private var babyId: Long = 0
    private lateinit var binding: VideoTemplatePlayerBinding
    /**
     * Set true by onAnimationEnd once the animation has played through, and false again in
     * onAnimationStart; while true, overlay taps do not toggle the buttons and onResume does not
     * restart playback.
     */
    private var animating: Boolean = false
    /**
     * True after an explicit pause from the play button or pausePlayback, so onResume leaves the
     * video paused; cleared whenever playback is started again.
     */
    private var pausedByUser: Boolean = false
    /**
     * Furthest animation progress reached, from 0.0 to 1.0; it only grows, and 0.0 means nothing
     * played, in which case reportPlaybackRate sends nothing.
     */
    private var playbackRate: Double = 0.0
    private var status: String = "FINISH"
    val viewModel: TimelineVideoViewModel by viewModels<TimelineVideoViewModel>()
    /**
     * Path from the save or share observer; once non-empty, share opens the chooser directly and
     * save only shows a toast instead of exporting again.
     */
    private var exportedPath: String = ""
    /**
     * Path from the view model's path observer; once non-empty, syncVideo uploads it without a new
     * export.
     */
    private var syncPath: String = ""
    /**
     * Last state seen from the view model's error LiveData; it starts at -1, so the first state
     * delivered is always handled.
     */
    private var loadState: Int = -1
    /**
     * Created in loadDataOnCreate only for non-isVe data and stays null otherwise, which is why
     * every use is null-checked.
     */
    private var mediaPlayer: MediaPlayer? = null
    private val pagViewListener: PAGView.PAGViewListener = object : PAGView.PAGViewListener {
        // Whether the buttons are still up during this run; reset to true at each animation start
        // so the 20% hide happens once per run.
        private var buttonsVisible: Boolean = true

        private fun showButtons() {
            binding.btnsGroup.setVisibility(0)
        }

        private fun hideButtons() {
            binding.btnsGroup.setVisibility(8)
        }

        override fun onAnimationCancel(pagView: PAGView) {
        }

        override fun onAnimationEnd(pagView: PAGView) {
            // Only a run that reached exactly 1.0 and has stopped counts as finished; a stop short
            // of the end leaves the screen as it is.
            if (pagView.progress == 1.0 && !pagView.isPlaying) {
                val player: MediaPlayer? = mediaPlayer
                if (player != null) {
                    // The soundtrack is rewound while paused so the next play starts it from its
                    // beginning.
                    player.seekTo(0)
                    player.pause()
                }
                // Blocks overlay toggling and the onResume auto-play until the animation starts
                // again.
                animating = true
                val viewBinding: VideoTemplatePlayerBinding = binding
                viewBinding.playProgressPb.setVisibility(8)
                viewBinding.playProgressPb.setProgress(0)
                viewBinding.moreButton.setImageResource(2131231771)
                viewBinding.btnsGroup.setVisibility(0)
            }
        }

        override fun onAnimationRepeat(pagView: PAGView) {
        }

        override fun onAnimationStart(pagView: PAGView) {
            this.buttonsVisible = true
            animating = false
        }

        override fun onAnimationUpdate(pagView: PAGView) {
            val progress: Double = pagView.progress
            // Keeps the furthest point reached, so replaying never lowers it; for example 0.35
            // followed by 0.2 keeps 0.35.
            playbackRate = Math.max(playbackRate, progress)
            val viewBinding: VideoTemplatePlayerBinding = binding
            // Maps 0.0 to 1.0 onto 0 to 100 for the bar; 0.456 becomes 45 because toInt truncates.
            viewBinding.playProgressPb.setProgress((100 * progress).toInt())
            // Buttons are hidden once 20% has played and shown again after 80%
            if (progress >= 0.8 && !this.buttonsVisible) {
                this.buttonsVisible = false
                // runOnUiThread posts the visibility change to the main thread, or runs it at once
                // when already there.
                runOnUiThread { showButtons() }
            } else if (progress >= 0.2 && this.buttonsVisible) {
                this.buttonsVisible = false
                runOnUiThread { hideButtons() }
            }
        }
    }

    /**
     * False when there is no video data, no cached member for the baby, or a familyMembersCount of
     * 1 or less; a count of 2 returns true.
     */
    private fun hasFamilyMembers(): Boolean {
        val cache: FamilyMemberCache = FamilyMemberCache.getInstance()
        val data: TimelineVideoData = this.videoData ?: return false
        val member: IMember? = cache.getMemberByBabyId(data.babyId)
        return member != null && member.familyMembersCount > 1
    }

    /**
     * Count and version of the template, each 0 when missing; both tracking calls format them as
     * count_version, so 12 and 3 give "12_3" and no template gives "0_0".
     */
    private fun getTemplateCounts(): Pair<Int, Int> {
        val template: VideoTemplateBean? = this.videoData?.template
        return Pair(template?.count ?: 0, template?.version ?: 0)
    }

    /**
     * Needs binding already inflated by initActivityBaseView, since every handler and observer
     * reads it; loadDataOnCreate calls it only when the data has info and a template.
     */
    private fun bindListeners() {
        val viewBinding: VideoTemplatePlayerBinding = this.binding
        viewBinding.titleText.setOnClickListener {
            // The title is visible only in the SAVE state, so this tap cancels a running export.
            viewModel.cancelExport()
        }
        viewBinding.btnBack.setOnClickListener {
            onBackPressed()
        }
        viewBinding.overlayLayout.setOnClickListener {
            // After the end of the video the buttons stay shown and taps on the overlay are
            // ignored.
            if (!animating) {
                TransitionManager.beginDelayedTransition(viewBinding.getRoot(), Fade())
                // 0 and 8 are View.VISIBLE and View.GONE; the Fade transition animates the switch.
                viewBinding.btnsGroup.setVisibility(if (viewBinding.btnsGroup.getVisibility() == 0) 8 else 0)
            }
        }
        viewBinding.moreButton.setOnClickListener {
            // Play and pause apply only to PAG videos; for isVe data the tap reaches
            // updatePlayIcon, which also does nothing for isVe.
            if (videoData?.isVe != true) {
                if (!viewBinding.pagView.isPlaying) {
                    pausedByUser = false
                    // Starting playback hides the recommendation layout and restores the progress
                    // bar that onAnimationEnd hid.
                    viewBinding.recommendLayout.setVisibility(8)
                    viewBinding.playProgressPb.setVisibility(0)
                    viewBinding.pagView.play()
                    mediaPlayer?.start()
                } else {
                    pausedByUser = true
                    viewBinding.pagView.stop()
                    mediaPlayer?.pause()
                }
            }
            updatePlayIcon()
        }
        viewBinding.shareButton.setOnClickListener {
            pausePlayback()
            // Playback is paused before the sheet opens so the video does not keep running behind
            // it.
            showActionSheet(viewBinding)
        }
        viewBinding.likeButton.setOnClickListener {
            pausePlayback()
            syncVideo()
            trackActionEvent("upload")
        }
        viewBinding.backButton.setOnClickListener {
            pausePlayback()
            // With more than one family member this button shares; otherwise it opens the family
            // invite screen for the baby's member, and does nothing if that member is not cached.
            if (hasFamilyMembers()) {
                shareVideo()
            } else {
                val cache: FamilyMemberCache = FamilyMemberCache.getInstance()
                val data: TimelineVideoData? = videoData
                if (data != null) {
                    val member: IMember = cache.getMemberByBabyId(data.babyId) ?: return@setOnClickListener
                    InviteBabyFamilyActivity.start13(this, member.mId, member.isOurFamily, !member.isOurFamily, "list")
                    trackActionEvent("invite")
                }
            }
        }
        viewModel.progress.observe(this) { progress ->
            if (progress >= 0 && progress < 101) {
                binding.loadingBar.setProgress(progress * 10)
                binding.errorText.setText(progress.toString())
            }
        }
        // An upload export has finished: the loading view closes and the path goes straight to
        // uploadVideo without being stored here.
        viewModel.sync.observe(this) { path ->
            updateStatusView("FINISH")
            uploadVideo(path)
        }
        viewModel.share.observe(this) { path ->
            if (path == null) {
                return@observe
            }
            // Stored so later share or save taps reuse this file instead of exporting again.
            exportedPath = path
            updateStatusView("FINISH")
            openShareChooser(path)
        }
        viewModel.path.observe(this) { path ->
            syncPath = path
            updateStatusView("FINISH")
            binding.btnsGroup.setVisibility(0)
        }
        viewModel.save.observe(this) { path ->
            if (path == null) {
                return@observe
            }
            exportedPath = path
            updateStatusView("FINISH")
        }
        viewModel.error.observe(this) { state ->
            if (state == null || loadState != state || loadState != 0) {
                loadState = state
                if (state == 1) {
                    updateStatusView("FINISH")
                } else {
                    ToastHelper.showToastRes(2131952466)
                    binding.btnBack.setVisibility(0)
                    binding.ltdPreloadPbRoot.setVisibility(8)
                    binding.hintText.setText(getString(2131952379))
                    binding.reloadLayout.setVisibility(0)
                }
            }
        }
    }

    /**
     * The tree flag is true when the family has at most one member. The first option saves, the
     * second uploads, the third shares.
     */
    fun showActionSheet(viewBinding: VideoTemplatePlayerBinding) {
        val cache: FamilyMemberCache = FamilyMemberCache.getInstance()
        val data: TimelineVideoData = this.videoData ?: return
        val member: IMember? = cache.getMemberByBabyId(data.babyId)
        val tree: Boolean = !this.hasFamilyMembers()
        val actionSheet: MemberActionSheet = MemberActionSheet(this, member, tree, false)
        actionSheet.setListener(object : MemberActionSheet.ActionSheetListener {
            override fun onFirstOption() {
                // A non-empty exportedPath comes from an earlier save or share, so only a toast is
                // shown and no second export starts.
                if (exportedPath != "") {
                    ToastHelper.showToastRes(2131954281)
                } else {
                    // Buttons are hidden and the bar and counter reset to 0 before the export
                    // reports progress.
                    viewBinding.btnsGroup.setVisibility(8)
                    viewBinding.loadingBar.setProgress(0)
                    viewBinding.errorText.setText("0")
                    val videoData: TimelineVideoData = videoData ?: return
                    if (videoData.isVe) {
                        return
                    }
                    val filePath: String? = videoData.filePath
                    if (filePath != null) {
                        // Without a file path no export starts, yet the SAVE state below is still
                        // shown.
                        viewModel.saveVideo(PAGFile.Load(filePath), videoData, "SAVE")
                    }
                    updateStatusView("SAVE")
                }
                trackActionEvent("save")
            }

            override fun onCancel() {
            }

            override fun onSecondOption() {
                syncVideo()
                trackActionEvent("upload")
            }

            override fun onThirdOption() {
                shareVideo()
            }
        })
        actionSheet.show()
    }

    /**
     * Chooses the image from whether pagView is playing, so it must run after play or stop has
     * taken effect; for isVe data the icon is left unchanged.
     */
    private fun updatePlayIcon() {
        if (videoData?.isVe != true) {
            if (this.binding.pagView.isPlaying) {
                this.binding.moreButton.setImageResource(2131231769)
            } else {
                this.binding.moreButton.setImageResource(2131231770)
            }
        }
    }

    /**
     * Stops only a playing PAG video and marks it as user-paused so onResume will not restart it;
     * the icon is refreshed in every case.
     */
    private fun pausePlayback() {
        val viewBinding: VideoTemplatePlayerBinding = this.binding
        if (videoData?.isVe != true && viewBinding.pagView.isPlaying) {
            this.pausedByUser = true
            viewBinding.pagView.stop()
            val mPlayer: MediaPlayer? = this.mediaPlayer
            if (mPlayer != null) {
                mPlayer.pause()
            }
        }

        this.updatePlayIcon()
    }

    /**
     * Sends the furthest progress reached, such as 0.73, with the count_version string; skipped
     * when nothing has played.
     */
    private fun reportPlaybackRate() {
        if (this.playbackRate == 0.0) {
            return
        }
        val (count, version) = this.getTemplateCounts()
        val rate: String = this.playbackRate.toString()
        val configureParams: String = String.format("%1\$d_%2\$d", count, version)
        EventTracker.trackFailureReasons("video_template_playback_rate", rate, configureParams)
    }

    private fun trackActionEvent(action: String) {
        val (count, version) = this.getTemplateCounts()
        val params: String = String.format("%1\$d_%2\$d", count, version)
        EventTracker.trackFailureReasons("timeline_video_template_more_action", action, params)
    }

    /**
     * FINISH hides the title and preload view; SAVE shows both with a saving text, which makes the
     * title tap able to cancel the export. Other values change no view.
     */
    private fun updateStatusView(status: String) {
        this.status = status
        val viewBinding: VideoTemplatePlayerBinding = this.binding
        when (status) {
            "ENTRY" -> {
                viewBinding.ltdPreloadPbRoot.setVisibility(0)
                viewBinding.loadingText.setText(2131954452)
            }
            "FINISH" -> {
                viewBinding.titleText.setVisibility(8)
                viewBinding.ltdPreloadPbRoot.setVisibility(8)
            }
            "SAVE" -> {
                viewBinding.titleText.setVisibility(0)
                viewBinding.ltdPreloadPbRoot.setVisibility(0)
                viewBinding.loadingText.setText(2131953144)
            }
        }
    }

    private fun shareVideo() {
        // A previous export is reused; otherwise the file is exported with the SHARE tag and the
        // chooser is opened later by the share observer when it delivers a path.
        if (this.exportedPath != "") {
            this.openShareChooser(this.exportedPath)
        } else {
            val viewBinding: VideoTemplatePlayerBinding = this.binding
            viewBinding.btnsGroup.setVisibility(8)
            viewBinding.loadingBar.setProgress(0)
            viewBinding.errorText.setText("0")
            val data: TimelineVideoData = this.videoData ?: return
            if (data.isVe) {
                return
            }
            val filePath: String? = data.filePath
            if (filePath != null) {
                this.viewModel.saveVideo(PAGFile.Load(filePath), data, "SHARE")
            }

            this.updateStatusView("SAVE")
        }

        // Not reached when the export branch returns early for missing or isVe data.
        this.trackActionEvent("share")
    }

    private fun openShareChooser(path: String) {
        val intent: Intent = Intent()
        intent.setAction("android.intent.action.SEND")
        intent.setType("video/mp4")
        // The path string is parsed into a Uri as it is and sent as the stream of a video/mp4
        // ACTION_SEND.
        intent.putExtra("android.intent.extra.STREAM", Uri.parse(path))
        this.startActivity(Intent.createChooser(intent, Global.getStringResource(2131953145)))
    }

    private fun preparePlayback() {
        val viewBinding: VideoTemplatePlayerBinding = this.binding
        viewBinding.btnsGroup.setVisibility(0)
        viewBinding.playProgressPb.setVisibility(0)
        // Removing before adding keeps the listener registered only once even if this runs more
        // than once.
        viewBinding.pagView.removeListener(this.pagViewListener)
        viewBinding.pagView.addListener(this.pagViewListener)
        val player: MediaPlayer? = this.mediaPlayer
        if (player != null) {
            // Audio prepares in the background; the prepared callback starts audio and animation
            // together and refreshes the icon, so playback begins only when the audio is ready.
            player.prepareAsync()
            player.setOnPreparedListener { preparedPlayer ->
                preparedPlayer.start()
                viewBinding.pagView.play()
                updatePlayIcon()
            }
        }

        // Cleared so that onResume may resume playback.
        this.pausedByUser = false
    }

    /**
     * Wraps the file in a single moment and opens the upload settings screen; nothing happens
     * without video data or a cached member for the baby.
     */
    private fun uploadVideo(path: String) {
        val cache: FamilyMemberCache = FamilyMemberCache.getInstance()
        val data: TimelineVideoData = this.videoData ?: return
        val member: IMember = cache.getMemberByBabyId(data.babyId) ?: return
        val mimeType: String = MimeType.fileToType(path)
        val builder: MediaEntity.Builder = MediaEntity.Builder().mimeType(mimeType).createTime(System.currentTimeMillis())
        // The duration comes from the PAG composition on screen, not from the exported file.
        val mediaEntity: MediaEntity = builder.duration(this.binding.pagView.duration()).localPath(path).build()
        val momentList: ArrayList<NMoment> = ArrayList()
        momentList.add(NMoment.createByMediaEntity(mediaEntity))
        AppState.pendingMemberId = member.mId
        UploadSettingActivity.startWithMoments(this, momentList, "timeline_video")
    }

    fun syncVideo() {
        val viewBinding: VideoTemplatePlayerBinding = this.binding
        // A path from the path observer is uploaded directly; otherwise the file is exported with
        // the SYNC tag and the upload follows from the sync observer.
        if (this.syncPath != "") {
            this.uploadVideo(this.syncPath)
        } else {
            viewBinding.btnsGroup.setVisibility(8)
            viewBinding.loadingBar.setProgress(0)
            viewBinding.errorText.setText("0")
            val data: TimelineVideoData = this.videoData ?: return
            if (data.isVe) {
                return
            }
            val filePath: String? = data.filePath
            if (filePath != null) {
                this.viewModel.saveVideo(PAGFile.Load(filePath), data, "SYNC")
            }

            this.updateStatusView("SAVE")
        }
    }

    /**
     * Closes the screen with an error toast when the id is missing (0), the cache has no entry, or
     * the entry's info is empty.
     */
    public override fun getIntentDataInActivityBase(savedInstanceState: Bundle?) {
        this.babyId = this.getIntent().getLongExtra("BABY_ID", 0L)
        val data: TimelineVideoData? = TimelineVideoCache.getData(this.babyId)
        if (this.babyId != 0L && data != null && !data.info.isEmpty()) {
            this.videoData = data
            return
        }
        ToastHelper.showToastRes(2131952466)
        this.finish()
    }

    public override fun onCreateBase(): Int {
        return 0
    }

    public override fun initActivityBaseView() {
        this.hideActionBar()
        this.setStatusBarColor(2131099684)
        // loadDataOnCreate and bindListeners read binding, which is lateinit and would throw if
        // this had not run first.
        this.binding = VideoTemplatePlayerBinding.inflate(this.getLayoutInflater())
        this.setContentView(this.binding.getRoot())
        val bar: ImmersionBar = ImmersionBar.with(this).transparentBar()
        bar.statusBarView(this.binding.closeIcon).init()
    }

    public override fun loadDataOnCreate() {
        // Reads the cache again instead of relying on the field, and stops silently if the entry
        // is gone.
        val data: TimelineVideoData = TimelineVideoCache.getData(this.babyId) ?: return
        this.videoData = data
        val template: VideoTemplateBean? = data.template
        if (!data.info.isEmpty() && template != null) {
            this.bindListeners()
            val viewBinding: VideoTemplatePlayerBinding = this.binding
            // The PAG view is shown only for non-isVe data, and only then are the player,
            // composition and audio set up.
            viewBinding.pagView.setVisibility(if (!data.isVe) 0 else 8)
            viewBinding.likeButton.setImageResource(2131232183)
            // The image matches what the click handler does: share when there are other family
            // members, invite otherwise.
            if (this.hasFamilyMembers()) {
                viewBinding.backButton.setImageResource(2131231772)
            } else {
                viewBinding.backButton.setImageResource(2131231767)
            }

            if (!data.isVe) {
                // Created before the composition check, so the player exists even when no PAG file
                // loads and the method returns early.
                this.mediaPlayer = MediaPlayer()
                // Uses the already loaded composition, else loads one from the stored path; with
                // neither, setup ends before audio and tracking.
                val pagFile: PAGFile = data.pagFile ?: data.getPagFileFromPath() ?: return
                viewBinding.pagView.setComposition(pagFile)
                viewBinding.pagView.setProgress(0.0)
                // Without an audio path preparePlayback is skipped, so the PAG listener that
                // drives the progress bar and end state is never attached.
                if (data.audioPath != null) {
                    val player: MediaPlayer? = this.mediaPlayer
                    if (player != null) {
                        // reset puts the player back to idle so setDataSource can be called.
                        player.reset()
                        player.setDataSource(data.audioPath)
                    }

                    this.preparePlayback()
                }
            }

            EventTracker.trackUserEvent("timeline_video_template_enter")
        }
    }

    public override fun onBackPressed() {
        // Reported before the activity closes, so it covers the whole visit.
        this.reportPlaybackRate()
        super.onBackPressed()
    }

    public override fun onDestroy() {
        super.onDestroy()
        // The player exists only for non-isVe data; it is stopped if still playing and then
        // released.
        if (videoData?.isVe != true) {
            val player: MediaPlayer? = this.mediaPlayer
            if (player != null) {
                if (player.isPlaying) {
                    player.stop()
                }

                player.release()
            }
        }
    }

    public override fun onPause() {
        super.onPause()
        // Pausing here does not set pausedByUser, so onResume restarts playback.
        if (videoData?.isVe != true) {
            val player: MediaPlayer? = this.mediaPlayer
            if (player != null && player.isPlaying) {
                this.binding.pagView.stop()
                player.pause()
            }
        }
    }

    public override fun onResume() {
        super.onResume()
        // Resumes animation and audio unless the user paused or the video has already reached its
        // end.
        if (videoData?.isVe != true && !this.animating && !this.pausedByUser) {
            this.binding.pagView.play()
            val player: MediaPlayer? = this.mediaPlayer
            if (player != null) {
                player.start()
            }
        }
    }
}
