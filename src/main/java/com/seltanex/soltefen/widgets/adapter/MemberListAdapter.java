/*
 * Supplies member rows to an adapter view, each row showing an avatar, a crown marker, a name and
 * a display name. The initial list is a copy of the provider's direct-line family, taken when the
 * adapter is created. setMembers replaces the list and notifies the adapter. getView reuses a
 * recycled row when it is given one, inflating a new row only when needed, and refills every field
 * from the member at that position.
 */
package com.seltanex.soltefen.widgets.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.widgets.ImagePlus;
import com.soltefen.thcommon.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class MemberListAdapter extends BaseAdapter {
    /**
     * Copying into a new ArrayList keeps later changes to the provider's own list out of these
     * rows.
     */
    private List<IMember> members = new ArrayList<>(MemberProvider.getInstance().getMyDirectLineFamily());

    public void setMembers(List<IMember> members) {
        // Unlike the initial copy, the caller's list is kept by reference, so later edits to it
        // show after the next refresh.
        this.members = members;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when there is no recycled one, using the parent for layout
        // params without attaching it.
        if(convertView==null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.babies_spinner_dropdown_view, parent, false);
        }

        // No holder is cached, so all four views are looked up again on every call, including for
        // recycled rows.
        ImageView ivCrown = (ImageView) convertView.findViewById(R.id.ivCrown);
        ImagePlus image = (ImagePlus) convertView.findViewById(R.id.image);
        TextView name = (TextView) convertView.findViewById(R.id.name);
        TextView role = (TextView) convertView.findViewById(R.id.message);
        ViewUtils.setViewWH(name, -2, -2);
        ViewUtils.setViewWH(role, -2, -2);
        IMember member = members.get(position);
        member.showMemberAvatar(image);
        ViewHelper.setBabyCrown(member.getBaby(), ivCrown, false);
        name.setText(member.getMName());
        role.setText(member.getMDisplayName());
        return convertView;
    }

    /**
     * Returns the live backing list, not a copy.
     */
    public List<IMember> getData() {
        return members;
    }
}
