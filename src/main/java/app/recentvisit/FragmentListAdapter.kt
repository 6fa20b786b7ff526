/*
 * Serves a fixed list to a ViewPager2 pager: the item count is the list size, and position N
 * returns element N cast to Fragment.
 */
package app.recentvisit

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class FragmentListAdapter(
    fragmentActivity: FragmentActivity,
    private val fragments: List<*>
) : FragmentStateAdapter(fragmentActivity) {

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment = fragments[position] as Fragment
}
