/*
 * Shows a dialog that edits a MissionAlarmRemindTimeBean in place and hands it back through a
 * DataCallback on confirm. processData lays out one of two modes from the bean's mode: 0 shows
 * interval and remind-count choices, and any other value shows every-day, working-day and
 * single-weekday toggles. Each click handler changes the bean's fields and then redraws the
 * checkbox drawables from the bean, so the views mirror mData. Confirm may refuse with a toast;
 * cancel and confirm both dismiss, and dismiss drops the callback.
 */
package com.seltanex.soltefen.views.im.views.mission.widget;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.BaseDialog;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.views.im.views.mission.model.MissionAlarmRemindTimeBean;
import com.seltanex.soltefen.widgets.THToast;

public class MissionRepeatDialog extends BaseDialog {

    /**
     * Indexes 0 to 3 stand for 5, 10, 15 and 30 minutes in processData, refreshIntervalState and
     * clickInterval alike, so these three tables must change together.
     */
    @BindViews({R.id.mission_repeat_dialog_interval_1, R.id.mission_repeat_dialog_interval_2, R.id.mission_repeat_dialog_interval_3, R.id.mission_repeat_dialog_interval_4})
    TextView[] intervalTVs;
    /**
     * Indexes 0 to 2 stand for 3, 5 and 10 reminders, matched the same way in processData,
     * refreshRemindState and clickRemind.
     */
    @BindViews({R.id.mission_repeat_dialog_remind_1, R.id.mission_repeat_dialog_remind_2, R.id.mission_repeat_dialog_remind_3})
    TextView[] remindTVs;
    @BindView(R.id.mission_repeat_dialog_title)
    TextView mTitle;
    /**
     * Ordered Monday through Sunday, the same order as the days indices toggled in
     * clickRepeatDateSet, so everyDayTVs[i] shows days[i].
     */
    @BindViews({R.id.mission_repeat_dialog_every_monday, R.id.mission_repeat_dialog_every_tuesday, R.id.mission_repeat_dialog_every_wednesday, R.id.mission_repeat_dialog_every_thursday,
            R.id.mission_repeat_dialog_every_friday, R.id.mission_repeat_dialog_every_saturday, R.id.mission_repeat_dialog_every_sunday})
    TextView[] everyDayTVs;
    /**
     * Index 0 is every day, index 1 working days.
     */
    @BindViews({R.id.mission_repeat_dialog_everyday, R.id.mission_repeat_dialog_working_day})
    TextView[] daySetTVs;

    /**
     * The caller's bean, edited directly by every click; cancel dismisses without undoing those
     * edits.
     */
    MissionAlarmRemindTimeBean mData;
    private DataCallback<MissionAlarmRemindTimeBean> callback;

    @Override
    public void initView(View v) {
        super.initView(v);

        ButterKnife.bind(this,v);
    }

    private void setDefault(MissionAlarmRemindTimeBean bean){
        mData = bean;
    }

    @Override
    public void processData() {
        super.processData();

        // Without a bean the views keep whatever the layout defines.
        if(mData == null)
            return;

        if(mData.mode == 0) {
            //第一种提醒模式
            mTitle.setText(R.string.remind_later);
            for(int i=0; i<intervalTVs.length; i++){
                switch (i){
                    case 0:
                        // Html.fromHtml greys only the label; the number and unit after the font
                        // tag keep the normal text colour.
                        intervalTVs[i].setText(Html.fromHtml("<font color='#B5B5B5'>" + Global.getString(R.string.interval) + "</font> 5 " + Global.getString(R.string.unit_Minute2)));
                        break;
                    case 1:
                        intervalTVs[i].setText(Html.fromHtml("<font color='#B5B5B5'>" + Global.getString(R.string.interval) + "</font> 10 " + Global.getString(R.string.unit_Minute2)));
                        break;
                    case 2:
                        intervalTVs[i].setText(Html.fromHtml("<font color='#B5B5B5'>" + Global.getString(R.string.interval) + "</font> 15 " + Global.getString(R.string.unit_Minute2)));
                        break;
                    case 3:
                        intervalTVs[i].setText(Html.fromHtml("<font color='#B5B5B5'>" + Global.getString(R.string.interval) + "</font> 30 " + Global.getString(R.string.unit_Minute2)));
                        break;
                }
                intervalTVs[i].setVisibility(View.VISIBLE);
            }

            for(int i=0; i<remindTVs.length; i++){
                switch (i){
                    case 0:
                        remindTVs[i].setText(Html.fromHtml("<font color='#B5B5B5'>" + Global.getString(R.string.remind) + "</font> 3 " + Global.getString(R.string.times)));
                        break;
                    case 1:
                        remindTVs[i].setText(Html.fromHtml("<font color='#B5B5B5'>" + Global.getString(R.string.remind) + "</font> 5 " + Global.getString(R.string.times)));
                        break;
                    case 2:
                        remindTVs[i].setText(Html.fromHtml("<font color='#B5B5B5'>" + Global.getString(R.string.remind) + "</font> 10 " + Global.getString(R.string.times)));
                        break;
                }
                remindTVs[i].setVisibility(View.VISIBLE);
            }

            // Repeat-mode rows use GONE so they take no space in this mode.
            for(TextView tv : daySetTVs)
                tv.setVisibility(View.GONE);
            for(TextView tv : everyDayTVs)
                tv.setVisibility(View.GONE);

            refreshIntervalState();
            refreshRemindState();
        }
        else {
            //第二种重复模式
            mTitle.setText(R.string.repeat);

            for(TextView tv : intervalTVs)
                tv.setVisibility(View.GONE);
            for(TextView tv : remindTVs)
                tv.setVisibility(View.GONE);

            refreshDaySetState();
            refreshEveryDatState();
        }
    }

