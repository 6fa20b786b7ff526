/*
 * Feeds an expandable navigation list keyed by an age in months: a today row, one row per year
 * counting down, a born row and a before birthday row. setContentList stores the map and splits
 * the age into years and leftover months. getGroupCount, getGroup and getChildrenCount derive the
 * layout from those two numbers, and the view methods read the map to title rows and choose full
 * or dim white. Each map value lists which months have entries, so membership drives the
 * highlight. The fragment's openIndex and selectIndex set the expand arrow and the selected
 * marker.
 */
package com.seltanex.soltefen.views.home.drawers.nav.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.views.home.drawers.nav.HomeNavListFragment;

import java.util.List;
import java.util.TreeMap;

public class MomentNavAdapter extends BaseExpandableListAdapter {
    /**
     * Key is a group value from getGroup, with -1 for before birth. For year groups the value
     * lists 0-based month indices; for groups at 0 or below it lists the month values shown
     * directly.
     */
    public TreeMap<Integer, List<Integer>> subTitleMap = new TreeMap<>();
    private final HomeNavListFragment navFragment;
    private final int colorWhite;
    private final int colorWhite30;
    private int mLastAgeMonth, mBabyAge;

    public MomentNavAdapter(HomeNavListFragment navFragment) {
        this.navFragment = navFragment;
        colorWhite = ResourceUtils.getColorResource(R.color.white);
        colorWhite30 = ResourceUtils.getColorResource(R.color.white_30);
    }

    public void setContentList(int age, TreeMap<Integer, List<Integer>> map) {
        this.subTitleMap = map;
        // Negative ages use floor division: -12 gives -23/12 = -1, and -13 gives -24/12 = -2. The
        // remainder keeps Java's sign, so age -5 leaves mLastAgeMonth at -5.
        mBabyAge = age < 0 ? (age - 11) / 12 : age / 12;
        mLastAgeMonth = age % 12;
    }

    @Override
    public int getGroupCount() {
        // Only an exact zero age gives 3 groups. Age -5 gives mBabyAge -1, so it returns 2.
        if(mBabyAge < 0)
            return 2;
        else if(mBabyAge == 0 && mLastAgeMonth == 0)
            return 3;
        // Age 30 months gives 2 years and 6 leftover months, so 6 groups: today, year rows at
        // positions 1 to 3, born, before birthday.
        return (mBabyAge + 4);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // This is checked before the last-group case, so with 2 groups position 0 is born and has
        // no children.
        if (groupPosition==0||groupPosition == getGroupCount()-2){
            return 0;
        } else if (groupPosition == getGroupCount()-1){
            if(subTitleMap.containsKey(-1)){
                // One row per stored entry under -1.
                return subTitleMap.get(-1).size();
            } else {
                return 0;
            }
        } else if(groupPosition == 1){
            // The current year lists its completed months plus the one in progress, so 6 leftover
            // months give 7 rows. With 3 groups position 1 is born and is caught above.
            return Math.max(mLastAgeMonth + 1, 0);
        } else {
            return 12;
        }
    }

    // Groups run from newest to oldest, so the position maps to a descending value
    @Override
    public Object getGroup(int groupPosition) {
        // With 6 groups, positions 0..5 give 4, 3, 2, 1, 0, -1. The boxed Integer is used directly
        // as the map key by getChild and setGroupItemTitle.
        return getGroupCount() - groupPosition - 2;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns an empty string as a presence marker when the group's list holds the given
        // index, and null otherwise; getChildView passes a 0-based month index.
        List<Integer> list = subTitleMap.get(getGroup(groupPosition));
        if(list != null && list.contains(childPosition))
            return "";
        else
            return null;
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
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            holder = new GroupViewHolder();

            LayoutInflater inflater = LayoutInflater.from(navFragment.getActivity());
            convertView = inflater.inflate(R.layout.moment_nav_group_layout, null);
            holder.navTitle = (TextView) convertView.findViewById(R.id.nav_list_main_txt);
            holder.navImg = (ImageView) convertView.findViewById(R.id.nav_list_main_imgV);
            holder.navItemRL = (RelativeLayout)convertView.findViewById(R.id.expandable_toggle_button);

            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        setGroupItemTitle(holder, groupPosition);

        return convertView;
    }

