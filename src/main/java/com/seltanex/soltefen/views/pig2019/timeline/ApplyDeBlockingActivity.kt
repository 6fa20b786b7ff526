/*
 * Collects two required text entries for one baby id and sends them with that id through
 * BabyServerFactory.reportBabyIssue. On success it marks the cached baby's arch_status as
 * "restoring", posts an ArchiveTimelineEvent, updates TimelineMask, asks the member cache to
 * refresh and closes. The id comes from saved state first, then from the launch intent, and is
 * written back in onSaveInstanceState. ArchiveCallback keeps the activity so it can hide the
 * progress dialog shown before the request.
 */
package com.seltanex.soltefen.views.pig2019.timeline

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.dialog.ToastUtils
import app.babies.FamilyMemberCache
import app.network.ServerCallback
import app.ui.binding.EditTextsBinding
import click.ClickUtils
import com.seltanex.soltefen.R
import com.seltanex.soltefen.app.Global
import com.seltanex.soltefen.base.activity.BaseActivityV2
import com.seltanex.soltefen.repository.server.factory.BabyServerFactory
import com.seltanex.soltefen.repository.server.model.ServerError
import com.seltanex.soltefen.views.pig2019.events.ArchiveTimelineEvent
import com.seltanex.soltefen.views.pig2019.timeline.helper.TimelineMask
import eventbus.EventBus
import okhttp3.ResponseBody

class ApplyDeBlockingActivity: BaseActivityV2() {
    /**
     * -1 marks "no id yet"; getIntentDataInActivityBase relies on this sentinel to decide whether
     * to fall back to the intent.
     */
    private var _babyId: Long = -1L
    lateinit var binding : EditTextsBinding
    companion object Launcher {
        fun launch(context: Context, babyId: Long) {
            context.startActivity(Intent(context, ApplyDeBlockingActivity::class.java).putExtra("baby_id", babyId))
        }
    }

    override fun getIntentDataInActivityBase(savedInstanceState: Bundle?) {
        savedInstanceState?.let {
            _babyId = it.getLong("baby_id", -1L)
        }
        // Runs when there is no saved state or the saved value was -1; if the intent also lacks
        // "baby_id", the id stays -1 and is sent as "-1".
        if(_babyId == -1L) {
            _babyId = intent.getLongExtra("baby_id", -1L)
        }
    }

    override fun onCreateBase(): Int {
        return 0
    }

    override fun loadDataOnCreate() {

    }

    override fun initActivityBaseView() {
        title = Global.getStringResource(R.string.string_timeline_app_restore_title)
        binding = EditTextsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.editSecond.imeOptions = 6
        binding.editSecond.setRawInputType(1)

        binding.pressText.setOnClickListener {
            // Returns without validating or sending when ClickUtils.isFastClick reports this tap.
            if(ClickUtils.isFastClick(it))
                return@setOnClickListener

            val first = binding.editFirst.text.toString()
            val second = binding.editSecond.text.toString()
            // toString never yields null, so only emptiness is caught here; whitespace-only input
            // passes both checks.
            if(first.isNullOrEmpty()) {
                ToastUtils.showToastRes(R.string.string_family_invite_cannot_input_parent)
                return@setOnClickListener
            }
            if(second.isNullOrEmpty()) {
                ToastUtils.showToastRes(R.string.string_timeline_app_restore_reason_tip)
                return@setOnClickListener
            }
            // Shown before the request; both callback paths hide it again.
            showDataLoadProgressDialog()
            BabyServerFactory.reportBabyIssue(_babyId.toString(), first, second, ArchiveCallback(this))
        }
    }
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putLong("baby_id", _babyId)
    }

    class ArchiveCallback(private val activity: ApplyDeBlockingActivity) : ServerCallback<ResponseBody> {
        override fun onSuccess(code: Int, data: ResponseBody?) {
            activity.hideProgressDialog()
            ToastUtils.showToastRes(R.string.string_timeline_app_restore_success)
            activity._babyId.also {
                // If the cache has no member for this id, the status change is skipped, but the
                // event and refresh below still run.
                FamilyMemberCache.getInstance().getMemberByBabyId(it)?.baby?.arch_status = "restoring"
                EventBus.getDefault().post(ArchiveTimelineEvent(it))

                TimelineMask.instance.setArchStatus("restoring", "")

                FamilyMemberCache.getInstance().requestRefresh("archive_time", null)
            }
            activity.finish()
        }

        /**
         * The activity stays open with the typed text kept, so the user can press again.
         */
        override fun onError(code: Int, error: ServerError?) {
            activity.hideProgressDialog()
            ToastUtils.showToastRes(R.string.string_timeline_app_restore_failed)
        }
    }

}
