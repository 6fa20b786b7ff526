/*
 * Settings screen for upload-on-Wi-Fi-only, video autoplay and clearing cached data. Each row tap
 * toggles its switch, and the switch listener does the work. The Wi-Fi choice is saved locally,
 * applied to the upload queue and sent to the server on the settings scheduler, while autoplay is
 * a single key-value write. The cache size is measured on an IO thread when data loads and kept in
 * cacheSize, which clearCache reads to decide whether files need deleting.
 */
package com.seltanex.soltefen.views.MyInfo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.GlobalData;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.base.DebugUtils;
import com.seltanex.soltefen.base.fragment.FragmentBase;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.helper.thread.AIContinuation;
import com.seltanex.soltefen.helper.thread.ThreadExecutorHelper;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.moment.PauseUploadForSwitchWifiRunnable;
import com.seltanex.soltefen.repository.db.dba.NotificationV2DBA;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.server.factory.SettingServerFactory;
import com.seltanex.soltefen.views.pig2019.events.TimelineMemberChangeEvent;
import com.seltanex.soltefen.views.pig2019.widgets.Pig2019AIHelper;
import com.seltanex.soltefen.widgets.THToast;
import com.seltanex.soltefen.widgets.switchbtn.SwitchButton;
import com.soltefen.ai.SolteFenAI;
import com.soltefen.thcommon.util.NetworkUtils;
import com.soltefen.th_base.thread.ThreadHelper;
import com.soltefen.thcommon.SoltefenKVProvider;

import java.util.Collection;

