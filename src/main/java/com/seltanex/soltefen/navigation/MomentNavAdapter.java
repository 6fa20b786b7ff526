/*
 * Feeds an expandable navigation list that splits a child's age timeline into groups: a today row
 * at position 0, one group per year counting down, a born row, and a pre-birth group last. Call
 * setContentList before the list is shown. It stores the age as whole years and leftover months,
 * plus a map from group key to the months that have content. getGroupCount, getGroup and
 * getChildrenCount work out the layout from those values. Group rows are active or dimmed
 * depending on whether their key is in the map. Child rows turn their position into a month number
 * and check it against the same map.
 */
package com.seltanex.soltefen.navigation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.views.home.HomeNavListFragment;

import java.util.List;
import java.util.TreeMap;

public class MomentNavAdapter extends BaseExpandableListAdapter {
    /**
     * Keyed by the value getGroup returns for a group; each list holds month numbers that have
     * content. It is public and is replaced wholesale by setContentList.
     */
    public TreeMap<Integer, List<Integer>> subTitleMap = new TreeMap<Integer, List<Integer>>();

    /**
     * Supplies the Activity for inflating rows, and the openIndex and selectIndex that are read on
     * every bind.
     */
    private HomeNavListFragment navFragment;
    /**
     * Cached in each group row's tag, so a recycled row skips findViewById.
     */
    private class GroupViewHolder {
        TextView navTitle;
        ImageView navImg;
        RelativeLayout navItemRL;
    }

    private class ChildViewHolder {
        TextView navTitle;
    }

    private int mBabyAge;
    /**
     * 取余数
     */
    private int mLastAgeMonth;
    /**
     * Resolved once in the constructor: white marks rows with content, and white_30 marks rows
     * without.
     */
    private int colorWhite;
    private int colorWhite30;

    public MomentNavAdapter(HomeNavListFragment f) {
        super();
        navFragment = f;
        colorWhite = ResourceUtils.getColorResource(R.color.white);
        colorWhite30 = ResourceUtils.getColorResource(R.color.white_30);
    }

    /**
     * Age is in months: 25 gives year 2 with remainder 1. Years before birth round down, so -5
     * gives year -1 with remainder -5.
     */
    public void setContentList(int age, TreeMap<Integer, List<Integer>> list) {
        subTitleMap = list;
        mBabyAge = age < 0 ? (age - 11) / 12 : age / 12;
        mLastAgeMonth = age % 12;
    }

