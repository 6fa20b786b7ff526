/*
 * Plays a generated memory video as a PAG animation with its soundtrack in a MediaPlayer, and
 * offers save, upload, share and family-invite actions for it. Startup reads a
 * PhotoPlayerEnterBean from a sticky store, binds the views, then subscribes to the view model's
 * LiveData before starting the load. The loaded PAG file is kept here, then the audio path
 * arrives, and both players start together once the audio is prepared. The `status` string drives
 * the loading overlay and gates the play button, while `isRecommendShown`, `isPaused` and
 * `isAnimationIdle` decide what taps and resume do. Reaching the animation's end shows earlier
 * templated notifications, and tapping one reloads the player with that model.
 */
package com.seltanex.soltefen.views.image_tag.ltd

import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Fade
import androidx.transition.TransitionManager
import app.babies.FamilyMemberCache
import app.dialog.ToastUtils
import app.media.url.ImageLoader2
import app.mv.MvDownloadManager
import app.notification4.NotificationTemplateSelector
import app.ui.binding.VideoTemplatePlayerBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.gyf.immersionbar.ImmersionBar
import com.seltanex.soltefen.R
import com.seltanex.soltefen.app.AppState
import com.seltanex.soltefen.app.Global
import com.seltanex.soltefen.base.activity.BaseActivityV2
import com.seltanex.soltefen.models.NMoment
import com.seltanex.soltefen.repository.server.model.NotificationV2Model
import com.seltanex.soltefen.views.bravavan.albumsocial.AlbumEventHolder
import com.seltanex.soltefen.views.bravavan.albumsocial.AlbumSocialActivity
import com.seltanex.soltefen.views.bravavan.albumsocial.video.data.PhotoPlayerEnterBean
import com.seltanex.soltefen.views.familytree.views.InviteBabyFamilyActivity
import com.seltanex.soltefen.views.image_tag.upload.UploadSettingActivity
import com.seltanex.soltefen.views.upload.local_gallery.model.MimeType
import com.seltanex.soltefen.widgets.PressImageView
import com.soltefen.lego.entity.MediaEntity
import org.libpag.PAGFile
import org.libpag.PAGView
import analytics.EventTracker
import events.StickyEventStore

class LastTheDayNewActivity : BaseActivityV2(), View.OnClickListener {
    companion object

    // View references (assigned in initActivityBaseView)
    private lateinit var binding: VideoTemplatePlayerBinding
    private lateinit var pagView: PAGView
    private lateinit var btnBack: View
    private lateinit var btnMore: View
    private lateinit var loadingView: View
    private lateinit var loadingProgressBar: ProgressBar
    private lateinit var playProgressBar: ProgressBar
    private lateinit var loadingProgressText: TextView
    private lateinit var recommendLayout: ConstraintLayout
    private lateinit var bottomPlayLayout: FrameLayout
    private lateinit var recommendBottomTextLayout: ConstraintLayout
    private lateinit var recommendRV: RecyclerView
    private lateinit var growthMomentsTV: TextView
    private lateinit var loadingText: TextView
    private lateinit var cancelView: TextView
    private lateinit var shareView: ImageView
    private lateinit var reloadLayout: ConstraintLayout
    private lateinit var reloadIV: ImageView
    private lateinit var reloadTextView: TextView
    private lateinit var albumView: View
    private lateinit var bottomLayout: ConstraintLayout
    private lateinit var rootView: View
    private lateinit var playView: PressImageView
    private lateinit var replayView: View
    private lateinit var btnsGroup: Group
    private lateinit var stubPermission: ViewStub
    /**
     * Inflated from stubPermission on the first showPermissionView call and kept, because a
     * ViewStub can be inflated only once.
     */
    private var permissionView: View? = null

