/*
 * Shows one tab with three parts: the signed-in user's profile header, a grid of up to twelve
 * toolbox shortcuts, and a task list. On create it registers with EventBus and fills the header.
 * For both the toolbox and the tasks, it first renders JSON cached in MMKV and then fetches fresh
 * data from the server, which is rendered and cached again. Task data flows from the server into
 * processTasks, which builds MissionVM rows off the main thread, and then into refreshTask, which
 * sets the layout and button visibility. The fields isTaskExpand and tasksCache are shared between
 * those two methods and the see-all click.
 */
package com.seltanex.soltefen.views.pig2019.user;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.fragment.FragmentBase;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.SwitchToUriHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.repository.server.factory.TaskServerFactory;
import com.seltanex.soltefen.repository.server.factory.UserServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.familytree.events.MemberUpdateEvent;
import com.seltanex.soltefen.views.im.views.mission.MissionCreateActivity;
import com.seltanex.soltefen.views.im.views.mission.event.MissionCompleteEvent;
import com.seltanex.soltefen.views.im.views.mission.event.MissionCreateEvent;
import com.seltanex.soltefen.views.im.views.mission.event.MissionDeleteEvent;
import com.seltanex.soltefen.views.im.views.mission.event.MissionServerUpdateEvent;
import com.seltanex.soltefen.views.im.views.mission.event.MissionUpdateEvent;
import com.seltanex.soltefen.views.im.views.mission.model.MissionVM;
import com.seltanex.soltefen.views.im.views.mission.model.Task;
import com.seltanex.soltefen.views.im.views.mission.model.TasksServerModel;
import com.seltanex.soltefen.views.im.views.mission.rv.MissionAdapter;
import com.seltanex.soltefen.views.pig2019.beans.Pig2019ServerTimeline;
import com.seltanex.soltefen.views.pig2019.beans.UserToolboxServerBean;
import com.seltanex.soltefen.views.pig2019.widgets.Pig2019InviteMsgHelper;
import com.seltanex.soltefen.widgets.THSwipeItemLayout;
import com.seltanex.soltefen.widgets.THToast;
import com.tencent.mmkv.MMKV;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.soltefen.thcommon.thread.ThreadHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * All view fields are bound by ButterKnife and stay null until the layout is inflated, so any
 * method reachable before that must check a bound view first.
 */
public class Pig2019UserFragment extends FragmentBase {

    @BindView(R.id.pig_2019_tab1_my_info_avatar_iv)
    ImageView mAvatarIV;
    @BindView(R.id.pig_2019_tab1_my_info_name_tv)
    TextView mNameTV;
    @BindView(R.id.pig_2019_tab1_my_info_data_tv)
    TextView mPhoneTV;
    @BindView(R.id.pig_2019_tab1_my_info_vip_iv)
    ImageView mVIP;
    @BindView(R.id.pig_2019_tab1_my_info_root)
    ViewGroup mHeaderRoot;
    @BindView(R.id.pig_2019_tab1_my_info_tv)
    TextView mHeaderBtn;
    @BindView(R.id.pig_2019_user_scroll_view)
    NestedScrollView mScrollView;
    /**
     * Background behind the system status bar, shown only while the header has scrolled up under
     * the status bar area.
     */
    @BindView(R.id.user_status_bg)
    View mStatusBar;

    @BindView(R.id.pig_2019_user_tool_kit_root)
    ViewGroup mToolkitRoot;
    /**
     * Latest toolbox list, whether from cache or server; clickToolKitBtn reads it to map a tapped
     * slot to its open_url.
     */
    private List<Pig2019ServerTimeline.ToolBox> mToolkit;

