/*
 * Wraps the ObmeTix service from ServerServiceFactory in static helpers, fetching the service
 * handle again on every call. The create, update, delete and list methods block on execute(), so
 * they must run off Android's main thread, and they report failure as null or false instead of
 * throwing; most of them also log the exception. The other methods enqueue the call and pass the
 * result to the caller's THDataCallback through a THRetrofitCallback.
 */
package com.seltanex.soltefen.repository.server.factory;

import android.text.format.DateFormat;

import com.seltanex.soltefen.models.ObmeTix;
import com.seltanex.soltefen.models.ObmeTixCreateBean;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.network.THNetworkHelper;
import com.seltanex.soltefen.network.THRetrofitCallback;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.server.model.TimecapsulesContainer;
import com.seltanex.soltefen.views.letter.mailbox.model.Letters4ServerMore;
import com.seltanex.soltefen.views.letter.mailbox.model.LettersForServer;
import com.seltanex.soltefen.views.timecaps.bean.TimecapTypeForServer;

import java.util.Date;

import me.garvanor.foundation.helper.LogHelper;

import okhttp3.ResponseBody;
import retrofit2.Response;

public class ObmeTixServerFactory {

    public static ObmeTix createObmeTixToServer(ObmeTix capsule) {
        ObmeTix resultTC = null;
        try {
            // A baby_id of 0 is replaced by BabyProvider's current baby id. Retrofit's body() is
            // null for a non-2xx reply, so that case returns null just as an exception does.
            resultTC = ServerServiceFactory.getObmeTixService().create(capsule.baby_id == 0 ? BabyProvider.getInstance().getCurrentBabyId() : capsule.baby_id, new ObmeTixCreateBean(capsule)).execute().body();
        } catch (Exception e) {
            LogHelper.e("ObmeTix ERROR:" + e.getCause() + "=" + e.getMessage());
        }
        return resultTC;
    }

    public static ObmeTix updateObmeTixToServer(ObmeTix capsule) {
        ObmeTix resultTC = null;
        try {
            Response<?> response = ServerServiceFactory.getObmeTixService().update(capsule.id, new ObmeTixCreateBean(capsule)).execute();
            // Only 204 counts as success, and then the passed-in capsule is returned unchanged
            // because no body is read; a 200 reply, for example, still yields null.
            if(response.code() == 204) {
                resultTC = capsule;
            }
        } catch (Exception e) {
            LogHelper.e("ObmeTix ERROR:" + e.getCause() + "=" + e.getMessage());
        }
        return resultTC;
    }

    public static boolean directDeleteObmeTixById(String capsule_id) {
        boolean success = false;
        Response response;
        boolean responseReceived;
        try {
            // Any exception while sending returns false right away, so the check below always has
            // a response.
            response = ServerServiceFactory.getObmeTixService().directDeleteObmetixById(capsule_id, "DELETE").execute();
            responseReceived = response != null;
        } catch (Exception e) {
            return success;
        }

        try {
            // For a 2xx reply Retrofit's errorBody() is null, so this line throws and the catch
            // decides by isSuccessful(). An error body whose code is 1024 is also taken as a
            // successful delete, while any other code leaves the result false.
            ServerError serverError = THNetworkHelper.gson.fromJson(response.errorBody().string(), ServerError.class);
            if (serverError != null && serverError.code == 1024) {
                success = true;
            }
        } catch (Exception e) {
            // no readable error body: only a received 2xx response counts as success
            success = responseReceived && response.isSuccessful();
        }

        return success;
    }

    public static void updateRevealOn(String id, Date date, String name_, String content, String tag_, String title,
                                      THDataCallback<ObmeTix> callback) {
        String revealOn = null;

        // With a null date, revealOn is sent as null; otherwise only the day part of the date is
        // sent, formatted year-month-day.
        if (date != null)
            revealOn = DateFormat.format("yyyy-MM-dd", date) + "";

        // Unlike updateObmeTixToServer this does not block, and the reply reaches the callback
        // through THRetrofitCallback.
        ServerServiceFactory.getObmeTixService().update(id, null, null, null, revealOn, title, name_, content, tag_
        ).enqueue(new THRetrofitCallback<>(callback));
    }

    /**
     * Blocking; null when the request fails or the server gives no body.
     */
    public static TimecapsulesContainer getObmeTixList(long babyId, long sinceId, String mailType) {
        try {
            return ServerServiceFactory.getObmeTixService().getObmetixList(babyId, sinceId, mailType).execute().body();
        } catch (Exception e) {
            LogHelper.e("ObmeTix ERROR:" + e.getCause() + "=" + e.getMessage());
            return null;
        }
    }

    public static void batchTransfer(long babyId, String capsuleIds, String mailType, THDataCallback<ResponseBody> callback) {
        ServerServiceFactory.getObmeTixService().batchTransfer(babyId, capsuleIds, mailType).enqueue(new THRetrofitCallback<ResponseBody>(callback));
    }

    public static void batchDelete(long babyId, String capsuleIds, THDataCallback<ResponseBody> callback) {
        ServerServiceFactory.getObmeTixService().batchDelete(babyId, "DELETE", capsuleIds).enqueue(new THRetrofitCallback<ResponseBody>(callback));
    }

    public static void getTypeList(long obmeTixBabyId, THDataCallback<TimecapTypeForServer> callback) {
        ServerServiceFactory.getObmeTixService().getTypeList(obmeTixBabyId).enqueue(new THRetrofitCallback<>(callback));
    }

    public static void getLettersFromServer(long babyId, String last_updated_at, THDataCallback<LettersForServer> callback) {
        ServerServiceFactory.getObmeTixService().getLetters(babyId, last_updated_at, true
        ).enqueue(new THRetrofitCallback<>(false, callback));
    }

    public static void getLettersFromServerMore(long babyId, THDataCallback<Letters4ServerMore> callback) {
        ServerServiceFactory.getObmeTixService().getLettersMore(babyId, "all").enqueue(new THRetrofitCallback<>(false, callback));
    }

}
