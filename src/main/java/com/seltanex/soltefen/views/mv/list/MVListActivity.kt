/*
 * Lists the video templates, previews the selected one as a PAG animation with its soundtrack, and
 * passes the template and the picked photos on to the maker screen. A selection, from a row tap or
 * the first item of a new list, goes through showPag. showPag either emits a cached PAG file into
 * pagFileFlow or starts a download, and a finished download emits into the same flow. The
 * pagFileFlow collector starts playback through playPag, MediaPlayer preparation, onAudioPrepared
 * and startPlaying. Meanwhile every playStateFlow value is applied to the views and the player by
 * processPlayState. initActivityBaseView creates the binding before initViews and initObservers,
 * because both use it.
 */
package com.seltanex.soltefen.views.mv.list

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import com.seltanex.soltefen.R
import com.seltanex.soltefen.base.activity.BaseActivityV2
import com.seltanex.soltefen.helper.ext.collectInLifecycle
import com.seltanex.soltefen.helper.ext.launchInLifecycleScope
import com.seltanex.soltefen.models.VideoTemplateBean
import com.seltanex.soltefen.views.mv.MVDownloadViewModel
import com.seltanex.soltefen.views.mv.PlayState
import com.seltanex.soltefen.views.mv.replaceAppLogoAndName
import androidx.lifecycle.lifecycleScope
import com.seltanex.soltefen.views.mv.maker.MVMakerActivity
import com.seltanex.soltefen.views.pig2019.widgets.popup.PictureSelectPopup
import com.seltanex.soltefen.views.upload.local_gallery.SimplePhotoLocalGridActivity
import com.seltanex.soltefen.views.upload.local_gallery.model.MimeType
import com.seltanex.soltefen.views.upload.online_gallery.OnlineGalleryActivity
import com.soltefen.ai.SolteFenAI
import com.soltefen.th_base.thread.ThreadHelper
import app.babies.FamilyMemberCache
import app.imageloader.ImageLoader2
import app.mv.MvDownloadManager
import com.seltanex.soltefen.databinding.ActivityMvListBinding
import analytics.EventTracker
import kotlinx.coroutines.flow.MutableStateFlow
import org.libpag.PAGFile
import org.libpag.PAGView

/**
 列出所有可选的模版，展示当前选择的模版 pag 动画，
 点击选择照片时，对当前播放的音效和动画停住，
 再显示一个弹窗选择图库，选择图片后，跳入编辑页面。
 */
class MVListActivity : BaseActivityV2() {

    /**
     * Starts the screen with no extras; babyId is read later from FamilyMemberCache in
     * getIntentDataInActivityBase.
     */
    companion object {
        @JvmStatic
        fun launch(context: Context) {
            val i = Intent(context, MVListActivity::class.java)
            context.startActivity(i)
        }
    }

    /**
     * File to preview, null while the selected template is still downloading; emitting a non-null
     * file here is what starts playback of a new template.
     */
    private val pagFileFlow by lazy { MutableStateFlow<PAGFile?>(null) }
    /**
     * Last file the collector acted on, compared by path so a file with an unchanged path is not
     * replayed.
     */
    private var pagFile: PAGFile? = null
    /**
     * Playback state read by onPlayClick and applied by processPlayState.
     */
    private val playStateFlow by lazy { MutableStateFlow<PlayState>(PlayState.Idle) }
    /**
     * One player shared by every template; playPag resets it before each new source and onDestroy
     * releases it.
     */
    private val mediaPlayer: MediaPlayer by lazy { MediaPlayer() }

    private val adapter by lazy {
        VideoTemplateAdapter().apply {
            // Marks the row selected, then showPag, which returns early when the tapped template
            // is already shown.
            setOnItemClickListener { _, _, position ->
                setSelectedPosition(position)
                showPag(data[position])
            }
        }
    }
    /**
     * Supplies the template list, the cache lookup and the audio path for a PAG file.
     */
    private val viewModel: MVDownloadViewModel by lazy { MvDownloadManager.requireViewModel() }

