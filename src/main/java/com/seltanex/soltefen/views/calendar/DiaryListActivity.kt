/*
 * Shows one baby's diary entries for a given moment as a scrolling list. The start helper packs
 * babyId and time into the intent, and getIntentDataInActivityBase reads them back.
 * loadDataOnCreate needs those values, so it must run after it: it sets the title, attaches the
 * adapter, queries events on an IO coroutine, filters them and hands them to the main thread. The
 * adapter reads the activity's events list directly.
 */
package com.seltanex.soltefen.views.calendar

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.seltanex.soltefen.R
import com.seltanex.soltefen.base.activity.BaseActivityV2
import com.seltanex.soltefen.helper.DateUtils2
import com.seltanex.soltefen.helper.ext.launchOnIo
import com.seltanex.soltefen.models.NEvents
import com.seltanex.soltefen.moment.NEventsFactory
import com.seltanex.soltefen.views.familytree.memberlist.beans.MemberTimelineEvent
import com.seltanex.soltefen.views.familytree.memberlist.rv.MemberTimelineDiaryVH
import app.babies.FamilyMemberCache
import app.ui.binding.RecyclerScreenBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DiaryListActivity : BaseActivityV2() {
    private lateinit var binding: RecyclerScreenBinding
    /**
     * Defaults stand when the intent has no extra: time 0 and babyId -1.
     */
    var time: Long = 0
    var babyId: Long = -1
    lateinit var adapter: DiaryAdapter
    /**
     * Shared with DiaryAdapter, which sizes and binds from it, so it is changed only on the main
     * thread before notifyDataSetChanged.
     */
    val events: MutableList<NEvents> = mutableListOf()

    override fun getIntentDataInActivityBase(savedInstanceState: Bundle?) {
        babyId = getIntent().getLongExtra("babyId", -1)
        time = getIntent().getLongExtra("time", 0)
    }

    override fun initActivityBaseView() {
        binding = RecyclerScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Pads the root by the status and navigation bar insets.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets -> applyWindowInsetsPadding(v, insets) }
        binding.actionButton.setOnClickListener { finishOnClick(it) }
    }

    private fun finishOnClick(view: View) {
        finish()
    }

    override fun loadDataOnCreate() {
        // The member lookup can give null, and the title then uses an empty name.
        var member = FamilyMemberCache.getInstance().getMemberByBabyId(babyId)
        val name = member?.mDisplayName ?: ""
        title = getString(R.string.diary_date_title, name, DateUtils2.formatMonthDay(time))
        adapter = DiaryAdapter()
        binding.contentRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.contentRecyclerView.adapter = adapter
        // The age calculation and event query run off the main thread.
        launchOnIo {
            val age = DateUtils2.getBabyAge(babyId, time)
            // getEventsPage is the text/rich_text (diary) query by age months/days; null when none.
            @Suppress("UNCHECKED_CAST")
            val events = (NEventsFactory.getInstance().getEventsPage(age[0], age[1], babyId) as List<NEvents>?).orEmpty()
            // Keep only active diaries, skipping the diary guide entries
            var isDairy = mutableListOf<NEvents>()
            // For example, three results where one is inactive and one is a guide leave one entry.
            for(e in events) {
                if (e.active && !e.isDiaryGuide) {
                    isDairy.add(e)
                }
            }
            // The views and the adapter's list are touched, so the work switches back to the main
            // thread.
            withContext(Dispatchers.Main) {
                // With nothing to show, the activity closes instead of showing an empty list.
                if (isDairy.isEmpty()) {
                    finish()
                } else {
                    // Appends to what the list already holds, then refreshes every row.
                    this@DiaryListActivity.events.addAll(isDairy)
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    override fun onCreateBase(): Int {
        return 0
    }

    companion object {
        /**
         * Puts babyId and time under the same keys that getIntentDataInActivityBase reads.
         */
        fun start(context: Context, babyId: Long, time: Long) {
            val intent = Intent(context, DiaryListActivity::class.java)
            intent.putExtra("babyId", babyId)
            intent.putExtra("time", time)
            context.startActivity(intent)
        }
        /**
         * Returns the insets unconsumed, so child views still receive them.
         */
        private fun applyWindowInsetsPadding(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            return insets
        }
    }

    /**
     * An inner class, so it reads the outer activity's events list.
     */
    inner class DiaryAdapter :
        RecyclerView.Adapter<MemberTimelineDiaryVH>() {

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): MemberTimelineDiaryVH {
            return MemberTimelineDiaryVH(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.layout_member_timeline_diary,
                    parent,
                    false
                )
            )
        }

        override fun getItemCount(): Int {
            return events.size
        }

        override fun onBindViewHolder(
            holder: MemberTimelineDiaryVH,
            position: Int
        ) {
            // Each row gets its event together with its list position.
            holder.bindEventInfo(MemberTimelineEvent(events[position], position))
        }
    }
}
