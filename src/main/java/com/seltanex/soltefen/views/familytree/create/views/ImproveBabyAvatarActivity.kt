/*
 * Lets the user pick a photo for a child member, preview it as a circle and upload it, then moves
 * on to the next screen chosen by the "from" value it was started with. Callers start it through
 * launchActivity, whose "user_id" and "from" extras getIntentDataInActivityBase reads with
 * non-null assertions, so both must be present. Tapping the image or its caption opens the media
 * picker. A result under request code 8000 that names a non-empty file stores its path in
 * avatarSrcPath and shows it. The button then commits the path or records a skip, navigates and
 * finishes.
 */
package com.seltanex.soltefen.views.familytree.create.views

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log

import com.seltanex.soltefen.R
import com.seltanex.soltefen.app.Global
import com.seltanex.soltefen.base.activity.BaseActivityV2
import com.seltanex.soltefen.databinding.ImproveBabyAvatarActivityBinding
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper
import com.seltanex.soltefen.helper.ImageLoader.version2.ImageLoaderHelper2
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils
import com.seltanex.soltefen.network.THDataCallback
import com.seltanex.soltefen.repository.provider.MemberProvider
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory
import com.seltanex.soltefen.repository.server.model.ServerError
import com.seltanex.soltefen.views.baby.circle.facedetection.FaceDetectionActivity
import com.seltanex.soltefen.views.familytree.events.MemberUpdateEvent
import com.seltanex.soltefen.views.familytree.model.UserRelation
import com.seltanex.soltefen.views.invite.InviteFamilyGuideActivity
import com.seltanex.soltefen.widgets.THToast
import com.soltefen.thcommon.SoltefenKVProvider

import org.greenrobot.eventbus.EventBus

import java.io.File

import velvenor.freedom.media.recorder.GetMediaContent.GetMediaActivity

class ImproveBabyAvatarActivity : BaseActivityV2() {

    companion object {
        /**
         * Both extras must be set here, because a missing one fails the non-null assertions in
         * getIntentDataInActivityBase.
         */
        fun launchActivity(context: Context, memberId: String, from: String) {
            val intent = Intent(context, ImproveBabyAvatarActivity::class.java)
            intent.putExtra("user_id", memberId)
            intent.putExtra("from", from)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ImproveBabyAvatarActivityBinding
    private lateinit var memberId: String
    private lateinit var from: String

    /**
     * Local path of the chosen image. It stays null until a valid result arrives, and sync2Server
     * treats null or empty as a skip.
     */
    private var avatarSrcPath: String? = null

    override fun getIntentDataInActivityBase(savedInstanceState: Bundle?) {
        memberId = intent.getStringExtra("user_id")!!
        from = intent.getStringExtra("from")!!
    }

    override fun initActivityBaseView() {
        Log.d("Pig2019Presenter", "1215: 进入设置孩子头像界面")
        setStatusBarDarkTheme()
        binding = ImproveBabyAvatarActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.improveAvatarIv.setOnClickListener { toGallery() }
        binding.improveAvatarTxt.setOnClickListener { toGallery() }
        binding.improveAvatarBtn.setOnClickListener { sync2Server() }
    }

    override fun loadDataOnCreate() {
        // Writes the per-member flag "improve_avatar_<memberId>" as soon as the screen loads,
        // whether or not an avatar is later chosen.
        SoltefenKVProvider.getInstance().putUserKVBoolean("improve_avatar_$memberId", true)
        THStatisticsUtils.recordEventOnlyToOurServer("new_baby_avatar_in", null)

        val baby = MemberProvider.getInstance().getMemberById(memberId)
        // Falls back to an empty name when the member is not found, so the title is still built.
        binding.improveAvatarTitle.text = Global.getString(R.string.register_add_baby_avatar_tips, baby?.mDisplayName ?: "")
    }

    override fun onCreateBase(): Int {
        return R.layout.improve_baby_avatar_activity
    }

    /**
     * Back presses are ignored, so the only way to leave is through the button, which always
     * finishes.
     */
    override fun onBackPressed() {
        return
    }

    private fun toGallery() {
        binding.improveAvatarBtn.isEnabled = true
        // Uses request code 9101 and passes "from" on to the picker.
        GetMediaActivity.launchGetMediaSquare(this, 9101, null, from)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            8000 -> {
                if (data != null) {
                    val bigImage = data.getStringExtra("output")
                    if (bigImage != null) {
                        val file = File(bigImage)
                        // Accepts only a file that exists and has a non-zero length. Otherwise a
                        // toast is shown and avatarSrcPath keeps its previous value.
                        if (file.exists() && file.length() > 0) {
                            avatarSrcPath = bigImage
                            ImageLoaderHelper2.getInstance().showCircle(bigImage, binding.improveAvatarIv)
                            binding.improveAvatarTxt.setText(R.string.my_avatar_tips3)
                            binding.improveAvatarBtn.isEnabled = true
                        } else {
                            THToast.show(R.string.my_avatar_tips)
                        }
                    }
                }
            }
        }
    }

    /**
     * Commits the choice and navigates. An empty path only logs "new_baby_avatar_skip". Otherwise
     * the cached member's mAvatar is set to the local path before the upload starts. Upload
     * failure is silently ignored, and success preloads the returned avatar and posts a
     * MemberUpdateEvent. Navigation and finish() do not wait for the upload.
     */
    private fun sync2Server() {
        if (TextUtils.isEmpty(avatarSrcPath)) {
            THStatisticsUtils.recordEventOnlyToOurServer("new_baby_avatar_skip", null)
        } else {
            MemberProvider.getInstance().getMemberById(memberId).mAvatar = avatarSrcPath
            THStatisticsUtils.recordEventOnlyToOurServer("new_baby_avatar_ok", null)

            FamilyServerFactory.updateAvatar(memberId, avatarSrcPath, object : THDataCallback<UserRelation> {
                override fun dataLoadSuccess(code: Int, bean: UserRelation?) {
                    ImageLoaderHelper.getInstance().preLoad(bean?.mAvatar)
                    EventBus.getDefault().post(MemberUpdateEvent(bean))
                }

                override fun dataLoadFail(code: Int, serverError: ServerError?) {
                }
            })
        }

        // "register" goes to the invite guide. The two add-baby origins go to face detection with
        // the matching caller activity class. Any other value just finishes.
        if (from == "register") {
            InviteFamilyGuideActivity.launchWithId(this, memberId)
        } else if (from == "addBabyNew") {
            val babyId = MemberProvider.getInstance().getBabyIdByMemberId(memberId)
            FaceDetectionActivity.launchActivity(this, babyId, AddBabyNewActivity::class.java)
        } else if (from == "AddBabyForRegister") {
            val babyId = MemberProvider.getInstance().getBabyIdByMemberId(memberId)
            FaceDetectionActivity.launchActivity(this, babyId, AddBabyForRegisterActivity::class.java)
        }

        finish()
    }
}
