/*
 * Turns the upload progress kept in UploadProgressByBabyController into system notifications and
 * listener callbacks, and closes out upload groups. A group key starting with "WHISPER" or
 * "CALENDER" marks those kinds; any other non-empty key is a moment group whose key parses as a
 * baby id. finishMoment first checks that the group is done. It then posts a final notification
 * and drops the group's progress, and either restarts the queue for items still waiting or ends
 * the upload session. When the service's list is empty, old temporary files are purged and a
 * clear-screen event is posted. A single lazily created instance keeps the service from the first
 * getInstance call, plus the text of the last posted notification.
 */
package com.seltanex.soltefen.moment.helper;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.SC;
import com.seltanex.soltefen.SolteFenNotificationIdHelper;
import com.seltanex.soltefen.db.adapter.WhisperDBA;
import com.seltanex.soltefen.events.ShowClearActivityEvent;
import com.seltanex.soltefen.events.UploadingErrorStateEvent;
import com.seltanex.soltefen.helper.ImageHelper;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.Whisper;
import com.seltanex.soltefen.moment.MomentPostOffice;
import com.seltanex.soltefen.moment.UploadService;
import com.seltanex.soltefen.moment.listener.OnHomeUploadTotalChangedListener;
import com.seltanex.soltefen.moment.listener.OnMomentUploadProgressChangedListener;
import com.seltanex.soltefen.moment.models.UploadTokenFile;
import com.seltanex.soltefen.moment.progress.controller.UploadProgressByBabyController;
import com.seltanex.soltefen.moment.progress.models.UploadProgressByBabyModels;
import com.seltanex.soltefen.moment.progress.models.UploadProgressNotifyModel;
import com.seltanex.soltefen.moment.upload.impl.UploadFileInterface;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.provider.SharedPreferenceProvider;
import com.seltanex.soltefen.server.factory.NMomentServerFactory;
import com.seltanex.soltefen.server.factory.NormalServerFactory;
import com.seltanex.soltefen.views.uploadQueue.UploadQueueActivity;

import java.util.List;

import velvenor.freedom.os.executor.BackTaskEngine;

import org.greenrobot.eventbus.EventBus;

public class UploadNotifyHelper {

	/**
	 * Lazily created without locking; later calls ignore their argument and reuse the first
	 * service.
	 */
	private static UploadNotifyHelper mUploadNotifyHelper;
	private UploadService mUploadService = null;
	/**
	 * Shared by all groups, so a notification whose text matches the previous post of any group is
	 * skipped.
	 */
	private String currentNotifitionContent;
	
	public static UploadNotifyHelper getInstance(UploadService uploadService) {
		if(mUploadNotifyHelper == null) {
			mUploadNotifyHelper = new UploadNotifyHelper(uploadService);
		}
		return mUploadNotifyHelper;
	}
	
	private UploadNotifyHelper(UploadService uploadService){
		mUploadService = uploadService;
	}
	
	/**
	 * A null or empty key counts as none of the three kinds.
	 */
	public static boolean isUploadMoment(String uploadType){
		return !TextUtils.isEmpty(uploadType) && !uploadType.startsWith("WHISPER")
				&& !uploadType.startsWith("CALENDER");
	}
	
	public static boolean isUploadWhisper(String uploadType){
		return !TextUtils.isEmpty(uploadType) && uploadType.startsWith("WHISPER");
	}
	
	public static boolean isUploadShopImage(String uploadType){
		return !TextUtils.isEmpty(uploadType) && uploadType.startsWith("CALENDER");
	}
	
	public void finishMoment(String uploadGroupType) {
		if(UploadProgressByBabyController.getInstance().isFinishedByUploadGroupType(uploadGroupType)) {

			finishUploadTask(uploadGroupType);

			List<UploadFileInterface> allListFromDB = mUploadService.getUploadFileInterfaces(-1);
			if(allListFromDB.size() == 0) {
				// The cutoff is now minus 259,200,000 ms, which is three days; the product still
				// fits in an int.
				SC.deleteUploadTmpFileAll(System.currentTimeMillis()-3*24*3600*1000);
				BackTaskEngine.getInstance().submit(new Runnable() {
					@Override
					public void run() {
						// The flag is persisted before the event is posted, so the clear screen
						// can still be shown later if no subscriber receives the event.
						SharedPreferenceProvider.getInstance().putAppSPBoolean("showClearActivity", true);
						EventBus.getDefault().post(new ShowClearActivityEvent());
					}
				});
			}
		}
	}

