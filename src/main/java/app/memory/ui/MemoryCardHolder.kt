package app.memory.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.babies.FamilyMemberCache
import app.quavabex.MemoryAdapter
import app.quavabex.TagCoverAdapter
import app.ui.binding.SpeedListBinding2
import com.seltanex.soltefen.R
import com.seltanex.soltefen.helper.AppContextHolder
import com.seltanex.soltefen.views.image_tag.ai_memory.AIMemoriesActivity
import com.seltanex.soltefen.views.image_tag.taglist.AITagListActivity
import com.seltanex.soltefen.views.image_tag.taglist.CityTagListActivity
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.GallaLinResponseBean
import com.seltanex.soltefen.views.pig2019.data.MilestoneCounts

/**
 * One holder shows either the memories row or the city row, so each bind sets the visibility of
 * every shared view instead of relying on what a recycled holder last showed.
 */
class MemoryCardHolder(val root: View) : RecyclerView.ViewHolder(root) {

    private val binding by lazy { SpeedListBinding2.bind(root) }

    fun bindMemories(memberId: String, bean: GallaLinResponseBean?, counts: MilestoneCounts?) {
        val list = bean?.list
        // The tag-count views belong only to the city row. Hide them in case this holder last
        // showed cities.
        binding.tvNextTitle.visibility = View.GONE
        binding.tvNextNum.visibility = View.GONE
        binding.tagSpace.visibility = View.GONE
        binding.tvMemoriesTitle.visibility = if (list.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.tvMemoriesCount.visibility = if (list.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.rvMemories.visibility = if (list.isNullOrEmpty()) View.GONE else View.VISIBLE
        // A null or empty list leaves the section hidden and skips setting the adapter and the
        // click listener.
        if (list.isNullOrEmpty()) return

        binding.tvMemoriesTitle.text = AppContextHolder.getString(R.string.moments)
        // The count is hidden when counts are missing or zero, even though the list itself is
        // shown.
        if (counts != null && counts.memory > 0) {
            binding.tvMemoriesCount.text = counts.memory.toString()
            binding.tvMemoriesCount.visibility = View.VISIBLE
        } else {
            binding.tvMemoriesCount.visibility = View.GONE
        }
        binding.rvMemories.adapter = MemoryAdapter(root.context, list, memberId)
        binding.tvMemoriesCount.setOnClickListener {
            AIMemoriesActivity.launcher.start(root.context, memberId)
        }
    }

    fun bindCities(memberId: String, cities: List<*>, aiTagAvailable: Boolean, counts: MilestoneCounts?) {
        binding.tvNextTitle.visibility = if (aiTagAvailable) View.VISIBLE else View.GONE
        binding.tvNextNum.visibility = if (aiTagAvailable) View.VISIBLE else View.GONE
        binding.tagSpace.visibility = if (aiTagAvailable) View.VISIBLE else View.GONE
        if (aiTagAvailable) {
            if (counts != null && counts.tag > 0) {
                binding.tvNextNum.text = counts.tag.toString()
                binding.tvNextNum.visibility = View.VISIBLE
                binding.tvNextNum.setOnClickListener {
                    // The baby id is resolved when the view is tapped, not when it is bound.
                    val key = FamilyMemberCache.getInstance().getBabyIdOf(memberId)
                    AITagListActivity.start(root.context, key)
                }
            } else {
                binding.tvNextNum.visibility = View.GONE
            }
        }
        binding.tvMemoriesTitle.visibility = if (cities.isNotEmpty()) View.VISIBLE else View.GONE
        binding.tvMemoriesCount.visibility = if (cities.isNotEmpty()) View.VISIBLE else View.GONE
        binding.rvMemories.visibility = if (cities.isNotEmpty()) View.VISIBLE else View.GONE
        // With no cities the row stays hidden, but the tag-count views set above may still be
        // shown.
        if (cities.isEmpty()) return

        binding.tvMemoriesTitle.text = AppContextHolder.getString(R.string.memories_drawer_city_tag_line)
        // A missing or zero city count hides only the count; the list stays visible.
        if (counts != null && counts.city > 0) {
            binding.tvMemoriesCount.text = counts.city.toString()
            binding.rvMemories.visibility = View.VISIBLE
        } else {
            binding.tvMemoriesCount.visibility = View.GONE
        }
        val babyId = FamilyMemberCache.getInstance().getBabyIdOf(memberId)
        binding.rvMemories.adapter = TagCoverAdapter(root.context, cities, babyId)
        binding.tvMemoriesCount.setOnClickListener {
            CityTagListActivity.launchWithToolbar(
                root.context,
                FamilyMemberCache.getInstance().getBabyIdOf(memberId),
                cities,
                true
            )
        }
    }

}