import velvenor.freedom.os.io.IOHelper;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class DataFlowSettingFragment extends FragmentBase implements View.OnClickListener{

	private LinearLayout wifiOnlyBtn;
    private LinearLayout autoPlayBtn;
    private LinearLayout clearCacheBtn;
    private SwitchButton wifiOnlyIV;
    private SwitchButton autoPlayIV;
    private TextView clearCacheTV;

	/**
	 * Stays 0 until the background measurement in loadDataOnCreate finishes, so clearing before
	 * then skips the file deletion step.
	 */
	private long cacheSize;

	@Override
	public void initViews() {
		wifiOnlyBtn = findLinearLayout(R.id.myinfo_datafow_wifiOnlyBtn, this);
		autoPlayBtn = findLinearLayout(R.id.myinfo_datafow_autoPlayBtn, this);
		clearCacheBtn = findLinearLayout(R.id.myinfo_datafow_clearCacheBtn, this);
		wifiOnlyIV = getView().findViewById(R.id.myinfo_datafow_wifiOnlyIV);
		autoPlayIV = getView().findViewById(R.id.myinfo_datafow_autoPlayIV);
		clearCacheTV = findTextView(R.id.myinfo_datafow_clearCacheTV);
	}

	@Override
	protected void getIntentDataInActivityBase(Bundle data) {}

	@Override
	protected void loadDataOnCreate() {
		wifiOnlyIV.setChecked(Global.getUploadWifi());
		// Listeners are attached after the initial setChecked calls so that restoring the saved
		// state does not trigger a save.
		wifiOnlyIV.setOnCheckedChangeListener((v, isChecked)-> setUploadWifiOnly(isChecked));

		autoPlayIV.setChecked(Global.onlyUseWifiPlayVideo());
		autoPlayIV.setOnCheckedChangeListener((buttonView, isChecked) -> setVideoAutoPlay(isChecked));

		ThreadHelper.runOnIO(()-> {
			cacheSize = IOHelper.getCacheFolderSize();
			// The fragment may have detached while the folder was measured; the label update is
			// then skipped, though cacheSize is still set.
			if (getActivity() != null) {
				ThreadHelper.runOnUI(()-> {
					clearCacheTV.setText(" (" + StringHelper.formatFileSize(cacheSize) + ")");
					clearCacheTV.setVisibility(View.VISIBLE);
				});
			}
		});
	}

	/**
	 * Bound to the main looper so it can touch views; any message it receives returns the Wi-Fi
	 * row from its waiting state. It is handed to PauseUploadForSwitchWifiRunnable below, which is
	 * what posts to it.
	 */
	private final Handler  pauseUploadQueueHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg)
		{
			ViewHelper.setButtonNormalState(wifiOnlyBtn);
		}
	};

	/**
	 * Without a network nothing is saved or sent: a toast is shown and the switch flips back.
	 */
	private void setUploadWifiOnly(boolean wifiOnly){
		if(!NetworkUtils.isNetAvailable()){
			THToast.show(R.string.prompt_network_error);
			// setCheckedNoEvent reverts the switch without coming back into this method through
			// the listener.
			wifiOnlyIV.setCheckedNoEvent(!wifiOnly);
			return;
		}
		ViewHelper.setButtonWaitingState(wifiOnlyBtn);

		Observable.just(wifiOnly)
                .doOnNext(onlyWifi -> {
                    Global.setUploadWifi(onlyWifi);

                    // Runs directly on the settings scheduler thread, after the new flag is stored
                    // and before the server is told.
                    PauseUploadForSwitchWifiRunnable runnableSync = new PauseUploadForSwitchWifiRunnable(pauseUploadQueueHandler);
					runnableSync.run();

					//上传服务器
                    SettingServerFactory.putSetting4UploadWifiOnly(onlyWifi);

                })
                .subscribeOn(ThreadExecutorHelper.settingsSchedulers())
                .subscribe(new BaseRxSubscriber());
	}

    private void setVideoAutoPlay(boolean autoPlay) {
	    SoltefenKVProvider.getInstance().putAppKVBoolean("VIDEO_AUTO_PLAY", autoPlay);
    }

	@Override
	public int getLayoutId() {
		return R.layout.myinfo_dataflow_fragment;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
            case R.id.myinfo_datafow_wifiOnlyBtn:
                // Toggling the switch fires its change listener, so row taps follow the same path
                // as touching the switch itself.
                wifiOnlyIV.setChecked(!wifiOnlyIV.isChecked());
                break;
            case R.id.myinfo_datafow_autoPlayBtn:
                autoPlayIV.setChecked(!autoPlayIV.isChecked());
                break;
			case R.id.myinfo_datafow_clearCacheBtn:
				clearCache();
				break;
		}
	}

	private void clearCache(){
		// Besides files, clearing resets the debug token in memory and in user storage, and sets
		// the two AI flags in GlobalData.
		DebugUtils.DEBUG_TOKEN = null;
		GlobalData.timelineLoadedOpenAI = false;
		GlobalData.createChildOpenAI = true;
		SoltefenKVProvider.getInstance().removeUserKV("DEBUG_TOKEN");
		// The size label is cleared at once; file deletion only starts when a positive size was
		// measured.
		if (cacheSize > 0) {
			clearCacheTV.setText("");
			ThreadHelper.runOnIO(()-> IOHelper.clearAllCache(false));
		}
		// 清除各种上传缓存
		ThreadHelper.runOnIO(()-> {
			NMomentFactory.getInstance().clearUploadTime();
			Collection<IMember> members = MemberProvider.getInstance().getMyDirectLineFamily();
			if (members != null) {
				for (IMember meme : members) {
					long memberId = meme.getBabyId();
					SoltefenKVProvider.getInstance().removeUserKV("event_since_V2"+ memberId);
					SoltefenKVProvider.getInstance().removeUserKV("GOD_X_SYNCED_"+ memberId);
				}
			}
			GlobalData.deleteDataAboutUserId();
			EventBus.getDefault().post(new TimelineMemberChangeEvent(MemberProvider.getInstance().getLatestCurrentMemberId()));
			THToast.show(R.string.more_clear_cache_settingDone);
		});

		// 清除notification
		ThreadHelper.runOnIO(() -> {
			SoltefenKVProvider.getInstance().removeUserKV("NOTIFICATION_V2_SINCE");
			SoltefenKVProvider.getInstance().removeUserKV("NOTIFICATION_V2_LAST_ITEM_SINCE");
			NotificationV2DBA.getInstance().deleteAllNotification();
		});

		// clear ai data
		clearAI();

		clearTemplates();
	}

	private void clearAI() {
		// This key lives in the app-wide store, not the per-user store the other clearing steps
		// use.
		SoltefenKVProvider.getInstance().removeAppKV("ai_request_permission");
	}

	private void initSolteFenAI() {
		// 先关闭ai
		SolteFenAI.getInstance().setEnabled(true).setListener(null).stopScan().clear(requireContext());
		Pig2019AIHelper.setCrashTime(0);
		// 重新启动ai
		SolteFenAI.getInstance().init(SolteFenApplication.getInstance(), "scrfd_500m_kps-opt2", "MobileNet_v3_v10", "mobilefacenet", new AIContinuation<>());
	}

	private void clearTemplates() {
	}
}
