/*
 * A FrameLayout widget that shows face-scan progress: a rotating radar image, five thumbnail slots
 * that fade and scale in as faces are found, and progress and result text. start() stores the baby
 * and either shows the finished state from the stored face-photo count or starts the radar. While
 * attached, AIRefreshEvent posts arrive on the main thread and drive the counters, thumbnails and
 * text. An event with scanType 2 marks completion and sets showComplete, which then blocks further
 * completion events. Tapping the root opens the face-detection screen for the current baby.
 */
package com.seltanex.soltefen.views.ai.widget

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.seltanex.soltefen.R
import com.seltanex.soltefen.app.Global
import com.seltanex.soltefen.app.GlobalData
import com.seltanex.soltefen.helper.DeviceUtils
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper
import com.seltanex.soltefen.views.ai.event.AIRefreshEvent
import com.seltanex.soltefen.views.baby.circle.facedetection.FaceDetectionActivity
import com.belvitro.db.THAIDBHelper
import kotlin.random.Random
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FaceScanView constructor(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * Five thumbnail slots filled in init; scanPhotoAnim picks one of them at random for each
     * photo.
     */
    private var ivs = arrayOfNulls<ImageView>(5)
    /**
     * Slot used by the last photo; the next pick is steered away from it.
     */
    private var animIndex = 0
    private var aiAllCount = 0
    private var aiScanCount = 0
    private var aiHadFaceCount = 0
    /**
     * Set once a completion event is shown and never reset here, so later start() calls skip the
     * scanning state and further scanType 2 events are ignored.
     */
    private var showComplete = false
    private var babyId: Long? = null
    private var babyName: String? = null

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.face_scan_view, this, true)
        ivs[0] = findViewById(R.id.facedetection_iv1)
        ivs[1] = findViewById(R.id.facedetection_iv2)
        ivs[2] = findViewById(R.id.facedetection_iv3)
        ivs[3] = findViewById(R.id.facedetection_iv4)
        ivs[4] = findViewById(R.id.facedetection_iv5)

        val root = findViewById<ConstraintLayout>(R.id.face_scan_view_root)
        root.setOnClickListener { showDetails() }
    }

    fun start(babyId: Long?, babyName: String?) {
        this.babyId = babyId
        this.babyName = babyName
        // If the scan already finished, all three counters take the stored face-photo count, so
        // progress reads done and the result text shows that count.
        if (GlobalData.hadScanComplete) {
            val count = THAIDBHelper.getInstance().hadFacePhotoCount.toInt()
            aiAllCount = count
            aiScanCount = count
            aiHadFaceCount = count
            onEvent(AIRefreshEvent(aiAllCount, aiScanCount, aiHadFaceCount, 2))
            radarAnim(false)
        } else if (!showComplete) {
            val scanResultTv = findViewById<TextView>(R.id.face_scan_result_tv)
            scanResultTv.text = Global.getString(R.string.faceDetectionResult1)
            findViewById<TextView>(R.id.face_scan_pb_tv).setText(R.string.label_upload_queue_ai_scaning)
            radarAnim(true)
        }
    }

    fun stop() {
        this.visibility = View.GONE
        radarAnim(false)
    }

    private fun showDetails() {
        // Passes -1L when no baby id has been given to start().
        FaceDetectionActivity.launchActivity(context, babyId ?: -1L, this.javaClass)
    }

    private fun scanPhotoAnim(path: String, anim: Boolean) {
        // After these loops the pick always differs from animIndex: a previous slot 0 or 1 forces
        // 2 to 4, and a previous 3 or 4 forces 0 to 2. For example, previous 4 allows only 0, 1 or
        // 2.
        var index = Random.nextInt(ivs.size)
        while (index == animIndex) {
            index = Random.nextInt(ivs.size)
        }
        while (animIndex < 2 && index < 2) {
            index = Random.nextInt(ivs.size)
        }
        while (animIndex > 2 && index > 2) {
            index = Random.nextInt(ivs.size)
        }

        animIndex = index
        val iv = ivs[index % ivs.size]
        // Offsets each slot by its index in dp, so slot 3 shifts down by 3 dp.
        iv!!.translationY = DeviceUtils.dpToPx(index).toFloat()
        // The tag marks a slot as having received a photo; the completion branch of onEvent checks
        // it.
        iv.tag = path
        ImageLoaderHelper.getInstance().show(path, iv)

        val anim1 = ObjectAnimator.ofFloat(iv, "alpha", 0f, 1f)
        val anim3 = ObjectAnimator.ofFloat(iv, "alpha", 1f, 0f)
        // Final scale is random in the range 0.5 to 1.0, starting from 0.3.
        val random = java.util.Random().nextFloat() * 0.5 + 0.5
        val anim21 = ObjectAnimator.ofFloat(iv, "scaleX", 0.3f, random.toFloat())
        val anim22 = ObjectAnimator.ofFloat(iv, "scaleY", 0.3f, random.toFloat())

        val set = AnimatorSet()
        // The set's duration applies to every child, so fade-in and fade-out each take 700 ms.
        set.duration = 700
        if (anim) {
            set.play(anim1).with(anim21).with(anim22)
            // With anim, the photo fades out right after fading in; without it, the photo stays
            // visible.
            set.play(anim3).after(anim1)
            set.start()
        } else {
            set.play(anim1).with(anim21).with(anim22)
            set.start()
        }
    }

    private fun radarAnim(start: Boolean) {
        if (start) {
            // Starts the rotation only if none is attached, so repeated calls don't restart it.
            if (findViewById<ImageView>(R.id.facedetection_radar).animation == null) {
                findViewById<ImageView>(R.id.facedetection_radar).startAnimation(AnimationUtils.loadAnimation(context, R.anim.rotate_center))
            }
            // An already visible radar skips the fade-in.
            if (findViewById<ImageView>(R.id.facedetection_radar).visibility == VISIBLE)
                return

            findViewById<ImageView>(R.id.facedetection_radar).alpha = 0f
            findViewById<ImageView>(R.id.facedetection_radar).visibility = VISIBLE
            findViewById<ImageView>(R.id.facedetection_radar).animate().alpha(1f).start()
        } else {
            findViewById<ImageView>(R.id.facedetection_radar).alpha = 0f
            findViewById<ImageView>(R.id.facedetection_radar).visibility = View.GONE
            findViewById<ImageView>(R.id.facedetection_radar).clearAnimation()
        }
    }

    private fun refreshScanResult() {
        if (aiHadFaceCount > 0) {
            findViewById<TextView>(R.id.face_scan_result_tv).text = Global.getString(R.string.faceDetectionResult, aiHadFaceCount)
        } else
            findViewById<TextView>(R.id.face_scan_result_tv).text = null
    }

    private fun refreshProgress() {
        if (aiAllCount > 0 && showComplete.not()) {
            // Integer percentage, e.g. 7 of 20 scanned gives 35%; the aiAllCount > 0 check avoids
            // division by zero.
            findViewById<TextView>(R.id.face_scan_pb_tv).text = Global.getString(R.string.scanning2) + " " + aiScanCount * 100 / aiAllCount + "%..."
        } else if (showComplete) {
            findViewById<TextView>(R.id.face_scan_pb_tv).setText(R.string.scanDone)
        } else {
            findViewById<TextView>(R.id.face_scan_pb_tv).text = null
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // The widget stays shown only for a baby with isBabyNoUpload and before any scan upload
        // click; otherwise it is hidden.
        if (Global.isBabyNoUpload(babyId) && GlobalData.hadScanClickUpload.not()) {
            if (GlobalData.hadScanComplete) {
                val count = THAIDBHelper.getInstance().hadFacePhotoCount.toInt()
                aiAllCount = count
                aiScanCount = count
                aiHadFaceCount = count
                onEvent(AIRefreshEvent(aiAllCount, aiScanCount, aiHadFaceCount, 2))
                radarAnim(false)
            }
        } else {
            stop()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Pairs with the registration in onAttachedToWindow so a detached view gets no events.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AIRefreshEvent) {
        // A hidden view ignores events, so stop() also ends all updates.
        if (this.visibility == View.GONE)
            return

        when (event.scanType) {
            2 -> {
                if (showComplete)
                    return
                aiAllCount = event.allCount
                aiScanCount = event.hadScanCount
                aiHadFaceCount = event.hadFaceCount

                // Completion with nothing scanned hides the widget.
                if (aiScanCount == 0) {
                    this.visibility = View.GONE
                    return
                }

                val list = THAIDBHelper.getInstance().hadFacePhotoList
                // Replays every stored face photo without fade-out; beyond five photos, later ones
                // reuse slots.
                repeat(list.size) { index ->
                    scanPhotoAnim(list[index].mediaPath, false)
                }
                // Forces every slot that ever received a photo to full opacity.
                for (iv in ivs) {
                    if (iv!!.tag != null)
                        iv.alpha = 1f
                }
                radarAnim(false)
                showComplete = true

                refreshProgress()
                refreshScanResult()
            }
            else -> {
                aiAllCount = event.allCount
                aiScanCount = event.hadScanCount
                aiHadFaceCount = event.hadFaceCount

                // Only events carrying a face animate a thumbnail; counters and text update either
                // way.
                if (event.faceCount > 0) {
                    scanPhotoAnim(event.path, true)
                }
                refreshProgress()
                refreshScanResult()
            }
        }
    }
}
