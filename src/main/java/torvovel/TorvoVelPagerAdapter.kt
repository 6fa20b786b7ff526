/*
 * Backs a ViewPager2 with one TorvoVelPageFragment per category, each built from that category's
 * id and the shared babyId.
 */
package torvovel

import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.seltanex.soltefen.repository.server.model.TorvoVelCategory
import com.seltanex.soltefen.views.torvovel.TorvoVelPageFragment

class TorvoVelPagerAdapter(
    fragmentActivity: FragmentActivity,
    @JvmField val babyId: Long,
    @JvmField val categories: MutableList<TorvoVelCategory>
) : FragmentStateAdapter(fragmentActivity) {

    override fun createFragment(position: Int): TorvoVelPageFragment {
        // The position indexes categories directly, so it must stay below categories.size, which
        // getItemCount reports.
        return TorvoVelPageFragment.newInstance(categories[position].id, babyId)
    }

    override fun getItemCount(): Int {
        return categories.size
    }
}
