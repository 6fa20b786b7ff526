/*
 * Settings screen that shows three stored boolean preferences as switches, shows the on-disk cache
 * size, and clears caches, sync cursors and a set of flags when the clear-cache row is tapped.
 * Tapping a switch row flips its switch, and the switch's listener then saves the new value, so a
 * row tap and a direct switch tap take the same path. The cache size is read on an IO thread into
 * the cacheSize field and drawn on the UI thread; clearCache reads that field to decide whether
 * files are deleted. The upload-on-Wi-Fi toggle disables its row, writes the setting on a
 * scheduler, and re-enables the row through refreshHandler on the main looper.
 */
package com.seltanex.soltefen.views.my_info;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltanex.soltefen.app.AppState;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.base.fragment.FragmentBase;
import com.seltanex.soltefen.helper.StringFormatUtils;
import com.seltanex.soltefen.helper.ViewUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.moment.HandlerNotifyTask;
import com.seltanex.soltefen.moment.MomentRepository;
import com.seltanex.soltefen.repository.server.factory.MarkApi;
import com.seltanex.soltefen.views.pig2019.events.TimelineMemberChangeEvent;
import com.seltanex.soltefen.widgets.switchbtn.SwitchButton;
import com.raldevio.shop.R;
import com.soltefen.ai.SolteFenAI;
import com.soltefen.th_base.thread.ThreadHelper;

import app.support.AppConfig;
import app.support.SimpleSubscriber;

import app.dialog.ToastUtils;

import java.util.Collection;

import app.db2.NotificationRepository;

import app.babies.FamilyMemberCache;

import app.mv.MvDownloadManager;

import prefs.PreferenceStore;

import analytics.EventTracker;

import app.storage.CacheManager;

import network.NetworkUtils;

import click.ClickUtils;

import config.BuildFlags;

import video.thumb.FeatureFlags;

import schedulers.CallbackContinuation;
import schedulers.ThreadPools;

import timelinevideo.TimelineVideoCache;

import storage.KeyValueStore;

import rx.Observable;

public class GeneralSettingsFragment extends FragmentBase implements View.OnClickListener{
    /**
     * Resets the per-member sync cursors so the next sync starts over. For each cached member it
     * removes three preference keys, each suffixed with the member's baby id; for id 42,
     * "event_since_V2" becomes "event_since_V242". It then releases app state, posts a
     * member-change event for the current member so timeline listeners reload, and shows a toast.
     * clearCache calls it on an IO thread.
     */
    public static void clearSyncCaches() {
        MomentRepository.getInstance().isLocalEmpty();
        Collection<IMember> allMembers = FamilyMemberCache.getInstance().getAllMembers();
        // The member collection may be null. In that case no cursor keys are removed, but the
        // state release, the event and the toast still happen.
        if (allMembers != null) {
            for (IMember member : allMembers) {
                long id = member.getBabyId();
                PreferenceStore.getInstance().remove("event_since_V2" + id);
                PreferenceStore.getInstance().remove("GOD_X_SYNCED_" + id);
                PreferenceStore.getInstance().remove("GallaLinSince" + id);
            }
        }
        AppState.releaseAll();
        eventbus.EventBus.getDefault().post(new TimelineMemberChangeEvent(FamilyMemberCache.getInstance().getCurrentMemberId(), "data_flow_refresh"));
        ToastUtils.showToastRes(R.string.clear_cache_ok);
    }

