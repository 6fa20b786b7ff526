/*
 * Binds one reusable list row that shows either a horizontal strip of memory moments or a strip of
 * city tags for a family member, both through the same binding. bindMemories and bindCities each
 * set every view's visibility first, because a recycled holder may still show the views of the
 * other mode. textTwo holds the section title, textOne the count that opens the full list, and
 * speedList the strip. textThree, textFour and dividerView show the AI tag count, which only the
 * cities mode uses. An empty input list collapses the title, count and strip, and nothing else is
 * bound.
 */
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
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.NTagServerBean
import com.seltanex.soltefen.views.pig2019.data.MilestoneCounts

class MemoryCardHolder(val root: View) : RecyclerView.ViewHolder(root) {

    /**
     * Created on first use and reused for every later rebind of this holder.
     */
    private val binding by lazy { SpeedListBinding2.bind(root) }

    fun bindMemories(memberId: String, bean: GallaLinResponseBean?, counts: MilestoneCounts?) {
        val list = bean?.list
        // Hides the AI tag views that a previous bindCities may have left visible on this recycled
        // holder.
        binding.textFour.visibility = View.GONE
        binding.textThree.visibility = View.GONE
        binding.dividerView.visibility = View.GONE
        binding.textTwo.visibility = if (list.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.textOne.visibility = if (list.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.speedList.visibility = if (list.isNullOrEmpty()) View.GONE else View.VISIBLE
        // With a null or empty list every view of the row stays hidden, and the adapter and click
        // listener from any earlier bind are left in place.
        if (list.isNullOrEmpty()) return

        binding.textTwo.text = AppContextHolder.getString(R.string.moments)
        // A zero or missing memory count hides textOne, which is the only way into the full
        // moments screen; for example, counts.memory of 12 shows "12".
        if (counts != null && counts.memory > 0) {
            binding.textOne.text = counts.memory.toString()
            binding.textOne.visibility = View.VISIBLE
        } else {
            binding.textOne.visibility = View.GONE
        }
        binding.speedList.adapter = MemoryAdapter(root.context, list, memberId)
        // setOnClickListener replaces the listener from any earlier bind, so a rebind for another
        // member opens that member's screen.
        binding.textOne.setOnClickListener {
            AIMemoriesActivity.start(root.context, memberId)
        }
    }

    fun bindCities(memberId: String, cities: List<*>, aiTagAvailable: Boolean, counts: MilestoneCounts?) {
        // textFour and the divider depend only on aiTagAvailable, so they stay visible even when a
        // zero tag count hides textThree below.
        binding.textFour.visibility = if (aiTagAvailable) View.VISIBLE else View.GONE
        binding.textThree.visibility = if (aiTagAvailable) View.VISIBLE else View.GONE
        binding.dividerView.visibility = if (aiTagAvailable) View.VISIBLE else View.GONE
        if (aiTagAvailable) {
            if (counts != null && counts.tag > 0) {
                binding.textThree.text = counts.tag.toString()
                binding.textThree.visibility = View.VISIBLE
                binding.textThree.setOnClickListener {
                    // The baby id is read from the cache when the count is tapped, not when the
                    // row is bound.
                    val key = FamilyMemberCache.getInstance().getBabyIdOf(memberId)
                    AITagListActivity.start(root.context, key)
                }
            } else {
                binding.textThree.visibility = View.GONE
            }
        }
        binding.textTwo.visibility = if (cities.isNotEmpty()) View.VISIBLE else View.GONE
        binding.textOne.visibility = if (cities.isNotEmpty()) View.VISIBLE else View.GONE
        binding.speedList.visibility = if (cities.isNotEmpty()) View.VISIBLE else View.GONE
        if (cities.isEmpty()) return

        binding.textTwo.text = AppContextHolder.getString(R.string.memories_drawer_city_tag_line)
        // When the city count is zero or missing, textOne is hidden while the title and strip stay
        // visible.
        if (counts != null && counts.city > 0) {
            binding.textOne.text = counts.city.toString()
            binding.speedList.visibility = View.VISIBLE
        } else {
            binding.textOne.visibility = View.GONE
        }
        val babyId = FamilyMemberCache.getInstance().getBabyIdOf(memberId)
        // The cast is unchecked: the adapter expects every element of cities to be an
        // NTagServerBean.
        binding.speedList.adapter = TagCoverAdapter(root.context, cities as List<NTagServerBean>, babyId)
        binding.textOne.setOnClickListener {
            // The full list screen receives the same city list that the strip shows.
            CityTagListActivity.launchWithToolbar(
                root.context,
                FamilyMemberCache.getInstance().getBabyIdOf(memberId),
                cities,
                true
            )
        }
    }

}
