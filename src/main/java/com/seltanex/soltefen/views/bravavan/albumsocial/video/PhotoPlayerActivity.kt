package com.seltanex.soltefen.views.bravavan.albumsocial.video

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.viewpager2.widget.ViewPager2
import app.dialog.ToastUtils
import app.ui.binding.PageListBinding
import com.seltanex.soltefen.R
import com.seltanex.soltefen.base.activity.BaseActivityV2
import com.seltanex.soltefen.helper.SocialShareHelper
import com.seltanex.soltefen.helper.ext.collectInLifecycle
import com.seltanex.soltefen.helper.ext.launchInLifecycleScope
import com.seltanex.soltefen.models.NMoment
import com.seltanex.soltefen.views.bravavan.albumsocial.data.PhotoAudioDownload
import com.seltanex.soltefen.views.bravavan.albumsocial.video.data.GenerateVideoState
import com.seltanex.soltefen.views.bravavan.albumsocial.video.data.PageItemData
import com.seltanex.soltefen.views.bravavan.albumsocial.video.data.PhotoPlayerEnterBean
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.GallaLinBean
import com.seltanex.soltefen.views.milestone.bean.TagDetailEntity
import eventbus.EventBus
import kotlinx.coroutines.Job
import java.io.File

/**
 * Plays a memory (an AI memory [GallaLinBean] or a tag's moments [TagDetailEntity]) as a slide
 * show: pages of one to three photos or one video ([PhotoPagerAdapter]/[PhotoFragment]) with a
 * thumbnail strip ([ThumbnailAdapter]) and random background music; the memory can be rendered to
 * a video and saved to the gallery or shared. What to play is handed over as a sticky
 * [PhotoPlayerEnterBean], as for the other players.
 */
class PhotoPlayerActivity : BaseActivityV2() {

    companion object {
        /** Plays an AI memory of the member. */
        @JvmStatic
        fun launch(context: Context, memberId: String?, memory: GallaLinBean?) {
            memory ?: return
            open(context, PhotoPlayerEnterBean(memberId, memory.id, null, null, null, null, null, null, null, null, null, memory))
        }

        /** Same as [launch]: plays an AI memory (monthly memories open it through this name). */
        @JvmStatic
        fun start(context: Context, memberId: String?, memory: GallaLinBean?) = launch(context, memberId, memory)

        /** Plays the moments of a tag of the member. */
        @JvmStatic
        fun launchActivity(context: Context, memberId: String?, entity: TagDetailEntity?) {
            entity ?: return
            open(context, PhotoPlayerEnterBean(memberId, null, entity.tag_id, null, entity))
        }

        private fun open(context: Context, bean: PhotoPlayerEnterBean) {
            EventBus.getDefault().postSticky(bean)
            val intent = Intent(context, PhotoPlayerActivity::class.java)
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    private val viewModel: PhotoPlayerViewModel by viewModels()
    private lateinit var binding: PageListBinding
    private var enterBean: PhotoPlayerEnterBean? = null
    private val pagerAdapter by lazy { PhotoPagerAdapter(this) }
    private val thumbnailAdapter by lazy { ThumbnailAdapter() }
    private var mediaPlayer: MediaPlayer? = null
    private var audioPath: String? = null
    private var audioPrepared = false
    private var switchJob: Job? = null
    private var generating = false

    override fun onCreateBase(): Int = 0

    override fun getIntentDataInActivityBase(savedInstanceState: Bundle?) {
        enterBean = EventBus.getDefault().getSticky(PhotoPlayerEnterBean::class.java)
        if (enterBean == null) finish()
    }

    override fun initActivityBaseView() {
        val bean = enterBean ?: return
        binding = PageListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        hideActionBarShadow()
        binding.commTitle.text = bean.gallaLin?.memory_title ?: bean.tag?.getTag()?.getTagName()

        binding.viewPager.adapter = pagerAdapter
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                switchJob?.cancel()
                switchJob = launchInLifecycleScope { refreshThumbnailAfterDelay() }
            }
        })
        binding.recyclerView.adapter = thumbnailAdapter
        thumbnailAdapter.setOnItemClickListener { _, _, position ->
            binding.viewPager.setCurrentItem(position, false)
        }

        binding.btnAdd.setText(R.string.save_to_album)
        binding.btnAdd.setOnClickListener { exportVideo(true) }
        binding.btnPrint.setText(R.string.btn_share)
        binding.btnPrint.setOnClickListener { exportVideo(false) }
        binding.loadingLayout.visibility = View.GONE

