/*
 * A row for a date attribute. setData takes its first value from the attribute (in seconds), then
 * from the taken time, then from the current time. A tap opens a DateTimePickerDialog, and
 * confirming keeps the picked day with the current clock time. getValue returns seconds.
 */
package com.seltanex.soltefen.views.image_tag.tagmanager.view.attrView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.babies.BabyCache;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;

import app.dialog.DateTimePickerDialog;

import java.util.Calendar;
import java.util.Date;

/**
 * 时间类型属性
 */
public class DateItemView extends ItemView {
    public TextView titleView;
    public TextView valueView;
    /**
     * Only "dateage", in any letter case, changes the format; any other value uses the default
     * date format.
     */
    public String mode = "datetime";//默认用datetime，还支持 dateage
    public Date selectedDate;
    public long selectedTime;

    public DateTimePickerDialog datePicker;
    public final View.OnClickListener dateConfirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // This is a reference comparison: when the picker hands back a different Date object,
            // its hours, minutes and seconds are overwritten with the current time, so only the
            // chosen day survives.
            if (selectedDate != datePicker.getDate()) {
                selectedDate = datePicker.getDate();
                Date timeNow = new Date(System.currentTimeMillis());
                selectedDate.setHours(timeNow.getHours());
                selectedDate.setMinutes(timeNow.getMinutes());
                selectedDate.setSeconds(timeNow.getSeconds());
            }

            selectedTime = selectedDate.getTime();
            valueView.setText(getDateString());
            datePicker.dismiss();
        }
    };

    public DateItemView(Context context) {
        super(context);
    }

    public DateItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setData(TagEntity.TagAttribute attr) {
        super.setData(attr);
        titleView.setText(attr.columns_name);

        try {
            if (!TextUtils.isEmpty(attr.columns_value)) {
                // The value is in seconds, e.g. "1500000000" becomes 1500000000000 ms. A
                // non-numeric value throws, the empty catch swallows it, and the previous date and
                // text stay in place.
                selectedTime = Long.valueOf(attr.columns_value) * 1000;
                selectedDate = new Date(selectedTime);
            } else if (taken > 0) {
                selectedTime = taken;
                selectedDate = new Date(taken);
            } else {
                selectedTime = System.currentTimeMillis();
                selectedDate = new Date(System.currentTimeMillis());
            }

            valueView.setText(getDateString());
        } catch (Exception e) {
        }
    }

    @Override
    public String getValue() {
        // Integer division drops the milliseconds, e.g. 1500000000999 gives "1500000000"; before
        // setData the value is "0".
        return String.valueOf(selectedTime/1000);
    }

    @Override
    public void initView() {
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.tag_item_view, this);
        titleView = (TextView) view.findViewById(R.id.title);
        valueView = (TextView) view.findViewById(R.id.value);
        View dateView = findViewById(R.id.date_time);
        dateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                // Before setData has run, the picker opens at the current time.
                c.setTime(selectedDate == null ? new Date(System.currentTimeMillis()) : selectedDate);
                datePicker = new DateTimePickerDialog(getContext(), R.style.common_dialog, c, dateConfirmListener, "user_custom", "");
                datePicker.show();
            }
        });
    }

    private String getDateString() {
        if (mode.equalsIgnoreCase("dateage")) {
            Baby b = BabyCache.getInstance().getCurrentBaby();
            // Without a current baby or a birthday, dateage falls back to the default format.
            if (b != null && b.getBirthday() != null) {
                return DateUtils2.formatBabyAge(b.getBirthday(), selectedDate);
            }
        }

        return DateUtils2.formatDateDefault(selectedDate);
    }

    public void setMode(String mode) {
        this.mode = mode;
    }
}
