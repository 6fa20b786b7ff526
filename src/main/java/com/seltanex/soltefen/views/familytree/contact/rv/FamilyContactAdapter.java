/*
 * Feeds FamilyContactModel rows to a RecyclerView, one FamilyContactVH per row. It reads the list
 * it was given directly, so callers edit that list and then call a notify method.
 * refreshSoltefenUser edits a row itself and redraws only that position.
 */
package com.seltanex.soltefen.views.familytree.contact.rv;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.views.familytree.contact.model.FamilyContactModel;

import java.util.List;

public class FamilyContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<FamilyContactModel> mData;

    public FamilyContactAdapter(List<FamilyContactModel> data) {
        mData = data;
    }

    /**
     * Sets the user on the first row whose phone equals the given one exactly, case included, and
     * redraws that row; rows with a null phone are skipped, later rows with the same phone are
     * left as they are, and no match changes nothing.
     */
    public void refreshSoltefenUser(String phone, User u){
        for(int i=0; i<mData.size(); ++i){
            FamilyContactModel v = mData.get(i);
            if(v.phone != null && v.phone.equals(phone)){
                v.user = u;
                notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same row layout and holder.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_family_contact_list, parent, false);
        return new FamilyContactVH(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // isLast is true only for the final position, e.g. position 2 when there are 3 rows, which
        // gives that row extra bottom margin.
        if (getItemViewType(position) == FamilyContactModel.TYPE_CONTACT) {
            ((FamilyContactVH) holder).setData(mData.get(position), position==getItemCount()-1);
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
}
