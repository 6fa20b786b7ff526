/*
 * Lets the user create a new alarm or edit an existing one and sends it to the server. The launch
 * methods hand a VM to the screen as a sticky EventBus event, which getIntentDataInActivityBase
 * reads; a null VM or isEdit false means add mode. The time comes from three wheels (AM/PM, hour 1
 * to 12, minute 0 to 59), while repeat days and content come back from two child screens through
 * onActivityResult. Saving turns the wheels into a seconds timestamp for today, joins the repeat
 * days with commas and calls createAlarm or updateAlarm, whose callbacks close the screen and post
 * a change event.
 */
package com.seltanex.soltefen.views.im.views.alarm.add_detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.server.factory.TaskServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.im.views.alarm.event.AlarmCreateEvent;
import com.seltanex.soltefen.views.im.views.alarm.event.AlarmDeleteEvent;
import com.seltanex.soltefen.views.im.views.alarm.event.AlarmUpdateEvent;
import com.seltanex.soltefen.views.im.views.mission.model.Task;
import com.seltanex.soltefen.widgets.SimpleDialogTwoBtn;
import com.seltanex.soltefen.widgets.THToast;
import com.seltanex.soltefen.widgets.wheelPicker.WheelPicker;
import com.soltefen.thcommon.util.CollectionUtils;
import com.soltefen.thcommon.util.NumberParseUtils;
import com.soltefen.thcommon.util.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 新建或编辑闹钟
 */
public class AlarmAddEditDetailActivity extends ActivityBase {
    /**
     * Built once per process: ampmList position 0 is AM and 1 is PM, hours position p holds hour
     * p+1, and minutes position p holds minute p. initTimeUI and submitAlarm rely on this index
     * mapping and on both lists using the same format resource.
     */
    private static final List<String> ampmList = new ArrayList<>();
    private static final List<String> hours = new ArrayList<>();
    private static final List<String> minutes = new ArrayList<>();
    /**
     * The two request codes tell the repeat result from the content result in onActivityResult.
     */
    private static final int REQUEST_CODE_REPEAT = 1001;
    private static final int REQUEST_CODE_CONTENT = 1002;

    static {
        ampmList.add(Global.getString(R.string.noon_am));
        ampmList.add(Global.getString(R.string.noon_pm));

        for (int i = 1; i <= 12; i++) {
            hours.add(ResourceUtils.getString(R.string.mission_setting_hour_minute, i));
        }

        for (int i = 0; i <= 59; i++) {
            minutes.add(ResourceUtils.getString(R.string.mission_setting_hour_minute, i));
        }
    }

    /**
     * Carried from the launch methods as a sticky event. When isEdit is true, task must be set,
     * since the edit paths read vm.task without a null check; defaultSelectMemberId is only
     * applied when the member adapter is first created.
     */
    private static class VM {
        public boolean isEdit; //是否是编辑
        public String defaultSelectMemberId;
        public Task task;
    }

    private VM vm;

    /**
     * Wheel positions shown when the screen opened; the back button compares the current positions
     * against them to decide whether to ask before discarding.
     */
    private int defaultPosAmPm = 0;
    private int defaultPosHour = 0;
    private int defaultPosMinute = 0;

    /**
     * An empty list means the alarm fires once; the list is replaced wholesale by the repeat
     * screen's result and read by initRepeatUI and submitAlarm.
     */
    private ArrayList<Integer> repeatDayList = new ArrayList<>();

