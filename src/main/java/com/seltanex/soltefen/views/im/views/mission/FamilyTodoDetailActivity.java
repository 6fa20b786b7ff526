package com.seltanex.soltefen.views.im.views.mission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.GlobalData;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.repository.server.factory.TaskServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.im.views.mission.event.THTodoUpdateEvent;
import com.seltanex.soltefen.views.im.views.mission.model.THTodo;
import com.seltanex.soltefen.views.im.views.mission.widget.MissionDateTimeView;
import com.seltanex.soltefen.views.pig2019.chat.share.ShareManager;
import com.seltanex.soltefen.widgets.THToast;

import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * One family to-do, opened from the to-do list: its text can be edited, a reminder time set and
 * the members who see it chosen; saving sends it to the server and tells the list.
 */
public class FamilyTodoDetailActivity extends ActivityBase {
    private static final String KEY_TODO_ID = "todo_id";

    @BindView(R.id.family_todo_detail_bg)                  View bgiv;
    @BindView(R.id.share_btn)                              View shareBtn;
    @BindView(R.id.family_todo_detail_save_btn)            View saveBtn;
    @BindView(R.id.date_time_kp_panel_layout)              KPSwitchPanelLinearLayout dateKeyboardPanel;
    @BindView(R.id.mission_date_time_view)                 MissionDateTimeView missionDateTimeView;
    @BindView(R.id.family_todo_detail_sv)                  ScrollView mSV;
    @BindView(R.id.family_todo_detail_content_root)        ViewGroup mContentRoot;
    @BindView(R.id.family_todo_detail_edittext)            EditText mContentET;
    @BindView(R.id.family_todo_detail_crate_tv)            TextView mCreateTV;
    @BindView(R.id.family_todo_detail_alarm_tv)            TextView mAlarmTV;
    @BindView(R.id.family_todo_detail_who_can_see_root)    ViewGroup mWhoCanSeeRoot;
    @BindView(R.id.family_todo_detail_member_tv)           TextView mMemberTV;
    @BindView(R.id.layout_icon_tab)                        ViewGroup mBottomMenu;
    @BindView(R.id.imgKeyboard)                            ImageView imgKeyboard;
    @BindView(R.id.imgClock)                               ImageView imgClock;
    @BindView(R.id.imgUser)                                ImageView imgUser;

    private String todoId;
    private THTodo todo;
    private FamilyTodoPermissionActivity.EnterBean selectBean;

    public static void launchActivity(Context context, String todoId) {
        context.startActivity(new Intent(context, FamilyTodoDetailActivity.class).putExtra(KEY_TODO_ID, todoId));
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        todoId = getIntent().getStringExtra(KEY_TODO_ID);
    }

    @Override
    public int onCreateBase() {
        return R.layout.family_todo_detail_activity;
    }

    @Override
    protected void initActivityBaseView() {
        hideToolbar();
        missionDateTimeView.setDateTimeChangeListener((Calendar calendar) -> {
            if (todo == null) return;
            // Kept in whole seconds, as the server takes it.
            todo.remind_at_time_in_ts = calendar.getTimeInMillis() / 1000;
            todo.remind_at_time = new Date(todo.remind_at_time_in_ts * 1000);
            showAlarm();
        });
    }

    @Override
    protected void loadDataOnCreate() {
        // A to-do made on this phone and not yet confirmed is read from the cache.
        if (GlobalData.gTodoMemoryCache != null && GlobalData.gTodoMemoryCache.get(todoId) != null) {
            showTodo(GlobalData.gTodoMemoryCache.get(todoId));
            return;
        }
        showDataLoadProgressDialog();
        TaskServerFactory.getTodoById(todoId, false, new THDataCallback<THTodo>() {
            @Override
            public void dataLoadSuccess(int code, THTodo data) {
                if (isDestroyed()) return;
                hideProgressDialog();
                if (data == null) {
                    finish();
                    return;
                }
                showTodo(data);
            }

            @Override
            public void dataLoadFail(int code, ServerError error) {
                if (isDestroyed()) return;
                hideProgressDialog();
                THToast.show(error == null ? null : error.error);
                finish();
            }
        });
    }

    private void showTodo(THTodo data) {
        todo = data;
        selectBean = data.createPermissionBean();
        mContentET.setText(data.content);
        String name = "";
        IMember creator = MemberProvider.getInstance().getMemberById(data.user_id);
        if (creator != null && !creator.isMyself()) {
            name = creator.getMDisplayName() + "  ";
        }
        mCreateTV.setText(data.created_at == null ? name : name + DateHelper.prettifyDate(data.created_at, false, true));
        mMemberTV.setText(selectBean.getDesc());
        // Only the creator chooses who sees the to-do.
        mWhoCanSeeRoot.setVisibility(isCreator() ? View.VISIBLE : View.GONE);
        imgUser.setVisibility(isCreator() ? View.VISIBLE : View.GONE);
        showAlarm();
    }

    private boolean isCreator() {
        return todo != null && String.valueOf(UserProvider.getUserId()).equals(todo.user_id);
    }

    private void showAlarm() {
        if (todo.remind_at_time == null) {
            mAlarmTV.setText(null);
        } else if (DateHelper.isToday(todo.remind_at_time.getTime())) {
            mAlarmTV.setText(android.text.format.DateFormat.format("HH:mm", todo.remind_at_time));
        } else {
            mAlarmTV.setText(DateHelper.prettifyDate(todo.remind_at_time, false, true));
        }
    }

    void clickTodoDateBtn(View v) {
        hideSoftInput();
        dateKeyboardPanel.setVisibility(dateKeyboardPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        imgClock.setSelected(dateKeyboardPanel.getVisibility() == View.VISIBLE);
    }

    void onClick(View v) {
        if (!isCreator()) return;
        FamilyTodoPermissionActivity.launchActivity(v.getContext(),
                selectBean == null || selectBean.type == 0 ? null : selectBean.customSelectedMembersId);
    }

    void clickShare(View v) {
        if (todo != null) ShareManager.shareTodo(this, getSupportFragmentManager(), todo);
    }

    void clickSave(View v) {
        if (todo == null) return;
        if (mContentET.getText() == null || mContentET.getText().toString().trim().isEmpty()) {
            THToast.show(R.string.family_todo_create_content_toast);
            return;
        }
        todo.content = mContentET.getText().toString();
        todo.updated_at = new Date();
        if (isCreator() && selectBean != null) {
            // type 1: only the chosen members; type 0: only the creator (updateTodo adds the user).
            todo.share_user_ids = selectBean.type == 1 ? selectBean.customSelectedMembersId : null;
        }
        EventBus.getDefault().post(new THTodoUpdateEvent(todo));
        TaskServerFactory.updateTodo(todo, new THDataCallback<THTodo>() {
            @Override
            public void dataLoadSuccess(int code, THTodo data) {
                THToast.show(R.string.action_save_success);
            }

            @Override
            public void dataLoadFail(int code, ServerError error) {
                THToast.show(error == null ? null : error.error);
            }
        });
        finish();
    }

    void clickBack(View v) {
        onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // The member picker hands back its choice as a sticky event.
            FamilyTodoPermissionActivity.EnterBean bean = EventBus.getDefault().removeStickyEvent(FamilyTodoPermissionActivity.EnterBean.class);
            if (bean != null) {
                selectBean = bean;
                mMemberTV.setText(selectBean.getDesc());
            }
        }
    }
}
