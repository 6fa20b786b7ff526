/*
 * A row for a text or number attribute, in one of two modes. When the attribute has neither a name
 * nor a unit, it shows a bare input with the raw value. Otherwise it shows a titled input with a
 * unit, where height and weight values are converted for display by the current unit setting.
 * getValue reads whichever input is visible and converts the text back through
 * processFloatOrIntegerUnit.
 */
package com.seltanex.soltefen.views.image_tag.tagmanager.view.attrView;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.StringFormatUtils;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;

import app.tag.search.TagHelper;

import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 字符串和数字类型属性
 */
public class StringItemView extends ItemView {
    public TextView titleView;
    public TextView unitView;
    public EditText valueInput;
    public EditText plainInput;
    /**
     * DecimalFormat uses the default locale and may write a comma as the decimal separator, which
     * is why setData later turns commas into dots.
     */
    public DecimalFormat formatter = new DecimalFormat("#.##");

    @Override
    public void setData(TagEntity.TagAttribute attr) {
        super.setData(attr);
        // Switching on a null string throws, so data_type must be non-null. "float" gets a decimal
        // number keyboard, and any other type gets plain text.
        switch (attr.data_type) {
            case "float":
                valueInput.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
                break;
            default:
                valueInput.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
        }

        //标签类型需要设置单位
        if (TextUtils.isEmpty(attr.columns_name) && TextUtils.isEmpty(attr.data_unit)) {
            titleView.setVisibility(GONE);
            unitView.setVisibility(GONE);
            valueInput.setVisibility(GONE);
            plainInput.setVisibility(VISIBLE);
            String value_ = attr.columns_value;
            plainInput.setText(value_);
            if (!TextUtils.isEmpty(value_)) {
                plainInput.setSelection(value_.length());
            }
        } else {
            titleView.setVisibility(VISIBLE);
            unitView.setVisibility(VISIBLE);
            valueInput.setVisibility(VISIBLE);
            plainInput.setVisibility(GONE);
            String value_ = attr.columns_value;
            if (TagHelper.isHeightName(attr.columns_name)) {
                if (!TextUtils.isEmpty(value_)) {
                    if (TagHelper.isInchUnit() && "float".equalsIgnoreCase(attr.data_type)) {
                        double d = StringFormatUtils.toDoubleSafe(value_);
                        // With inch display, a stored "100" becomes 100 / 2.54 = 39.37; without
                        // it, the value is only reformatted to at most two decimals, e.g. "12.00"
                        // becomes "12".
                        d /= 2.54f;
                        value_ = formatter.format(d);
                    } else {
                        value_ = formatter.format(StringFormatUtils.toDoubleSafe(value_));
                    }
                }
                unitView.setText(TagHelper.getHeightUnit());
            }
            else if (TagHelper.isWeightName(attr.columns_name)) {
                if(!TextUtils.isEmpty(value_)) {
                    if (TagHelper.isPoundUnit() && "float".equalsIgnoreCase(attr.data_type)) {
                        double d = StringFormatUtils.toDoubleSafe(value_);
                        // With pound display, a stored "10" becomes 10 * 2.2046225 = 22.046 and
                        // shows as "22.05".
                        d *= 2.2046225f;
                        value_ = formatter.format(d);
                    } else {
                        value_ = formatter.format(StringFormatUtils.toDoubleSafe(value_));
                    }
                }
                unitView.setText(TagHelper.getWeightUnit());
            } else {
                unitView.setText(attr.data_unit);
            }
            // Commas become dots so the value can be parsed as a number. A zero or negative value
            // shows an empty field.
            if (value_!=null)
                value_ = value_.replace(",", ".");
            valueInput.setText(!TextUtils.isEmpty(value_) && StringFormatUtils.toDoubleSafe(value_) > 0 ? value_ : "");
            titleView.setText(attr.columns_name);
            if (!TextUtils.isEmpty(value_)) {
                valueInput.setSelection(valueInput.length());
            }
        }
        // Focus and the delayed keyboard toggle happen on every setData call, in both modes.
        valueInput.requestFocus();
        new Timer().schedule(new TimerTask() {

            public void run() {
                InputMethodManager inputManager = (InputMethodManager) getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, 0);
            }

        }, 300);
    }

    @Override
    public String getValue() {
        EditText current = valueInput.getVisibility() == VISIBLE? valueInput : plainInput;
        // Passing false converts the display value back, e.g. 39.37 inch gives 39.37 * 2.54 =
        // 99.9998, formatted as "100".
        return processFloatOrIntegerUnit(false, current.getText().toString());
    }

    @Override
    public void initView() {
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.tag_item_str_view, this);
        titleView = (TextView) view.findViewById(R.id.title);
        valueInput = (EditText) view.findViewById(R.id.value_input);
        unitView = (TextView) view.findViewById(R.id.unit);
        plainInput =  (EditText)view.findViewById(R.id.plain_input);
    }

    public StringItemView(Context context) {
        super(context);
    }

    public StringItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private String processFloatOrIntegerUnit(boolean reverseWeight, String str) {
        // Text without a dot is truncated to an int, so "0" or empty returns "". Text with a dot
        // is read as a float, and 0 also returns "". Either way the result is formatted with at
        // most two decimals.
        if (!str.contains(".")) {
            int integer = TextUtils.isEmpty(str) ? 0 : StringFormatUtils.toDoubleSafe(str).intValue();
            if (0 == integer)
                return "";

            // This conversion applies only when the height unit is "inch" and the type is "float";
            // the weight branch below needs "lb" and "float" in the same way.
            if (TagHelper.isHeightName(attribute.columns_name) && "inch".equalsIgnoreCase(TagHelper.getHeightUnit()) && "float".equalsIgnoreCase(attribute.data_type)){
                if (reverseWeight)
                    return formatter.format(integer/2.54f);
                return formatter.format(integer*2.54f);
            }
            else if (TagHelper.isWeightName(attribute.columns_name) && "lb".equalsIgnoreCase(TagHelper.getWeightUnit()) && "float".equalsIgnoreCase(attribute.data_type)){
                if (reverseWeight)
                    return formatter.format(integer * 2.2046225f);
                return formatter.format(integer / 2.2046225f);
            } else {
                return formatter.format(integer);
            }
        } else {
            float f = TextUtils.isEmpty(str) ? 0 : StringFormatUtils.toFloatSafe(str);
            if (0 == f)
                return "";

            if (TagHelper.isHeightName(attribute.columns_name) && "inch".equalsIgnoreCase(TagHelper.getHeightUnit()) && "float".equalsIgnoreCase(attribute.data_type)){
                if (reverseWeight)
                    return formatter.format(f/2.54f);
                return formatter.format(f*2.54f);
            }
            else if (TagHelper.isWeightName(attribute.columns_name) && "lb".equalsIgnoreCase(TagHelper.getWeightUnit()) && "float".equalsIgnoreCase(attribute.data_type)){
                if (reverseWeight)
                    return formatter.format(f * 2.2046225f);
                return formatter.format(f / 2.2046225f);
            }
            return formatter.format(f);
        }
    }

    private String processUnit(boolean reverseWeight, String str) {
        float f = TextUtils.isEmpty(str) ? 0 : StringFormatUtils.toFloatSafe(str);
        if (0 == f)
            return "";

        if (TagHelper.isHeightName(attribute.columns_name) && "inch".equalsIgnoreCase(TagHelper.getHeightUnit()) && "float".equalsIgnoreCase(attribute.data_type)){
            if (reverseWeight)
                return formatter.format(f/2.54f);
            return formatter.format(f*2.54f);
        }
        else if (TagHelper.isWeightName(attribute.columns_name) && "lb".equalsIgnoreCase(TagHelper.getWeightUnit()) && "float".equalsIgnoreCase(attribute.data_type)){
            if (reverseWeight)
                return formatter.format(f * 2.2046225f);
            return formatter.format(f / 2.2046225f);
        }
        return formatter.format(f);
    }

}
