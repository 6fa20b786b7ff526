/*
 * A two-step chooser dialog. On create, it builds one row for each entry of keyArrays and tags
 * each row with the matching code from valueArrays. Tapping the code-1 row reports
 * onShowFutureBirthday and closes the dialog. Tapping the code-30 row swaps to a name-and-date
 * form, opens the keyboard and shows the cancel and confirm buttons. The caller supplies the date
 * through setCustomDate, and confirm hands type, name and date back through onCustomDateSelected.
 * One shared click listener routes cancel, confirm and date taps by view id.
 */
package com.seltanex.soltefen.widgets;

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

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBaseHelper;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ResourceUtils;

import java.util.Date;

public class CustomObmeTixTypeDialog extends DialogForSolteFen {

    private final Activity mActivity;
    private final OnCustomObmetixTypeClickListener mOnRelativeClickListener;
    private final LayoutInflater inflater;
    /**
     * Parallel to valueArrays: the label at index i pairs with the code at index i, so both arrays
     * must keep the same length and order.
     */
    private final String[] keyArrays = new String[]{Global.getString(R.string.futuresBirthday), Global.getString(R.string.importantCustom)};
    private final int[] valueArrays = new int[]{1, 30};
    /**
     * Starts at 30, the custom-form code. Each row tap overwrites it with that row's tag before
     * confirm reads it.
     */
    private int mTCType = 30;
    private LinearLayout layoutArrayButton;
    private LinearLayout mCustomTypeLL;
    private EditText mCustomTypeName;
    private TextView custom_obmetix_date;
    /**
     * Stays null until setCustomDate runs, and confirm refuses to finish while it is null.
     */
    private Date customDate;

