/*
 * Builds a video from a set of moments by rendering a PAG animation with a MediaPlayer soundtrack,
 * plays it, and lets the user save it, share it or post it to the timeline. The enter bean comes
 * from a sticky EventBus event. Once storage permission is granted, the view model is asked for
 * moment data, and its LiveData outputs are observed in a chain: dataLoadData, then getVideoTemp,
 * then pagFilePath, then dealVideo, and finally loadFinishData, which starts playback. Saving and
 * sharing call vm.saveVideo with a mode string, and each result observer returns the screen to the
 * FINISH loading status. mLoadingStatus gates the play and replay taps, while playPause and
 * playEnd decide what onResume restarts.
 */
package com.seltanex.soltefen.views.ImageTag.ltd

import android.Manifest
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.viewModels
import com.gyf.immersionbar.ImmersionBar
import com.seltanex.soltefen.R
import com.seltanex.soltefen.app.Global
import com.seltanex.soltefen.app.GlobalData
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback
import com.seltanex.soltefen.base.activity.BaseActivityV2
import com.seltanex.soltefen.databinding.ActivityLastTheDayNewBinding
import com.seltanex.soltefen.helper.ImageLoader.version2.ImageLoaderHelper2
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils
import com.seltanex.soltefen.models.NMoment
import com.seltanex.soltefen.repository.provider.MemberProvider
import com.seltanex.soltefen.views.ImageTag.upload.UploadSettingActivity
import com.seltanex.soltefen.views.VideoSpace.cyteTro.CyteTro_PolicyV2_Activity
import com.seltanex.soltefen.views.bravavan.albumsocial.AlbumSocialActivity
import com.seltanex.soltefen.views.bravavan.albumsocial.AlbumSocialEnterBean
import com.seltanex.soltefen.views.invite.InviteFamilyGuideActivity
import com.seltanex.soltefen.views.upload.local_gallery.model.MimeType
import com.seltanex.soltefen.widgets.THToast
import com.soltefen.lego.entity.MediaEntity
import org.greenrobot.eventbus.EventBus
import org.libpag.PAGFile
import org.libpag.PAGView

class LastTheDayNewActivity : BaseActivityV2(), View.OnClickListener {
    private lateinit var mRootView: View
    private lateinit var mBtnBack: View
    private lateinit var mBtnMore: View
    private lateinit var mShare: View
    private lateinit var mAlbum: View
    private lateinit var mLoadingView: View
    private lateinit var mPlayView: View
    private lateinit var mReplayView: View
    private lateinit var mVisibilityView: View
    private lateinit var pagView: PAGView
    private lateinit var pagFile: PAGFile
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Set to true only by pausePlay, when the user pauses a running animation, and cleared by the
     * play button; onResume restarts the audio only while it is false.
     */
    private var playPause = false
    /**
     * Starts true and is set false when the animation starts, then true again when it ends;
     * onResume uses it so a finished video does not restart its audio.
     */
    private var playEnd = true
    private lateinit var mCancel: TextView
    /**
     * Filled by saveFinishData; while it is empty, saveTimeline renders in "SYNC" mode instead of
     * posting this path directly.
     */
    private var cacheVideoPath: String = ""
    /**
     * Filled by saveToLocal and shareVideoData; a non-empty value makes saveLocal only show a
     * toast and makes share reuse the file without rendering again.
     */
    private var localVideoPath: String = ""

    private lateinit var mLoadingProgressBar: ProgressBar
    private lateinit var mTvLoadingProgress: TextView

    private lateinit var mLoadingText: TextView

    private lateinit var enterBean: LastTheDayActivity.EnterBean

    /**
     * Holds one of the three companion constants and is changed only through setLoadingStatus;
     * play and replay taps are ignored unless it equals LOADING_FINISH.
     */
    private var mLoadingStatus:String = LOADING_FINISH

    private val vm: LastTheDayNewViewModel by viewModels()

    private lateinit var binding: ActivityLastTheDayNewBinding

    /**
     * These are overlay states for setLoadingStatus; the mode strings passed to vm.saveVideo
     * ("SAVE", "SYNC", "SHARE") are separate literals.
     */
    companion object{
        const val LOADING_SAVE = "SAVE"
        const val LOADING_ENTRY = "ENTRY"
        const val LOADING_FINISH = "FINISH"
    }

