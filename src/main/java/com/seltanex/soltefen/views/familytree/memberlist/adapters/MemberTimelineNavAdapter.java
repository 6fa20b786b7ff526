/*
 * Supplies the group rows and child rows of an expandable timeline navigation list for one member.
 * setDataWithBirthday and setDataWithDate each turn a map of integer keys to month lists into an
 * ordered map of group beans to child lists. They build it on a background scheduler, then on the
 * main thread store it in mData, copy its keys into keyArray and refresh the list. Group positions
 * index keyArray, whose order matches mData's insertion order, and child positions index the list
 * stored under that key. mCurrentExpendItem controls which group's arrow is shown rotated.
 */
package com.seltanex.soltefen.views.familytree.memberlist.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.thread.ThreadExecutorHelper;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.views.familytree.memberlist.beans.MemberTimelineNavBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class MemberTimelineNavAdapter extends BaseExpandableListAdapter {
    /**
     * Holds the selected group index at [0] and child index at [1]. It starts at group 0 with no
     * child (-1).
     */
    private final int[] mCurrentSelectedItem = {0, -1};
    private final Context mContext;
    /**
     * Must be set before setDataWithBirthday runs, because the year groups are built from this
     * member's age. getBabyId also uses it.
     */
    private String mMemberId;
    private List<MemberTimelineNavBean> keyArray;
    /**
     * Group bean mapped to its child list. Groups without children, such as Today and Born, map to
     * null.
     */
    private LinkedHashMap<MemberTimelineNavBean, List<MemberTimelineNavBean>> mData;
    private int mCurrentExpendItem = 0;

    public MemberTimelineNavAdapter(Context context) {
        super();
        mContext = context;
    }

    public void setMemberId(String memberId) {
        this.mMemberId = memberId;
    }

    public void setDataWithBirthday(LinkedHashMap<Integer, List<Integer>> data) {
        Single.just(data)
                .map(new Func1<LinkedHashMap<Integer, List<Integer>>, LinkedHashMap<MemberTimelineNavBean, List<MemberTimelineNavBean>>>() {
                    @Override
                    public LinkedHashMap<MemberTimelineNavBean, List<MemberTimelineNavBean>> call(LinkedHashMap<Integer, List<Integer>> data) {
                        LinkedHashMap<MemberTimelineNavBean, List<MemberTimelineNavBean>> result = new LinkedHashMap<>();

                        // A Today group (type 1) always comes first, with no children.
                        result.put(new MemberTimelineNavBean(1, Global.getString(R.string.nav_today), true), null);

                        IMember member = MemberProvider.getInstance().getMemberById(mMemberId);
                        if (member != null) {
                            Integer age = member.getMAge();
                            // A missing age or an age below 2 is raised to 2, so at least years 2,
                            // 1 and 0 are listed.
                            if (age == null || age < 2) {
                                age = 2;
                            }
                            // Builds one group per year from the age down to 0. Each group has 12
                            // month children, from month 12 down to 1. A year is marked as having
                            // data if its key is in the map, and a month if it appears in that
                            // year's list.
                            for (int i = age; i >= 0; i--) {
                                boolean hasData = data != null && data.containsKey(i);
                                MemberTimelineNavBean yearOrYears = new MemberTimelineNavBean(DateHelper.getYearOrYearsForNumber(i), hasData);
                                List<Integer> months = (hasData ? data.get(i) : null);
                                List<MemberTimelineNavBean> represent = new ArrayList<>();
                                for (int j = 12; j > 0; j--) {
                                    MemberTimelineNavBean representItem = new MemberTimelineNavBean(
                                            DateHelper.getNavSubTitle(i, j),
                                            (months != null && months.contains(j)), i, j
                                    );
                                    represent.add(representItem);
                                }
                                result.put(yearOrYears, represent);
                            }
                        }

                        // Key -1 holds the months before birth.
                        List<Integer> months = (data != null ? data.get(-1) : null);
                        // The Born entry gets data when year 0 contains month 0 or the
                        // before-birth list contains 12.
                        boolean hasLatestData = (data != null && (
                                (data.containsKey(0) && data.get(0).contains(0))
                                || (data.containsKey(-1) && months.contains(12))
                        ));

                        // The before-birth group is shown when key -2 is present. It is also shown
                        // when key -1 holds anything other than a lone 12. For example, {-1:[12]}
                        // leaves it hidden, while {-1:[12,-3]} shows it.
                        boolean needGuideForFeed = (data != null && data.containsKey(-2));
                        if (!needGuideForFeed
                                && data != null
                                && data.containsKey(-1)
                                && (months.size() > 1 || (months.size() == 1 && months.get(0) != 12))) {
                            needGuideForFeed = true;
                        }

                        // The Born group (type 2) is added only when there is data for it, and it
                        // has no children.
                        if (hasLatestData) {
                            result.put(new MemberTimelineNavBean(2, Global.getString(R.string.born), hasLatestData), null);
                        }

                        // Group listed after the birth entry
                        MemberTimelineNavBean yearOrYears = new MemberTimelineNavBean(3, Global.getString(R.string.prompt_before_birthday_behind), needGuideForFeed);
                        // Key -2 gives the full 10 before-birth months. Otherwise the count is the
                        // largest absolute value in the -1 list, ignoring ±12. For example,
                        // {-1:[12,-3,-5]} gives 5.
                        int maxAge = (data != null && data.containsKey(-2) ? 10 : 0);
                        if (maxAge == 0
                                && needGuideForFeed
                                && data != null
                                && data.containsKey(-1)
                                && months != null
                        ) {
                            for (Integer item : months) {
                                if (Math.abs(item) == 12) continue;
                                maxAge = Math.max(maxAge, Math.abs(item));
                            }
                        }
                        if (needGuideForFeed) {
                            List<MemberTimelineNavBean> represent = new ArrayList<>();
                            // Adds children for months 1 to maxAge, capped at 10. Each child has
                            // data when the -1 list holds the negated month, so -3 marks month 3.
                            for (int j = 1; j < maxAge + 1 && j < 11; j++) {
                                MemberTimelineNavBean representItem = new MemberTimelineNavBean(
                                        DateHelper.getNavSubTitle(-1, j),
                                        (months != null && months.contains(-j)), -1, j
                                );
                                // Type 3 lets the view tell before-birth children apart from the
                                // year-month children.
                                representItem.type = 3;
                                represent.add(representItem);
                            }
                            result.put(yearOrYears, represent);
                        }

                        return result;
                    }
                })
                .subscribeOn(ThreadExecutorHelper.otherSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<LinkedHashMap<MemberTimelineNavBean, List<MemberTimelineNavBean>>>() {
                    @Override
                    public void onNext(LinkedHashMap<MemberTimelineNavBean, List<MemberTimelineNavBean>> result) {
                        mData = result;

                        // keyArray is rebuilt from the same map so group positions line up with
                        // mData's order.
                        if (mData.size() > 0) {
                            keyArray = new ArrayList<>(result.keySet());
                        } else {
                            keyArray = null;
                        }
                        MemberTimelineNavAdapter.this.notifyDataSetChanged();
                    }
                });
    }

    public void setDataWithDate(LinkedHashMap<Integer, List<Integer>> data) {
        Single.just(data)
                .map(new Func1<LinkedHashMap<Integer, List<Integer>>, LinkedHashMap<MemberTimelineNavBean, List<MemberTimelineNavBean>>>() {
                    @Override
                    public LinkedHashMap<MemberTimelineNavBean, List<MemberTimelineNavBean>> call(LinkedHashMap<Integer, List<Integer>> data) {
                        LinkedHashMap<MemberTimelineNavBean, List<MemberTimelineNavBean>> result = new LinkedHashMap<>();

                        result.put(new MemberTimelineNavBean(1, Global.getString(R.string.nav_today), true), null);

                        // Groups follow the map's key order. Each group is labelled "key~key+1",
                        // for example "2020~2021", and is always marked as having data.
                        List<Integer> keyL = data != null ? new ArrayList<>(data.keySet()) : new ArrayList<>();
                        int size = data != null ? data.size() : 0;
                        for (int i = 0; i < size; i++) {
                            MemberTimelineNavBean nav = new MemberTimelineNavBean(keyL.get(i) + "~" + (keyL.get(i) + 1), true);
                            List<Integer> months = data.get(keyL.get(i));
                            int monthSize = months != null ? months.size() : 0;
                            List<MemberTimelineNavBean> sub = new ArrayList<>();
                            // Each month m is read as a 1-based index into the month name array.
                            // The child stores m-1, so month 3 keeps 2. A month of 0 would index
                            // -1 and throw.
                            for (int j = 0; j < monthSize; j++) {
                                MemberTimelineNavBean subItem = new MemberTimelineNavBean(
                                        Global.getString(R.string.month_suffix,
                                                Global.getStringArray(R.array.arraymonthsl)[months.get(j) - 1]), true,
                                        keyL.get(i), months.get(j) - 1
                                );
                                // Type 4 marks children built from calendar dates rather than from
                                // the member's age.
                                subItem.type = 4;
                                sub.add(subItem);
                            }
                            result.put(nav, sub);
                        }

                        return result;
                    }
                })
                .subscribeOn(ThreadExecutorHelper.otherSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<LinkedHashMap<MemberTimelineNavBean, List<MemberTimelineNavBean>>>() {
                    @Override
                    public void onNext(LinkedHashMap<MemberTimelineNavBean, List<MemberTimelineNavBean>> result) {
                        mData = result;

                        // The map always holds at least the Today group here, so keyArray is
                        // rebuilt on every update.
                        if (mData.size() > 0) {
                            keyArray = new ArrayList<>(result.keySet());
                        } else {
                            keyArray = null;
                        }
                        MemberTimelineNavAdapter.this.notifyDataSetChanged();
                    }
                });
    }

    public int getCurrentExpendGroupItemIndex() {
        return mCurrentExpendItem;
    }

    public void setCurrentExpendItemIndex(int mCurrentExpendItem) {
        this.mCurrentExpendItem = mCurrentExpendItem;
    }

    public void setCurrentSelectChildItemIndex(int groupPosition, int childPosition) {
        mCurrentSelectedItem[0] = groupPosition;
        mCurrentSelectedItem[1] = childPosition;
    }

    /**
     * Looks up the baby id through the member provider using the member id set earlier.
     */
    public long getBabyId() {
        return MemberProvider.getInstance().getBabyIdByMemberId(mMemberId);
    }

    @Override
    public int getGroupCount() {
        // Reports 0 groups until one of the setData methods has delivered its result.
        return mData != null ? mData.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Out-of-range positions and childless groups such as Today and Born report 0 children.
        return mData != null
                && keyArray != null
                && groupPosition < keyArray.size()
                && mData.get(keyArray.get(groupPosition)) != null
                ? mData.get(keyArray.get(groupPosition)).size() : 0;
    }

    @Override
    public MemberTimelineNavBean getGroup(int groupPosition) {
        // Has no bounds check. It relies on callers staying below getGroupCount, which is only
        // non-zero once keyArray is set.
        return keyArray.get(groupPosition);
    }

    @Override
    public MemberTimelineNavBean getChild(int groupPosition, int childPosition) {
        // Returns null for any position the bounds checks reject.
        return mData != null
                && keyArray != null
                && groupPosition < keyArray.size()
                && mData.get(keyArray.get(groupPosition)) != null
                && childPosition < mData.get(keyArray.get(groupPosition)).size()
                ? mData.get(keyArray.get(groupPosition)).get(childPosition) : null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Every id is 0, which matches hasStableIds returning false.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new GroupViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.moment_nav_group_layout, null);

            viewHolder.navTitle = convertView.findViewById(R.id.nav_list_main_txt);
            viewHolder.navImg = convertView.findViewById(R.id.nav_list_main_imgV);
            viewHolder.navItemRL = convertView.findViewById(R.id.expandable_toggle_button);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GroupViewHolder) convertView.getTag();
        }

        // The tag is reset on every bind because a recycled view may have shown another group
        // before.
        viewHolder.navImg.setTag(groupPosition);
        MemberTimelineNavBean groupItem = getGroup(groupPosition);
        viewHolder.navTitle.setText(groupItem.key);

        // Groups without data are greyed out in both title and arrow.
        viewHolder.navTitle.setTextColor(ResourceUtils.getColorResource(groupItem.hasData ? R.color.color_575757 : R.color.soltefen_lightGray));
        viewHolder.navImg.setImageResource(groupItem.hasData ? R.drawable.icon_extend_more_black : R.drawable.icon_extend_more_gray);
        // The arrow is flipped 180 degrees only on the group stored as currently expanded.
        viewHolder.navImg.setRotation(getCurrentExpendGroupItemIndex() == groupPosition ? 180 : 0);
        viewHolder.navImg.setVisibility(View.VISIBLE);

        // Group rows alternate white and grey by position.
        if (groupPosition % 2 == 0) {
            viewHolder.navItemRL.setBackgroundResource(R.color.white);
        } else {
            viewHolder.navItemRL.setBackgroundResource(R.color.grey_31);
        }

        // Type 2 (Born) has no arrow. Type 1 (Today) uses a back-to-top icon and a red title. Type
        // 3 (before birth) hides its arrow when it has no data.
        switch (groupItem.type) {
            case 2:
                viewHolder.navImg.setVisibility(View.GONE);
                break;
            case 1:
                viewHolder.navImg.setImageResource(R.drawable.icon_back_top);
                viewHolder.navTitle.setTextColor(Global.getColor(R.color.soltefen_red));
                break;
            case 3:
                if (!groupItem.hasData) {
                    viewHolder.navImg.setVisibility(View.GONE);
                }
                break;
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ChildViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.moment_nav_child_layout, null);

            viewHolder.navTitle = convertView.findViewById(R.id.nav_sub_layout_tv);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChildViewHolder) convertView.getTag();
        }

        MemberTimelineNavBean child = getChild(groupPosition, childPosition);
        viewHolder.navTitle.setText(child.key);

        viewHolder.navTitle.setTextColor(ResourceUtils.getColorResource(child.hasData ? R.color.color_575757 : R.color.soltefen_lightGray));
        viewHolder.navTitle.setBackgroundResource(R.drawable.bg_nav_item2);

        // Child stripes start with the opposite colour to their group row. Under a white even
        // group, child 0 is grey; under a grey odd group, child 0 is white.
        if (groupPosition % 2 == 0) {
            if (childPosition % 2 == 0) {
                viewHolder.navTitle.setBackgroundResource(R.color.grey_31);
            } else {
                viewHolder.navTitle.setBackgroundResource(R.color.white);
            }
        } else {
            if (childPosition % 2 == 0) {
                viewHolder.navTitle.setBackgroundResource(R.color.white);
            } else {
                viewHolder.navTitle.setBackgroundResource(R.color.grey_31);
            }
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private class GroupViewHolder {
        TextView navTitle;
        ImageView navImg;
        LinearLayout navItemRL;
    }

    private class ChildViewHolder {
        TextView navTitle;
    }
}
