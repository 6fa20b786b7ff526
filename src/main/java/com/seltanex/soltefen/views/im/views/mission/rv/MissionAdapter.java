/*
 * Shows a list of MissionVM items in a RecyclerView, choosing a layout and holder class from each
 * item's viewType. getItemViewType and onCreateViewHolder use the same viewType values.
 * onBindViewHolder then casts the holder back to the class created for that value before handing
 * it the item. A divider-hiding flag set on the adapter is copied onto each item as it is bound.
 */
package com.seltanex.soltefen.views.im.views.mission.rv;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.im.views.mission.model.MissionVM;

import java.util.List;

public class MissionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<MissionVM> list;

    /**
     * Only replaces the reference and makes no notify call, so the caller must refresh the view.
     * Until a list is set, getItemCount returns 0, which keeps the other methods from reading the
     * null list.
     */
    public void setData(List<MissionVM> list){
        this.list = list;
    }

    // View types: 0 header, 1 text, 2 audio, 3 divider, 4 create header
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        switch (viewType){
            case 2:{
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mission_list_audio, parent, false);
                return new MissionAudioVH(view);
            }
            case 0:{
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mission_list_header, parent, false);
                return new MissionHeaderVH(view);
            }
            case 3:{
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mission_list_divider, parent, false);
                return new MissionDividerVH(view);
            }
            case 4:{
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mission_list_create_header, parent, false);
                return new MissionCreateHeaderVH(view);
            }
            // Type 1 and any unlisted value land here and get the text layout.
            default:{
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mission_list_text, parent, false);
                return new MissionTextVH(view);
            }
        }
    }

    private boolean hideDivider;
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MissionVM missionVM = list.get(position);
        // Written on every bind, so items bound before hideDivider() was called keep their old
        // value until they are bound again.
        missionVM.hideDivider = hideDivider;
        // Each cast matches the holder created for that viewType in onCreateViewHolder. A value
        // outside 0–4 reaches no case, so its holder is given no data.
        switch (missionVM.viewType){
            case 4:{
                ((MissionCreateHeaderVH)holder).bindData(missionVM);
                break;
            }
            case 1:{
                ((MissionTextVH)holder).setData(missionVM);
                break;
            }
            case 2:{
                ((MissionAudioVH)holder).setData(missionVM);
                break;
            }
            case 3:{
                ((MissionDividerVH)holder).setData(missionVM);
                break;
            }
            case 0:{
                ((MissionHeaderVH)holder).setData(missionVM);
                break;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return list.get(position).viewType;
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    public void hideDivider(){
        // Nothing resets the flag. Once set, every later bind passes true to the items.
        hideDivider = true;
    }
}
