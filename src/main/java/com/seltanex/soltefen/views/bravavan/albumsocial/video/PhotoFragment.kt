/*
 * Shows one album page: either a single video played through ExoPlayer or up to three pictures
 * arranged in a collage with optional age labels. newInstance packs the position and a serialized
 * PageItemData into the arguments, and onViewCreated reads them once, sets hasVideo and chooses
 * which views are shown and where the labels sit. updatePlaybackState is the public entry point:
 * it either dims the window to 0.4 and starts playback, or leaves the dim at 1 and starts the
 * picture animations. A lifecycle observer pauses, stops or releases the player and clears the
 * picture animations as the fragment's lifecycle moves. While SolteFenAI reports its core busy,
 * pictures arrive as bitmaps through the view model instead of going straight to ImageLoader2.
 */
package com.seltanex.soltefen.views.bravavan.albumsocial.video

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory

import app.media.url.ImageLoader2
import app.ui.binding.PlayerItemBinding
import com.seltanex.soltefen.R
import com.seltanex.soltefen.helper.DensityUtils
import com.seltanex.soltefen.views.bravavan.albumsocial.video.data.PageItemData
import com.soltefen.ai.SolteFenAI
import source.DataSourceFactories

class PhotoFragment : Fragment() {

    companion object {
        /**
         * Keeping the values in arguments lets the fragment manager re-create the page with the
         * same position and data.
         */
        fun newInstance(position: Int, data: PageItemData): PhotoFragment {
            val fragment = PhotoFragment()
            val args = Bundle().apply {
                putInt("position", position)
                putSerializable("data", data)
            }
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Set in onViewCreated. It is true only when the page holds exactly one element and that
     * element is a video, and every player call checks it first.
     */
    private var hasVideo = false
    private var position = 0
    private lateinit var binding: PlayerItemBinding
    private lateinit var pageData: PageItemData
    /**
     * Written only by animationListener, which is attached just to the animation on playButton.
     */
    private var animationFinished = false
    val viewModel: PhotoPlayerViewModel2 by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Only inflates the layout here; onViewCreated binds it, so binding must not be touched
        // before then.
        return inflater.inflate(R.layout.player_item, container, false)
    }

    /**
     * Releases the player before the views go away, then removes the observer so later lifecycle
     * events do not reach this binding.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (hasVideo) {
            binding.playerView.player?.release()
        }
        lifecycle.removeObserver(lifecycleObserver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = PlayerItemBinding.bind(view)
        // Without data the method returns here, before pageData is set and before the observer is
        // registered, so no view gets filled.
        val data = arguments?.getSerializable("data") as? PageItemData ?: return

        pageData = data
        position = arguments?.getInt("position") ?: 0

        // Registered only after pageData is assigned, because the observer's onStart reads
        // pageData.elements.
        lifecycle.addObserver(lifecycleObserver)

        val elements = pageData.elements

        binding.bottomBar.setOnClickListener {
            onImageClicked(it)
        }

        // The cover always shows elements[0] with a corner radius of 25, so elements must not be
        // empty.
        ImageLoader2.getInstance().displayRoundedCorners(null, elements[0].picture, binding.coverImage, 25)

        // A video inside a list of two or more elements falls through to the picture branch and is
        // shown as its picture.
        if (elements.size == 1 && elements[0].isVideo) {
            hasVideo = true
            binding.playerView.visibility = View.VISIBLE
            binding.bottomBar.visibility = View.GONE

            val okHttpFactory: DataSource.Factory = DataSourceFactories.create(requireContext())

            val mediaSourceFactory = DefaultMediaSourceFactory(okHttpFactory)

            val player = ExoPlayer.Builder(requireContext(), mediaSourceFactory)
                .build()

            binding.playerView.player = player

            // A null url leaves the player in STATE_IDLE with no media item.
            val url = elements[0].video
            url?.let {
                val mediaItem = MediaItem.fromUri(it)
                player.setMediaItem(mediaItem)
                player.prepare()
            }

            // The label shows only for a monthly element whose ageStr is not empty, and the same
            // rule applies to each picture label below.
            binding.durationText.visibility = if (elements[0].isMonthly && !elements[0].ageStr.isNullOrEmpty()) View.VISIBLE else View.GONE
            binding.durationText.text = elements[0].ageStr
        } else {
            hasVideo = false
            binding.durationText.visibility = View.GONE

            // Picture slots run by index: elements[0] goes to playButton, elements[1] to
            // muteButton and elements[2] to fullscreenButton.
            if (elements.size > 2) {
                binding.overlayLayout.visibility = View.VISIBLE
                binding.bottomSpacer.visibility = View.VISIBLE

                // In busy mode the view model loads the bitmap and receives the element count, and
                // its callback puts the result into the slot.
                if (SolteFenAI.getInstance().isCoreBusy) {
                    viewModel.loadBitmap(elements[2].picture, elements.size) {
                        setImage3Bitmap(it)
                    }
                } else {
                    ImageLoader2.getInstance().displayImage(elements[2].picture, binding.fullscreenButton)
                }

                binding.thirdText.visibility = if (elements[2].isMonthly && !elements[2].ageStr.isNullOrEmpty()) View.VISIBLE else View.GONE
                binding.thirdText.text = elements[2].ageStr
            }
            
            if (elements.size > 1) {
                binding.controlsLayout.visibility = View.VISIBLE
                binding.topSpacer.visibility = View.VISIBLE

                if (SolteFenAI.getInstance().isCoreBusy) {
                    viewModel.loadBitmap(elements[1].picture, elements.size) {
                        setImage2Bitmap(it)
                    }
                } else {
                    ImageLoader2.getInstance().displayImage(elements[1].picture, binding.muteButton)
                }

                binding.secondText.visibility = if (elements[1].isMonthly && !elements[1].ageStr.isNullOrEmpty()) View.VISIBLE else View.GONE
                binding.secondText.text = elements[1].ageStr

                // For three pictures the second label sits bottom-right, 10dp from the end and
                // 16dp from the bottom. For two it sits top-right with the same margins.
                var lp = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                )
                if (elements.size > 2) {
                    lp.apply {
                        endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                        bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        rightMargin = DensityUtils.dpToPx(10)
                        bottomMargin = DensityUtils.dpToPx(16)
                    }
                } else {
                    lp.apply {
                        endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                        topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        rightMargin = DensityUtils.dpToPx(10)
                        topMargin = DensityUtils.dpToPx(16)
                    }
                }
                binding.secondText.layoutParams = lp
            }
            binding.contentLayout.visibility = View.VISIBLE

            // A single picture is fitted whole inside its view, while two or three pictures are
            // cropped to fill their slots.
            binding.playButton.scaleType = if (elements.size == 1) ImageView.ScaleType.FIT_CENTER else ImageView.ScaleType.CENTER_CROP
            if (SolteFenAI.getInstance().isCoreBusy) {
                viewModel.loadBitmap(elements[0].picture, elements.size) {
                    setImage1Bitmap(it)
                }
            } else {
                ImageLoader2.getInstance().displayImage(elements[0].picture, binding.playButton)
            }

            binding.firstText.visibility = if (elements[0].isMonthly && !elements[0].ageStr.isNullOrEmpty()) View.VISIBLE else View.GONE
            binding.firstText.text = elements[0].ageStr

            val lp = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                )
            // For two or more pictures the first label goes bottom-left. A lone picture gets its
            // label bottom-right, 154dp above the bottom edge.
            if (elements.size > 1) {
                lp.apply {
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    leftMargin = DensityUtils.dpToPx(10)
                    bottomMargin = DensityUtils.dpToPx(16)
                }
            } else {
                lp.apply {
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    rightMargin = DensityUtils.dpToPx(10)
                    bottomMargin = DensityUtils.dpToPx(154)
                }
            }
            binding.firstText.layoutParams = lp
        }
    }

    private fun setImage1Bitmap(bitmap: Bitmap?) {
        binding.playButton.setImageBitmap(bitmap)
    }

    private fun setImage2Bitmap(bitmap: Bitmap?) {
        binding.muteButton.setImageBitmap(bitmap)
    }

    private fun setImage3Bitmap(bitmap: Bitmap?) {
        binding.fullscreenButton.setImageBitmap(bitmap)
    }

    // Consumes clicks on the image area without further action
    private fun onImageClicked(v: View) {
    }

    /**
     * Does nothing in picture mode.
     */
    fun pausePlayer() {
        if (hasVideo == true) {
            binding.playerView.player?.pause()
        }
    }

    /**
     * When the player is IDLE, for example after onStop called stop(), it is prepared again and
     * rewound to 0. When it is ENDED, it is rewound only. When it is READY or BUFFERING, it
     * resumes from its current position. The volume is set to 0.5 on every start.
     */
    private fun startPlayback() {
        val player = binding.playerView.player ?: return
        when (player.playbackState) {
            Player.STATE_IDLE -> {
                player.prepare()
                player.seekTo(0)
            }

            Player.STATE_ENDED -> {
                player.seekTo(0)
            }
        }
        player.volume = 0.5f
        player.play()
    }

    /**
     * Kept as a field so that the same instance can be added and later removed.
     */
    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onPause(owner: LifecycleOwner) {
            if (hasVideo) {
                binding.playerView.player?.pause()
            } else {
                // clearAnimation drops the fillAfter end state, so the pictures return to their
                // untranslated, unscaled place.
                binding.playButton.clearAnimation()
                binding.muteButton.clearAnimation()
                binding.fullscreenButton.clearAnimation()
            }
        }

        override fun onDestroy(owner: LifecycleOwner) {
            if (hasVideo) {
                binding.playerView.player?.release()
            }
        }

        // Enlarges each picture view to 1.2 at every start when there are two or more elements, so
        // the 10% translations then move pictures that are already enlarged.
        override fun onStart(owner: LifecycleOwner) {
            if (pageData.elements.size > 1) {
                binding.playButton.scaleX = 1.2f
                binding.playButton.scaleY = 1.2f

                binding.muteButton.scaleX = 1.2f
                binding.muteButton.scaleY = 1.2f

                binding.fullscreenButton.scaleX = 1.2f
                binding.fullscreenButton.scaleY = 1.2f
            }
        }

        // stop() leaves the player in STATE_IDLE, and startPlayback handles that state by
        // preparing it again.
        override fun onStop(owner: LifecycleOwner) {
            if (hasVideo) {
                binding.playerView.player?.stop()
            }
        }
    }

