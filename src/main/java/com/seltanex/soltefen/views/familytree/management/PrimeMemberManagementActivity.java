package com.seltanex.soltefen.views.familytree.management;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.server.factory.UserServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.familytree.events.ChatMemberResortEvent;
import com.seltanex.soltefen.views.familytree.management.adapters.PrimeMemberManagementAdapter;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Lets the user reorder family members by dragging and then saves that order to the server. On
 * create, the timeline members are ordered by the saved server sort and shown in a RecyclerView,
 * with an empty view when there are none. SortTouchHelper passes vertical drag moves to the
 * adapter. The done action sends the adapter's selected members and order through
 * UserServerFactory. On success it stores the returned ids as the new server sort, posts
 * ChatMemberResortEvent and finishes.
 */
public class PrimeMemberManagementActivity extends ActivityBase {


    @BindView(R.id.prime_member_management_rv)
    RecyclerView mRV;
    @BindView(R.id.prime_member_management_empty)
    ViewGroup mEmptyView;

    public PrimeMemberManagementAdapter mAdapter;
    private ItemTouchHelper mTouchHelper;

    @Override
    protected void initActivityBaseView() {
        hideActionbarShadow();

        mRV.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new PrimeMemberManagementAdapter();
        mRV.setAdapter(mAdapter);

        // Attaches the drag callback so vertical drags reach adapter.onItemMoved.
        mTouchHelper = new ItemTouchHelper(new SortTouchHelper(mAdapter, this));
        mTouchHelper.attachToRecyclerView(mRV);
    }

    /**
     * getTimelineMember runs right away on the calling thread inside Single.just; only the
     * ordering in map runs on the computation scheduler, and the result arrives on the main
     * thread.
     */
    @Override
    protected void loadDataOnCreate() {

        // Order: adopted members in server sort order, then other adopted members, then the rest
        Single.just(MemberProvider.getInstance().getTimelineMember()).map(new Func1<List<IMember>, List<IMember>>() {
            @Override
            public List<IMember> call(List<IMember> members) {
                // sortList gets adopted members and others gets non-adopted ones; others are
                // appended last, and the current user is never included.
                List<IMember> sortList = new ArrayList<>();
                List<IMember> others = new ArrayList<>();
                // Ids that don't resolve to a member, or that belong to the current user or a
                // non-adopted member, are skipped.
                List<String> serverSort = MemberProvider.getInstance().getServerChatSort();
                if (serverSort != null) {
                    for (String id : serverSort) {
                        IMember member = MemberProvider.getInstance().getMemberById(id);
                        if (member != null && !member.isMyself() && member.isAdopted()) {
                            sortList.add(member);
                        }
                    }
                }
                if (members != null) {
                    for (IMember member : members) {
                        // Example: serverSort [b, a] and members [a, c (not adopted), b, d
                        // (adopted)] give sortList [b, a, d] and others [c], so the result is [b,
                        // a, d, c].
                        if (!sortList.contains(member) && !member.isMyself()) {
                            if (!member.isAdopted()) {
                                others.add(member);
                            } else {
                                sortList.add(member);
                            }
                        }
                    }
                }
                sortList.addAll(others);
                return sortList;
            }
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseRxSubscriber<List<IMember>>() {
            @Override
            public void onNext(List<IMember> memberList) {
                // The map step always returns a list, so an empty list is what shows the empty
                // view; the adapter is updated either way.
                if (memberList == null || memberList.isEmpty()) {
                    mEmptyView.setVisibility(View.VISIBLE);
                } else {
                    mEmptyView.setVisibility(View.GONE);
                }
                mAdapter.setData(memberList);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.prime_member_management_menu, menu);
        // Returning true makes the inflated done menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.done_btn) {

            // With no members there is nothing to save, so done behaves like back.
            if (mAdapter.getItemCount() == 0) {
                onBackPressed();
                return true;
            }

            showDataLoadProgressDialog();
            // Shows a progress dialog and sends the adapter's selected members in their current
            // order; the screen stays open until the server replies.
            UserServerFactory.updateChatMemberSort(mAdapter.getSelectedMemberAndSort(), new THDataCallback<User>() {
                @Override
                public void dataLoadSuccess(int code, User user) {
                    // The ids the server returns become the sort that loadDataOnCreate reads next
                    // time; the event lets other screens re-sort their member lists.
                    MemberProvider.getInstance().saveServerChatSort(user.close_family_ids);
                    EventBus.getDefault().post(new ChatMemberResortEvent());
                    hideProgressDialog();
                    finish();
                }

                @Override
                public void dataLoadFail(int code, ServerError e) {
                    // On failure only the dialog is dismissed; the screen and its order stay as
                    // they are, so the user can tap done again.
                    hideProgressDialog();
                }
            });
        }
        // The superclass result is returned even after handling done.
        return super.onOptionsItemSelected(item);
    }

    /**
     * ItemTouchHelper callback that allows vertical dragging only and passes each move to the
     * adapter.
     */
    public static class SortTouchHelper extends ItemTouchHelper.Callback {

        PrimeMemberManagementAdapter adapter;
        PrimeMemberManagementActivity activity;

        public SortTouchHelper(PrimeMemberManagementAdapter adapter, PrimeMemberManagementActivity activity) {
            this.adapter = adapter;
            this.activity = activity;
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Up and down drags are allowed, and the zero swipe flags disable swiping, so onSwiped
            // is never triggered.
            return makeMovementFlags(
                    ItemTouchHelper.UP | ItemTouchHelper.DOWN,
                    0);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder fromHolder, RecyclerView.ViewHolder toHolder) {
            // Returning true tells ItemTouchHelper that the move was accepted; reordering the data
            // and notifying the list is left to the adapter.
            adapter.onItemMoved(fromHolder.getAdapterPosition(), toHolder.getAdapterPosition());
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

        }
    }

    public static void launchActivity(Context context) {
        // Needs a non-null context; no extras are passed.
        context.startActivity(new Intent(context, PrimeMemberManagementActivity.class));
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        //do nothing
    }

    @Override
    public int onCreateBase() {
        return R.layout.prime_member_management_activity;
    }
}