    /**
     * Ids are plain positions, so an id names a slot in the list rather than a particular year.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        GroupViewHolder holder = null;
        // A new row is inflated with a null parent and given a holder; a recycled row reuses the
        // holder stored in its tag.
        if(convertView == null) {
            holder = new GroupViewHolder();
            convertView = LayoutInflater.from(navFragment.getActivity()).inflate(
                    R.layout.moment_nav_group_layout, null);
            holder.navTitle = (TextView)convertView.findViewById(R.id.nav_list_main_txt);
            holder.navImg = (ImageView)convertView.findViewById(R.id.nav_list_main_imgV);
            holder.navItemRL = (RelativeLayout)convertView.findViewById(R.id.expandable_toggle_button);
            convertView.setTag(holder);
        }
        else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        setGroupItemTitle(holder, groupPosition);
        return convertView;
    }

    private void setGroupItemTitle(GroupViewHolder holder, int groupPosition) {
        // The group's key in subTitleMap, taken from getGroup: with six groups, position 1 gives
        // 3.
        int subindex = (Integer)getGroup(groupPosition);

        //Holder img
        holder.navImg.setTag(groupPosition);
        // Colour and background are set first from whether the key has content; the today branch
        // later overwrites them.
        if(subTitleMap.containsKey(subindex)) {
            holder.navTitle.setTextColor(colorWhite);
            holder.navItemRL.setBackgroundResource(R.drawable.bg_nav_item1);
        }
        else {
            holder.navTitle.setTextColor(colorWhite30);
            holder.navItemRL.setBackgroundResource(R.drawable.bg_nav_item1_normal);
        }
        // The group the fragment reports as open shows the up arrow, and every other group shows
        // the down arrow.
        if(groupPosition == navFragment.openIndex) {
            holder.navImg.setImageResource(R.drawable.icon_extend_more_up);
        }
        else {
            holder.navImg.setImageResource(R.drawable.icon_extend_more);
        }

        //Holder title
        ViewHelper.setTextViewDrawable(holder.navTitle, 0, 0, 0, 0);
        // Visibility is reset on each bind because a recycled row may still carry GONE from a born
        // or empty pre-birth row.
        holder.navImg.setVisibility(View.VISIBLE);
        if (groupPosition == getGroupCount() - 1) {
            String title = Global.getString(R.string.prompt_before_birthday_behind);
            holder.navTitle.setText(title);
            // The pre-birth group hides its arrow when the map has no key -1, since
            // getChildrenCount then gives it no children.
            if(!subTitleMap.containsKey(-1))
                holder.navImg.setVisibility(View.GONE);

        } else if(groupPosition == getGroupCount() - 2){
            holder.navTitle.setText(Global.getString(R.string.born));
            holder.navImg.setVisibility(View.GONE);
            // The born row never has children, so it carries the selection marker itself when it
            // is the selected group.
            if(groupPosition == navFragment.selectIndex[0])
                ViewHelper.setTextViewDrawable(holder.navTitle, 0, 0, R.drawable.nav_right_h48_icon,0);
        } else if (groupPosition == 0) {
            holder.navTitle.setText(Global.getString(R.string.nav_today));
            holder.navTitle.setTextColor(colorWhite);
            holder.navItemRL.setBackgroundResource(R.drawable.bg_nav_item1);
            holder.navImg.setImageResource(R.drawable.icon_back_top);
        } else {
            // DateHelper gets the key minus one, so key 3 is titled with 2.
            holder.navTitle.setText(DateHelper.getYearOrYearsForNumber(subindex - 1));
        }

        // This runs after the chain above, so its title, colour, background and icon are final.
        // Visibility and drawables set above are kept. With only 2 groups, position 0 is also
        // count-2 and is titled "born".
        if (groupPosition == 0 && getGroupCount() > 2) {
            //  Current
            holder.navTitle.setText(Global.getString(R.string.nav_today));
            holder.navTitle.setTextColor(colorWhite);
            holder.navItemRL.setBackgroundResource(R.drawable.bg_nav_item1);
            holder.navImg.setImageResource(R.drawable.icon_back_top);
        } else if(groupPosition == getGroupCount()-2){
            //  Birthday self
            holder.navTitle.setText(Global.getString(R.string.born));
            holder.navImg.setVisibility(View.GONE);
            if(groupPosition == navFragment.selectIndex[0])
                ViewHelper.setTextViewDrawable(holder.navTitle, 0, 0, R.drawable.nav_right_h48_icon,0);
        } else if (groupPosition == getGroupCount() - 1) {
            //  Before birthday
            String title;
            title = Global.getString(R.string.prompt_before_birthday_behind);
            holder.navTitle.setText(title);
            if(!subTitleMap.containsKey(-1))
                holder.navImg.setVisibility(View.GONE);
        } else {
            //  Years after birth
            holder.navTitle.setText(DateHelper.getYearOrYearsForNumber(subindex - 1));
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Positions map to keys by counting down from count - 2. With six groups, positions 0 to 5
        // give 4, 3, 2, 1, 0 and -1, so the born row is key 0 and the pre-birth group is key -1.
        int year = getGroupCount() - groupPosition - 2;
        return year;
    }

    @Override
    public int getGroupCount() {
        // Any age before birth gives only "born" and pre-birth. Exactly 0 months adds "today".
        // Otherwise there are today, mBabyAge+1 year groups, born and pre-birth, so age 25 gives
        // 2+4=6.
        if(mBabyAge < 0)
            return 2;
        else if(mBabyAge == 0 && mLastAgeMonth == 0)
            return 3;
        return mBabyAge + 4;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // childPosition is looked up as a value in the group's list, not used as an index;
        // getChildView passes a month number here. A match returns an empty string and anything
        // else returns null, and callers only test for null.
        List<Integer> items = subTitleMap.get((Integer)getGroup(groupPosition));
        if(items != null && items.contains(childPosition))
            return "";
        return null;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Today and born rows never expand.
        if(groupPosition == 0 || groupPosition == getGroupCount()-2)
            return 0;
        if(groupPosition == getGroupCount() - 1) {
            if(subTitleMap.containsKey(-1))
                return subTitleMap.get(-1).size();
            else
                return 0;
        }

        //计算今年总共的月份数
        if(groupPosition == 1) {
            // The newest year group holds the elapsed months plus one. For age 25 months the
            // remainder is 1, so it has 2 children; the max keeps the count from going below zero.
            return Math.max(mLastAgeMonth + 1, 0);
        }
        // Earlier year groups always show all 12 months.
        return 12;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder = null;
        if(convertView == null) {
            holder = new ChildViewHolder();
            convertView = LayoutInflater.from(navFragment.getActivity()).inflate(
                    R.layout.moment_nav_child_layout, null);
            holder.navTitle = (TextView)convertView.findViewById(R.id.nav_sub_layout_tv);
            convertView.setTag(holder);
        }
        else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        int subindex  = (Integer)getGroup(groupPosition);
        // Children run newest first: in a full year, child 0 is month 12 and child 11 is month 1.
        // In the newest group with remainder 5, child 0 is month 6 and child 5 is month 1;
        // remainder 0 gives its single child month 1.
        int subpos = 12-childPosition;
        if(groupPosition == 1) {
            if(mLastAgeMonth == 0)
                subpos = 1;
            else
                subpos = mLastAgeMonth-childPosition+1;
        }
        // Keys above 0 are year groups; the only other group that has children is pre-birth at key
        // -1.
        if ( (subindex) > 0 ) {
            holder.navTitle.setText(DateHelper.getNavSubTitle(subindex - 1,subpos));
            // Clickability depends on whether month subpos - 1 is in the group's list, so month 6
            // checks for 5.
            String title = (String)getChild(groupPosition, subpos-1);
            if(title != null) {//可点击的
                holder.navTitle.setTextColor(colorWhite);
                holder.navTitle.setBackgroundResource(R.drawable.bg_nav_item2);
            }
            else {//不可点击
                holder.navTitle.setTextColor(colorWhite30);
                holder.navTitle.setBackgroundResource(R.drawable.bg_nav_item2_normal);
            }
        } else {
            // Pre-birth children show the stored months in list order; the child count equals this
            // list's size, so the index stays in range.
            List<Integer> items = subTitleMap.get(subindex);
            holder.navTitle
                    .setText(DateHelper.getNavSubTitle(subindex, items.get(childPosition)));
            holder.navTitle.setTextColor(colorWhite);
            holder.navTitle.setBackgroundResource(R.drawable.bg_nav_item2);
        }

        // Padding and the right drawable are set on every bind, so a recycled row loses an earlier
        // selection marker.
        holder.navTitle.setPadding(DeviceUtils.dpToPx(18), 0, 0, 0);
        // selectIndex holds the selected group and child positions, and only that child gets the
        // marker.
        if(groupPosition == navFragment.selectIndex[0] && childPosition == navFragment.selectIndex[1])
            ViewHelper.setTextViewDrawable(holder.navTitle, 0, 0, R.drawable.nav_right_icon,0);
        else
            ViewHelper.setTextViewDrawable(holder.navTitle, 0, 0, 0,0);

        return convertView;
    }
}
