/*
 * Feeds an expandable list with a timeline of groups and children built from a map that says which
 * periods have data. The two loaders each turn their input into an ordered map from group beans to
 * child bean lists on a worker scheduler. Then, on the main thread, they store that map in
 * childrenMap, copy its keys into groups and refresh the list. The adapter callbacks read only
 * those two fields, so before the first load every count is zero and child lookups return null.
 * The age loader reads memberId from the worker thread, so setMemberId must come before it, and a
 * later load's result always replaces an earlier one.
 */
package app.familytree;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.views.familytree.memberlist.beans.MemberTimelineNavBean;

import app.support.SimpleSubscriber;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import app.babies.FamilyMemberCache;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

import schedulers.ThreadPools;

public class MemberTimelineAdapter extends BaseExpandableListAdapter {
    /**
     * Group whose arrow getGroupView draws rotated 180 degrees; changing it shows nothing until
     * the list is refreshed, since the setter does not notify.
     */
    public int selectedGroup = 0;

    /**
     * Group index and child index written in place by setSelectedPosition; it starts as group 0,
     * child -1, and the final array reference lets holders of it see later writes.
     */
    public final int[] selectedPosition = new int[]{0, -1};

    public final Context context;
    /**
     * Keys of childrenMap in the map's iteration order, so a group position indexes both
     * consistently; null when the last load produced an empty map.
     */
    public List groups;
    /**
     * Ordered map from each group bean to its child list; header-style groups map to null, which
     * getChildrenCount reports as zero children.
     */
    public LinkedHashMap childrenMap;

    public String memberId;

    public MemberTimelineAdapter(Context context) {
        this.context = context;
    }

    /**
     * Passes memberId to the member cache's getBabyIdOf and returns that value unchanged.
     */
    public long getMemberCount() {
        return FamilyMemberCache.getInstance().getBabyIdOf(memberId);
    }

    /**
     * Finds the group bean by position in groups, then its list in childrenMap; a missing field,
     * out-of-range group or child, or null list gives null rather than an exception.
     */
    @Override
    public MemberTimelineNavBean getChild(int groupPosition, int childPosition) {
        if (childrenMap != null && groups != null && groupPosition < groups.size()) {
            List list = (List) childrenMap.get(groups.get(groupPosition));
            if (list != null && childPosition < list.size()) {
                return (MemberTimelineNavBean) list.get(childPosition);
            }
        }
        return null;
    }

    /**
     * Every child id is 0 and hasStableIds reports false, so the list cannot tell rows apart by
     * id.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Reuses the holder stored in the view's tag when a recycled row comes back, so the layout
        // is inflated and searched only once per row.
        ChildViewHolder holder;
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = LayoutInflater.from(context).inflate(2131559092, null);
            holder.title = (TextView) convertView.findViewById(2131364670);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        MemberTimelineNavBean child = getChild(groupPosition, childPosition);
        holder.title.setText(child.key);
        // Title colour switches on hasData between the same two resources that getGroupView uses.
        holder.title.setTextColor(ResourceUtils.getColor(child.hasData ? 2131099770 : 2131099809));
        holder.title.setBackgroundResource(2131231041);
        // Backgrounds form a checkerboard: group and child parity together pick one of two
        // resources, so child 0 of every group gets the opposite resource from its header row and
        // its neighbours alternate from there.
        if (groupPosition % 2 == 0) {
            if (childPosition % 2 == 0) {
                holder.title.setBackgroundResource(2131100022);
            } else {
                holder.title.setBackgroundResource(2131100898);
            }
        } else {
            if (childPosition % 2 == 0) {
                holder.title.setBackgroundResource(2131100898);
            } else {
                holder.title.setBackgroundResource(2131100022);
            }
        }
        return convertView;
    }

    /**
     * Zero for missing data, an out-of-range group or a group mapped to a null list, such as the
     * header.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        if (childrenMap != null && groups != null && groupPosition < groups.size()) {
            List list = (List) childrenMap.get(groups.get(groupPosition));
            return list == null ? 0 : list.size();
        } else {
            return 0;
        }
    }

    /**
     * Indexes groups with no checks; the loaders assign groups and childrenMap together, and
     * groups is null only when the map is empty, where getGroupCount returns 0.
     */
    @Override
    public MemberTimelineNavBean getGroup(int groupPosition) {
        return (MemberTimelineNavBean) groups.get(groupPosition);
    }

