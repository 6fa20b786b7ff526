/*
 * Screen for choosing which family members appear on the timeline and in what order.
 * loadDataOnCreate reads the shown members from FamilyMemberCache on a background thread, then
 * hands them to bindMembers on the UI thread. bindMembers fills the adapter with that list and the
 * cached family ids. Rows are reordered by dragging their sort bar through an ItemTouchHelper, and
 * tapping a row toggles its id in a selection set that the adapter and every bound holder share.
 * sortDone writes the selected ids, in on-screen order, to the cache and the server, shows the
 * switch-baby fragment, and posts FamilyMemberUpdateEvent through ThreadHelper.debounce with 1000.
 */
package com.seltanex.soltefen.views.pig2019.home;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.server.factory.UserApi;
import com.soltefen.th_base.thread.ThreadHelper;

import app.support.BaseRecyclerAdapter;
import app.support.BaseItemViewHolder;
import app.ui.base.BaseFragment;
import app.member3.FamilyMemberUpdateEvent;
import app.babies.FamilyMemberCache;
import analytics.EventTracker;
import org.greenrobot.eventbus.EventBus;
import collection.CollectionUtils2;
import utils.ListUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

public class PigTimelineMemberSortFragment extends BaseFragment {
    @BindView(R.id.mRV)
    RecyclerView mRV;
    @BindView(R.id.emptyView)
    View emptyView;
    /**
     * Created in initViews and nulled in onDestroyView. bindMembers checks for null because the
     * load finishes asynchronously.
     */
    public PigTimelineMemberSortAdapter adapter;
    public ItemTouchHelper itemTouchHelper;

    @Override
    public int getLayoutId() {
        return R.layout.ether;
    }