    /**
     * The element count picks the effect. One element scales from 1 to 1.2 about its centre over
     * 3000 ms. Two elements move the first picture left and the second right by 10% of their
     * widths. Three elements also move the third picture left. Any other count starts no
     * animation.
     */
    fun startImageAnimations() {
        if (pageData.elements.size == 1) {
            val aScale = ScaleAnimation(
                1f, 1.2f,
                1f, 1.2f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
            ).apply {
                duration = 3000
                interpolator = LinearInterpolator()
                fillAfter = true
                setAnimationListener(animationListener)
            }
            // The scale animation is posted to the view's message queue rather than started
            // directly.
            binding.playButton.post {
                startScaleAnimation(aScale)
            }
        } else if (pageData.elements.size == 2) {
            // Only this first translation carries animationListener, so animationFinished follows
            // playButton alone.
            val aTranslate = createTranslateAnimation(-0.1f)
            aTranslate.setAnimationListener(animationListener)
            binding.playButton.startAnimation(aTranslate)
            binding.muteButton.startAnimation(createTranslateAnimation(0.1f))
        } else if (pageData.elements.size == 3) {
            val aTranslate = createTranslateAnimation(-0.1f)
            aTranslate.setAnimationListener(animationListener)
            binding.playButton.startAnimation(aTranslate)
            binding.muteButton.startAnimation(createTranslateAnimation(0.1f))
            binding.fullscreenButton.startAnimation(createTranslateAnimation(-0.1f))
        }
    }