    override fun getIntentDataInActivityBase(savedInstanceState: Bundle?) {
        // removeStickyEvent returns the posted bean and also removes it, so the bean is consumed
        // once; if none was posted, the screen closes.
        val bean = EventBus.getDefault().removeStickyEvent(LastTheDayActivity.EnterBean::class.java)
        if (bean != null) {
            enterBean = bean
        } else finish()
    }

    override fun initActivityBaseView() {
        // Init screen stuff
        hideActionBar()
        setStatucBarColor(R.color.black)
        binding = ActivityLastTheDayNewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        pagView = findViewById<PAGView>(R.id.pag_view)
        mBtnBack = findViewById<View>(R.id.btn_back)
        mBtnMore = findViewById<View>(R.id.btn_more)
        mLoadingView = findViewById<View>(R.id.ltd_preload_pb_root)
        mLoadingProgressBar = findViewById<ProgressBar>(R.id.loading_progress_pb)
        mTvLoadingProgress = findViewById<TextView>(R.id.loading_tv_progress)
        mShare = findViewById<View>(R.id.ltd_share_btn)
        mAlbum = findViewById<View>(R.id.ltd_album_btn)
        mRootView = findViewById<View>(R.id.root_view)
        mVisibilityView = findViewById<View>(R.id.visiable_view)
        mPlayView = findViewById<View>(R.id.iv_play)
        mReplayView = findViewById<View>(R.id.iv_replay)
        mLoadingText = findViewById<TextView>(R.id.loading_text)
        mCancel = findViewById<TextView>(R.id.cancel)
        // The player is created empty here; its data source is set only when loadFinishData
        // arrives.
        mediaPlayer = MediaPlayer()
        mCancel.setOnClickListener(this)
        mBtnMore.setOnClickListener(this)
        mBtnBack.setOnClickListener(this)
        mShare.setOnClickListener(this)
        mAlbum.setOnClickListener(this)
        mRootView.setOnClickListener(this)
        mPlayView.setOnClickListener(this)
        mReplayView.setOnClickListener(this)
        // Makes the system bars transparent and uses the status_view placeholder to fill the space
        // the status bar covers.
        ImmersionBar.with(this)
            .transparentBar().statusBarView(findViewById(R.id.status_view)).init()

        THStatisticsUtils.recordEvent("video_template_enter")
    }

