/*
 * Backs a ViewPager2 with one fragment per page item; replacing the list refreshes every page, and
 * ids come from item hash codes so the state adapter can tell which fragments survive a change.
 */
package com.seltanex.soltefen.views.bravavan.albumsocial.video

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.seltanex.soltefen.views.bravavan.albumsocial.video.data.PageItemData

class PhotoPagerAdapter(fa: FragmentActivity) : FragmentStateAdapter(fa) {

    var items: List<PageItemData> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun createFragment(position: Int): Fragment {
        return PhotoFragment.newInstance(position, items[position])
    }

    override fun getItemCount(): Int = items.size

    /**
     * Out-of-range positions fall back to the position itself.
     */
    override fun getItemId(position: Int): Long = items.getOrNull(position)?.hashCode()?.toLong() ?: position.toLong()

    override fun containsItem(itemId: Long): Boolean = items.any { it.hashCode().toLong() == itemId }
}
