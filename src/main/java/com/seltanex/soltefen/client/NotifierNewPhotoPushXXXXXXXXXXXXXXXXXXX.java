/*
 * Receives a broadcast and either starts a repeating alarm that launches the new photo check
 * service or cancels that alarm. The alarm runs only while Global holds a positive user id, a
 * non-empty auth token and no new-photo-push lock. Both branches build the same PendingIntent, so
 * cancel removes exactly the alarm that setRepeating registered.
 */
package com.seltanex.soltefen.client;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.seltanex.soltefen.Global;

import java.util.Date;

import me.garvanor.foundation.helper.LogHelper;

/**
 * Schedules or cancels the repeating alarm that starts the new photo check service.
 */

public class NotifierNewPhotoPushXXXXXXXXXXXXXXXXXXX extends BroadcastReceiver {

	public final static String NOTIFIER_NEW_PHOTO_PUSH = "com.seltanex.soltefen.client.NotifierNewPhotoPush";
	/**
	 * Refetched on every call, so it holds the AlarmManager of the latest context passed in.
	 */
	private AlarmManager alarms;
	
	public void registerNewPhotoPush(final Context context){
		Intent i = new Intent(NotifierNewPhotoServiceXXXXXXXXXXXXXXXXXXXXXX.NOTIFIER_NEW_PHOTO_PUSH_SERVICE);
		// Built before the branch because cancel matches the alarm by an equal intent, so both
		// paths need it.
		PendingIntent operation = PendingIntent.getService(context, 0, i, 1);
		alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		if(Global.userId > 0 && !TextUtils.isEmpty(Global.authToken) && !Global.getNewPhotoPushLock()){
			// next 21:59:40; not used as the trigger time, the alarm starts now
			Date date = new Date();
			date.setHours(21);
			date.setMinutes(59);
			date.setSeconds(40);
			if(new Date().after(date)){
				date.setDate(date.getDate()+1);
			}
			// Fires first at the current time, then every 10*1000 = 10,000 ms, which is every 10
			// seconds, until cancelled.
			alarms.setRepeating(0, new Date().getTime(), 10*1000, operation);
			LogHelper.v("registerNewPhotoPush", "registerNewPhotoPush");
		}else{
			alarms.cancel(operation);
			LogHelper.v("registerNewPhotoPush", "cancel");
		}
		
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// Each broadcast checks the login and lock state again, so a later broadcast can start or
		// cancel the alarm.
		registerNewPhotoPush(context);
	}
	
}
