package com.seltanex.soltefen.repository.server.factory;

import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.network.THRetrofitCallback;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.im.views.alarm.model.AlarmServerModel;
import com.seltanex.soltefen.views.im.views.mission.MissionCreateActivity;
import com.seltanex.soltefen.views.im.views.mission.event.MissionCountUpdateEvent;
import com.seltanex.soltefen.views.im.views.mission.model.THTodo;
import com.seltanex.soltefen.views.im.views.mission.model.Task;
import com.seltanex.soltefen.views.im.views.mission.model.TasksServerModel;
import com.seltanex.soltefen.views.im.views.mission.model.TodoCreateModel;
import com.seltanex.soltefen.views.im.views.mission.model.TodoServerModel;
import com.seltanex.soltefen.views.im.views.mission.model.TodoUserModel;
import com.soltefen.thcommon.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public class TaskServerFactory {
    @Deprecated
    private static void submitTask(Task task, THDataCallback<Task> callback, boolean create) {
        String memberId;
        if(task.assignee == null){
            task.assignee = task.sender;
            memberId = task.sender.getMId();
        }else{
            memberId = task.assignee.getMId();
        }

        Long remindAtTime = null;
        // With no reminder time, or no one chosen to be reminded, the server receives a
        // one-element array holding an empty string instead of an empty array.
        String[] remindMids = {""};
        if(task.remindAtTime != null){
            // The reminder time is sent as getTime() divided by 1000.
            remindAtTime = task.remindAtTime.getTime() / 1000;

            List<IMember> members = new ArrayList<IMember>();
            // Example: with remindMe and remindOther both set and no assignee, the list becomes
            // [sender, sender], because the assignee was defaulted to the sender above. The same
            // id is then sent twice.
            if(task.remindMe && task.sender != null){
                members.add(task.sender);
            }

            if(task.remindOther && task.assignee != null)
                members.add(task.assignee);

            if(members.size() > 0){
                remindMids = new String[members.size()];
                for(int i = 0; i < members.size(); i++){
                    remindMids[i] = members.get(i).getMId();
                }
            }
        }

        if(create){
            // MissionCreateActivity.from is a static field. It is both recorded as the statistics
            // source and posted to the server, so it must be set before a create.
            THStatisticsUtils.recordEvent(null, "add_family_task", "from", MissionCreateActivity.from);
            ServerServiceFactory.getTaskService().createTask(memberId, task.content, remindAtTime, remindMids,
                    task.getRepeatAt4PostToServer(),
                    task.remind_interval>0?task.remind_interval:null,
                    task.remind_number>0?task.remind_number:null,
                    MissionCreateActivity.from,
                    task.audio_duration,
                    task.audio_path,
                    task.audio_volume
            ).enqueue(new THRetrofitCallback<>(callback));
        }else {
            // Updates send no source or audio fields; those are only set on create.
            ServerServiceFactory.getTaskService().updateTask(task.id, memberId, task.content, remindAtTime, remindMids,
                    task.getRepeatAt4PostToServer(),
                    task.remind_interval>0?task.remind_interval:null,
                    task.remind_number>0?task.remind_number:null
            ).enqueue(new THRetrofitCallback<>(callback));
        }
    }

    @Deprecated
    public static void createTask(Task task, THDataCallback<Task> callback){
        submitTask(task, callback, true);
    }

    @Deprecated
    public static void updateTask(Task task, THDataCallback<Task> callback){
        submitTask(task, callback, false);
    }

    /**
     * 获取手账待办
     * @param memberId
     * @param page
     */
    public static void getTasks(String memberId, Integer page, THDataCallback<TasksServerModel> callback){
        ServerServiceFactory.getTaskService().getTasks(memberId, page, null).enqueue(new THRetrofitCallback<>(callback));
    }

    @Deprecated
    public static void getTodoTasks(IMember member){
        // A null member is skipped without a request.
        if(member == null)
            return;
        ServerServiceFactory.getTaskService().getTasks(member.getMId(), TasksServerModel.DEFAULT_FIRST_PAGE, "todo").enqueue(new THRetrofitCallback<>(new THDataCallback<TasksServerModel>(){
            @Override
            public void dataLoadSuccess(int countOfData, TasksServerModel data) {
                if(data != null && data.todo != null) {
                    EventBus.getDefault().post(new MissionCountUpdateEvent(member.getMId(), data.todo.size()));
                }
            }

            @Override
            public void dataLoadFail(int errorCode, ServerError error) {
            }
        }));
    }

    @Deprecated
    public static void taskClaim(String taskId, String claimCode, THDataCallback<ResponseBody> callback){
        ServerServiceFactory.getTaskService().taskClaim(taskId, claimCode).enqueue(new THRetrofitCallback<>(callback));
    }

    @Deprecated
    public static void getTask(String taskId, THDataCallback<Task> callback){
        ServerServiceFactory.getTaskService().getTask(taskId).enqueue(new THRetrofitCallback<>(callback));
    }

    /**
     * 完成task
     * @param task
     */
    @Deprecated
    public static void completeTask(Task task, THDataCallback<Task> callback){
        // Completion goes through the two-argument updateTask, sending only the id and true.
        ServerServiceFactory.getTaskService().updateTask(task.id, true).enqueue(new THRetrofitCallback<>(callback));
    }

    /**
     * 稍后提醒
     * @param id
     */
    @Deprecated
    public static void remindMeLater(String id, THDataCallback<ResponseBody> callback){
        ServerServiceFactory.getTaskService().remindMeLater(id).enqueue(new THRetrofitCallback<>(callback));
    }

    @Deprecated
    public static void setTaskClockState(String taskId, boolean enable, THDataCallback<Task> callback){
        ServerServiceFactory.getTaskService().updateTaskRemind(taskId, enable).enqueue(new THRetrofitCallback<>(callback));
    }

    @Deprecated
    public static void deleteTask(Task task, THDataCallback<ResponseBody> callback){
        ServerServiceFactory.getTaskService().deleteTask(task.id).enqueue(new THRetrofitCallback<>(callback));
    }

    /*********下面是新的待办api*********/

    public static void createTodo(THTodo todo, THDataCallback<THTodo> callback){
        TodoCreateModel model = null;
        try {
            // If clone() fails, model stays null and that null is still sent below.
            model = new TodoCreateModel((THTodo) todo.clone());
            if(model.todo.share_user_ids == null)
                model.todo.share_user_ids = new ArrayList<>();
            // The current user's id is appended as a string and then de-duplicated. Example:
            // ["3","7"] for user 3 becomes ["3","7","3"], then ["3","7"] after
            // delRepeatStringList.
            model.todo.share_user_ids.add("" + UserProvider.getUserId());
            model.todo.share_user_ids = StringUtils.delRepeatStringList(model.todo.share_user_ids);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        ServerServiceFactory.getTaskService().createTodo(model).enqueue(new THRetrofitCallback<>(callback));
    }

    public static void deleteTodo(String todoId, THDataCallback<ResponseBody> callback){
        ServerServiceFactory.getTaskService().deleteTodoById(todoId).enqueue(new THRetrofitCallback<>(callback));
    }

    public static void updateTodo(THTodo todo, THDataCallback<THTodo> callback){
        TodoCreateModel model = null;
        try {
            model = new TodoCreateModel((THTodo) todo.clone());
            if(model.todo.share_user_ids == null)
                model.todo.share_user_ids = new ArrayList<>();
            // Unlike createTodo, the id is added only when missing, so existing duplicates are
            // left in place.
            if(!model.todo.share_user_ids.contains(""+UserProvider.getUserId()))
                model.todo.share_user_ids.add(""+UserProvider.getUserId());
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        ServerServiceFactory.getTaskService().updateTodo(todo.id, model).enqueue(new THRetrofitCallback<>(callback));
    }

    public static void getAllTodos(String mid, Integer page, THDataCallback<TodoServerModel> callback){
        ServerServiceFactory.getTaskService().getTodos(mid, page).enqueue(new THRetrofitCallback<>(callback));
    }

    public static void getNewestTodos(THDataCallback<TodoServerModel> callback){
        // The extra false argument picks a different THRetrofitCallback constructor from the other
        // calls in this class.
        ServerServiceFactory.getTaskService().getNewestTodos().enqueue(new THRetrofitCallback<>(false, callback));
    }

    public static void getTodoById(String id, boolean isReceiver, THDataCallback<THTodo> callback){
        ServerServiceFactory.getTaskService().getTodoById(id, isReceiver).enqueue(new THRetrofitCallback<>(callback));
    }

    public static void updateTodoSelectedMembers(List<String> memberIds, THDataCallback<ResponseBody> callback){
        // The caller's list is copied into a new list, and null is treated as empty. Example:
        // ["7"] for user 3 is sent as ["7","3"], and null is sent as ["3"].
        ArrayList<String> newList = new ArrayList<>();
        if(memberIds != null)
            newList.addAll(memberIds);
        if(!newList.contains(""+UserProvider.getUserId()))
            newList.add(""+UserProvider.getUserId());
        ServerServiceFactory.getTaskService().updateTodoSelectedMembers(new TodoUserModel(newList)).enqueue(new THRetrofitCallback<>(callback));
    }

    /*********新的定时提醒*********/
    public static void getAlarmList(String mid, THDataCallback<AlarmServerModel> callback){
        ServerServiceFactory.getTaskService().getAlarmList(mid).enqueue(new THRetrofitCallback<>(callback));
    }

    public static void updateAlarmSwitch(String id, Long time, boolean isOpen, THDataCallback<Task> callback){
        // Switches a single alarm on or off; time is passed through unchanged and may be null.
        ServerServiceFactory.getTaskService().updateAlarmSwitch(id, time, isOpen).enqueue(new THRetrofitCallback<>(callback));
    }

    public static void deleteAlarmSwitch(String id, THDataCallback<Task> callback){
        ServerServiceFactory.getTaskService().deleteAlarmSwitch(id).enqueue(new THRetrofitCallback<>(callback));
    }

    public static void updateAlarm(String id, String content, Long time, String[] weekly_repeat, String share_user_id, THDataCallback<Task> callback){
        // Replaces an alarm's content, time, weekday repeats and shared user in one request.
        // createAlarm sends the same fields without an id.
        ServerServiceFactory.getTaskService().updateAlarm(id, content, time, weekly_repeat, share_user_id).enqueue(new THRetrofitCallback<>(callback));
    }

    public static void createAlarm(String content, Long time, String[] weekly_repeat, String share_user_id, THDataCallback<Task> callback){
        ServerServiceFactory.getTaskService().createAlarm(content, time, weekly_repeat, share_user_id).enqueue(new THRetrofitCallback<>(callback));
    }
}
