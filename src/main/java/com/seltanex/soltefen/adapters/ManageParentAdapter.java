/*
 * Lays out a RecyclerView for managing a baby's relatives. Position 0 is a header with fixed
 * avatar slots, followed by an optional "other relatives" subtitle and rows, then an optional
 * "invited family" subtitle and invitation rows. sortParents splits mAllParents into the slot
 * fields and mOtherParents, and derives haveOtherRelative and invitationIndex. getItemViewType,
 * getItemCount and ViewHolder.bindItemView use those values to map positions back to list indexes.
 * sortParents runs in the constructor, on reattach, and whenever notifyDataSetChanged fires the
 * registered observer. Every tap goes to the OnItemClickListener, either as an add request with a
 * relation key or as a chosen relative.
 */
package com.seltanex.soltefen.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.ParentAvatar;
import com.seltanex.soltefen.controls.SimplePeopleFrame;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.Invitation;
import com.seltanex.soltefen.models.RelationshipModel;

import java.util.ArrayList;
import java.util.List;

public class ManageParentAdapter extends RecyclerView.Adapter<ManageParentAdapter.ViewHolder> {

    private static final int VIEW_TYPE_HEADER = 0, VIEW_TYPE_SUBTITLE = 1, VIEW_TYPE_ITEM = 2;

    private Baby mBaby;

    /**
     * The caller's list is kept by reference, so edits to it show up after notifyDataSetChanged
     * re-sorts.
     */
    private List<RelationshipModel> mAllParents;
    /**
     * Each header slot holds the first relative matched to that relation. The four grandparent
     * slots stay null when Global.isChinese() is false.
     */
    private RelationshipModel mDad;
    private RelationshipModel mMom;
    private RelationshipModel mGrandpa;
    private RelationshipModel mGrandma;
    private RelationshipModel mGrandpa2;
    private RelationshipModel mGrandma2;
    /**
     * Relatives that did not get a slot, in source order. The section rows are read from here.
     */
    private List<RelationshipModel> mOtherParents = new ArrayList<>();

    /**
     * Derived by sortParents. invitationIndex is the adapter position of the invitation subtitle,
     * or Integer.MAX_VALUE when there are no invitations, a value no position can equal.
     */
    boolean haveOtherRelative;
    boolean haveInvitation;
    int invitationIndex;

    private OnItemClickListener mListener;

