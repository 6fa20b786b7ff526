/*
 * Maps calendar event create, read, update and delete, plus comments and sync, onto Retrofit Call
 * methods under calendar_events and comments. Create, read and update each return a list of
 * schedules, so callers take the event out of that list.
 */
package app.api;

import com.seltanex.soltefen.models.CalendarSchedule;
import com.seltanex.soltefen.models.CalendarScheduleComment;
import com.seltanex.soltefen.repository.server.model.CalendarEventsUpdatePage;
import com.seltanex.soltefen.repository.server.model.CalendarScheduleCreateBean;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * @ClassName CalendarApi
 * @Description 日历日程相关接口
 */
public interface CalendarApi {

    @POST("calendar_events")
    Call<List<CalendarSchedule>> createCalendarEvent(@Body CalendarScheduleCreateBean caledar);

    @GET("calendar_events/{id}")
    Call<List<CalendarSchedule>> getCalendarEvent(@Path("id") long id);

    @PUT("calendar_events/{id}")
    Call<List<CalendarSchedule>> updateCalendarEvent(@Path("id") long id, @Body CalendarScheduleCreateBean calendar);

    @DELETE("calendar_events/{id}")
    Call<okhttp3.ResponseBody> deleteCalendarEvent(@Path("id") long id);

    /**
     * since is a primitive long, so it can never be omitted and even a first sync must pass some
     * starting value.
     */
    @GET("calendar_events/updates")
    Call<CalendarEventsUpdatePage> getCalendarUpdates(@Query("since") long since_id);

    @FormUrlEncoded
    @POST("calendar_events/{id}/comments")
    Call<CalendarScheduleComment> createComment(@Path("id") long id, @Field("comment[content]") String content);

    @GET("calendar_events/{id}/comments")
    Call<List<CalendarScheduleComment>> getComments(@Path("id") long id);

    /**
     * Comments are deleted by their own id on the top-level comments path, not under their event.
     */
    @DELETE("comments/{commentId}")
    Call<okhttp3.ResponseBody> deleteComment(@Path("commentId") long commentId);

    /**
     * Each list element repeats the key, e.g. ids [3, 7] give baby_ids[]=3&baby_ids[]=7; an empty
     * list adds no parameter.
     */
    @GET("calendar_events/families_count")
    Call<okhttp3.ResponseBody> getFamiliesCount(@Query("baby_ids[]") List<Long> baby_ids);
}
