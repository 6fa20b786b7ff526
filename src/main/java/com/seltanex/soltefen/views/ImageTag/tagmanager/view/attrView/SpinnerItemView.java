/*
 * Attribute row whose value is picked from a comma-separated list of options in a
 * CommSelectDialog. When the last option acts as "other", an extra free-text box can appear.
 * setData fills in the name, current value and options. A tap on the row opens the dialog, and its
 * result is shown and passed to checkIfOther, which decides whether the free-text box is visible.
 * getValue then returns the typed text in the "other" case and the picked text otherwise.
 */
package com.seltanex.soltefen.views.ImageTag.tagmanager.view.attrView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.BasicThreadFactory;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.ImageTag.tagmanager.widget.CommSelectDialog;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SpinnerItemView extends ItemView {

    TextView mAttrNameTv;
    TextView mAttrValueTv;
    EditText mAttrValueInput;
    List<String> defaultValues;
    CommSelectDialog selectDialog;
    boolean hasOther;
    boolean isOther;

    public SpinnerItemView(Context context) {
        super(context);
    }

    public SpinnerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_tag_attr_spinner, this);
        mAttrNameTv = contentView.findViewById(R.id.tv_attr_name);
        mAttrValueTv = contentView.findViewById(R.id.tv_attr_value);
        mAttrValueInput = contentView.findViewById(R.id.et_attr_value);
        contentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no options, for example when columns_select was empty, the tap does
                // nothing.
                if(defaultValues == null || defaultValues.size() == 0)
                    return;
                selectDialog = new CommSelectDialog(v.getContext(), tagAttribute.columns_name, defaultValues, new CommSelectDialog.OnResultListener() {
                    @Override
                    public void onResult(String select) {
                        mAttrValueTv.setText(select);
                        checkIfOther(select);
                    }
                });
                selectDialog.show();
            }
        });
    }

    private void checkIfOther(String currentValue){
        //点击“其它”选项，
        //其它是可选属性, 需要判断数据源中否存在其它
        if(hasOther && !TextUtils.isEmpty(currentValue)){
            // The other option is taken to be the last one. For options [A, B, Other], picking
            // Other gives index 2, equal to size minus one, so isOther becomes true. Picking A
            // gives 0 and false, and a value missing from the list gives -1 and false.
            isOther = (defaultValues.indexOf(currentValue) == defaultValues.size() - 1);
            mAttrValueInput.setVisibility(isOther ? View.VISIBLE : View.GONE);

            //延迟弹出输入框
            if(isOther){
                // A one-thread daemon executor runs the keyboard toggle 300 ms later. Calling
                // shutdown right after schedule still lets that delayed task run, because
                // ScheduledThreadPoolExecutor keeps pending delayed tasks by default; the pool
                // then ends.
                ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1, new BasicThreadFactory.Builder().namingPattern("example-schedule-pool-%d").daemon(true).build());
                executor.schedule(new Runnable() {
                    @Override
                    public void run() {
                        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, 0);
                    }
                }, 300, TimeUnit.MILLISECONDS);
                executor.shutdown();
            }
        }
    }

    @Override
    public String getValue() {
        // Reads the free-text box only while the other option is chosen, so text typed there is
        // ignored once a normal option is picked.
        return (isOther ? mAttrValueInput.getText() : mAttrValueTv.getText()).toString();
    }

    @Override
    public void setData(TagEntity.TagAttribute tagAttribute) {
        super.setData(tagAttribute);
        mAttrNameTv.setText(tagAttribute.columns_name);
        mAttrValueTv.setText(tagAttribute.columns_value);
        hasOther = tagAttribute.have_other;

        // split drops trailing empty entries, so "A,B," gives [A, B], and Arrays.asList returns a
        // fixed-size list. When columns_select is empty, the options from any earlier setData call
        // stay in place.
        if(!TextUtils.isEmpty(tagAttribute.columns_select)) {
            defaultValues = Arrays.asList(tagAttribute.columns_select.split(","));
        }
    }

}
