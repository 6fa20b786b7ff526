/*
 * Shows an exported video in a card sized to its aspect ratio, lets the user play or pause it, and
 * offers save, share and upload actions on it. The video path and scale come from the intent
 * extras written by start, and initActivityBaseView closes the screen at once when the path is
 * null or empty. Tapping the card toggles playback and the cover image together, and onPause and
 * PlayerStateListener also show the cover when playback stops. Save and share both copy the file
 * through the view model's saveFileToDCIM and differ only in what they do with the result.
 */
package com.seltanex.soltefen.views.mv.maker.export

import analytics.EventTracker
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import app.dialog.ToastUtils
import app.media.url.ImageLoader2
import app.ui.binding.VideoItemBinding
import com.gyf.immersionbar.ImmersionBar
import com.h3c.video.views.THVideo2022View
import com.seltanex.soltefen.R
import com.seltanex.soltefen.base.activity.BaseActivityV2
import com.seltanex.soltefen.helper.SocialShareHelper
import com.seltanex.soltefen.views.image_tag.upload.UploadSettingActivity
import com.seltanex.soltefen.views.video_space.vip_detail.CyteTro_PolicyV2_Activity
import java.io.File

class MVExportActivity : BaseActivityV2() {
    private val viewModel: MVExportViewModel by viewModels()

    var videoPath: String? = null
    /**
     * Stays 1.0 when the SCALE extra is absent; initViews inverts it to get the card's
     * width-to-height ratio.
     */
    var scale: Float = 1.0f
    /**
     * Set only after videoPath passes the check, so code that can run after an early finish must
     * test isInitialized first, as onDestroy does.
     */
    lateinit var binding: VideoItemBinding

    override fun getIntentDataInActivityBase(savedInstanceState: Bundle?) {
        videoPath = intent.getStringExtra("VIDEO")
        scale = intent.getFloatExtra("SCALE", scale)
    }

    override fun initActivityBaseView() {
        // initViews and the share, save and upload handlers all use videoPath, some with !!, so an
        // empty path ends the screen before any view is built.
        if (videoPath.isNullOrEmpty()) {
            finish()
            return
        }

        EventTracker.trackUserEvent("video_template_make_result_page")
        binding = VideoItemBinding.inflate(layoutInflater)
        setContentView(binding.root)

        hideActionBar()
        initViews()
        setupClickListeners()

        ImmersionBar.with(this).statusBarColor(R.color.black).navigationBarColor(R.color.black)
            .statusBarDarkFont(true).statusBarView(binding.badgeIcon).init()
    }

    override fun onCreateBase() = 0

    override fun loadDataOnCreate() = Unit

    private fun initViews() {
        // Card keeps the aspect ratio of the exported video
        (binding.cardView.layoutParams as ConstraintLayout.LayoutParams).also {
            // For example, scale 0.5 gives the string 2.0, which ConstraintLayout reads as width
            // over height, so the card is twice as wide as it is tall.
            it.dimensionRatio = "${(1 / scale)}"
            binding.cardView.layoutParams = it
        }

        binding.videoView.asyncInit { player ->
            player.hideControlBar().centerCrop().setUrl(videoPath).hideLoading()
            player.videoStateListener = PlayerStateListener(binding)
            // The player's thumbnail view is filled from the video path itself.
            ImageLoader2.getInstance().displayImage(videoPath, player.thumbnailView)
        }
    }

    private fun setupClickListeners() {
        binding.cardView.setOnClickListener(::onPlayClick)
        binding.thumbnail.setOnClickListener {
            finish()
        }
        binding.playIcon.setOnClickListener {
            // RESULT_OK reaches the activity that called start with its request code; the
            // thumbnail tap finishes without setting a result.
            setResult(Activity.RESULT_OK)
            finish()
        }

        binding.durationText.setOnClickListener {
            EventTracker.trackEventWithPair("video_template_make_result_action", "value", "share")
            viewModel.saveFileToDCIM(
                File(videoPath!!),
                {
                    // content URIs are shared as Uri, plain paths as File
                    if (it?.contains("content") == true) {
                        SocialShareHelper.shareMedia(this, Uri.parse(it))
                    } else {
                        SocialShareHelper.shareVideo(this, File(it))
                    }
                },
                {
                    // On failure the returned text is shown as a toast and nothing is shared.
                    ToastUtils.showToastText(it)
                }
            )
        }

        binding.titleText.setOnClickListener {
            EventTracker.trackEventWithPair("video_template_make_result_action", "value", "save")
            viewModel.saveFileToDCIM(
                File(videoPath!!),
                {
                    ToastUtils.showToastRes(R.string.mv_export_success)
                },
                {
                    ToastUtils.showToastText(it)
                }
            )
        }
        binding.countText.setOnClickListener {
            EventTracker.trackEventWithPair("video_template_make_result_action", "value", "upload")
            // A true result opens the policy screen with the returned id; otherwise the returned
            // list goes to UploadSettingActivity tagged mv_export.
            viewModel.createVideoMoment(videoPath!!) { result, id, list ->
                if (result) {
                    CyteTro_PolicyV2_Activity.launch(this, id, "post_photos")
                } else {
                    UploadSettingActivity.startWithMoments(this, list, "mv_export")
                }
            }
        }
    }

    /**
     * Cover visibility follows playback: shown while paused, hidden while playing.
     */
    private fun onPlayClick(view: View) {
        if (binding.videoView.isPlaying()) {
            binding.videoView.pause()
            binding.coverImage.visibility = View.VISIBLE
        } else {
            binding.videoView.play()
            binding.coverImage.visibility = View.GONE
        }
    }

    override fun onDestroy() {
        if (::binding.isInitialized) {
            binding.videoView.release()
        }
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Pausing here shows the cover again; playback does not resume on return and waits for a
        // card tap.
        if (binding.videoView.isPlaying()) {
            binding.videoView.pause()
            binding.coverImage.visibility = View.VISIBLE
        }
    }

    companion object {
        /**
         * Scale is height over width, matching the inversion in initViews.
         */
        fun start(context: Activity, videoPath: String, requestCode: Int, scale: Float) {
            val intent = Intent(context, MVExportActivity::class.java)
                .putExtra("VIDEO", videoPath)
                .putExtra("SCALE", scale)
            context.startActivityForResult(intent, requestCode)
        }
    }
}