    // Core state
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Set from the sticky store and replaced by onEnterBeanChanged; if the store had no bean the
     * activity finishes with this unset, which is why startLoading and hasFamilyMembers check
     * isInitialized.
     */
    private lateinit var enterBean: PhotoPlayerEnterBean
    /**
     * Assigned only in onPagFileLoaded; onVideoReady and every export read it, so they rely on the
     * PAG file having loaded first.
     */
    private lateinit var pagFile: PAGFile
    /**
     * False from onAnimationStart until the animation reaches its end; onResume restarts playback
     * only while this is false.
     */
    private var isAnimationIdle: Boolean = true
    /**
     * True while the end state (recommendation list or replay button) is shown; it turns the play
     * button into replay, ignores root taps and keeps btnMore hidden.
     */
    private var isRecommendShown: Boolean = false
    /**
     * Set when the user pauses, so onResume does not restart playback the user stopped.
     */
    private var isPaused: Boolean = false
    /**
     * Last value from errorLiveData, reset to -1 by each startLoading; 1 means the load finished.
     */
    private var loadState: Int = -1
    /**
     * Path of the video exported in "SYNC" mode; empty means no export yet, so the upload option
     * exports before uploading.
     */
    private var localVideoPath: String = ""
    /**
     * Path from a save or share export; when non-empty, sharing reuses it and saving again only
     * shows the already-downloaded toast.
     */
    private var shareUrl: String = ""
    /**
     * One of "ENTRY", "SAVE" or "FINISH" via updateStatus; the play button reacts only in
     * "FINISH".
     */
    private var status: String = "FINISH"
    /**
     * Highest animation progress reached (0.0 to 1.0) for the current video; reset to 0.0 when a
     * recommendation is chosen, and trackPlaybackRate skips reporting while it is 0.0.
     */
    private var playProgress: Double = 0.0

    /**
     * Scoped to this activity, so its LiveData values outlive configuration changes.
     */
    private val viewModel: LastTheDayNewViewModel by viewModels()

    /**
     * Created on first access in initActivityBaseView; item taps go to onRecommendItemClick.
     */
    private val recommendAdapter: VideoTemplateAdapter by lazy {
        VideoTemplateAdapter().apply {
            setOnItemClickListener { adapter, view, position ->
                onRecommendItemClick(adapter, view, position)
            }
        }
    }

    /**
     * One shared instance, so prepareVideoPlayback can remove it before adding it and keep a
     * single registration across reloads.
     */
    private val animationListener: AnimationListener = AnimationListener()

    // --- Private functions ---

    private fun showPermissionView(show: Boolean) {
        // Does nothing unless the global tip flag is on; otherwise the tip view is never inflated.
        if (Global.isPermissionTipEnabled()) {
            if (permissionView == null) {
                permissionView = stubPermission.inflate()
            }
            val view = permissionView!!
            view.visibility = if (show) View.VISIBLE else View.GONE
            (view.findViewById<View>(2131366096) as TextView).setText(2131953183)
        }
    }

    /**
     * Wraps the base permission request: the tip view is shown only when the request returns
     * false, every callback hides it again, and only the granted callback runs onGranted.
     */
    private fun requestWriteStoragePermission2(onGranted: (() -> Unit)) {
        val acquiring = requestWriteStoragePermission(object : BaseActivityV2.PermissionResultListener {
            override fun onPermissionDenied(requestCode: Int) {
                showPermissionView(false)
                // A plain denial shows a toast, while a permanent denial opens the permission
                // activity instead.
                ToastUtils.showToastRes(R.string.permission_write_tip)
            }

            override fun onPermissionDeniedPermanently(requestCode: Int) {
                openRequestPermissionActivity(requestCode)
                showPermissionView(false)
            }

            override fun onPermissionGranted(requestCode: Int) {
                showPermissionView(false)
                onGranted()
            }
        })
        if (!acquiring) {
            showPermissionView(true)
        }
    }

    private fun startLoading() {
        // Guards against the case where getIntentDataInActivityBase found no bean and finished.
        if (!::enterBean.isInitialized) {
            ToastUtils.showToastRes(R.string.error_invalid_data)
            return
        }
        // Resetting to -1 lets the next load result be processed; this method also serves as the
        // retry action of the message icon.
        loadState = -1
        reloadLayout.visibility = View.GONE
        loadingProgressBar.progress = 0
        loadingProgressText.text = "0"
        viewModel.loadEnterBean(enterBean)
        updateStatus("ENTRY")
    }

    // --- Public functions ---

