/*
 * Shows an introduction screen for one family member and tag, displaying either a picture or a
 * looping-free video taken from the intent's introduction, with a greeting that uses the member's
 * display name. Launcher.start packs the three extras that getIntentDataInActivityBase reads back,
 * and the view setup relies on those fields already being filled. The activity registers with
 * EventBus when its view is built and unregisters in onDestroy. Video playback follows the
 * lifecycle: play on load and resume, pause on pause, release on destroy, and each of these runs
 * only when the video view was made visible.
 */
package com.seltanex.soltefen.views.evvelia.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.babies.FamilyMemberCache
import dialog.ToastHelper
import app.imageloader.ImageLoader2
import app.ui.binding.THVideoBinding
import com.seltanex.soltefen.R
import com.seltanex.soltefen.app.Global
import com.seltanex.soltefen.base.activity.BaseActivityV2
import com.seltanex.soltefen.helper.ext.applyTopPadding
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.NTagServerBean
import moment.IdHolder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EvveLiaGuideActivity : BaseActivityV2() {

    var memberId: String? = null
    var tagId: String? = null
    var introduction: NTagServerBean.Introduction? = null
    private lateinit var binding: THVideoBinding

    /**
     * Any posted IdHolder closes this screen on the main thread; the event's content is not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun evveLia(event: IdHolder) {
        finish()
    }

    override fun getIntentDataInActivityBase(savedInstanceState: Bundle?) {
        memberId = intent.getStringExtra("evveLiaMemberId")
        tagId = intent.getStringExtra("tagId")
        // A missing extra leaves introduction null, which sends the view setup down the video
        // branch with a null url.
        introduction = intent.getParcelableExtra<NTagServerBean.Introduction>("videoData")
    }

    override fun initActivityBaseView() {
        EventBus.getDefault().register(this)

        hideActionBar()

        binding = THVideoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.root.applyTopPadding()
        // Any type other than "picture", including null, is treated as video.
        if("picture" == introduction?.type) {
            binding.image.visibility = View.VISIBLE
            ImageLoader2.getInstance().display(introduction?.url, binding.image)
        }else {
            binding.videoView.visibility = View.VISIBLE
            binding.videoView.init()
                .hideControlBar()
                .setUrl(introduction?.url)
        }

        binding.imageButton.setOnClickListener{onBackPressed()}
        binding.actionButton.setOnClickListener{
            // This is marked before the upload check, so it is recorded even when the member may
            // not upload.
            Global.markMainAlbumDailyShotShown()
            // A null member or a null canUpload result counts as not allowed, because the safe
            // call yields null and null is not equal to true.
            if(FamilyMemberCache.getInstance().getMember(memberId)?.canUpload() == true) {
                EvveLiaPhotoActivity.launch(this, memberId, tagId)
            }else{
                ToastHelper.showToastRes(R.string.dilemma34)
            }
        }
    }

    override fun loadDataOnCreate() {
        val member = FamilyMemberCache.getInstance().getMember(memberId)
        var text = Global.getStringResource(R.string.shoot_from_video_text1)
        text = String.format(text, member?.mDisplayName ?: Global.getStringResource(R.string.baby))
        binding.textOne.setText(text)

        // Visibility of the video view is the only marker of video mode used by this and the
        // lifecycle methods.
        if(binding.videoView.visibility == View.VISIBLE) {
            binding.videoView.play()
        }
    }


    override fun onCreateBase(): Int {
        return R.layout.th_video
    }

    override fun onDestroy() {
        if(binding.videoView.visibility == View.VISIBLE) {
            binding.videoView.release()
        }
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        if(binding.videoView.visibility == View.VISIBLE) {
            binding.videoView.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        if(binding.videoView.visibility == View.VISIBLE) {
            binding.videoView.play()
        }
    }

    companion object Launcher {

        /**
         * The extra keys must match those read in getIntentDataInActivityBase; introduction may be
         * null here.
         */
        fun start(context: Context, memberId: String, tagId: String, introduction: NTagServerBean.Introduction?) {
            context.startActivity(
                Intent(context, EvveLiaGuideActivity::class.java).
                putExtra("evveLiaMemberId", memberId).
                putExtra("videoData", introduction).
                putExtra("tagId", tagId)
            )
        }
    }
}