	/**
	 * The final notification must be shown before the group's progress is removed, because
	 * showNotification reads that progress from the controller and would find nothing afterwards.
	 */
	private void finishUploadTask(String uploadGroupType) {
		UploadProgressByBabyModels uploadProgressByBabyModels = UploadProgressByBabyController.getInstance().getUploadProgressByBabyModels(uploadGroupType);
		if (uploadProgressByBabyModels != null) {
			showNotification(uploadGroupType, false);
			UploadProgressByBabyController.getInstance().removeAllMomentProgressByBaby(uploadGroupType);
			if (isUploadMoment(uploadGroupType)) {
				long tmpBabyId = -1L;
				try {
					// A key that does not parse, for example "abc", leaves -1, so nothing is
					// restarted or finished.
					tmpBabyId = Long.valueOf(uploadGroupType);
				} catch (Exception e) {
				}
				if(tmpBabyId >= 0) {
					List<NMoment> list = MomentPostOffice.getAllLocalCreateWaitToUploadDatas(tmpBabyId);
					List<Whisper> listWFromDB = WhisperDBA.getInstance().getAllWaitForUploadWhispers();
					// Any waiting whisper also restarts the queue for this baby.
					if ((list != null && list.size() >= 1) || (listWFromDB != null && listWFromDB.size() >= 1)) {
						mUploadService.startUploadingQueue(tmpBabyId);
					} else {
						// With nothing left to upload, the server session is finished and the
						// token is cleared. The sticky error event is removed on the background
						// thread, and only if no group is still uploading at that moment.
						NMomentServerFactory.finishUploadMoments();
						clearUplaodToken();
						BackTaskEngine.getInstance().submit(new Runnable() {
							@Override
							public void run() {
								NormalServerFactory.uploadPhotoSyncMarks();
								boolean hasUploadingTask = UploadProgressByBabyController.getInstance().hasUploading();
								if(!hasUploadingTask)
									EventBus.getDefault().removeStickyEvent(UploadingErrorStateEvent.class);
							}
						});
					}
				}
			} else if (isUploadWhisper(uploadGroupType)) {
				// For a whisper group, waiting items in the fatal or paused state are reset and
				// the queue is restarted with -1.
				MomentPostOffice.setFatalAndPauseToWaitToUploadDatas();
				mUploadService.startUploadingQueue(-1);
			}
		}
	}
	
	/**
	 * The item is refreshed from the server unless lastState is uploaded, ready or empty, and
	 * every state except wait_for_upload is recorded. For example, "fatal" triggers both steps,
	 * while "uploaded" is only recorded.
	 */
	public static void updateUploadMomentResult(UploadFileInterface moment, String lastState, String clientId, String errorCase) {
		if(!"uploaded".equalsIgnoreCase(lastState) && !"ready".equalsIgnoreCase(lastState) && !TextUtils.isEmpty(lastState)) {
			moment.updateUploadFileInterfaceFromServer();
		}
		if(!"wait_for_upload".equalsIgnoreCase(lastState)){
			UploadProgressByBabyController.getInstance().addUploadedMoment(moment.getUploadType(), clientId, lastState);
		}
	}
	
	/**
	 * Failures take precedence over repeats, and repeats over progress: with failed 2 and repeat
	 * 1, only the failure text with 2 is shown.
	 */
	private String getContentWhenUploading(int current, int total, int failed, int repeat, float percentCurrent){
		String content;
		if(failed > 0){
			content = Global.getString(R.string.uploadFailNotifyTips, failed);
		}else if(repeat>0){
			content = Global.getString(R.string.uploadRepeatNotifyTips, repeat);
		}else {
			content = String.format(Global.getString(R.string.prompt_uploading_process), current, total, percentCurrent);
		}
		return content;
	}