    private lateinit var binding: ActivityMvListBinding

    private fun initObservers() {
        pagFileFlow.collectInLifecycle(this) { file ->
            if (isDestroyed) return@collectInLifecycle
            // Two nulls compare equal here, so repeated null emissions during downloads are
            // ignored, while a different path goes on.
            if (pagFile?.path() == file?.path()) {
                return@collectInLifecycle
            }
            pagFile = file

            // Idle stops the previous animation and audio and resets the view before the new file
            // starts.
            playStateFlow.emit(PlayState.Idle)
            // 替换 app logo 和名称后再开始播放
            if (file != null && isUIPaused.not()) {
                // playPag is the callback, so audio preparation begins only when
                // replaceAppLogoAndName invokes it.
                lifecycleScope.replaceAppLogoAndName(file, viewModel) {
                    playPag(file)
                }
            }
        }
        playStateFlow.collectInLifecycle(this) { state ->
            processPlayState(state)
        }
        // 模版列表更新后显示第一个模版
        viewModel.editableTemplates.collectInLifecycle(this) { list ->
            adapter.setList(list)
            // An empty list clears the adapter but keeps the current template and preview.
            if (list.isEmpty()) return@collectInLifecycle
            showPag(list[0])
        }
    }

    // 点击播放
    private fun onPlayClick(view: View) {
        // Null means nothing is loaded yet, for example during a download, so taps are ignored.
        if (pagFileFlow.value == null) {
            return
        }
        launchInLifecycleScope {
            // Playing goes to Pause, Completed restarts from audio preparation with the stored
            // pagFile, and Idle, Pause or Resume go to Resume.
            when (playStateFlow.value) {
                PlayState.Playing -> playStateFlow.emit(PlayState.Pause)
                PlayState.Completed -> playPag(pagFile!!)
                else -> playStateFlow.emit(PlayState.Resume)
            }
        }
    }

    // 点击选择照片，跳入下一页
    private fun onPickClick(view: View) {
        // No template selected yet, so there is nothing to make.
        if (template == null) {
            return
        }
        launchInLifecycleScope {
            // Pauses before the popup so audio and animation stop behind the gallery.
            playStateFlow.emit(PlayState.Pause)
        }
        PictureSelectPopup.PictureSelectPopupFactory.create(this).show { action ->
            when (action) {
                PictureSelectPopup.Action.FromLocal -> {
                    EventTracker.trackEventWithPair("video_template_choose_photos", "value", "local")
                    val mimeTypeSet = MimeType.ofImage()
                    // The template count is the photo count requested (0 without a template);
                    // request code 100 is accepted in onActivityResult.
                    val intent = SimplePhotoLocalGridActivity.createIntentWithDesc(this, false, mimeTypeSet, template?.count ?: 0, null, "mv_maker", getString(R.string.day_tag_min_photo_tag))
                    startActivityForResult(intent, 100)
                }
                PictureSelectPopup.Action.FromOnline -> {
                    EventTracker.trackEventWithPair("video_template_choose_photos", "value", "online")
                    OnlineGalleryActivity.startForCount(this, template?.count ?: 0, babyId)
                }
            }
        }
    }

    /**
     * Selected template; used to filter download events and passed to the maker.
     */
    private var template: VideoTemplateBean? = null

    private fun showPag(bean: VideoTemplateBean) {
        if (template == bean) return
        template = bean
        // 刷新封面、宽高比，本地有缓存则直接显示动画，否则开始下载
        binding.coverImageView.visibility = View.VISIBLE
        binding.pagView.visibility = View.GONE
        ImageLoader2.getInstance().displaySizedDefault(ImageLoader2.appendSizeSuffix(bean.cover, ImageLoader2.BASE_SIZE), ImageLoader2.BASE_SIZE, binding.coverImageView, null)
        binding.cardView.setRatio(1 / bean.scale)
        // Cache lookup and download events both key on bean.url.
        val file = viewModel.getPagCacheFile(bean.url)
        if (file != null) {
            launchInLifecycleScope {
                pagFileFlow.emit(PAGFile.Load(file.absolutePath))
            }
        } else {
            launchInLifecycleScope {
                // Clears the previous template's file so onPlayClick ignores taps until this
                // download completes.
                pagFileFlow.emit(null)
            }
            binding.progressTv.text = "0%"
            binding.linearProgressView.setProgress(0)
            showProgress()
            // The progress views are reset to 0 before the download is started.
            MvDownloadManager.startDownload(bean.url)
        }
    }

