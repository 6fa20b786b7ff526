/*
 * Shows the signed-in member's tasks as one scrolling list, fetched page by page from the task
 * server. launchActivity posts a sticky ViewModel holding the current member, and
 * getIntentDataInActivityBase takes it off the bus (or rebuilds it) before initActivityBaseView
 * uses it to add the leading header item. loadData owns the paging state in latestPage and
 * nextPage. The first page clears mData and rebuilds it as header, to-do tasks, a marker item,
 * then completed tasks, while later pages append only their completed tasks. Scrolling to the last
 * item requests nextPage, and every create, update, complete or delete event reloads the first
 * page.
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

public class MissionAllListActivity extends ActivityBase {

    /**
     * Carries the member from launchActivity into the new activity through a sticky EventBus post.
     */
    static class ViewModel {
        IMember me;
    }

    private ViewModel vm;
    /**
     * Highest page requested so far; loadData uses it to drop repeated or older page requests and
     * restores it when a request fails.
     */
    private int latestPage = TasksServerModel.DEFAULT_FIRST_PAGE;

    List<MissionVM> mData = new ArrayList<>();

    @BindView(R.id.RVMission)
    RecyclerView RVMission;
    MissionAdapter mAdapter;

    /**
     * Holds next_page from the latest successful response; while it is null, the scroll listener
     * requests nothing.
     */
    private Integer nextPage;

    public static void launchActivity(Context context){
        MissionCreateActivity.from = "tools";
        Intent intent = new Intent(context, MissionAllListActivity.class);
        ViewModel vm = new ViewModel();
        vm.me = MemberProvider.getInstance().getMemberById(UserProvider.getUserId() + "");
        // Posted sticky before startActivity so the instance is still on the bus when the new
        // activity reads it.
        EventBus.getDefault().postSticky(vm);
        context.startActivity(intent);
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // removeStickyEvent both returns and clears the instance, so a later start that skips
        // launchActivity falls back to looking the member up again.
        vm = EventBus.getDefault().removeStickyEvent(ViewModel.class);
        if (vm == null) {
            vm = new ViewModel();
            vm.me = MemberProvider.getInstance().getMemberById(UserProvider.getUserId() + "");
        }
        // Registered here and unregistered in onDestroy, so the mission events below only trigger
        // reloads while this activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initActivityBaseView() {
        setTitle(null);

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

                // Load the next page once the list is scrolled close to its end
                int lastPos = ((LinearLayoutManager)recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                // Fires only when the final item is visible: with 10 items, lastPos must exceed 8.
                // onScrolled can fire many times at the end, and loadData's page check drops the
                // repeats.
                if(nextPage != null && lastPos > recyclerView.getAdapter().getItemCount() - 2) {
                    loadData(nextPage);
                }
            }
        });

        mAdapter = new MissionAdapter();
        // Seeds the header so it shows before the first response arrives; that response clears
        // mData and adds the header again.
        loadHeader(false);
        mAdapter.setData(mData);
        RVMission.setAdapter(mAdapter);
    }

    @Override
    protected void loadDataOnCreate() {
        loadData(TasksServerModel.DEFAULT_FIRST_PAGE);
    }

    /**
     * Reads vm, so it must run after getIntentDataInActivityBase.
     */
    private void loadHeader(boolean noMission) {
        MissionVM vmCompleted = new MissionVM(4);
        vmCompleted.me = vm.me;
        vmCompleted.empty = noMission;
        mData.add(vmCompleted);
    }

    private void loadData(Integer page) {
        // The first page always passes, so events can refresh the list; any other page must exceed
        // latestPage. Example: with latestPage 1 and nextPage 2, the first call sets latestPage to
        // 2, and later calls with 2 are skipped until a new next_page arrives.
        if(page != null && (page == TasksServerModel.DEFAULT_FIRST_PAGE || page > latestPage)) {
            final int previousPage = latestPage;
            latestPage = page;
            TaskServerFactory.getTasks(null, page, new THDataCallback<TasksServerModel>() {
                @Override
                public void dataLoadSuccess(int ResponseNumber, TasksServerModel data) {
                    // A null body leaves mData and nextPage untouched.
                    if (data != null) {
                        nextPage = data.next_page;
                        if(page == TasksServerModel.DEFAULT_FIRST_PAGE) {
                            mData.clear();
                            // The empty flag is set only when both lists are present and empty; a
                            // null list counts as non-empty here.
                            if((data.todo != null && data.todo.size() == 0)
                                    && (data.completed != null  && data.completed.size() == 0)) {
                                loadHeader(true);
                            } else {
                                loadHeader(false);
                            }

                            if(data.todo != null && data.todo.size() > 0) {
                                for (Task task : data.todo) {
                                    task.initMemory();
                                    MissionVM vm = new MissionVM(task);
                                    mData.add(vm);
                                }
                            }
                        }
                        if(data.completed != null && !data.completed.isEmpty()) {
                            // The MissionVM(3) item goes in only on the first page, so later pages
                            // add their completed tasks after that single marker.
                            if(page == TasksServerModel.DEFAULT_FIRST_PAGE) {
                                MissionVM vmCompletedHeader = new MissionVM(3);
                                mData.add(vmCompletedHeader);
                            }

                            for (Task task : data.completed) {
                                task.initMemory();
                                MissionVM vm = new MissionVM(task);
                                mData.add(vm);
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void dataLoadFail(int ResponseNumber, ServerError error) {
                    // Rolls back only if no newer request has moved latestPage since, which lets
                    // the scroll listener retry the same page.
                    if (latestPage == page) {
                        latestPage = previousPage;
                    }
                }
            });
        }
    }

    /**
     * Each of the four mission events reloads from the first page on the main thread, rebuilding
     * the whole list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MissionCreateEvent event){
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
    }

    @Override
    public int onCreateBase() {
        return R.layout.a_mission_all_list;
    }
}