	public synchronized void showNotification(String uploadGroupType) {
		showNotification(uploadGroupType, true);
	}

	public synchronized void showNotification(String uploadGroupType, boolean isUploadingNotification) {
		UploadProgressByBabyModels uploadProgressByBabyModels = UploadProgressByBabyController.getInstance().getUploadProgressByBabyModels(uploadGroupType);
		if (uploadProgressByBabyModels != null) {
			UploadProgressNotifyModel uploadProgressNotifyModel = uploadProgressByBabyModels.getUploadProgressNotifyModel();
			if(uploadProgressNotifyModel != null)
				showNotification(uploadProgressNotifyModel.uploadGroupType, uploadProgressNotifyModel.babyId, uploadProgressNotifyModel.total, uploadProgressNotifyModel.current, uploadProgressNotifyModel.failed, uploadProgressNotifyModel.repeat, uploadProgressNotifyModel.process, isUploadingNotification);
		}
	}

	private synchronized void showNotification(String uploadGroupType, long bid, int total, int current, int failed, int repeat, float percentCurrent, boolean isUploadingNotification) {
		if(TextUtils.isEmpty(Global.authToken)) {
			// stopSelf is requested when there is no auth token, but the method still goes on to
			// build the notification.
			mUploadService.stopSelf();
		}
		String title;
		String content = "";
		if(total <= 0 && repeat <= 0){
			// When there is nothing to show, the group's notification is cancelled; listeners
			// below are still called, with empty content.
			mUploadService.cancelNotifycationByBabyId("NOTIFICATION_ID_FROM_UPLOAD" + uploadGroupType);
		}else {
			Baby baby = BabyProvider.getInstance().getBabyById(bid);
			if (baby == null) {
				// An unknown baby returns early, which also skips the listener callbacks.
				return;
			}
			Bitmap smallIcon = getNotifyAvatar(baby);
			String name = baby.getDisplayName();
			if(isUploadMoment(uploadGroupType)){
				title = Global.getString(R.string.noti_upload_moment, name);
				if (!isUploadingNotification) {
					// Example: with current 10 and failed 3, the text reports 7 uploaded followed
					// by 3 failed.
					int uploaded = current - failed;
					if (uploaded > 0) {
						content += Global.getQuantityString(R.plurals.prompt_moment_uploaded, uploaded, uploaded);
					}
					if (failed > 0) {
						content += Global.getQuantityString(R.plurals.prompt_moment_uploaded_failed, failed, failed);
					}
				} else {
					content = getContentWhenUploading(current, total, failed, repeat, percentCurrent);
				}
			}else {// WHISPER and CALENDER
				if (!isUploadingNotification) {
					// For whisper and calendar groups, the existing notification is cancelled
					// before the final one is posted.
					mUploadService.cancelNotifycationByBabyId("NOTIFICATION_ID_FROM_UPLOAD" + uploadGroupType);
					title = Global.getString(R.string.noti_upload_moment, name);
					int uploaded = current - failed;
					if (uploaded > 0) {
						content += Global.getQuantityString(R.plurals.prompt_moment_uploaded, uploaded, uploaded);
					}
					if (failed > 0) {
						content += Global.getQuantityString(R.plurals.prompt_moment_uploaded_failed, failed, failed);
					} 
				} else {
					title = Global.getString(R.string.noti_upload_moment, name);
					content = getContentWhenUploading(current, total, failed, repeat, percentCurrent);
				}
			}
			// Shop-image groups never post a notification, and the content is compared with the
			// last post without regard to case.
			if((TextUtils.isEmpty(currentNotifitionContent) || !currentNotifitionContent.equalsIgnoreCase(content))
					&& !isUploadShopImage(uploadGroupType)) {
				NotificationCompat.Builder builder = new NotificationCompat.Builder(mUploadService)
						.setContentTitle(title)
						.setContentText(content)
						.setSmallIcon(R.drawable.notification_icon)
						.setLargeIcon(smallIcon)
						.setContentIntent(getPendingIntent(bid, !isUploadingNotification && failed == 0))
						.setOngoing(isUploadingNotification)
						.setAutoCancel(!isUploadingNotification);
				Notification notification = builder.build();
				if(!isUploadingNotification)
					notification.defaults = Notification.DEFAULT_LIGHTS;
				// A notification that reports only repeats dismisses itself when tapped.
				if(total == 0 && repeat > 0) {
					notification.flags |= Notification.FLAG_AUTO_CANCEL;
				}
				NotificationManager nm = (NotificationManager) mUploadService.getSystemService(Context.NOTIFICATION_SERVICE);
				try {
					// The id is derived from the group key. If notify throws, the stored content
					// is left unchanged, so the next call with the same text tries again.
					nm.notify(SolteFenNotificationIdHelper.getNotifycationId("NOTIFICATION_ID_FROM_UPLOAD" + uploadGroupType), 0 , notification);
					currentNotifitionContent = content;
				}catch(Exception e) {
				}
			}
		}
		// Listeners are called even when the notification was skipped as a duplicate.
		if(UploadService.getmTotalListenerList().size() > 0 && !isUploadShopImage(uploadGroupType)) {
			for (OnHomeUploadTotalChangedListener mListener :UploadService.getmTotalListenerList()) {
				mListener.onChanged(bid, total, current, failed, percentCurrent, content, isUploadingNotification);
			}
		}
	}

