package com.seltanex.soltefen.views.im.rv;

import android.text.format.DateFormat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.views.im.model.MsgGravity;
import com.seltanex.soltefen.views.im.model.MsgVM;
import com.seltanex.soltefen.views.im.views.mission.model.THTodo;
import com.soltefen.thcommon.util.StringUtils;

import java.util.Calendar;

public class ChatMsgNotificationShareTodoVH extends ChatMsgNotificationBaseVH {
    @BindView(R.id.layoutRoot)                  public LinearLayout layoutRoot;
    @BindView(R.id.tv_todo_label)               TextView tvTitle;
    @BindView(R.id.tv_todo_abstract)            TextView tvTodoAbstract;
    @BindView(R.id.tv_todo_notify_date)         TextView tvTodoNotifyDate;
    @BindView(R.id.tv_todo_notify_time)         TextView tvTodoNotifyTime;
    @BindView(R.id.view_divider)                View viewDivider;
    @BindView(R.id.layout_todo_date)            LinearLayout layoutTodoDate;

    ChatMsgNotificationShareTodoVH(View _v) {
        super(_v);
    }

    @Override
    void setData(MsgVM _msg, long _maxTime) {
        super.setData(_msg, _maxTime);

        THTodo todo = _msg.notificationV2Model.todo;
        if(_msg.gravity == MsgGravity.LEFT)
        {
            tvTitle.setText(_msg.notificationV2Model.msg);
        }else if(_msg.gravity == MsgGravity.RIGHT)
        {
            if(StringUtils.isEmpty(_msg.notificationV2Model.sender_message))
                tvTitle.setText(_msg.notificationV2Model.msg);
            else
                tvTitle.setText(_msg.notificationV2Model.sender_message);
        }
        if(todo != null)
        {
            tvTodoAbstract.setText(todo.content);

            // Without a reminder time, the divider and the date row are hidden together; otherwise
            // both are shown together.
            if(todo.remind_at_time == null) {
                viewDivider.setVisibility(View.GONE);
                layoutTodoDate.setVisibility(View.GONE);
            }
            else {
                viewDivider.setVisibility(View.VISIBLE);
                layoutTodoDate.setVisibility(View.VISIBLE);
                // DateHelper.isToday receives the reminder as epoch milliseconds from
                // Date.getTime().
                if(DateHelper.isToday(todo.remind_at_time.getTime()))
                    tvTodoNotifyDate.setText(ResourceUtils.getString(R.string.nav_today));
                else {
                    String date;
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(todo.remind_at_time);
                    // Years are compared against a fresh Calendar for now, both in the device's
                    // default time zone; the year is left out only when it matches.
                    if (calendar.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
                        // DateFormat.format copies the non-pattern characters literally, so MM and
                        // dd come out zero-padded between them.
                        date = DateFormat.format("MM月dd日", todo.remind_at_time).toString();
                        tvTodoNotifyDate.setText(date);
                    } else {
                        date = DateFormat.format("yyyy年MM月dd日", todo.remind_at_time).toString();
                        tvTodoNotifyDate.setText(date);
                    }
                }

                // HH is the 24-hour field, so a reminder at 9:05 pm shows as 21:05.
                String time = DateFormat.format("HH:mm", todo.remind_at_time).toString();
                tvTodoNotifyTime.setText(time);
            }
        }

    }
}