    private fun startScaleAnimation(animation: ScaleAnimation) {
        binding.playButton.startAnimation(animation)
    }

    /**
     * toX is a fraction of the view's own width, so -0.1f on a 300px view ends 30px to the left.
     * Only x moves, and fillAfter holds the end position until clearAnimation.
     */
    fun createTranslateAnimation(toX: Float, duration: Long = 3000): TranslateAnimation {
        return TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, toX,
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f
        ).apply {
            this.duration = duration
            interpolator = LinearInterpolator()
            fillAfter = true
        }
    }

    /**
     * The window dim is applied only when the host is a PhotoPlayerActivity; any other host skips
     * it through the safe cast but still starts playback or the animations.
     */
    fun updatePlaybackState() {
        if (hasVideo) {
            (activity as? PhotoPlayerActivity)?.updateWindowDim(0.4f)
            startPlayback()
        } else {
            (activity as? PhotoPlayerActivity)?.updateWindowDim(1f)
            startImageAnimations()
        }
    }

    /**
     * onAnimationStart clears the flag and onAnimationEnd sets it, so a restarted animation reads
     * as unfinished until it ends again.
     */
    private val animationListener = object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {
            animationFinished = false
        }

        override fun onAnimationEnd(animation: Animation) {
            animationFinished = true
        }

        override fun onAnimationRepeat(animation: Animation) {}
    }
}