    public CustomObmeTixTypeDialog(Activity context, OnCustomObmetixTypeClickListener mOnRelativeClickListener) {
        super(context, R.style.theme_dialog_transparent2);
        this.mActivity = context;
        setFocusDismiss(true);
        setContentMinHeight(0);
        this.mOnRelativeClickListener = mOnRelativeClickListener;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Takes effect only after onCreate has bound the field. Called earlier, the name is silently
     * dropped.
     */
    public void setCustomTypeName(String name) {
        if (mCustomTypeName != null) {
            mCustomTypeName.setText(name);
        }
    }

    /**
     * Shared by the cancel button, the confirm button and the date label, so every branch tests
     * the view id.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == getBtnCancelId()) {
                // In form mode, cancel returns to the row list instead of closing: it hides the
                // form, divider, keyboard and buttons, then notifies the listener. In list mode it
                // dismisses the dialog.
                if (mCustomTypeLL.getVisibility() == View.VISIBLE) {
                    mCustomTypeLL.setVisibility(View.GONE);
                    layoutArrayButton.setVisibility(View.VISIBLE);
                    findViewById(R.id.dialogBaseLayoutDivider).setVisibility(View.GONE);
                    ActivityBaseHelper.hideSoftInput(mActivity, mCustomTypeName);
                    hideButton();

                    if (mOnRelativeClickListener != null) {
                        mOnRelativeClickListener.onCustomModeCancel();
                    }
                } else {
                    CustomObmeTixTypeDialog.this.dismiss();
                }
            } else if (v.getId() == getBtnConfirmId()) {
                String customeTypeName = mCustomTypeName.getText().toString();
                // A whitespace-only name counts as empty. The name is checked before the date, and
                // each failed check shows a toast and keeps the dialog open.
                if (TextUtils.isEmpty(customeTypeName.trim())) {
                    THToast.show(R.string.pleaseInputDateSName);
                    return;
                }
                if (customDate == null) {
                    THToast.show(R.string.future_letter_need_time);
                    return;
                }
                if (mOnRelativeClickListener != null) {
                    mOnRelativeClickListener.onCustomDateSelected(mTCType, customeTypeName, customDate);
                }

                CustomObmeTixTypeDialog.this.dismiss();
            } else if (v.getId() == R.id.custom_obmetix_date) {
                if (mOnRelativeClickListener != null) {
                    mOnRelativeClickListener.onCustomDateClicked(customDate);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before super.onCreate adds any content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setCancelDismissDialog(false);

        setCancelListener(listener);
        setConfirmListener(listener);
        setConfirmContent(Global.getString(R.string.btn_ok));
        setContentView(R.layout.dialog_time_type);

//        挑出软件盘，不覆盖activity window
        getWindow().setSoftInputMode(22);

//        下列2个组合布局用于切换使用
        layoutArrayButton = (LinearLayout) findViewById(R.id.layoutArrayButton);//按钮组布局
        mCustomTypeLL = (LinearLayout) findViewById(R.id.custom_obmetix_ll);//日期、输入布局

//        条目
        custom_obmetix_date = (TextView) findViewById(R.id.custom_obmetix_date);
        // Placeholder text, shown until setCustomDate replaces it with a formatted date.
        custom_obmetix_date.setText(R.string.detailDate);
        mCustomTypeName = (EditText) findViewById(R.id.custom_obmetix_name);
        mCustomTypeName.setHint(R.string.tcCustomRecordTitleHint);
        //        点击事件，通用，注意判断id
        custom_obmetix_date.setOnClickListener(listener);
        // Starts in list mode, with the buttons and divider hidden until the custom row is chosen.
        hideButton();
        findViewById(R.id.dialogBaseLayoutDivider).setVisibility(View.GONE);

        for (int i = 0; i < keyArrays.length; i++) {
            RelativeLayout itemlayout = (RelativeLayout) inflater.inflate(R.layout.dialog_item, null);
            itemlayout.setPadding(0, 0, 0, 0);
            TextView tv = (TextView) itemlayout.findViewById(R.id.tvItem);
            // Only the last row removes the child at index 1 of its item layout; with two entries,
            // just the second row loses it.
            if (i == keyArrays.length - 1) {
                itemlayout.removeViewAt(1);
            }
            tv.setText(keyArrays[i]);
            // Stored as a boxed Integer, which the row listener casts back into mTCType.
            tv.setTag(valueArrays[i]);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mTCType = (Integer) v.getTag();
                    // For example, tapping the second row sets mTCType to 30 and enters form mode,
                    // while the first row sets 1 and takes the else branch, closing the dialog.
                    if (mTCType == 30) {
                        mCustomTypeLL.setVisibility(View.VISIBLE);
                        mCustomTypeName.requestFocus();//自动获取焦点

                        InputMethodManager inputManager = (InputMethodManager) mCustomTypeName.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                        layoutArrayButton.setVisibility(View.GONE);
                        findViewById(R.id.dialogBaseLayoutDivider).setVisibility(View.VISIBLE);
                        mCustomTypeName.setVisibility(View.VISIBLE);
                        mCustomTypeName.requestFocus();
                        showButton();
                    } else {
                        if (mOnRelativeClickListener != null) {
                            mOnRelativeClickListener.onShowFutureBirthday();
                        }
                        CustomObmeTixTypeDialog.this.dismiss();
                    }
                }
            });
            // Rows are appended in array order, so the on-screen order follows keyArrays.
            layoutArrayButton.addView(itemlayout);
        }
        // Applies 10 dp of left padding, converted to pixels, to both form fields.
        mCustomTypeName.setPadding(DeviceUtils.dpToPx(10), 0, 0, 0);
        custom_obmetix_date.setPadding(DeviceUtils.dpToPx(10), 0, 0, 0);
    }

    /**
     * Must run after onCreate because it writes to the label view. It sets the date that confirm
     * checks and replaces the placeholder with the formatted date in dark gray.
     */
    public void setCustomDate(Date customDate) {
        this.customDate = customDate;
        custom_obmetix_date.setText(DateHelper.prettifyDate(customDate));
        custom_obmetix_date.setTextColor(ResourceUtils.getColorResource(R.color.soltefen_txt_darkGray));
    }

    /**
     * Host callbacks; every call site checks the listener for null first.
     */
    public interface OnCustomObmetixTypeClickListener {
        void onShowFutureBirthday();

        void onCustomModeCancel();

        void onCustomDateClicked(Date curDate);

        void onCustomDateSelected(int tcType, String tcName, Date curDate);
    }

}