    public ManageParentAdapter(Baby baby, List<RelationshipModel> allParents, OnItemClickListener listener) {
        mBaby = baby;
        mAllParents = allParents;
        mListener = listener;

        sortParents();

        // mDataObserver is set by a field initializer, so it is already non-null here even though
        // it is declared further down.
        registerAdapterDataObserver(mDataObserver);
        mObserverRegistered = true;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 1 is a subtitle only when other relatives exist. Otherwise the invitation
        // subtitle, if any, reaches position 1 through invitationIndex.
        if (position == 0) {
            return VIEW_TYPE_HEADER;
        } else if ((position == 1 && haveOtherRelative) || position == invitationIndex) {
            return VIEW_TYPE_SUBTITLE;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        if (viewType == VIEW_TYPE_HEADER) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.manage_grandparents_header, parent, false);
            // When Global.isChinese() is false, the grandparent avatars are hidden, which matches
            // sortParents filling only the dad and mom slots.
            if(!Global.isChinese()){
                v.findViewById(R.id.grandparents_layout).setVisibility(View.GONE);
            }
        } else if (viewType == VIEW_TYPE_SUBTITLE) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.manage_parent_subtitle, parent, false);
        } else {
            // Relative rows are built directly as SimplePeopleFrame views; their holders' avatar
            // fields are used only by bindHeader.
            v = new SimplePeopleFrame(parent.getContext(), null);
        }
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final int viewType = getItemViewType(position);
        if (viewType == VIEW_TYPE_ITEM) {
            holder.bindItemView(this, position);
        } else if (viewType == VIEW_TYPE_HEADER) {
            holder.bindHeader(this);
        } else if (viewType == VIEW_TYPE_SUBTITLE){
            // Both section titles share one view type, and the position decides which text is set.
            if (invitationIndex == position) {
                holder.bindSubTitle(false);
            } else {
                holder.bindSubTitle(true);
            }
        }
    }

    @Override
    public int getItemCount() {
        //parents + title + (invitation title) + header
        int size = mOtherParents.size();
        if (haveOtherRelative) {
            size++;
        }
        if (haveInvitation) {
            size++;
        }
        // This last increment is the header. Example: others [A, B, Inv] give 3 + 1 + 1 + 1 = 6
        // positions.
        size++;
        return size;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Reattaching after a detach re-sorts first, because changes made while the observer was
        // unregistered were not seen.
        if (!mObserverRegistered) {
            sortParents();
            registerAdapterDataObserver(mDataObserver);
            mObserverRegistered = true;
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Pairs with the registration made in the constructor or on attach.
        if (mObserverRegistered) {
            unregisterAdapterDataObserver(mDataObserver);
            mObserverRegistered = false;
        }
    }

    private boolean mObserverRegistered;

    /**
     * Only onChanged re-sorts. Ranged calls such as notifyItemInserted do not update the slots or
     * indexes, so list edits need notifyDataSetChanged to be picked up.
     */
    private RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            sortParents();
        }
    };

    private void sortParents() {
        // Every slot is reset so that a relative removed from the list does not remain in the
        // header.
        mOtherParents.clear();
        mDad = null;
        mMom = null;
        mGrandpa = null;
        mGrandma = null;
        mGrandpa2 = null;
        mGrandma2 = null;
        for (RelationshipModel parent : mAllParents) {
            // Branch order sets priority: a relation found in several sets goes to the first
            // matching slot, and a second match for a filled slot goes to the others. When
            // Global.isChinese() is false, only dad and mom get slots.
            if(!Global.isChinese()) {
                if (StringHelper.RELATION_DAD.contains(parent.relation)) {
                    if (mDad == null) {
                        mDad = parent;
                    } else {
                        mOtherParents.add(parent);
                    }
                } else if (StringHelper.RELATION_MOM.contains(parent.relation)) {
                    if (mMom == null) {
                        mMom = parent;
                    } else {
                        mOtherParents.add(parent);
                    }
                } else {
                    mOtherParents.add(parent);
                }
            }else{
                if (StringHelper.RELATION_DAD.contains(parent.relation)) {
                    if (mDad == null) {
                        mDad = parent;
                    } else {
                        mOtherParents.add(parent);
                    }
                } else if (StringHelper.RELATION_MOM.contains(parent.relation)) {
                    if (mMom == null) {
                        mMom = parent;
                    } else {
                        mOtherParents.add(parent);
                    }
                } else if (StringHelper.RELATION_GRANDPA.contains(parent.relation)) {
                    if (mGrandpa == null) {
                        mGrandpa = parent;
                    } else {
                        mOtherParents.add(parent);
                    }
                } else if (StringHelper.RELATION_GRANDMA.contains(parent.relation)) {
                    if (mGrandma == null) {
                        mGrandma = parent;
                    } else {
                        mOtherParents.add(parent);
                    }
                } else if (StringHelper.RELATION_GRANDPA_ON_MOTHERS_SIDE.contains(parent.relation)) {
                    if (mGrandpa2 == null) {
                        mGrandpa2 = parent;
                    } else {
                        mOtherParents.add(parent);
                    }
                } else if (StringHelper.RELATION_GRANDMA_ON_MOTHERS_SIDE.contains(parent.relation)) {
                    if (mGrandma2 == null) {
                        mGrandma2 = parent;
                    } else {
                        mOtherParents.add(parent);
                    }
                } else {
                    mOtherParents.add(parent);
                }
            }
        }
        // Example: others [A, B, Inv] give haveOtherRelative true and the first invitation at
        // index 2. That index is raised past both titles to 4, so the positions run header 0,
        // title 1, A 2, B 3, title 4, Inv 5.
        haveOtherRelative = haveOtherRelative();
        invitationIndex = firstInvitationInData();
        haveInvitation = invitationIndex != Integer.MAX_VALUE;
        if (haveInvitation) {
            invitationIndex++;//title : invitation
            if (haveOtherRelative) {//title : others
                invitationIndex++;
            }
        }
    }

    /**
     * Checks only the first entry, so the layout expects every Invitation in mOtherParents to come
     * after all plain relatives.
     */
    private boolean haveOtherRelative() {
        return mOtherParents != null && mOtherParents.size() > 0 && !(mOtherParents.get(0) instanceof Invitation);
    }

    private int firstInvitationInData() {
        int i = 0;
        for (; i < mOtherParents.size(); i++) {
            if (mOtherParents.get(i) instanceof Invitation) {
                break;
            }
        }
        // Integer.MAX_VALUE stands for "no invitation"; an empty list also returns it.
        return i == mOtherParents.size() ? Integer.MAX_VALUE : i;
    }

    /**
     * One holder class serves all three view types, and each bind method reads only the views of
     * its own type.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ParentAvatar dad;
        ParentAvatar mom;
        ParentAvatar grandpa;
        ParentAvatar grandma;
        ParentAvatar grandpa2;
        ParentAvatar grandma2;
        View addOthers;
        View message;

        public ViewHolder(View itemView) {
            super(itemView);
            dad = (ParentAvatar) itemView.findViewById(R.id.dad);
            mom = (ParentAvatar) itemView.findViewById(R.id.mom);
            grandpa = (ParentAvatar) itemView.findViewById(R.id.grandpa);
            grandma = (ParentAvatar) itemView.findViewById(R.id.grandma);
            grandpa2 = (ParentAvatar) itemView.findViewById(R.id.grandpa2);
            grandma2 = (ParentAvatar) itemView.findViewById(R.id.grandma2);
            addOthers = itemView.findViewById(R.id.add_others);
            message = itemView.findViewById(R.id.message);
        }

        public void bindItemView(final ManageParentAdapter adapter, int pos) {
            SimplePeopleFrame v = (SimplePeopleFrame) itemView;
            // Removes the offsets: the header, the other-relatives title when present, and the
            // invitation title once past it. In the six-position example, position 5 goes to 4,
            // then 3, then 2, which is the invitation.
            int index = pos - 1;
            if (adapter.haveOtherRelative && pos > 0) {
                index--;
            }
            if (adapter.haveInvitation && pos >= adapter.invitationIndex) {
                index--;
            }
            final RelationshipModel peopleParentsModel = adapter.mOtherParents.get(index);
            v.setSimplePeopleFrame(peopleParentsModel, adapter.mBaby);

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.mListener.onParentClick(peopleParentsModel);
                }
            });
        }

        public void bindHeader(final ManageParentAdapter adapter) {
            // The hint message shows only when there are no other relatives or invitations.
            message.setVisibility(adapter.mOtherParents.size() == 0 ? View.VISIBLE : View.GONE);

            dad.setName(R.string.dlg_relationships_dad);
            mom.setName(R.string.dlg_relationships_mom);
            grandpa.setName(R.string.grandpa);
            grandma.setName(R.string.grandma);
            grandpa2.setName(R.string.grandpa2);
            grandma2.setName(R.string.grandma2);

            // Slot order 0 to 5 must match the order of the relationships_keys array, because the
            // key passed to onAddClick is taken by index.
            bindAvatar(dad, adapter.mDad, R.drawable.image_head_user_rounded,adapter.mListener,getRelationKey(0));
            bindAvatar(mom, adapter.mMom, R.drawable.image_head_user_rounded,adapter.mListener,getRelationKey(1));
            bindAvatar(grandpa, adapter.mGrandpa, R.drawable.image_head_user_rounded,adapter.mListener,getRelationKey(2));
            bindAvatar(grandma, adapter.mGrandma, R.drawable.image_head_user_rounded,adapter.mListener,getRelationKey(3));
            bindAvatar(grandpa2, adapter.mGrandpa2, R.drawable.image_head_user_rounded,adapter.mListener,getRelationKey(4));
            bindAvatar(grandma2, adapter.mGrandma2, R.drawable.image_head_user_rounded,adapter.mListener,getRelationKey(5));


            addOthers.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.mListener.onAddClick(null);
                }
            });
        }

        private void bindAvatar(ParentAvatar view, final RelationshipModel model,
                                final int backResId,final OnItemClickListener listener,final String relation){
            // An empty slot shows the default image and requests adding that relation. A filled
            // slot shows the avatar, flags invitations, and reports its model.
            if(model == null){
                view.setAvatar(backResId);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAddClick(relation);
                    }
                });
            }else{
                view.setAvatar(model.user.getAvatar(), backResId, model instanceof Invitation);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onParentClick(model);
                    }
                });
            }
        }

        /**
         * Reads the array on every call. An index outside the array yields null, which onAddClick
         * then receives.
         */
        private String getRelationKey(int pos){
            String[] keys = Global.getStringArray(R.array.relationships_keys);
            if(pos >= 0 && pos < keys.length){
                return keys[pos];
            }
            return null;
        }

        /**
         * The cast requires the subtitle layout's root view to be a TextView.
         */
        public void bindSubTitle(boolean isOther) {
            if (isOther) {
                ((TextView) itemView).setText(R.string.manage_parent_other);
            } else {
                ((TextView) itemView).setText(R.string.invited_family);
            }
        }
    }

    /**
     * Callbacks for header and row taps. onAddClick gets null from the add-others button.
     */
    public interface OnItemClickListener {
        /**
         *
         * @param relationStr Relation Key(Listed in resources relationships_keys)
         */
        void onAddClick(String relationStr);

        void onParentClick(RelationshipModel relationshipModel);
    }
}
