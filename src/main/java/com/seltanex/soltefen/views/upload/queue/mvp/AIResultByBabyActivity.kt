/*
 * Shows the faces picked out for one member in a three-column grid and turns the selected ones
 * into uploaded moments. launchActivity posts a sticky EnterBean and starts the screen, and
 * getIntentDataInActivityBase removes that event to take the data. loadDataOnCreate fills the
 * adapter, while click events from the grid change the selected count shown in the tip text. On
 * upload, the screen either opens a policy screen or finishes and, on an IO thread, builds
 * moments, finds or creates one event per day and passes everything to uploadMoment4AI. That
 * method saves the moments, recounts pictures and videos for each touched event, closes the
 * database and tells the timeline and upload manager to reload.
 */
package com.seltanex.soltefen.views.upload.queue.mvp

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.SparseArray
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.seltanex.soltefen.R
import com.seltanex.soltefen.app.Global
import com.seltanex.soltefen.base.activity.BaseActivityV2
import com.seltanex.soltefen.databinding.AiResultByBabyBinding
import com.seltanex.soltefen.helper.DateHelper
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils
import com.seltanex.soltefen.models.NEvents
import com.seltanex.soltefen.models.NMoment
import com.seltanex.soltefen.moment.MomentPostOffice
import com.seltanex.soltefen.moment.NEventsFactory
import com.seltanex.soltefen.moment.NMomentFactory
import com.seltanex.soltefen.repository.db.OfflineDataCacheHelperOrm
import app.offlinecache.OfflineDataCacheHelper
import com.seltanex.soltefen.repository.db.models.BabyAIRecommend
import com.seltanex.soltefen.repository.provider.MemberProvider
import com.seltanex.soltefen.uploader.helpers.THUploadTaskManager
import com.seltanex.soltefen.uploader.upload.ParseHelper
import com.seltanex.soltefen.views.VideoSpace.cyteTro.CyteTro_PolicyV2_Activity
import com.seltanex.soltefen.views.baby.circle.facedetection.AIResultByBabyAdapter
import com.seltanex.soltefen.views.baby.circle.facedetection.FaceDetectionClickEvent
import com.seltanex.soltefen.views.baby.circle.facedetection.FaceDetectionResultActivity
import com.seltanex.soltefen.views.pig2019.events.TimelineReloadDataFromDBEvent
import com.seltanex.soltefen.views.pig2019.widgets.Pig2019AIHelper
import com.seltanex.soltefen.widgets.state.THLoadingHelper
import com.soltefen.th_base.thread.ThreadHelper
import com.soltefen.thcommon.util.AntiShakeUtils

