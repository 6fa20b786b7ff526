/*
 * Plays a slideshow video built from a set of moments, then exports it to the gallery or passes it
 * to the upload flow. An EnterBean taken from a sticky EventBus event picks where the moments come
 * from. loadData fetches them when needed, and processData shows a preload screen and hands them
 * off on a background thread. formatData turns the downloaded images and music into IEManager
 * clips, durations and transitions. The engine is started and the preview attached before any data
 * loads. Save flows append an end frame, encode once into videoFile, then copy or upload that
 * file.
 */
package com.seltanex.soltefen.views.ImageTag.ltd

import android.Manifest
import android.animation.Animator
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.brirolio.imageeditor.IEManager
import com.brirolio.imageeditor.IRenderInitListener
import com.brirolio.imageeditor.SaveListener
import com.brirolio.imageeditor.model.Info
import com.brirolio.imageeditor.ops.StickerOperator
import com.brirolio.imageeditor.utils.UiThreadUtil
import com.brirolio.imageeditor.utils.VideoUtil
import com.gyf.immersionbar.ImmersionBar
import com.seltanex.soltefen.R
import com.seltanex.soltefen.app.Global
import com.seltanex.soltefen.app.GlobalData
import com.seltanex.soltefen.app.SolteFenApplication
import com.soltefen.thcommon.thread.BaseRxSubscriber
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback
import com.seltanex.soltefen.base.activity.BaseActivityV2
import com.seltanex.soltefen.base.listener.THAnimatorListener
import com.seltanex.soltefen.databinding.ActivityLastTheDayBinding
import com.seltanex.soltefen.helper.DeviceUtils
import com.seltanex.soltefen.helper.ImageHelper
import com.seltanex.soltefen.helper.ImageLoader.version2.ImageLoaderHelper2
import com.seltanex.soltefen.helper.ViewHelper
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils
import com.seltanex.soltefen.helper.thread.ThreadExecutorHelper
import com.seltanex.soltefen.models.NMoment
import com.seltanex.soltefen.moment.NMomentFactory
import com.seltanex.soltefen.network.THDataCallback
import com.seltanex.soltefen.repository.provider.MemberProvider
import com.seltanex.soltefen.repository.server.factory.ImageTagServiceFactory
import com.seltanex.soltefen.repository.server.model.ServerError
import com.seltanex.soltefen.views.ImageTag.ltd.helper.LTDMusicHelper
import com.seltanex.soltefen.views.ImageTag.upload.UploadSettingActivity
import com.seltanex.soltefen.views.VideoSpace.cyteTro.CyteTro_PolicyV2_Activity
import com.seltanex.soltefen.views.album.beauty.impl.BBC1PCallback
import com.seltanex.soltefen.views.bravavan.albumsocial.AlbumSocialActivity
import com.seltanex.soltefen.views.bravavan.albumsocial.AlbumSocialEnterBean
import com.seltanex.soltefen.views.invite.InviteFamilyGuideActivity
import com.seltanex.soltefen.views.milestone.bean.TagDetailEntity
import com.seltanex.soltefen.views.upload.local_gallery.model.MimeType
import com.seltanex.soltefen.widgets.THToast
import com.soltefen.lego.entity.MediaEntity
import com.soltefen.th_base.thread.ThreadHelper
import com.soltefen.thcommon.util.CollectionUtils

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.ArrayList
import java.util.LinkedHashMap

import kotlin.math.min

import velvenor.freedom.os.io.FileUtils
import velvenor.freedom.os.io.IOHelper

import org.greenrobot.eventbus.EventBus

import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

/**
 * Acts as its own click, render-init and thumb-scroll listener. Thumb scrolling, lifecycle events
 * and the controls all pause and resume through clickPause and clickResume.
 */