    override fun loadDataOnCreate() {
        // pagFile is a lateinit field assigned here, and the later observers and click handlers
        // read it, so this emission has to happen before any of them run.
        vm.pagFilePath.observe(this) {
            pagFile = PAGFile.Load(it)
            vm.dealVideo(pagFile!!)
        }
        // The emitted value is the soundtrack path. reset() returns the player to its Idle state,
        // the only state in which setDataSource is allowed, so a repeated emission does not fail.
        // The text is filled into the composition before it is attached to pagView, and only then
        // does playback start.
        vm.loadFinishData.observe(this) {
            val memberId = enterBean.memberId ?: ""
            vm.dealText(pagFile, memberId, enterBean)
            pagView.setComposition(pagFile)
            mediaPlayer?.reset()
            mediaPlayer?.setDataSource(it)
            setLoadingStatus(LOADING_FINISH)
            startPlayVideo()
        }
        // Values outside 0..100 are ignored. The bar gets ten times the value while the label
        // shows it raw, so 45 sets the bar to 450 and the label to "45".
        vm.progressData.observe(this) {
            if (it in 0..100) {
                mLoadingProgressBar.setProgress(it * 10)
                mTvLoadingProgress?.text = it.toString()
            }
        }
        vm.saveFinishData.observe(this) {
            cacheVideoPath = it
            setLoadingStatus(LOADING_FINISH)
        }
        vm.saveToLocal.observe(this){
            localVideoPath = it
            setLoadingStatus(LOADING_FINISH)
        }
        vm.shareVideoData.observe(this){
            localVideoPath = it
            setLoadingStatus(LOADING_FINISH)
            shareToOutSide(it)
        }
        vm.syncToTimeLine.observe(this){
            setLoadingStatus(LOADING_FINISH)
            syncToTimeLine(it)
        }
        // A value of 1 only clears the loading overlay and keeps the screen open; null or any
        // other value closes the activity.
        vm.loadingFailedData.observe(this){
            if (it != null && it == 1){
                setLoadingStatus(LOADING_FINISH)
            }else{
                finish()
            }
        }
        // Moments come from the first non-null source, checked in the order tag, vcsi, yyd, and
        // that source's title is logged as a statistic. When moments exist, the first one's small
        // picture becomes the blurred background. getVideoTemp is called even when no source
        // matched.
        vm.dataLoadData.observe(this){
            enterBean = it
            val tag = enterBean.tag
            val vcsi = enterBean.vcsi
            val yyd = enterBean.yyd
            if(tag != null) {
                vm.data = tag.moments
                THStatisticsUtils.recordEventOnlyToOurServer("Cover_MV", tag.tag.tagName)
            }else if(vcsi != null){
                vm.data = vcsi.moments
                THStatisticsUtils.recordEventOnlyToOurServer("Cover_MV", vcsi.title)
            }else if(yyd != null) {
                vm.data = yyd.moments
                THStatisticsUtils.recordEventOnlyToOurServer("Cover_MV", yyd.getTitle(enterBean.openUri))
            }
            if(!vm.data.isNullOrEmpty()){
                ImageLoaderHelper2.getInstance().showBlur(vm.data?.get(0)?.getPicture(false, ImageLoaderHelper2.IMG_WIDTH_SMALL),binding.lastTheDayBg)
            }
            vm.getVideoTemp()
        }

        // Loading starts only after WRITE_EXTERNAL_STORAGE is granted, and a refusal closes the
        // screen. On success the ENTRY status shows the overlay and recomputes the bottom buttons,
        // and the progress is reset to 0.
        requestPermission(object: DataCallback<Boolean>{
            override fun dataLoadSuccess(t: Boolean?, vararg info: Any?) {
                vm.getMomentData(enterBean)
                setLoadingStatus(LOADING_ENTRY)
                mLoadingProgressBar.progress = 0
                mTvLoadingProgress.text = 0.toString()
            }

            override fun dataLoadFail(vararg info: Any?) {
                finish()
            }

        },Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /**
     * Audio is prepared asynchronously, and the animation is started in the prepared callback
     * together with the audio so both begin at the same moment. Each call registers another
     * animation listener on pagView.
     */
    private fun startPlayVideo() {
        mLoadingView.visibility = View.GONE
        mediaPlayer?.run {
            prepareAsync()
            setOnPreparedListener {
                it.start()
                pagView.play()
            }
        }
        pagView.addListener(object : PAGView.PAGViewListener {
            override fun onAnimationStart(p0: PAGView?) {
                playEnd = false
            }

            // At the end of the animation, the audio is rewound to 0 and paused so that replay can
            // start both from the beginning.
            override fun onAnimationEnd(p0: PAGView?) {
                mediaPlayer?.seekTo(0)
                mediaPlayer?.pause()
                playEnd = true
                mReplayView.visibility = View.VISIBLE
            }

            override fun onAnimationCancel(p0: PAGView?) {
            }

            override fun onAnimationRepeat(p0: PAGView?) {
            }

            override fun onAnimationUpdate(p0: PAGView?) {

            }
        })
    }

    /**
     * Sends the file as an ACTION_SEND stream typed video/mp4, with the path parsed into a Uri,
     * through a system chooser.
     */
    private fun shareToOutSide(path: String) {
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.type = "video/mp4"
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path))
        startActivity(Intent.createChooser(shareIntent, Global.getString(R.string.label_on_this_day_share_family)))
    }

    /**
     * Does nothing if the member cannot be found. If the member's baby needs payment, it opens the
     * policy screen instead of uploading. Otherwise it wraps the file as a single moment, with its
     * MIME type taken from the path, the current time and the animation's duration, records the
     * uploader member globally, and opens the upload settings.
     */
    private fun syncToTimeLine(path: String) {
        val member = MemberProvider.getInstance().getMemberById(enterBean.memberId) ?: return
        if (member.getBaby().isNeedMoney) {
            CyteTro_PolicyV2_Activity.startCyteTro_PolicyV2_Activity(this, member.babyId, "post_photos")
            return
        }
        val fileType = MimeType.fileToType(path)
        val mediaEntity = MediaEntity.Builder().mimeType(fileType).createTime(System.currentTimeMillis()).duration(pagView.duration()).localPath(path).build()
        val data: MutableList<NMoment> = ArrayList()
        val moment = NMoment.createByMediaEntity(mediaEntity)
        data.add(moment)
        GlobalData.gDefaultToUploaderMemberId = member.mId
        UploadSettingActivity.launchActivity(this, data, "last_the_day_new")
    }

