/*
 * Handles push payloads delivered as a JSON string in the com.parse.Data extra. It reads each
 * field with a default, hands the fields to Notifier, sends listeners a command code chosen by the
 * payload type, and reports the push receipt on the IO thread. Listeners live in a static map of
 * soft references keyed by class name. refreshCurrentBaby reloads the baby list and, when no baby
 * was selected, waits for one to appear and then posts a BabySwitchEvent.
 */
package com.seltanex.soltefen.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.babies.BabyCache;
import app.network.ServerCallback;
import app.support.SimpleSubscriber;
import schedulers.ThreadPools;

import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.LogHelper;
import com.seltanex.soltefen.events.BabySwitchEvent;
import com.seltanex.soltefen.repository.server.factory.BabyServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.notification.NotificationCenter;
import com.soltefen.sentinel.Sentinel;
import com.soltefen.th_base.thread.ThreadHelper;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import eventbus.EventBus;

import com.seltanex.soltefen.client.Notifier;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Single;

import view.Logger2;

public class NotificationReceiver extends BroadcastReceiver {

	/**
	 * Keyed by listener class name, so the map holds one entry per class; soft references let a
	 * listener be collected without being unregistered.
	 */
	public static HashMap<String, SoftReference<NotificationListener>> listeners = new HashMap<>();

	public interface NotificationListener{
		void onNotified(int cmd, Object arg);
	}

	public static void handlePushPayload(Context context, String series) {
		StringBuilder content = new StringBuilder();
		JSONObject payLoad;
		String flag = null, category;
		long targetId;
		String targetType;
		String url, path, who, subject, alert;
		long babyId, resId, fromUid, toUid, time;
		int numberOfFile, numberOfAudio, numberOfVideo;
		long replyToId = 0;
		String replyName = "";
		long commentId = 0;
		String relations = "";
		boolean page = false;
		String open_url = "";
		boolean external_browser = false;
		Global.init(context, false);
		// content is a breadcrumb trail: markers VX1 to VX3 are appended between steps, and it is
		// logged only when a non-JSON throwable escapes, showing how far processing got.
		content.append("V0:" + context);
		try {
			payLoad = new JSONObject(series);

			flag = payLoad.has("flag")?payLoad.getString("flag"):null;
			// The id is read only when flag is empty or is not 1, ignoring case; for example, a
			// payload with flag 1 and id 42 gives targetId 0, while id 42 without a flag gives 42.
			targetId = payLoad.has("id") && (TextUtils.isEmpty(flag)||!flag.equalsIgnoreCase("1"))?payLoad.getLong("id"):0;
			// Missing keys take defaults, but a key holding the wrong type throws JSONException,
			// which skips both the notification and the dispatch.
			external_browser = payLoad.has("external_browser")?payLoad.getBoolean("external_browser"):false;
			category = payLoad.has("category")?payLoad.getString("category"):"";
			time = payLoad.has("time")?payLoad.getLong("time"):0;
			targetType = payLoad.has("type")?payLoad.getString("type"):"";
			url = payLoad.has("url")?payLoad.getString("url"):"";
			path = payLoad.has("path")?payLoad.getString("path"):"";
			who = payLoad.has("who")?payLoad.getString("who"):"";
			subject = payLoad.has("subject")?payLoad.getString("subject"):"";
			alert = payLoad.has("alert")?payLoad.getString("alert"):"";
			babyId = payLoad.has("baby_id")?payLoad.getLong("baby_id"):0;
			resId = payLoad.has("res_id")?payLoad.getLong("res_id"):0;

			replyName = payLoad.has("reply_name")?payLoad.getString("reply_name"):"";
			replyToId = payLoad.has("reply_to_id")?payLoad.getLong("reply_to_id"):0;
			commentId = payLoad.has("comment_id")?payLoad.getLong("comment_id"):0;

			numberOfFile = payLoad.has("texts")?payLoad.getInt("texts"):0;
			numberOfAudio = payLoad.has("pictures")?payLoad.getInt("pictures"):0;
			numberOfVideo = payLoad.has("videos")?payLoad.getInt("videos"):0;
			fromUid = payLoad.has("from")?payLoad.getLong("from"):0;
			toUid = payLoad.has("to")?payLoad.getLong("to"):0;

			relations = payLoad.has("relations")?payLoad.getString("relations"):"";
			page = payLoad.has("page") && payLoad.getBoolean("page");
			open_url = payLoad.has("open_url") ? payLoad.getString("open_url") : "";

			content.append("VX1:");
			Notifier notifier = new Notifier(content);
			// Notifier runs before dispatch, so an exception thrown from it also stops the
			// listeners from being notified.
			notifier.notify(context, targetId, category, targetType,
											url,path, babyId, resId,
											replyToId, replyName, commentId,
											numberOfFile, numberOfAudio, numberOfVideo,
											fromUid, toUid,
											subject, alert, who, relations, time, page, flag, external_browser, open_url);

			content.append("VX2:");
			dispatchByType(targetId, category, targetType,url,path,babyId,resId, replyToId, replyName, commentId,
							numberOfFile, numberOfAudio, numberOfVideo,
							fromUid, toUid,
							subject,alert,who,relations,time,payLoad);

			content.append("VX3:");

		} catch (JSONException e) {
			Logger2.logInfo("推送接受处理错误,应该是解析不了:"+e.getMessage());
		}
		catch (Throwable tt)
		{
			LogHelper.log("小米推送错误3:", Thread.currentThread().getName()+"==="+tt.getMessage() +" === Content:"+content.toString());
		}
	}

