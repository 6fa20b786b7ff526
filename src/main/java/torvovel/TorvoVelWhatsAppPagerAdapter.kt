/*
 * Backs a ViewPager2 with one TorvoVelWhatsAppAddPageFragment per category, passing each page the
 * shared previewKey and babyId along with that category's id.
 */
package torvovel

import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.seltanex.soltefen.repository.server.model.TorvoVelCategory
import com.seltanex.soltefen.views.torvovel.TorvoVelWhatsAppAddPageFragment

class TorvoVelWhatsAppPagerAdapter(
    fragmentActivity: FragmentActivity,
    @JvmField val previewKey: String,
    @JvmField val babyId: Long,
    @JvmField val categories: MutableList<TorvoVelCategory>
) : FragmentStateAdapter(fragmentActivity) {

    override fun createFragment(position: Int): TorvoVelWhatsAppAddPageFragment {
        // The argument order is previewKey, babyId, then category id, unlike
        // TorvoVelPagerAdapter, which passes the id first.
        return TorvoVelWhatsAppAddPageFragment.newInstance(previewKey, babyId, categories[position].id)
    }

    override fun getItemCount(): Int {
        // The page count is the current size of categories, and createFragment indexes the same
        // mutable list by position, so both read one shared list.
        return categories.size
    }
}
