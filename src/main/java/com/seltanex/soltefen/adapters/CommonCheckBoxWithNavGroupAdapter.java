/*
 * Draws the section header rows of the checkbox list with navigation. When the source is Facebook
 * and no search is active, named groups get a title and a select-all toggle, the first letter
 * section gets the all friends title, and other letter headers hide their visible block. Otherwise
 * every header is the plain empty header layout. Select-all changes selections through the base
 * adapter, refreshes the done count on the activity and redraws the list.
 */
package com.seltanex.soltefen.adapters;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.models.PeopleSelectModel;
import com.seltanex.soltefen.base.activity.sns.SNSFriendsListBaseActivityWithNav;

import java.util.List;

public abstract class CommonCheckBoxWithNavGroupAdapter extends CommonCheckBoxWithNavAdapter {

    public CommonCheckBoxWithNavGroupAdapter(SNSFriendsListBaseActivityWithNav context, List<PeopleSelectModel> objects,
                                CompoundButton.OnCheckedChangeListener l) {
        super(context, objects, l);
    }

    @Override
    protected View getHeaderView(int i, int position, View convertView, ViewGroup parent) {
        View v;

        if ("facebook".equalsIgnoreCase(peopleFrom) && !isSearchMode) {
            ListWithNavHeader tmpHeader = null;
            // Only a row that carries the header holder is reused; the plain header branch never
            // sets one.
            if (convertView != null && convertView.getTag() instanceof ListWithNavHeader) {
                tmpHeader = (ListWithNavHeader)convertView.getTag();
                v = convertView;
            }
            else {
                v = mInflater.inflate(R.layout.list_with_nav_group_header, null);
            }
            if (tmpHeader == null) {
                tmpHeader = new ListWithNavHeader();
                tmpHeader.layoutGroupHeader = (RelativeLayout) v.findViewById(R.id.layoutGroupHeader);
                tmpHeader.layout = (RelativeLayout) v.findViewById(R.id.layout);
                tmpHeader.tv = (TextView) v.findViewById(R.id.tv);
                tmpHeader.btnSelectAll = (TextView) v.findViewById(R.id.btnSelectAll);

                v.setTag(tmpHeader);
            }

            tmpHeader.layoutGroupHeader.setVisibility(View.VISIBLE);
            // Named groups have keys from 28 up, and listMap is scanned for the matching key. If
            // none matches, lni stays null, the button has no tag and its clicks do nothing.
            if (i > LETTER_TOTAL) {
                String tmpName = "Default";
                ListNameIndex lni = null;
                for (ListNameIndex l : listMap.values()) {
                    if (l.index == i) {
                        lni = l;
                        tmpName = l.name;
                        break;
                    }
                }

                tmpHeader.tv.setText(tmpName.substring(LIST_NAME_INDEX.length()));
                tmpHeader.layout.setVisibility(View.VISIBLE);
                tmpHeader.btnSelectAll.setVisibility(View.VISIBLE);
                // The click handler reads this tag, so the tag and the listener are reset on every
                // bind of a recycled row.
                tmpHeader.btnSelectAll.setTag(lni);
                if (lni != null)
                    tmpHeader.btnSelectAll.setText(lni.isSelectedAll ? R.string.btn_deselect_all : R.string.btn_select_all);

                final String tmpName_f = tmpName;

                tmpHeader.btnSelectAll.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (v.getTag() != null) {
                            if (v.getTag() instanceof ListNameIndex) {
                                ListNameIndex lni = (ListNameIndex) v.getTag();
                                if (!lni.isSelectedAll) {
                                    for (int i = 0; i < peopleList.size(); i++) {
                                        PeopleSelectModel p = peopleList.get(i);
                                        // Members are the people whose getLetter() equals the full
                                        // header string, prefix included, ignoring case.
                                        if (!TextUtils.isEmpty(tmpName_f) && tmpName_f.equalsIgnoreCase(p.getLetter()))
                                            addSelectedUser(p);
                                    }
                                } else {
                                    for (int i = 0; i < peopleList.size(); i++) {
                                        PeopleSelectModel p = peopleList.get(i);
                                        if (!TextUtils.isEmpty(tmpName_f) && tmpName_f.equalsIgnoreCase(p.getLetter()))
                                            removeSelectedUser(p);
                                    }
                                }

                                // The flag is flipped after the loop so the next click does the
                                // opposite. It lives on the ListNameIndex, so it resets when
                                // initialize rebuilds listMap.
                                lni.isSelectedAll = !lni.isSelectedAll;

                                ((SNSFriendsListBaseActivityWithNav)mContext).refreshBtnDoneCount();
                                notifyDataSetChanged();                     //刷新所有
                            }
                        }
                    }

                });

