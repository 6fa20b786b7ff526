/*
 * Shows the task list for a chat member. launchActivity posts a sticky ViewModel holding that
 * member and the current user; the activity reads it during setup, adds header rows and pages in
 * tasks from the server as the user scrolls near the end. mData is the adapter's own list: it is
 * rebuilt when the first page arrives and appended to for later pages. latestPage and nextPage
 * decide which responses are applied and whether more pages exist. Every create, update, complete
 * or delete event reloads the first page, and the sticky ViewModel is removed only when the
 * activity finishes.
 */
package com.seltanex.soltefen.views.im.views.mission;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.repository.server.factory.TaskServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.im.views.mission.event.MissionCompleteEvent;
import com.seltanex.soltefen.views.im.views.mission.event.MissionCreateEvent;
import com.seltanex.soltefen.views.im.views.mission.event.MissionDeleteEvent;
import com.seltanex.soltefen.views.im.views.mission.event.MissionUpdateEvent;
import com.seltanex.soltefen.views.im.views.mission.model.MissionVM;
import com.seltanex.soltefen.views.im.views.mission.model.Task;
import com.seltanex.soltefen.views.im.views.mission.model.TasksServerModel;
import com.seltanex.soltefen.views.im.views.mission.rv.MissionAdapter;
import com.seltanex.soltefen.widgets.THSwipeItemLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MissionListActivity extends ActivityBase{

    @BindView(R.id.RVMission)
    RecyclerView RVMission;

    MissionAdapter mAdapter;

    /**
     * The adapter is given this same list in setData, so changing it and then calling
     * notifyDataSetChanged updates the screen.
     */
    List<MissionVM> mData = new ArrayList<>();
    /**
     * The highest page applied so far; later responses for a page at or below it are dropped,
     * except the first page.
     */
    private int latestPage = TasksServerModel.DEFAULT_FIRST_PAGE;
    /**
     * Null means there are no more pages, and the scroll listener then requests nothing.
     */
    private Integer nextPage;
    private ViewModel vm;

    public static void launchActivity(Context context, IMember member){
        MissionCreateActivity.from = "chat_tips";
        Intent intent = new Intent(context, MissionListActivity.class);
        ViewModel viewModel = new ViewModel();
        viewModel.member = member;
        // me is looked up by the logged-in user's id.
        viewModel.me = MemberProvider.getInstance().getMemberById(String.valueOf(UserProvider.getUserId()));
        // Passed as a sticky event rather than an intent extra. The list screen removes it once it
        // finishes.
        EventBus.getDefault().postSticky(viewModel);
        context.startActivity(intent);
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy. The ViewModel is read, not removed, so the
        // screen recreated after a rotation finds it again; onDestroy removes it once the screen
        // finishes.
        vm = EventBus.getDefault().getStickyEvent(ViewModel.class);
        // finish does not stop this method, so registration still happens; loadHeader and loadData
        // return early while vm is null.
        if (vm == null) {
            finish();
        }
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initActivityBaseView() {
        getActionbarBase().setTitle(R.string.mission_list);
        getActionbarBase().setElevation(0);
        RVMission.setLayoutManager(new LinearLayoutManager(this));
        RVMission.addOnItemTouchListener(new THSwipeItemLayout.OnSwipeItemTouchListener(this));
        RVMission.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Fires when the last visible index is the final item: with 10 items, index 9 > 8
                // loads nextPage. Scrolling again before the reply can repeat the request, and the
                // latestPage check drops duplicate replies.
                int lastPosition = ((LinearLayoutManager)recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                if(null != nextPage && lastPosition > recyclerView.getAdapter().getItemCount() -2){
                    loadData(nextPage);
                }
            }
        });
        mAdapter = new MissionAdapter();
        // Header rows are shown before any data arrives; the first-page response clears mData and
        // adds them again.
        loadHeader(false);
        mAdapter.setData(mData);
        RVMission.setAdapter(mAdapter);
    }

    @Override
    protected void loadDataOnCreate() {
        loadData(TasksServerModel.DEFAULT_FIRST_PAGE);
    }

    @Override
    public int onCreateBase() {
        return R.layout.a_mission_list;
    }

    private void loadHeader(boolean isEmpty){
        if (vm == null) {
            return;
        }
        // The header is a type-0 row carrying member, me and the empty flag; a type-3 row follows
        // only when the list is not empty.
        MissionVM missionStatisticVM = new MissionVM(0);
        missionStatisticVM.member = vm.member;
        missionStatisticVM.me = vm.me;
        missionStatisticVM.empty = isEmpty;
        mData.add(missionStatisticVM);

        if(!isEmpty){
            MissionVM missionCreateTipsVM = new MissionVM(3);
            missionCreateTipsVM.me = vm.me;
            mData.add(missionCreateTipsVM);
        }
    }

    private void loadData(Integer page) {
        if (vm == null) {
            return;
        }
        TaskServerFactory.getTasks(vm.member.getMId(), page, new THDataCallback<TasksServerModel>() {
            @Override
            public void dataLoadSuccess(int data_count, TasksServerModel newData) {
                if(null != newData) {
                    // Responses are dropped for a null page, or for a later page at or below
                    // latestPage. For example, with latestPage 2 a repeated reply for page 2 is
                    // ignored, while the first page is always applied and resets latestPage.
                    if (null == page || (page != TasksServerModel.DEFAULT_FIRST_PAGE && page <= latestPage)) {
                        return;
                    }
                    latestPage = page;
                    nextPage = newData.next_page;
                    if (page == TasksServerModel.DEFAULT_FIRST_PAGE) {
                        mData.clear();
                        // The empty header is used only when both lists are present and empty; a
                        // null list counts as not empty.
                        if (null != newData.todo && 0 == newData.todo.size()
                            && null != newData.completed && 0 == newData.completed.size()
                        ){
                            loadHeader(true);
                        }else{
                            loadHeader(false);
                        }
                        if (null != newData.todo && newData.todo.size() > 0) {

                            for (Task task : newData.todo) {
                                task.initMemory();
                                MissionVM missionVM = new MissionVM(task);
                                mData.add(missionVM);
                            }
                        }
                    }
                    if (null != newData.completed && newData.completed.size() > 0) {
                        if(page == TasksServerModel.DEFAULT_FIRST_PAGE){
                            mData.add(new MissionVM(3));
                        }

                        for (Task task : newData.completed) {
                            task.initMemory();
                            MissionVM missionVM = new MissionVM(task);
                            mData.add(missionVM);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void dataLoadFail(int error_code, ServerError error) {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MissionCreateEvent event){
        // Any change event reloads from the first page, which rebuilds mData from scratch.
        loadData(TasksServerModel.DEFAULT_FIRST_PAGE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MissionUpdateEvent event){
        loadData(TasksServerModel.DEFAULT_FIRST_PAGE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MissionCompleteEvent event){
        loadData(TasksServerModel.DEFAULT_FIRST_PAGE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MissionDeleteEvent event){
        loadData(TasksServerModel.DEFAULT_FIRST_PAGE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // isFinishing tells a final close from a recreation, so the ViewModel survives rotation
        // but is not left behind for the next launch.
        if (isFinishing() && vm != null) {
            EventBus.getDefault().removeStickyEvent(vm);
        }
    }

    /**
     * Carries the member and current user to the list screen; sticky events are keyed by class, so
     * a new launch replaces the previous one.
     */
    static class ViewModel{
        IMember member;
        IMember me;
    }
}