import me.garvanor.foundation.helper.LogHelper

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AIResultByBabyActivity : BaseActivityV2() {
    private lateinit var binding: AiResultByBabyBinding
    var mAdapter: AIResultByBabyAdapter? = null
    /**
     * Starts at the full face count in loadDataOnCreate; each click event then adds or removes
     * one.
     */
    var mSelectedPhotosCount = 0

    /**
     * Null when no sticky EnterBean was waiting, for example when the screen was started without
     * launchActivity; loadDataOnCreate then finishes.
     */
    var enterBean: EnterBean? = null
    var holder: THLoadingHelper.Holder? = null
    override fun getIntentDataInActivityBase(savedInstanceState: Bundle?) {
        // Removing the sticky event means the data is used once, and a later start without a new
        // post sees null.
        enterBean = EventBus.getDefault().removeStickyEvent(EnterBean::class.java)

    }

    override fun initActivityBaseView() {
        setTitle(R.string.faceDetectionResultTitle)

        binding = AiResultByBabyBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Registered here and unregistered in onDestroy, so click events reach onEvent only while
        // the screen exists.
        EventBus.getDefault().register(this)

        binding.faceDetectionResultRV.layoutManager = GridLayoutManager(this, 3)
        binding.faceDetectionResultRV.addItemDecoration(FaceDetectionResultActivity.FaceDetectionResultDecoration())
        mAdapter = AIResultByBabyAdapter()
        mAdapter!!.setData(ArrayList())
        binding.faceDetectionResultRV.adapter = mAdapter

        // Wraps the grid so loading and content states can be switched on it.
        holder = THLoadingHelper.getDefault().wrap(binding.faceDetectionResultRV)
        binding.faceDetectionResultBtn.setOnClickListener { toUpload(it) }

        THStatisticsUtils.recordEventOnlyToOurServer("ai_recommend_result", null)
    }

    override fun onDestroy() {
        super.onDestroy()
        holder?.release()

        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FaceDetectionClickEvent) {
        if (event.isSelected)
            mSelectedPhotosCount++
        else
            mSelectedPhotosCount--
        refreshSelectedPhotosCount()
    }


    override fun loadDataOnCreate() {
        // Finishes right away when there is nothing to show.
        if (enterBean == null || enterBean!!.faces.isEmpty()) {
            finish()
        } else {
            holder?.showLoading()
            // The count begins with every face treated as selected, and later clicks adjust it
            // from there.
            mSelectedPhotosCount = enterBean!!.faces.size
            holder?.showContent()
            mAdapter?.setData(enterBean!!.faces)
            mAdapter?.notifyDataSetChanged()

            refreshSelectedPhotosCount()

        }
    }

    private fun refreshSelectedPhotosCount() {
        val selectedMember = MemberProvider.getInstance().currentSelectedMember
        // Falls back to an empty name when there is no selected member or it has no reallyName.
        val tempName = if (null == selectedMember)
            ""
        else
            selectedMember.reallyName ?: ""
        // The tip is formatted with the count and the name, for example 7 and the member's name.
        binding.faceDetectionResultTipsTV.text = Global.getString(
            R.string.faceDetectionResult,
            mSelectedPhotosCount.toString(),
            tempName
        )
    }

    private fun toUpload(v: View) {
        // Drops repeated taps on the button.
        if (AntiShakeUtils.isInvalidClick(v)) {
            return
        }
        val members = MemberProvider.getInstance().getMemberById(
            enterBean!!.memberId
        )
        // When the member's baby needs payment, the policy screen opens instead and nothing is
        // uploaded.
        if (members?.baby?.isNeedMoney == true) {
            CyteTro_PolicyV2_Activity.startCyteTro_PolicyV2_Activity(
                this@AIResultByBabyActivity,
                members.babyId,
                "post_photos"
            )
        } else {
            Pig2019AIHelper.setAIReaded(members.babyId, false)
            // The screen closes before the IO work starts; that work still reads enterBean and the
            // adapter from this instance.
            finish()
            ThreadHelper.runOnIO {
                val babyId = MemberProvider.getInstance()
                    .getBabyIdByMemberId(enterBean!!.memberId)
                val relation = MemberProvider.getInstance().getMemberById(
                    enterBean!!.memberId
                ).mPeerRelationship
                val db =
                    OfflineDataCacheHelperOrm.getHelper()
                // Events are cached by the day number from getYYYYMMDD, so two moments taken on
                // the same day share one lookup or creation.
                val tmpEvents = SparseArray<NEvents>()
                val moments: MutableList<NMoment> = ArrayList()
                // Walks every adapter position but keeps only the items marked selected.
                for (f in (0 until mAdapter!!.itemCount).map { mAdapter!!.getDataWithPosition(it) }) {
                    if (f.isSelected) {
                        val moment =
                            NMoment.createByTHAIFast(babyId, relation, f)
                        // Items the factory cannot turn into a moment are skipped.
                        if (moment == null) continue
                        moments.add(moment)

                        val timestamp = moment.taken_at_gmt
                        val interDate = DateHelper.getYYYYMMDD(timestamp).toInt()
                        try {
                            var event = tmpEvents[interDate]
                            // On a cache miss an existing event or birthday for that time is used,
                            // and a new event is created and saved only if neither exists.
                            if (event == null) {
                                event = NEventsFactory.getInstance()
                                    .getEventOrBirthday(moment.baby_id, OfflineDataCacheHelper.getInstance(), timestamp)
                                if (event == null) {
                                    event = MomentPostOffice.createAndSaveEvent(
                                        OfflineDataCacheHelper.getInstance(),
                                        moment.baby_id,
                                        timestamp,
                                        relation ?: ""
                                    )
                                }
                                tmpEvents.put(interDate, event)
                            }
                            // A failure here is logged and the loop goes on; the moment was
                            // already added, so it is still uploaded without this event id.
                            moment.event_id = event!!.id
                        } catch (throwable: Throwable) {
                            LogHelper.e("ERROR:" + throwable.message)
                        }
                    }
                }
                MomentPostOffice.addUploadUser(babyId)
                uploadMoment4AI(db, relation, tmpEvents, moments)
            }
        }
    }

    private fun uploadMoment4AI(
        mDB: OfflineDataCacheHelperOrm,
        relation: String?,
        tmpEvents: SparseArray<NEvents>,
        moments: List<NMoment>
    ) {
        THStatisticsUtils.recordEventOnlyToOurServer("upload_finish_ai", moments.size.toString())
        // The statistic is recorded even for zero moments, but nothing is saved in that case.
        if (moments.isEmpty()) return
        NMomentFactory.getInstance().warn_addSuperUltraFast(mDB, moments)
        ParseHelper.asyncSaveMomentUploadMask(moments)
        // Each event's counts are rebuilt from all stored moments for its month and day, not only
        // the new ones; for instance, 3 existing photos plus 2 new videos give 3 pictures and 2
        // videos.
        for (i in 0 until tmpEvents.size()) {
            val e = tmpEvents.valueAt(i)
            val momentsByMD = NMomentFactory.getInstance().getMomentsByMD(
                mDB,
                e.months,
                e.days,
                e.baby_id
            )
            // Events with no stored moments keep their old counts.
            if (momentsByMD == null || momentsByMD.isEmpty()) continue

            var pics = 0
            var videos = 0
            for (m in momentsByMD) {
                if (m.isVideo) videos++
                else pics++
            }
            e.pictures_count = pics
            e.videos_count = videos
            NEventsFactory.getInstance().saveEventPlainWithCursorOnly(OfflineDataCacheHelper.getInstance(), e)
        }
        // The database is closed once the moments and event counts are written.
        mDB.close()

        //记录最后一次上传时间点
        Global.saveLastUploadPhotoTime(
            MemberProvider.getInstance()
                .getMemberById(
                    enterBean!!.memberId
                ).babyId
        )

        EventBus.getDefault()
            .post(TimelineReloadDataFromDBEvent())

        THUploadTaskManager.getInstance().reloadAllData()
    }

    override fun onCreateBase(): Int {
        return R.layout.ai_result_by_baby
    }

    companion object {
        fun launchActivity(
            context: Context, memberId: String,
            faces: List<BabyAIRecommend>?,
            from: String
        ) {
            // With no faces the screen is never opened, so nothing is posted.
            if (faces.isNullOrEmpty()) {
                return
            }
            // Sticky, so the activity can still take the data after it is created.
            EventBus.getDefault().postSticky(EnterBean(memberId, faces, from))
            context.startActivity(
                Intent(context, AIResultByBabyActivity::class.java)
            )
        }
    }
}
