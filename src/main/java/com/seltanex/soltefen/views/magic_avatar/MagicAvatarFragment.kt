package com.seltanex.soltefen.views.magic_avatar

import android.app.AlertDialog
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.babies.FamilyMemberCache
import com.seltanex.soltefen.R
import com.seltanex.soltefen.helper.DateHelper
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper
import com.seltanex.soltefen.models.NMoment
import com.seltanex.soltefen.repository.server.model.MagicAvatarListResponse
import com.seltanex.soltefen.views.VideoSpace.cyteTro.CyteTro_PolicyV2_Activity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import java.util.Date

/**
 * The "magic avatar" page of the timeline (second page next to the album): the baby's AI avatar
 * pictures grouped by week, newest first, read from MagicAvatarCache and kept up to date from the
 * server by MagicAvatarSyncHelper. History that needs VIP shows a link to the VIP page. A long press
 * on a picture deletes it.
 */
class MagicAvatarFragment : Fragment() {

    private var babyId: Long = -1
    private val syncHelper = MagicAvatarSyncHelper()
    private val adapter = WeekAdapter()
    private var recyclerView: RecyclerView? = null
    private var vipTip: TextView? = null
    private var lastDateText: String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        vipTip = TextView(context).apply {
            val pad = (12 * resources.displayMetrics.density).toInt()
            setPadding(pad, pad, pad, pad)
            movementMethod = LinkMovementMethod.getInstance()
            visibility = View.GONE
        }
        recyclerView = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@MagicAvatarFragment.adapter
        }
        root.addView(vipTip, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        root.addView(recyclerView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val id = FamilyMemberCache.getInstance().currentMember?.babyId ?: -1
        // The baby may have been set while the page had no view (the timeline syncs a hidden tab):
        // its cached weeks are shown now.
        if (id == babyId) refreshData() else onBabyIdChanged(id)
    }

    override fun onDestroyView() {
        recyclerView?.adapter = null
        recyclerView = null
        vipTip = null
        super.onDestroyView()
    }

    /** The timeline switched to another baby: its cached weeks are shown and the server asked for news. */
    fun onBabyIdChanged(newBabyId: Long) {
        if (newBabyId == babyId) return
        babyId = newBabyId
        refreshData()
        syncHelper.sync(lifecycleScope, newBabyId) { refreshData() }
    }

    /** The page became the visible one: the current member is checked and the server asked for news. */
    fun onPageShown() {
        val current = FamilyMemberCache.getInstance().currentMember?.babyId ?: babyId
        if (current != babyId) {
            onBabyIdChanged(current) // which asks the server too
        } else if (babyId > 0 && isAdded) {
            syncHelper.sync(viewLifecycleOwner.lifecycleScope, babyId) { refreshData() }
        }
    }

    /** Reads the week groups of the baby from the local cache and shows them. */
    fun refreshData() {
        val id = babyId
        if (id <= 0 || view == null) {
            adapter.setGroups(emptyList())
            return
        }
        viewLifecycleOwner.lifecycleScope.launch {
            val groups = withContext(Dispatchers.IO) { loadWeekGroups(id) }
            if (id != babyId) return@launch
            adapter.setGroups(groups.filter { !it.moments.isNullOrEmpty() })
            showVipTip(syncHelper.getStatus(id))
        }
    }

    /** A picture was deleted: the timeline rechecks the page and its badge. */
    fun onPictureDeleted() {
        EventBus.getDefault().post(MagicAvatarUpdateEvent(babyId))
    }

    /** The VIP link of the history tip was tapped. */
    fun onLinkClick() {
        val ctx = context ?: return
        CyteTro_PolicyV2_Activity.startCyteTro_PolicyV2_Activity(ctx, babyId, "avatar_timeline_history")
    }

    /** The date of the topmost visible week, for the timeline's date bubble. */
    fun getDateText(): String {
        val lm = recyclerView?.layoutManager as? LinearLayoutManager ?: return lastDateText
        val position = lm.findFirstVisibleItemPosition()
        val moment = adapter.firstMomentAt(position) ?: return lastDateText
        lastDateText = DateHelper.prettifyDate(Date(moment.taken_at_gmt)) ?: lastDateText
        return lastDateText
    }

    /** Scrolls to the first week whose pictures are not newer than the given time (ms). */
    fun scrollToTime(time: Long?) {
        if (time == null) return
        val position = adapter.positionForTime(time)
        if (position >= 0) {
            (recyclerView?.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position, 0)
        }
    }

    private fun showVipTip(historyStatus: String?) {
        val tip = vipTip ?: return
        // The server reports a history status when older avatars are held back; they are open to
        // VIP babies, so the link to the VIP page is offered to the others.
        val baby = FamilyMemberCache.getInstance().getMemberByBabyId(babyId)?.baby
        if (historyStatus.isNullOrEmpty() || baby == null || baby.isVipAccount) {
            tip.visibility = View.GONE
            return
        }
        val text = getString(R.string.btn_baby_setting_vip)
        tip.text = SpannableString(text).apply {
            setSpan(ColoredClickSpan(this@MagicAvatarFragment, resources.getColor(R.color.soltefen_txt_darkGray)),
                0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        tip.visibility = View.VISIBLE
    }

    private fun confirmDelete(moment: NMoment) {
        val ctx = context ?: return
        AlertDialog.Builder(ctx)
            .setMessage(R.string.delete)
            .setNegativeButton(R.string.btn_cancel, null)
            .setPositiveButton(R.string.delete) { _, _ ->
                viewLifecycleOwner.lifecycleScope.launch {
                    deleteAvatarPictureAndRefresh(DescribedMoment(moment, ""), this@MagicAvatarFragment, moment.id)
                }
            }
            .show()
    }

    /** One row per week: the pictures side by side, scrolling sideways. */
    private inner class WeekAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var groups: List<MagicAvatarListResponse.WeekGroup> = emptyList()

        fun setGroups(list: List<MagicAvatarListResponse.WeekGroup>) {
            groups = list
            notifyDataSetChanged()
        }

        fun firstMomentAt(position: Int): NMoment? = groups.getOrNull(position)?.moments?.firstOrNull()

        fun positionForTime(time: Long): Int =
            groups.indexOfFirst { g -> (g.moments?.firstOrNull()?.taken_at_gmt ?: Long.MAX_VALUE) <= time }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val row = LinearLayout(parent.context).apply { orientation = LinearLayout.HORIZONTAL }
            val scroll = HorizontalScrollView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                addView(row)
            }
            return object : RecyclerView.ViewHolder(scroll) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val row = (holder.itemView as HorizontalScrollView).getChildAt(0) as LinearLayout
            row.removeAllViews()
            val size = ImageLoaderHelper.IMG_WIDTH_SMALL
            val gap = (2 * row.resources.displayMetrics.density).toInt()
            for (moment in groups[position].moments.orEmpty()) {
                val iv = ImageView(row.context).apply {
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    setOnLongClickListener { confirmDelete(moment); true }
                }
                row.addView(iv, LinearLayout.LayoutParams(size, size).apply { setMargins(gap, gap, gap, gap) })
                ImageLoaderHelper.getInstance().show(moment.getPicture(size), iv)
            }
        }

        override fun getItemCount(): Int = groups.size
    }

    companion object {
        @JvmStatic
        fun newInstance(): MagicAvatarFragment = MagicAvatarFragment()
    }
}
