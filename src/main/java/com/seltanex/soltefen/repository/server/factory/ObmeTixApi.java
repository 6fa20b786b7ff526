/*
 * Sends time-capsule requests through the user API client from static helpers. The two load calls
 * and sendCapsuleByDate are enqueued, and their results reach the caller's ServerCallback through
 * a ServerCallback2 wrapper. The create, update and delete calls run synchronously with execute(),
 * so they block the calling thread, and any exception becomes a null or false result instead of
 * being thrown.
 */
package com.seltanex.soltefen.repository.server.factory;

import android.text.format.DateFormat;

import com.seltanex.soltefen.models.ObmeTix;
import com.seltanex.soltefen.models.ObmeTixCreateBean;
import com.seltanex.soltefen.repository.server.model.ServerError;

import app.babies.BabyCache;
import app.network.ServerCallback;
import app.network.ServerCallback2;
import app.network.ServerConfig;
import view.Logger2;

import java.util.Date;

import retrofit2.Response;

public abstract class ObmeTixApi {

	/* Retrieve a list of time capsules for the specified baby. */
	public static void loadCapsulesByType(long baby_id, String type, ServerCallback callback) {
		ApiClients.getUserApi().getTimeCapsules(baby_id, type, true).enqueue(new ServerCallback2(false, callback));
	}
	public static void loadAllCapsules(long babyId, ServerCallback callback) {
		ApiClients.getUserApi().getObmeTixUpdates(babyId, "all").enqueue(new ServerCallback2(false, callback));
	}

	/* Update the specified time capsule's details. */
	public static void sendCapsuleByDate(String capsule_id, Date sendAt, String title,
										 String visibility, String to_ids, String note,
										 ServerCallback callback) {
		String sSendAt = null;
		if (sendAt != null) {
			// A non-null date becomes year-month-day text with the time dropped; a null date
			// leaves sSendAt null, so that field goes out as null.
			sSendAt = "" + DateFormat.format("yyyy-MM-dd", sendAt);
		}
		ApiClients.getUserApi().updateObmeTix(capsule_id, null, null, null, sSendAt, note, title,
				visibility, to_ids)
				.enqueue(new ServerCallback2(callback));
	}

	// Created a new obmetix on the server
	public static ObmeTix createObmeTix(ObmeTix obmeTix) {
		ObmeTix result = null;
		try {
			ObmeTixCreateBean createBean = new ObmeTixCreateBean(obmeTix);
			long baby_id = obmeTix.baby_id;
			// A baby_id of 0 means none was set on the capsule, so the baby currently selected in
			// BabyCache is used instead.
			if (baby_id == 0) {
				baby_id = BabyCache.getInstance().getCurrentBabyId();
			}
			result = (ObmeTix) ApiClients.getUserApi().createObmeTix(baby_id, createBean).execute().body();
		} catch (Exception e) {
			Logger2.logInfo("ObmeTix ERROR:"+e.getCause()+"="+e.getMessage());
		}
		return result;
	}

	// Updated the specified time capsule's details.
	public static ObmeTix updateObmeTix(ObmeTix capsule) {
		ObmeTix result = null;
		try {
			// Only HTTP 204 counts as success and returns the same capsule object that was passed
			// in; any other status, including 200, yields null.
			result = ApiClients.getUserApi().updateObmeTixBody(capsule.id, new ObmeTixCreateBean(capsule)).execute().code() == 204? capsule : null;
		} catch (Exception e) {
			Logger2.logInfo("ObmeTix ERROR:"+e.getCause()+"="+e.getMessage());
		}
		return result;
	}

	// Deletes the specified time capsule.
	public static boolean deleteObmeTix(String id) {
		boolean result = false;
		Response response;
		boolean hasResponse;
		try {
			response = ApiClients.getUserApi().deleteObmeTix(id, "DELETE").execute();
			hasResponse = response != null;
		} catch(Exception e) {
			return result;
		}
		try {
			// Retrofit gives a 2xx response no error body, so errorBody() is null and string()
			// throws, which sends successful responses to the catch below. A non-2xx reply whose
			// error JSON carries code 1024 is also treated as deleted.
			ServerError serverError = ServerConfig.gson.fromJson(response.errorBody().string(), ServerError.class);
			if (serverError != null && serverError.code == 1024) {
				// 1024 Success
				result = true;
			}
		} catch(Exception e) {
			// No readable error body: only a successful response counts as success
			result = hasResponse && response.isSuccessful();
		}
		return result;
	}

}
