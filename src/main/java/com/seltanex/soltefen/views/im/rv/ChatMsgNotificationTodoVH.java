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
import java.util.Date;

// 待办
public class ChatMsgNotificationTodoVH extends ChatMsgNotificationBaseVH {
    @BindView(R.id.layoutRoot)
    public LinearLayout layoutRoot;
    @BindView(R.id.tv_todo_action_date)
    public TextView tvDate;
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

    ChatMsgNotificationTodoVH(View itemView) {
        super(itemView);
    }

    @Override
    void setData(MsgVM d, long baby_id) {
        super.setData(d, baby_id);
        tvTodoAction.setText(d.notificationV2Model.msg);
        // new Date(d.time) reads d.time as epoch milliseconds, and HH is 24-hour, so a time of
        // 9:05 in the evening prints 21:05.
        tvDate.setText(DateFormat.format("HH:mm", new Date(d.time)));
        tvDate.setVisibility(View.GONE);
        THTodo todo = d.notificationV2Model.todo;
        if (todo != null) {
            tvTodoAbstract.setText(todo.content);
            if(null == todo.remind_at_time){
                tvTodoNotifyDate.setVisibility(View.GONE);
                tvTodoNotifyTime.setVisibility(View.GONE);
            }else{
                tvTodoNotifyDate.setVisibility(View.VISIBLE);
                tvTodoNotifyTime.setVisibility(View.VISIBLE);
                // On today's date, the date text reads today and the time view shows HH:mm.
                if(DateHelper.isToday(todo.remind_at_time.getTime())){
                    tvTodoNotifyDate.setText(ResourceUtils.getString(R.string.nav_today));
                    tvTodoNotifyTime.setText(DateFormat.format("HH:mm", todo.remind_at_time).toString());
                }else {
                    Calendar ca = Calendar.getInstance();
                    ca.setTime(todo.remind_at_time);

                    // Within the current year the date omits the year, e.g. month 11 day 2 prints
                    // 11月02日, and the time is kept.
                    if(ca.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)){
                        tvTodoNotifyDate.setText(DateFormat.format("MM月dd日", todo.remind_at_time).toString());
                        tvTodoNotifyTime.setText(DateFormat.format("HH:mm", todo.remind_at_time).toString());
                        tvTodoNotifyTime.setVisibility(View.VISIBLE);
                    } else {
                        // For another year the full year-month-day date shows alone, with the time
                        // view emptied and hidden.
                        tvTodoNotifyDate.setText(DateFormat.format("yyyy年MM月dd日", todo.remind_at_time).toString());
                        tvTodoNotifyTime.setText("");
                        tvTodoNotifyTime.setVisibility(View.GONE);
                    }
                }
            }
        }
    }
}
