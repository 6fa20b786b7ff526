/*
 * Shows a list of notification on/off switches backed by one NotificationSettingModel. On creation
 * it reads the locally stored model on the settings scheduler and builds the list on the main
 * thread. Only then does it ask the server for the current values, which replace the model, are
 * saved in the background, and rebuild the list. Toggling a switch sends that single key to the
 * server: success replaces and saves the model, and failure makes the adapter flip the switch
 * back. On each resume, a status label shows whether system notifications are enabled, and tapping
 * it or its row opens the settings intent supplied by the host activity.
 */
package com.seltanex.soltefen.views.my_info.setting;

import app.network.ServerCallback;
import app.settings.SettingAdapter;
import app.support.SimpleSubscriber;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.base.fragment.FragmentBase;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.repository.server.factory.MarkApi;
import com.seltanex.soltefen.repository.server.model.NotificationSettingModel;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.my_info.setting.model.SettingItem;

import java.util.ArrayList;
import java.util.List;

import executor.BackgroundExecutor;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;

import analytics.EventTracker;

import schedulers.ThreadPools;

public class NotifySettingFragment extends FragmentBase implements SettingAdapter.OnSettingChangedListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.ll_notification_setting)
    LinearLayout llNotificationSetting;
    @BindView(R.id.tv_notification_permission_state)
    TextView tvNotificationPermissionState;

    /**
     * Shared by the local read, both server callbacks and updateSettingList. It stays null until
     * one of them assigns it, and while it is null the list is not built.
     */
    public NotificationSettingModel notificationSettingModel;

    /**
     * Created by the first successful updateSettingList call and reused afterwards, as long as it
     * is still attached to the recycler view.
     */
    public SettingAdapter settingAdapter;

    @Override
    public void getIntentDataInActivityBase(Bundle bundle) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_notification_setting;
    }

    @Override
    public void initViews() {
        // This is the only place that makes the permission row and its group visible. In other
        // locales they keep whatever visibility the layout gives them.
        if (Global.isChineseMainlandLocale()) {
            llNotificationSetting.setVisibility(View.VISIBLE);
            getView().findViewById(R.id.view_setting_group).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void loadDataOnCreate() {
        // The just(0) value only triggers the chain. The map step runs the local read off the main
        // thread and passes its result through the field, so the emitted value itself is ignored.
        Single.just(0)
                .map(integer -> readLocalSettingModel(integer))
                .subscribeOn(ThreadPools.settingsScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // The fragment may have been detached while the read ran. In that case the
                        // list is not built and the server fetch is not started.
                        if (getActivity() == null) {
                            return;
                        }
                        updateSettingList();

                        // Starting the fetch only after the local list is shown means the server
                        // values overwrite the local ones when onSuccess arrives.
                        MarkApi.fetchMarks(notificationListener);
                    }
                });
    }

    // Reads the locally stored settings before the server request
    private Object readLocalSettingModel(Integer integer) {
        // The model is handed back through the field, not through the return value.
        notificationSettingModel = NotificationSettingModel.getNotificationSettingModel();
        return null;
    }

    public final void updateSettingList() {
        // recyclerView is nulled when the view binding is cleared. A server reply that arrives
        // after the view is gone therefore returns here without touching it.
        if (notificationSettingModel == null || recyclerView == null) {
            return;
        }

        // The order of these items fixes the adapter positions that onItemToggled later receives.
        // Each quoted key is the name MarkApi.setMark is given for that switch.
        List<SettingItem> list = new ArrayList<>();
        list.add(SettingItem.getNormal(R.string.message_setting_receive_media_push,
                R.string.message_setting_receive_media_push_tip,
                "setting[push_upload]",
                notificationSettingModel.push_upload));

        list.add(SettingItem.getNormal(R.string.message_setting_receive_caption_push,
                R.string.message_setting_receive_caption_push_tip,
                "setting[push_new_caption]",
                notificationSettingModel.push_new_caption));
        list.add(SettingItem.getNormal(R.string.message_setting_receive_comment_like_push,
                R.string.message_setting_receive_comment_like_push_tip,
                "setting[push_comment_like]",
                notificationSettingModel.push_comment_like));

        list.add(SettingItem.getNormal(R.string.message_setting_only_week,
                R.string.message_setting_only_week_tip,
                "setting[push_yesteryear_moment]",
                notificationSettingModel.push_yesteryear_moment));

        list.add(SettingItem.getNormal(R.string.message_setting_receive_preview_push,
                R.string.message_setting_receive_preview_push_tip,
                "setting[push_baby_foot]",
                notificationSettingModel.push_baby_foot));

        list.add(SettingItem.getNormal(R.string.setting_notifiy_moment_location_text,
                R.string.setting_notifiy_moment_location_subtext,
                "setting[push_moment_location]",
                notificationSettingModel.push_moment_location));

        list.add(SettingItem.getNormal(R.string.setting_notifiy_moment_print_store_update_text,
                R.string.setting_notifiy_moment_print_store_update_subtext,
                "setting[print_store_update]",
                notificationSettingModel.print_store_update));

        // After the view is recreated, the new RecyclerView has no adapter. So a fresh adapter is
        // created and wired to this listener whenever either check fails; otherwise the existing
        // adapter just gets the new list.
        if (settingAdapter != null && recyclerView.getAdapter() != null){
            settingAdapter.setData(list);
        }else {
            settingAdapter = new SettingAdapter(list);
            settingAdapter.setListener(this);
            recyclerView.setAdapter(settingAdapter);
        }
    }

    /**
     * Used only by the fetch in loadDataOnCreate. An error is ignored, so the locally read list
     * stays on screen.
     */
    public final ServerCallback notificationListener = new ServerCallback() {
        @Override
        public void onSuccess(int code, Object object) {
            onSettingModelReceived(code, (NotificationSettingModel) object);
        }

        @Override
        public void onError(int errorCode, ServerError errorObj) {
        }

        // 保存设置信息并刷新
        private void onSettingModelReceived(int code, NotificationSettingModel model) {
            notificationSettingModel = model;
            // authentications is cleared before saving, so the stored copy and the shown model
            // both lack it.
            notificationSettingModel.authentications = null;
            // Saving runs on the background executor while the list is rebuilt straight away from
            // the same object.
            BackgroundExecutor.getInstance().execute(
                () -> notificationSettingModel.saveNotificationSettingModel()
            );
            updateSettingList();
        }
    };
    
    /**
     * Both the row and the status text route here.
     */
    @OnClick({R.id.ll_notification_setting, R.id.tv_notification_permission_state})
    public void notificationSetting(View view) {
        // Any failure is printed and ignored, so a tap never closes the screen. Examples are a
        // host that is not a BaseActivityV2, or an intent no activity can handle.
        try {
            Intent intent = ((BaseActivityV2)getActivity()).getAppSettingsIntent();
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecked on every resume, so returning from system settings updates the label. When
        // enabled it shows grey "已开启" ("turned on"); otherwise it shows an orange "权限设置"
        // ("permission settings") prompt.
        boolean isNotificationEnabled = DensityUtils.areNotificationsEnabled2(getActivity());
        tvNotificationPermissionState.setText(isNotificationEnabled ? "已开启" : "权限设置");
        tvNotificationPermissionState.setTextColor(ResourceUtils.getColor(isNotificationEnabled ? R.color.lightGrey : R.color.orange_title_color));
    }

    @Override
    public void onItemToggled(int position, String key, boolean isChecked) {
        // Records every toggle with its key and new state before the request is sent.
        EventTracker.trackFailureEvent("change_notification", "key=" + key + ", isChecked=" + isChecked);

        // Only the one changed key is sent. The server's reply becomes the new model.
        MarkApi.setMark(key, isChecked, new ServerCallback() {
            @Override
            public void onSuccess(int code, Object object) {
                onSettingModelReceived(code, (NotificationSettingModel) object);
            }

            @Override
            public void onError(int errorCode, ServerError errorObj) {
                // Flips the item at this position back, so the switch again matches the value the
                // server still holds.
                settingAdapter.toggleItem(position);
            }

            // 保存设置信息
            private void onSettingModelReceived(int code, NotificationSettingModel model) {
                // Unlike the fetch callback, this does not rebuild the list, because the adapter
                // already shows the new state.
                notificationSettingModel = model;
                notificationSettingModel.authentications = null;
                BackgroundExecutor.getInstance().execute(
                    () -> notificationSettingModel.saveNotificationSettingModel()
                );
            }
        });
    }
}