	public static void reportPushReceived() {
		Sentinel.getInstance().reportAppLaunch(true, "a_推送", "a_推送");

	}

	public static void dispatchByType(long targetId, String category, String type,
										String url, String path,
										long babyId, long resId,
										long replyToId, String replyName, long commentId,
										int numberOfFile, int numberOfAudio, int numberOfVideo,
										long fromUid, long toUid,
										String subject, String alert, String who, String relations, long time, JSONObject json) {
		// Only type and json decide the outcome: snapshot sends 3, comment or like sends 6, and
		// anything else, including an empty type, sends 2; the match ignores case.
		if("snapshot".equalsIgnoreCase(type)){
			notifyListeners(3, json);
		}else if("comment".equalsIgnoreCase(type) || "like".equalsIgnoreCase(type)){// 评论或赞
			notifyListeners(6, json);
		}else{
			notifyListeners(2, json);
		}
	}

	public static void notifyListeners(int cmd, JSONObject json) {
		for (SoftReference<NotificationListener> sr : listeners.values()) {
			// Listeners run on the caller's thread; entries whose referent was collected are
			// skipped but remain in the map.
			NotificationListener l = sr != null ? sr.get() : null;
			if(l != null)
				l.onNotified(cmd, json);
		}
	}

	public static void refreshCurrentBaby(){
		// Nothing is fetched while NotificationCenter reports its first load.
		if(NotificationCenter.getInstance().isFirstLoad())
			return;
		
		ServerCallback callback = new ServerCallback() {
			@Override
			public void onSuccess(int type, Object data) {
				handleBabies(type, (List) data);
			}

			@Override
			public void onError(int type, ServerError error) {
			}

			void handleBabies(int type, List result) {
				// The no-baby state is captured before setBabies replaces the cache, because only
				// that case needs the delayed switch event.
				boolean isNoBaby = BabyCache.getInstance().getCurrentBabyId() == -1;
				BabyCache.getInstance().setBabies(result, 1);
				
				if(isNoBaby) {
					Single.just(0).delay(300, TimeUnit.MILLISECONDS, ThreadPools.notificationScheduler()).subscribe(new SimpleSubscriber() {
						@Override
						public void onCompleted() {
							// After the 300 ms delay, this polls up to three times at 200 ms
							// intervals, so an id has at most about 900 ms to appear before the
							// event is skipped.
							int count = 3;
							while(count > 0 && BabyCache.getInstance().getCurrentBabyId()==-1) {
								try {
									Thread.sleep(200);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								count--;
							}
							
							long currentId = BabyCache.getInstance().getCurrentBabyId();
							if(currentId != -1){
								EventBus.getDefault().post(new BabySwitchEvent(currentId));
							}
						}
					});
				}
			}
		};

		BabyServerFactory.fetchBabyList(callback);
	}

	public static void unregisterListener(NotificationListener listener){
		// Removes by class name, so passing any instance of a class drops whichever instance of
		// that class is registered.
		listeners.remove(listener.getClass().getName());
	}
	
	public static void registerListener(NotificationListener listener) {
		if(listener == null)
			return;

		// Registering a second instance of the same class replaces the first.
		listeners.put(listener.getClass().getName(), new SoftReference<NotificationListener>(listener));
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// Intents without extras are ignored; the receipt report is queued on the IO thread only
		// after handlePushPayload returns.
		if(intent != null && intent.getExtras() != null){
			handlePushPayload(context, intent.getExtras().getString("com.parse.Data"));
			ThreadHelper.runOnIO(()->NotificationReceiver.reportPushReceived());
		}
	}

}
