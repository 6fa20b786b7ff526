/*
 * Shows a full-screen guide page with a title, a description and a video sized to the aspect ratio
 * carried in the video data. launchActivity packs the three values into the intent, and
 * getIntentDataInActivityBase reads them back into the fields. initActivityBaseView creates the
 * binding, lays out the view and sets the video URL, and loadDataOnCreate fills in the texts and
 * starts playback. Every later method reads binding, so initActivityBaseView must run before any
 * of them. Playback follows onResume and onPause, the player is released in onDestroy, and a
 * DailyOperationEvent posted on the EventBus closes the page.
 */
package com.seltanex.soltefen.views.ImageTag.taglist

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import cn.dreamtobe.kpswitch.util.StatusBarHeightUtil
import com.gyf.immersionbar.ImmersionBar
import com.h3c.video.views.NoOpPlayerListener
import com.seltanex.soltefen.app.Global
import com.seltanex.soltefen.base.activity.BaseActivityV2
import com.seltanex.soltefen.databinding.ActivityEvveLiaGuideBinding
import com.seltanex.soltefen.helper.DeviceUtils
import com.seltanex.soltefen.helper.ViewHelper
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.NTagServerBean
import com.seltanex.soltefen.views.evvelia.event.DailyOperationEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TagGuideActivity : BaseActivityV2() {
    private var mTitle: String = ""
    private var mDesc: String = ""
    /**
     * Stays null when the intent has no video extra; every later use goes through ?., so nothing
     * here throws on a missing extra.
     */
    private var mGuideData: NTagServerBean.VideoBean? = null
    private lateinit var binding: ActivityEvveLiaGuideBinding

    override fun getIntentDataInActivityBase(savedInstanceState: Bundle?) {
        mTitle = intent.getStringExtra(KEY_TITLE) ?: ""
        mDesc = intent.getStringExtra(KET_DESC) ?: ""
        mGuideData = intent.getParcelableExtra<NTagServerBean.VideoBean>(VIDEO_DATA)
    }

    override fun initActivityBaseView() {
        // Paired with the unregister in onDestroy; without it the subscriber would stay registered
        // after the activity is gone.
        EventBus.getDefault().register(this)
        hideActionBar()
        ImmersionBar.with(this).transparentStatusBar().init()
        binding = ActivityEvveLiaGuideBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.videoView.visibility = View.VISIBLE
        Global.saveMainTabTagGuideFlag()

        // The status bar is transparent, so the back button is pushed down by the status bar
        // height plus 10dp to keep it clear of the bar.
        ViewHelper.resetLayoutParams(binding.btnBack)
                .setLeftMargin(DeviceUtils.dpToPx(10.0))
                .setTopMargin(DeviceUtils.dpToPx(10.0) + StatusBarHeightUtil.getStatusBarHeight(this))
                .requestLayout()

        binding.videoView.init()
        binding.videoView.videoStateListener = NoOpPlayerListener()

        // Builds a "width:height" ratio from the video data, for example 720 and 1280 give
        // "720:1280", so the container keeps the video's shape; the params are assigned back so
        // the new ratio is applied.
        binding.clGuide.layoutParams = (binding.clGuide.layoutParams as ConstraintLayout.LayoutParams).also { it.dimensionRatio = "${mGuideData?.width}:${mGuideData?.height}" }

        (binding.videoView.apply { setUrl(mGuideData?.url) })

        binding.btnBack.let { it.setOnClickListener { onBackPressed() } }
        binding.tvTipTitle.textSize = 24f
        binding.tvSubTip.textSize = 14f
        // This page has no forward button; the user can only go back.
        binding.btnGo.visibility = View.GONE
    }

    override fun loadDataOnCreate() {
        binding.tvTipTitle.text = mTitle
        binding.tvSubTip.let { it.text = mDesc }
        // The video view was made visible during setup, so this check passes once setup has run.
        if (binding.videoView.visibility == View.VISIBLE) {
            binding.videoView.play()
        }
    }

    override fun onResume() {
        super.onResume()
        // Restarts playback when the page returns to the foreground, matching the pause in
        // onPause.
        if (binding.videoView.visibility == View.VISIBLE) {
            binding.videoView.play()
        }
    }

    override fun onPause() {
        super.onPause()
        if (binding.videoView.visibility == View.VISIBLE) {
            binding.videoView.pause()
        }
    }

    override fun onDestroy() {
        // Releases the player before unregistering and before super.onDestroy runs.
        if (binding.videoView.visibility == View.VISIBLE) {
            binding.videoView.release()
        }
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Delivered on the main thread, so finish is called on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun evveLia(event: DailyOperationEvent) {
        finish()
    }

    override fun onCreateBase(): Int {
        return 0
    }

    companion object {
        private const val KEY_TITLE = "title"
        private const val KET_DESC = "desc"
        private const val VIDEO_DATA = "videoData"
        /**
         * No new-task flag is added to the intent, so callers pass an Activity context.
         */
        fun launchActivity(
            context: Context,
            title: String,
            desc: String,
            videoData: NTagServerBean.VideoBean
        ) {
            val intent = Intent(context, TagGuideActivity::class.java)
            context.startActivity(
                intent.putExtra(VIDEO_DATA, videoData).putExtra(KEY_TITLE, title)
                    .putExtra(KET_DESC, desc)
            )
        }
    }
}
