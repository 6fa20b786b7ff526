package com.seltanex.soltefen.views.im.views.mission;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.server.factory.TaskServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.im.views.mission.event.THTodoCardRefreshEvent;
import com.seltanex.soltefen.views.im.views.mission.event.THTodoCreateEvent;
import com.seltanex.soltefen.views.im.views.mission.event.THTodoDeleteEvent;
import com.seltanex.soltefen.views.im.views.mission.event.THTodoReadEvent;
import com.seltanex.soltefen.views.im.views.mission.event.THTodoUpdateEvent;
import com.seltanex.soltefen.views.im.views.mission.model.TodoServerModel;
import com.seltanex.soltefen.views.im.views.mission.rv.FamilyTodoListAdapter;
import com.seltanex.soltefen.widgets.THSwipeItemLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FamilyTodoListActivity extends ActivityBase{
    FamilyTodoListAdapter adapter;
    @BindView(R.id.notebook_list_empty)
    ViewGroup mEmptyView;
    @BindView(R.id.notebook_list_rv)
    public RecyclerView mRV;
    @BindView(R.id.notebook_add_btn)
    ImageView mAddBtn;

    /**
     * next_page comes from the last response and is -1 when the server sends none. current_page is
     * the highest page already requested; it starts at 0 so that page 1 passes the check in
     * reloadFromServer.
     */
    private int next_page = 0, current_page = 0;

    private THDataCallback<TodoServerModel> callback = new THDataCallback<TodoServerModel>() {
        @Override
        public void dataLoadSuccess(int requestId, TodoServerModel data) {
            // A -1 here ends paging: by then current_page is at least 1, so reloadFromServer(-1)
            // always returns early.
            next_page = data.next_page!=null ? data.next_page.intValue() : -1;
            // THTodoReadEvent is posted after every successful page load, appended pages included.
            EventBus.getDefault().post(new THTodoReadEvent());

            // current_page holds the page just requested, so page 1 replaces the adapter contents
            // and pages 2 and beyond are appended.
            if(current_page > 1) {
                adapter.addData(data);
            }else {
                adapter.setData(data);
            }
            refreshEmptyState();

            hideProgressDialog();
        }

        @Override
        public void dataLoadFail(int requestId, ServerError error) {
            // A failed load of any page, a later one included, closes the whole screen.
            hideProgressDialog();
            finish();
        }
    };

    @Override
    public int onCreateBase() {
        return R.layout.family_todo_list_activity;
    }

    @Override
    protected void initActivityBaseView() {

        setTitle(R.string.chat_task_title);
        EventBus.getDefault().register(this);

        mRV.setLayoutManager(new LinearLayoutManager(this));
        mRV.addOnItemTouchListener(new THSwipeItemLayout.OnSwipeItemTouchListener(this));
        mRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager manager = (LinearLayoutManager)recyclerView.getLayoutManager();
                // Fires only when more than 10 items are loaded and the last visible position is
                // within the final three. With 20 items, positions 17 to 19 trigger it. It runs on
                // every scroll step and relies on reloadFromServer to drop repeats.
                if(recyclerView.getAdapter().getItemCount() > 10 && manager.findLastVisibleItemPosition() >= recyclerView.getAdapter().getItemCount() - 3) {
                    reloadFromServer(next_page);
                }
            }
        });

        // The adapter holds the model that the event handlers below change directly.
        adapter = new FamilyTodoListAdapter(getSupportFragmentManager(), this);
        mRV.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        callback = null;
        EventBus.getDefault().unregister(this);
        // THTodoCardRefreshEvent is posted on every close of the list, whether or not anything
        // changed.
        EventBus.getDefault().post(new THTodoCardRefreshEvent());
    }

    /**
     * The handlers run on the main thread, where the adapter is changed and redrawn. An update
     * keeps the item count, so the empty state is not rechecked here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(THTodoUpdateEvent event) {
        adapter.model.updateTodo(event.todo);
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(THTodoCreateEvent event) {
        adapter.model.addTodo(event.todo);
        adapter.notifyDataSetChanged();
        refreshEmptyState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(THTodoDeleteEvent event) {
        adapter.model.deleteTodo(event.todoId, true);
        adapter.notifyDataSetChanged();
        refreshEmptyState();
    }

    private void refreshEmptyState() {
        // The placeholder is shown when the adapter or its model is null or the model is empty,
        // and hidden otherwise.
        if(adapter!=null && adapter.model!=null && !adapter.model.isEmpty()) {
            mEmptyView.setVisibility(View.GONE);
        }else {
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
    }

    @Override
    protected void loadDataOnCreate() {
        reloadFromServer(1);
    }

    // Skips pages that were already requested
    private void reloadFromServer(int newPage){
        // After page 2 is requested, current_page is 2, so scroll calls with next_page 2 return
        // here. Once the response sets next_page to 3, the next call goes through. current_page is
        // set before the request completes, so calls made while loading are dropped as well.
        if(current_page >= newPage) {
            return;
        }

        current_page = newPage;
        showDataLoadProgressDialog();
        TaskServerFactory.getAllTodos(null, newPage, callback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.notebook_add_btn)
    void clickAddTask(View view){
        // Opens the create screen with "task_list" as its second argument.
        FamilyTodoCreateActivity.launchActivity(view.getContext(), "task_list");
    }

    public static void launchActivity(Context c) {
        Intent intent = new Intent(c, FamilyTodoListActivity.class);
        c.startActivity(intent);
    }
}