    private void setGroupItemTitle(GroupViewHolder holder, int groupPosition){
        int age = (int)getGroup(groupPosition);
        holder.navImg.setTag(groupPosition);
        // The group value itself is the map key here, without the one-lower shift used by the
        // label.
        if(subTitleMap.containsKey(age)){
            holder.navTitle.setTextColor(colorWhite);
            holder.navItemRL.setBackgroundResource(R.drawable.bg_nav_item1);
        }else {
            holder.navTitle.setTextColor(colorWhite30);
            holder.navItemRL.setBackgroundResource(R.drawable.bg_nav_item1_normal);
        }

        if (groupPosition==navFragment.openIndex){
            holder.navImg.setImageResource(R.drawable.icon_extend_more_up);
        } else {
            holder.navImg.setImageResource(R.drawable.icon_extend_more);
        }

        // Clears a marker a recycled view may carry, before the born case may set it again.
        ViewHelper.setTextViewDrawable(holder.navTitle, 0, 0, 0, 0);
        holder.navImg.setVisibility(View.VISIBLE);

        if(groupPosition == getGroupCount()-1){
            String beforeBirthDayTxt = Global.getString(R.string.prompt_before_birthday_behind);
            holder.navTitle.setText(beforeBirthDayTxt);
            if(!subTitleMap.containsKey(-1)){
                holder.navImg.setVisibility(View.GONE);
            }
        } else if (groupPosition == getGroupCount() - 2){
            holder.navTitle.setText(Global.getString(R.string.born));
            holder.navImg.setVisibility(View.GONE);
            if(groupPosition==navFragment.selectIndex[0])
                ViewHelper.setTextViewDrawable(holder.navTitle, 0, 0, R.drawable.nav_right_h48_icon, 0);
        }else if (groupPosition == 0){
            holder.navTitle.setText(Global.getString(R.string.nav_today));
            holder.navTitle.setTextColor(colorWhite);
            holder.navItemRL.setBackgroundResource(R.drawable.bg_nav_item1);
            holder.navImg.setImageResource(R.drawable.icon_back_top);
        }else {
            // Year rows are labelled one less than their group value, so value 1 reads as 0.
            holder.navTitle.setText(DateHelper.getYearOrYearsForNumber(age-1));
        }

        // This second pass checks position 0 first; with only 2 groups position 0 is count-2 and
        // is titled "born".
        if(groupPosition == 0 && getGroupCount() > 2){
            holder.navTitle.setText(Global.getString(R.string.nav_today));
            holder.navTitle.setTextColor(colorWhite);
            holder.navItemRL.setBackgroundResource(R.drawable.bg_nav_item1);
            holder.navImg.setImageResource(R.drawable.icon_back_top);
        } else if (groupPosition == getGroupCount() - 2){
            holder.navTitle.setText(Global.getString(R.string.born));
            holder.navImg.setVisibility(View.GONE);
            if(groupPosition==navFragment.selectIndex[0])
                ViewHelper.setTextViewDrawable(holder.navTitle, 0, 0, R.drawable.nav_right_h48_icon, 0);
        } else if (groupPosition == getGroupCount() - 1){
            String beforeBirthDayTxt = Global.getString(R.string.prompt_before_birthday_behind);
            holder.navTitle.setText(beforeBirthDayTxt);
            if(!subTitleMap.containsKey(-1)){
                holder.navImg.setVisibility(View.GONE);
            }
        } else {
            holder.navTitle.setText(DateHelper.getYearOrYearsForNumber(age-1));
        }
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            holder = new ChildViewHolder();

            LayoutInflater inflater = LayoutInflater.from(navFragment.getActivity());
            convertView = inflater.inflate(R.layout.moment_nav_child_layout, null);
            holder.navTitle = (TextView) convertView.findViewById(R.id.nav_sub_layout_tv);

            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        int groupAge = (int)getGroup(groupPosition);
        // Full years list month 12 first, down to 1.
        int childAge = 12-childPosition;
        if(groupPosition == 1) {
            // In the current year, 6 leftover months give children 7 down to 1. A whole year
            // (leftover 0) gives one row numbered 1, matching the single child that
            // getChildrenCount reports.
            if (mLastAgeMonth == 0)
                childAge = 1;
            else
                childAge = mLastAgeMonth - childPosition + 1;
        }

        // Year groups check childAge-1 in the list, so month 7 is highlighted when index 6 is
        // listed.
        if(groupAge > 0) {
            holder.navTitle.setText(DateHelper.getNavSubTitle(groupAge - 1, childAge));
            if(getChild(groupPosition, childAge-1) != null) {
                holder.navTitle.setTextColor(colorWhite);
                holder.navTitle.setBackgroundResource(R.drawable.bg_nav_item2);
            }
            else {
                holder.navTitle.setTextColor(colorWhite30);
                holder.navTitle.setBackgroundResource(R.drawable.bg_nav_item2_normal);
            }
        } else {
            // Groups at 0 or below have rows only in the before birthday group, since born has
            // none. Each row is titled from the list entry at its position and is always drawn in
            // full white.
            List<Integer> months = subTitleMap.get(groupAge);
            if(months != null) {
                holder.navTitle.setText(DateHelper.getNavSubTitle(groupAge, months.get(childPosition)));
            }
            holder.navTitle.setTextColor(colorWhite);
            holder.navTitle.setBackgroundResource(R.drawable.bg_nav_item2);
        }
        holder.navTitle.setPadding(DeviceUtils.dpToPx(18.0),0,0,0);
        // Only the row matching the selected group and child gets the right arrow; every other row
        // is cleared, because views are recycled.
        if (groupPosition==navFragment.selectIndex[0]&&childPosition==navFragment.selectIndex[1])
            ViewHelper.setTextViewDrawable(holder.navTitle, 0, 0, R.drawable.nav_right_icon, 0);
        else
            ViewHelper.setTextViewDrawable(holder.navTitle, 0, 0, 0, 0);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private class GroupViewHolder {
        TextView navTitle;
        ImageView navImg;
        RelativeLayout navItemRL;
    }

    private class ChildViewHolder {
        TextView navTitle;
    }
}
