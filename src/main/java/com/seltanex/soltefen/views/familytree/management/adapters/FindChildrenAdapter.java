/*
 * Shows candidate children in a RecyclerView and tracks which ones the user has picked. setData
 * replaces the list and preselects every member missing from FamilyMemberCache. Each row's VH.bind
 * draws its check mark from selectedMembers and disables taps for members already in the cache. A
 * tap toggles the member in selectedMembers and notifies the OnSelectionChangedListener. The
 * accessors then read the selection as names, ids or the list itself; selectedMembers is shared
 * mutable state, and getSelectedMembers hands out the list itself.
 */
package com.seltanex.soltefen.views.familytree.management.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.models.IMember;

import app.support.BaseRecyclerAdapter;
import app.support.BaseItemViewHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.babies.FamilyMemberCache;

public class FindChildrenAdapter extends BaseRecyclerAdapter {
    public static class VH extends BaseItemViewHolder {
        @BindView(R.id.root)
        ViewGroup mRoot;
        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.age)
        TextView age;
        @BindView(R.id.cb)
        ImageView cb;

        /**
         * Assigned in bind; clickRoot reads it, so it relies on bind having run for this holder
         * first.
         */
        public FindChildrenAdapter adapter;

        public VH(View itemView) {
            super(itemView);
        }

        @OnClick(R.id.root)
        public void clickRoot(View v) {
            // contains and remove rely on IMember equality; data is the payload stored through the
            // base holder's setData during bind.
            if(adapter.selectedMembers.contains(data)) {
                adapter.selectedMembers.remove(data);
                cb.setImageResource(R.drawable.non_choosed);
            }
            else {
                adapter.selectedMembers.add((IMember) data);
                cb.setImageResource(R.drawable.choosed);
            }

            // The listener is null after clearListener, so the selection still toggles but nobody
            // is notified.
            if(getSelectionListener(adapter) != null) {
                getSelectionListener(adapter).onSelectionChanged();
            }
        }

        public void bind(FindChildrenAdapter adapter ,IMember data) {
            super.setData(data);
            this.adapter = adapter;

            data.showMemberAvatar(avatar);
            name.setText(data.getMDisplayName());
            age.setText(data.getMDisplayBirthdayAge());

            // Members already in the family are shown as fixed and cannot be toggled
            if(FamilyMemberCache.getInstance().getMember(data.getMId()) != null) {
                cb.setImageResource(R.drawable.half_choosed_gray);
                mRoot.setClickable(false);
            }
            else {
                // Rows not yet in the family show a check mark only while the member sits in the
                // adapter's selection.
                if(this.adapter.selectedMembers.contains(data)) {
                    cb.setImageResource(R.drawable.choosed);
                }
                else {
                    cb.setImageResource(R.drawable.non_choosed);
                }
                // Holders are recycled, so clickability must be restored here; otherwise a row
                // last bound to a fixed member would stay untappable.
                mRoot.setClickable(true);
            }
        }
    }

    /**
     * Raw list of IMember in selection order, which getSelectedNames relies on when it joins
     * names.
     */
    public List selectedMembers = new ArrayList<IMember>();

    public OnSelectionChangedListener selectionListener;

    public interface OnSelectionChangedListener {
        void onSelectionChanged();
    }

    public FindChildrenAdapter(OnSelectionChangedListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_find_children;
    }

    @Override
    public VH createViewHolder(View view) {
        return new VH(view);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        bindMember((VH) holder, position);
    }

    /**
     * Joins names with commas and puts the and_ string before the last one. For [A, B, C]: i=0
     * appends "A,", i=1 is second to last and appends "B", i=2 appends and_ then "C". The result
     * is "A,B" followed by and_ and "C". A single member gives just its name; no selection gives
     * "".
     */
    public String getSelectedNames() {
        StringBuilder strNames = new StringBuilder();
        for (int i = 0; i < selectedMembers.size(); i++) {
            IMember m = (IMember) selectedMembers.get(i);
            if (i == selectedMembers.size() - 1 && i == 0) {
                strNames.append(m.getMDisplayName());
            } else if (i == selectedMembers.size() - 1) {
                strNames.append(Global.getStringResource(R.string.and_)).append(m.getMDisplayName());
            } else if (i == selectedMembers.size() - 2) {
                strNames.append(m.getMDisplayName());
            } else {
                strNames.append(m.getMDisplayName()).append(",");
            }
        }

        if(strNames.length() == 0)
            return "";

        return strNames.toString();
    }

    /**
     * Collects ids into a set, so members that share an id appear once.
     */
    public HashSet getSelectedIds() {
        HashSet<String> results = new HashSet<>();
        for (IMember m : (List<IMember>) selectedMembers) {
            results.add(m.getMId());
        }

        return results;
    }

    public List getSelectedMembers() {
        return selectedMembers;
    }

    @Override
    public void setData(List data) {
        super.setData(data);

        // Preselect every member that is not yet part of the family
        selectedMembers.clear();
        // Every call first clears the old selection, so earlier picks are lost; null data leaves
        // the selection empty.
        if (data != null) {
            for (IMember m : (List<IMember>) data) {
                if (FamilyMemberCache.getInstance().getMember(m.getMId()) == null) {
                    selectedMembers.add(m);
                }
            }
        }
    }

    public void bindMember(VH holder, int position) {
        IMember m = (IMember) getItem(position);
        holder.bind(this, m);
    }

    /**
     * Detaches the listener; later taps still change the selection but fire no callback.
     */
    public void clearListener() {
        selectionListener = null;
    }

    public static OnSelectionChangedListener getSelectionListener(FindChildrenAdapter adapter) {
        return adapter.selectionListener;
    }
}
