/*
 * A text view that behaves like a radio button: a tap checks it, and tapping again does not
 * uncheck it. Check state lives in mChecked. Each setChecked call redraws the compound icons, and
 * a real change notifies two optional listeners, one after the other. setCanSelect can add a left
 * marker icon; when false, it removes the check icons and disables the view.
 */
package com.seltanex.soltefen.controls;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.ViewHelper;

public class RadioButtonDefine extends AppCompatTextView {
    public interface OnCheckedChangeListener {
        void onCheckedChanged(RadioButtonDefine buttonView, boolean isChecked);
    }

    private boolean mChecked;
    /**
     * Set while listeners are being called, so that a nested setChecked from inside a listener
     * changes state without a second round of notifications.
     */
    private boolean mBroadcasting;
    private boolean mCanSelect = true;
    private OnCheckedChangeListener mOnCheckedChangeListener;
    private OnCheckedChangeListener mOnCheckedChangeWidgetListener;

    /**
     * Icon ids passed to ViewHelper.setTextViewDrawable. A value of 0 stands for no icon in that
     * position.
     */
    private boolean isVisibleCanSelect = false;
    private int canSelectRes = 0;
    private int isSelectRes = R.drawable.checkbox_checked;
    private int isUnSelectRes = R.drawable.checkbox_checked_not;

    public RadioButtonDefine(Context context, AttributeSet attrs) {
        // Wraps the context in the setting item text style so those attributes apply before any
        // from XML.
        super(new ContextThemeWrapper(context, R.style.setting_item_noIcon_txtStyle), attrs);
        init();
    }

    public RadioButtonDefine(Context context) {
        this(context, null);
    }

    private void init() {
        // mChecked is already false here, so no listener fires; the call only applies the
        // unchecked icons.
        setChecked(false);

        setSingleLine(true);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinHeight((int) ResourceUtils.getDimension(R.dimen.list_item_height));
        setCompoundDrawablePadding(DeviceUtils.dpToPx(6));

        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                RadioButtonDefine r = (RadioButtonDefine)view;
                // Only an unchecked button toggles, so a tap can check it but never clear it.
                // Unchecking happens only through setChecked or toggle.
                if(!r.isChecked()) {
                    toggle();
                }
            }
        });
    }

    /**
     * Only stores icon ids and, for false, disables the view; the new icons appear on the next
     * setChecked call.
     */
    public void setCanSelect(boolean canSelect){
        isVisibleCanSelect = true;
        mCanSelect = canSelect;
        if(canSelect) {
            canSelectRes = R.drawable.icon_right;
        }else{
            canSelectRes = R.drawable.icon_wrong;
            isSelectRes = 0;
            isUnSelectRes = 0;
            setEnabled(false);
        }
    }

    public boolean isChecked() {
        return mChecked;
    }

    /**
     * The icons are reapplied on every call, even when the state does not change. Listeners run
     * only when the state actually changes: first mOnCheckedChangeListener, then
     * mOnCheckedChangeWidgetListener.
     */
    public void setChecked(boolean checked) {
        if(checked) {
            ViewHelper.setTextViewDrawable(this, canSelectRes, 0, isSelectRes, 0);
        }else {
            ViewHelper.setTextViewDrawable(this, canSelectRes, 0, isUnSelectRes, 0);
        }

        if (mChecked != checked) {
            mChecked = checked;
            // A listener that calls setChecked again updates the state and icons, but it returns
            // here without notifying anyone.
            if (mBroadcasting) {
                return;
            }
            mBroadcasting = true;
            if (mOnCheckedChangeListener != null) {
                mOnCheckedChangeListener.onCheckedChanged(this, mChecked);
            }
            if (mOnCheckedChangeWidgetListener != null) {
                mOnCheckedChangeWidgetListener.onCheckedChanged(this, mChecked);
            }

            mBroadcasting = false;
        }
    }

    public void toggle() {
        setChecked(!mChecked);
    }

    public void setOnCheckedChangeWidgetListener(OnCheckedChangeListener OnCheckedChangeWidgetListener) {
        this.mOnCheckedChangeWidgetListener = OnCheckedChangeWidgetListener;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.mOnCheckedChangeListener = onCheckedChangeListener;
    }
}
