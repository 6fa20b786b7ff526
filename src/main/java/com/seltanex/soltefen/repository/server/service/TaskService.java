package com.seltanex.soltefen.repository.server.service;

import com.seltanex.soltefen.views.im.views.alarm.model.AlarmServerModel;
import com.seltanex.soltefen.views.im.views.mission.model.THTodo;
import com.seltanex.soltefen.views.im.views.mission.model.Task;
import com.seltanex.soltefen.views.im.views.mission.model.TasksServerModel;
import com.seltanex.soltefen.views.im.views.mission.model.TodoCreateModel;
import com.seltanex.soltefen.views.im.views.mission.model.TodoServerModel;
import com.seltanex.soltefen.views.im.views.mission.model.TodoUserModel;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface TaskService {

    /**
     * The baby id goes out as shared_with; Retrofit leaves a null page or status out of the query.
     */
    @GET("tasks")
    Call<TasksServerModel> getTasks(@Query("shared_with") String babyId,
                                    @Query("page") Integer page,
                                    @Query("status") String completed);

    @GET("tasks/{id}")
    Call<Task> getTask(@Path("id") String taskId);

    /**
     * Boxed Long and Integer fields may be null and are then omitted from the form, so a create
     * can leave the reminder time, interval, count or audio length unset; each element of
     * user_ids_to_remind is sent as its own task[user_ids_to_remind][] pair, and from sits outside
     * the task namespace.
     */
    @FormUrlEncoded
    @POST("tasks")
    Call<Task> createTask(@Field("task[assignee_id]") String assignee_id,
                          @Field("task[content]") String content,
                          @Field("task[remind_at_time_in_ts]") Long remind_at_time_in_ts,
                          @Field("task[user_ids_to_remind][]") String[] user_ids_to_remind,
                          @Field("task[repeat_at]") String repeat_at,
                          @Field("task[remind_interval]") Integer remind_interval,
                          @Field("task[remind_number]") Integer remind_number,
                          @Field("from") String from,
                          @Field("task[audio_duration]") Integer audio_duration,
                          @Field("task[audio_path]") String audio_path,
                          @Field("task[audio_volume]") int[] audio_volume);

    /**
     * Uses the same POST tasks endpoint as createTask but sends only content, reminder time, users
     * to remind and repeat_at.
     */
    @FormUrlEncoded
    @POST("tasks")
    Call<Task> createAlarm(@Field("task[content]") String content,
                           @Field("task[remind_at_time_in_ts]") Long remind_at_time_in_ts,
                           @Field("task[user_ids_to_remind][]") String[] user_ids_to_remind,
                           @Field("task[repeat_at]") String repeat_at);

    /**
     * Full edit of a task; unlike createTask it sends no from or audio fields.
     */
    @FormUrlEncoded
    @PUT("tasks/{id}")
    Call<Task> updateTask(@Path("id") String taskId,
                          @Field("task[assignee_id]") String assignee_id,
                          @Field("task[content]") String content,
                          @Field("task[remind_at_time_in_ts]") Long remind_at_time_in_ts,
                          @Field("task[user_ids_to_remind][]") String[] user_ids_to_remind,
                          @Field("task[repeat_at]") String repeat_at,
                          @Field("task[remind_interval]") Integer remind_interval,
                          @Field("task[remind_number]") Integer remind_number);

    @FormUrlEncoded
    @PUT("tasks/{id}")
    Call<Task> updateAlarm(@Path("id") String taskId,
                           @Field("task[content]") String content,
                           @Field("task[remind_at_time_in_ts]") Long remind_at_time_in_ts,
                           @Field("task[user_ids_to_remind][]") String[] user_ids_to_remind,
                           @Field("task[repeat_at]") String repeat_at);

    /**
     * Sends only the remind flag; as a primitive boolean it is always included, false as well as
     * true.
     */
    @FormUrlEncoded
    @PUT("tasks/{id}")
    Call<Task> updateTaskRemind(@Path("id") String taskId,
                                @Field("task[remind]") boolean remind);

    /**
     * Claiming has its own sub-path and sends assignee_id outside the task[] namespace.
     */
    @FormUrlEncoded
    @PUT("tasks/{id}/claim")
    Call<ResponseBody> taskClaim(@Path("id") String taskId, @Field("assignee_id") String assignee_id);

    @DELETE("tasks/{id}")
    Call<ResponseBody> deleteTask(@Path("id") String taskId);

    /**
     * Overload of updateTask that only sets task[completed]; Java picks it by the two-argument
     * signature.
     */
    @FormUrlEncoded
    @PUT("tasks/{id}")
    Call<Task> updateTask(@Path("id") String taskId,
                          @Field("task[completed]") boolean completed);

    @PUT("tasks/{id}/remind_later")
    Call<ResponseBody> remindMeLater(@Path("id") String taskId);

    /**
     * Same GET tasks endpoint as getTasks but without page or status, and the reply is parsed into
     * AlarmServerModel instead.
     */
    @GET("tasks")
    Call<AlarmServerModel> getAlarmList(@Query("shared_with") String babyId);

    /**
     * Sends a new reminder time with the switch state; a null time is dropped, leaving only the
     * switch field.
     */
    @FormUrlEncoded
    @PUT("tasks/{id}")
    Call<Task> updateAlarmSwitch(@Path("id") String taskId,
                                 @Field("task[remind_at_time_in_ts]") Long remind_at_time_in_ts,
                                 @Field("task[alarm_switch]") boolean alarm_switch);

    /**
     * Same DELETE path as deleteTask, but the reply body is parsed as a Task rather than kept raw.
     */
    @DELETE("tasks/{id}")
    Call<Task> deleteAlarmSwitch(@Path("id") String taskId);

    @POST("todos")
    Call<THTodo> createTodo(@Body TodoCreateModel todoCreateModel);

    @GET("todos?status=completed")
    Call<TodoServerModel> getTodos(@Query("status") String status,
                                   @Query("page") Integer page);

    @PUT("todos/{id}")
    Call<THTodo> updateTodo(@Path("id") String id,
                            @Body TodoCreateModel todoCreateModel);

    @DELETE("todos/{id}")
    Call<ResponseBody> deleteTodoById(@Path("id") String taskId);

    @GET("todos/newer")
    Call<TodoServerModel> getNewestTodos();

    @PATCH("user")
    Call<ResponseBody> updateTodoSelectedMembers(@Body TodoUserModel todoUserModel);

    /**
     * ignore_permission is a primitive, so it is always sent, as true or false.
     */
    @GET("todos/{id}")
    Call<THTodo> getTodoById(@Path("id") String id,
                             @Query("ignore_permission") boolean ignore_permission);
}