    // MediaPlayer 准备好后调用，重置 pag，100 毫秒后开始播放
    private fun onAudioPrepared(player: MediaPlayer) {
        val pag = binding.pagView
        resetPag(pag)
        binding.pagView.visibility = View.VISIBLE
        // startPlaying is handed to ThreadHelper.debounce with 100 ms instead of running at once.
        ThreadHelper.debounce({
            startPlaying(player)
        }, 100)
    }

    // 开始播放音乐和动画，隐藏封面
    private fun startPlaying(player: MediaPlayer) {
        // Audio and animation start together; the cover is hidden only now, so it shows until the
        // animation plays.
        player.start()
        binding.pagView.visibility = View.VISIBLE
        binding.pagView.play()
        binding.coverImageView.visibility = View.GONE
        launchInLifecycleScope {
            playStateFlow.emit(PlayState.Playing)
        }
    }

    // PAGFile 准备好后，提取出音频，并开始准备播放音频
    private fun playPag(file: PAGFile) {
        // 根据 PAGFile 的路径获取音频路径
        val mp3Path = viewModel.getPagVoicePath(file.path())
        // 重置播放器
        if (mediaPlayer.isPlaying) mediaPlayer.stop()
        // The player is reset so a new data source can be set whatever it played before.
        mediaPlayer.reset()
        mediaPlayer.setDataSource(mp3Path)
        mediaPlayer.prepareAsync()
        // Preparation completes asynchronously and hands the player to onAudioPrepared.
        mediaPlayer.setOnPreparedListener {player ->
            onAudioPrepared(player)
        }
    }

    // 重新加载 PAG 到第0帧，并停止播放动画
    private fun resetPag(pag: PAGView) {
        if (pag.isPlaying) pag.stop()
        // Without a current file the view is only stopped and keeps its composition.
        val file = pagFileFlow.value ?: return
        pag.composition = file
        // Rewinds to the first frame so the next play starts at the beginning.
        pag.progress = 0.0
    }

    // 根据播放状态，管理动画、音乐、UI的切换
    private fun processPlayState(state: PlayState) {
        when (state) {
            PlayState.Idle -> {
                binding.playImageView.visibility = View.GONE
                binding.progressGroup.visibility = View.GONE
                binding.pagView.stop()
                mediaPlayer.stop()
                // Idle hides the play button and progress, stops both outputs and rewinds the
                // animation.
                resetPag(binding.pagView)
            }
            PlayState.Playing -> {
                binding.playImageView.visibility = View.GONE
                binding.progressGroup.visibility = View.GONE
            }
            // Resume re-emits Playing, which hides the play button and progress.
            PlayState.Resume -> {
                // pause 变 playing
                launchInLifecycleScope {
                    playStateFlow.emit(PlayState.Playing)
                }
                binding.pagView.play()
                mediaPlayer.start()
            }
            PlayState.Pause -> pausePlayback()
            PlayState.Completed -> {
                // playing 变 completed
                if(mediaPlayer.isPlaying) mediaPlayer.stop()
                // Completion rewinds the animation and shows the play button, so onPlayClick's
                // Completed branch replays.
                resetPag(binding.pagView)
                binding.playImageView.visibility = View.VISIBLE
            }
        }
    }

    // pag 播放到结尾时显示播放按钮
    class PagEndListener(private val binding: ActivityMvListBinding): PAGView.PAGViewListener {