    /**
     * SAVE shows the overlay, the cancel button and the saving text. ENTRY shows the overlay
     * without touching cancel and reruns initBottomView. FINISH hides the overlay and cancel and
     * shows share and album without rechecking the rules in initBottomView. In both SAVE and
     * ENTRY, the more, share and album buttons are hidden.
     */
    private fun setLoadingStatus(status:String){
        mLoadingStatus = status
        when(mLoadingStatus){
            LOADING_SAVE->{
                mCancel.visibility = View.VISIBLE
                mLoadingView.visibility = View.VISIBLE
                mLoadingText.setText(R.string.label_on_this_day_save_video_tip)

                mBtnMore.visibility = View.GONE
                mShare.visibility = View.GONE
                mAlbum.visibility = View.GONE
            }
            LOADING_ENTRY->{
                mLoadingView.visibility = View.VISIBLE
                mLoadingText.setText(R.string.status_loading)

                mBtnMore.visibility = View.GONE
                mShare.visibility = View.GONE
                mAlbum.visibility = View.GONE

                initBottomView()
            }
            LOADING_FINISH->{
                mCancel.visibility = View.GONE
                mLoadingView.visibility = View.GONE

                mBtnMore.visibility = View.VISIBLE
                mShare.visibility = View.VISIBLE
                mAlbum.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Share is shown when the member can upload or has at most two family members; album is shown
     * only when the bean has a yyd source. If the member cannot be found, both stay hidden.
     */
    private fun initBottomView(){
        mShare.visibility = View.GONE
        mAlbum.visibility = View.GONE
        val member = MemberProvider.getInstance().getMemberById(enterBean.memberId) ?: return
        if (member.canUpload() || member.familyMembersCount <= 2) mShare.visibility = View.VISIBLE
        if (enterBean.yyd != null) mAlbum.visibility = View.VISIBLE else enterBean.tagId
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_back -> finish()
            // Playback is paused before anything else, so it stays paused even when memberId is
            // null and the method returns early.
            R.id.btn_more -> {
                pausePlay()
                val memberId = enterBean.memberId
                    ?: return
                val member = MemberProvider.getInstance().getMemberById(memberId)
                val morePopWin = LastTheDayMoreDialog(this, member, null)
                morePopWin.setOnDialogItemClickListener(object : LastTheDayMoreDialog.OnDialogItemClickListener {
                    // If the video was already saved locally, only the toast is shown. Otherwise
                    // rendering starts in "SAVE" mode with the progress reset to 0. The statistic
                    // is recorded in both cases.
                    override fun saveLocal() {
                        if(localVideoPath != ""){
                            THToast.show(R.string.saveDraftSuccess)
                        }else {
                            vm.saveVideo(pagFile, "SAVE")
                            setLoadingStatus(LOADING_SAVE)
                            mLoadingProgressBar.setProgress(0)
                            mTvLoadingProgress.text = 0.toString()
                        }
                        val babyId = MemberProvider.getInstance().getBabyIdByMemberId(memberId)
                        THStatisticsUtils.recordEvent(babyId, "video_template_more_action", "value", "save")
                    }

                    // Posts a video rendered earlier straight to the timeline; otherwise it
                    // renders in "SYNC" mode behind the saving overlay.
                    override fun saveTimeline() {
                        if(cacheVideoPath != ""){
                            syncToTimeLine(cacheVideoPath)
                        }else {
                            vm.saveVideo(pagFile, "SYNC")
                            setLoadingStatus(LOADING_SAVE)
                            mLoadingProgressBar.setProgress(0)
                            mTvLoadingProgress.text = 0.toString()
                        }
                        val babyId = MemberProvider.getInstance().getBabyIdByMemberId(memberId)
                        THStatisticsUtils.recordEvent(babyId, "video_template_more_action", "value", "upload")
                    }

                    override fun onCancel() {

                    }

                    override fun onCustomBtn1Click() {

                    }
                })
                morePopWin.show()
            }
            // Cancelling is handled entirely by vm.cancelSave; the overlay is cleared only if one
            // of the observers emits afterwards.
            R.id.cancel -> vm.cancelSave()
            // Works only after loading has finished. It resumes the animation and audio together
            // when the animation is not already running, and clears playPause so onResume will
            // resume the audio again.
            R.id.iv_play -> {
                if(mLoadingStatus != LOADING_FINISH) return
                mPlayView.visibility = View.GONE
                if(!pagView.isPlaying()) {
                    playPause = false
                    pagView.play()
                    mediaPlayer?.start()
                }
            }
            // The audio was rewound to 0 in onAnimationEnd, so starting both here plays the whole
            // video from the beginning.
            R.id.iv_replay -> {
                if(mLoadingStatus != LOADING_FINISH) return
                mReplayView.visibility = View.GONE
                mediaPlayer?.start()
                pagView.play()
            }
            // A member with more than one family member shares the video, reusing localVideoPath
            // or rendering in "SHARE" mode. A count of 1, or a member that cannot be found, opens
            // the invite guide instead.
            R.id.ltd_share_btn -> {
                pausePlay()
                val member = MemberProvider.getInstance().getMemberById(enterBean.memberId)
                if (member?.familyMembersCount != null && member.familyMembersCount > 1){
                    if(localVideoPath != ""){
                        shareToOutSide(localVideoPath)
                    }else {
                        vm.saveVideo(pagFile, "SHARE")
                        setLoadingStatus(LOADING_SAVE)
                        mLoadingProgressBar.setProgress(0)
                        mTvLoadingProgress.text = 0.toString()
                    }
                    THStatisticsUtils.recordEventOnlyToOurServer("video_template_more_action", "share")
                }else{
                    InviteFamilyGuideActivity.launchActivity(this, enterBean.memberId, null, null, "last_day")
                    THStatisticsUtils.recordEventOnlyToOurServer("video_template_more_action", "invite")
                }
            }
            R.id.ltd_album_btn ->  {
                THStatisticsUtils.recordEventOnlyToOurServer("video_template_more_action", "event")
                // The album opens on the event of the first moment; this local enterBean hides the
                // field of the same name.
                val enterBean = AlbumSocialEnterBean(vm.data?.get(0)?.eventId)
                AlbumSocialActivity.launchActivity(this, enterBean)
            }
            // A tap anywhere on the root toggles mVisibilityView between shown and gone.
            R.id.root_view -> {
                if (mVisibilityView.visibility == View.GONE) mVisibilityView.setVisibility(View.VISIBLE) else mVisibilityView.setVisibility(
                    View.GONE
                )
            }
        }
    }
    /**
     * Acts only while the animation is running. It marks the pause as coming from the user, shows
     * the play icon, and stops both the animation and the audio.
     */
    private fun pausePlay() {
        if (pagView!!.isPlaying) {
            playPause = true
            mPlayView.setVisibility(View.VISIBLE)
            pagView!!.stop()
            mediaPlayer?.pause()
        }
    }

    /**
     * Only the audio is restarted here, and only when the animation has not ended and the user did
     * not pause it; pagView is left as it is.
     */
    override fun onResume() {
        super.onResume()
        if (!playEnd) {
            if (!playPause) {
                mediaPlayer?.start()
            }
        }
    }

    /**
     * The audio is paused only when it is actually playing, so the playback state stays consistent
     * when the screen leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        mediaPlayer?.let{
            if(it.isPlaying) it.pause()
        }
    }

    /**
     * Stops the player if it is playing, then releases it to free its native resources; the player
     * cannot be used after this.
     */
    override fun onDestroy() {
        super.onDestroy()
        mediaPlayer?.let{
            if(it.isPlaying) it.stop()
            it.release()
        }
    }

    /**
     * Returns 0 because the layout is set through view binding in initActivityBaseView.
     */
    override fun onCreateBase(): Int {
        return 0
    }
}
