/*
 * Lets the user tick the weekdays an alarm repeats on, from seven rows, and returns the ticked day
 * numbers. The caller's current days come in as a sticky EventBus VM that is taken and removed
 * when start data is read, then used to pretick rows when the adapter is built. The overridden
 * finish always puts the ticked days under KEY_SELECT_DAY and sets RESULT_OK, so any path that
 * calls finish, back navigation included, delivers the selection.
 */
package com.seltanex.soltefen.views.im.views.alarm.add_detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.DateHelper;
import com.soltefen.thcommon.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AlarmRepeatSetActivity extends ActivityBase {
    private static class VM {
        private ArrayList<Integer> repeatDayList;
    }
    private VM vm;
    public static final String KEY_SELECT_DAY = "KEY_SELECT_DAY";
    @BindView(R.id.recycler_repeat) RecyclerView repeatRV;
    private RepeatAdapter adapter;
    /**
     * The VM is posted before the activity starts so the new activity can take it. A later post of
     * the same class replaces a pending one.
     */
    public static void startForResult(Activity activity, int requestCode, ArrayList<Integer> repeatDayList) {
        Intent intent = new Intent(activity, AlarmRepeatSetActivity.class);
        VM vm = new VM();
        vm.repeatDayList = repeatDayList;
        EventBus.getDefault().postSticky(vm);
        activity.startActivityForResult(intent, requestCode);
    }
    @Override
    protected void getIntentDataInActivityBase(Bundle bundle) {
        // Null when no VM is pending; initActivityBaseView checks for that before presetting.
        vm = EventBus.getDefault().removeStickyEvent(VM.class);
    }

    @Override
    protected void loadDataOnCreate() {

    }

    @Override
    protected void initActivityBaseView() {
        setTitle(R.string.alarm_repeat);
        repeatRV.setLayoutManager(new LinearLayoutManager(this));
        // With no item animator, the check mark switches at once on each tap's notifyItemChanged.
        repeatRV.setItemAnimator(null);
        adapter = new RepeatAdapter();
        // Presetting happens only for a non-empty list; otherwise every row starts unticked.
        if(vm != null && CollectionUtils.isNotEmpty(vm.repeatDayList)) {
            adapter.setSelect(vm.repeatDayList);
        }
        repeatRV.setAdapter(adapter);
    }

    /**
     * The result is set before super.finish so it reaches the caller however the screen closes.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putIntegerArrayListExtra(KEY_SELECT_DAY, adapter.getSelectDay());
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @Override
    public int onCreateBase() {
        return R.layout.family_alarm_repeat_set_activity;
    }
    private class RepeatAdapter extends RecyclerView.Adapter<RepeatVH> {
        /**
         * Row i shows day value dayArr[i], and results come back in this row order, not numeric
         * order: ticking rows 0 and 3 gives [7, 3].
         */
        private int[] dayArr = new int[]{7,1,2,3,4,5,6};
        private List<String> weekDayList = new ArrayList<>();
        private boolean[] selectArr;
        public RepeatAdapter() {
            for (int i = 0; i < dayArr.length; i++) {
                // Each label is a fixed prefix followed by DateHelper's short name for that day
                // number.
                weekDayList.add("每"+ DateHelper.getWeekMiniStr(dayArr[i]));
            }
            selectArr = new boolean[CollectionUtils.getSize(weekDayList)];
        }
        /**
         * Only sets flags, never clears them; numbers not in dayArr are ignored. For example, [2,
         * 9] ticks only the row for 2.
         */
        public void setSelect(ArrayList<Integer> dayList) {
            for (int i = 0; i < dayArr.length; i++) {
                if(dayList.contains(dayArr[i])) selectArr[i] = true;
            }
            notifyDataSetChanged();
        }
        public ArrayList<Integer> getSelectDay() {
            ArrayList<Integer> list = new ArrayList<>();
            for (int i = 0; i < dayArr.length; i++) {
                if(selectArr[i]) list.add(dayArr[i]);
            }
            return list;
        }
        @NonNull
        @Override
        public RepeatVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_repeat, parent, false);
            return new RepeatVH(root);
        }

        @Override
        public void onBindViewHolder(@NonNull RepeatVH holder, int position) {
            String day = weekDayList.get(position);
            holder.tvRepeatDay.setText(day);
            if(selectArr[position]) {
                holder.imgSelectFlag.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the mark's space, so the row layout does not shift when ticks
                // toggle.
                holder.imgSelectFlag.setVisibility(View.INVISIBLE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap flips the flag and rebinds only this row.
                    selectArr[position] = !selectArr[position];
                    notifyItemChanged(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return CollectionUtils.getSize(weekDayList);
        }
    }
    public static class RepeatVH extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_repeat_day) TextView tvRepeatDay;
        @BindView(R.id.img_repeat_select_flag) ImageView imgSelectFlag;
        public RepeatVH(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
