/*
 * Shows a full-screen guide page with a title, a description and one video. Launcher.start puts
 * them in Intent extras, getIntentDataInActivityBase reads them back, initActivityBaseView
 * inflates the binding and sets up the player and layout, and loadDataOnCreate fills the texts and
 * starts playback. loadDataOnCreate and the lifecycle overrides read the lateinit binding, so
 * initActivityBaseView must run first. Playback pauses in onPause, resumes in onResume and is
 * released in onDestroy. Any IdHolder event on the default EventBus closes the page.
 */
package com.seltanex.soltefen.views.image_tag.taglist

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.THVideoBinding
import display.DisplayUtils
import com.gyf.immersionbar.ImmersionBar
import com.h3c.video.views.NoOpPlayerListener
import com.seltanex.soltefen.app.Global
import com.seltanex.soltefen.base.activity.BaseActivityV2
import com.seltanex.soltefen.helper.DensityUtils
import com.seltanex.soltefen.helper.ViewUtils
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.NTagServerBean
import eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import moment.IdHolder
import org.greenrobot.eventbus.ThreadMode

class TagGuideActivity: BaseActivityV2() {
    companion object Launcher {

        fun start(
            context: Context,
            title: String,
            desc: String,
            videoData: NTagServerBean.VideoBean
        ) {
            // The extra keys here must match the ones read in getIntentDataInActivityBase.
            context.startActivity(
                Intent(context, TagGuideActivity::class.java).putExtra("videoData", videoData)
                    .putExtra("title", title)
                    .putExtra("desc", desc)
            )
        }
    }

    private lateinit var mTitle: String
    private lateinit var mDesc: String
    /**
     * Stays null when the "videoData" extra is missing; the ratio and URL below are then built
     * from null values.
     */
    private var video: NTagServerBean.VideoBean? = null

    private lateinit var binding: THVideoBinding

    override fun onCreateBase(): Int {
        // No layout id is returned here; the content view is set from the binding in
        // initActivityBaseView.
        return 0
    }

    override fun getIntentDataInActivityBase(savedInstanceState: Bundle?) {
        // Missing extras fall back to an empty string, so the lateinit fields are always set.
        mTitle = intent.getStringExtra("title") ?: ""
        mDesc = intent.getStringExtra("desc") ?: ""
        video = intent.getParcelableExtra("videoData")
    }

    override fun initActivityBaseView() {
        // This registration is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this)
        this.hideActionBar()
        ImmersionBar.with(this)
            .transparentStatusBar().init()
        binding = THVideoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.videoView.setVisibility(View.VISIBLE)
        Global.markMainTabTagGuideShown()
        // The top margin adds the status bar height so the button sits below the transparent
        // status bar. If 10dp converts to 30 px and the status bar is 72 px, the top margin is 102
        // px.
        ViewUtils.wrapMargins(binding.imageButton)
            .setLeftMargin(DensityUtils.dpToPxDouble(10.0))
            .setTopMargin(DensityUtils.dpToPxDouble(10.0) + DisplayUtils.getStatusBarHeight(this))
            .commit()
        binding.videoView.init()
        binding.videoView.videoStateListener = NoOpPlayerListener()
        val params = binding.container.getLayoutParams() as ConstraintLayout.LayoutParams
        // For a 1080 by 1920 video this gives "1080:1920", so the container keeps the video's
        // aspect ratio.
        params.dimensionRatio = "${video?.width}:${video?.height}"
        binding.container.setLayoutParams(params)
        binding.videoView.setUrl(video?.url)
        binding.imageButton.setOnClickListener(View.OnClickListener { onBackPressed() })
        binding.textTwo.setTextSize(24F)
        binding.textOne.setTextSize(14F)
        binding.actionButton.setVisibility(View.GONE)
    }

    override fun loadDataOnCreate() {
        binding.textTwo.setText(mTitle)
        binding.textOne.setText(mDesc)
        if (binding.videoView.visibility == View.VISIBLE)
            binding.videoView.play()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun evveLia(event: IdHolder) {
        finish()
    }

    override fun onDestroy() {
        // The player is released before unregistering and before the base class tears down.
        if (binding.videoView.visibility == View.VISIBLE)
            binding.videoView.release()
        EventBus.getDefault().unregister(this)

        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        if (binding.videoView.visibility == View.VISIBLE)
            binding.videoView.pause()
    }

    override fun onResume() {
        super.onResume()
        if (binding.videoView.visibility == View.VISIBLE)
            binding.videoView.play()
    }
}
