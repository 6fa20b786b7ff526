/*
 * Shows a horizontal strip of cells: a leading cell that clears the selection, one cell per
 * member, and a trailing cell whose tap handler does nothing. setData copies the given list into
 * the view's own list and refreshes the adapter. The adapter maps a position to a member index by
 * subtracting one. Tapping a member cell stores that member in the shared selected field and
 * refreshes all cells. Only the cell bound to that same instance then shows the spinning
 * indicator.
 */
package com.seltanex.soltefen.views.im.map.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.BaseViewHolder;
import com.seltanex.soltefen.models.IMember;

import java.util.ArrayList;
import java.util.List;

public class MapMemberListView extends FrameLayout {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Compared by reference in bindData; null means no member is selected, which is the starting
     * state, so no cell spins at first.
     */
    private IMember selected;
    /**
     * Owned by this view; setData copies into it, so changes to the caller's list show only after
     * setData is called again.
     */
    private List<IMember> members = new ArrayList<>();
    private MapMemberAdapter adapter;

    public MapMemberListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_map_members, this, true);
        // Binding must follow the inflate so recyclerView is found among the inflated children,
        // since it is used right below.
        ButterKnife.bind(this);

        setBackgroundResource(R.drawable.bottom_bar_shadow_white);
        adapter = new MapMemberAdapter();

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }

    public void setData(List<IMember> data) {
        members.clear();
        // An empty list leaves only the two fixed cells.
        members.addAll(data);
        adapter.notifyDataSetChanged();
    }

    private class MapMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final int TYPE_ALL = 1;
        private static final int TYPE_MEMBER = 2;
        private static final int TYPE_ADD = 3;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            switch (viewType) {
                case TYPE_ALL:
                    View viewAll = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_map_member_all, parent, false);
                    return new MapMemberAllVH(viewAll);
                case TYPE_MEMBER:
                    View viewMember = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_map_member, parent, false);
                    return new MapMemberVH(viewMember);
                case TYPE_ADD:
                    View viewAdd = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_map_member_add, parent, false);
                    return new MapMemberAddVH(viewAdd);
            }

            // Fallback for any other type; getItemViewType returns only the three types above, so
            // it is not reached.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_map_member, parent, false);
            return new MapMemberVH(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The fixed first and last cells carry no member and are left unbound; with no members
            // the count is 2 and both positions return here.
            if (position == 0 || position == getItemCount() - 1) {
                return;
            }

            // Position - 1
            ((MapMemberVH) holder).bindData(members.get(position - 1));
        }

        @Override
        public int getItemViewType(int position) {
            // With no members, position 0 is the leading cell and position 1 is the trailing cell,
            // because the first check wins.
            if (position == 0) {
                return TYPE_ALL;
            } else if (position == getItemCount() - 1) {
                return TYPE_ADD;
            } else {
                return TYPE_MEMBER;
            }
        }

        @Override
        public int getItemCount() {
            // Two more than the member count for the fixed cells: three members give five items,
            // with positions 1 to 3 mapped to members 0 to 2.
            return members.size() + 2;
        }
    }

    private class MapMemberVH extends BaseViewHolder<IMember> {
        ImageView ivAvatar;
        TextView tvName;
        View vRotate;
        ObjectAnimator animator;

        MapMemberVH(@NonNull View itemView) {
            super(itemView);
            // The listener reads mData at tap time, so a reused holder selects whatever member it
            // was last bound to.
            itemView.findViewById(R.id.layoutRoot).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selected = mData;
                    // A full refresh also rebinds the previously selected cell, which stops its
                    // animation.
                    adapter.notifyDataSetChanged();
                }
            });
            ivAvatar = itemView.findViewById(R.id.ivAvatar);
            tvName = itemView.findViewById(R.id.tvName);
            vRotate = itemView.findViewById(R.id.vRotate);
            vRotate.setVisibility(View.GONE);

            // One full turn per second at constant speed, repeated without end while the holder's
            // member is the selected one.
            animator = ObjectAnimator.ofFloat(vRotate, "rotation", 0f, 360f).setDuration(1000);
            animator.setInterpolator(new LinearInterpolator());
            animator.setRepeatCount(ValueAnimator.INFINITE);
        }

        @Override
        public void bindData(IMember member) {
            super.bindData(member);

            member.showMemberAvatar(ivAvatar);
            tvName.setText(member.getMDisplayName());

            // Reference equality: after setData, an equal but distinct member object does not
            // match the stored selection.
            if (selected == mData) {
                vRotate.setVisibility(View.VISIBLE);
                animator.start();
            } else {
                vRotate.setVisibility(View.GONE);
                // Holders are reused, so the animation is cancelled whenever a holder is bound to
                // an unselected member; otherwise it would keep running on the hidden view.
                animator.cancel();
            }
        }
    }

    private class MapMemberAllVH extends BaseViewHolder<IMember> {
        MapMemberAllVH(@NonNull View itemView) {
            super(itemView);
            itemView.findViewById(R.id.layoutRoot).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // null matches no member reference, so every spinner stops on the refresh that
                    // follows.
                    selected = null;
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    private class MapMemberAddVH extends BaseViewHolder<IMember> {
        MapMemberAddVH(@NonNull View itemView) {
            super(itemView);
            itemView.findViewById(R.id.layoutRoot).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }
}