	/**
	 * Falls back to a gender-specific drawable when the avatar is absent, fails to load or has
	 * been recycled; a recycled fallback returns null, so the notification gets no large icon.
	 */
	private Bitmap getNotifyAvatar(Baby baby){
		Bitmap smallIcon = null;
		if (!TextUtils.isEmpty(baby.getAvatar())) {
			smallIcon = ImageLoaderHelper.get(baby.getAvatar(), ImageLoaderHelper.IMG_WIDTH_SMALL, ImageLoaderHelper.IMG_WIDTH_SMALL);
		}
		if (smallIcon == null || smallIcon.isRecycled()) {
			if (baby.isBoy()) {
				smallIcon = ImageHelper.readBitmap(R.drawable.image_head_babyboy_rounded);
			} else if (baby.isGirl()) {
				smallIcon = ImageHelper.readBitmap(R.drawable.image_head_babygirl_rounded);
			} else {
				smallIcon = ImageHelper.readBitmap(R.drawable.image_head_baby_rounded);
			}
		}
		if(smallIcon != null && smallIcon.isRecycled()){
			smallIcon = null;
		}
		return smallIcon;
	}

	private PendingIntent getPendingIntent(long bid, boolean showUploaded){
		Intent intent = new Intent(mUploadService, UploadQueueActivity.class);
		intent.putExtra("action", "intent_from_notifier");
		if (showUploaded) {
			intent.putExtra("uploaded", 1);//show uploaded
		} else {
			intent.putExtra("uploaded", 0);// show uploading
		}
		intent.putExtra("id", bid);// active baby
		// Every group uses the same request code with FLAG_UPDATE_CURRENT, so Android keeps one
		// PendingIntent per request code and the newest baby id and tab replace the earlier
		// extras.
		PendingIntent pi = PendingIntent.getActivity(mUploadService, SolteFenNotificationIdHelper.Notifi_Request_Upload, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		return pi;
	}
	
	/**
	 * Items in the repeat state are not reported to listeners.
	 */
	public void notifyListener(String uploadGroupType, String cilientId) {
		UploadProgressByBabyModels tmp = UploadProgressByBabyController.getInstance().getUploadProgressByBabyModels(uploadGroupType);
		if(tmp != null && tmp.containUploadFileInterface(cilientId)){
			UploadFileInterface moment = tmp.getUploadProcesser(cilientId).uploadFileInterface;
			if (!"repeat".equals(moment.getState())) {
				for (OnMomentUploadProgressChangedListener mListener :UploadService.getmListenerList()) {
					mListener.onChanged(moment);
				}
			}
		}
	}

	/**
	 * Synchronized on this helper and delegates to the static token holder in UploadTokenFile.
	 */
	public synchronized final UploadTokenFile getUplaodToken() {
		return UploadTokenFile.getUplaodTokenInstance();
	}
	
	public synchronized final void clearUplaodToken() {
		UploadTokenFile.clearUplaodToken();
	}

}
