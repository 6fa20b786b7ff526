/*
 * Service that is only started, never bound, that looks for camera images taken since local
 * midnight and posts one local notification when any exist. It then stops itself. The baby used is
 * Global.currentBabyId when positive; otherwise it is the first baby in Global.getBabies(), which
 * also becomes current. With neither, no check runs.
 */
package com.seltanex.soltefen.client;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.os.IBinder;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ImageHelper;
import com.seltanex.soltefen.models.Baby;

import java.util.Date;

import me.garvanor.foundation.helper.LogHelper;

public class NotifierNewPhotoServiceXXXXXXXXXXXXXXXXXXXXXX extends Service{

	public final static String NOTIFIER_NEW_PHOTO_PUSH_SERVICE = "com.seltanex.soltefen.client.NotifierNewPhotoService";

	@Override
	public IBinder onBind(Intent intent) {
		// A null binder means clients can only start this service, not bind to it.
		return null;
	}
	@Override
	public void onCreate() {
		LogHelper.v("NotifierNewPhotoService", "onCreate");
		super.onCreate();
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LogHelper.v("onStartCommand", "onStartCommand");
		// The time of day is cleared to 00:00:00 of today, so only images from today count.
		Date date = new Date();
		date.setHours(0);
		date.setMinutes(0);
		date.setSeconds(0);
		int babyId = -1;
		
		if(Global.currentBabyId > 0){
			babyId = Global.currentBabyId;			
		}else if(Global.getBabies().size() > 0){
			babyId = ((Baby) Global.getBabies().get(0)).getId();
			// The fallback choice is stored, so later runs take the first branch.
			Global.setCurrentBabyById(babyId);
		}
		if(babyId > 0){
			Cursor cursor = null;
			try {
				cursor = ImageHelper.getImageCursorFromDcim(getContentResolver(), date.getTime());
				if(cursor != null && cursor.getCount() > 0){
					LogHelper.v("onStartCommand", "cursor.getCount() > 0");
					LogHelper.e("onStartCommand", "babyId= " + babyId);
					new Notifier(getApplicationContext()).notify(33, "new_photo", null, null, babyId, 0, 0, 0, 0, 0, 0L, 0L,
							Global.getString(R.string.notifier_local_new_photo),
							Global.getString(R.string.notifier_local_new_photo_content),null, null, null, 0L);
				}else{
					LogHelper.e("onStartCommand", "cursor.getCount() <= 0");
				}
			} catch (Exception e) {
				LogHelper.e("onStartCommand", "new photo check failed: " + e);
			} finally{
				// Closed in finally, so the cursor is released even when the query or the
				// notification throws.
				if(cursor != null)
					cursor.close();
			}
		}
		// Each start does one check and then ends, so the alarm must start it again for the next
		// check.
		this.stopSelf();
		return super.onStartCommand(intent, flags, startId);
	}
}
