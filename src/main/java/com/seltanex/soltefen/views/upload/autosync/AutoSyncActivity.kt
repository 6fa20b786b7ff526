package com.seltanex.soltefen.views.upload.autosync

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.seltanex.soltefen.R
import com.seltanex.soltefen.app.AppState
import com.seltanex.soltefen.app.Global
import com.seltanex.soltefen.base.activity.BaseActivityV2
import com.seltanex.soltefen.databinding.AutoSyncActivityBinding
import com.seltanex.soltefen.helper.NetworkUtils
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils
import com.seltanex.soltefen.models.NMoment
import com.seltanex.soltefen.moment.MomentPostOffice
import com.seltanex.soltefen.repository.provider.MemberProvider
import com.seltanex.soltefen.views.VideoSpace.cyteTro.CyteTro_PolicyV2_Activity
import com.seltanex.soltefen.views.ai.add_baby.AiFaceSelection
import com.seltanex.soltefen.views.ai.add_baby.FaceDetectionResultActivity
import com.seltanex.soltefen.views.ai.add_baby.FaceDetectionResultAdapter
import com.seltanex.soltefen.views.pig2019.events.TimelineReloadDataFromDBEvent
import com.soltefen.ai.database.entity.AIFaceEntity
import com.soltefen.th_base.thread.ThreadHelper
import org.greenrobot.eventbus.EventBus

/**
 * Auto-sync page of one member (a child): shows the photos the on-device AI scan found for the
 * member, lets the user switch automatic syncing on Wi-Fi on or off, and syncs the found photos
 * (only-me privacy) into the member's timeline. enqueueSync does the same syncing without the page,
 * when the timeline's countdown runs out.
 */
class AutoSyncActivity : BaseActivityV2() {

    /** What launch hands over: the member, the faces found and where the page was opened from. */
    class LaunchData(val memberId: String, val faces: List<AIFaceEntity>, val from: String)

    private lateinit var binding: AutoSyncActivityBinding
    private var data: LaunchData? = null
    private val adapter = FaceDetectionResultAdapter()
    private var syncing = false

    override fun getIntentDataInActivityBase(savedInstanceState: Bundle?) {
        // Kept until the page finishes, so a recreated page still finds its faces.
        data = EventBus.getDefault().getStickyEvent(LaunchData::class.java)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removed when the page finishes so a later launch never picks up stale faces.
        if (isFinishing) {
            data?.let { EventBus.getDefault().removeStickyEvent(it) }
        }
    }

    override fun initActivityBaseView() {
        binding = AutoSyncActivityBinding.bind(findViewById<View>(R.id.auto_sync_root_parent)!!)

        binding.autoSyncRv.layoutManager = GridLayoutManager(this, 3)
        binding.autoSyncRv.addItemDecoration(FaceDetectionResultActivity.GridSpacingDecoration())
        binding.autoSyncRv.adapter = adapter

        binding.autoSyncBack.setOnClickListener { finish() }
        binding.autoSyncBtn.setOnClickListener { syncNow() }
        binding.autoSyncSwitchRoot.setOnClickListener { toggleAutoSync() }
        binding.autoSyncSwitch.setOnClickListener { toggleAutoSync() }
        binding.autoSyncPrivacy.setText(R.string.privacy_only_me)

        // The countdown, the guide and the upload-queue header belong to other flows.
        binding.autoSyncCountDownRoot.visibility = View.GONE
        binding.uploadQueueHeaderPbRoot.visibility = View.GONE
        binding.clUploadError.visibility = View.GONE
    }

    override fun loadDataOnCreate() {
        val d = data
        // Without faces there is nothing to sync, so the page closes at once.
        if (d == null || d.faces.isEmpty()) {
            finish()
            return
        }
        adapter.setData(d.faces.map { AiFaceSelection(it).apply { isSelected = true } })
        binding.autoSyncNoWifiRoot.visibility =
            if (NetworkUtils.isWifiAvailable()) View.GONE else View.VISIBLE
        refreshSwitch()
        THStatisticsUtils.recordEventOnlyToOurServer("auto_sync_page", d.from)
    }

    private fun refreshSwitch() {
        val d = data ?: return
        binding.autoSyncSwitch.isChecked = AppState.isAutoUploadWifi(d.memberId)
    }

    private fun toggleAutoSync() {
        val d = data ?: return
        // The new state inverts the stored setting, not the switch's drawn state.
        AppState.setAutoUploadWifi(d.memberId, !AppState.isAutoUploadWifi(d.memberId))
        refreshSwitch()
    }

    private fun syncNow() {
        val d = data ?: return
        if (syncing) return
        val member = MemberProvider.getInstance().getMemberById(d.memberId) ?: return
        // A baby that needs a paid plan goes to the VIP page; nothing is synced.
        if (member.baby?.isNeedMoney == true) {
            CyteTro_PolicyV2_Activity.startCyteTro_PolicyV2_Activity(this, member.babyId, "auto_sync")
            return
        }
        syncing = true
        enqueueSync(d.memberId, d.faces, NMoment.PRIVACY_PRIVATE, null, null, d.from)
        finish()
    }

    override fun onCreateBase(): Int {
        return R.layout.auto_sync_activity
    }

    companion object {

        /** Opens the page for the member's found faces; no faces opens nothing. */
        @JvmStatic
        fun launch(context: Context, memberId: String, faces: List<AIFaceEntity>?, from: String) {
            if (faces.isNullOrEmpty()) {
                return
            }
            EventBus.getDefault().postSticky(LaunchData(memberId, faces, from))
            context.startActivity(Intent(context, AutoSyncActivity::class.java))
        }

        /**
         * Turns the faces into moments of the member's baby with the given privacy (and text, when
         * given) and hands them to the upload queue, in the background. A baby that needs a paid
         * plan gets nothing synced. onQueued runs on the main thread once the moments are queued.
         */
        @JvmStatic
        fun enqueueSync(
            memberId: String,
            faces: List<AIFaceEntity>?,
            privacy: String?,
            content: String?,
            onQueued: Runnable?,
            from: String
        ) {
            if (faces.isNullOrEmpty()) {
                return
            }
            ThreadHelper.runOnIO {
                val member = MemberProvider.getInstance().getMemberById(memberId) ?: return@runOnIO
                if (member.baby?.isNeedMoney == true) {
                    return@runOnIO
                }
                val babyId = member.babyId
                val relation = member.mPeerRelationship
                val moments = faces.map { face ->
                    NMoment.createByTHAIFast(babyId, relation, AiFaceSelection(face)).apply {
                        setPrivacy(privacy)
                        if (content != null) this.content = content
                    }
                }
                MomentPostOffice.addUploadUser(babyId)
                MomentPostOffice.postMoments(moments)
                Global.saveLastUploadPhotoTime(babyId)
                THStatisticsUtils.recordEventOnlyToOurServer("auto_sync_enqueue", "$from:${moments.size}")
                EventBus.getDefault().post(TimelineReloadDataFromDBEvent())
                if (onQueued != null) {
                    ThreadHelper.runOnUI(onQueued)
                }
            }
        }
    }
}
