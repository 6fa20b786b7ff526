/*
 * Lists the babies a user can pick for an upload, each as an avatar with a selected marker, and
 * keeps the chosen ones in a map keyed by id. The constructor picks the current baby, preselects
 * it and builds the list. In family-tree mode the list comes from members who can upload.
 * Otherwise it comes from all babies, either all preselected or with the current baby moved to the
 * front. Tapping a row toggles its selection, with a guard that keeps the current baby selected.
 * After each change, the listener gets the new id array.
 */
package com.seltanex.soltefen.views.upload.GaldaRex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.widgets.ImagePlus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PhotoLocalGridBabiesAdapter extends RecyclerView.Adapter<PhotoLocalGridBabiesAdapter.ViewHolder>{
    private int resId;
    private BabiesChangedListener mListener;
    private final List<Baby> mBabies;
    /**
     * A HashMap, so getBabyIds returns ids in no fixed order.
     */
    private final Map<Long, Baby> mSelectedBabyIds;
    /**
     * Stays null when no baby could be resolved.
     */
    private Long currentBabyId = null;
    private boolean selectAll;

    public PhotoLocalGridBabiesAdapter(long currentBabyId, boolean selectAll){
        super();
        this.selectAll = selectAll;
        this.mSelectedBabyIds = new HashMap<>();
        // A non-positive id means using the provider's current baby instead of looking one up by
        // id.
        Baby currentBaby = currentBabyId <= 0 ? BabyProvider.getInstance().getCurrentBaby() : BabyProvider.getInstance().getBabyById(currentBabyId);
        if (currentBaby != null) {
            this.currentBabyId = currentBaby.getId();
            mSelectedBabyIds.put(this.currentBabyId, currentBaby);
        }
        mBabies = new ArrayList<>();
        // In this branch selectAll and the move to the front are not applied, so at most the
        // current baby starts selected.
        if(Global.isFamilyTree()){
            List<IMember> members = MemberProvider.getInstance().getCanUploadMembers();
            if(members != null){
                for(IMember iMember : members){
                    if(iMember != null && iMember.getBaby() != null){
                        mBabies.add(iMember.getBaby());
                    }
                }
            }
        } else{
            Collection<Baby> babies = BabyProvider.getInstance().getBabies();
            if(babies != null) {
                for (Baby baby : babies) {
                    if (baby == null) {
                        continue;
                    }
                    // With selectAll, every baby is listed and selected in the provider's order.
                    if (selectAll) {
                        mBabies.add(baby);
                        mSelectedBabyIds.put(baby.id, baby);
                    } else if (this.currentBabyId != null && baby.id == this.currentBabyId) {
                        // Puts the current baby first, e.g. babies [A, B, C] with current B give
                        // [B, A, C].
                        mBabies.add(0, baby);
                    } else {
                        mBabies.add(baby);
                    }
                }
            }
        }

        resId = R.layout.photo_local_grid_babies_item_view;
    }

    public PhotoLocalGridBabiesAdapter(){
        // -1 makes the main constructor fall back to the provider's current baby.
        this(-1L);
    }

    public PhotoLocalGridBabiesAdapter(long currentBabyId){
        this(currentBabyId, false);
    }

    public PhotoLocalGridBabiesAdapter(boolean selectAll){
        this(-1L, selectAll);
    }

    public long[] getBabyIds(){
        // Copies the selected keys into an array. The hasNext check stops early if the iterator
        // yields fewer keys than the size read.
        long[] babyIds = new long[mSelectedBabyIds.size()];
        Iterator<Long> itr = mSelectedBabyIds.keySet().iterator();
        for(int ii=0; ii<babyIds.length; ii++) {
            if(!itr.hasNext())
                break;

            babyIds[ii] = itr.next();
        }

        return babyIds;
    }

    public Map<Long, Baby> getSelectedBabys() {
        // Returns the live map; changes made through it do not update the markers until rows are
        // rebound.
        return mSelectedBabyIds;
    }

    public void setListener(BabiesChangedListener l){
        mListener = l;
    }

    public void setResId(int resId){
        // Affects only holders created after the call, since onCreateViewHolder reads resId.
        this.resId = resId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(resId, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Baby baby = mBabies.get(position);
        final long id = baby.getId();

        ViewHelper.showBabyCircleAvatar(baby, holder.avatar);

        holder.selected.setVisibility(mSelectedBabyIds.containsKey(id) ? View.VISIBLE : View.INVISIBLE);

        // The baby is stored on the view, so a click reads the baby bound there now, not the one
        // captured when the lambda was made.
        holder.itemView.setTag(R.id.item_view_tag_user, baby);
        holder.itemView.setOnClickListener(v -> {
            if(v.getTag(R.id.item_view_tag_user) == null || !(v.getTag(R.id.item_view_tag_user) instanceof Baby)){
                return;
            }

            Baby b = (Baby) v.getTag(R.id.item_view_tag_user);
            long bid = b.id;

            // When no current baby was resolved, no selected baby can be deselected. With current
            // id 5 and selectAll false, tapping 5 does nothing, and tapping a selected 7 deselects
            // it.
            if(mSelectedBabyIds.containsKey(bid)){
                // the current baby cannot be deselected unless everything was preselected
                if (currentBabyId != null && (this.selectAll || bid != currentBabyId)) {
                    mSelectedBabyIds.remove(bid);
                    holder.selected.setVisibility(View.INVISIBLE);
                }else{
                    // The blocked case returns before the listener, so nothing is reported.
                    return;
                }
            } else {
                mSelectedBabyIds.put(bid, b);
                holder.selected.setVisibility(View.VISIBLE);
            }
            holder.selected.invalidate();

            // The listener gets a new array built from the map after each accepted change.
            if(mListener != null)
                mListener.onBabiesChanged(getBabyIds());
        });
    }

    @Override
    public int getItemCount() {
        return mBabies.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.avatar)
        ImagePlus avatar;
        @BindView(R.id.selected)
        View selected;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills avatar and selected from the row layout by their ids.
            ButterKnife.bind(this, itemView);
        }
    }

    public interface BabiesChangedListener{
        void onBabiesChanged(long[] babyIds);
    }
}
