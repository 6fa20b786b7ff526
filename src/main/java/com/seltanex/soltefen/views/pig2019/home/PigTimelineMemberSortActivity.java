/*
 * Lets the user choose which family members appear on the timeline and in what order. A presenter
 * loads the members and calls refreshData, which fills the adapter with them and with the checked
 * ids stored in MemberProvider. Tapping a row toggles its id in the adapter's shared set, and
 * dragging rows goes through SortTouchHelper. The done menu item sends the checked ids in the
 * adapter's data order to the server, stores the returned ids in MemberProvider, posts a
 * TimelineMemberResortEvent and closes the screen.
 */
package com.seltanex.soltefen.views.pig2019.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.TraceManager;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.BaseRecycleViewAdapter;
import com.seltanex.soltefen.base.BaseViewHolder;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.server.factory.UserServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.familytree.create.views.AddBabyNewActivity;
import com.seltanex.soltefen.views.familytree.events.TimelineMemberResortEvent;
import com.seltanex.soltefen.views.pig2019.home.contract.PigTimelineMemberSortContract;
import com.seltanex.soltefen.views.pig2019.home.presenters.PigTimelineMemberSortPresenter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * launchActivity passes no extras, and getIntentDataInActivityBase reads none.
 */
@Deprecated
public class PigTimelineMemberSortActivity extends BaseActivityV2 implements PigTimelineMemberSortContract.View{

    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, PigTimelineMemberSortActivity.class);
        context.startActivity(intent);
    }

    PigTimelineMemberSortPresenter mPresenter;

    @BindView(R.id.pig_timeline_member_sort_rv)
    RecyclerView mRV;

    PigTimelineMemberSortAdapter mAdapter;
    private ItemTouchHelper mTouchHelper;

    @OnClick(R.id.btnAddBaby)
    void addBaby(View v) {
        AddBabyNewActivity.launchActivity(v.getContext());
    }

    @Override
    protected void initActivityBaseView() {
        hideActionBarShadow();

        // The adapter is created here and must exist before the presenter calls refreshData.
        mRV.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new PigTimelineMemberSortAdapter();
        mRV.setAdapter(mAdapter);

        // The touch helper gets the same adapter instance, so drags act on the list the
        // RecyclerView shows.
        mTouchHelper = new ItemTouchHelper(new SortTouchHelper(mAdapter, this));
        mTouchHelper.attachToRecyclerView(mRV);
    }

    @Override
    protected void loadDataOnCreate() {
        // the presenter registers itself through setPresenter
        new PigTimelineMemberSortPresenter(this);
        // Relies on the constructor above having called setPresenter; otherwise mPresenter is
        // still null here.
        mPresenter.loadData();
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle intentData) {

    }

    @Override
    public int onCreateBase() {
        return R.layout.pig_timeline_member_sort_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The begin marker comes before super.onCreate and the end marker after it, so the
        // measured span covers the base class's setup.
        TraceManager.startActivityTrace(getClass().getName());
        super.onCreate(savedInstanceState);
        AppInstrumentation.onActivityCreateEnd();
    }

    /**
     * onRestart, onResume and onStart bracket their super calls the same way.
     */
    @Override
    protected void onRestart() {
        AppInstrumentation.onActivityRestartBegin(getClass().getName());
        super.onRestart();
        AppInstrumentation.onActivityRestartEnd();
    }

    @Override
    protected void onResume() {
        AppInstrumentation.onActivityResumeBegin(getClass().getName());
        super.onResume();
        AppInstrumentation.onActivityResumeEnd();
    }

    @Override
    protected void onStart() {
        AppInstrumentation.onActivityStartBegin(getClass().getName());
        super.onStart();
        AppInstrumentation.onActivityStartEnd();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setPresenter(PigTimelineMemberSortPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void refreshData(List<IMember> data) {
        // Checked ids come from the sort saved in MemberProvider, not from data, so a member shows
        // as checked only if its id is in that saved list.
        mAdapter.setData(MemberProvider.getInstance().getServerTimelineSort(), data);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tag_edit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        if(item.getItemId() == R.id.done_btn ) {
            showDataLoadProgressDialog();

            // The progress dialog stays up until one of the two callbacks hides it.
            UserServerFactory.updateTimelineMemberSort(mAdapter.getSelectedMemberAndSort(), new THDataCallback<User>() {
                @Override
                public void dataLoadSuccess(int action, User data) {
                    // What gets stored is the id list the server returns, not the list that was
                    // sent, and the event is posted for any subscriber to act on.
                    MemberProvider.getInstance().saveServerTimelineSort(data.timeline_family_ids);
                    EventBus.getDefault().post(new TimelineMemberResortEvent());

                    hideProgressDialog();
                    finish();
                }

                @Override
                public void dataLoadFail(int action, ServerError error) {
                    // On failure the screen stays open with the user's checks intact.
                    hideProgressDialog();
                }
            });
        }

        // Every item, done included, still falls through to the base handler.
        return super.onOptionsItemSelected(item);
    }

    public static class SortTouchHelper extends ItemTouchHelper.Callback {

        PigTimelineMemberSortAdapter adapter;
        PigTimelineMemberSortActivity activity;

        public SortTouchHelper(PigTimelineMemberSortAdapter adapter, PigTimelineMemberSortActivity activity) {
            super();
            this.adapter = adapter;
            this.activity = activity;
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Rows move only vertically, and with no swipe flags ItemTouchHelper does not swipe,
            // which is why onSwiped is empty.
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            int swipeFlags = 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // Returning true tells ItemTouchHelper the move was accepted, so the drag continues
            // from the new slot.
            adapter.onItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

        }
    }

    public class PigTimelineMemberSortVH extends BaseViewHolder<IMember> {
        /**
         * This is the adapter's selectedSet itself, shared by every holder, so a toggle here
         * changes what getSelectedMemberAndSort returns.
         */
        HashSet<String> mSet;

        @BindView(R.id.pig_timeline_member_sort_root)
        ViewGroup mRoot;
        @BindView(R.id.pig_timeline_member_sort_cb)
        ImageView mCB;
        @BindView(R.id.pig_timeline_member_sort_avatar)
        ImageView mAvatar;
        @BindView(R.id.pig_timeline_member_sort_name)
        TextView mNameTV;
        @BindView(R.id.pig_timeline_member_sort_age)
        TextView mAgeTV;

        public PigTimelineMemberSortVH(View itemView) {
            super(itemView);
        }

        public void bindData(IMember data, HashSet<String> set) {
            super.bindData(data);

            mSet = set;

            if(set.contains(data.getMId()))
                mCB.setImageResource(R.drawable.chk_check_green);
            else
                mCB.setImageResource(R.drawable.chk_uncheck_green);

            data.showMemberAvatar(mAvatar);

            mNameTV.setText(data.getMName());

            // Visibility is reset first because a recycled holder may still be GONE from a
            // previous member.
            mAgeTV.setVisibility(View.VISIBLE);
            // Example: with a set relation and a null age, the text is the relation followed by a
            // single space; with an unset relation and a null age, the view is hidden.
            if(data.isUnsetRelation()) {
                if(data.getMDisplayBirthdayAge() != null)
                    mAgeTV.setText(data.getMDisplayBirthdayAge());
                else
                    mAgeTV.setVisibility(View.GONE);
            } else {
                mAgeTV.setText(data.getDisplayRelation() + " " + (data.getMDisplayBirthdayAge() != null ? data.getMDisplayBirthdayAge() : ""));
            }
        }

        @OnClick(R.id.pig_timeline_member_sort_root)
        void clickRoot(View v) {
            // Toggles the id in the shared set, then rebinds the same member so the checkbox image
            // updates without notifying the adapter.
            if(mSet.contains(mData.getMId()))
                mSet.remove(mData.getMId());
            else
                mSet.add(mData.getMId());

            bindData(mData, mSet);
        }
    }

    public class PigTimelineMemberSortAdapter extends BaseRecycleViewAdapter<IMember, PigTimelineMemberSortVH> {

        /**
         * Holds member ids rather than positions, so selection survives reordering; the set has no
         * order of its own.
         */
        HashSet<String> selectedSet = new HashSet<>();

        @Override
        public int setLayoutContent() {
            return R.layout.pig_timeline_member_sort_item;
        }

        @Override
        public PigTimelineMemberSortVH createNewViewHolder(View view) {
            return new PigTimelineMemberSortVH(view);
        }

        @Override
        public void onBaseBindViewHolder(PigTimelineMemberSortVH holder, int position) {
            holder.bindData(getDataWithPosition(position), selectedSet);
        }

        /**
         * Walks mData in its current order and keeps the checked ids, so the result follows list
         * order, not tap order. Example: data [a, b, c] with c and a checked gives [a, c]. With
         * nothing checked, the result is one empty string rather than an empty list.
         */
        public List<String> getSelectedMemberAndSort() {
            List<String> list = new ArrayList<>();

            if(mData != null) {
                for(IMember m : mData) {
                    if(selectedSet.contains(m.getMId()))
                        list.add(m.getMId());
                }
            }

            if(list.isEmpty())
                list.add("");

            return list;
        }

        /**
         * A non-empty list adds its ids to those already in the set without removing any; only a
         * null or empty list clears the set. notifyDataSetChanged then rebinds every row.
         */
        public void setData(List<String> selectedString, List<IMember> data) {
            super.setData(data);

            if(selectedString != null && !selectedString.isEmpty()) {
                for(String s : selectedString)
                    selectedSet.add(s);
            } else {
                selectedSet.clear();
            }

            notifyDataSetChanged();
        }
    }
}
