/*
 * A row for an enumerated attribute. setData turns the comma-separated columns_select into
 * options, and a tap opens a CommSelectDialog that writes the chosen option into valueView. When
 * the attribute allows "other", choosing the last option shows a free-text input, and getValue
 * then returns that input instead of the chosen label.
 */
package com.seltanex.soltefen.views.image_tag.tagmanager.view.attrView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.image_tag.tagmanager.widget.CommSelectDialog;

import app.support.NamedThreadFactory;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 枚举类型属性
 */
public class SpinnerItemView extends ItemView {
    public TextView titleView;
    public TextView valueView;
    public EditText otherInput;
    public CommSelectDialog selectDialog;
    public boolean hasOther;
    public List<String> options;
    public boolean otherSelected;

    @Override
    public void setData(TagEntity.TagAttribute attr) {
         super.setData(attr);
        titleView.setText(attr.columns_name);
        valueView.setText(attr.columns_value);
        hasOther = attr.have_other;
        String optionString = attr.columns_select;
        if (!TextUtils.isEmpty(optionString)) {
            // "A,B,Other" becomes [A, B, Other] as a fixed-size list. An empty string leaves
            // options as before, null at first, and then taps do nothing.
            options = Arrays.asList(optionString.split(","));
        }
    }

    @Override
    public String getValue() {
        // otherSelected is only set in checkIfOther, and setData does not reset it.
        if (otherSelected) {
            return otherInput.getText().toString();
        }
        return valueView.getText().toString();
    }

    @Override
    public void initView() {
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.tag_item_spinner_view, this);
        titleView = (TextView) view.findViewById(R.id.title);
        valueView = (TextView) view.findViewById(R.id.value);
        otherInput =  (EditText)view.findViewById(R.id.value_input);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(options == null || options.size() == 0)
                    return;

                // options is only ever filled by setData, so attribute is set whenever this line
                // is reached.
                selectDialog = new CommSelectDialog(v.getContext(), attribute.columns_name, options, new CommSelectDialog.OnSelectListener() {
                    @Override
                    public void onSelect(String value) {
                        valueView.setText(value);
                        checkIfOther(value);
                    }
                });
                selectDialog.show();
            }
        });
    }

    private void checkIfOther(String value) {
        if (!hasOther || TextUtils.isEmpty(value))
            return;
        // With [A, B, Other], choosing "Other" gives index 2 == 3 - 1 and shows the input, and
        // choosing "A" hides it. indexOf finds the first match, so a last option that also appears
        // earlier does not count as other.
        otherSelected = options.indexOf(value) == options.size() - 1;
        otherInput.setVisibility(otherSelected ? VISIBLE : GONE);
        if (otherSelected) {
            // This single daemon-thread executor runs one delayed task. Shutting it down right
            // after scheduling still lets that delayed task run under the default
            // ScheduledThreadPoolExecutor policy.
            ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1, new NamedThreadFactory.Builder().setNamePattern("example-schedule-pool-%d").setDaemon(true).build());
            // 延迟弹出一次软键盘
            executor.schedule(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, 0);
                }
            }, 300, TimeUnit.MILLISECONDS);
            executor.shutdown();
        }
    }

    public SpinnerItemView(Context context) {
        super(context);
    }

    public SpinnerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
