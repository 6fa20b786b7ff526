/*
 * Runs a two-stage dialog for choosing a date type. It first lists two rows, future birthday and a
 * custom important date. Tapping future birthday notifies the callback and closes the dialog,
 * while tapping custom swaps the list for a form with a name field and a date field. One shared
 * click listener handles cancel, confirm and the date field: cancel in the form returns to the
 * list, and confirm needs a non-blank name and a date. The dialog picks no date itself; the date
 * field only reports onCustomDateClicked, and customDate is set through setCustomDate.
 */
package com.seltanex.soltefen.controls;

import com.seltanex.soltefen.widgets.DialogForSolteFen;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.views.impl.activity.ActivityBaseHelper;
import com.seltanex.soltefen.widgets.THToast;

import java.util.Date;

public class CustomObmeTixTypeDialog extends DialogForSolteFen {
    private LinearLayout layoutArrayButton;
    private LinearLayout mCustomTypeLL;
    private EditText mCustomTypeName;
    private TextView custom_obmetix_date;
    private LayoutInflater inflater;
    private Activity mActivity;
    private OnCustomObmetixTypeClickListener mOnRelativeClickListener;
    private Date customDate;
    // 30 = custom type, 1 = future birthday
    private int mTCType = 30;
    /**
     * keyArrays and valueArrays are parallel arrays: the label at index i is paired with the type
     * value at the same index, and that value travels as the row's tag.
     */
    private String[] keyArrays = {Global.getString(R.string.futuresBirthday), Global.getString(R.string.importantCustom)};
    private int[] valueArrays = {1, 30};

    public interface OnCustomObmetixTypeClickListener {
        void onCustomModeCancel();

        void onCustomDateClicked(Date customDate);

        void onCustomDateSelected(int mTCType, String name, Date date);

        void onShowFutureBirthday();
    }

    public CustomObmeTixTypeDialog(Activity activity,OnCustomObmetixTypeClickListener onRelativeClickListener){
        super(activity, R.style.theme_dialog_transparent2);
        this.mActivity=activity;
        setFocusDismiss(true);
        setContentMinHeight(0);
        mOnRelativeClickListener = onRelativeClickListener;
        inflater = LayoutInflater.from(mActivity);
    }

    /**
     * Does nothing until onCreate has bound the name field.
     */
    public void setCustomTypeName(String name){
        if(mCustomTypeName != null){
            mCustomTypeName.setText(name);
        }
    }
    
    @Override
    protected void onCreate( Bundle savedInstanceState ){
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setCancelDismissDialog(false);
        setCancelListener(listener);
        setConfirmListener(listener);
        setConfirmContent(Global.getString(R.string.btn_ok));
        setContentView(R.layout.dialog_time_type);
        getWindow().setSoftInputMode(22);
        layoutArrayButton = (LinearLayout) findViewById(R.id.layoutArrayButton);
        mCustomTypeLL = (LinearLayout) findViewById(R.id.custom_obmetix_ll);
        custom_obmetix_date = (TextView) findViewById(R.id.custom_obmetix_date);
        custom_obmetix_date.setText(R.string.detailDate);
        mCustomTypeName = (EditText) findViewById(R.id.custom_obmetix_name);
        mCustomTypeName.setHint(R.string.tcCustomRecordTitleHint);
        custom_obmetix_date.setOnClickListener(listener);
        hideButton();
        // The divider is hidden for the list stage and made visible again only when the custom row
        // opens the form.
        findViewById(R.id.dialogBaseLayoutDivider).setVisibility(View.GONE);
        for(int i = 0; i < keyArrays.length; i++){
            RelativeLayout itemLayout = (RelativeLayout) inflater.inflate(R.layout.dialog_item, null);
            itemLayout.setPadding(0, 0, 0, 0);
            TextView tv = (TextView) itemLayout.findViewById(R.id.tvItem);
            // Only the last row drops the child at index 1 of its inflated item layout.
            if(i == keyArrays.length -1){
                itemLayout.removeViewAt(1);
            }
            tv.setText(keyArrays[i]);
            tv.setTag(valueArrays[i]);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tags were set from valueArrays, so this cast yields 1 or 30.
                    mTCType = (int) view.getTag();
                    if(mTCType == 30){
                        mCustomTypeLL.setVisibility(View.VISIBLE);
                        mCustomTypeName.requestFocus();
                        ((InputMethodManager)mCustomTypeName.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        layoutArrayButton.setVisibility(View.GONE);
                        findViewById(R.id.dialogBaseLayoutDivider).setVisibility(View.VISIBLE);
                        mCustomTypeName.setVisibility(View.VISIBLE);
                        mCustomTypeName.requestFocus();
                        showButton();
                    }else{
                        if(mOnRelativeClickListener != null){
                            mOnRelativeClickListener.onShowFutureBirthday();
                        }
                        dismiss();
                    }
                }
            });
            layoutArrayButton.addView(itemLayout);
        }
        mCustomTypeName.setPadding(DeviceUtils.dpToPx(10), 0, 0, 0);
        custom_obmetix_date.setPadding(DeviceUtils.dpToPx(10), 0, 0, 0);
    }

    /**
     * Initialised as a field, so it already exists when onCreate registers it for the cancel and
     * confirm buttons and the date field; it dispatches on the clicked view's id.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick( View view ) {
            if(view.getId() == getBtnCancelId()) {
                // The form's visibility tells which stage is showing. In the form, cancel restores
                // the list, hides the keyboard and informs the callback without closing; in the
                // list, cancel closes the dialog.
                if (mCustomTypeLL.getVisibility() == View.VISIBLE) {

                    mCustomTypeLL.setVisibility(View.GONE);
                    layoutArrayButton.setVisibility(View.VISIBLE);
                    findViewById(R.id.dialogBaseLayoutDivider).setVisibility(View.GONE);
                    ActivityBaseHelper.hideSoftInput(mActivity, mCustomTypeName);
                    hideButton();

                    if(mOnRelativeClickListener != null){
                        mOnRelativeClickListener.onCustomModeCancel();
                    }
                } else {
                    CustomObmeTixTypeDialog.this.dismiss();
                }
            }else if(view.getId() == getBtnConfirmId() ) {
                String name = mCustomTypeName.getText().toString();
                // The name is checked first, then the date; a failed check shows a toast and keeps
                // the dialog open with its input intact. Only the emptiness check trims the name;
                // the untrimmed text is what gets passed on.
                if(TextUtils.isEmpty(name.trim())){
                    THToast.show(R.string.pleaseInputDateSName);
                }else if(customDate == null){
                    THToast.show(R.string.future_letter_need_time);
                } else {
                    if (mOnRelativeClickListener != null) {
                        mOnRelativeClickListener.onCustomDateSelected(mTCType, name, customDate);
                    }
                    CustomObmeTixTypeDialog.this.dismiss();
                }
            }else if(view.getId() == R.id.custom_obmetix_date){
                if(mOnRelativeClickListener != null){
                    // Passes the current date, which stays null until setCustomDate has been
                    // called.
                    mOnRelativeClickListener.onCustomDateClicked(customDate);
                }
            }
        }
    };

    /**
     * Writes to custom_obmetix_date, which is bound in onCreate, so this must be called only after
     * the dialog has been created. Besides storing the date, it replaces the placeholder text and
     * switches the text to dark grey.
     */
    public void setCustomDate(Date date){
        customDate = date;
        custom_obmetix_date.setText(DateHelper.prettifyDate(customDate));
        custom_obmetix_date.setTextColor(ResourceUtils.getColorResource(R.color.dark_grey));
    }
}
