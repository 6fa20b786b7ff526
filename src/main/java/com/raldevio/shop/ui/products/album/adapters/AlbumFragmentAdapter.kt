/*
 * Supplies a pager with exactly 37 pages. Each page is a new PMAlbumEditFragment built from its
 * index, 0 through 36, whenever the pager asks for it.
 */
package com.raldevio.shop.ui.products.album.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.raldevio.shop.ui.products.album.PMAlbumEditFragment

class AlbumFragmentAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        return PMAlbumEditFragment.newInstance(position)
    }

    override fun getCount(): Int {
        return 37
    }
}
