package com.seltanex.soltefen.views.familytree.circle.rv.chain;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.provider.UserProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of the family-tree navigation strip (FamiModel.chains): index 0 is the member last
 * navigated to, the last entry is the logged-in user. The user's own entry reads "mine"; the
 * newest entry shows only its relation and no chain link after it.
 */
public class FamiChainAdapter extends RecyclerView.Adapter<FamiChainVH> {
    private List<IMember> data = new ArrayList<>();

    /** Keeps the list itself (not a copy), so changes to it show after notifyDataSetChanged. */
    public void setData(List<IMember> chains) {
        data = chains != null ? chains : new ArrayList<IMember>();
    }

    @NonNull
    @Override
    public FamiChainVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FamiChainVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fami_chain, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FamiChainVH holder, int position) {
        IMember member = data.get(position);
        boolean isMine = StringHelper.equal(member.getMId(), String.valueOf(UserProvider.getUserId()));
        holder.setData(member, isMine, position == 0);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
