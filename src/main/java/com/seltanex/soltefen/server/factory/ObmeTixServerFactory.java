/*
 * Wraps the time-capsule calls of the service from ServerServiceFactory.getObmeTixService in
 * static helpers, so screens never touch the Retrofit proxy directly. The asynchronous helpers
 * wrap the caller's DataCallback in a THRetrofitCallback and return at once. The others block on
 * the request and return its result, so they belong off the UI thread. createObmeTixToServer turns
 * a local capsule into the separate values the create call takes, and directDeleteObmeTixById
 * folds the outcome of a blocking delete into one boolean.
 */
package com.seltanex.soltefen.server.factory;

import android.text.format.DateFormat;

import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.base.THRetrofitCallback;
import com.seltanex.soltefen.helper.NetworkUtils;
import com.seltanex.soltefen.models.ObmeTix;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.server.model.ServerError;
import com.seltanex.soltefen.server.model.TimecapsulesContainer;
import com.seltanex.soltefen.views.timecaps.bean.TimecapTypeForServer;

import java.util.Date;

import me.garvanor.foundation.helper.LogHelper;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ObmeTixServerFactory {

	/**
	 * Blocking create that returns the server's copy of the capsule, or null when anything throws:
	 * every exception is caught and only logged, so callers must check for null.
	 */
	public static ObmeTix createObmeTixToServer(ObmeTix srcObject){
		ObmeTix tc = null;
		try{
			String rc = srcObject.reveal_case;
			String rd = null;
			// A missing reveal date is sent as null rather than formatted; DateFormat.format gives
			// a CharSequence, and appending an empty string turns it into a String.
			if(srcObject.reveal_on != null)
				rd = DateFormat.format("yyyy-MM-dd", srcObject.reveal_on) + "";
			String ra = null;
			// Only a non-negative reveal age is sent, as text: an age of 3 becomes "3", while -1
			// becomes null.
			if(srcObject.reveal_age >= 0)
				ra = srcObject.reveal_age + "";

			// A baby_id of 0 is replaced by the current baby's id from BabyProvider; any other id
			// is sent as it is.
			tc = ServerServiceFactory.getObmeTixService().create(
					srcObject.baby_id == 0 ? BabyProvider.getInstance().getCurrentBabyId() : srcObject.baby_id,
					rc, ra, rd,
					srcObject.location, srcObject.lat, srcObject.lng, srcObject.weather_text, srcObject.weather_code,
					srcObject.content_str,
					srcObject.mail_type, srcObject.mail_to, srcObject.privacy);
		}catch(Exception e){
			LogHelper.e("ObmeTix ERROR:" + e.getCause() +"="+ e.getMessage());
		}
		return tc;
	}

	/** Fetches one time capsule by id (GET /time_capsules/{id}) and reports it to the listener. */
	public static void getObmeTixById(String mid, DataCallback<ObmeTix> listener) {
		ServerServiceFactory.getObmeTixService().getObmetixById(mid, new THRetrofitCallback<ObmeTix>(listener));
	}

	public static void deleteObmeTixById(String mid, DataCallback<Response> listener) {
		// Passes the literal "DELETE" alongside the id, as directDeleteObmeTixById and batchDelete
		// also do; the reply reaches the listener as a raw Response.
		ServerServiceFactory.getObmeTixService().deleteObmetixById(mid, "DELETE", new THRetrofitCallback<Response>(listener));
	}

	/**
	 * Blocking delete that returns true when a response arrives and false otherwise; a failure is
	 * read as a server error through NetworkUtils.getServerError, so one specific code can still
	 * count as success.
	 */
	public static boolean directDeleteObmeTixById(String mid) {
		try {
			Response response = ServerServiceFactory.getObmeTixService().directDeleteObmetixById(mid, "DELETE");
			if(response != null)
				return true;
		}catch (Exception e) {
			ServerError error = NetworkUtils.getServerError((RetrofitError) e);
			// Server error code 1024 is also treated as a successful delete
			if(error != null && error.code == 1024)
				return true;
		}
		return false;
	}
	/**
	 * Sends only the reveal date, reveal case, weather and location for an existing capsule, with
	 * null for the three values between the id and the date; a null date is passed as null instead
	 * of formatted.
	 */
	public static void updateRevealOn(String tcID, Date date, String weatherText, String weatherCode, String locationText, String revealCase, DataCallback<ObmeTix> listener) {
		String dateStr = null;
		if(date != null)
			dateStr = DateFormat.format("yyyy-MM-dd", date) + "";
		ServerServiceFactory.getObmeTixService().update(tcID, null, null, null, dateStr, revealCase, weatherText, weatherCode, locationText, new THRetrofitCallback<ObmeTix>(listener));
	}

	/**
	 * The blocking form of getObmetixList below, sharing the same service method name.
	 */
	public static TimecapsulesContainer getObmeTixList(long babyId, long maxId, String type) {
		return ServerServiceFactory.getObmeTixService().getObmetixList(babyId, maxId, type);
	}

	public static void getObmetixList(long babyId, long maxId, String type, DataCallback<TimecapsulesContainer> listener) {
		ServerServiceFactory.getObmeTixService().getObmetixList(babyId, maxId, type, new THRetrofitCallback<TimecapsulesContainer>(listener));
	}

	/**
	 * Blocking; the getTypeList overload with a listener below makes the same call asynchronously.
	 */
	public static TimecapTypeForServer getTypeList(long babyId) {
		return ServerServiceFactory.getObmeTixService().getTypeList(babyId);
	}

	public static void getTypeList(long babyId, DataCallback<TimecapTypeForServer> listener) {
		ServerServiceFactory.getObmeTixService().getTypeList(babyId, new THRetrofitCallback<TimecapTypeForServer>(listener));
	}

	/**
	 * capsuleIds is one string rather than a list, so callers must join the ids themselves in the
	 * form the server parses; targetBabyId is likewise passed as text.
	 */
	public static void batchTransfer(long babyId, String capsuleIds, String targetBabyId, DataCallback<Response> listener) {
		ServerServiceFactory.getObmeTixService().batchTransfer(babyId, capsuleIds, targetBabyId, new THRetrofitCallback<Response>(listener));
	}

	public static void batchDelete(long babyId, String capsuleIds, DataCallback<Response> listener) {
		// Uses the same "DELETE" literal as deleteObmeTixById, placed before the joined capsule
		// ids.
		ServerServiceFactory.getObmeTixService().batchDelete(babyId, "DELETE", capsuleIds, new THRetrofitCallback<Response>(listener));
	}

}
