/*
 * Backs a RecyclerView list of consignee rows and tracks the picked members in a map keyed by
 * member ID. setItems must run before the list is shown, because it sets both the rows and the
 * selection map. Each row gets a ConsigneeSelectVH that is handed this adapter and the multiSelect
 * flag. setMemberSelected changes the selection and then tells the optional listener.
 */
package app.consignee;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.views.letter.consignee.model.ConsigneeSelectModel;
import com.seltanex.soltefen.views.letter.consignee.rv.ConsigneeSelectVH;

import java.util.HashMap;
import java.util.List;

public class ConsigneeSelectAdapter extends RecyclerView.Adapter {

    public List items;

    public HashMap<String, IMember> selectedMembers;
    public @Nullable
    SelectionListener selectionListener;
    public boolean multiSelect;
    public int pendingPosition;

    /**
     * Replaces the rows and rebuilds the selection from selectedModels; a null list leaves nothing
     * selected, and two members with the same ID collapse to one entry, the later one winning.
     */
    public void setItems(List itemList, List selectedModels) {
        this.items = itemList;
        selectedMembers = new HashMap<>();
        if (selectedModels != null) {
            for (IMember member: (List<IMember>)selectedModels) {
                selectedMembers.put(member.getMId(), member);
            }
        }
    }

    public void setSelectionListener(@Nullable SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    @Override
    public int getItemViewType(int position) {
        return ((ConsigneeSelectModel) items.get(position)).viewType;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only view type 0 is bound; rows of any other type are inflated the same way but left
        // unbound.
        if (getItemViewType(position) == 0) {
            ConsigneeSelectVH memberSelectVH = (ConsigneeSelectVH) holder;
            memberSelectVH.bind((ConsigneeSelectModel) items.get(position), position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same layout and holder, and multiSelect is read here, so
        // changing it later affects only holders created afterwards.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_consignee_select, parent, false);
        return new ConsigneeSelectVH(view, this, multiSelect);
    }


    /**
     * Adds or removes the model's member by its ID, then notifies the listener; the model's member
     * must be non-null or getMId fails.
     */
    public void setMemberSelected(ConsigneeSelectModel member, boolean selected) {
        if (selected) {
            selectedMembers.put(member.member.getMId(), member.member);
        } else {
            selectedMembers.remove(member.member.getMId());
        }

        // Reading the field once into a local means the null check and the call use the same
        // listener.
        SelectionListener listener = selectionListener;
        if (listener != null) {
            listener.onSelectionChanged();
        }
    }

    public interface SelectionListener {
        void onSelectionChanged();
    }

    /**
     * Selects the member at pendingPosition when that index is in range and the row has a member,
     * and redraws that row even when it was already selected; unlike setMemberSelected, it does
     * not notify selectionListener.
     */
    public void selectPendingItem() {
        if (pendingPosition >= 0 && pendingPosition < items.size()) {
            ConsigneeSelectModel model = (ConsigneeSelectModel) items.get(pendingPosition);
            if (model.member != null && !selectedMembers.containsKey(model.member.getMId())) {
                selectedMembers.put(model.member.getMId(), model.member);
            }
            notifyItemChanged(pendingPosition);
        }
    }

}