    @Override
    public void initViews() {
        // Top padding equal to the status bar height keeps the header below the status bar.
        getView().findViewById(R.id.topView).setPadding(0, ImmersionBar.getStatusBarHeight(this), 0, 0);
        mRV.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new PigTimelineMemberSortAdapter();
        mRV.setAdapter(adapter);
        // The callback moves rows in this adapter. With long press disabled there, a drag begins
        // only through startDrag.
        PigTimelineMemberSortTouchCallback callback = new PigTimelineMemberSortTouchCallback(adapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(mRV);
    }

    @Override
    public void getIntentDataInActivityBase(Bundle data) {

    }

    @Override
    public void loadDataOnCreate() {
        // The cache read runs off the main thread. loadMembers then posts back to the UI thread to
        // bind the result.
        ThreadHelper.runOnBG(()->{
            loadMembers();
        });
    }

    public void startDrag(RecyclerView.ViewHolder holder) {
        itemTouchHelper.startDrag(holder);
    }

    private void loadMembers(){
        final List<IMember> list = FamilyMemberCache.getInstance().getShownMembers();
        ThreadHelper.runOnUI(()->{
            bindMembers(list);
        });
    }

    public boolean hasMemberChanges(){
        return adapter.isChanged();
    }

    public final void bindMembers(List<IMember> members){
        // The fragment or its view may be gone by the time the background load returns, and
        // binding is skipped in that case.
        if(destroyed || adapter == null){
            return;
        }
        // The cached family ids become the checked rows, while members gives the row order.
        adapter.setMembers(FamilyMemberCache.getInstance().getFamilyIds(), members);
        if(CollectionUtils2.isEmpty(members)){
            emptyView.setVisibility(View.VISIBLE);
        }else{
            emptyView.setVisibility(View.GONE);
        }
        // Scrolling up by a large offset returns the list to its top after rebinding.
        mRV.smoothScrollBy(0, -10000);
    }

    @OnClick(R.id.sortDone)
    public void sortDone(View v){
        // Only checked members are returned, in their current dragged order.
        List<String> f = adapter.getSelectedIds();
        FamilyMemberCache.getInstance().setFamilyIds(f);
        // The sort is sent with a null callback, so the server response is not handled here.
        UserApi.sortTimelineMembers(f, null);
        EventTracker.trackFailureEvent("timeline_member_sort", f!=null ? f.toString() : null);
        ((Pig2019MainActivity)getActivity()).showSwitchBabyFragment();

        ThreadHelper.debounce(()->{ // post the sort-done event after a delay
            postMemberSortDone();
        }, 1000);
    }

    /**
     * Static, so it can be called without a fragment instance. The posted event carries no data.
     */
    public static void postMemberSortDone(){
        EventBus.getDefault().post(new FamilyMemberUpdateEvent());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, bindMembers sees a null adapter and returns early.
        itemTouchHelper = null;
        adapter = null;
    }

    /**
     * Allows vertical drags only and no swipes, and forwards each move step to the adapter.
     */
    public static class PigTimelineMemberSortTouchCallback extends ItemTouchHelper.Callback {
        public PigTimelineMemberSortAdapter adapter;

        public PigTimelineMemberSortTouchCallback(PigTimelineMemberSortAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public boolean isLongPressDragEnabled() {
            // Long press is off, so a drag starts only when the row's sort bar is touched.
            return false;
        }

        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            // UP|DOWN are the drag flags and 0 is the swipe flag, which disables swiping.
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
            adapter.moveItem(viewHolder.getAdapterPosition(), target.getAdapterPosition());
            // Returning true tells ItemTouchHelper the move took place, so it keeps tracking the
            // dragged holder at its new position.
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }
    }

    /**
     * data, inherited from BaseRecyclerAdapter, is the list that dragging reorders. members and
     * originalIds record the order and selection as last bound, and isChanged compares against
     * them.
     */
    public class PigTimelineMemberSortAdapter extends BaseRecyclerAdapter<IMember, PigTimelineMemberSortVH>{
        /**
         * Insertion-ordered set of checked member ids. Every bound holder receives this same set
         * by reference, so row clicks edit it directly.
         */
        public LinkedHashSet selectedIds = new LinkedHashSet();
        public LinkedHashSet originalIds = new LinkedHashSet();
        public List<IMember> members = new ArrayList<>();
        @Override
        public int getLayoutId() {
            return R.layout.item_pig_setting_member_sort;
        }

        @Override
        public PigTimelineMemberSortVH createViewHolder(View view) {
            return new PigTimelineMemberSortVH(view);
        }

        /** Moves the row at {@code from} to {@code to} while it is dragged; rows in between shift by one. */
        public void moveItem(int from, int to) {
            // Out-of-range or equal positions do nothing. This also covers the -1 that
            // getAdapterPosition returns for a holder without a position.
            if (data == null || from < 0 || to < 0 || from >= data.size() || to >= data.size() || from == to) {
                return;
            }
            // Example: data [A,B,C,D] with moveItem(0,2) first removes A, giving [B,C,D], then
            // inserts it at index 2, giving [B,C,A,D].
            data.add(to, data.remove(from));
            notifyItemMoved(from, to);
        }

        public boolean isChanged(){
            // Reports a change when either the row list or the checked set differs from what
            // setMembers recorded, as judged by ListUtils.isSameContent.
            return !ListUtils.isSameContent(data, members) || !ListUtils.isSameContent(selectedIds, originalIds);
        }

        public List<String> getSelectedIds(){
            List<String> ids = new ArrayList<>();
            if(data!=null) {
                // The order follows the rows, not the order of selection. For example, rows
                // [A,B,C] with B then A checked give [A,B].
                for(IMember member : data) {
                    if(selectedIds.contains(member.getMId())){
                        ids.add(member.getMId());
                    }
                }
            }
            // With nothing checked, the result is a one-element list holding an empty string
            // rather than an empty list.
            if(ids.isEmpty()){
                ids.add("");
            }
            return ids;
        }

        @Override
        public void bindItem(PigTimelineMemberSortVH holder, int position) {
            IMember m = getItem(position);
            holder.bindMember(m, selectedIds);
        }

        public void setMembers(List<String> memberIds, List<IMember> m){
            super.setData(m);
            // Non-empty memberIds are added to selectedIds without clearing it first, so ids from
            // an earlier bind stay checked. Null or empty memberIds clear the selection.
            if(memberIds!=null && !memberIds.isEmpty()){
                for(String id : memberIds){
                    selectedIds.add(id);
                }
            }else{
                selectedIds.clear();
            }

            // members is its own copy of m, so later moves in data show up as a difference in
            // isChanged.
            members.clear();
            members.addAll(m);

            // Snapshot of the selection taken after the merge above, used as the baseline for
            // isChanged.
            originalIds.clear();
            originalIds.addAll(selectedIds);

            notifyDataSetChanged();
        }
    }

    /**
     * Row holder. bindMember draws the check state, avatar, name and age or relation line, and
     * wires the sort bar to start a drag.
     */
    public class PigTimelineMemberSortVH extends BaseItemViewHolder<IMember>{
        @BindView(R.id.mRoot)
        ViewGroup mRoot;
        @BindView(R.id.mCB)
        ImageView mCB;
        @BindView(R.id.mAvatar)
        ImageView mAvatar;
        @BindView(R.id.mNameTV)
        TextView mNameTV;
        @BindView(R.id.mAgeTV)
        TextView mAgeTV;
        @BindView(R.id.mSortBar)
        ImageView mSortBar;

        /**
         * The adapter's selectedIds set, held by reference, which clickRoot edits in place.
         */
        public HashSet selectedIds;

        public PigTimelineMemberSortVH(final View itemView) {
            super(itemView);
        }

        public void bindMember(IMember m, HashSet ids){
            super.setData2(m);
            selectedIds = ids;

            if(ids.contains(m.getMId())){
                mCB.setImageResource(R.drawable.icon_checked_black);
            }else{
                mCB.setImageResource(R.drawable.icon_unchecked_black);
            }

            m.showMemberAvatar(mAvatar);
            mNameTV.setText(m.getMName());
            mAgeTV.setVisibility(View.VISIBLE);
            // A member without a set relation shows only the age, or hides the line when there is
            // no age. Any other member shows the relation, a space, then the age or nothing.
            if(m.isUnsetRelation()){
                if(m.getMDisplayBirthdayAge()!=null){
                    mAgeTV.setText(m.getMDisplayBirthdayAge());
                }else{
                    mAgeTV.setVisibility(View.GONE);
                }
            }else{
                mAgeTV.setText(m.getDisplayRelation() + " " + (m.getMDisplayBirthdayAge()!=null ? m.getMDisplayBirthdayAge() : ""));
            }

            // The listener is replaced on each bind. A touch-down on the bar starts dragging this
            // holder, and returning false leaves the touch free for other handling.
            mSortBar.setOnTouchListener((v, event) -> {
                if(event.getAction()== MotionEvent.ACTION_DOWN){
                    PigTimelineMemberSortFragment.this.startDrag(this);
                }
                return false;
            });
        }

        @OnClick(R.id.mRoot)
        public void clickRoot(View v){
            // Toggles this member in the shared set, then rebinds to redraw the check mark.
            // Because the set belongs to the adapter, getSelectedIds sees the change.
            if(selectedIds.contains(data.getMId())){
                selectedIds.remove(data.getMId());
            }else{
                selectedIds.add(data.getMId());
            }

            bindMember(data, selectedIds);
        }

    }
}
