/*
 * Shows one chat-list row for the next alarm, or, when there is no alarm, a clock that updates
 * every 30 seconds while the row is attached to a window. setData sets the count in the title and
 * fills either the no-data layout or the alarm details, with up to four member avatars and at most
 * one warning tip. The no-data ticker is started by setData or on attach when no task is set. It
 * is stopped on detach or when a task arrives. Taps on the row or the add button open alarm
 * screens, and each ignores repeats within 500 ms.
 */
package com.seltanex.soltefen.views.pig2019.chat.rv;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.views.im.views.alarm.add_detail.AlarmAddEditDetailActivity;
import com.seltanex.soltefen.views.im.views.alarm.list.AlarmListActivity;
import com.seltanex.soltefen.views.im.views.mission.model.Task;
import com.seltanex.soltefen.views.im.widget.ChatWarningTipView;
import com.seltanex.soltefen.views.pig2019.home.Pig2019MainActivity;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.soltefen.thcommon.util.CollectionUtils;
import com.soltefen.thcommon.util.StringUtils;
import com.soltefen.thcommon.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class Pig2019ChatAlarmVH extends RecyclerView.ViewHolder {
    @BindView(R.id.chat_alarm_title_tv)
    TextView mTitle;

    @BindView(R.id.tv_noon_no_data)
    TextView tvNoonNoData;
    @BindView(R.id.tv_day_no_data)
    TextView tvDayNoData;
    @BindView(R.id.tv_noon)
    TextView tvNoon;
    @BindView(R.id.tv_day)
    TextView tvDay;

    @BindView(R.id.tv_alarm_time)
    TextView tvAlarmTime;

    //用户列表
    @BindView(R.id.layout_avatar)
    ViewGroup layoutAvatar;
    @BindView(R.id.img_avatar_1)
    ImageView alarmAvatar1;
    @BindView(R.id.img_avatar_2)
    ImageView alarmAvatar2;
    @BindView(R.id.img_avatar_3)
    ImageView alarmAvatar3;
    @BindView(R.id.img_avatar_4)
    ImageView alarmAvatar4;

    @BindView(R.id.tv_alarm_desc)
    TextView tvAlarmDesc;

    @BindView(R.id.layout_alarm_desc)
    LinearLayout layoutAlarmDesc;
    @BindView(R.id.layout_alarm_no_data)
    LinearLayout layoutAlarmNoData;
    @BindView(R.id.tv_alarm_time_no_data)
    TextView tvTimeNoData;
    @BindView(R.id.vChatWarningTip)
    ChatWarningTipView vChatWarningTip;//下一个闹钟item里面内嵌ChatWarningTipView



    /**
     * Last task passed to setData. Null means the no-data layout is showing, and the attach
     * listener reads it to decide whether to restart the ticker.
     */
    private Task alarmTask;
    /**
     * The running no-data ticker, or null. Every path unsubscribes it before replacing or dropping
     * it, so one holder never runs two intervals.
     */
    private Subscription noDataSubscription;
    /**
     * The context must be a BaseActivityV2, or the cast throws ClassCastException. The
     * attach listener ties the no-data ticker to the time the row is on screen.
     */
    public Pig2019ChatAlarmVH(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        vChatWarningTip.setAppCompatBaseActivity((BaseActivityV2) itemView.getContext());
        itemView.addOnAttachStateChangeListener(onAttachStateChangeListener);
    }


    private View.OnAttachStateChangeListener onAttachStateChangeListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            // Only the no-data state shows a live clock. A row that comes back on screen without a
            // task gets back the ticker that detach stopped.
            if (alarmTask == null) {
                createNoDataSubscription();
            }
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            // Stops updates while the row is off screen or waiting to be recycled.
            if (noDataSubscription != null) {
                noDataSubscription.unsubscribe();
                noDataSubscription = null;
            }
        }
    };



    /**
     * Cancels any running ticker, then starts a new one. Observable.interval emits its first tick
     * 30 seconds after subscribing, so callers that need the current time at once call refreshTime
     * themselves, as setData does.
     */
    private void createNoDataSubscription() {
        if (noDataSubscription != null) {
            noDataSubscription.unsubscribe();
            noDataSubscription = null;
        }

        // In RxJava, interval emits on a background scheduler, and observeOn moves onNext to the
        // main thread because refreshTime writes to views.
        noDataSubscription = Observable.interval(30, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        refreshTime();
                    }
                });
    }

    /**
     * Writes the current time (12-hour HH:MM), the noon marker and the weekday into the no-data
     * views. It is called once by setData and then on each tick.
     */
    public void refreshTime() {
        String tt = TimeUtils.convertHHMM_12(System.currentTimeMillis());

        tvTimeNoData.setText(tt);

        long curTime = System.currentTimeMillis();
        tvNoonNoData.setText(TimeUtils.getNoon(curTime));
        tvDayNoData.setText(DateHelper.getWeekStr(curTime));
    }


    /**
     * 设置聊天窗口下一个闹钟的UI
     * @param task 下一个闹钟的内容
     * @param dayOfWeek 第二张UI图的周数
     * @param code 聊天窗口图片框上显示的总的闹钟数目
     * @param bean 要展示哪一种Tips展示类型
     */
    public void setData(Task task, int dayOfWeek, int code, Pig2019ChatAdapter.ChatWarningTipBean bean) {
        alarmTask = task;
        // Negative counts are clamped, so code -3 gives a title ending in "(0)".
        code = Math.max(0, code);
        mTitle.setText(Global.getString(R.string.alarm_title) + "(" + code + ")");

        if (task == null) {
            layoutAlarmNoData.setVisibility(View.VISIBLE);
            layoutAlarmDesc.setVisibility(View.GONE);

            refreshTime();
            createNoDataSubscription();
        } else {
            //清空noData数据用到的资源
            if (noDataSubscription != null) {
                noDataSubscription.unsubscribe();
                noDataSubscription = null;
            }
            layoutAlarmNoData.setVisibility(View.GONE);
            layoutAlarmDesc.setVisibility(View.VISIBLE);

            if (CollectionUtils.isEmpty(task.userIdsToRemind)) {
                layoutAvatar.setVisibility(View.GONE);
            } else {
                layoutAvatar.setVisibility(View.VISIBLE);
                // Keeps only ids that MemberProvider can resolve, so unknown users take no avatar
                // slot.
                List<String> alarmUsers = new ArrayList<>();
                for (int i = 0; i < task.userIdsToRemind.length; i++) {
                    IMember member = MemberProvider.getInstance().getMemberById(task.userIdsToRemind[i]);
                    if (member != null) {
                        alarmUsers.add(task.userIdsToRemind[i]);
                    }
                }
                showAlarmAvatar(CollectionUtils.get(alarmUsers, 0), alarmAvatar1);
                showAlarmAvatar(CollectionUtils.get(alarmUsers, 1), alarmAvatar2);
                showAlarmAvatar(CollectionUtils.get(alarmUsers, 2), alarmAvatar3);
                // The fourth slot depends on the filtered count. With 6 users it shows three
                // avatars and the "more" icon, with 4 users it shows all four avatars, and with 3
                // or fewer it is hidden.
                if (CollectionUtils.getSize(alarmUsers) > 4) {
                    alarmAvatar4.setImageResource(R.drawable.icon_circle_more);
                    alarmAvatar4.setVisibility(View.VISIBLE);
                } else if (CollectionUtils.getSize(alarmUsers) == 4) {
                    showAlarmAvatar(CollectionUtils.get(alarmUsers, 3), alarmAvatar4);
                    alarmAvatar4.setVisibility(View.VISIBLE);
                } else {
                    alarmAvatar4.setVisibility(View.GONE);
                }
            }

            // The noon marker and the time come from remindAtTime, but the weekday label comes
            // from the dayOfWeek argument.
            tvNoon.setText(TimeUtils.getNoon(task.remindAtTime.getTime()));
            tvDay.setText(DateHelper.getWeekFullStr(dayOfWeek));
            tvAlarmTime.setText(TimeUtils.convertHHMM_12(task.remindAtTime.getTime()));
            tvAlarmDesc.setText(task.content);
        }


        // Only a Pig2019MainActivity host can suppress the tip through chatSortChildFirst. In any
        // other context the flag stays false.
        boolean sortChildFirst = false;
        if(itemView.getContext() instanceof Pig2019MainActivity){
            sortChildFirst = ((Pig2019MainActivity) itemView.getContext()).chatSortChildFirst();
        }
        if(bean == null || bean.isNullData() || sortChildFirst){
            vChatWarningTip.setVisibility(View.GONE);//清理状态
        }else{
            //目前一个只显示一个
            if(bean.imExceptionEvent != null){
                vChatWarningTip.showIMExceptionTip(bean.imExceptionEvent.exception, bean.imExceptionEvent.desc);
            }else if(bean.isLocationPermissionTips != null){
                vChatWarningTip.showLocationPermissionTip(bean.isLocationPermissionTips, true);
            }else if(bean.isLocationServiceTips != null){
                vChatWarningTip.showLocationServiceTip(bean.isLocationServiceTips);
            }else if(bean.isNotificationPermissionTips != null){
                vChatWarningTip.showNotificationPermissionTip(bean.isNotificationPermissionTips);
            }
        }
    }


    /**
     * Hides the slot when the id is empty or MemberProvider returns no member. Returns whether an
     * avatar was shown.
     */
    private boolean showAlarmAvatar(String uid, ImageView img) {
        if (StringUtils.isEmpty(uid)) {
            img.setVisibility(View.GONE);
            return false;
        }

        IMember member = MemberProvider.getInstance().getMemberById(uid);
        if (member == null) {
            img.setVisibility(View.GONE);
            return false;
        }

        img.setVisibility(View.VISIBLE);
        member.showMemberAvatar(img);
        return true;
    }

    /**
     * Time of the last accepted click for each target. Starting at 0 lets the first click through.
     */
    long lastClickRoot = 0L;
    long lastClickAdd = 0L;
    @OnClick({R.id.chat_alarm_add_btn, R.id.chat_alarm_ui})
    void clickAddTaskBtn(View view) {
        switch (view.getId()) {
            case R.id.chat_alarm_ui:
                // The stored time changes only when a launch happens. With a tap at t and another
                // at t+300 ms the second is ignored, while a tap at t+600 ms opens the screen
                // again.
                if (System.currentTimeMillis() - lastClickRoot > 500) {
                    AlarmListActivity.launchActivity(view.getContext());
                    lastClickRoot = System.currentTimeMillis();
                }
                break;
            case R.id.chat_alarm_add_btn:
                if (System.currentTimeMillis() - lastClickAdd > 500) {
                    AlarmAddEditDetailActivity.launchForAdd(view.getContext());
                    lastClickAdd = System.currentTimeMillis();
                }
                break;
        }
    }
}