    /**
     * The button, icon and title arrays are parallel: index i of each belongs to the same slot,
     * and refreshTookKit fills slot i from toolbox entry i.
     */
    @BindViews({R.id.pig_2019_user_tool_kit_btn1, R.id.pig_2019_user_tool_kit_btn2
            , R.id.pig_2019_user_tool_kit_btn3, R.id.pig_2019_user_tool_kit_btn4
            , R.id.pig_2019_user_tool_kit_btn5, R.id.pig_2019_user_tool_kit_btn6
            , R.id.pig_2019_user_tool_kit_btn7, R.id.pig_2019_user_tool_kit_btn8
            , R.id.pig_2019_user_tool_kit_btn9, R.id.pig_2019_user_tool_kit_btn10
            , R.id.pig_2019_user_tool_kit_btn11, R.id.pig_2019_user_tool_kit_btn12
    }) ViewGroup[] kitBtns;
    @BindViews({R.id.pig_2019_user_tool_kit_iv1, R.id.pig_2019_user_tool_kit_iv2
            , R.id.pig_2019_user_tool_kit_iv3, R.id.pig_2019_user_tool_kit_iv4
            , R.id.pig_2019_user_tool_kit_iv5, R.id.pig_2019_user_tool_kit_iv6
            , R.id.pig_2019_user_tool_kit_iv7, R.id.pig_2019_user_tool_kit_iv8
            , R.id.pig_2019_user_tool_kit_iv9, R.id.pig_2019_user_tool_kit_iv10
            , R.id.pig_2019_user_tool_kit_iv11, R.id.pig_2019_user_tool_kit_iv12
    }) ImageView[] kitIvs;
    @BindViews({R.id.pig_2019_user_tool_kit_tv1, R.id.pig_2019_user_tool_kit_tv2
            , R.id.pig_2019_user_tool_kit_tv3, R.id.pig_2019_user_tool_kit_tv4
            , R.id.pig_2019_user_tool_kit_tv5, R.id.pig_2019_user_tool_kit_tv6
            , R.id.pig_2019_user_tool_kit_tv7, R.id.pig_2019_user_tool_kit_tv8
            , R.id.pig_2019_user_tool_kit_tv9, R.id.pig_2019_user_tool_kit_tv10
            , R.id.pig_2019_user_tool_kit_tv11, R.id.pig_2019_user_tool_kit_tv12
    }) TextView[] kitTvs;

    @BindView(R.id.pig_2019_user_task_tv)
    TextView mTaskSeeAllTV;
    @BindView(R.id.pig_2019_user_task_btn)
    ViewGroup mTaskSeeAllBtn;
    @BindView(R.id.pig_2019_user_invite_btn)
    ViewGroup mTaskInviteBtn;
    @BindView(R.id.pig_2019_user_task_rv)
    RecyclerView mTaskRV;
    @BindView(R.id.pig_2019_user_task_rv_root)
    ViewGroup mTaskRoot;
    @BindView(R.id.pig_user_task_empty_view)
    ViewGroup mEmptyView;
    @BindView(R.id.pig_user_task_add_small_btn)
    TextView mAddTaskSmallBtn;
    @BindView(R.id.task_constraintLayout)
    ConstraintLayout taskConstraintLayout;
    @BindView(R.id.img_add_task)
    ImageView mImgAddTask;
    @BindView(R.id.img_task_place_holder)
    ImageView imgTaskPlaceHolder;

    /**
     * Controls whether every completed task is listed or only the first five; the shown code only
     * ever sets it to true, from the see-all button.
     */
    private boolean isTaskExpand = false;
    /**
     * The last raw server response with its full completed list, kept so the collapsed view can
     * tell whether more than five exist and so expanding can re-render without another request.
     */
    private TasksServerModel tasksCache;