    /**
     * Counts map entries, which equals groups.size() after any load because groups is built from
     * the same key set.
     */
    @Override
    public int getGroupCount() {
        return childrenMap != null ? childrenMap.size() : 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = LayoutInflater.from(context).inflate(2131559093, null);
            holder.title = (TextView) convertView.findViewById(2131364669);
            holder.arrow = (ImageView) convertView.findViewById(2131364668);
            holder.container = (LinearLayout) convertView.findViewById(2131363369);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        // Keeps the group position on the arrow view so code holding that view can tell which
        // group it belongs to.
        holder.arrow.setTag(groupPosition);
        final MemberTimelineNavBean groupItem = getGroup(groupPosition);
        holder.title.setText(groupItem.key);
        holder.title.setTextColor(ResourceUtils.getColor(groupItem.hasData ? 2131099770 : 2131099809));
        holder.arrow.setImageResource(groupItem.hasData ? 2131232045 : 2131232046);

        // The visibility reset is needed because a recycled row may have had its arrow hidden by
        // the type switch below.
        holder.arrow.setRotation(getSelectedGroup() == groupPosition ? 180 : 0);
        holder.arrow.setVisibility(View.VISIBLE);

        // Group rows alternate between the two background resources by parity.
        if (groupPosition % 2 == 0) {
            holder.container.setBackgroundResource(2131100898);
        } else {
            holder.container.setBackgroundResource(2131100022);
        }
        //region other
        switch (groupItem.type) {
            // Type 2 is the born group, which loadAgeNavigation maps to null children, so it shows
            // no arrow.
            case 2:
                holder.arrow.setVisibility(View.GONE);
                break;
            // loadAgeNavigation adds its type 3 group only when that group's hasData is true, so
            // there the arrow stays visible.
            case 3:
                if (!groupItem.hasData)
                    holder.arrow.setVisibility(View.GONE);
                break;
            // Type 1 is the header group both loaders put first; this overrides the arrow image
            // and title colour set above.
            case 1:
                holder.arrow.setImageResource(2131231120);
                holder.title.setTextColor(Global.getColorResource(2131100856));
                break;
        }
        //endregion
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public int getSelectedGroup() {
        return selectedGroup;
    }

    public void setSelectedGroup(int selectedGroup) {
        this.selectedGroup = selectedGroup;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    /**
     * Only updates the array and does not refresh the list.
     */
    public void setSelectedPosition(int selectedGroup, int selectedChild) {
        selectedPosition[0] = selectedGroup;
        selectedPosition[1] = selectedChild;
    }

    /**
     * Caches the three views looked up once per inflated group row.
     */
    public class GroupViewHolder {
        public TextView title;
        public ImageView arrow;
        public LinearLayout container;
    }

    public class ChildViewHolder {
        public TextView title;
    }

    /**
     * Builds the age timeline from a map of year numbers to lists of month numbers that have data.
     * Key -1 holds the born and supplementary months, with 12 marking born and negative values
     * marking supplementary months, and key -2 forces ten supplementary children. The result is
     * ordered as header, years newest first, born group, then supplementary group.
     */
    public void loadAgeNavigation(LinkedHashMap _old) {

        Single.just(_old)
                .map(new Func1<LinkedHashMap, LinkedHashMap>() {
                    @Override
                    public LinkedHashMap call(LinkedHashMap linkedHashMap) {
                        return buildNavigation(linkedHashMap);
                    }

                    public LinkedHashMap buildNavigation(LinkedHashMap _old) {
                        LinkedHashMap map = new LinkedHashMap();
                        // Header group, always first, with no children.
                        map.put(new MemberTimelineNavBean(1, Global.getStringResource(2131953668), true), null);

                        // Year groups are built only when the member is in the cache; otherwise
                        // the map holds just the header and whatever born and supplementary groups
                        // apply.
                        IMember _me = FamilyMemberCache.getInstance().getMember(memberId);
                        if (_me != null) {
                            Integer age = _me.getMAge();
                            // Example: a null age or an age of 1 becomes 2, so the loop below
                            // builds groups for years 2, 1 and 0 in that order.
                            if (age == null || age < 2) {
                                age = 2;//精确到月龄的age，所以在age为2及其以内的情况下仍显示到age表3（即age为1的情况）
                            }
                            // Each year gets 12 children, from month 12 down to month 1, each
                            // marked from that year's month list; a year absent from _old still
                            // gets all 12, none with data.
                            for (int i = age; i >= 0; i--) {
                                boolean group_has_data = _old != null && _old.containsKey(i);
                                String key = DateUtils2.formatDayNumber(i);
                                MemberTimelineNavBean navGroup = new MemberTimelineNavBean(key, group_has_data);

                                List<Integer> group = null;
                                if (group_has_data) {
                                    group = (List<Integer>) _old.get(i);
                                }
                                List<MemberTimelineNavBean> child = new ArrayList<>();
                                for (int j = 12; j > 0; j--) {
                                    key = DateUtils2.formatAgeMonths(i, j);
                                    boolean group_child_has_data = group != null && group.contains(j);
                                    MemberTimelineNavBean navChild = new MemberTimelineNavBean(key, group_child_has_data, i, j);
                                    child.add(navChild);
                                }

                                map.put(navGroup, child);
                            }
                        }

                        List<Integer> babyBorn = null;
                        if (_old != null) {
                            babyBorn = (List<Integer>) _old.get(-1);
                        }
                        // The born group is flagged when year 0's list contains 0 or the -1 list
                        // contains 12.
                        boolean baby_born_has_data = (_old != null && _old.containsKey(0) && ((List) _old.get(0)).contains(0))
                                || (_old != null && _old.containsKey(-1) && babyBorn.contains(12));

                        boolean sup = _old != null && _old.containsKey(-2);

                        // Without key -2, any -1 list other than exactly [12] turns sup on.
                        // Example: [12] leaves it false, while [12, -3] or [5] set it true.
                        if (!sup && _old != null && _old.containsKey(-1)) {
                            sup = babyBorn.size() > 1 || babyBorn.size() == 1 && babyBorn.get(0) != 12;
                        }

                        if (baby_born_has_data) {
                            map.put(new MemberTimelineNavBean(2, Global.getStringResource(2131951950), baby_born_has_data), null);
                        }
                        MemberTimelineNavBean del_navGroup = new MemberTimelineNavBean(3, Global.getStringResource(2131954021), sup);

                        // Key -2 fixes the child count at 10; otherwise the count is the largest
                        // absolute value in the -1 list, skipping 12. Example: [12, -3, 5] gives
                        // 5.
                        int _max = 0;
                        if (_old != null && _old.containsKey(-2)) {
                            _max = 10;
                        } else if (sup && _old != null && _old.containsKey(-1) && babyBorn != null) {
                            for (Integer mInt : babyBorn) {
                                if (Math.abs(mInt) == 12)
                                    continue;
                                _max = Math.max(_max, Math.abs(mInt));
                            }
                        }

                        int i = 1;

                        List<MemberTimelineNavBean> child = new ArrayList<>();
                        if (sup) {
                            // Children run from 1 up to _max, stopping after 10, and a child has
                            // data only when -i is in the list. Example: with [12, -3, 5], five
                            // children are built and only child 3 has data, because 5 is not
                            // stored as -5.
                            while (i < _max + 1) {
                                if (i >= 11)// 最多显示10个月
                                    break;
                                String key = DateUtils2.formatAgeMonths(-1, i);
                                boolean child_has_data = babyBorn != null && babyBorn.contains(-i);
                                MemberTimelineNavBean _Child = new MemberTimelineNavBean(key, child_has_data, -1, i);
                                _Child.type = 3;
                                child.add(_Child);

                                i += 1;
                            }
                            // Put after the born group, so the supplementary group is always last.
                            map.put(del_navGroup, child);
                        }
                        return map;
                    }
                })
                .subscribeOn(ThreadPools.otherScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<LinkedHashMap>() {
                    // Runs on the main thread, so the adapter's fields change only there and never
                    // while the list is reading them.
                    @Override
                    public void onNext(LinkedHashMap _map) {
                        childrenMap = _map;
                        if (_map.size() > 0) {
                            groups = new ArrayList<>(_map.keySet());
                        } else {
                            groups = null;
                        }
                        notifyDataSetChanged();
                    }
                });
    }

    /**
     * Builds one group per key of the input map, labelled as that key to the next, with children
     * for the listed months. The map must be non-null, and each month value is a 1-based index
     * into a string array.
     */
    public void loadMonthNavigation(LinkedHashMap map) {
        Single.just(map)
                .map(new Func1<LinkedHashMap, LinkedHashMap>() {
                    @Override
                    public LinkedHashMap call(LinkedHashMap linkedHashMap) {
                        return buildNavigation(linkedHashMap);
                    }

                    private LinkedHashMap buildNavigation(LinkedHashMap linkedHashMap) {
                        LinkedHashMap newChildrenMap = new LinkedHashMap();
                        // The same header group that the age loader uses, with no children.
                        newChildrenMap.put(new MemberTimelineNavBean(1, Global.getStringResource(2131953668), true), null);

                        // Groups follow the input map's iteration order; a LinkedHashMap keeps the
                        // caller's insertion order.
                        List<Integer> key = new ArrayList<>(linkedHashMap.keySet());
                        List<MemberTimelineNavBean> list;
                        MemberTimelineNavBean navGroup;
                        int len = linkedHashMap.size();
                        for (int i = 0; i < len; i++) {
                            // Example: key 3 gives the label "3~4"; month groups are always marked
                            // as having data.
                            navGroup = new MemberTimelineNavBean(key.get(i) + "~" + (key.get(i) + 1), true);
                            List<Integer> children = (List<Integer>) linkedHashMap.get(key.get(i));
                            // A null month list still yields the group, with an empty child list.
                            int len2 = children != null ? children.size() : 0;
                            list = new ArrayList<>();
                            for (int j = 0; j < len2; j++) {
                                // Each value must be between 1 and the array's length; the child
                                // stores the key and the zero-based value. Example: [1, 4] uses
                                // array entries 0 and 3 and stores months 0 and 3.
                                MemberTimelineNavBean navChild = new MemberTimelineNavBean(Global.getFormattedString(2131953540, Global.getStringArrayResource(2130903042)[children.get(j) - 1]), true, key.get(i), children.get(j) - 1);
                                navChild.type = 4;
                                list.add(navChild);
                            }
                            newChildrenMap.put(navGroup, list);
                        }

                        return newChildrenMap;
                    }
                })
                .subscribeOn(ThreadPools.otherScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<LinkedHashMap>() {
                    // Same main-thread swap as the age loader; the newest load wins.
                    @Override
                    public void onNext(LinkedHashMap _map) {
                        childrenMap = _map;
                        if (_map.size() > 0) {
                            groups = new ArrayList<>(_map.keySet());
                        } else {
                            groups = null;
                        }
                        notifyDataSetChanged();
                    }
                });
    }

}