class LastTheDayActivity : BaseActivityV2(), View.OnClickListener, IRenderInitListener,
    ClipThumbAdapter.OnThumbScrollListener
{
    private lateinit var binding: ActivityLastTheDayBinding
    // Created only when musicFile exists, either in formatData once the preview is initialised or
    // on replay. While it is null, clickResume shows the replay button instead of resuming music.
    var mMp3Player: MP3Player? = null

    private var enterBean: EnterBean? = null
    // Set by showLoadError and cleared by processData. While it is true, a tap on the preload root
    // retries loadData.
    private var mErrorState = false
    // True only after the user paused by hand. Automatic resumes (lifecycle, dialog cancel, thumb
    // scroll end) pass byUser=false and leave playback paused while it stays set.
    private var userPause = false
    // Music downloaded with the moments. It is also passed to the encoder as the soundtrack when
    // saving.
    private var musicFile: File? = null
    // Result of the first successful export. Once this file exists, later saves skip encoding and
    // reuse it.
    private var videoFile: File? = null
    // Holds the gallery copy started in saveOp so the cancel button can unsubscribe. It is checked
    // with isInitialized because no copy may have started yet.
    private lateinit var subscription: Subscription

    // Save overlay, inflated on the first save and only shown or hidden after that. While it is
    // visible, back presses and lifecycle pause/resume are ignored.
    var saveView: View? = null
    var tvProgress: TextView? = null
    var progressView: ProgressBar? = null
    private var btnCancel: TextView? = null

    /* *********************************************** override ********************************************* */
    override fun onCreateBase(): Int {
        return 0
    }

    override fun getIntentDataInActivityBase(savedInstanceState: Bundle?) {
        keepScreen()
        // removeStickyEvent returns the bean posted by getLaunchIntent and clears it, so each bean
        // is consumed once. A null result makes loadDataOnCreate finish the activity.
        enterBean = EventBus.getDefault().removeStickyEvent(EnterBean::class.java)
    }

    override fun initActivityBaseView() {
        hideActionBar()
        //  强行全屏
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        val that = this
        ImmersionBar.with(that).transparentBar().transparentNavigationBar().init()
        binding = ActivityLastTheDayBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // With transparent bars and the fullscreen flag set, the back and more buttons are pushed
        // down by the status bar height.
        ViewHelper.resetLayoutParams(binding.btnBack)
            .setTopMargin(ImmersionBar.getStatusBarHeight(that)).requestLayout()
        ViewHelper.resetLayoutParams(binding.btnMore)
            .setTopMargin(ImmersionBar.getStatusBarHeight(that)).requestLayout()
        binding.ltdPreloadRoot.setOnClickListener(that)
        binding.ltdRoot.setOnClickListener(that)
        binding.btnBack.setOnClickListener(that)
        binding.btnMore.setOnClickListener(that)
        binding.btnPreviewPlay.setOnClickListener(that)
        binding.btnPause.setOnClickListener(that)
        binding.previewView.setOnClickListener(that)
        binding.thumbRv.setOnThumbScrollListener(that)
        // The album button opens the social album for enterBean.eventId. In this file, eventId is
        // only filled in by the yester-year path.
        binding.ltdAlbumBtn.setOnClickListener(View.OnClickListener {
            THStatisticsUtils.recordEventOnlyToOurServer("mv_more_action",
                "event")
            AlbumSocialActivity.launchActivity(this, AlbumSocialEnterBean(enterBean?.eventId))
        })
        binding.ltdShareBtn.setOnClickListener(View.OnClickListener {
            // If the baby has one or fewer family members, sharing is replaced by the invite
            // guide. Otherwise the video is exported and copied to the gallery, with ShareCallback
            // passed along as the save callback.
            val member = MemberProvider.getInstance().getMemberById(enterBean?.memberId)
            if (member != null && MemberProvider.getInstance()
                    .getBabyFamilyCount(member.babyId) <= 1
            )
            {
                InviteFamilyGuideActivity.launchActivity(this, enterBean?.memberId, true, false)
                THStatisticsUtils.recordEventOnlyToOurServer(
                    "mv_more_action",
                    "invite"
                )
            }
            else
            {
                saveVideo(true, ShareCallback(this))
                THStatisticsUtils.recordEventOnlyToOurServer(
                    "mv_more_action",
                    "share"
                )
            }
        })
        // When DeviceUtils.is1080p() is false, the play button gets a 40dp bottom margin.
        if (!DeviceUtils.is1080p())
        {
            ViewHelper.resetLayoutParams(binding.btnPreviewPlay)
                .setBottomMargin(DeviceUtils.dpToPx(40.0)).requestLayout()
        }
    }

    override fun loadDataOnCreate() {
        if (enterBean == null)
        {
            finish()
            return
        }
        // The engine is initialised, started and bound to the preview before loading, because
        // formatData adds clips to it. This activity is passed to attachPreview as the
        // IRenderInitListener.
        IEManager.getInstance().init(applicationContext)
        IEManager.getInstance().startEngine()
        IEManager.getInstance().attachPreview(binding.previewView, this);

        loadData()
    }

    // Sources are tried in order: moments already in the tag, then the openUri yester-year lookup,
    // then the dataId video cover when tagId is empty, else a tag query. Null or empty results
    // toast and finish. Request errors call showLoadError, which makes the preload screen
    // tap-to-retry.
    private fun loadData() {
        if (enterBean == null)
        {
            finish()
            return
        }
        if (CollectionUtils.isEmpty(enterBean?.tag?.moments))
        {
            if (enterBean?.openUri != null)
            {
                NMomentFactory.getInstance().getYesterYearData(enterBean?.openUri)
                    ?.subscribeOn(ThreadExecutorHelper.otherSchedulers())
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribe(object : BaseRxSubscriber<YesterYearDetail?>() {
                        public override fun onNext(yyd: YesterYearDetail?) {
                            if (yyd == null || CollectionUtils.isEmpty(yyd.moments))
                            {
                                THToast.show(R.string.prompt_deleted_content2)
                                finish()
                                return
                            }
                            enterBean?.yyd = yyd
                            // eventId comes from the first moment, so the album button can link to
                            // it.
                            enterBean?.eventId = yyd.moments?.get(0)?.eventId
                            processData()
                        }

                        override fun onError(e: Throwable) {
                            showLoadError()
                        }
                    })
            }
            else if (TextUtils.isEmpty(enterBean?.tagId))
            {
                // A null dataId is sent as 0.
                ImageTagServiceFactory.getVideoCover(
                    enterBean?.dataId ?: 0,
                    object : THDataCallback<VideoCoverServerItem?>() {
                        override fun dataLoadSuccess(code: Int, vcsi: VideoCoverServerItem?) {
                            if (vcsi == null || CollectionUtils.isEmpty(vcsi.moments))
                            {
                                THToast.show(R.string.prompt_deleted_content2)
                                finish()
                                return
                            }
                            enterBean?.vcsi = vcsi
                            processData()
                        }

                        override fun dataLoadFail(code: Int, serverError: ServerError?) {
                            showLoadError()
                        }
                    })
            }
            else
            {
                ImageTagServiceFactory.getMomentsByTag(
                    enterBean?.tagId,
                    MemberProvider.getInstance().getBabyIdByMemberId(enterBean?.memberId)
                )
                    .subscribeOn(ThreadExecutorHelper.otherSchedulers())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : BaseRxSubscriber<TagDetailEntity?>() {
                        public override fun onNext(tag: TagDetailEntity?) {
                            if (tag == null || CollectionUtils.isEmpty(tag.moments))
                            {
                                THToast.show(R.string.prompt_deleted_content2)
                                finish()
                                return
                            }
                            enterBean?.tag = tag
                            processData()
                        }

                        override fun onError(e: Throwable) {
                            showLoadError()
                        }
                    })
            }
        }
        else
        {
            processData()
        }
    }

    // Resets the preload screen to a loading state with progress 0. It then picks the moment list
    // by priority: tag, then vcsi, then yyd. Only vcsi supplies music. If none is set, it shows
    // the error state instead. The list goes to formatPreData on a background thread.
    private fun processData() {
        mErrorState = false
        binding.ltdPreloadRoot.visibility = View.VISIBLE
        // A fully transparent progress block fades in over 1000 ms before its text switches to
        // loading. Otherwise it is shown at once.
        if (binding.ltdPreloadPbRoot.alpha == 0.0f)
        {
            binding.ltdPreloadPbRoot.animate().alpha(1.0f)
                .setListener(object : THAnimatorListener() {
                    override fun onAnimationFinish(animation: Animator) {
                        super.onAnimationFinish(animation)
                        binding.ltdPreloadPbTv!!.setText(R.string.status_loading)
                    }
                }).setDuration(1000).start()
        }
        else
        {
            binding.ltdPreloadPbRoot.alpha = 1.0f
            binding.ltdPreloadPbTv.setText(R.string.status_loading)
        }
        binding.ltdPreloadPbRoot.visibility = View.VISIBLE
        binding.loadingProgressPb.progress = 0
        binding.loadingTvProgress.text = "0"
        var datas: MutableList<NMoment>? = ArrayList()
        var musics: MutableList<Music>? = null
        if (enterBean?.tag != null)
        {
            // The subtitle is the photo count only when pictures_count is positive. A 0 or missing
            // count leaves it null.
            val count = enterBean?.tag?.tag?.pictures_count ?: 0
            setTitleInfo(
                enterBean?.tag?.tag?.tagName,
                if (count > 0) Global.getQuantityString(
                    R.plurals.label_photo_num_normal,
                    count,
                    count
                ) else null
            )
            datas = enterBean?.tag?.moments
        }
        else if (enterBean?.vcsi != null)
        {
            setTitleInfo(enterBean?.vcsi?.title, enterBean?.vcsi?.subtitle)
            // Sorts the cover's moments in place, so the stored vcsi keeps the sorted order on a
            // retry.
            enterBean?.vcsi?.moments?.sort()
            ViewHelper.removeRecyclerViewAnim(binding.thumbRv)
            datas = enterBean?.vcsi?.moments
            musics = enterBean?.vcsi?.musics
        }
        else if (enterBean?.yyd != null)
        {
            setTitleInfo(
                enterBean?.yyd?.getTitle(enterBean?.openUri),
                enterBean?.yyd?.getSubTitle(enterBean?.openUri)
            )
            datas = enterBean?.yyd?.moments
        }
        else
        {
            showLoadError()
            return
        }
        // Records the title text that setTitleInfo has just set.
        THStatisticsUtils.recordEventOnlyToOurServer("Cover_MV", binding.ltdTitleTv.text as String?)

        ThreadHelper.runOnBG {
            formatPreData(datas, ProcessDataCallback(this, musics))
        }
    }

    // Long strings get smaller fonts. A 10-character title drops from 28 to 18 sp, and a
    // 17-character subtitle from 17 to 15 sp. A null string counts as length 0.
    private fun setTitleInfo(title: String?, subTitle: String?) {
        binding.ltdTitleTv.text = title
        binding.ltdSubTitleTv.text = subTitle
        if (title?.length ?: 0 > 9)
        {
            binding.ltdTitleTv.textSize = 18f
        }
        else
        {
            binding.ltdTitleTv.textSize = 28f
        }
        if (subTitle?.length ?: 0 > 16)
        {
            binding.ltdSubTitleTv.textSize = 15f
        }
        else
        {
            binding.ltdSubTitleTv.textSize = 17f
        }
    }

    // Keeps the preload root visible with the message, or the generic error string when none is
    // given, and hides the progress block. mErrorState turns a tap on the root into a retry.
    private fun showLoadError(errorInfo: String? = null) {
        mErrorState = true
        binding.ltdPreloadRoot.visibility = View.VISIBLE
        binding.ltdPreloadPbTv.text = errorInfo ?: getString(R.string.label_state_error)
        binding.ltdPreloadPbRoot.visibility = View.GONE
    }

    // Runs on a background thread. The callback receives the list first, even when it is null or
    // empty. Only a non-empty list goes on to the preview setup on the UI thread.
    private fun formatPreData(datas: MutableList<NMoment>?, callback: BBC1PCallback<MutableList<NMoment>>?) {
        callback?.onBBC1PCallback(datas)
        if (CollectionUtils.isEmpty(datas))
        {
            return
        }

        val infos: MutableList<Info> = ArrayList()
        datas?.forEach { moment ->
            infos.add(
                Info(
                    moment.id,
                    moment.getPicture(ImageLoaderHelper2.IMG_WIDTH_SMALL),
                    moment.picture_width,
                    moment.picture_height,
                    0
                )
            )
        }

        runOnUiThread {
            // The list is non-empty here, so the first moment exists. It supplies both the blurred
            // backdrop and the placeholder image.
            val moment = datas?.get(0)
            //         高斯模糊
            ImageLoaderHelper2.getInstance().showBlur(moment?.getPicture(ImageLoaderHelper2.IMG_WIDTH_SMALL),
                binding.ltdPreloadBg, 4, 15)

//            横竖屏
            val params = binding.ivFakeView.layoutParams as ConstraintLayout.LayoutParams
            // Landscape moments get a 4:3 placeholder. Portrait and square moments (equal width
            // and height) get 3:4.
            if (moment!!.picture_width > moment.picture_height)
            {
                params.dimensionRatio = "4:3"
            }
            else
            {
                params.dimensionRatio = "3:4"
            }
            binding.ivFakeView.layoutParams = params
//          正中央图片1
            ImageLoaderHelper2.getInstance()
                .tigerShow(moment.getPicture(ImageLoaderHelper2.IMG_WIDTH_BIG),
                    ImageLoaderHelper2.IMG_WIDTH_BIG, binding.ivFakeView, null)
        }
    }

    // Downloads the moments' images and the music through LTDMusicHelper. An empty input list or a
    // download failure records a stat code, shows a toast and finishes. An empty result instead
    // shows the retryable error state.
    fun downloadCacheData(moments: MutableList<NMoment?>?, musics: MutableList<Music?>?) {
        if (CollectionUtils.isEmpty(moments))
        {
            THStatisticsUtils.recordEventOnlyToOurServer("DataLoadFail", "DLF3")
            THToast.show(R.string.data_load_failed)
            finish()
            return
        }
        LTDMusicHelper.downloadMomentAndMusic(this, moments, musics,
            object : LTDMusicHelper.DownloadCallBack {
                override fun start() {
                }

                override fun progress(p: Float) {
                    // activity 已经销毁
                    if (isDestroyed)
                    {
                        return
                    }
                    // p is a fraction. For example, p = 0.456 gives 45: the text shows "45" and
                    // the bar is set to 450, the same tenfold scale the save ring uses.
                    val progress = (p * 100).toInt()
                    binding.loadingProgressPb.progress = progress * 10
                    binding.loadingTvProgress.text = progress.toString()
                }

                override fun complete(result: LTDMusicHelper.Result) {
                    // activity 已经销毁
                    if (isDestroyed)
                    {
                        return
                    }
                    if (result.data.isEmpty())
                    {
                        showLoadError(getString(R.string.label_state_error))
                    }
                    else
                    {
                        // musicFile must be set before formatData, which starts the player from
                        // it.
                        musicFile = result.music
                        formatData(result.data)
                    }
                }

                override fun downloadFail() {
                    THStatisticsUtils.recordEventOnlyToOurServer("DataLoadFail", "DLF4")
                    THToast.show(R.string.data_load_failed)
                    finish()
                }
            })
    }

    // Turns the downloaded files, in map order, into engine clips whose lengths depend on the file
    // count. A 1500 ms transition is set between each neighbouring pair, then the thumb strip is
    // filled. Sticker, first frame and music start here only if the preview is already
    // initialised.
    private fun formatData(result: LinkedHashMap<String, File>?) {
        if (isDestroyed)
        {
            return
        }
        if (CollectionUtils.isEmpty(result))
        {
            THStatisticsUtils.recordEventOnlyToOurServer("DataLoadFail", "DLF5")
            THToast.show(R.string.data_load_failed)
            finish()
            return
        }
        var totalDuration: Long = 0
        val infos: MutableList<Info?> = ArrayList()
        if (result != null)
        {
            var i = 0
            for (item in result.values)
            {
                // A file whose size cannot be read ends the method at once. Clips added before it
                // stay in the engine, and the thumb strip is not filled.
                val info: Info = VideoUtil.getImageSize(this, item.absolutePath) ?: return
                // One to three clips share 12000 ms evenly: 12000, 6000 each, or 4000 each. With
                // four or more, the first gets 4800 and the rest 3000, so five clips total 4800 +
                // 4 × 3000 = 16800 ms.
                var duration: Long =
                    when (result.size)
                    {
                        1 ->
                        {
                            12000
                        }
                        2 ->
                        {
                            6000
                        }
                        3 ->
                        {
                            4000
                        }
                        else ->
                        {
                            if (i == 0)
                            {
                                4800
                            }
                            else
                            {
                                3000
                            }
                        }
                    }
                totalDuration += duration
                info.duration = duration
                infos.add(info)
                IEManager.getInstance().addClip(info, duration)
                // No transition follows the last clip: with 5 clips, indexes 0 to 3 get one each.
                // VideoUtil.getRandomTransition picks the type from info.fullscreen.
                if (i != result.size - 1)
                {
                    IEManager.getInstance().setTransition(i, VideoUtil.getRandomTransition(
                        info.fullscreen), 1500, false)
                }
                i++
            }
        }
        binding.thumbRv.setData(infos, totalDuration)

        if (binding.previewView.hadInit())
        {
            addTextSticker()
            IEManager.getInstance().renderFirstFrame(this)

            // The null check creates the looping player only once, even if formatData runs again.
            if (FileUtils.isFileExists(musicFile) && mMp3Player == null)
            {
                mMp3Player = MP3Player(this, Uri.fromFile(musicFile))
                mMp3Player?.setLoop(true)
                mMp3Player?.play()
            }
        }
    }

    // IRenderInitListener callback, posted to the UI thread via ThreadHelper.runOnUI. It hides the
    // preload screen, back button and placeholder, fades the preload root out, then starts the
    // thumb strip with a clip scroll listener attached.
    override fun init() {
        ThreadHelper.runOnUI {
            binding.ltdPreloadRoot.visibility = View.GONE
            binding.btnBack.visibility = View.GONE
            binding.ivFakeView.visibility = View.GONE
            binding.ltdPreloadRoot.animate().alpha(0f)
                .setListener(PreloadHideListener(this@LastTheDayActivity)).start()
            binding.thumbRv.setOnClipScrollListener(ClipScrollListener(this@LastTheDayActivity))
            binding.thumbRv.start()
        }
    }

    override fun onClick(v: View) {
        if (v === binding.btnBack)
        {
            onBackPressed()
        }
        else if (v === binding.btnMore)
        {
            if (enterBean != null)
            {
                // Without a member id, the dialog is not shown.
                val mId = enterBean?.memberId ?: return
                val dialog = LastTheDayMoreDialog(this,
                    MemberProvider.getInstance().getMemberById(mId), null)
                dialog.setOnDialogItemClickListener(object :
                    LastTheDayMoreDialog.OnDialogItemClickListener {
                    override fun onCustomBtn1Click() {
                    }

                    override fun saveLocal() {
                        saveVideo(true, null)
                        THStatisticsUtils.recordEvent(
                            MemberProvider.getInstance().getBabyIdByMemberId(mId),
                            "mv_more_action", "value", "save")
                    }

                    override fun saveTimeline() {
                        saveVideo(false, null)
                        THStatisticsUtils.recordEvent(
                            MemberProvider.getInstance().getBabyIdByMemberId(mId),
                            "mv_more_action", "value", "upload")
                    }

                    override fun onCancel() {
                        clickResume(false)
                    }
                })
                dialog.show()
                // A hidden btnPause means the strip is not in the replay state. Opening the dialog
                // then pauses without marking a user pause, and onCancel resumes the same way.
                if (binding.btnPause.visibility == View.GONE)
                {
                    clickPause(false)
                }
            }
        }
        else if (v === binding.ltdRoot || v === binding.previewView)
        {
            // Taps do nothing until the thumb strip can scroll. The first tap shows the top
            // controls: album only when eventId is set, share only if the member can upload. The
            // next tap hides them together with the thumb strip and play button.
            if (!binding.thumbRv.isCanScroll())
            {
                return
            }
            if (binding.btnMore.visibility == View.GONE)
            {
                binding.btnBack.visibility = View.VISIBLE
                binding.btnMore.visibility = View.VISIBLE
                binding.ltdAlbumBtn.visibility =
                    if (TextUtils.isEmpty(enterBean?.eventId)) View.GONE else View.VISIBLE
                val mb = MemberProvider.getInstance().getMemberById(enterBean?.memberId)
                binding.ltdShareBtn.visibility =
                    if (mb != null && mb.canUpload()) View.VISIBLE else View.GONE
            }
            else
            {
                binding.thumbRv.visibility = View.INVISIBLE
                binding.thumbViewLine.visibility = View.GONE
                binding.btnPreviewPlay.visibility = View.GONE
                binding.btnBack.visibility = View.GONE
                binding.btnMore.visibility = View.GONE
                binding.ltdAlbumBtn.visibility = View.GONE
                binding.ltdShareBtn.visibility = View.GONE
            }
        }
        else if (v === binding.btnPreviewPlay)
        {
            // The play button toggles. Both calls count as user actions, so pausing here sets
            // userPause.
            if (binding.thumbRv.isAutoPlayState)
            {
                clickPause(true)
            }
            else
            {
                clickResume(true)
            }
        }
        else if (v === binding.btnPause)
        {
            // btnPause acts as replay. It restarts the strip, recreates the looping player if the
            // music file exists, resumes as a user action, then hides itself.
            if (!binding.previewView.hadInit())
            {
                return
            }
            if (binding.previewView.hadInit())
            {
                binding.thumbRv.replay()
            }
            if (mMp3Player == null && musicFile != null && musicFile?.exists() == true)
            {
                mMp3Player = MP3Player(this, Uri.fromFile(musicFile))
                mMp3Player?.setLoop(true)
            }
            clickResume(true)
            binding.btnPause.visibility = View.GONE
        }
        else if (v === binding.ltdPreloadRoot)
        {
            // Only the error state makes the preload screen act as a retry button.
            if (mErrorState)
            {
                loadData()
            }
        }
    }

    // Does nothing until the thumb strip can scroll. With no player, the replay button is shown
    // and the strip and play button are hidden before the resume logic runs. A non-user call
    // resumes only if the user did not pause by hand; a user call clears userPause.
    fun clickResume(byUser: Boolean) {
        if (!binding.thumbRv.isCanScroll())
        {
            return
        }
        if (mMp3Player == null)
        {
            binding.btnPause.visibility = View.VISIBLE
            binding.thumbRv.visibility = View.INVISIBLE
            binding.thumbViewLine.visibility = View.GONE
            binding.btnPreviewPlay.visibility = View.GONE
        }
        if (byUser || !userPause)
        {
            userPause = false
            if (binding.previewView.hadInit())
            {
                binding.thumbRv.start()
            }
            mMp3Player?.play()
            binding.btnPreviewPlay.setImageResource(R.drawable.image2video_ic_pause)
        }
    }

    // Acts only while the strip is autoplaying. It records whether the user caused the pause so
    // automatic resumes respect it. Stopping the strip needs an initialised preview.
    private fun clickPause(byUser: Boolean) {
        if (!binding.thumbRv.isCanScroll())
        {
            return
        }
        if (binding.thumbRv.isAutoPlayState)
        {
            userPause = byUser
            if (binding.previewView.hadInit())
            {
                binding.thumbRv.stop()
            }
            mMp3Player?.pause()
            binding.btnPreviewPlay.setImageResource(R.drawable.image2video_ic_play)
        }
    }

    override fun onPause() {
        super.onPause()
        // Lifecycle pause/resume is skipped while the save overlay is up. The save paths resume
        // playback themselves on cancel or failure.
        if (saveView?.visibility != View.VISIBLE)
        {
            clickPause(false)
        }
    }

    override fun onResume() {
        super.onResume()
        if (saveView?.visibility != View.VISIBLE)
        {
            clickResume(false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases in this order: music player, preview detach, engine stop, then the preview and
        // thumb views.
        mMp3Player?.destroy()
        IEManager.getInstance().detachPreview(binding.previewView)
        IEManager.getInstance().stopEngine()
        binding.previewView.release()
        binding.thumbRv.release()
    }

    /* ************************************************ common **************************************************** */

    private fun addTextSticker() {
        // Renders the title block llFakeText into a bitmap. It is added to the engine as operator
        // 0: a white sticker at relative position (0.05, 0.04) with duration 3300.
        val bitmap = ImageHelper.convertViewToBmp(binding.llFakeText)
        val textSticker = StickerOperator.Builder()
            .sticker(bitmap)
            .position(0.05f, 0.04f)
            .color(255f, 255f, 255f)
            .setDuration(3300)
            .build()
        IEManager.getInstance().addOperator(0, textSticker, false)
    }

    // Shows the save overlay with progress 0. It then reuses an existing videoFile, or appends a
    // 2000 end-frame clip and encodes with musicFile as audio. The size is exportWidth by width ×
    // 4 / 3 (720 gives 960, 1080 gives 1440). sync2Gallery chooses the gallery copy over the
    // upload screen.
    private fun saveVideo(sync2Gallery: Boolean, callback: BBC1PCallback<String>?) {
        val width = exportWidth
        val height = (width / 3f * 4).toInt()
        if (saveView == null)
        {
            saveView = binding.viewSaveVideo.inflate()
            tvProgress = saveView?.findViewById(R.id.tv_progress)
            progressView = saveView?.findViewById(R.id.progress_ring)
            btnCancel = saveView?.findViewById(R.id.btn_cancel)
            if (!DeviceUtils.is1080p())
            {
                btnCancel?.setPadding(0, 0, 0, DeviceUtils.dpToPx(40.0))
                ViewHelper.resetLayoutParams(btnCancel)
                    .setHeight(DeviceUtils.dpToPx(90.0)).requestLayout()
            }
            // The empty listener makes the overlay consume taps, so the controls beneath do not
            // react.
            saveView?.setOnClickListener {}
            // Cancel stops encoding on the IO thread, drops the end frame, hides the overlay,
            // unsubscribes any gallery copy in progress, and resumes music and the thumb strip.
            btnCancel?.setOnClickListener {
                ThreadHelper.runOnIO {
                    IEManager.getInstance().cancelSaveVideo()
                }
                IEManager.getInstance().removeEndFrame()
                saveView?.visibility = View.GONE
                if (this::subscription.isInitialized && !subscription.isUnsubscribed)
                {
                    subscription.unsubscribe()
                }
                mMp3Player?.play()
                binding.thumbRv.start()
            }
        }
        else
        {
            saveView?.visibility = View.VISIBLE
        }
        if (binding.btnPause.getVisibility() == View.VISIBLE)
        {
            binding.btnPause.visibility = View.GONE
        }
        tvProgress?.text = "0"
        progressView?.progress = 0
        // A previous export is reused, so saveOp is called with hadFile=true and the copy progress
        // spans the full 0–100 range.
        if (videoFile?.exists() == true)
        {
            saveOp(sync2Gallery, true, callback)
            return
        }
        // The end frame is appended before encoding. The cancel, failure, permission-denial and
        // upload paths in this file remove it again.
        val endFrame = Info(R.drawable.image2video_video_end_frame)
        IEManager.getInstance().addClip(endFrame, 2000)
        IEManager.getInstance().saveAsVideo(width, height, 0,
            File(LTDMusicHelper.getSaveVideoDir(this),
                System.currentTimeMillis().toString() + ".mp4"), musicFile?.absoluteFile, 0,
            object : SaveListener() {
                private var lastProgress = 0
                override fun onSaveFailed(errCode: Int, msg: String?, t: Throwable?) {
                    THStatisticsUtils.recordEventOnlyToOurServer(
                        "last_the_day",
                        "errCode=" + errCode + ", msg=" + msg + ",\n " +
                                "errClass=" + t?.toString() + " , errMsg=" + t?.message)
                    THToast.show(R.string.toast_on_this_day_save_video_failed)
                    clickResume(false)
                    IEManager.getInstance().removeEndFrame()
                    saveView?.visibility = View.GONE
                }

                // Progress arrives as a fraction, and values above 100 after scaling are ignored.
                // With sync2Gallery, encoding fills only 0–66 (0.5 shows as 33), leaving the rest
                // for the gallery copy. The UI updates only when the whole number changes.
                override fun onSaveProgress(progress: Float) {
                    super.onSaveProgress(progress)
                    var progress = progress * 100f
                    if (progress > 100)
                    {
                        return
                    }
                    if (sync2Gallery)
                    {
                        progress *= 0.667f
                    }
                    if (lastProgress != progress.toInt())
                    {
                        lastProgress = progress.toInt()
                        tvProgress?.text = lastProgress.toString()
                        progressView?.progress = lastProgress * 10
                    }
                }

                // Keeps the file so later saves reuse it, then copies or uploads with
                // hadFile=false.
                override fun onSaved(target: File) {
                    THStatisticsUtils.recordEventOnlyToOurServer("last_the_day",
                        "saved file=" + target.absolutePath)
                    videoFile = target
                    saveOp(sync2Gallery, false, callback)
                }
            })
    }

    // Takes min(1080, screen width), and any result below 1080 becomes 720. A 900 px screen gives
    // 720; a 1440 px screen gives 1080.
    private val exportWidth: Int
        private get() {
            val min = min(1080, DeviceUtils.screenWPixels)
            return if (min < 1080) 720 else min
        }

    // The gallery branch asks for write storage permission, then copies videoFile on a background
    // scheduler and keeps the subscription for cancel. A denial shows a toast and undoes the save
    // state. The upload branch needs a known member: a baby flagged isNeedMoney goes to the policy
    // screen, otherwise the video becomes a single NMoment for UploadSettingActivity.
    private fun saveOp(sync2Gallery: Boolean, hadFile: Boolean, callback: BBC1PCallback<String>?) {
        val that = this
        if (sync2Gallery)
        {
            requestPermission(object : DataCallback<Boolean?> {
                override fun dataLoadSuccess(aBoolean: Boolean?, vararg info: Any) {
                    //同步到系统相册
                    subscription = Observable.just(videoFile)
                        .map { sourceFile -> saveFileToDCIM(sourceFile, hadFile, progressView, tvProgress) }
                        .subscribeOn(ThreadExecutorHelper.otherSchedulers())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(SaveOpSubscriber(that, callback))
                }

                override fun dataLoadFail(vararg info: Any) {
                    THToast.show(R.string.no_permission_storage_content)
                    clickResume(false)
                    IEManager.getInstance().removeEndFrame()
                    saveView?.visibility = View.GONE
                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        else
        {
            val member = MemberProvider.getInstance().getMemberById(enterBean?.memberId)
            if (member != null)
            {
                if (member.baby.isNeedMoney)
                {
                    clickResume(false)
                    IEManager.getInstance().removeEndFrame()
                    saveView?.visibility = View.GONE
                    CyteTro_PolicyV2_Activity.startCyteTro_PolicyV2_Activity(this,
                        member.babyId, "post_photos")
                    return
                }
                // The moment carries the engine's total duration and a mime type derived from the
                // file path.
                val mediaEntity = MediaEntity.Builder()
                    .mimeType(MimeType.fileToType(videoFile?.absolutePath))
                    .createTime(System.currentTimeMillis())
                    .duration(IEManager.getInstance().getTotalDuration())
                    .localPath(videoFile?.absolutePath).build()
                val list = ArrayList<NMoment?>()
                list.add(NMoment.createByMediaEntity(mediaEntity))
                // Sets the global default uploader before launching upload settings with the
                // "lastTheDay" source.
                GlobalData.gDefaultToUploaderMemberId = member.getMId()
                UploadSettingActivity.launchActivity(this, list, "lastTheDay")
                IEManager.getInstance().removeEndFrame()
                saveView?.visibility = View.GONE
            }
            clickResume(false)
        }
    }

    private val dCIM: String
        private get() = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath

    // When relativePath is true it returns a DCIM-relative path for the MediaStore RELATIVE_PATH;
    // when false, an absolute one. folder is appended directly after the app name with no
    // separator. Directories are created only outside Q storage mode, and a failed mkdirs falls
    // back to the bare DCIM directory.
    private fun getDownloadFileDir(relativePath: Boolean, folder: String?): String {
        val builder = StringBuilder()
        val dir = if (relativePath) Environment.DIRECTORY_DCIM else dCIM
        builder.append(dir).append(File.separator)
            .append(Global.getString(R.string.app_name))
        if (!TextUtils.isEmpty(folder))
        {
            builder.append(folder)
        }
        val downloadDir = builder.toString()
        if (!DeviceUtils.isAndroidQStorageMode())
        {
            val file = File(downloadDir)
            if (!file.exists())
            {
                if (!file.mkdirs())
                {
                    return dir
                }
            }
        }
        return downloadDir
    }

    // Builds the target path under FileUtils.getSystemCameraTakePhotoFilePath and creates the
    // directory if needed; a SecurityException from mkdirs counts as success. allowReadonly also
    // accepts storage that is only readable. It returns null with an error toast when the
    // directory cannot be made or storage is unusable.
    private fun getDCIMPathOld(filename: String?, allowReadonly: Boolean): String? {
        val targetPath = StringBuilder()
        if (IOHelper.isExternalStorageWriteable() || allowReadonly && IOHelper.isExternalStorageReadable())
        {
            targetPath.append(FileUtils.getSystemCameraTakePhotoFilePath())
            val appDir = File(targetPath.toString())
            var b: Boolean = if (appDir.exists())
            {
                true
            }
            else try
            {
                appDir.mkdirs()
            }
            catch (e: SecurityException)
            {
                true
            }
            return if (b)
            {
                if (TextUtils.isEmpty(filename))
                {
                    targetPath.toString()
                }
                else
                {
                    targetPath.toString() + File.separator + filename
                }
            }
            else
            {
                THToast.show(R.string.io_exception)
                null
            }
        }
        else if (!IOHelper.isExternalStorageWriteable())
        {
            THToast.show(R.string.prompt_sd_card_error)
        }
        THToast.show(R.string.io_exception)
        return null
    }

    // Runs inside the Rx map in saveOp, on a background scheduler. When DeviceUtils.isUpAsQ()
    // holds, it inserts a MediaStore video row and streams into it; otherwise it writes to a path
    // from getDCIMPathOld. Both branches copy in 1 KB chunks and stop early once
    // IEManager.canSaveVideo() turns false. Partial output is deleted on a stop or error, and
    // errors are rethrown to the subscriber.
    fun saveFileToDCIM(
        sourceFile: File?, hadFile: Boolean,
        progressView: ProgressBar?,
        tvProgress: TextView?
    ): String? {
        if (!FileUtils.isFileExists(sourceFile))
        {
            return ""
        }
        // Passed true because the MediaStore branch needs a path relative to the storage root.
        val ddf = getDownloadFileDir(true, "")

        if (DeviceUtils.isUpAsQ())
        {
            val values = ContentValues()
            values.put(MediaStore.Video.Media.DISPLAY_NAME, sourceFile?.name)
            values.put(MediaStore.Video.Media.RELATIVE_PATH, ddf)
            values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
            val resolver = SolteFenApplication.getInstance().contentResolver
            val uri = resolver.insert(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
            if (uri != null)
            {
                var `is`: InputStream? = null
                var os: OutputStream? = null
                try
                {
                    `is` = FileInputStream(sourceFile)
                    os = resolver.openOutputStream(uri)
                    if (os != null)
                    {
                        var total = 0
                        var pLog = 0
                        val buf = ByteArray(1024)
                        // The stream's available() count is the denominator for copy progress.
                        val available = `is`.available()
                        var byteRead: Int
                        while (`is`.read(buf).also { byteRead = it } > 0)
                        {
                            if (!IEManager.getInstance().canSaveVideo())
                            {
                                break
                            }
                            total += byteRead
                            os.write(buf, 0, byteRead)
                            if (progressView != null)
                            {
                                // With hadFile the copy maps to 0–100; otherwise it fills 66.7–100
                                // after encoding. Halfway gives 0.5 × 0.333 + 0.667 = 0.8335,
                                // shown as 83. UI posts happen only when the whole percent
                                // changes.
                                val progress = total * 1f / available
                                var p = if (hadFile) progress else progress * 0.333f + 0.667f
                                p *= 100
                                if (pLog != p.toInt())
                                {
                                    pLog = p.toInt()
                                    val finalPLog = pLog
                                    UiThreadUtil.post {
                                        progressView.progress = finalPLog * 10
                                        tvProgress?.text = finalPLog.toString()
                                    }
                                }
                            }
                        }
                    }
                    os?.flush()
                    os?.close()
                }
                catch (t: Throwable)
                {
                    t.printStackTrace()
                    //删除不完整的文件
                    resolver.delete(uri, null, null)
                    throw t
                }
                finally
                {
                    try
                    {
                        os?.close()
                    }
                    catch (throwable: Throwable)
                    {
                    }
                    try
                    {
                        `is`?.close()
                    }
                    catch (throwable: Throwable)
                    {
                    }
                }
            }
            // A stopped copy leaves a partial row, which is deleted; the method then returns null.
            if (IEManager.getInstance().canSaveVideo())
            {
                return uri.toString()
            }
            else
            {
                //删除不完整的文件
                resolver.delete(uri!!, null, null)
            }
        }
        else
        {
            val dcimPath = getDCIMPathOld(sourceFile?.name, false)

            var os: FileOutputStream? = null
            var `is`: FileInputStream? = null
            try
            {
                `is` = FileInputStream(sourceFile)
                val buf = ByteArray(1024)
                var len = 0
                os = FileOutputStream(dcimPath)
                var total = 0
                var pLog = 0
                val available = `is`.available()
                // Copies until end of stream (-1), with the same cancel check and progress mapping
                // as the MediaStore branch.
                while (`is`.read(buf).also { len = it } != -1)
                {
                    if (!IEManager.getInstance().canSaveVideo())
                    {
                        break
                    }
                    total += len
                    os.write(buf, 0, len)
                    if (progressView != null)
                    {
                        val progress = total * 1f / available
                        var p = if (hadFile) progress else progress * 0.333f + 0.667f
                        p *= 100
                        if (pLog != p.toInt())
                        {
                            pLog = p.toInt()
                            val finalPLog = pLog
                            UiThreadUtil.post {
                                progressView.progress = finalPLog * 10
                                tvProgress?.text = finalPLog.toString()
                            }
                        }
                    }
                }
            }
            catch (e: IOException)
            {
                e.printStackTrace()
                //删除不完整的文件
                dcimPath?.let { File(it).delete() }
                throw e
            }
            finally
            {
                try
                {
                    `is`?.close()
                }
                catch (e: IOException)
                {
                    e.printStackTrace()
                }
                try
                {
                    os?.close()
                }
                catch (e: IOException)
                {
                    e.printStackTrace()
                }
            }
            // Same final check: the path is returned on success, otherwise the partial file is
            // deleted and null is returned.
            if (IEManager.getInstance().canSaveVideo())
            {
                return dcimPath
            }
            else
            {
                //删除不完整的文件
                File(dcimPath).delete()
            }
        }
        return null
    }

    override fun onBackPressed() {
        // Back is ignored while the save overlay is showing; its cancel button is the way out.
        if (saveView?.visibility == View.VISIBLE)
        {
            return
        }
        super.onBackPressed()
    }

    override fun thumbScrollStart() {
        // Scrolling the thumb strip pauses as a non-user pause. The end of the scroll resumes
        // playback unless the user had paused.
        clickPause(false)
    }

    override fun thumbScrollEnd() {
        clickResume(false)
    }

    // Carries the launch arguments through a sticky event. loadData fills tag, yyd or vcsi with
    // fetched data, plus eventId from yester-year data, and processData reads whichever is set.
    class EnterBean @JvmOverloads constructor(
        val memberId: String?,
        val dataId: Long?,
        val tagId: String?,
        val openUri: Uri?,
        var tag: TagDetailEntity?,
        var yyd: YesterYearDetail? = null,
        var vcsi: VideoCoverServerItem? = null,
        var eventId: String? = null //跳转到相册社交界面需要。
    )

    companion object
    {
        private const val TAG = "LastTheDayActivity"

        fun launchActivity(context: Context, memberId: String, dataId: Long?) {
            context.startActivity(getLaunchIntent(context, memberId, dataId))
        }

        fun launchActivity(context: Context, memberId: String, tagId: String) {
            context.startActivity(getLaunchIntent(context, memberId, tagId = tagId))
        }

        fun launchActivity(
            context: Context, memberId: String,
            tag: TagDetailEntity?
        ) {
            // A null tag launches nothing.
            if (tag == null)
            {
                return
            }
            context.startActivity(getLaunchIntent(context, memberId, tag = tag))
        }

        // The baby_id query parameter is parsed as a Long; a missing or non-numeric value becomes
        // 0. It is mapped to a member id, and the Uri itself becomes openUri.
        fun getLaunchIntent(context: Context?, url: Uri?): Intent {
            return getLaunchIntent(context, MemberProvider.getInstance().getMemberIdByBabyId(
                url?.getQueryParameter("baby_id")?.toLongOrNull()
                    ?: 0
            ), openUri = url)
        }

        // Posts the bean as a sticky event instead of intent extras, so starting the returned
        // intent lets the activity pick it up. postSticky keeps only the latest event of a class,
        // so a newer bean replaces an unconsumed one. A null context returns an empty Intent and
        // posts nothing.
        fun getLaunchIntent(
            context: Context?, memberId: String?, dataId: Long? = null, tagId: String? = null,
            openUri: Uri? = null, tag: TagDetailEntity? = null
        ): Intent {
            if (context == null)
            {
                return Intent()
            }
            val intent = Intent(context, LastTheDayActivity::class.java)
            val enterBean = EnterBean(memberId, dataId, tagId, openUri, tag)
            EventBus.getDefault().postSticky(enterBean)
            return intent
        }
    }
}
