/*
 * Draws the header rows for the checkable list with navigation. When the source is facebook and no
 * search is active, named groups get a titled header with a select-all button, and the top letter
 * header gets an all-friends title. Every other letter header collapses to nothing. The button
 * carries its group's ListNameIndex in its tag; clicking it adds or removes every person whose
 * getLetter() equals the group name, then refreshes the activity's done count and the list. For
 * other sources, or during a search, every header is a placeholder view.
 */
package com.seltanex.soltefen.widgets.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.sns.SNSFriendsListBaseActivityWithNav;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.models.PeopleSelectModel;

import java.util.List;

public abstract class CommonCheckBoxWithNavGroupAdapter extends CommonCheckBoxWithNavAdapter {

    public CommonCheckBoxWithNavGroupAdapter(SNSFriendsListBaseActivityWithNav context, List<PeopleSelectModel> data, CompoundButton.OnCheckedChangeListener listener) {
        super(context, data, listener);
    }

    @Override
    protected View getHeaderView(final int sectionIndex, int position, View convertView, ViewGroup parent) {
        View rootView;
        // The sectionIndex received here is a header number from flattenedData, not a
        // getSections() index.
        if ("facebook".equalsIgnoreCase(peopleFrom) && !this.isSearchMode) {
            ListWithNavHeader viewHolder = null;
            // A recycled row may be an item view with another tag type, so the tag type is checked
            // before the view is reused.
            if (convertView != null && convertView.getTag() instanceof ListWithNavHeader) {
                viewHolder = (ListWithNavHeader) convertView.getTag();
            }
            if (viewHolder == null) {
                rootView = this.mInflater.inflate(R.layout.list_with_nav_group_header, null);
                viewHolder = new ListWithNavHeader();
                viewHolder.layoutGroupHeader = (RelativeLayout) rootView.findViewById(R.id.layoutGroupHeader);
                viewHolder.layout = (RelativeLayout) rootView.findViewById(R.id.layout);
                viewHolder.tv = (TextView) rootView.findViewById(R.id.tv);
                viewHolder.btnSelectAll = (TextView) rootView.findViewById(R.id.btnSelectAll);
                rootView.setTag(viewHolder);
            } else {
                rootView = convertView;
            }
            viewHolder.layoutGroupHeader.setVisibility(View.VISIBLE);

            // Header numbers above LETTER_TOTAL belong to named groups (28 and up).
            if (sectionIndex > LETTER_TOTAL) {
                String listName = "Default";
                ListNameIndex selectAllObj = null;
                // Linear search of listMap by header number; listName keeps the marker prefix,
                // which is stripped only for the title.
                for (ListNameIndex index : listMap.values()) {
                    if (index.index == sectionIndex) {
                        listName = index.name;
                        selectAllObj = index;
                        break;
                    }
                }

                final String tmpName = listName;
                viewHolder.tv.setText(listName.substring(LIST_NAME_INDEX.length()));
                viewHolder.layout.setVisibility(View.VISIBLE);
                viewHolder.btnSelectAll.setVisibility(View.VISIBLE);
                viewHolder.btnSelectAll.setTag(selectAllObj);
                if (selectAllObj != null) {
                    viewHolder.btnSelectAll.setText(selectAllObj.isSelectedAll ? R.string.btn_deselect_all : R.string.btn_select_all);
                }
                // Set again on each bind; the click reads the group flag from the button's tag and
                // the group name captured from this bind.
                viewHolder.btnSelectAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getTag() != null && v.getTag() instanceof ListNameIndex) {
                            ListNameIndex tmpObj = (ListNameIndex) v.getTag();
                            if (!tmpObj.isSelectedAll) {
                                for (int j = 0; j < peopleList.size(); j++) {
                                    PeopleSelectModel p = peopleList.get(j);
                                    // Matches getLetter() against the full header string, marker
                                    // included; PeopleSelectAdapter groups by getLetter(), so
                                    // these are exactly the group's members.
                                    if (!TextUtils.isEmpty(tmpName) && tmpName.equalsIgnoreCase(p.getLetter())) {
                                        addSelectedUser(p);
                                    }
                                }
                            } else {
                                for (int j = 0; j < peopleList.size(); j++) {
                                    PeopleSelectModel p = peopleList.get(j);
                                    if (!TextUtils.isEmpty(tmpName) && tmpName.equalsIgnoreCase(p.getLetter())) {
                                        removeSelectedUser(p);
                                    }
                                }
                            }
                            // The flag flips even when no member matched.
                            tmpObj.isSelectedAll = !tmpObj.isSelectedAll;
                            ((SNSFriendsListBaseActivityWithNav) mContext).refreshBtnDoneCount();
                            notifyDataSetChanged();
                        }
                    }
                });

                // The background follows the row's place in the whole list: alone, first (position
                // 0 or 1), middle, or last. The first row gets 8dp of top padding and the last
                // gets 10dp of bottom padding.
                if (getCount() < 2) {
                    viewHolder.layoutGroupHeader.setPadding(0, DeviceUtils.dpToPx(8), 0, DeviceUtils.dpToPx(10));
                    viewHolder.layout.setBackgroundResource(R.drawable.notifi_bg_single);
                } else {
                    if (position <= 1) {
                        viewHolder.layoutGroupHeader.setPadding(0, DeviceUtils.dpToPx(8), 0, 0);
                        viewHolder.layout.setBackgroundResource(R.drawable.notifi_bg_head);
                    } else if (position < getCount() - 1) {
                        viewHolder.layoutGroupHeader.setPadding(0, 0, 0, 0);
                        viewHolder.layout.setBackgroundResource(R.drawable.notifi_bg_body);
                    } else {
                        viewHolder.layoutGroupHeader.setPadding(0, 0, 0, DeviceUtils.dpToPx(10));
                        viewHolder.layout.setBackgroundResource(R.drawable.notifi_bg_foot);
                    }
                }
            } else {
                // Only the top letter header, recorded in allListIndex, gets a title; all other
                // letter headers hide their layout.
                if (allListIndex == sectionIndex) {
                    viewHolder.tv.setText(Global.getString(R.string.label_facebook_all_friends));
                    viewHolder.btnSelectAll.setVisibility(View.GONE);
                    viewHolder.layout.setVisibility(View.VISIBLE);
                    if (getCount() < 2) {
                        viewHolder.layoutGroupHeader.setPadding(0, DeviceUtils.dpToPx(8), 0, DeviceUtils.dpToPx(10));
                        viewHolder.layout.setBackgroundResource(R.drawable.notifi_bg_single);
                    } else {
                        if (position <= 1) {
                            viewHolder.layoutGroupHeader.setPadding(0, DeviceUtils.dpToPx(8), 0, 0);
                            viewHolder.layout.setBackgroundResource(R.drawable.notifi_bg_head);
                        } else if (position < getCount() - 1) {
                            viewHolder.layoutGroupHeader.setPadding(0, 0, 0, 0);
                            viewHolder.layout.setBackgroundResource(R.drawable.notifi_bg_body);
                        } else {
                            viewHolder.layoutGroupHeader.setPadding(0, 0, 0, DeviceUtils.dpToPx(10));
                            viewHolder.layout.setBackgroundResource(R.drawable.notifi_bg_foot);
                        }
                    }
                    // The tag and listener are cleared so a recycled view keeps no earlier group's
                    // select-all action.
                    viewHolder.btnSelectAll.setTag(null);
                    viewHolder.btnSelectAll.setOnClickListener(null);
                } else {
                    viewHolder.btnSelectAll.setTag(null);
                    viewHolder.btnSelectAll.setOnClickListener(null);
                    viewHolder.layout.setVisibility(View.GONE);
                }
            }

        } else {
            // The view is reused only when convertView has the id R.id.emptyView; otherwise a new
            // placeholder is inflated.
            if (convertView == null || convertView.getId() != R.id.emptyView) {
                rootView = this.mInflater.inflate(R.layout.invite_friend_empty_header, null);
            } else {
                rootView = convertView;
            }
        }
        return rootView;
    }

}
