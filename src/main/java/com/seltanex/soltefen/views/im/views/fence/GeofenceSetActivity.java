/*
 * Lets the user choose which family members a drawn polygon area will monitor, then submits it as
 * a geofence. A launcher posts a ViewModel as a sticky EventBus event, and
 * getIntentDataInActivityBase consumes it. initActivityBaseView then builds the member strip from
 * that model and slides the member panel up. The next button calls createFence. It uploads the
 * local screenshot first when a path is set, then posts the fence and finishes with a refresh
 * event. A second panel, filled by requestFenceTypeList, lists fence templates: onUse calls
 * createFence with the template id, and onUnLock opens an UnlockGuideDialog.
 */
package com.seltanex.soltefen.views.im.views.fence;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.repository.server.factory.UserServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.uploader.beans.THImageUploadTask;
import com.seltanex.soltefen.uploader.interfaces.ITHUploadTaskListener;
import com.seltanex.soltefen.views.im.map.THLatLng;
import com.seltanex.soltefen.views.im.views.fence.beans.FenceServerBean;
import com.seltanex.soltefen.views.im.views.fence.beans.FenceShapeServerBean;
import com.seltanex.soltefen.views.im.views.fence.beans.UserFenceBean;
import com.seltanex.soltefen.views.im.views.fence.beans.UserFenceListBean;
import com.seltanex.soltefen.views.im.views.fence.event.GeofenceRefreshEvent;
import com.seltanex.soltefen.views.im.views.fence.event.GeofenceSetCancelEvent;
import com.seltanex.soltefen.views.pig2019.widgets.Pig2019InviteMsgHelper;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.thread.ThreadHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

/**
 * 电子围栏 -- 设置
 */
public class GeofenceSetActivity extends ActivityBase {

    /**
     * Created on the first switch and reused for both directions; its 0-to-height range is fixed
     * from the panel height at that moment.
     */
    private ValueAnimator fenceTypePanelSwitchAnimator;
    /**
     * True while the fence list request is in flight; together with hasLoadSuccess it makes
     * requestFenceTypeList return without sending a second request.
     */
    private boolean isLoading;
    /**
     * Stays true after a successful load, so the list is fetched once per activity instance; a
     * failure resets it so the request can be sent again.
     */
    private boolean hasLoadSuccess;