    fun shareVideo(path: String) {
        // Sends the path as a stream Uri with a video/mp4 type through the system chooser; the
        // path is whatever the export produced.
        val intent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "video/mp4"
            putExtra(Intent.EXTRA_STREAM, Uri.parse(path))
        }
        startActivity(Intent.createChooser(intent, Global.getStringResource(R.string.forward_to)))
    }

    /**
     * Hides loading and recommendation overlays, shows the controls and progress bar, and prepares
     * the audio asynchronously; playback of both players starts only in startPlaybackOnPrepared.
     */
    fun prepareVideoPlayback() {
        loadingView.visibility = View.GONE
        recommendLayout.visibility = View.GONE
        recommendBottomTextLayout.visibility = View.GONE
        btnsGroup.visibility = View.VISIBLE
        playProgressBar.visibility = View.VISIBLE
        mediaPlayer?.apply {
            prepareAsync()
            setOnPreparedListener { player -> startPlaybackOnPrepared(this@LastTheDayNewActivity, player) }
        }
        // Remove before add so repeated calls, one per loaded video, leave the listener registered
        // once.
        pagView.removeListener(animationListener)
        pagView.addListener(animationListener)
        isPaused = false
        isRecommendShown = false
    }

    fun uploadLocalVideo(path: String) {
        // Returns silently when the member is not in the cache, so nothing is uploaded.
        val member = FamilyMemberCache.getInstance().getMember(enterBean.memberId) ?: return
        // Wraps the exported file as a single media entity stamped with the current time and the
        // animation's duration.
        val entity = MediaEntity.Builder()
            .mimeType(MimeType.fileToType(path))
            .createTime(System.currentTimeMillis())
            .duration(pagView.duration())
            .localPath(path)
            .build()
        val moments = ArrayList<NMoment>()
        moments.add(NMoment.createByMediaEntity(entity))
        // The member id is stored globally before the upload screen opens with a one-moment list.
        AppState.pendingMemberId = member.mId
        UploadSettingActivity.startWithMoments(this, moments, "last_the_day_new")
    }

    /**
     * True only for a cached member whose familyMembersCount exceeds 1; a count of 1 gives false,
     * which switches share to invite.
     */
    fun hasFamilyMembers(): Boolean {
        if (!::enterBean.isInitialized) return false
        val member = FamilyMemberCache.getInstance().getMember(enterBean.memberId)
        return member != null && member.familyMembersCount > 1
    }

    /**
     * Falls back to (0, 0) when there is no current model, no template id or no matching template;
     * tracking formats the pair as "count_version", e.g. count 12 and version 3 give "12_3".
     */
    fun getTemplateCountAndVersion(): Pair<Int, Int> {
        val currentModel = enterBean.currentModel
        var count = 0
        var version = 0
        val templateId = currentModel?.templateId
        if (templateId != null) {
            val template = MvDownloadManager.findTemplateById(templateId)
            count = template?.count ?: 0
            version = template?.version ?: 0
        }
        return Pair(count, version)
    }

    // --- Activity lifecycle ---

    override fun onCreateBase(): Int = 0

    /**
     * Finishing here leaves enterBean unset; later steps check isInitialized for that reason.
     */
    override fun getIntentDataInActivityBase(savedInstanceState: Bundle?) {
        val bean = StickyEventStore.getInstance().getSticky(PhotoPlayerEnterBean::class.java) as PhotoPlayerEnterBean?
        if (bean != null) {
            this.enterBean = bean
        } else {
            finish()
        }
    }

    override fun initActivityBaseView() {
        hideActionBar()
        setStatusBarColor(R.color.black)
        // The binding root becomes the content view; the other views are then looked up by id from
        // it.
        val binding = VideoTemplatePlayerBinding.inflate(layoutInflater)
        this.binding = binding
        setContentView(binding.root)
        pagView = findViewById<PAGView>(R.id.pag_view)!!
        btnBack = findViewById<View>(R.id.btn_back)!!
        btnMore = findViewById<View>(R.id.btn_more)!!
        loadingView = findViewById<View>(R.id.loading_layout)!!
        loadingProgressBar = findViewById<ProgressBar>(R.id.loading_progress)!!
        playProgressBar = findViewById<ProgressBar>(R.id.loading_play_progress)!!
        loadingProgressText = findViewById<TextView>(R.id.progress_view)!!
        recommendLayout = findViewById<ConstraintLayout>(R.id.recommend_layout)!!
        recommendBottomTextLayout = findViewById<ConstraintLayout>(R.id.recommend_bottom_text_layout)!!
        bottomPlayLayout = findViewById<FrameLayout>(R.id.bottom_play_layout)!!
        recommendRV = findViewById<RecyclerView>(R.id.recommend_rv)!!
        growthMomentsTV = findViewById<TextView>(R.id.growth_moments_tv)!!
        btnsGroup = findViewById<Group>(R.id.operations_group)!!
        shareView = findViewById<ImageView>(R.id.share)!!
        albumView = findViewById<View>(R.id.album)!!
        rootView = findViewById<View>(R.id.root_view)!!
        playView = findViewById<PressImageView>(R.id.play)!!
        replayView = findViewById<View>(R.id.replay)!!
        loadingText = findViewById<TextView>(com.chad.library.R.id.loading_text)!!
        cancelView = findViewById<TextView>(R.id.loading_cancel)!!
        // Created once here and released in onDestroy; each new video resets and reuses it.
        mediaPlayer = MediaPlayer()
        bottomLayout = findViewById<ConstraintLayout>(R.id.bottom_layout)!!
        reloadLayout = findViewById<ConstraintLayout>(R.id.message_layout)!!
        reloadIV = findViewById<ImageView>(R.id.message_icon)!!
        reloadTextView = findViewById<TextView>(R.id.message_text)!!
        stubPermission = findViewById<ViewStub>(R.id.permission_stub)!!
        // All these views route to onClick, which dispatches on the view id.
        reloadIV.setOnClickListener(this)
        cancelView.setOnClickListener(this)
        btnMore.setOnClickListener(this)
        btnBack.setOnClickListener(this)
        shareView.setOnClickListener(this)
        albumView.setOnClickListener(this)
        rootView.setOnClickListener(this)
        playView.setOnClickListener(this)
        replayView.setOnClickListener(this)
        ImmersionBar.with(this).transparentBar().statusBarView(findViewById<View>(R.id.view_status_bar_height)).init()
        recommendRV.adapter = recommendAdapter
        // Snaps the recommendation list one item at a time.
        PagerSnapHelper().attachToRecyclerView(recommendRV)
        EventTracker.trackUserEvent("video_template_enter")
        // The icon is chosen once here; onClick re-checks family members when share is tapped.
        if (hasFamilyMembers()) {
            shareView.setImageResource(R.drawable.img_video_share)
        } else {
            shareView.setImageResource(R.drawable.img_video_invite)
        }
    }

    /**
     * Observers are registered before startLoading so no result from the view model is missed.
     */
    override fun loadDataOnCreate() {
        viewModel.videoPathLiveData.observe(this, ::onPagFileLoaded)
        viewModel.voicePathLiveData.observe(this, ::onVideoReady)
        viewModel.progressLiveData.observe(this, ::onProgressUpdate)
        viewModel.savedPathLiveData.observe(this, ::onVideoFinished)
        viewModel.saveLiveData.observe(this, ::onSharePathReady)
        viewModel.shareLiveData.observe(this, ::onShareUriReady)
        viewModel.syncLiveData.observe(this, ::onShareLocalVideo)
        viewModel.errorLiveData.observe(this, ::onLoadStateChanged)
        viewModel.enterBeanLiveData.observe(this, ::onEnterBeanChanged)
        // Starts the first load with the bean read in getIntentDataInActivityBase.
        startLoading()
    }

    override fun onBackPressed() {
        // Reports how far the video played before leaving; the back button in onClick also goes
        // through here.
        trackPlaybackRate()
        super.onBackPressed()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.share -> {
                // Pauses first so playback does not continue behind the next screen.
                pauseIfPlaying()
                if (hasFamilyMembers()) {
                    startShareFlow()
                } else {
                    val memberId = enterBean.memberId
                    // Without a cached member the tap does nothing and nothing is tracked.
                    val member = FamilyMemberCache.getInstance().getMember(memberId) ?: return
                    InviteBabyFamilyActivity.start13(this, memberId, member.isOurFamily, !member.isOurFamily, "list")
                    trackMoreAction("invite")
                }
            }
            R.id.btn_back -> onBackPressed()
            R.id.btn_more -> {
                pauseIfPlaying()
                val memberId = enterBean.memberId
                // The action sheet is shown only when the bean has a member id.
                if (memberId != null) {
                    val member = FamilyMemberCache.getInstance().getMember(memberId)
                    val sheet = MemberActionSheet(this, member, !hasFamilyMembers())
                    sheet.setListener(object : MemberActionSheet.ActionSheetListener {
                        override fun onFirstOption() {
                            // Upload: reuses an exported file if there is one, otherwise exports
                            // in "SYNC" mode, whose result reaches onShareLocalVideo and is
                            // uploaded there; tracking runs only after permission is granted.
                            requestWritePermissionFor {
                                if (localVideoPath != "") {
                                    uploadLocalVideo(localVideoPath)
                                } else {
                                    btnsGroup.visibility = View.GONE
                                    loadingProgressBar.progress = 0
                                    loadingProgressText.text = "0"
                                    viewModel.saveVideo(pagFile, "SYNC")
                                    updateStatus("SAVE")
                                }
                                trackAction("upload")
                            }
                        }

                        override fun onSecondOption() {
                            // Save: exports in "SAVE" mode unless a saved path already exists.
                            requestWritePermissionFor {
                                if (shareUrl != "") {
                                    ToastUtils.showToastRes(R.string.video_downloaded_already)
                                } else {
                                    btnsGroup.visibility = View.GONE
                                    loadingProgressBar.progress = 0
                                    loadingProgressText.text = "0"
                                    viewModel.saveVideo(pagFile, "SAVE")
                                    updateStatus("SAVE")
                                }
                                trackAction("save")
                            }
                        }

                        override fun onThirdOption() {
                            startShareFlow()
                        }

                        override fun onCancel() {}
                    })
                    sheet.show()
                }
            }
            R.id.album -> {
                trackMoreAction("event")
                val list = viewModel.momentList
                // Both a null and an empty moment list give a null event id for the album holder.
                val moment = if (list != null) list.firstOrNull() else null
                val eventId = if (moment != null) moment.eventId else null
                AlbumSocialActivity.launchWithSource(this, AlbumEventHolder(eventId), "yesteryear")
            }
            R.id.root_view -> {
                // Ignored during the end state; otherwise fades the control group in or out.
                if (isRecommendShown) return
                TransitionManager.beginDelayedTransition(binding.root, Fade())
                btnsGroup.visibility = if (btnsGroup.visibility != View.VISIBLE) View.VISIBLE else View.GONE
            }
            R.id.loading_cancel -> {
                // Restores the controls and keeps btnMore hidden while the end state is shown,
                // then cancels the export.
                btnsGroup.visibility = View.VISIBLE
                if (isRecommendShown) {
                    btnMore.visibility = View.GONE
                }
                viewModel.cancelExport()
            }
            R.id.message_icon -> startLoading()
            // Shown on the end state when no earlier video is recommended.
            R.id.replay -> replayVideo()
            R.id.play -> {
                // During the end state the icon is the replay image set by showEndState, so a tap
                // replays.
                if (isRecommendShown) {
                    replayVideo()
                    return
                }
                // Taps are ignored while loading or exporting.
                if (status != "FINISH") return
                // Play and pause act on the animation and the audio together; isPaused records the
                // user's pause for onResume.
                if (!pagView.isPlaying) {
                    isPaused = false
                    recommendLayout.visibility = View.GONE
                    playProgressBar.visibility = View.VISIBLE
                    isRecommendShown = false
                    pagView.play()
                    mediaPlayer?.start()
                } else {
                    isPaused = true
                    pagView.stop()
                    mediaPlayer?.pause()
                }
                updatePlayButtonIcon()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the audio if it is still playing, then releases it.
        mediaPlayer?.let { player ->
            if (player.isPlaying) {
                player.stop()
            }
            player.release()
        }
    }

    override fun onPause() {
        super.onPause()
        val player = mediaPlayer
        // Pauses both only when audio is playing; isPaused stays unchanged, so onResume resumes
        // playback the user had not paused.
        if (player != null && player.isPlaying) {
            pagView.stop()
            player.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        // Resumes only after the animation has started and not yet ended, and only when the user
        // did not pause it.
        if (!isAnimationIdle && !isPaused) {
            pagView.play()
            mediaPlayer?.start()
        }
    }

    // --- Internal functions ---

    private fun onPagFileLoaded(path: String?) {
        // An unreadable file makes Load return null and the screen closes.
        val file = PAGFile.Load(path)
        if (file == null) {
            finish()
        } else {
            this.pagFile = file
            // The file is stored before rendering, because onVideoReady and every export use it.
            viewModel.renderPagImages(file)
        }
    }

    private fun onEnterBeanChanged(bean: PhotoPlayerEnterBean) {
        this.enterBean = bean
        val tag = bean.tag
        val vcsi = bean.vcsi
        val yyd = bean.yyd
        // Moments come from the first non-null of tag, vcsi and yyd in that order; if all are null
        // the previous list stays.
        when {
            tag != null -> viewModel.momentList = tag.moments
            vcsi != null -> viewModel.momentList = vcsi.moments
            yyd != null -> viewModel.momentList = yyd.moments
        }
        val momentList = viewModel.momentList
        // The thumbnail uses the first moment, and only when the list is non-empty.
        if (momentList != null && !momentList.isEmpty()) {
            ImageLoader2.getInstance().displayRounded(
                momentList.get(0)?.service,
                momentList.get(0)?.getPicture(false, ImageLoader2.thumbSize),
                binding.thumbImage
            )
        }
        viewModel.showTemplate(bean)
    }

    private fun onLoadStateChanged(state: Int?) {
        if (this.loadState != state || this.loadState != 0) {
            this.loadState = state!!.toInt()
            // State 1 ends the loading overlay; any other value shows a toast, the back button and
            // the retry layout, whose icon calls startLoading.
            when (state) {
                1 -> updateStatus("FINISH")
                else -> {
                    ToastUtils.showToastRes(R.string.message_load_failed)
                    btnBack.visibility = View.VISIBLE
                    loadingView.visibility = View.GONE
                    reloadTextView.text = getString(R.string.message_click_to_retry)
                    reloadLayout.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun onShareLocalVideo(path: String?) {
        // Result of a "SYNC" export, which is uploaded right away.
        updateStatus("FINISH")
        uploadLocalVideo(path!!)
    }

    private fun onShareUriReady(path: String?) {
        // Result of a "SHARE" export; storing it lets later save and share reuse the file without
        // exporting again.
        if (path == null) return
        shareUrl = path
        updateStatus("FINISH")
        shareVideo(path)
    }

    private fun onSharePathReady(path: String?) {
        // Result of a "SAVE" export, kept so later shares reuse it.
        if (path == null) return
        shareUrl = path
        updateStatus("FINISH")
    }

    private fun onVideoFinished(path: String?) {
        // A null path is stored as empty, which makes the next upload export again.
        localVideoPath = path ?: ""
        updateStatus("FINISH")
        btnsGroup.visibility = View.VISIBLE
        // After an export during the end state, the bottom text returns and btnMore stays hidden.
        recommendBottomTextLayout.visibility = if (isRecommendShown) View.VISIBLE else View.GONE
        btnMore.visibility = if (isRecommendShown) View.GONE else View.VISIBLE
    }

    private fun onProgressUpdate(progress: Int?) {
        // Values outside 0..100 are dropped; the bar gets ten times the value, e.g. 45 sets the
        // bar to 450 and the text to "45".
        if (progress!! in 0..100) {
            loadingProgressBar.progress = progress * 10
            loadingProgressText.text = progress.toString()
        }
    }

    private fun onVideoReady(videoPath: String?) {
        // Needs pagFile from onPagFileLoaded; a missing member id is passed as an empty string.
        viewModel.fillPagTexts(pagFile, enterBean.memberId ?: "", enterBean)
        pagView.composition = pagFile
        mediaPlayer?.apply {
            // reset returns the player to the idle state, which setDataSource requires when a
            // previous video already set a source.
            reset()
            setDataSource(videoPath)
        }
        updateStatus("FINISH")
        prepareVideoPlayback()
    }

    private fun onRecommendItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Reports playback of the finished video before the current model changes to the chosen
        // one.
        trackPlaybackRate()
        val model = recommendAdapter.data[position] as NotificationV2Model
        // Later tracking and loading read the new current model.
        enterBean.currentModel = model
        trackNextAction()
        recommendLayout.visibility = View.GONE
        loadingProgressBar.progress = 0
        loadingProgressText.text = "0"
        playProgress = 0.0
        btnsGroup.visibility = View.GONE
        recommendBottomTextLayout.visibility = View.GONE
        loadingView.visibility = View.VISIBLE
        // The animation stays hidden until startPlaybackOnPrepared shows it for the new video.
        pagView.visibility = View.GONE
        viewModel.loadYesterYear(enterBean)
    }

    private fun replayVideo() {
        isPaused = false
        recommendLayout.visibility = View.GONE
        playProgressBar.visibility = View.VISIBLE
        recommendBottomTextLayout.visibility = View.GONE
        replayView.visibility = View.GONE
        btnMore.visibility = View.VISIBLE
        // Rewinds the animation; the audio was already rewound to 0 in onAnimationEnd, so both
        // restart in step.
        pagView.progress = 0.0
        pagView.play()
        mediaPlayer?.start()
        updatePlayButtonIcon()
        isRecommendShown = false
    }

    fun showEndState() {
        // Without models the end state is not shown at all.
        val originalModels = enterBean.models ?: return
        val assignedModels = ArrayList<NotificationV2Model>()
        for (model in originalModels) {
            // Each model is initialized and given a template id before filtering.
            model.init()
            NotificationTemplateSelector.assignTemplateId(model)
            assignedModels.add(model)
        }
        // Keep models that have a template ID and are earlier than the current one
        val filtered = ArrayList<NotificationV2Model>()
        for (model in assignedModels) {
            if (model.template_id != null) {
                val modelTime = model.time
                // Example: with a current time of 1000, a model at 900 is kept while models at
                // 1000 or 1200 are dropped; with no current model the bound is 0, so no model with
                // a non-negative time is kept.
                val currentTime = enterBean.currentModel?.time ?: 0L
                if (modelTime < currentTime) {
                    filtered.add(model)
                }
            }
        }
        playView.setImageResource(R.drawable.img_video_replay)
        // A non-empty list shows recommendations; an empty one shows the replay button instead.
        recommendLayout.visibility = if (filtered.isNotEmpty()) View.VISIBLE else View.GONE
        recommendAdapter.setList(filtered)
        (recommendRV.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(0, 0)
        replayView.visibility = if (filtered.isEmpty()) View.VISIBLE else View.GONE
        bottomPlayLayout.visibility = View.VISIBLE
        recommendBottomTextLayout.visibility = if (filtered.isNotEmpty()) View.VISIBLE else View.GONE
        btnsGroup.visibility = View.VISIBLE
        btnMore.visibility = View.GONE
        growthMomentsTV.text = enterBean.currentModel?.msg
        // Set last; play, root and cancel taps read it from here on.
        isRecommendShown = true
    }

    fun updatePlayButtonIcon() {
        // Reflects pagView.isPlaying and is called after every play state change.
        if (pagView.isPlaying) {
            playView.setImageResource(R.drawable.img_video_pause)
        } else {
            playView.setImageResource(R.drawable.img_video_play)
        }
    }

    fun pauseIfPlaying() {
        // Called before opening another screen or sheet; setting isPaused keeps onResume from
        // restarting playback.
        if (pagView.isPlaying) {
            isPaused = true
            playView.visibility = View.VISIBLE
            pagView.stop()
            mediaPlayer?.pause()
            updatePlayButtonIcon()
        }
    }

    fun trackPlaybackRate() {
        // Nothing is sent until some progress was recorded.
        if (playProgress == 0.0) return
        val countAndVersion = getTemplateCountAndVersion()
        // Sends the highest progress as text, e.g. 0.73 gives "0.73", with "count_version" as
        // detail.
        val rateStr = playProgress.toString()
        val detailStr = String.format("%1\$d_%2\$d", countAndVersion.first, countAndVersion.second)
        EventTracker.trackEventWithPair("video_template_playback_rate", rateStr, detailStr)
    }

    fun trackMoreAction(action: String) {
        val countAndVersion = getTemplateCountAndVersion()
        val detailStr = String.format("%1\$d_%2\$d", countAndVersion.first, countAndVersion.second)
        // Sends the action name with "count_version" detail.
        EventTracker.trackEventWithPair("video_template_more_action", action, detailStr)
    }

    fun trackNextAction() {
        val countAndVersion = getTemplateCountAndVersion()
        val detailStr = String.format("%1\$d_%2\$d", countAndVersion.first, countAndVersion.second)
        // Reported through trackFailureEvent with the "count_version" detail only.
        EventTracker.trackFailureEvent("video_template_next_action", detailStr)
    }

    fun updateStatus(status: String) {
        this.status = status
        // Any other string is stored without changing views; "ENTRY" leaves the cancel view as it
        // was, while "SAVE" shows it.
        when (status) {
            "FINISH" -> {
                cancelView.visibility = View.GONE
                loadingView.visibility = View.GONE
            }
            "ENTRY" -> {
                loadingView.visibility = View.VISIBLE
                loadingText.setText(R.string.loading_pic_rescur)
            }
            "SAVE" -> {
                cancelView.visibility = View.VISIBLE
                loadingView.visibility = View.VISIBLE
                loadingText.setText(R.string.saving)
            }
        }
    }

    private fun showShareFlow(activity: LastTheDayNewActivity) {
        // Requests write permission first and shares only once it is granted.
        requestWriteStoragePermission2(onGranted = { shareVideoAfterPermission(activity) })
    }

    fun startShareFlow() { showShareFlow(this) }

    private fun requestWritePermissionFor(action: (() -> Unit)) {
        // Runs the action only after write permission is granted.
        requestWriteStoragePermission2(onGranted = action)
    }

    private fun trackAction(action: String) {
        trackMoreAction(action)
    }

    private fun shareVideoAfterPermission(activity: LastTheDayNewActivity) {
        // Reuses a saved file if present; otherwise exports in "SHARE" mode, and onShareUriReady
        // opens the chooser when the result arrives.
        if (activity.shareUrl != "") {
            activity.shareVideo(activity.shareUrl)
        } else {
            activity.btnsGroup.visibility = View.GONE
            activity.recommendBottomTextLayout.visibility = View.GONE
            activity.loadingProgressBar.progress = 0
            activity.loadingProgressText.text = "0"
            activity.viewModel.saveVideo(activity.pagFile, "SHARE")
            activity.updateStatus("SAVE")
        }
        // Tracked in both branches.
        activity.trackMoreAction("share")
    }

    private fun startPlaybackOnPrepared(activity: LastTheDayNewActivity, player: MediaPlayer) {
        // Audio starts first, then the animation is shown and played, including after it was
        // hidden by a recommendation switch.
        player.start()
        activity.pagView.visibility = View.VISIBLE
        activity.pagView.play()
        activity.updatePlayButtonIcon()
    }

    /**
     * Moves PAGView events into activity state: start marks playback active, updates track
     * progress and buttons, and the end shows the end state.
     */
    inner class AnimationListener : PAGView.PAGViewListener {
        /**
         * Set on every start and cleared by onAnimationUpdate.
         */
        private var isPlaybackStarted: Boolean = false
        override fun onAnimationEnd(pagView: PAGView) {
            // Only a stop at full progress counts as the end; stopping midway, as a pause does,
            // leaves the end state hidden.
            if (pagView.progress == 1.0 && !pagView.isPlaying) {
                // The audio is rewound and paused so a replay starts it in step with the
                // animation.
                owner.mediaPlayer?.seekTo(0)
                owner.mediaPlayer?.pause()
                owner.isAnimationIdle = true
                owner.playProgressBar.visibility = View.GONE
                owner.playProgressBar.progress = 0
                owner.showEndState()
            }
        }

        override fun onAnimationStart(pagView: PAGView) {
            this.isPlaybackStarted = true
            // Marks playback active so onResume can resume it.
            owner.isAnimationIdle = false
        }

        override fun onAnimationCancel(pagView: PAGView) {}
        override fun onAnimationRepeat(pagView: PAGView) {}

        private fun showButtons() {
            owner.btnsGroup.visibility = View.VISIBLE
        }

        private fun hideButtons() {
            owner.btnsGroup.visibility = View.GONE
        }

        override fun onAnimationUpdate(pagView: PAGView) {
            val progress = pagView.progress
            // Keeps the maximum, e.g. after seeking back from 0.9 to 0.3 it stays 0.9.
            val largestProgress = Math.max(owner.playProgress, progress)
            owner.playProgress = largestProgress
            // Percent for the bar, e.g. 0.456 gives 45.
            owner.playProgressBar.progress = (progress * 100).toInt()
            if (progress >= 0.8 && !this.isPlaybackStarted) {
                this.isPlaybackStarted = false
                owner.runOnUiThread(this::showButtons)
            } else if (progress >= 0.2 && this.isPlaybackStarted) {
                this.isPlaybackStarted = false
                owner.runOnUiThread(this::hideButtons)
            }
        }

        /**
         * Shorthand for the enclosing activity.
         */
        private val owner: LastTheDayNewActivity
            get() = this@LastTheDayNewActivity
    }

}