    /**
     * The arguments bundle is empty; the fragment reads everything it needs from providers and the
     * server.
     */
    public static Pig2019UserFragment newInstance(){
        Pig2019UserFragment fragment = new Pig2019UserFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews() {
        // Every slot starts hidden so no empty placeholder buttons flash before the toolbox data
        // arrives.
        for (ViewGroup k : kitBtns) {
            k.setVisibility(View.GONE);
        }

        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(@NonNull NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // location[1] is the header's top edge in screen coordinates. Once it rises above
                // the status bar height, the header is partly hidden, so the opaque status
                // background is shown.
                int[] location = new int[2];
                mHeaderRoot.getLocationOnScreen(location);
                if (location[1] < DeviceUtils.getDimension(R.dimen.fit_windows_statusbar_height)) {
                    mStatusBar.setVisibility(View.VISIBLE);
                } else {
                    mStatusBar.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public boolean isLazyLoad() {
        return false;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {

    }

    @Override
    protected void loadDataOnCreate() {
        // Must precede the loads below so mission and member events are not missed; it is paired
        // with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        refreshUserInfo();
        mHeaderBtn.setText(R.string.my_profile);

        // The adapter is set here once; refreshTask later casts it back to MissionAdapter to swap
        // its data, so it must stay a MissionAdapter.
        mTaskRV.setLayoutManager(new LinearLayoutManager(getContext()));
        mTaskRV.setAdapter(new MissionAdapter());
        mTaskRV.addOnItemTouchListener(new THSwipeItemLayout.OnSwipeItemTouchListener(getContext()));

        // Each cache load triggers its own server load when it completes, so cached content
        // appears at once and is replaced when the network answers.
        loadToolboxFromCache();
        loadTaskFromCache();
    }

    private void refreshUserInfo() {
        // setUserVisibleHint can run before the views are bound, and this method is called from
        // there, so it returns early in that case.
        if (mNameTV == null)
            return;

        if (UserProvider.hasUser()) {
            UserProvider.getUser().showAvatar(mAvatarIV);
            // Name falls back to display_name, and the second line falls back from phone to email,
            // so something is shown when only one field is filled.
            if (!TextUtils.isEmpty(UserProvider.getUser().name))
                mNameTV.setText(UserProvider.getUser().name);
            else
                mNameTV.setText(UserProvider.getUser().display_name);
            if (!TextUtils.isEmpty(UserProvider.getUser().phone))
                mPhoneTV.setText(UserProvider.getUser().phone);
            else
                mPhoneTV.setText(UserProvider.getUser().email);
            // Members are looked up by a String id, so the numeric user id is turned into text
            // with an empty-string concatenation; with no matching member the VIP badge is hidden.
            IMember member = MemberProvider.getInstance().getMemberById(UserProvider.getUserId()+"");
            if (member != null){
                member.showVIPDiamond(mVIP);
            }else{
                mVIP.setVisibility(View.GONE);
            }
        } else {
            // Signed-out state: a default avatar is shown and the texts are cleared, so no
            // previous user's data lingers.
            ViewHelper.showUserAvatar(null, mAvatarIV);
            mVIP.setVisibility(View.GONE);
            mNameTV.setText(null);
            mPhoneTV.setText(null);
        }
    }

    private void loadTaskFromServer() {
        // On failure nothing happens, so whatever list is already shown, cached or earlier, stays
        // on screen.
        TaskServerFactory.getTasks(null, null, new THDataCallback<TasksServerModel>() {
            @Override
            public void dataLoadSuccess(int code, TasksServerModel response) {
                processTasks(response);
            }

            @Override
            public void dataLoadFail(int code, ServerError error) {

            }
        });
    }

    private void processTasks(TasksServerModel response) {
        // Stored before the mapping so refreshTask sees the full completed count, not the capped
        // one. If the see-all click passes null here because no response has arrived yet, the map
        // yields an empty list and the empty state is shown.
        tasksCache = response;
        Single
                .just(response)
                .map(tasksServerModel -> {
                    List<MissionVM> list = new ArrayList<>();

                    if(tasksServerModel == null){
                        return list;
                    }

                    if (tasksServerModel.todo != null) {
                        for (Task t : tasksServerModel.todo) {
                            t.initMemory();
                            list.add(new MissionVM(t));
                        }
                    }

                    // separator between todo and completed tasks
                    if(tasksServerModel.todo != null && tasksServerModel.todo.size() != 0
                            && tasksServerModel.completed != null && tasksServerModel.completed.size() != 0){
                        list.add(new MissionVM(3));
                    }

                    if (tasksServerModel.completed != null) {
                        // The cap is five while collapsed. For example, with 8 completed tasks the
                        // collapsed list holds the first 5 and the expanded list holds all 8;
                        // Integer.MAX_VALUE removes the limit.
                        for (int i = 0; i < tasksServerModel.completed.size() && i < (isTaskExpand ? Integer.MAX_VALUE : 5); i++) {
                            Task t = tasksServerModel.completed.get(i);
                            // The flag is set on each task from the completed list before it is
                            // wrapped, since the list it came from is what marks it as done.
                            t.completed = true;
                            t.initMemory();
                            list.add(new MissionVM(t));
                        }
                    }

                    return list;
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<List<MissionVM>>(){

                    @Override
                    public void onNext(List<MissionVM> o) {
                        refreshTask(o);

                        // Only the collapsed list is written to the cache, so a cold start always
                        // shows at most five completed tasks until the user expands again.
                        if(!isTaskExpand){
                            ThreadHelper.runOnMinorThread(()->{
                                try {
                                    Gson g = new Gson();
                                    String s = g.toJson(o);
                                    MMKV contentKv = MMKV.mmkvWithID("TASK");
                                    contentKv.encode("TASK_CACHE", s);
                                } catch (Throwable throwable) {
                                    throwable.printStackTrace();
                                }
                            });
                        }
                    }
                });
    }

    private void refreshTask(List<MissionVM> tasks) {


        if (tasks != null && tasks.size() >= 4) {
            imgTaskPlaceHolder.setVisibility(View.GONE);

            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(taskConstraintLayout);
            // Both vertical anchors of the invite button are cleared before a new one is
            // connected, so the new anchor does not combine with one from a previous refresh.
            constraintSet.clear(mTaskInviteBtn.getId(), ConstraintSet.BOTTOM);
            constraintSet.clear(mTaskInviteBtn.getId(), ConstraintSet.TOP);
            constraintSet.connect(mTaskInviteBtn.getId(), ConstraintSet.TOP, mTaskRoot.getId(), ConstraintSet.BOTTOM);
            constraintSet.applyTo(taskConstraintLayout);
        } else if (tasks != null && !tasks.isEmpty()) {
            // With one to three rows the placeholder image is shown below the short list;
            // otherwise the layout matches the branch above.
            imgTaskPlaceHolder.setVisibility(View.VISIBLE);
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(taskConstraintLayout);
            constraintSet.clear(mTaskInviteBtn.getId(), ConstraintSet.BOTTOM);
            constraintSet.clear(mTaskInviteBtn.getId(), ConstraintSet.TOP);
            constraintSet.connect(mTaskInviteBtn.getId(), ConstraintSet.TOP, mTaskRoot.getId(), ConstraintSet.BOTTOM);
            constraintSet.applyTo(taskConstraintLayout);
        } else {
            // With no rows the invite button is pinned to the bottom of the container instead of
            // below the task list, which is hidden in this case.
            imgTaskPlaceHolder.setVisibility(View.GONE);

            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(taskConstraintLayout);
            constraintSet.clear(mTaskInviteBtn.getId(), ConstraintSet.BOTTOM);
            constraintSet.clear(mTaskInviteBtn.getId(), ConstraintSet.TOP);
            constraintSet.connect(mTaskInviteBtn.getId(), ConstraintSet.BOTTOM, taskConstraintLayout.getId(), ConstraintSet.BOTTOM);
            constraintSet.applyTo(taskConstraintLayout);
        }

        if (tasks != null && !tasks.isEmpty()) {
            mImgAddTask.setVisibility(View.VISIBLE);

            mTaskRV.setVisibility(View.VISIBLE);
            ((MissionAdapter)mTaskRV.getAdapter()).setData(tasks);
            mTaskRV.getAdapter().notifyDataSetChanged();

            // Checked against tasksCache, not the shown list. For example, 8 completed tasks in
            // the response while collapsed shows the see-all button with a down arrow and hides
            // invite; after expanding, the last branch shows the no-more text instead.
            if (!isTaskExpand && tasksCache != null && tasksCache.completed != null && tasksCache.completed.size() > 5) {
                mTaskSeeAllTV.setText(R.string.review_tag);
                ViewHelper.setTextViewDrawable(mTaskSeeAllTV, 0, 0, R.drawable.double_arrow_down, 0);
                // Bottom padding is removed while the see-all button sits under the list.
                mTaskRoot.setPadding(0, 0, 0, 0);
                mTaskSeeAllBtn.setVisibility(View.VISIBLE);
                mTaskInviteBtn.setVisibility(View.GONE);
            } else if (tasks.size() == 1) {
                mTaskSeeAllBtn.setVisibility(View.GONE);
                mTaskInviteBtn.setVisibility(View.VISIBLE);
            } else {
                mTaskSeeAllTV.setText(R.string.noMore);
                ViewHelper.setTextViewDrawable(mTaskSeeAllTV, 0, 0, 0, 0);
                mTaskSeeAllBtn.setVisibility(View.GONE);
                mTaskInviteBtn.setVisibility(View.VISIBLE);
            }
            mEmptyView.setVisibility(View.GONE);
            mAddTaskSmallBtn.setVisibility(View.GONE);
        } else {
            // Empty state: the list and see-all are hidden, and the empty view and invite button
            // are shown.
            mTaskRV.setVisibility(View.GONE);
            mTaskSeeAllBtn.setVisibility(View.GONE);
            mTaskInviteBtn.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.VISIBLE);
            mAddTaskSmallBtn.setVisibility(View.GONE);
            mImgAddTask.setVisibility(View.GONE);
        }
    }

    private void loadToolboxFromCache() {
        // The emitted 0 is only a trigger, so the MMKV read and Gson parse run on a computation
        // thread.
        Single.just(0)
                .map(integer -> {
                    // A missing key, empty text or unparsable JSON all give null, which hides the
                    // toolbox root until the server answers.
                    String t = MMKV.mmkvWithID("TOOLKIT").getString("TOOLKIT_CACHE", null);
                    if (!TextUtils.isEmpty(t)) {
                        try {
                            Gson g = new Gson();
                            UserToolboxServerBean response = g.fromJson(t, UserToolboxServerBean.class);

                            if (response != null)
                                return response;
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                    return null;
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<UserToolboxServerBean>() {
                    @Override
                    public void onNext(UserToolboxServerBean o) {
                        if (o != null) {
                            refreshTookKit(o.toolbox);
                        } else {
                            refreshTookKit(null);
                        }
                    }

                    // Chains the server request only after the cached value has been delivered, so
                    // the server result, when it comes, overwrites the cache render and not the
                    // reverse.
                    @Override
                    public void onCompleted() {
                        loadToolboxFromServer();
                    }
                });
    }

    private void loadTaskFromCache() {
        Single.just(0)
                .map(integer -> {
                    String t = MMKV.mmkvWithID("TASK").getString("TASK_CACHE", null);
                    if (!TextUtils.isEmpty(t)) {
                        try {
                            Gson g = new Gson();
                            // TypeToken keeps the generic element type, so Gson builds MissionVM
                            // items and not plain maps.
                            Type listtype = new TypeToken<ArrayList<MissionVM>>() {}.getType();
                            List<MissionVM> response = g.fromJson(t, listtype);

                            if (response != null)
                                return response;
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                    return null;
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<List<MissionVM>>() {
                    @Override
                    public void onNext(List<MissionVM> o) {
                        if (o != null) {
                            refreshTask(o);
                        } else {
                            refreshTask(null);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        loadTaskFromServer();
                    }
                });
    }

    private void loadToolboxFromServer() {
        UserServerFactory.getUserToolbox(new THDataCallback<UserToolboxServerBean>() {
            @Override
            public void dataLoadSuccess(int code, UserToolboxServerBean response) {
                // The whole response is cached even when it is null, so the next cold start
                // mirrors the last answer.
                if (response != null)
                    refreshTookKit(response.toolbox);

                // Serialization and the MMKV write run off the main thread; apply() commits
                // without waiting.
                ThreadHelper.runOnMinorThread(() -> {
                    Gson g = new Gson();
                    String r = g.toJson(response);
                    MMKV.mmkvWithID("TOOLKIT").putString("TOOLKIT_CACHE", r).apply();
                });
            }

            @Override
            public void dataLoadFail(int code, ServerError error) {

            }
        });
    }

    private void refreshTookKit(List<Pig2019ServerTimeline.ToolBox> response) {
        // Stored before the view check so clicks can still resolve urls even if the views were not
        // yet bound.
        mToolkit = response;
        if (mToolkitRoot == null)
            return;

        if (response != null && !response.isEmpty()){
            mToolkitRoot.setVisibility(View.VISIBLE);
            // All twelve slots are visited so stale slots from a longer earlier list get hidden.
            // For example, 5 entries show slots 0 to 4 and hide 5 to 11; entries beyond twelve are
            // never shown.
            for(int i = 0; i < kitBtns.length; i++){
                if (i < response.size()){
                    ImageLoaderHelper.getInstance().show(response.get(i).icon, kitIvs[i]);
                    kitTvs[i].setText(response.get(i).title);
                    kitBtns[i].setVisibility(View.VISIBLE);
                }else{
                    kitBtns[i].setVisibility(View.GONE);
                }
            }
        }else{
            mToolkitRoot.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the tab becomes visible, the header and task list are refreshed from the
        // providers and the server.
        if(isVisibleToUser) {
            refreshUserInfo();
            loadTaskFromServer();
        }
    }

    @OnClick(R.id.pig_2019_tab1_my_info_root)
    void clickUserSettingBtn(View v){
        Pig2019UserSettingActivity.launchActivity(v.getContext());
    }

    @OnClick({R.id.pig_user_task_add_btn, R.id.pig_user_task_add_small_btn
            , R.id.pig_2019_user_task_btn, R.id.pig_2019_user_invite_btn})
    void clickTaskBtn(View v){
        switch (v.getId()){
            case R.id.pig_2019_user_invite_btn:
                // The "task" argument is passed to the invite helper as a source tag.
                Pig2019InviteMsgHelper.getInstance().inviteByWechat(v.getContext(), "task");
                break;
            case R.id.pig_2019_user_task_btn:
                // Expansion is one-way; once all completed tasks are listed, a repeated tap does
                // nothing.
                if(isTaskExpand){
                    return;
                }

                isTaskExpand = true;
                // Re-renders from the stored response instead of making a new request.
                processTasks(tasksCache);
                break;
            case R.id.pig_user_task_add_btn:
            case R.id.pig_user_task_add_small_btn:
                // The static from field is set before launch so the create screen sees it;
                // clickAddTask below does not set it.
                MissionCreateActivity.from = "tools";
                MissionCreateActivity.launchActivity(v.getContext(), null);
                break;
        }
    }
    @OnClick(R.id.img_add_task)
    void clickAddTask() {
        // Plain launch from the add icon shown beside a non-empty list.
        MissionCreateActivity.launchActivity(getContext(), null);
    }

    @OnClick({R.id.pig_2019_user_tool_kit_btn1, R.id.pig_2019_user_tool_kit_btn2
            , R.id.pig_2019_user_tool_kit_btn3, R.id.pig_2019_user_tool_kit_btn4
            , R.id.pig_2019_user_tool_kit_btn5, R.id.pig_2019_user_tool_kit_btn6
            , R.id.pig_2019_user_tool_kit_btn7, R.id.pig_2019_user_tool_kit_btn8
            , R.id.pig_2019_user_tool_kit_btn9, R.id.pig_2019_user_tool_kit_btn10
            , R.id.pig_2019_user_tool_kit_btn11, R.id.pig_2019_user_tool_kit_btn12})
    void clickToolKitBtn(View v){
        // Stays null for an id not listed, which leads to the coming-soon toast below.
        Integer index = null;
        switch (v.getId()){
            case R.id.pig_2019_user_tool_kit_btn1:
                index = 0;
                break;
            case R.id.pig_2019_user_tool_kit_btn2:
                index = 1;
                break;
            case R.id.pig_2019_user_tool_kit_btn3:
                index = 2;
                break;
            case R.id.pig_2019_user_tool_kit_btn4:
                index = 3;
                break;
            case R.id.pig_2019_user_tool_kit_btn5:
                index = 4;
                break;
            case R.id.pig_2019_user_tool_kit_btn6:
                index = 5;
                break;
            case R.id.pig_2019_user_tool_kit_btn7:
                index = 6;
                break;
            case R.id.pig_2019_user_tool_kit_btn8:
                index = 7;
                break;
            case R.id.pig_2019_user_tool_kit_btn9:
                index = 8;
                break;
            case R.id.pig_2019_user_tool_kit_btn10:
                index = 9;
                break;
            case R.id.pig_2019_user_tool_kit_btn11:
                index = 10;
                break;
            case R.id.pig_2019_user_tool_kit_btn12:
                index = 11;
                break;
        }

        String url = null;
        // The size check guards slots without data. For example, tapping btn3 gives index 2; with
        // only 2 toolbox entries, 2 > 2 is false and the toast is shown.
        if(index != null && mToolkit != null && mToolkit.size() > index){
            url = mToolkit.get(index).open_url;
        }

        if(TextUtils.isEmpty(url)){
            THToast.show(R.string.more_kit_coming_soon);
        }else{
            SwitchToUriHelper.switchTo(v.getContext(), url, "main_webview");
        }
    }

    @OnLongClick(R.id.pig_2019_tab1_my_info_root)
    boolean longClickMyInfo(View v){
        // Phone is preferred. Email is copied only when the phone is empty, matching the fallback
        // used for the header's second line.
        String phone = UserProvider.getUser().phone;

        if (!TextUtils.isEmpty(phone)) {
            ClipboardManager clipboardManager = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("phoneNum", phone);
            clipboardManager.setPrimaryClip(clipData);
            THToast.show(R.string.copyToClipboardDone);
            return true;
        }else{
            String email = UserProvider.getUser().email;
            if (!TextUtils.isEmpty(email)) {
                ClipboardManager clipboardManager = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("email", email);
                clipboardManager.setPrimaryClip(clipData);
                THToast.show(R.string.copyToClipboardDone);
                return true;
            }
        }
        // Returning false leaves the long press unconsumed when neither value exists.
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MemberUpdateEvent event){
        // Only updates about the signed-in user's own member refresh the header; others are
        // ignored.
        if(event.member == null){
            return;
        }

        if(event.member.isMyself()){
            refreshUserInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MissionCreateEvent event){
        loadTaskFromServer();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MissionUpdateEvent event){
        loadTaskFromServer();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MissionCompleteEvent event){
        loadTaskFromServer();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MissionDeleteEvent event){
        loadTaskFromServer();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MissionServerUpdateEvent event){
        // Unlike the other mission events, this one reloads only while the tab is both visible and
        // marked visible to the user.
        if (!(isVisible() && getUserVisibleHint())) {
            return;
        }
        loadTaskFromServer();
    }

    @Override
    public int getLayoutId() {
        return R.layout.pig_2019_user_fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering ends event delivery, so no handler runs on this destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
