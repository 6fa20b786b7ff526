/*
 * Feeds an expandable navigation list of dated entries in one of two modes, chosen by whichever
 * setter ran last. In birthday mode an age in months is split into whole years and leftover
 * months. Groups then run from a "today" row, through one row per year counting down, to "born"
 * and a "before birthday" row, and children are months highlighted from the nested map. In the
 * other mode each group after "today" is a year key of the map, and its children are months,
 * counting back from the current month in group 1. The fragment's openIndex and selectIndex drive
 * the expand arrow and the selected-row marker.
 */
package com.seltanex.soltefen.views.home.drawers.nav.adapter;

import android.content.Context;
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
import com.seltanex.soltefen.views.home.drawers.nav.BravavanDateNavFragment;

import java.util.ArrayList;
import java.util.TreeMap;

public class BravavanDateNavAdapter extends BaseExpandableListAdapter{
    /**
     * Outer key is a group value (or -1 for before birth) in birthday mode and a year key
     * otherwise; inner key is a month number. A true value draws that month in full white. Either
     * setter replaces the whole map.
     */
    public TreeMap<Integer, TreeMap<Integer, Boolean>> subTitleMap = new TreeMap<>();
    private final BravavanDateNavFragment navFragment;
    private boolean isBirthdayMode;
    private int mLastAgeMonth, mBabyAge;
    private final int colorWhite = ResourceUtils.getColorResource(R.color.white);
    private final int colorWhite30 = ResourceUtils.getColorResource(R.color.white_30);

    public BravavanDateNavAdapter(BravavanDateNavFragment navFragment) {
        this.navFragment = navFragment;
    }

    /**
     * Switches to birthday mode. Java division truncates toward zero, so age 30 gives 2 years and
     * 6 months, while age -5 gives 0 and -5, which getGroupCount turns into 3 groups; mBabyAge
     * only goes negative from -12 down.
     */
    public void setContentList(int age, TreeMap<Integer, TreeMap<Integer, Boolean>> map) {
        this.subTitleMap = map;
        isBirthdayMode = true;
        mBabyAge = age / 12;
        mLastAgeMonth = age % 12;
    }

    /**
     * Only the map and the mode change; mBabyAge and mLastAgeMonth keep whatever setContentList
     * last stored.
     */
    public void setContentListByNoBirthday(TreeMap<Integer, TreeMap<Integer, Boolean>> map) {
        isBirthdayMode = false;
        this.subTitleMap = map;
    }

    private Context getContext() {
        return navFragment.getActivity();
    }

    public boolean isBirthdayMode() {
        return this.isBirthdayMode;
    }