                // The background piece follows row position: with 10 rows, positions 0 and 1 use
                // the head piece, 2 to 8 the body and 9 the foot, while a list of fewer than two
                // rows uses the single piece.
                if (getCount() < 2) {
                    tmpHeader.layoutGroupHeader.setPadding(0, DeviceUtils.dpToPx(8), 0, DeviceUtils.dpToPx(10));
                    tmpHeader.layout.setBackgroundResource(R.drawable.notifi_bg_single);
                }
                else if (position <= 1) {
                    tmpHeader.layoutGroupHeader.setPadding(0, DeviceUtils.dpToPx(8), 0, 0);
                    tmpHeader.layout.setBackgroundResource(R.drawable.notifi_bg_head);
                } else if (position < getCount() - 1) {
                    tmpHeader.layoutGroupHeader.setPadding(0, 0, 0, 0);
                    tmpHeader.layout.setBackgroundResource(R.drawable.notifi_bg_body);
                } else {
                    tmpHeader.layoutGroupHeader.setPadding(0, 0, 0, DeviceUtils.dpToPx(10));
                    tmpHeader.layout.setBackgroundResource(R.drawable.notifi_bg_foot);
                }
            }
            else if (allListIndex == i) {
                tmpHeader.tv.setText(Global.getString(R.string.label_facebook_all_friends));
                tmpHeader.btnSelectAll.setVisibility(View.GONE);
                tmpHeader.layout.setVisibility(View.VISIBLE);

                if (getCount() < 2) {
                    tmpHeader.layoutGroupHeader.setPadding(0, DeviceUtils.dpToPx(8), 0, DeviceUtils.dpToPx(10));
                    tmpHeader.layout.setBackgroundResource(R.drawable.notifi_bg_single);
                }
                else if (position <= 1) {
                    tmpHeader.layoutGroupHeader.setPadding(0, DeviceUtils.dpToPx(8), 0, 0);
                    tmpHeader.layout.setBackgroundResource(R.drawable.notifi_bg_head);
                } else if (position < getCount() - 1) {
                    tmpHeader.layoutGroupHeader.setPadding(0, 0, 0, 0);
                    tmpHeader.layout.setBackgroundResource(R.drawable.notifi_bg_body);
                } else {
                    tmpHeader.layoutGroupHeader.setPadding(0, 0, 0, DeviceUtils.dpToPx(10));
                    tmpHeader.layout.setBackgroundResource(R.drawable.notifi_bg_foot);
                }

                tmpHeader.btnSelectAll.setTag(null);
                tmpHeader.btnSelectAll.setOnClickListener(null);            //说明这个Header不可点击，但是说白了就是不加listener进去了
            } else {
                // Other letter headers hide their block, and the tag and listener are cleared so a
                // recycled row cannot act for an earlier group.
                tmpHeader.btnSelectAll.setTag(null);
                tmpHeader.btnSelectAll.setOnClickListener(null);
                tmpHeader.layout.setVisibility(View.GONE);
            }
        } else {
            // A row is reused only if its root has the emptyView id; otherwise the plain header is
            // inflated.
            if(convertView != null && convertView.getId() == R.id.emptyView){
                v = convertView;
            }
            else {
                v = mInflater.inflate(R.layout.invite_friend_empty_header, null);
            }
        }

        return v;
    }
}
