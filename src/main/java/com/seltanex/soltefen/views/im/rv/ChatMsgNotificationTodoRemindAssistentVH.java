package com.seltanex.soltefen.views.im.rv;

import android.text.format.DateFormat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.views.im.model.MsgVM;
import com.seltanex.soltefen.views.im.views.mission.model.THTodo;

import java.util.Calendar;

// 小助手提醒
public class ChatMsgNotificationTodoRemindAssistentVH extends ChatMsgNotificationBaseVH {
    @BindView(R.id.layoutRoot)
    public LinearLayout layoutRoot;
    @BindView(R.id.tv_todo_action)
    public TextView tvTodoAction;
    @BindView(R.id.tv_todo_abstract)
    public TextView tvTodoAbstract;
    @BindView(R.id.layout_todo_date)
    public LinearLayout layoutTodoDate;
    @BindView(R.id.tv_todo_notify_date)
    TextView tvTodoNotifyDate;
    @BindView(R.id.tv_todo_notify_time)
    TextView tvTodoNotifyTime;

    ChatMsgNotificationTodoRemindAssistentVH(View itemView) {
        super(itemView);
    }

    @Override
    void setData(MsgVM d, long baby_id) {
        super.setData(d, baby_id);
        tvTodoAction.setText(d.notificationV2Model.msg);
        THTodo todo = d.notificationV2Model.todo;
        if (todo != null) {
            tvTodoAbstract.setText(todo.content);
            // A missing reminder time hides the whole date row rather than just its two text
            // views.
            if(null == todo.remind_at_time){
                layoutTodoDate.setVisibility(View.GONE);
            }else{
                layoutTodoDate.setVisibility(View.VISIBLE);
                // On today's date, the date text changes to the localized "today" string and the
                // time view shows HH:mm.
                if(DateHelper.isToday(todo.remind_at_time.getTime())){
                    tvTodoNotifyDate.setText(ResourceUtils.getString(R.string.nav_today));
                    tvTodoNotifyTime.setText(DateFormat.format("HH:mm", todo.remind_at_time).toString());
                    tvTodoNotifyTime.setVisibility(View.VISIBLE);
                }else {
                    // Calendar.getInstance uses the default time zone, so both years being
                    // compared are device-local.
                    Calendar ca = Calendar.getInstance();
                    ca.setTime(todo.remind_at_time);

                    if(ca.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)){
                        // Same year but not today: month and day are two digits, e.g. month 3 day
                        // 5 prints 03月05日, and the time is 24-hour HH:mm.
                        tvTodoNotifyDate.setText(DateFormat.format("MM月dd日",todo.remind_at_time).toString());
                        tvTodoNotifyTime.setText(DateFormat.format("HH:mm", todo.remind_at_time).toString());
                        tvTodoNotifyTime.setVisibility(View.VISIBLE);
                    } else {
                        // In another year the date includes the year, and the time view is emptied
                        // and hidden.
                        tvTodoNotifyDate.setText(DateFormat.format("yyyy年MM月dd日", todo.remind_at_time).toString());
                        tvTodoNotifyTime.setText("");
                        tvTodoNotifyTime.setVisibility(View.GONE);
                    }
                }
            }
        }
    }
}