    @BindView(R.id.layoutSelectMember)
    LinearLayout layoutSelectMember;
    @BindView(R.id.RVMembers)
    RecyclerView memberRecyclerView;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tvArea)
    TextView tvArea;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.layoutSelectType)
    LinearLayout layoutSelectType;
    @BindView(R.id.fence_recycler)
    RecyclerView fenceRecyclerView;
    @BindView(R.id.img_back)
    ImageView imgBack;

    private Bundle savedInstanceState;

    /**
     * Launch model taken from the sticky event; null when nothing was posted, which
     * initActivityBaseView checks for.
     */
    private ViewModel vm;
    /**
     * Carries launch data between launchActivity and the started activity, plus the template list
     * filled in after loading.
     */
    static class ViewModel {
        Context context;
        /**
         * Polygon vertices; getIntentDataInActivityBase finishes the activity when this is null or
         * empty.
         */
        List<THLatLng> points;
        float area;
        List<IMember> selected;
        String name;
        String textureColor;
        /**
         * Local screenshot file; when empty, createFence skips the upload and posts the fence
         * directly.
         */
        String path;

        /**
         * Filled only from a non-empty server response in requestFenceTypeList, before
         * initFenceBeanList reads it.
         */
        List<UserFenceBean> fenceBeanList;
    }

    /**
     * Sends the model as a sticky EventBus event instead of Intent extras; EventBus keeps one
     * sticky event per class, so a later launch replaces an unconsumed one. Name, colour and path
     * stay null, so no screenshot is uploaded.
     */
    public static void launchActivity(Context context, List<IMember> selected, List<THLatLng> points, float area) {
        Intent intent = new Intent(context, GeofenceSetActivity.class);
        GeofenceSetActivity.ViewModel model = new GeofenceSetActivity.ViewModel();
        model.context = context;
        model.selected = selected;
        model.points = points;
        model.area = area;
        EventBus.getDefault().postSticky(model);
        context.startActivity(intent);
    }

    /**
     * Same as the shorter overload, but it also carries the fence name, texture colour and a
     * screenshot path that createFence uploads before posting.
     */
    public static void launchActivity(Context context, List<IMember> selected, List<THLatLng> points, float area, String name, String textureColor, String path) {
        Intent intent = new Intent(context, GeofenceSetActivity.class);
        GeofenceSetActivity.ViewModel model = new GeofenceSetActivity.ViewModel();
        model.context = context;
        model.selected = selected;
        model.points = points;
        model.area = area;
        model.name = name;
        model.textureColor = textureColor;
        model.path = path;
        EventBus.getDefault().postSticky(model);
        context.startActivity(intent);
    }

    @Override
    protected AppCompatBaseActivity.PendingTransitionStyle getPendingTransitionStyle() {
        return AppCompatBaseActivity.PendingTransitionStyle.None;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;

        // Removing the sticky event consumes it, so a second read without a new launch returns
        // null and the activity finishes.
        vm = EventBus.getDefault().removeStickyEvent(GeofenceSetActivity.ViewModel.class);
        if(vm == null
                || vm.points == null
                || vm.points.isEmpty()) {
            Log.d("", "圈的坐标点数据无效");
            finish();
            return;
        }
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_fence_set;
    }

    @Override
    protected void initActivityBaseView() {
        setPrimaryDarkColor(ResourceUtils.getColorResource(R.color.black));
        clearStatusBarLightTheme();
        getActionbarBase().hide();

        // Only adopted members or members whose user entity has has_kido_watch are shown. Those
        // whose id appears in vm.selected start selected and the rest start unselected; with no
        // model or no selection, both lists stay empty.
        List<IMember> before = MemberProvider.getInstance().getPigFenceMemberList(true);
        List<IMember> selected = new ArrayList<>();
        List<IMember> unselect = new ArrayList<>();
        if(vm != null && vm.selected != null) {
            if(before != null && !before.isEmpty()) {
                IMember m;
                for(int i=0; i<before.size(); i++) {
                    m = before.get(i);
                    if(m.isAdopted() || m.getUserEntity().has_kido_watch) {
                        if(exist(m, vm.selected)) {
                            selected.add(m);
                        } else {
                            unselect.add(m);
                        }
                    }
                }
            }
        }
        // Guarded because getIntentDataInActivityBase may have finished the activity with no
        // model.
        if(vm != null)
            tvArea.setText(getString(R.string.th_geofence_title_area, FenceServerBean.getShowArea(vm.area)));

        memberAdapter = new EffectiveMemberAdapter(selected, unselect);
        memberAdapter.setOnInviteClickListener(new EffectiveMemberAdapter.OnInviteClickListener() {
            @Override
            public void onInviteClick() {
                initByWeChat("circle_select_member");
            }
        });
        memberRecyclerView.setItemAnimator(null);
        memberRecyclerView.setLayoutManager(new LinearLayoutManager(GeofenceSetActivity.this, LinearLayoutManager.HORIZONTAL, false));
        memberRecyclerView.setAdapter(memberAdapter);

        // Slides the member panel up once the first layout pass gives it a height.
        showMemberPanel();
    }

    /**
     * Linear id match: a member with id "7" is found when any entry in the list has id "7". A null
     * member or an empty list returns false, and list entries with a null id never match.
     */
    private boolean exist(IMember member, List<IMember> vm) {
        if(member == null || vm == null || vm.isEmpty())
            return false;

        for(int i=0; i<vm.size(); i++) {
            if(vm.get(i).getMId() != null && vm.get(i).getMId().equals(member.getMId()))
                return true;
        }
        return false;
    }

    @OnClick({R.id.img_back, R.id.tv_cancel, R.id.tv_next})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel: {
                finishCancel();
            }
            break;
            case R.id.img_back: {
                showLast();
            }
            break;
            case R.id.tv_next: {
                ThreadHelper.runOnPrimeThread(new Runnable() {
                    @Override
                    public void run() {
                        createFence(0);
                    }
                });
            }
            break;
        }
    }

    private FenceListAdapter fenceListAdapter;
    /**
     * Builds the template list from vm.fenceBeanList, so that list must be set first. With
     * showNext it waits for the next global layout so the type panel has a real height before it
     * slides in.
     */
    private void initFenceBeanList(boolean showNext) {
        fenceListAdapter = new FenceListAdapter(vm.fenceBeanList);
        fenceListAdapter.setActionClickListener(new FenceListAdapter.OnActionClickListener() {
            @Override
            public void onUse(UserFenceBean bean) {
                createFence(bean.id);
            }

            @Override
            public void onUnLock(UserFenceBean bean) {
                UnlockGuideDialog dialog = new UnlockGuideDialog(GeofenceSetActivity.this);
                String dialogMessage;
                String dialogTitle;
                String btnText;
                String btnTip;
                // "permanent" templates use messages that need only the family count and name;
                // every other validity type also formats valid_days into the message. Both build
                // the button text from families_needed.
                if("permanent".equals(bean.validity_type)) {
                    dialogMessage = getString(R.string.th_geofence_lock_permanent_message, bean.families_needed, bean.name);
                    dialogTitle = getString(R.string.th_geofence_lock_permanent, bean.name);
                    btnText = getString(R.string.th_geofence_lock_invite_tip, bean.families_needed);
                } else {
                    dialogMessage = getString(R.string.th_geofence_lock_one_week_message, bean.families_needed, bean.name, bean.valid_days);
                    dialogTitle = getString(R.string.th_geofence_lock_one_week, bean.name);
                    btnText = getString(R.string.th_geofence_lock_invite_tip, bean.families_needed);
                }
                btnTip = getString(R.string.th_geofence_lock_title);
                dialog.setData(btnTip, dialogMessage, dialogTitle, btnText);
                // The unlock button sends an invite tagged "unlock_circle" and then closes the
                // dialog itself, because the dialog does not dismiss on that click.
                dialog.setOnUnlockBtnClickListener(()->{
                    initByWeChat("unlock_circle");
                    dialog.dismiss();
                });
                dialog.show();
            }
        });
        fenceRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        fenceRecyclerView.setAdapter(fenceListAdapter);

        if(showNext)
            getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removes itself first so the panel slides in only once, not on every later
                    // layout pass.
                    getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    showNext();
                }
            });
    }

    /**
     * Sends an invite with the current user id as a string, tagged with the given scene, on one of
     * two channel strings chosen by Global.isOverseaAccount().
     */
    private void initByWeChat(String scene) {
        Pig2019InviteMsgHelper.getInstance().inviteBySource(this, UserProvider.getUserId()+"", Global.isOverseaAccount()?"other":"wechat", true, null, scene);
    }

    /**
     * Posts GeofenceRefreshEvent after finish() so subscribers can reload their fence lists.
     */
    private void finishOk() {
        setResult(RESULT_OK);
        finish();
        EventBus.getDefault().post(new GeofenceRefreshEvent());
    }

    /**
     * The cancel event carries the context that launched this screen, taken from the model.
     */
    private void finishCancel() {
        setResult(RESULT_CANCELED);
        finish();
        EventBus.getDefault().post(new GeofenceSetCancelEvent(vm.context));
    }

    private ValueAnimator membePanelShowAnimator;
    private void showMemberPanel() {
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The height is known only after layout, so the panel's height is read inside this
                // one-shot listener.
                getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if(membePanelShowAnimator == null) {
                    // Example: with a panel height of 600, h runs from 0 to 600 over 200 ms, and
                    // translationY = 600 − h moves the panel from fully below its place up to its
                    // final position.
                    membePanelShowAnimator = ValueAnimator.ofInt(0, layoutSelectMember.getHeight());
                    membePanelShowAnimator.setDuration(200);
                }
                // Pushed down by its own height before it becomes visible, so it does not flash in
                // place before the animation starts.
                layoutSelectMember.setTranslationY(layoutSelectMember.getHeight());
                layoutSelectMember.setVisibility(View.VISIBLE);

                membePanelShowAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int h = (int) animation.getAnimatedValue();
                        layoutSelectMember.setTranslationY(layoutSelectMember.getHeight() - h);
                    }
                });
                membePanelShowAnimator.start();
            }
        });
    }

    private void showLast() {
        switchFenceTypePanel(false);
    }

    private void showNext() {
        switchFenceTypePanel(true);
    }

    /**
     * forceLoad only controls whether a progress dialog is shown and hidden around the request;
     * the guard above applies either way.
     */
    private void requestFenceTypeList(boolean forceLoad) {
        if(this.isLoading || this.hasLoadSuccess)
            return;
        this.isLoading = true;
        this.hasLoadSuccess = false;
        if(forceLoad)
            showDataLoadProgressDialog();
        UserServerFactory.getBluePrintsFences(new THDataCallback<UserFenceListBean>() {
            @Override
            public void dataLoadSuccess(int resultCode, UserFenceListBean data) {
                // The static field is written before the destroyed check, so it keeps the last
                // response even if the activity is gone.
                userFenceListBean = data;
                if (isDestroyed())
                    return;

                isLoading = false;
                hasLoadSuccess = true;
                if(forceLoad)
                    hideProgressDialog();
                // An empty or missing list ends the whole flow as a cancel, with a failure toast.
                // A list with entries opens the type panel through initFenceBeanList(true).
                if(data != null && data.list != null && !data.list.isEmpty()) {
                    vm.fenceBeanList = data.list;
                    initFenceBeanList(true);
                } else {
                    finishCancel();
                    THToast.show(R.string.th_geofence_get_list_failure);
                }
            }

            @Override
            public void dataLoadFail(int errorCode, ServerError error) {
                // A callback that arrives after the activity is destroyed changes no state, so no
                // view or dialog is touched.
                if (isDestroyed())
                    return;

                isLoading = false;
                hasLoadSuccess = false;
                THToast.show(R.string.th_geofence_get_list_failure);
                if(forceLoad)
                    hideProgressDialog();
            }
        });
    }

    private static UserFenceListBean userFenceListBean;
    private void switchFenceTypePanel(boolean isShow) {
        if(fenceTypePanelSwitchAnimator == null) {
            fenceTypePanelSwitchAnimator = ValueAnimator.ofInt(0, layoutSelectType.getHeight());
            fenceTypePanelSwitchAnimator.setDuration(200);
        }
        if(isShow) {
            // Showing starts the panel one full height below its place; hiding starts from its
            // current translation, which is 0 after a show.
            layoutSelectType.setTranslationY(layoutSelectType.getHeight());
            layoutSelectType.setVisibility(View.VISIBLE);
        }
        // The animator is shared by both directions, so older listeners are removed first;
        // otherwise a show and a hide listener would both run on each frame.
        fenceTypePanelSwitchAnimator.removeAllUpdateListeners();
        // Example with height 400: showing sets translationY from 400 down to 0, and hiding sets
        // it from 0 up to 400.
        fenceTypePanelSwitchAnimator.addUpdateListener(animation -> {
            int h1 = (int) animation.getAnimatedValue();
            if(isShow)
                layoutSelectType.setTranslationY(layoutSelectType.getHeight() - h1);
            else
                layoutSelectType.setTranslationY(h1);
        });
        fenceTypePanelSwitchAnimator.start();
    }

    private EffectiveMemberAdapter memberAdapter;
    public void createFence(long fenceId) {
        FenceServerBean fenceServerBean = new FenceServerBean();
        fenceServerBean.coordinate_type = "GCJ02";
        fenceServerBean.area = vm.area;
        fenceServerBean.name = vm.name;
        fenceServerBean.textureColor = vm.textureColor;
        fenceServerBean.shape_type = "polygon";
        fenceServerBean.shape = new FenceShapeServerBean(vm.points);

        // At least one selected member is required. With none, only a toast is shown, and nothing
        // is uploaded or posted and no progress dialog opens.
        List<Long> memberIds = memberAdapter.getSelectUserid();
        if (memberIds != null && !memberIds.isEmpty()) {
            fenceServerBean.monitored_user_ids = memberIds;
        }

        if(memberIds != null && !memberIds.isEmpty()) {
            showDataLoadProgressDialog();
        } else {
            THToast.show(R.string.th_geofence_member_select_toast);
            return;
        }

        NMoment moment = new NMoment();
        // A new random client id is made on each call, so each attempt counts as a separate
        // upload.
        moment.client_id = UUID.randomUUID().toString();
        moment.local_res_path = vm.path;

        // TextUtils.isEmpty is true for both null and "", so launches without a path skip the
        // upload.
        if (TextUtils.isEmpty(moment.local_res_path)) {
            postFenceToServer(fenceServerBean);
        } else {
            THImageUploadTask task = new THImageUploadTask(moment);
            task.skipNetworkCheck = true;
            task.createTask(new ITHUploadTaskListener() {
                @Override
                public void onTHUploadTaskStateChangedListener(String moment_id, double percentage, int errorCode, String uniquePath) {
                    // Other callback codes are ignored here, so the fence is posted only after the
                    // upload reports 200, using the server path stored on the task.
                    if (errorCode == 200) {
                        fenceServerBean.screenshotPath = task.serverPath;
                        postFenceToServer(fenceServerBean);
                    }
                }
            }).run();
        }
    }

    /**
     * Success closes the screen through finishOk. Failure keeps it open with a toast and logs the
     * server's error text, or the failure string when no error object is given.
     */
    private void postFenceToServer(FenceServerBean fenceServerBean) {
        UserServerFactory.createGeoFences(fenceServerBean, new THDataCallback<FenceServerBean>() {
            @Override
            public void dataLoadSuccess(int resultCode, FenceServerBean data) {
                hideProgressDialog();
                THToast.show(R.string.th_geofence_create_success);
                finishOk();
            }

            @Override
            public void dataLoadFail(int errorCode, ServerError error) {
                hideProgressDialog();
                THToast.show(R.string.th_geofence_create_failure);
                Log.e("", error==null?getString(R.string.th_geofence_create_failure):error.error);
            }
        });
    }

    /**
     * Nothing loads at creation; the template list is fetched only through requestFenceTypeList.
     */
    @Override
    protected void loadDataOnCreate() { }
}
