/*
 * Runs calendar event and comment requests synchronously against the tag API client and turns each
 * outcome into a plain return value instead of an exception. Create and update go through
 * executeScheduleCall, which fills a ScheduleResult and, for error responses, asks
 * parseErrorMessage for the best available message. The other methods return the response body, a
 * boolean or a count, and fall back to false, 0, null or an empty list when the call throws. Every
 * call blocks the calling thread until the server answers or fails.
 */
package com.seltanex.soltefen.repository.server.factory;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.models.CalendarSchedule;
import com.seltanex.soltefen.models.CalendarScheduleComment;
import com.seltanex.soltefen.repository.server.model.CalendarEventsUpdatePage;
import com.seltanex.soltefen.repository.server.model.CalendarScheduleCreateBean;
import com.seltanex.soltefen.repository.server.model.ServerError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import view.Logger2;
import app.network.ServerConfig;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public abstract class CalendarScheduleFactory {
    /**
     * Outcome of a create or update call. succeeded and statusCode mirror the HTTP response, data
     * holds the list body on success and errorMessage holds the reason on failure. statusCode is
     * -1 when no usable response was received.
     */
    public static class ScheduleResult {
        public boolean succeeded;
        public int statusCode;
        public List data;
        public String errorMessage;
    }

    public static ScheduleResult createSchedule(CalendarScheduleCreateBean bean) {
        return executeScheduleCall(ApiClients.getTagApi().createCalendarEvent(bean), "createSchedule", Global.getStringResource(R.string.str_calendar_dialog_create_fail));
    }

    public static boolean deleteSchedule(long schedule_id) {
        try {
            // Any exception, including a network failure, is swallowed and reported as false, the
            // same as a non-2xx status.
            Response<ResponseBody> response = ApiClients.getTagApi().deleteCalendarEvent(schedule_id).execute();
            return response.isSuccessful();
        } catch(Exception e) {
        }
        return false;
    }

    public static boolean deleteScheduleById(Long id) {
        try {
            Response<ResponseBody> response = ApiClients.getTagApi().deleteComment(id).execute();
            return response.isSuccessful();
        } catch (Exception e) {
        }
        return false;
    }

    // Runs the call synchronously; on failure the result carries a readable error message
    public static ScheduleResult executeScheduleCall(Call call, String operation, String defaultMessage) {
        ScheduleResult result = new ScheduleResult();
        try {
            Response response = call.execute();
            result.statusCode = response.code();
            result.succeeded = response.isSuccessful();
            if (response.isSuccessful()) {
                // The body is cast to List without a check. A non-list body throws
                // ClassCastException, which the catch below turns into statusCode -1 and succeeded
                // false. A null body becomes an empty list, so a successful result always has
                // non-null data.
                List data = (List) response.body();
                result.data = data != null ? data : Collections.emptyList();
            } else {
                result.errorMessage = parseErrorMessage(response, defaultMessage);
            }
        } catch (Exception e) {
            result.statusCode = -1;
            result.succeeded = false;
            // Prefers the exception's own message and falls back to the caller's localized
            // default. Only this path is logged; error responses are not.
            result.errorMessage = (!TextUtils.isEmpty(e.getMessage())) ? e.getMessage() : defaultMessage;
            Logger2.logError("CalendarScheduleFactory", operation + ": " + result.errorMessage);
        }
        return result;
    }

    /**
     * Picks the most specific message available, skipping any that is null or empty: first the
     * error field of the parsed server error, then the HTTP status message, then the default.
     */
    public static String parseErrorMessage(Response<?> response, String defaultMessage) {
        ServerError error = ServerConfig.parseServerError(response);
        if (error != null && !TextUtils.isEmpty(error.error)) {
            return error.error;
        }
        if (!TextUtils.isEmpty(response.message())) {
            return response.message();
        }
        return defaultMessage;
    }

    /**
     * Returns 0 for every failure (non-2xx status, parse error or network exception), so a 0
     * result cannot be told apart from a real count of zero.
     */
    public static int getFamilyMemberCount(List<Long> ids) {
        try {
            Response<ResponseBody> response = ApiClients.getTagApi().getFamiliesCount(ids).execute();
            if (response.isSuccessful() && response.body() != null) {
                // string() consumes the body, so the text is kept once and reused for both the
                // parse and the error log.
                String body = response.body().string();
                try {
                    JsonObject jo = JsonParser.parseString(body).getAsJsonObject();
                    return jo.get("families_count").getAsInt();
                } catch (Exception e) {
                    Logger2.logError("CalendarScheduleFactory", "getFamilyMemberCount: failed to parse count from response: " + body);
                    return 0;
                }
            }
            Logger2.logError("CalendarScheduleFactory", "getFamilyMemberCount: request failed with code " + response.code());
        } catch (Exception e) {
        }
        return 0;
    }

    public static List getScheduleComments(Long id) {
        try {
            Response<List<CalendarScheduleComment>> response = ApiClients.getTagApi().getComments(id).execute();
            // Retrofit leaves body() null for a non-2xx response, so this can return null, while a
            // thrown exception returns an empty list; callers must handle both.
            return response.body();
        } catch (Exception e) {
        }
        return new ArrayList();
    }

    public static List getScheduleCommentsByBaby(long baby_id) {
        try {
            Response<List<CalendarSchedule>> response = ApiClients.getTagApi().getCalendarEvent(baby_id).execute();
            return response.body();
        } catch (Exception e) {
        }
        return new ArrayList();
    }

    public static CalendarEventsUpdatePage getEventsUpdatePage(long baby_id) {
        try {
            Response<CalendarEventsUpdatePage> response = ApiClients.getTagApi().getCalendarUpdates(baby_id).execute();
            return response.body();
        } catch (Exception e) {
        }
        return null;
    }

    public static CalendarScheduleComment getScheduleComment(Long id, String scheduleId) {
        try {
            Response<CalendarScheduleComment> response = ApiClients.getTagApi().createComment(id, scheduleId).execute();
            return response.body();
        } catch (Exception e) {
        }
        return null;
    }

    public static ScheduleResult updateSchedule(long id, CalendarScheduleCreateBean bean) {
        return executeScheduleCall(ApiClients.getTagApi().updateCalendarEvent(id, bean), "updateSchedule", Global.getStringResource(R.string.str_calendar_dialog_update_fail));
    }
}