    @BindView(R.id.alarm_am_pm)
    WheelPicker alarmAmPm;
    @BindView(R.id.alarm_hour)
    WheelPicker hourWheelPicker;
    @BindView(R.id.alarm_minute)
    WheelPicker minuteWheelPicker;
    @BindView(R.id.recycler_member)
    RecyclerView recyclerMember;
    private AlarmMemberAdapter adapter;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.tv_repeat)
    TextView tvRepeat;
    @BindView(R.id.tv_content)
    TextView tvContent;

    /**
     * Set whenever a child screen returns RESULT_OK, even if the value came back unchanged, so the
     * back button then asks for confirmation.
     */
    private boolean modifyRepeat;
    private boolean modifyContent;

    /**
     * Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context. No VM
     * is posted here, so with no VM sticky event registered, vm stays null and the screen runs in
     * add mode with no preselected member.
     */
    public static void launchForAdd(Context context) {
        Intent intent = new Intent(context, AlarmAddEditDetailActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void launchForAdd(Context context, String memberId) {
        Intent intent = new Intent(context, AlarmAddEditDetailActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        VM vm = new VM();
        vm.defaultSelectMemberId = memberId;
        // Posted before startActivity so the sticky event is already registered when the new
        // screen reads it; EventBus keeps one sticky event per class, so this replaces any earlier
        // VM.
        EventBus.getDefault().postSticky(vm);
        context.startActivity(intent);
    }

    public static void launchForEdit(Context context, Task task) {
        Intent intent = new Intent(context, AlarmAddEditDetailActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        VM vm = new VM();
        vm.isEdit = true;
        // The task supplies the opening time in initTimeUI and the repeat days, content and
        // reminded members in initEditTaskUI.
        vm.task = task;
        EventBus.getDefault().postSticky(vm);
        context.startActivity(intent);
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // The VM is read, not removed, so the screen recreated after a rotation finds it again;
        // onDestroy removes it once the screen finishes, so the next launch does not pick it up.
        vm = EventBus.getDefault().getStickyEvent(VM.class);
    }

    @Override
    protected void initActivityBaseView() {
        hideToolbar();
        setTitle(R.string.alarm_add_title);

        alarmAmPm.setData(ampmList);
        hourWheelPicker.setData(hours);
        minuteWheelPicker.setData(minutes);

        initTimeUI();
        // initMemberList must run before initEditTaskUI, which calls setRemindMember on the
        // adapter created there.
        initMemberList();

        if (vm != null && vm.isEdit) {
            initEditTaskUI();
            tvTitle.setText(R.string.alarm_edit_title);
            tvDelete.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void loadDataOnCreate() {

    }

    /**
     * Add mode opens at the current time; edit mode opens at the task's remindAtTime.
     */
    private void initTimeUI() {
        Calendar dateTime = Calendar.getInstance();

        if (vm != null && vm.isEdit) {
            dateTime.setTimeInMillis(vm.task.remindAtTime.getTime());
        }

        defaultPosAmPm = dateTime.get(Calendar.AM_PM) == Calendar.AM ? 0 : 1;

        // Calendar.HOUR runs 0 to 11, so midnight and noon both read 0 and must be shown as 12 to
        // match the hours list.
        int hour = dateTime.get(Calendar.HOUR);

        //12时制 0 显示为 12
        if (hour == 0) {
            hour = 12;
        }

        int minute = dateTime.get(Calendar.MINUTE);

        // Positions are found by formatting the value the same way the lists were built, e.g.
        // 15:05 gives PM, HOUR 3, hour position 2 and minute position 5, while 00:30 gives AM,
        // hour 12 at position 11 and minute position 30.
        defaultPosHour = hours.indexOf(Global.getString(R.string.mission_setting_hour_minute, hour));
        defaultPosMinute = minutes.indexOf(Global.getString(R.string.mission_setting_hour_minute, minute));

        alarmAmPm.setSelectedItemPosition(defaultPosAmPm, false);
        hourWheelPicker.setSelectedItemPosition(defaultPosHour, false);
        minuteWheelPicker.setSelectedItemPosition(defaultPosMinute, false);

    }

    /**
     * Copying repeat_at lets the repeat screen and submitAlarm work on the task's days; a null
     * repeat_at leaves the list empty, which is shown as a one-time alarm.
     */
    private void initEditTaskUI() {
        repeatDayList.clear();
        if (vm.task.repeat_at != null) {
            for (int i = 0; i < vm.task.repeat_at.length; i++) {
                repeatDayList.add(vm.task.repeat_at[i]);
            }
        }
        initRepeatUI(repeatDayList);
        tvContent.setText(vm.task.content);
        adapter.setRemindMember(vm.task.userIdsToRemind);
    }

    private void initMemberList() {
        // The adapter is created only once, so the preselected member is applied only on that
        // first creation; an existing layout manager is likewise kept.
        if (adapter == null) {
            adapter = new AlarmMemberAdapter();
            if (vm != null && StringUtils.isNotEmpty(vm.defaultSelectMemberId)) {
                adapter.setDefaultSelectMemberId(vm.defaultSelectMemberId);
            }
        }
        if (recyclerMember.getLayoutManager() == null) {
            recyclerMember.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        }
        recyclerMember.setItemAnimator(null);
        recyclerMember.setAdapter(adapter);
    }

    @OnClick({R.id.img_back, R.id.save_alarm})
    public void onClickSave(View v) {
        switch (v.getId()) {
            case R.id.save_alarm:
                submitAlarm();
                break;
            case R.id.img_back:
                // The input counts as unchanged only if no child screen returned a result and
                // every wheel is still at its opening position; otherwise a non-cancelable dialog
                // must be confirmed before finish discards the input.
                boolean noModify = !modifyRepeat
                        && !modifyContent
                        && defaultPosAmPm == alarmAmPm.getCurrentItemPosition()
                        && defaultPosHour == hourWheelPicker.getCurrentItemPosition()
                        && defaultPosMinute == minuteWheelPicker.getCurrentItemPosition()
                        ;

                if (noModify) {
                    finish();
                } else {
                    SimpleDialogTwoBtn simpleDialog = new SimpleDialogTwoBtn(this, null);
                    simpleDialog.setConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                    simpleDialog.setDefMsgContent(Global.getString(R.string.alarm_give_up_content));
                    simpleDialog.setTitle(Global.getString(R.string.alarm_give_up_title));
                    simpleDialog.setConfirmContent(Global.getString(R.string.alarm_give_up_confirm));
                    simpleDialog.setCancelContent(Global.getString(R.string.alarm_give_up_cancel));
                    simpleDialog.setCancelable(false);
                    simpleDialog.show();
                }
                break;
        }
    }

    /**
     * Content and at least one selected member are required; either missing shows a toast and
     * sends nothing.
     */
    private void submitAlarm() {
        if (StringUtils.isEmpty(tvContent.getText())) {
            THToast.show(R.string.alarm_please_input_content);
            return;
        }
        if (CollectionUtils.isEmpty(adapter.getSelectUserId())) {
            THToast.show(R.string.alarm_please_select_member);
            return;
        }

        String hourStr = CollectionUtils.get(hours, hourWheelPicker.getCurrentItemPosition());
        String minuteStr = CollectionUtils.get(minutes, minuteWheelPicker.getCurrentItemPosition());

        // A string that fails to parse falls back to 0. An hour of 12 becomes Calendar.HOUR 0
        // because that field runs 0 to 11, so PM with 12 gives noon and AM with 12 gives midnight.
        Integer hour = NumberParseUtils.parseInt(hourStr, 0);
        Integer minute = NumberParseUtils.parseInt(minuteStr, 0);
        // Only AM/PM, hour and minute are replaced; the date stays today's and seconds and
        // milliseconds stay those of the current moment.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.AM_PM, Integer.valueOf(alarmAmPm.getCurrentItemPosition()) == 0 ? Calendar.AM : Calendar.PM);
        calendar.set(Calendar.HOUR, hour == 12 ? 0 : hour);
        calendar.set(Calendar.MINUTE, minute);

        // Sent in seconds; the integer division drops the milliseconds.
        long alarmedTimestamp = calendar.getTimeInMillis() / 1000;

        List<?> userIds = adapter.getSelectUserId();
        // Member ids are sent as strings, whatever type the adapter returns them in.
        String[] userIdsArray = new String[CollectionUtils.getSize(userIds)];

        for (int i = 0; i < userIds.size(); i++) {
            userIdsArray[i] = "" + userIds.get(i);
        }

        // For repeat days [1, 3, 5] this builds "1,3,5"; an empty list leaves an empty string,
        // which initRepeatUI shows as a one-time alarm.
        String repeatStr = "";
        for (int i = 0; i < repeatDayList.size(); i++) {
            repeatStr += String.valueOf(repeatDayList.get(i));
            if (!CollectionUtils.isLast(repeatDayList, i)) {
                repeatStr += ",";
            }
        }
        showDataLoadProgressDialog();
        // Edit mode updates the existing task by vm.task.id; add mode creates a new one with the
        // same fields.
        if (vm != null && vm.isEdit) {
            TaskServerFactory.updateAlarm(vm.task.id, tvContent.getText().toString(), alarmedTimestamp, userIdsArray, repeatStr, updateCallback);
        } else {
            TaskServerFactory.createAlarm(tvContent.getText().toString(), alarmedTimestamp, userIdsArray, repeatStr, createCallback);
        }
    }

    private THDataCallback<Task> createCallback = new THDataCallback<Task>() {
        @Override
        public void dataLoadSuccess(int code, Task data) {
            // The request can finish after the screen is gone; returning early then skips the
            // dialog, finish, toast and event.
            if (isDestroyed()) {
                return;
            }
            hideProgressDialog();

            finish();

            THToast.show(R.string.alarm_create_success);
            // Posted after finish so listeners of AlarmCreateEvent can refresh their alarm data.
            EventBus.getDefault().post(new AlarmCreateEvent());
        }

        @Override
        public void dataLoadFail(int code, ServerError err) {
            if (isDestroyed()) {
                return;
            }
            hideProgressDialog();
            THToast.show(R.string.alarm_create_failure);
        }
    };

    private THDataCallback<Task> updateCallback = new THDataCallback<Task>() {
        @Override
        public void dataLoadSuccess(int code, Task data) {
            if (isDestroyed()) {
                return;
            }
            hideProgressDialog();

            finish();
            THToast.show(R.string.alarm_update_success);
            EventBus.getDefault().post(new AlarmUpdateEvent());
        }

        @Override
        public void dataLoadFail(int code, ServerError err) {
            if (isDestroyed()) {
                return;
            }
            hideProgressDialog();
            THToast.show(R.string.alarm_update_failure);
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        createCallback = null;
        if (isFinishing() && vm != null) {
            EventBus.getDefault().removeStickyEvent(vm);
        }
    }

    @Override
    public int onCreateBase() {
        return R.layout.family_alarm_add_activity;
    }


    /**
     * tvDelete is made visible only in edit mode, where vm.task is set, so vm.task.id is available
     * here.
     */
    @OnClick(R.id.tv_delete)
    public void onClic(View v) {
        switch (v.getId()) {
            //删除
            case R.id.tv_delete:
                SimpleDialogTwoBtn simpleDialog = new SimpleDialogTwoBtn(this, null);
                simpleDialog.setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TaskServerFactory.deleteAlarmSwitch(vm.task.id, new THDataCallback<Task>() {
                            @Override
                            public void dataLoadSuccess(int code, Task data) {
                                EventBus.getDefault().post(new AlarmDeleteEvent());
                                // The screen closes only once the server confirms the deletion; on
                                // failure it stays open with a toast.
                                finish();
                            }

                            @Override
                            public void dataLoadFail(int code, ServerError err) {
                                THToast.show(R.string.alarm_delete_switch_failure);
                            }
                        });
                    }
                });
                simpleDialog.setDefMsgContent(Global.getString(R.string.alarm_delete_content));
                simpleDialog.setTitle(Global.getString(R.string.alarm_delete_title));
                simpleDialog.setConfirmContent(Global.getString(R.string.alarm_delete_confirm));
                simpleDialog.setCancelContent(Global.getString(R.string.alarm_delete_cancel));
                simpleDialog.setCancelable(false);
                simpleDialog.show();
                break;
            default:
                break;
        }
    }


    @OnClick(R.id.tv_repeat)
    public void onClickRepeat(View v) {
        // The current days are passed so the repeat screen can show them as already chosen.
        AlarmRepeatSetActivity.startForResult(this, REQUEST_CODE_REPEAT, repeatDayList);
    }

    @OnClick(R.id.tv_content)
    public void onClickEditContent(View v) {
        AlarmEditContentActivity.startForResult(this, REQUEST_CODE_CONTENT, tvContent.getText().toString());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are applied, so backing out of a child screen leaves the days,
        // content and modify flags as they were.
        if (resultCode == Activity.RESULT_OK) {
            String repeatDayStr;
            switch (requestCode) {
                case REQUEST_CODE_REPEAT:
                    modifyRepeat = true;
                    // The returned list replaces repeatDayList entirely, and the label is rebuilt
                    // from it.
                    repeatDayList = data.getIntegerArrayListExtra("KEY_SELECT_DAY");
                    initRepeatUI(repeatDayList);
                    break;
                case REQUEST_CODE_CONTENT:
                    modifyContent = true;
                    // repeatDayStr here holds the returned content; when the extra is absent,
                    // setText(null) leaves the content empty.
                    repeatDayStr = null;
                    if (data.hasExtra("KEY_ALARM_CONTENT")) {
                        repeatDayStr = data.getStringExtra("KEY_ALARM_CONTENT");
                    }
                    tvContent.setText(repeatDayStr);
                    break;

            }
        }
    }

    /**
     * Rules checked in order: an empty list is one-time, seven entries mean every day, exactly the
     * values 1 to 5 mean working days, and anything else lists short weekday names, e.g. [1, 3, 6]
     * joins three names with 、 when Global.isChinese() is true and with a comma otherwise.
     */
    private void initRepeatUI(ArrayList<Integer> data) {
        String content = "";
        if (CollectionUtils.isEmpty(data)) {
            tvRepeat.setText(R.string.alarm_only_once);
            return;
        }

        //全选是每天
        if (data.size() == 7) {
            tvRepeat.setText(R.string.everyday);
            return;
        }

        // Five entries count as working days only if each of 1 to 5 is present; a different set of
        // five falls through to the name list.
        if (data.size() == 5) {
            boolean workday = true;
            for (int i = 1; i <= 5; i++) {
                if (!data.contains(i)) {
                    workday = false;
                    break;
                }
            }
            if (workday) {
                tvRepeat.setText(R.string.working_day);
                return;
            }
        }
        for (int i = 0; i < data.size(); i++) {
            content += DateHelper.getWeekMiniStr(data.get(i));

            if (!CollectionUtils.isLast(data, i)) {
                String separate = Global.isChinese() ? "、" : ",";
                content += separate;
            }
        }
        tvRepeat.setText(content);
    }

}
