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

// 待办提醒
public class ChatMsgNotificationTodoRemindVH extends ChatMsgNotificationBaseVH {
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

    ChatMsgNotificationTodoRemindVH(View itemView) {
        super(itemView);
    }

    @Override
    void setData(MsgVM d, long baby_id) {
        super.setData(d, baby_id);
        tvTodoAction.setText(d.notificationV2Model.msg);
        THTodo todo = d.notificationV2Model.todo;
        if (todo != null) {
            tvTodoAbstract.setText(todo.content);
            if(null == todo.remind_at_time){
                tvTodoNotifyDate.setVisibility(View.GONE);
                tvTodoNotifyTime.setVisibility(View.GONE);
            }else{
                // Both views are made visible before branching, and only the other-year branch
                // hides the time again.
                tvTodoNotifyDate.setVisibility(View.VISIBLE);
                tvTodoNotifyTime.setVisibility(View.VISIBLE);
                // On today's date, the date reads as today and the time shows HH:mm.
                if(DateHelper.isToday(todo.remind_at_time.getTime())){
                    tvTodoNotifyDate.setText(ResourceUtils.getString(R.string.nav_today));
                    tvTodoNotifyTime.setText(DateFormat.format("HH:mm", todo.remind_at_time).toString());
                }else {
                    Calendar ca = Calendar.getInstance();
                    ca.setTime(todo.remind_at_time);

                    // The year test compares the reminder's local calendar year with the current
                    // one, so a reminder on any day of this year other than today takes the
                    // month-day form.
                    if(ca.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)){
                        tvTodoNotifyDate.setText(DateFormat.format("MM月dd日", todo.remind_at_time).toString());
                        tvTodoNotifyTime.setText(DateFormat.format("HH:mm", todo.remind_at_time).toString());
                        tvTodoNotifyTime.setVisibility(View.VISIBLE);
                    } else {
                        tvTodoNotifyDate.setText(DateFormat.format("yyyy年MM月dd日", todo.remind_at_time).toString());
                        tvTodoNotifyTime.setText("");
                        tvTodoNotifyTime.setVisibility(View.GONE);
                    }
                }
            }
        }
    }
}