        viewModel.pageItems.collectInLifecycle(this) { items -> showPages(items) }
        viewModel.audioDownloads.collectInLifecycle(this) { download -> onAudio(download) }
        viewModel.generateVideoState.collectInLifecycle(this) { state -> onGenerateState(state) }
    }

    override fun loadDataOnCreate() {
        val bean = enterBean ?: return
        val memory = bean.gallaLin
        val tag = bean.tag
        if (memory != null) {
            if (!memory.moments.isNullOrEmpty()) {
                viewModel.loadPhotoItemsByMoments(memory.moments, memory.isMonthly)
            } else {
                // The list item carried no moments: the memory is loaded again with them.
                viewModel.loadMemoryBean(memory.id, memory.baby_id, { loaded ->
                    showMoments(loaded?.moments, loaded?.isMonthly ?: false)
                }, { onLoadFailed() })
            }
        } else if (tag != null) {
            if (!tag.moments.isNullOrEmpty()) {
                viewModel.loadPhotoItemsByMoments(tag.moments, false)
            } else {
                viewModel.loadTagDetail(tag.tag_id, tag.baby_id, { detail ->
                    showMoments(detail.moments, false)
                }, { _, _ -> onLoadFailed() })
            }
        } else {
            onLoadFailed()
            return
        }
        viewModel.loadAudioList({}, null)
    }

    private fun showMoments(moments: List<NMoment>?, isMonthly: Boolean) {
        if (moments.isNullOrEmpty()) {
            onLoadFailed()
        } else {
            viewModel.loadPhotoItemsByMoments(moments, isMonthly)
        }
    }

    private fun onLoadFailed() {
        ToastUtils.showToastRes(R.string.load_failed)
        finish()
    }

    private fun showPages(items: List<PageItemData>) {
        if (items.isEmpty()) {
            onLoadFailed()
            return
        }
        pagerAdapter.items = items
        thumbnailAdapter.setList(items)
    }

    /** The page fragment now shown, or null before the pager has created it. */
    fun currentFragment(): PhotoFragment? =
        supportFragmentManager.findFragmentByTag("f" + pagerAdapter.getItemId(binding.viewPager.currentItem)) as? PhotoFragment

    /** Moves the thumbnail highlight to the page now shown and brings it to the centre. */
    fun onThumbnailSwitched() {
        val position = binding.viewPager.currentItem
        thumbnailAdapter.setSelectedPosition(position)
        binding.recyclerView.smoothScrollToPosition(position)
        binding.recyclerView.lastPosition = position
    }

    /**
     * Dims the controls over the pages: a playing video gets 0.4 so the controls stay out of its
     * way, photo pages get 1 (fully shown).
     */
    fun updateWindowDim(alpha: Float) {
        binding.recyclerView.alpha = alpha
        binding.commTitle.alpha = alpha
        binding.btnAdd.alpha = alpha
        binding.btnPrint.alpha = alpha
        // The music makes way for the video's own sound.
        mediaPlayer?.setVolume(alpha, alpha)
    }

    private fun onAudio(download: PhotoAudioDownload) {
        val path = download.path ?: return
        // Idle means the file was already on disk.
        if (download.status != PhotoAudioDownload.Status.Idle &&
            download.status != PhotoAudioDownload.Status.DownloadSuccess) return
        if (!File(path).isFile) return
        audioPath = path
        mediaPlayer?.release()
        audioPrepared = false
        mediaPlayer = MediaPlayer().apply {
            setDataSource(path)
            isLooping = true
            setOnPreparedListener {
                audioPrepared = true
                if (!isUIPaused) it.start()
            }
            prepareAsync()
        }
    }

    private fun exportVideo(saveLocal: Boolean) {
        if (generating || pagerAdapter.items.isEmpty()) return
        val action = {
            generating = true
            binding.loadingLayout.visibility = View.VISIBLE
            binding.loadingProgressBar.progress = 0
            binding.loadingProgress.text = "0%"
            viewModel.generateVideo(this, pagerAdapter.items, audioPath, saveLocal)
        }
        // Saving writes to the public DCIM folder, so it needs the storage permission; the callback
        // runs the export at once when it is already granted.
        if (saveLocal) {
            requestWriteStoragePermission(PhotoPlayerPermissionCallback(action, this))
        } else {
            action()
        }
    }

    private fun onGenerateState(state: GenerateVideoState) {
        when {
            state.isSuccess -> {
                generating = false
                binding.loadingLayout.visibility = View.GONE
                val file = File(state.resultPath)
                if (state.saveToLocal) {
                    viewModel.saveVideoToGallery(file)
                } else {
                    SocialShareHelper.shareVideo(this, file)
                }
            }
            state.isError -> {
                generating = false
                binding.loadingLayout.visibility = View.GONE
                ToastUtils.showToastRes(R.string.action_failed)
            }
            else -> {
                binding.loadingProgressBar.progress = state.progress
                binding.loadingProgress.text = "${state.progress}%"
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (audioPrepared) mediaPlayer?.let { if (!it.isPlaying) it.start() }
    }

    override fun onPause() {
        super.onPause()
        if (audioPrepared) mediaPlayer?.let { if (it.isPlaying) it.pause() }
        if (::binding.isInitialized) currentFragment()?.pausePlayer()
    }

    override fun onDestroy() {
        mediaPlayer?.release()
        mediaPlayer = null
        if (isFinishing) EventBus.getDefault().removeStickyEvent(PhotoPlayerEnterBean::class.java)
        super.onDestroy()
    }
}