    @Override
    public int getGroupCount() {
        // Age 30 months gives 2+4 = 6 groups: today, three year rows, born, before birthday. An
        // age under one year with no positive leftover month keeps only today, born and before
        // birthday.
        if(isBirthdayMode) {
            if(mBabyAge < 0)
                return 2;
            else if(mBabyAge == 0 && mLastAgeMonth <= 0)
                return 3;
            return (mBabyAge + 4);
        } else {
            // One group per year key, with position 0 shown as today.
            return subTitleMap != null ? subTitleMap.size() : 1;
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if(isBirthdayMode){
            // The before birthday group has as many rows as the largest absolute month key stored
            // under -1; keys {-3, 2} give 3 rows, and an absent or empty entry gives none.
            if (groupPosition == getGroupCount()-1){
                int max = 0;
                if(subTitleMap.get(-1) != null && subTitleMap.get(-1).size()>=1){
                    for(Integer b : subTitleMap.get(-1).keySet()){
                        if(Math.abs(b) > max)
                            max = Math.abs(b);
                    }
                }
                return max;
            } else if (groupPosition == getGroupCount() - 2){
                return 0;
            } else if (groupPosition == 0){
                return 0;
            } else if((Integer)getGroup(groupPosition) == mBabyAge + 1){
                return (mLastAgeMonth > 0) ? mLastAgeMonth : 1;
            } else {
                return 12;
            }
        } else {
            if(groupPosition == 0){
                return 0;
            } else {
                if(groupPosition == 1){
                    // If the map has a key equal to element 0 of the current date array, group 1
                    // shows element 1 of that array as its row count; otherwise it shows 12.
                    int ymdhms[] = DateHelper.getDateByYMDHMS(System.currentTimeMillis());
                    TreeMap<Integer, Boolean> months = subTitleMap.get(ymdhms[0]);
                    if(months != null){
                        return ymdhms[1];
                    } else {
                        return 12;
                    }
                } else {
                    return 12;
                }
            }
        }
    }

    // Groups run from newest to oldest, so the position maps to a descending value
    @Override
    public Object getGroup(int groupPosition) {
        // With 6 groups, positions 0..5 give 4, 3, 2, 1, 0, -1, so the last group reads the -1
        // key.
        return getGroupCount() - groupPosition - 2;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Before birthday children count up 1, 2, and so on. Every other group counts down from
        // its row count, so a 12-row group yields 12 at child 0 and 1 at child 11.
        int mMaxMonth = getChildrenCount(groupPosition);

        if (groupPosition==getGroupCount()-1){
            return (childPosition+1);
        } else {
            return (mMaxMonth-childPosition);
        }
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
        // Ids are the positions themselves.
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

            // The holder rides on the view tag, so a recycled row skips the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        setGroupItemTitle(holder, groupPosition);

        return convertView;
    }

    private void setGroupItemTitle(GroupViewHolder holder, int groupPosition){
        holder.navImg.setTag(groupPosition);

        if(isBirthdayMode){
            int age = (int)getGroup(groupPosition);
            // Values above 1 look up the map one key lower, matching the age-1 label below; values
            // 1, 0 and -1 look up their own key.
            Integer key = age>1?age-1:age;
            if(subTitleMap.containsKey(key)){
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

            // Clears any trailing marker a recycled view may carry, before the born case can add
            // it back.
            ViewHelper.setTextViewDrawable(holder.navTitle, 0, 0, 0, 0);
            holder.navImg.setVisibility(View.VISIBLE);

            if(groupPosition == getGroupCount()-1){
                String beforeBirthDayTxt = Global.getString(R.string.prompt_before_birthday_behind);
                holder.navTitle.setText(beforeBirthDayTxt);
                // With no stored before-birth data there is nothing to expand, so the arrow is
                // hidden.
                if(!subTitleMap.containsKey(-1)){
                    holder.navImg.setVisibility(View.GONE);
                }
            } else if (groupPosition == getGroupCount() - 2){
                holder.navTitle.setText(Global.getString(R.string.born));
                holder.navImg.setVisibility(View.GONE);
                if(groupPosition==navFragment.selectIndex[0])
                    ViewHelper.setTextViewDrawable(holder.navTitle, 0, 0, R.drawable.nav_right_h48_icon, 0);
            }else if (groupPosition == 0){
                // Today is always full white with a back-to-top icon, overriding the map-based
                // styling set above.
                holder.navTitle.setText(Global.getString(R.string.nav_today));
                holder.navTitle.setTextColor(colorWhite);
                holder.navItemRL.setBackgroundResource(R.drawable.bg_nav_item1);
                holder.navImg.setImageResource(R.drawable.icon_back_top);
            }else {
                holder.navTitle.setText(DateHelper.getYearOrYearsForNumber(age-1));
            }
        } else {
            if(groupPosition == 0){
                holder.navTitle.setText(Global.getString(R.string.nav_today));
                holder.navTitle.setTextColor(colorWhite);
                holder.navItemRL.setBackgroundResource(R.drawable.bg_nav_item1);
                holder.navImg.setImageResource(R.drawable.icon_back_top);
            } else {
                // Takes the key at this position in ascending key order, so index 0 is covered by
                // the today row; key Y is titled "Y~Y+1".
                int year = new ArrayList<>(subTitleMap.keySet()).get(groupPosition);
                holder.navTitle.setText(year+"~"+(year+1));
                holder.navTitle.setTextColor(colorWhite);
                holder.navItemRL.setBackgroundResource(R.drawable.bg_nav_item1);
                if(groupPosition==navFragment.openIndex){
                    holder.navImg.setImageResource(R.drawable.icon_extend_more_up);
                }else{
                    holder.navImg.setImageResource(R.drawable.icon_extend_more);
                }
            }
        }
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        Boolean b;

        if (convertView == null) {
            holder = new ChildViewHolder();

            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.moment_nav_child_layout, null);
            holder.navTitle = (TextView) convertView.findViewById(R.id.nav_sub_layout_tv);

            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        if(isBirthdayMode){
            int groupAge = (int)getGroup(groupPosition);
            // Uses the one-lower key rule, except that value 1 also drops to 0 here; the before
            // birthday group stays at -1.
            groupAge = (groupAge>=1 ? groupAge-1 : groupAge);
            int childAge = (Integer)getChild(groupPosition, childPosition);

            holder.navTitle.setText(DateHelper.getNavSubTitle(groupAge, childAge));
            // A missing year or month counts as unhighlighted.
            b = subTitleMap.get(groupAge) != null ? subTitleMap.get(groupAge).get(childAge) : null;

            if ( b!=null && b instanceof Boolean && b){
                holder.navTitle.setTextColor(colorWhite);
                holder.navTitle.setBackgroundResource(R.drawable.bg_nav_item2);
            } else {
                holder.navTitle.setTextColor(colorWhite30);
                holder.navTitle.setBackgroundResource(R.drawable.bg_nav_item2_normal);
            }
        } else {
            int year = new ArrayList<>(subTitleMap.keySet()).get(groupPosition);
            int month;
            if(groupPosition == 1) {
                int[] ymdhms = DateHelper.getDateByYMDHMS(System.currentTimeMillis());
                // The month index is 0-based and runs down from the current month. With element 1
                // equal to 5, child 0 is index 4, labelled from array slot 4 and looked up as
                // month key 5.
                month = ymdhms[1] - childPosition - 1;
            } else {
                // Full years list the last month first: child 0 is index 11 and child 11 is index
                // 0.
                month = 12 - childPosition - 1;
            }
            // The year comes from the map's own key set, and the lookup adds 1 because the inner
            // keys are 1-based months.
            b = subTitleMap.get(year).get(month+1);
            if ( b!=null && b){
                holder.navTitle.setTextColor(colorWhite);
                holder.navTitle.setBackgroundResource(R.drawable.bg_nav_item2);
            } else {
                holder.navTitle.setTextColor(colorWhite30);
                holder.navTitle.setBackgroundResource(R.drawable.bg_nav_item2_normal);
            }
            holder.navTitle.setText(Global.getString(R.string.month_suffix, Global.getStringArray(R.array.arraymonthsl)[month]));
        }

        holder.navTitle.setPadding(DeviceUtils.dpToPx(18.0),0,0,0);
        // selectIndex holds the selected group and child. Only that row gets the right arrow, and
        // every other row is cleared because views are recycled.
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
