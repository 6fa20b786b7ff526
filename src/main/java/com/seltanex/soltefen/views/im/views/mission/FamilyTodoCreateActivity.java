package com.seltanex.soltefen.views.im.views.mission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.GlobalData;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.repository.server.factory.TaskServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.im.views.mission.event.THTodoCreateEvent;
import com.seltanex.soltefen.views.im.views.mission.event.THTodoDeleteEvent;
import com.seltanex.soltefen.views.im.views.mission.model.THTodo;
import com.seltanex.soltefen.views.im.views.mission.widget.MissionDateTimeView;
import com.seltanex.soltefen.widgets.SimpleDialogTwoBtn;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.thread.ThreadHelper;
import com.soltefen.thcommon.util.NetworkUtils;
import com.soltefen.thcommon.util.StringUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class FamilyTodoCreateActivity extends ActivityBase {
    /**
     * Null when no sticky `VM` was posted; then no default member is applied.
     */
    private VM vm;
    private THTodo todo = new THTodo();
    /**
     * Last date and time reported by the picker; null until the user picks one.
     */
    private Calendar calendar;

    @BindView(R.id.date_time_kp_panel_layout)
    KPSwitchPanelLinearLayout dateKeyboardPanel;
    @BindView(R.id.edt_content)
    EditText edtContent;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.img_date)
    LinearLayout layoutDate;
    @BindView(R.id.layout_permission)
    LinearLayout layoutPermission;
    @BindView(R.id.tv_member_valid)
    TextView tvMemberValid;
    @BindView(R.id.imgClock)
    ImageView imgClock;
    @BindView(R.id.img_create)
    ImageView imgCreate;
    @BindView(R.id.mission_date_time_view)
    MissionDateTimeView missionDateTimeView;

    /**
     * Set by the keyboard listener, and also set to true when the conflict listener reports the
     * date panel hiding.
     */
    private boolean isKeyboardShowing;
    /**
     * Starts as a default selection. `onActivityResult` may replace it, or make it null if no
     * sticky bean was waiting, so readers check for null.
     */
    private FamilyTodoPermissionActivity.EnterBean selectBean = new FamilyTodoPermissionActivity.EnterBean();

    private static class VM {
        public String defaultSelectedMemberId;
    }

    public static void launchActivity(Context context, String from) {
        launchActivity(context, from, null);
    }

    /**
     * Posting the data as a sticky event keeps it until the new activity removes it.
     */
    public static void launchActivity(Context context, String from, String defaultSelectedMemberId) {
        THStatisticsUtils.recordEventOnlyToOurServer("family_task_add_button", from);
        VM vm = new VM();
        vm.defaultSelectedMemberId = defaultSelectedMemberId;
        EventBus.getDefault().postSticky(vm);
        context.startActivity(new Intent(context, FamilyTodoCreateActivity.class));
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // `removeStickyEvent` returns the pending `VM` and clears it, or returns null if none was
        // posted.
        vm = EventBus.getDefault().removeStickyEvent(VM.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After 200ms, shows the keyboard unless it is already up. The destroyed check stops the
        // delayed task touching a finished activity.
        ThreadHelper.postUIThreadDelayed(new Runnable() {
            @Override
            public void run() {
                if (isDestroyed()) {
                    return;
                }
                if (!isKeyboardShowing) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(edtContent, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }, 200, TimeUnit.MILLISECONDS);
    }

    @Override
    public int onCreateBase() {
        return R.layout.mission_create_activity;
    }

    @Override
    protected PendingTransitionStyle getPendingTransitionStyle() {
        return PendingTransitionStyle.None;
    }

    @Override
    protected void initActivityBaseView() {
        setPrimaryDarkColor(ResourceUtils.getColorResource(R.color.black));
        clearStatusBarLightTheme();
        hideToolbar();

        // The clock icon shows as selected whenever the soft keyboard is hidden.
        KeyboardUtil.attach(this, dateKeyboardPanel, (isShowing) -> {
            isKeyboardShowing = isShowing;
            imgClock.setSelected(!isKeyboardShowing);
        });
        // Switches between the soft keyboard and the date panel, with `layoutDate` as the switch
        // trigger and `edtContent` as the input that owns the keyboard.
        KPSwitchConflictUtil.attach(dateKeyboardPanel, layoutDate, edtContent, (view, isShow) -> {
            if (isShow) {
                dateKeyboardPanel.setVisibility(View.VISIBLE);
            } else {
                isKeyboardShowing = true;
            }
        });

        edtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The create icon looks active only while there is text.
                if (edtContent.getText() != null && edtContent.getText().toString().length() > 0)
                    imgCreate.setSelected(true);
                else imgCreate.setSelected(false);
            }
        });
        // A date today shows the "today" string, and any other date is formatted. The reminder is
        // stored in whole seconds, so 90_500 ms becomes 90.
        missionDateTimeView.setDateTimeChangeListener((Calendar updateCalendar) -> {
            calendar = updateCalendar;
            if (DateHelper.isToday(calendar.getTimeInMillis())) tvDate.setText(R.string.family_todo_date_today);
            else tvDate.setText(DateHelper.prettifyDate(calendar.getTime(), false, true));
            todo.remind_at_time_in_ts = calendar.getTimeInMillis() / 1000;
        });
        // A default member replaces the whole starting selection with just that member.
        if (vm != null && StringUtils.isNotEmpty(vm.defaultSelectedMemberId)) {
            selectBean.clear();
            selectBean.selectCustomMember(vm.defaultSelectedMemberId);
        }
        tvMemberValid.setText(selectBean.getDesc());
    }

    @Override
    protected void loadDataOnCreate() {
        edtContent.requestFocus();
        showSoftInput(edtContent);
    }

    @OnClick({R.id.layoutRoot, R.id.layout_permission, R.id.img_create})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layoutRoot:
                onBackPressed();
                break;
            case R.id.layout_permission:
                // Passes null when there is no bean or its type is 0; otherwise it passes the
                // custom member ids.
                FamilyTodoPermissionActivity.launchActivity(v.getContext(), selectBean == null || selectBean.type == 0 ? null : selectBean.customSelectedMembersId);
                break;
            case R.id.img_create:
                createTodo();
                break;
        }
    }

    private void createTodo() {
        // Empty content shows a toast and creates nothing.
        if (edtContent.getText() == null || edtContent.getText().toString().isEmpty()) {
            THToast.show(R.string.family_todo_create_content_toast);
            return;
        }

        if (!NetworkUtils.isNetAvailable()) {
            THToast.show(R.string.offline_edit_tip);
            return;
        }
        showDataLoadProgressDialog();

        final String uuid = UUID.randomUUID().toString();
        todo.id = uuid;
        todo.user_id = String.valueOf(UserProvider.getUserId());
        todo.content = edtContent.getText().toString();
        todo.created_at = new Date();
        todo.updated_at = todo.created_at;
        // The reminder is set only if a date was picked; seconds are multiplied back to
        // milliseconds for the `Date`.
        if (todo.remind_at_time_in_ts > 0) {
            todo.remind_at_time = new Date(todo.remind_at_time_in_ts * 1000);
        }
        // type 1: shared only with the custom-selected members
        if (selectBean != null && selectBean.type == 1) {
            todo.share_user_ids = selectBean.customSelectedMembersId;
        }

        showDataLoadProgressDialog();
        THStatisticsUtils.recordEventOnlyToOurServer("family_task_click_create", null);

        if (GlobalData.gTodoMemoryCache == null) {
            GlobalData.gTodoMemoryCache = new HashMap<>();
        }
        GlobalData.gTodoMemoryCache.put(todo.id, todo);
        EventBus.getDefault().post(new THTodoCreateEvent(todo));

        TaskServerFactory.createTodo(todo, new THDataCallback<THTodo>() {
            @Override
            public void dataLoadSuccess(int statusCode, THTodo bean) {
                // Replaces the entry with the server's copy only if the local entry is still
                // present.
                if (GlobalData.gTodoMemoryCache != null && GlobalData.gTodoMemoryCache.get(uuid) != null) {
                    GlobalData.gTodoMemoryCache.put(uuid, bean);
                }
                THToast.show(R.string.create_memo_success);
            }

            @Override
            public void dataLoadFail(int statusCode, ServerError status) {
                // Failure removes the local entry and posts a delete event, so listeners can drop
                // the item already shown.
                if (GlobalData.gTodoMemoryCache != null) {
                    GlobalData.gTodoMemoryCache.remove(uuid);
                }
                EventBus.getDefault().post(new THTodoDeleteEvent(uuid));
                THToast.show(R.string.create_memo_failure);
            }
        });
        // The dialog is hidden and the screen finished right after the request is issued, not when
        // the response arrives.
        hideProgressDialog();
        finish();
    }

    @Override
    public void onBackPressed() {
        // With text present, asks before leaving. Cancel discards and leaves, and save clicks the
        // create icon, so `createTodo` runs its usual checks.
        if (isKeyboardShowing) {
            hideSoftInput();
        }
        if (edtContent.getText() != null && !edtContent.getText().toString().isEmpty()) {
            SimpleDialogTwoBtn exitDialog = new SimpleDialogTwoBtn(this, null);
            exitDialog.setCancelListener((View v) -> {
                super.onBackPressed();
            });
            exitDialog.setConfirmListener((View v) -> {
                imgCreate.callOnClick();
            });
            exitDialog.setCancelContent(getString(R.string.btn_cancel));
            exitDialog.setConfirmContent(getString(R.string.btn_save));
            exitDialog.setDefMsgContent(getString(R.string.task_create_content_confirm));
            exitDialog.show();
        } else super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On `RESULT_OK`, takes the selection the permission screen left as a sticky event and
        // shows its description.
        if (resultCode == Activity.RESULT_OK) {
            selectBean = EventBus.getDefault().removeStickyEvent(FamilyTodoPermissionActivity.EnterBean.class);
            if (selectBean != null) {
                tvMemberValid.setText(selectBean.getDesc());
            }
        }
    }
}
