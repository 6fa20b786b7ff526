package com.seltanex.soltefen.views.pig2019.chat.rv;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.views.im.views.mission.FamilyTodoCreateActivity;
import com.seltanex.soltefen.views.im.views.mission.FamilyTodoListActivity;
import com.seltanex.soltefen.views.im.views.mission.model.THTodo;
import com.seltanex.soltefen.views.im.views.mission.model.TodoServerModel;
import com.seltanex.soltefen.views.im.widget.ChatWarningTipView;
import com.seltanex.soltefen.views.pig2019.home.Pig2019MainActivity;

public class Pig2019ChatTaskVH extends RecyclerView.ViewHolder {
    @BindView(R.id.chat_fragment_task_info_root) ViewGroup mTaskInfoRoot;
    @BindView(R.id.chat_fragment_task_title_tv) TextView mTaskTitle;
    @BindView(R.id.chat_fragment_task_content_tv) TextView mTaskContent;
    @BindView(R.id.chat_fragment_task_cb) ImageView mTaskNew;
    @BindView(R.id.vChatWarningTip)
    ChatWarningTipView vChatWarningTip;

    public Pig2019ChatTaskVH(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // The item view's context must be a BaseActivityV2, or this cast throws when the
        // holder is built.
        vChatWarningTip.setAppCompatBaseActivity((BaseActivityV2) itemView.getContext());
    }

    public void setData(TodoServerModel latestTodo, Pig2019ChatAdapter.ChatWarningTipBean bean) {
        if (latestTodo == null || latestTodo.newer_todos == null || latestTodo.newer_todos.isEmpty()) {
            mTaskTitle.setText(Global.getString(R.string.chat_task_title));
            mTaskContent.setText(R.string.chat_task_content);
            mTaskNew.setImageResource(R.drawable.checkbox_rect);
        } else {
            mTaskTitle.setText(Global.getString(R.string.chat_task_title) + "(" + latestTodo.count + ")");
            THTodo todo = latestTodo.newer_todos.get(0);
            mTaskContent.setText(todo.content);
            mTaskNew.setImageResource(todo.is_read ? R.drawable.checkbox_rect : R.drawable.checkbox_rect_yellow);
        }

        // Stays false unless the row sits inside a Pig2019MainActivity, which then decides it.
        boolean chatSortChildFirst = false;
        if(itemView.getContext() instanceof Pig2019MainActivity) {
            chatSortChildFirst = ((Pig2019MainActivity)itemView.getContext()).chatSortChildFirst();
        }

        if(bean == null || bean.isNullData() || chatSortChildFirst) {
            vChatWarningTip.setVisibility(View.GONE);
        }else {
            // Only one tip is shown, checked in this order: IM exception, location permission,
            // location service, notification permission; if none of them is set, the tip's
            // visibility is left as it was.
            if(bean.imExceptionEvent != null) {
                vChatWarningTip.showIMExceptionTip(bean.imExceptionEvent.exception, bean.imExceptionEvent.desc);
            }else if(bean.isLocationPermissionTips != null) {
                vChatWarningTip.showLocationPermissionTip(bean.isLocationPermissionTips, true);
            }else if(bean.isLocationServiceTips != null) {
                vChatWarningTip.showLocationServiceTip(bean.isLocationServiceTips);
            }else if(bean.isNotificationPermissionTips != null) {
                vChatWarningTip.showNotificationPermissionTip(bean.isNotificationPermissionTips);
            }
        }
    }

    /**
     * Both the add button and the card call this; the switch tells them apart by view id, and the
     * create screen gets "chat_top" as its source.
     */
    @OnClick({R.id.chat_fragment_task_add_btn, R.id.chat_fragment_task_card})
    void clickAddTaskBtn(View view) {
        switch (view.getId()) {
            case R.id.chat_fragment_task_add_btn:
                FamilyTodoCreateActivity.launchActivity(view.getContext(), "chat_top");
                break;
            case R.id.chat_fragment_task_card:
                FamilyTodoListActivity.launchActivity(view.getContext());
                break;
        }
    }
}
