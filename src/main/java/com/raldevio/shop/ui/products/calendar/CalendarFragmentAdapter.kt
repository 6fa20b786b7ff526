/*
 * Supplies a CalendarEditFragment for each calendar info, passing its index as the page number
 * along with the shared page size and template. A null list gives zero pages. Returning
 * POSITION_NONE makes every page be recreated whenever the data set changes.
 */
package com.raldevio.shop.ui.products.calendar

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import com.raldevio.shop.beans.PMAlbumTemplate
import com.raldevio.shop.beans.PMCalendarInfo
import java.util.ArrayList

class CalendarFragmentAdapter(fm: FragmentManager?, private val mWidth: Int, private val mHeight: Int, private val mCalendarInfos: ArrayList<PMCalendarInfo>?, private val mTemplate: PMAlbumTemplate?) : FragmentStatePagerAdapter(fm!!) {
    override fun getCount(): Int {
        return mCalendarInfos?.size ?: 0
    }

    override fun getItem(position: Int): Fragment {
        return CalendarEditFragment.newInstance(position, mWidth, mHeight, mCalendarInfos?.get(position), mTemplate)
    }

    override fun getItemPosition(obj: Any): Int {
        return PagerAdapter.POSITION_NONE
    }
}
