/*
 * Shows consignee rows and keeps the chosen members in a map keyed by member id. That map is
 * shared with the selection object that every row holder gets, and the selection object's listener
 * forwards changes to the registered OnChoseListener. onChanged and refreshEditItem update the
 * same map directly. setData must run before the list is shown or refreshEditItem is called, since
 * both read mData and mChosenData.
 */
package com.seltanex.soltefen.views.letter.consignee.rv;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.views.letter.consignee.model.ConsigneeSelectModel;

import java.util.HashMap;
import java.util.List;

public class ConsigneeSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ConsigneeSelectModel> mData;
    public HashMap<String, IMember> mChosenData;
    private boolean selectable;
    private int editIndex;
    private OnChoseListener mListener;
    /**
     * The selection state the row holders read and change; it shares mChosenData and reports each
     * change to mListener.
     */
    private final app.consignee.ConsigneeSelectAdapter selection = new app.consignee.ConsigneeSelectAdapter();

    public ConsigneeSelectAdapter() {
        selection.setSelectionListener(() -> {
            if (mListener != null) {
                mListener.onChose();
            }
        });
    }

    /**
     * Rebuilds the chosen map from chosenList, which must not be null; if two members share an id,
     * the later one wins.
     */
    public void setData(List<ConsigneeSelectModel> data, List<IMember> chosenList) {
        mData = data;
        mChosenData = new HashMap<>();
        for (IMember member : chosenList) {
            mChosenData.put(member.getMId(), member);
        }
        // The map was just replaced, so the selection object must be pointed at the new one;
        // otherwise it would keep editing the old map.
        selection.selectedMembers = mChosenData;
    }

    /**
     * Each holder receives this flag when it is created, so changing it later only affects holders
     * created afterwards.
     */
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setListener(OnChoseListener listener) {
        mListener = listener;
    }

    /**
     * Adds or removes the row's member by id, then notifies the listener; removing an id that is
     * not chosen leaves the map unchanged.
     */
    void onChanged(ConsigneeSelectModel model, boolean chosen) {
        if (chosen) {
            mChosenData.put(model.member.getMId(), model.member);
        } else {
            mChosenData.remove(model.member.getMId());
        }

        if (mListener != null) {
            mListener.onChose();
        }
    }

    public void setEditIndex(int editIndex) {
        this.editIndex = editIndex;
    }

    /**
     * Marks the member of the row at editIndex as chosen if it is not already, then redraws that
     * row. An out-of-range index is ignored, and no listener is notified. editIndex is 0 until
     * setEditIndex is called.
     */
    public void refreshEditItem() {
        if (editIndex >= 0 && editIndex < mData.size()) {
            ConsigneeSelectModel model = mData.get(editIndex);
            if (model.member != null && !mChosenData.containsKey(model.member.getMId())) {
                mChosenData.put(model.member.getMId(), model.member);
            }

            notifyItemChanged(editIndex);
        }

    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_consignee_select, parent, false);
        ConsigneeSelectVH vh = new ConsigneeSelectVH(view, selection, selectable);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only rows of view type 0 are bound here; rows of other types are left as they are.
        if (getItemViewType(position) == 0) {
            ((ConsigneeSelectVH) holder).bind(mData.get(position), position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).viewType;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public interface OnChoseListener {
        void onChose();
    }
}