        override fun onAnimationEnd(pagView: PAGView) {
            // Progress 1.0 means the animation ended at its last frame, not at a stop partway.
            if (pagView.progress == 1.0) {
                binding.playImageView.visibility = View.VISIBLE
            }
        }

        override fun onAnimationStart(p0: PAGView) {
        }

        override fun onAnimationRepeat(p0: PAGView) {
        }

        override fun onAnimationUpdate(p0: PAGView) {
        }

        override fun onAnimationCancel(p0: PAGView) {
        }
    }

    override fun getIntentDataInActivityBase(savedInstanceState: Bundle?) {
        // 0 is used when no current member exists.
        babyId = FamilyMemberCache.getInstance().currentMember?.babyId ?: 0L
    }
    private var babyId = 0L

    override fun initActivityBaseView() {
        EventTracker.trackUserEvent("video_template_choose_page")
        SolteFenAI.get().configureDefault()
        binding = ActivityMvListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setTitle(R.string.create_mv_title)
        hideActionBarShadow()
        initViews()
        initObservers()
    }

    // 部分 view 事件对开发者可见可控的，直接在这个方法内部进行处理
    private fun initViews() {
        binding.recyclerView.adapter = adapter
        binding.cardView.setOnClickListener(::onPlayClick)
        binding.startMake.setOnClickListener(::onPickClick)
        binding.pagView.addListener(PagEndListener(binding))
        // 监听模版下载进度和结果
        MvDownloadManager.addListener(this, object : MvDownloadManager.DownloadListener {
            override fun onDownloadProgress(templateKey: String, progress: Int) {
                if (template?.url != templateKey) return
                binding.linearProgressView.setProgress(progress)
                binding.progressTv.setText("${progress}%")
            }

            override fun onDownloadComplete(templateKey: String, filePath: String) {
                if (template?.url != templateKey) return
                launchInLifecycleScope {
                    // A finished download takes the same path as a cache hit in showPag.
                    pagFileFlow.emit(PAGFile.Load(filePath))
                }
            }

            override fun onDownloadFailed(templateKey: String, error: String?) {
                // A failure shows the error text in place of the percentage; the progress bar
                // stays where it was.
                if (template?.url != templateKey) return
                // 提示下载失败
                binding.progressTv.setText(error)
            }
        })
    }

    override fun loadDataOnCreate() {
        viewModel.fetchVideoTemplates()
    }

    // 暂停音乐和视频播放
    private fun pausePlayback() {
        // Stops the animation and pauses audio, then shows the play button for Resume.
        binding.pagView.stop()
        mediaPlayer.pause()
        binding.playImageView.visibility = View.VISIBLE
    }

    // 显示底部进度
    private fun showProgress() {
        binding.progressGroup.visibility = View.VISIBLE

    }

    // 跳入编辑页
    private fun openMaker(photos: Array<Parcelable>?) {
        // Hands the photos, the selected template and babyId to the maker screen.
        MVMakerActivity.start(this, photos, template, babyId)
    }

    // 跳入图库选择照片回调
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        // Only request codes 1 and 100 are handled, and only with RESULT_OK.
        if (requestCode != 1 && requestCode != 100) {
            return
        }
        launchInLifecycleScope {
            playStateFlow.emit(PlayState.Pause)
        }
        // Without a selected template the maker is not opened.
        val template = template ?: return
        EventTracker.trackFailureEvent("video_template_choose_template", template.category)
        // The photos extra may be null and is passed on as is.
        val photos = data?.getParcelableArrayExtra("photos")
        openMaker(photos)
    }

    override fun onDestroy() {
        // Rewinds the animation and stops audio before the player is released.
        resetPag(binding.pagView)
        if (mediaPlayer.isPlaying) {
            mediaPlayer.stop()
        }
        mediaPlayer.release()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // activity切换到后台，暂停音乐和动画
        if (mediaPlayer.isPlaying) {
            pausePlayback()
        }
    }

    override fun onCreateBase(): Int {
        return 0
    }

}
