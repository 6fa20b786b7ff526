/*
 * Shows a geofence's name, area and monitored members in a panel that slides up from the bottom,
 * and lets the user delete the fence. launchActivity posts the fence as a sticky EventBus event
 * before starting the screen. getIntentDataInActivityBase takes and removes that event, and
 * initActivityBaseView closes the screen if nothing arrived. Back and taps on the root or back
 * button slide the panel down before finish. A delete the server answers with 204 posts
 * GeofenceRefreshEvent and closes the screen at once.
 */
package com.seltanex.soltefen.views.im.views.fence;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.server.factory.UserServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.im.views.fence.beans.FenceServerBean;
import com.seltanex.soltefen.views.im.views.fence.event.GeofenceRefreshEvent;
import com.seltanex.soltefen.widgets.SimpleDialogTwoBtn;
import com.seltanex.soltefen.widgets.adapter.MemberAvatarAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public class GeofenceDetailActivity extends ActivityBase{

    @BindView(R.id.layoutPanel)View layoutPanel;
    @BindView(R.id.tvName)TextView tvName;
    @BindView(R.id.tvArea)TextView tvArea;
    @BindView(R.id.recyclerView)RecyclerView recyclerView;

    /**
     * Filled from the sticky event, and null if no ViewModel was waiting when the screen read it.
     */
    private ViewModel vm;

    /**
     * The bean is handed over as the same object through EventBus rather than through intent
     * extras. A later launch replaces any sticky ViewModel that has not been taken yet.
     */
    public static void launchActivity(Context context, FenceServerBean bean) {
        Intent intent = new Intent(context, GeofenceDetailActivity.class);
        ViewModel vm = new ViewModel();
        vm.context = context;
        vm.bean = bean;
        EventBus.getDefault().postSticky(vm);
        context.startActivity(intent);
    }

    @Override
    public int onCreateBase() {
        return R.layout.a_geofence_detail;
    }

    @Override
    protected AppCompatBaseActivity.PendingTransitionStyle getPendingTransitionStyle() {
        return AppCompatBaseActivity.PendingTransitionStyle.AnimFade;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // Removing the event lets it be read only once, so a later lookup returns null.
        vm = EventBus.getDefault().removeStickyEvent(ViewModel.class);
    }

    @Override
    protected void initActivityBaseView() {
        setPrimaryDarkColor(ResourceUtils.getColorResource(R.color.black));
        clearStatusBarLightTheme();
        getActionbarBase().hide();

        // Without a bean there is nothing to show, so the screen closes before any view is filled.
        if (vm == null || vm.bean == null) {
            finish();
            return;
        }

        // An empty or null name hides the whole line instead of showing the label with no value.
        if (TextUtils.isEmpty(vm.bean.name)) {
            tvName.setVisibility(View.GONE);
        } else {
            tvName.setVisibility(View.VISIBLE);
            tvName.setText(ResourceUtils.getString(R.string.th_geofence_detail_name, vm.bean.name));
        }
        tvArea.setText(ResourceUtils.getString(R.string.th_geofence_detail_area, vm.bean.getShowArea()));

        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        MemberAvatarAdapter adapter = new MemberAvatarAdapter();
        List<IMember> list = new ArrayList<>();
        // Ids are looked up as strings. Members MemberProvider does not return are left out, so
        // the row may show fewer avatars than monitored_user_ids holds.
        for (Long id : vm.bean.monitored_user_ids) {
            IMember m = MemberProvider.getInstance().getMemberById(id+"");
            if (m != null) list.add(m);
        }
        adapter.setMembers(list);

        recyclerView.setAdapter(adapter);
        showPanel();
    }

    @Override
    protected void loadDataOnCreate() {

    }

    /**
     * The panel's height is not known until layout, so the slide-up waits for a global layout
     * pass.
     */
    private void showPanel() {
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the animation runs once and not on every later layout pass.
                getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Starts the panel lower by exactly its own height, then slides it to its resting
                // place over 200 ms.
                layoutPanel.setTranslationY(layoutPanel.getHeight());
                layoutPanel.animate().translationY(0).setDuration(200).start();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back is replaced by the slide-down and super.onBackPressed is not called. finish runs
        // when the animation ends or is cancelled, so the screen closes either way.
        layoutPanel.animate().translationY(layoutPanel.getHeight()).setDuration(200)
                        .setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                finish();
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                                finish();
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        }).start();
    }

    /**
     * layoutPanel is listed here but has no case below, so a tap on it does nothing in this
     * method.
     */
    @OnClick({R.id.layoutRoot, R.id.btnBack, R.id.layoutPanel, R.id.btnDelete})
    void onClick(View v) {
        switch (v.getId()) {
            // Taps on the root and on the back button close the screen the same way as Back.
            case R.id.layoutRoot:
            case R.id.btnBack:
                onBackPressed();
                break;
            case R.id.btnDelete:
                // The listener given to SimpleDialogTwoBtn sends the delete request, passing the
                // fence id as a string.
                SimpleDialogTwoBtn d = new SimpleDialogTwoBtn(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserServerFactory.deleteGeoFence(vm.bean.id+"", new THDataCallback<ResponseBody>() {
                            @Override
                            public void dataLoadSuccess(int statusCode, ResponseBody responseBody) {
                                // Only a 204 reply counts as deleted. Any other success code, and
                                // a failure, leave the screen open and unchanged.
                                if (statusCode == 204) {
                                    EventBus.getDefault().post(new GeofenceRefreshEvent());
                                    finish();
                                }
                            }

                            @Override
                            public void dataLoadFail(int errorCode, ServerError error) {

                            }
                        });
                    }
                });
                d.setTitle(getString(R.string.delete));
                d.setDefMsgContent(getString(R.string.th_geofence_detail_delete_title));
                d.show();
                break;
        }
    }

    /**
     * Carries the launching context and the fence through EventBus.
     */
    static class ViewModel {
        Context context;
        FenceServerBean bean;
    }
}
