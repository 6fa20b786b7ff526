/*
 * Runs the data-usage settings screen: a wifi-only upload switch, a video autoplay switch and a
 * clear-cache row. Clicking a row flips its switch, and the switch listeners do the actual work.
 * Autoplay is written straight to shared preferences. Wifi-only first checks connectivity, then
 * marks the row as waiting and, on an IO thread, saves the flag, runs
 * PauseUploadForSwitchWifiRunnable with pauseUploadQueueHandler and sends the setting to the
 * server. The cache size is measured off the main thread when the screen loads and shown beside
 * the clear row; clearing also runs in the background.
 */
package com.seltanex.soltefen.MyInfo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.SC;
import com.seltanex.soltefen.helper.NetworkUtils;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.moment.PauseUploadForSwitchWifiRunnable;
import com.seltanex.soltefen.server.factory.UserServerFactory;
import com.seltanex.soltefen.server.model.NotificationSettingModel;
import com.seltanex.soltefen.views.impl.fragment.FragmentBase;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.SharedPreferenceProvider;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.soltefen.thcommon.thread.ThreadHelper;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DataFlowSettingFragment extends FragmentBase implements View.OnClickListener {
    private NotificationSettingModel settings;
    private LinearLayout wifiOnlyBtn;
    private Switch wifiOnlyIV;
    private LinearLayout autoPlayBtn;
    private Switch autoPlayIV;
    private LinearLayout clearCacheBtn;
    private TextView clearCacheTV;

    /**
     * Stays 0 until the background measurement finishes, so a clear tapped before then does
     * nothing beyond the toast.
     */
    private long cacheSize;

    // Restores the wifi-only button once the upload queue has been paused
    private Handler pauseUploadQueueHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ViewHelper.setButtonNormalState(wifiOnlyBtn);
        }
    };

    @Override
    protected void getIntentDataInActivityBase(Bundle bundle) {

    }

    @Override
    protected void initActivityBaseView() {
        wifiOnlyBtn = findLinearLayoutById(R.id.myinfo_datafow_wifiOnlyBtn, this);
        autoPlayBtn = findLinearLayoutById(R.id.myinfo_datafow_autoPlayBtn, this);
        clearCacheBtn = findLinearLayoutById(R.id.myinfo_datafow_clearCacheBtn, this);

        wifiOnlyIV = (Switch) getView().findViewById(R.id.myinfo_datafow_wifiOnlyIV);
        autoPlayIV = (Switch) getView().findViewById(R.id.myinfo_datafow_autoPlayIV);
        clearCacheTV = findTextViewById(R.id.myinfo_datafow_clearCacheTV);
    }

    @Override
    protected void loadDataOnCreate() {
        // The checked state is set before the listener is attached, so restoring the saved value
        // triggers no save or network call.
        wifiOnlyIV.setChecked(Global.getUploadWifi());
        wifiOnlyIV.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                setUploadWifiOnly(b);
            }
        });
        autoPlayIV.setChecked(Global.onlyUseWifiPlayVideo());
        autoPlayIV.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                setVideoAutoPlay(b);
            }
        });

        ThreadHelper.runOnPrimeThread(new Runnable() {
            @Override
            public void run() {
                DataFlowSettingFragment.this.cacheSize = SC.getCacheFolderSize();
                // Posts the UI update only while the fragment still has an activity, since the
                // measurement may finish after the screen has closed.
                if (DataFlowSettingFragment.this.mActivity != null)
                    ThreadHelper.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            // The formatted size is shown in parentheses after the row label and
                            // made visible only once it is known.
                            clearCacheTV.setText(" (" + StringHelper.formatFileSize(cacheSize) + ")");
                            clearCacheTV.setVisibility(View.VISIBLE);
                        }
                    });
            }
        });
    }

    private void setUploadWifiOnly(boolean isChecked) {
        // When offline, a change that differs from the saved value is undone and a toast is shown.
        // The undo fires this method again with the saved value, which matches it, so the second
        // pass returns silently.
        if (!NetworkUtils.isNetworkAvailable()) {
            if (isChecked != Global.getUploadWifi()) {
                THToast.show(R.string.prompt_network_error);
                wifiOnlyIV.setChecked(Global.getUploadWifi());
            }
            return;
        }

        // The row stays in its waiting state until pauseUploadQueueHandler receives a message.
        ViewHelper.setButtonWaitingState(wifiOnlyBtn);

        // doOnNext carries all the work; subscribing on Schedulers.io moves the save, the pause
        // step and the server request off the main thread.
        Observable.just(isChecked)
                .doOnNext(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean data) {
                        Global.setUploadWifi(data);

                        new PauseUploadForSwitchWifiRunnable(pauseUploadQueueHandler).run();
                        UserServerFactory.putNotificationSettingsForUpload_wifi_only(data);
                    }
                }).subscribeOn(Schedulers.io())
                .subscribe(new BaseRxSubscriber());
    }

    private void setVideoAutoPlay(boolean isChecked) {
        // Stored locally only; unlike the wifi-only setting, nothing is sent to the server.
        SharedPreferenceProvider.getInstance().putAppSPBoolean("VIDEO_AUTO_PLAY", isChecked);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.myinfo_datafow_wifiOnlyBtn:
                // Flipping the switch fires its change listener, so a row tap goes through the
                // same path as touching the switch directly.
                wifiOnlyIV.setChecked(!wifiOnlyIV.isChecked());
                break;
            case R.id.myinfo_datafow_autoPlayBtn:
                autoPlayIV.setChecked(!autoPlayIV.isChecked());
                break;
            case R.id.myinfo_datafow_clearCacheBtn:
                THToast.show(R.string.more_clear_cache_settingDone);
                // The toast appears on every tap, but the label is cleared and the cache wiped
                // only when a non-zero size was measured.
                if (cacheSize > 0) {
                    clearCacheTV.setText("");
                    ThreadHelper.runOnPrimeThread(new Runnable() {
                        @Override
                        public void run() {
                            SC.clearAllCache(false);
                        }
                    });
                }
                break;
        }
    }

    @Override
    public int onCreateBase() {
        return R.layout.myinfo_dataflow_fragment;
    }
}
