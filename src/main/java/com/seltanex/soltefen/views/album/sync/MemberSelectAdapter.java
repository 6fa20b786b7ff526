/*
 * Backs a horizontal member picker. The constructor builds the row list from the given members,
 * skipping the current member and optionally appending two extra entries, and sizes a parallel
 * boolean array to match. Taps on member rows flip that array and rebind the row, and
 * getSelectedMemberIds turns the flagged rows into numeric member ids. The array is sized once, so
 * rows added to items later would have no selection slot.
 */
package com.seltanex.soltefen.views.album.sync;

import app.member.MemberItem;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.babies.FamilyMemberCache;

import collection.CollectionUtils2;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.models.IMember;

import java.util.ArrayList;
import java.util.List;

import view.Logger2;

public class MemberSelectAdapter extends RecyclerView.Adapter<MemberSelectAdapter.MemberVH> {
    public final List<MemberItem> items;
    /**
     * Index-aligned with items; only member rows are ever set, since taps on the extra entries
     * never toggle it.
     */
    public final boolean[] selected;

    public interface MemberSelectListener {
    }

    public MemberSelectAdapter(@Nullable List<IMember> members, boolean hasWholeOption, boolean hasNoneOption) {
        initOptions(hasNoneOption);

        this.items = new ArrayList<>();
        if (CollectionUtils2.isNotEmpty(members)) {
            for (IMember member : members) {
                // The member whose id matches the cache's current member id is left out of the
                // list.
                if (!member.getMId().equals(FamilyMemberCache.getInstance().getCurrentMemberId()))
                this.items.add(new MemberItem(member));
            }
        }
        // When hasWholeOption is false, an entry with its selected flag set is appended;
        // bindMember draws it with the MergeName text and the family_all icon.
        if (!hasWholeOption) {		// 全部
            MemberItem item = new MemberItem();
            item.selected = true;
            items.add(item);
        }
        // Likewise, a false hasNoneOption appends an entry with its checked flag set, drawn with
        // the none text and icon. The extra entries come after all members, in this order.
        if (!hasNoneOption) {		// 无
            MemberItem item = new MemberItem();
            item.checked = true;
            items.add(item);
        }
        // All slots start false, so a fresh adapter reports no selected ids.
        selected = new boolean[items.size()];
    }

    public void initOptions(boolean hasNoneOption) { }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public static MemberSelectListener getSelectionListener(MemberSelectAdapter adapter) {
        return null;
    }

    public static boolean[] getSelectedArray(MemberSelectAdapter adapter) {
        return adapter.selected;
    }

    public static List<MemberItem> getItems(MemberSelectAdapter adapter) {
        return adapter.items;
    }

    @Override
    public void onBindViewHolder(@NonNull MemberVH holder, int position) {
        bindMember(holder, position);
    }

    public List getSelectedMemberIds() {
        List<Long> ids = new ArrayList<>();
        // An id that fails to parse is logged and left out. For example, "x1" is skipped.
        for (int i = 0; i < selected.length; i++) {
            if (selected[i]) {
                long id = 0;
                try {
                    id = Long.parseLong(items.get(i).member.getMId());
                } catch (Exception e) {
                    Logger2.logInfo(e.getMessage());
                    continue;
                }
                ids.add(id);
            }
        }
        return ids;
    }

    public void bindMember(MemberVH holder, final int postion) {
        MemberItem item = this.items.get(postion);

        // Holders are reused, so the avatar and the selection mark are reset before one of the
        // three branches sets them again.
        holder.imgAvatar.setImageResource(0);
        holder.imgSelect.setVisibility(View.GONE);

        // The selected flag is checked first, so an entry with both flags is drawn as the whole
        // entry.
        if (item.selected) {
            holder.tvMemberName.setText(R.string.MergeName);
            holder.imgAvatar.setImageResource(R.drawable.family_all);
        } else if (item.checked) {
            holder.tvMemberName.setText(R.string.newer_checked_none);
            holder.imgAvatar.setImageResource(R.drawable.family_none);
        } else {
            holder.imgSelect.setVisibility(View.VISIBLE);
            holder.tvMemberName.setText(item.member.getMDisplayName());
            this.items.get(postion).member.showMemberAvatar(holder.imgAvatar);
            // The mark reflects the adapter's array, not the item's own flags.
            holder.imgSelect.setSelected(selected[postion]);
        }

        // The listener captures the position at bind time; notifyItemChanged rebinds the row and
        // replaces it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MemberItem item = getItems(MemberSelectAdapter.this).get(postion);
                if (item.selected == false && item.checked == false) {
                    // Flips the slot and rebinds only this row so its mark updates.
                    getSelectedArray(MemberSelectAdapter.this)[postion] = !getSelectedArray(MemberSelectAdapter.this)[postion];
                    notifyItemChanged(postion);
                    getSelectionListener(MemberSelectAdapter.this);
                } else if (item.selected) {
                    getSelectionListener(MemberSelectAdapter.this);
                } else if (item.checked) {
                    getSelectionListener(MemberSelectAdapter.this);
                }
            }
        });
    }

    @NonNull
    @Override
    public MemberVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_member_select, parent, false);
        return new MemberVH(itemView);
    }

    public static class MemberVH extends RecyclerView.ViewHolder {
        @BindView(R.id.imgAvatar)
        public ImageView imgAvatar;
        @BindView(R.id.imgSelect)
        public ImageView imgSelect;
        @BindView(R.id.tvMemberName)
        public TextView tvMemberName;

        public MemberVH(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