    /**
     * Removes both notification paging cursors and calls deleteAll on the stored notifications, so
     * the notification list is fetched again rather than resumed from the old position.
     */
    public static void clearNotificationSinceCache() {
        PreferenceStore.getInstance().remove("NOTIFICATION_V2_SINCE");
        PreferenceStore.getInstance().remove("NOTIFICATION_V2_LAST_ITEM_SINCE");
        NotificationRepository.getInstance().deleteAll();
    }
    /**
     * These views are bound in initViews; loadDataOnCreate and onClick assume they are already
     * set.
     */
    public LinearLayout syncRow, videoAutoPlayRow, clearCacheRow, hdrRow;
    public SwitchButton syncSwitch, videoAutoPlaySwitch, hdrSwitch;
    public TextView cacheSizeText;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_general_settings;
    }

    @Override
    public void initViews() {
        // The row layouts get this fragment as their click listener, so taps reach onClick. The
        // switches are bound without one and receive checked-change listeners in loadDataOnCreate.
        syncRow = findLinearLayout(R.id.sync_row, this);
        videoAutoPlayRow = findLinearLayout(R.id.video_autoPlay_row, this);
        clearCacheRow = findLinearLayout(R.id.clear_cache_row, this);
        hdrRow = findLinearLayout(R.id.hdr_row, this);
        syncSwitch = (SwitchButton) getView().findViewById(R.id.sync_switch);
        videoAutoPlaySwitch = (SwitchButton) getView().findViewById(R.id.video_autoPlay_switch);
        cacheSizeText = findTextView(R.id.clear_cache_size);
        hdrSwitch = (SwitchButton) getView().findViewById(R.id.hdr_switch);
    }

    @Override
    public void loadDataOnCreate() {
        // Each switch is set to its stored value before its listener is attached, so this first
        // setChecked neither writes the preference back nor runs the network check in
        // setSyncEnabled.
        syncSwitch.setChecked(Global.isUploadJustWifi());
        syncSwitch.setOnCheckedChangeListener(this::onSyncSwitchChanged);
        videoAutoPlaySwitch.setChecked(Global.isVideoAutoPlay());
        videoAutoPlaySwitch.setOnCheckedChangeListener(this::onVideoAutoPlayChanged);
        hdrSwitch.setChecked(Global.isHdrSupported());
        hdrSwitch.setOnCheckedChangeListener(this::onHdrSwitchChanged);
        // The size is read off the UI thread; loadCacheSize posts the text update back to the UI
        // thread itself.
        ThreadHelper.runOnIO(this::loadCacheSize);
    }

    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Row taps only flip the switch; the checked-change listener saves the change.
            case R.id.sync_row:
                syncSwitch.setChecked(!syncSwitch.isChecked());
                break;
            case R.id.video_autoPlay_row:
                videoAutoPlaySwitch.setChecked(!videoAutoPlaySwitch.isChecked());
                break;
            case R.id.hdr_row:
                hdrSwitch.setChecked(!hdrSwitch.isChecked());
                break;
            case R.id.clear_cache_row:
                // Taps that come too quickly after the previous one are dropped, so the clearing
                // sequence does not start twice.
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }
                clearCache();
                break;
        }

    }

    private void onSyncSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        setSyncEnabled(isChecked);
    }

    private void onVideoAutoPlayChanged(CompoundButton buttonView, boolean isChecked) {
        setVideoAutoPlay(isChecked);
    }

    private void onHdrSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        setHdrSupport(isChecked);
    }

    /**
     * Clears the debug token. It then queues file deletion (only when the last measured size is
     * positive), the sync-cursor reset and the notification reset as separate IO tasks, so the
     * order in which they finish is not fixed. The AI-related resets that follow run on the
     * calling thread, except engine setup, which is queued to IO. When the AI build flag is off,
     * every step after the three IO tasks is skipped except the permission reset.
     */
    private void clearCache() {
        EventTracker.trackUserEvent("clear_cache");
        AppConfig.debugToken = null;
        PreferenceStore.getInstance().remove("DEBUG_TOKEN");
        // cacheSize stays 0 until loadCacheSize finishes, so a tap before that skips file
        // deletion. The text is blanked because the shown size is out of date once deletion
        // starts.
        if(cacheSize > 0) {
            cacheSizeText.setText("");
            ThreadHelper.runOnIO(GeneralSettingsFragment::clearCacheFiles);
        }
        ThreadHelper.runOnIO(GeneralSettingsFragment::clearSyncCaches);
        ThreadHelper.runOnIO(GeneralSettingsFragment::clearNotificationSinceCache);
        initAiIfEnabled();
        stopAiEngine();
        resetAiEntryTip();
        flushPendingUploads();
        clearIpJsonCache();
        resetEmotionShown();
        resetAiSearchTip();
    }

    private void stopAiEngine() {
        if (!BuildFlags.aiEnabled) {
            return;
        }
        com.soltefen.ai.SolteFenAI.getInstance().stopScan();
    }

    public static void clearCacheFiles() {
        CacheManager.clearCache(false);
    }
    //---------------------------------------------
    //----Cache
    //---------------------------------------------
    public long cacheSize;
    /**
     * Shows the formatted size in parentheses with a leading space next to the label. It must run
     * on the UI thread.
     */
    public final void updateCacheSizeText() {
        cacheSizeText.setText(" ("+StringFormatUtils.formatFileSize(cacheSize)+")");
        cacheSizeText.setVisibility(View.VISIBLE);
    }

    /**
     * Runs on an IO thread. cacheSize is always stored, but the UI update is posted only while
     * progressHost is non-null.
     */
    public final void loadCacheSize() {
        cacheSize = CacheManager.getCacheSize();
        if(progressHost != null) {
            ThreadHelper.runOnUI(this::updateCacheSizeText);
        }
    }

    /**
     * Runs on the settings scheduler. It stores the flag, then runs a HandlerNotifyTask given
     * refreshHandler; any message that handler receives restores the sync row. Finally it passes
     * the flag to MarkApi, where a null Boolean counts as false.
     */
    public final void applySyncSetting(Boolean aBoolean) {
        Global.setUploadJustWifi(aBoolean);
        new HandlerNotifyTask(refreshHandler).run();
        MarkApi.setMarksFlag(Boolean.TRUE.equals(aBoolean));
    }

    public final void setSyncEnabled(final boolean uploadJustWifi) {
        // When offline, the change is refused and the switch is reset to the stored value. The
        // listener is detached during that setChecked so the reset does not call back into this
        // method.
        if(!NetworkUtils.isConnected()) {
            ToastUtils.showToastRes(R.string.error_network_error);
            syncSwitch.setOnCheckedChangeListener(null);
            syncSwitch.setChecked(Global.isUploadJustWifi());
            syncSwitch.setOnCheckedChangeListener(this::onSyncSwitchChanged);
            return;
        }

        // The row stays disabled until refreshHandler receives a message after the setting has
        // been applied.
        ViewUtils.disableWithHtmlText(syncRow);

        // applySyncSetting runs on the settings scheduler; subscribing is what starts the chain.
        Observable.just(uploadJustWifi)
                .doOnNext(this::applySyncSetting)
                .subscribeOn(ThreadPools.settingsScheduler())
                .subscribe(new SimpleSubscriber<>());
    }

    /**
     * Bound to the main looper so the row can be restored from the settings-scheduler thread. The
     * message contents are ignored.
     */
    public final Handler refreshHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            ViewUtils.restoreButton(syncRow);
        }
    };

    public final void setVideoAutoPlay(boolean allowed) {
        PreferenceStore.getInstance().putBoolean("VIDEO_AUTO_PLAY", allowed);
    }

    /**
     * Stores the HDR preference and sets the SDR-only flag to its inverse, so enabling HDR turns
     * sdrOnly off.
     */
    public final void setHdrSupport(boolean enable) {
        PreferenceStore.getInstance().putBoolean("SUPPORT_HDR", enable);
        FeatureFlags.INSTANCE.setSdrOnly(!enable);
    }

    /**
     * The permission-prompt key is reset even when the AI build flag is off; only engine setup
     * depends on the flag and is deferred to IO.
     */
    public final void initAiIfEnabled() {
        PreferenceStore.getInstance().reset("ai_request_permission");
        if (!BuildFlags.aiEnabled) {
            return;
        }
        ThreadHelper.runOnIO(this::initSolteFenAi);
    }

    /**
     * Runs on an IO thread. It enables the engine, removes its listener, applies defaults and
     * clears its database, then initialises it with the application context and three model
     * identifiers. requireContext throws if the fragment has been detached by the time this runs.
     */
    public final void initSolteFenAi() {
        SolteFenAI.getInstance()
                .setEnabled(true)
                .setListener(null)
                .configureDefault()
                .clearDatabase(requireContext());
        SolteFenAI.getInstance().init(SolteFenApplication.getInstance(), "scrfd_500m_kps-opt2", "MobileNet_v3_v10", "mobilefacenet", new CallbackContinuation());
    }

    public final void resetAiEntryTip() {
        if (!BuildFlags.aiEnabled) {
            return;
        }
        PreferenceStore.getInstance().reset("ai_entry_tip");
    }

    public final void resetAiSearchTip() {
        if (!BuildFlags.aiEnabled) {
            return;
        }
        PreferenceStore.getInstance().reset("show_ai_search_tip");
    }

    public final void resetEmotionShown() {
        if (!BuildFlags.aiEnabled) {
            return;
        }
        PreferenceStore.getInstance().reset("emotionShowed");
    }

    /**
     * Removes the cached ip_json payload and its timestamp directly from the underlying store
     * instead of through reset.
     */
    public final void clearIpJsonCache() {
        if (!BuildFlags.aiEnabled) {
            return;
        }
        KeyValueStore store = PreferenceStore.getInstance().getStore();
        store.remove("ip_json_time");
        store.remove("ip_json");
    }

    public final void flushPendingUploads() {
        if (!BuildFlags.aiEnabled) {
            return;
        }
        TimelineVideoCache.clear();
    }
}