    public void setListener(DataCallback<MissionAlarmRemindTimeBean> back){
        callback = back;
    }

    private void refreshIntervalState() {
        for(TextView tv : intervalTVs) {
            ViewHelper.setTextViewDrawable(tv, R.drawable.task_cb_unselect, 0, 0, 0);
        }
        TextView on = null;
        // Any interval other than 5, 10, 15 or 30, including 0 after a toggle-off, leaves every
        // option unselected.
        switch (mData.interval) {
            case 5:
                on = intervalTVs[0];
                break;
            case 10:
                on = intervalTVs[1];
                break;
            case 15:
                on = intervalTVs[2];
                break;
            case 30:
                on = intervalTVs[3];
                break;
        }
        if(on != null) {
            ViewHelper.setTextViewDrawable(on, R.drawable.task_cb_selected, 0, 0, 0);
        }
    }

    private void refreshRemindState() {
        for(TextView tv : remindTVs) {
            ViewHelper.setTextViewDrawable(tv, R.drawable.task_cb_unselect, 0, 0, 0);
        }
        TextView on = null;
        switch (mData.remind) {
            case 3:
                on = remindTVs[0];
                break;
            case 5:
                on = remindTVs[1];
                break;
            case 10:
                on = remindTVs[2];
                break;
        }
        if(on != null) {
            ViewHelper.setTextViewDrawable(on, R.drawable.task_cb_selected, 0, 0, 0);
        }
    }

    private void refreshDaySetState(){
        for(TextView tv : daySetTVs) {
            ViewHelper.setTextViewDrawable(tv, R.drawable.task_cb_unselect, 0, 0, 0);
        }
        // Because of the else-if, at most one of the two preset rows is marked, and every day
        // wins.
        if(mData.isEveryDay()){
            ViewHelper.setTextViewDrawable(daySetTVs[0], R.drawable.task_cb_selected, 0, 0, 0);
        }
        else if(mData.isWorkingDay()){
            ViewHelper.setTextViewDrawable(daySetTVs[1], R.drawable.task_cb_selected, 0, 0, 0);
        }
    }

    private void refreshEveryDatState(){
        for(TextView tv : everyDayTVs) {
            ViewHelper.setTextViewDrawable(tv, R.drawable.task_cb_uncheck, 0, 0, 0);
        }
        // isSomeDay(i) decides each weekday's mark; the reset loop above clears marks left from
        // the previous state.
        for(int i=0; i<everyDayTVs.length; i++){
            if(mData.isSomeDay(i)){
                ViewHelper.setTextViewDrawable(everyDayTVs[i], R.drawable.task_cb_checked, 0, 0, 0);
            }
        }
    }

    @OnClick(R.id.mission_repeat_dialog_cancel)
    void clickCancel(){
        this.dismiss();
    }

    @OnClick(R.id.mission_repeat_dialog_confirm)
    void clickConfirm(){
        // In repeat mode, confirm is refused when the task is a repeat task whose id is not a UUID
        // and no weekday is selected. The dialog stays open with a toast, and the callback is not
        // called.
        if(mData != null && mData.task != null
                && mData.mode == 1
                && !StringHelper.isUUID(mData.task.id)
                && mData.task.isRepeatTask() && mData.isNoDay()) {
            THToast.show(R.string.repeat_task_cannot_change_type);
            return;
        }

        if(callback != null){
            callback.dataLoadSuccess(mData);
        }
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // With the callback cleared after dismiss, the bean is delivered at most once, and only
        // through clickConfirm.
        callback = null;
    }

