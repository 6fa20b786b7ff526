/*
 * Text view that works as a radio-style toggle. It keeps its own checked flag and, on every
 * setChecked call, reapplies a background and an icon through ViewUtils.setDrawables. A click only
 * checks an unchecked view, so tapping never unchecks it; only setChecked or toggle can do that.
 * Real changes notify two optional listeners.
 */
package com.seltanex.soltefen.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.ViewUtils;

/**
 * 区别系统自带RadioButton是新控件有背景切换
 */
public class RadioButtonDefine extends AppCompatTextView {
    /**
     * Only updates the resource fields; the new background appears at the next setChecked call.
     * Passing false also clears both icons and disables the view, and passing true neither
     * re-enables the view nor restores the icons.
     */
    public void setCanSelect(boolean canSelect) {
        this.canSelectSet = true;
        this.canSelect = canSelect;

        if (canSelect) {
            backgroundRes = 2131232127;
        } else {
            backgroundRes = 2131232217;
            checkedIconRes = 0;
            unCheckedIconRes = 0;
            setEnabled(false);
        }

    }

    public static interface CheckedChangeListener {
        void onCheckedChanged(RadioButtonDefine left, boolean isChecked);
    }

    /**
     * True while listeners run, so a setChecked made inside a listener changes the state and
     * drawables but notifies nobody.
     */
    public boolean dispatching;
    public CheckedChangeListener onCheckedChangeWidgetListener;
    public CheckedChangeListener onCheckedChangeListener;
    public boolean checked;

    public boolean canSelect = true;
    public boolean canSelectSet = false;

    //默认背景
    public int backgroundRes = 0;
    //默认选中图标
    public int checkedIconRes = 2131231660;
    //默认未选中图标
    public int unCheckedIconRes = 2131231541;

    public RadioButtonDefine(Context context) {
        this(context, null);
    }

    public RadioButtonDefine(Context context, AttributeSet set) {
        super(new ContextThemeWrapper(context, 2132018515), set);
        init();
    }

    private void init() {
        // The checked flag already starts false, so this only applies the unchecked drawables and
        // fires no listener.
        setChecked(false);

        setSingleLine(true);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinHeight((int) ResourceUtils.getDimension(2131165454));

        setCompoundDrawablePadding(DensityUtils.dpToPx(6));

        setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (!((RadioButtonDefine) v).isChecked()) {
                    toggle();
                }
            }
        });
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        if (checked) {
            ViewUtils.setDrawables(this, backgroundRes, 0, checkedIconRes, 0);
        } else {
            ViewUtils.setDrawables(this, backgroundRes, 0, unCheckedIconRes, 0);
        }

        // Listeners fire only on a real change, while drawables are reapplied even when the state
        // is unchanged.
        if (this.checked != checked) {
            this.checked = checked;
            if (!dispatching) {
                dispatching = true;
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(this, checked);
                }
                if (onCheckedChangeWidgetListener != null) {
                    onCheckedChangeWidgetListener.onCheckedChanged(this, this.checked);
                }
                dispatching = false;
            }
        }
    }

    public void setOnCheckedChangeListener(CheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }

    public void setOnCheckedChangeWidgetListener(CheckedChangeListener listener) {
        onCheckedChangeWidgetListener = listener;
    }

    public void toggle() {
        setChecked(!checked);
    }
}
