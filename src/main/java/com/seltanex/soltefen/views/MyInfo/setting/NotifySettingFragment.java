/*
 * Shows six notification switches, a row that opens the app's system settings, and a label telling
 * whether notifications are allowed. On creation, cached settings are read on a settings
 * scheduler; then, on the main thread, the list is built and fresh settings are requested from the
 * server. A server reply replaces the cached model, saves it in the background and rebuilds the
 * list. Toggling a switch sends that one key to the server and then keeps the returned model, or
 * reverts the switch on failure.
 */
package com.seltanex.soltefen.views.MyInfo.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.base.fragment.FragmentBase;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.helper.thread.ThreadExecutorHelper;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.server.factory.SettingServerFactory;
import com.seltanex.soltefen.repository.server.model.NotificationSettingModel;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.MyInfo.setting.adapter.NotificationSettingAdapter;
import com.seltanex.soltefen.views.MyInfo.setting.model.SettingItem;

import java.util.ArrayList;
import java.util.List;

import velvenor.freedom.os.executor.BackTaskEngine;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class NotifySettingFragment extends FragmentBase implements NotificationSettingAdapter.OnSwitchChangeListener {

    private NotificationSettingAdapter mAdapter;
    /**
     * Set by the cached load and replaced by each successful server reply; refreshSetting does
     * nothing while it is null.
     */
    private NotificationSettingModel settings;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.notify_setting_switch_root)
    LinearLayout llNotificationSetting;
    @BindView(R.id.tv_notification_permission_state)
    TextView tvNotificationPermissionState;

    @OnClick({R.id.tv_notification_permission_state, R.id.notify_setting_switch_root})
    void notificationSetting(View view){
        try {
            // Assumes the host activity is a BaseActivityV2; any exception here, including a
            // failed cast or launch, is printed and ignored.
            startActivity(((BaseActivityV2)getActivity()).getAppSettingsIntent());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void initViews() {
        // The settings row and its divider are made visible only for mainland builds; otherwise
        // they keep their layout visibility.
        if(Global.isMainland()){
            llNotificationSetting.setVisibility(View.VISIBLE);
            getView().findViewById(R.id.notify_setting_switch_divider).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecked on every resume, so returning from the system settings screen updates the
        // label: enabled shows a label meaning "enabled" in light gray, disabled shows one meaning
        // "permission settings" in blue.
        boolean isOpen = DeviceUtils.isNotificationEnabled(getActivity());
        tvNotificationPermissionState.setText(isOpen ? "已开启" : "权限设置");
        tvNotificationPermissionState.setTextColor(ResourceUtils.getColorResource(isOpen ? R.color.soltefen_lightGray : R.color.th_blue));
    }

    @Override
    protected void loadDataOnCreate() {
        // The value 0 only starts the chain; map reads the cached model off the main thread and
        // emits null purely as a completion signal.
        Single.just(0)
                .map(new Func1<Integer, Object>() {
                    @Override
                    public Object call(Integer integer) {
                        settings = NotificationSettingModel.getNotificationSettingModel();
                        return null;
                    }
                })
                .subscribeOn(ThreadExecutorHelper.settingsSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // The fragment may have been detached while the cache was read; then
                        // neither the list nor the server request runs.
                        if(getActivity() == null){
                            return;
                        }
                        refreshSetting();
                        // The request starts only after the cached list is shown, so cached values
                        // fill the screen first and the reply overwrites them.
                        SettingServerFactory.getSettings(notifySettingHandler);
                    }
                });
    }

    private void refreshSetting() {
        if (settings == null || recyclerView == null) return;
        // The order here sets each switch's position, and each string is the key that change sends
        // to the server, e.g. the first row uses setting[push_upload].
        List<SettingItem> items = new ArrayList<>();
        items.add(SettingItem.getNormal(R.string.more_notification_setting_moment_upload,
                R.string.more_notification_setting_moment_upload_tip,
                "setting[push_upload]", settings.push_upload));

        items.add(SettingItem.getNormal(R.string.more_notification_setting_new_caption,
                R.string.more_notification_setting_new_caption_tip,
                "setting[push_new_caption]", settings.push_new_caption));

        items.add(SettingItem.getNormal(R.string.more_notification_setting_new_com_like,
                R.string.more_notification_setting_new_com_like_tip,
                "setting[push_comment_like]", settings.push_comment_like));

        items.add(SettingItem.getNormal(R.string.notify_setting_today_in_the_past,
                R.string.notify_setting_today_in_the_past_tip,
                "setting[push_yesteryear_moment]", settings.push_yesteryear_moment));

        items.add(SettingItem.getNormal(R.string.more_notification_setting_recent_visit,
                R.string.more_notification_setting_recent_visit_tip,
                "setting[push_baby_foot]", settings.push_baby_foot));

        items.add(SettingItem.getNormal(R.string.more_notification_setting_moment_location,
                R.string.more_notification_setting_moment_location_tip,
                "setting[push_moment_location]", settings.push_moment_location));

        // A new adapter is made when none exists or the view has none attached; otherwise the
        // existing adapter just receives the new items.
        if (mAdapter != null && recyclerView.getAdapter() != null) {
            mAdapter.setData(items);
        } else {
            mAdapter = new NotificationSettingAdapter(items);
            mAdapter.setOnSwitchChangeListener(this);
            recyclerView.setAdapter(mAdapter);
        }
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.myinfo_notifysetting_fragment;
    }

    /**
     * Handles the full settings fetch; its first parameter is not used.
     */
    private final THDataCallback<NotificationSettingModel> notifySettingHandler = new THDataCallback<NotificationSettingModel>() {
        @Override
        public void dataLoadSuccess(int axisId, NotificationSettingModel object) {
            settings = object;
            // authentications is cleared before saving, so that field is not part of what this
            // callback stores.
            settings.authentications = null;
            // Saving runs on a background engine while the list is rebuilt at once from the same
            // object.
            BackTaskEngine.getInstance().submit(() -> {
                settings.saveNotificationSettingModel();
            });
            refreshSetting();
        }

        @Override
        public void dataLoadFail(int errorCode, ServerError error) {

        }
    };

    @Override
    public void change(final int position, final String key, boolean checkState) {
        // Records an event whose text is, for example, "key=setting[push_upload], isChecked=false"
        // when the first switch is turned off.
        THStatisticsUtils.recordEventOnlyToOurServer("change_notification", "key=" + key + ", isChecked=" + checkState);
        // On success the list is not rebuilt because the switch already shows the new state; the
        // returned model replaces settings and is saved as a full fetch is.
        SettingServerFactory.putSettingFlag(key, checkState, new THDataCallback<NotificationSettingModel>() {
            @Override
            public void dataLoadSuccess(int errorCode, NotificationSettingModel object) {
                settings = object;
                settings.authentications = null;
                BackTaskEngine.getInstance().submit(() -> {
                    settings.saveNotificationSettingModel();
                });
            }

            @Override
            public void dataLoadFail(int errorCode, ServerError error) {
                // Undoes the toggle at that position through the adapter, since the server did not
                // accept the change.
                mAdapter.resetCheck(position);
            }
        });
    }
}