    @OnClick({R.id.mission_repeat_dialog_interval_1, R.id.mission_repeat_dialog_interval_2, R.id.mission_repeat_dialog_interval_3, R.id.mission_repeat_dialog_interval_4})
    void clickInterval(View v){
        int interval = 0;
        switch (v.getId()) {
            case R.id.mission_repeat_dialog_interval_1:
                interval = 5;
                break;
            case R.id.mission_repeat_dialog_interval_2:
                interval = 10;
                break;
            case R.id.mission_repeat_dialog_interval_3:
                interval = 15;
                break;
            case R.id.mission_repeat_dialog_interval_4:
                interval = 30;
                break;
        }
        // Tapping the selected interval again clears both fields; picking another one while remind
        // is unset sets remind to 3. For example, tapping 10 again gives 0/0, and tapping 15 with
        // remind 0 gives 15/3. Both rows are redrawn because either field may change.
        if(interval == mData.interval) {
            mData.interval = mData.remind = 0;
        }
        else {
            mData.interval = interval;
            if(mData.remind < 1)
                mData.remind = 3;
        }
        refreshIntervalState();
        refreshRemindState();
    }

    @OnClick({R.id.mission_repeat_dialog_remind_1, R.id.mission_repeat_dialog_remind_2, R.id.mission_repeat_dialog_remind_3})
    void clickRemind(View v){
        int remind = 0;
        switch (v.getId()){
            case R.id.mission_repeat_dialog_remind_1:
                remind = 3;
                break;
            case R.id.mission_repeat_dialog_remind_2:
                remind = 5;
                break;
            case R.id.mission_repeat_dialog_remind_3:
                remind = 10;
                break;
        }
        // Mirrors clickInterval: tapping the chosen count again clears both fields, and a new
        // count with no interval sets the interval to 5 minutes.
        if(remind == mData.remind) {
            mData.interval = mData.remind = 0;
        }
        else {
            mData.remind = remind;
            if(mData.interval < 1)
                mData.interval = 5;
        }
        refreshIntervalState();
        refreshRemindState();
    }

    @OnClick({R.id.mission_repeat_dialog_everyday, R.id.mission_repeat_dialog_working_day})
    void clickRepeatTotal(View v){
        switch (v.getId()){
            case R.id.mission_repeat_dialog_everyday: //每天
                // Each press puts a fresh seven-entry array in days: all on, or all off when it
                // already counts as every day.
                if(mData.isEveryDay())
                    mData.days = new boolean[]{false, false, false, false, false, false, false};
                else
                    mData.days = new boolean[]{true, true, true, true, true, true, true};
                break;
            case R.id.mission_repeat_dialog_working_day: //工作日
                if(mData.isWorkingDay())
                    mData.days = new boolean[]{false, false, false, false, false, false, false};
                else
                    mData.days = new boolean[]{true, true, true, true, true, false, false};
                break;
        }
        // Both groups are redrawn because a preset changes the single days, and single toggles can
        // make or break a preset.
        refreshEveryDatState();
        refreshDaySetState();
    }

    @OnClick({R.id.mission_repeat_dialog_every_monday, R.id.mission_repeat_dialog_every_friday, R.id.mission_repeat_dialog_every_saturday, R.id.mission_repeat_dialog_every_sunday,
            R.id.mission_repeat_dialog_every_thursday, R.id.mission_repeat_dialog_every_tuesday, R.id.mission_repeat_dialog_every_wednesday})
    void clickRepeatDateSet(View v){
        switch (v.getId()){
            case R.id.mission_repeat_dialog_every_monday:
                // Flips one weekday in the existing array; the mapping follows the everyDayTVs
                // order, with Monday at 0.
                mData.days[0] = !mData.days[0];
                break;
            case R.id.mission_repeat_dialog_every_tuesday:
                mData.days[1] = !mData.days[1];
                break;
            case R.id.mission_repeat_dialog_every_wednesday:
                mData.days[2] = !mData.days[2];
                break;
            case R.id.mission_repeat_dialog_every_thursday:
                mData.days[3] = !mData.days[3];
                break;
            case R.id.mission_repeat_dialog_every_friday:
                mData.days[4] = !mData.days[4];
                break;
            case R.id.mission_repeat_dialog_every_saturday:
                mData.days[5] = !mData.days[5];
                break;
            case R.id.mission_repeat_dialog_every_sunday:
                mData.days[6] = !mData.days[6];
                break;
        }
        refreshEveryDatState();
        refreshDaySetState();
    }

    @Override
    public boolean removeDimAmount() {
        return false;
    }

    @Override
    public int getLayoutInflate() {
        return R.layout.mission_repeat_dialog;
    }

    public static void showDialog(FragmentManager manager, MissionAlarmRemindTimeBean bean, DataCallback<MissionAlarmRemindTimeBean> back){
        // The bean and callback are set before show is called.
        MissionRepeatDialog dialog = new MissionRepeatDialog();
        dialog.setDefault(bean);
        dialog.setListener(back);
        dialog.show(manager);
    }
}
