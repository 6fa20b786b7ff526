package com.seltanex.soltefen.controls;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltanex.soltefen.R;

/**
 * A small menu dialog: one row per string resource given. A tap on a row closes nothing by itself
 * and tells the {@link JumpDialogItemClickListener} the row's string id (not its index), with the
 * objects set by {@link #setTagObject(Object...)} for the thing the menu was opened on.
 */
public class JumpDialog extends Dialog {

    /**
     * Told which row was tapped (its string id) and the dialog's tag objects.
     */
    public interface JumpDialogItemClickListener {
        void clickJumpDialogItem(int rowId, Object... tagObject);
    }

    private final int[] mRowStringIds;
    private final JumpDialogItemClickListener mListener;
    private Object[] mTagObject = new Object[0];

    public JumpDialog(Context context, int[] rowStringIds, JumpDialogItemClickListener listener) {
        super(context, R.style.theme_dialog_transparent2);
        mRowStringIds = rowStringIds == null ? new int[0] : rowStringIds;
        mListener = listener;
    }

    /**
     * The objects passed back with each row click (for example the tapped tag).
     */
    public void setTagObject(Object... tagObject) {
        mTagObject = tagObject == null ? new Object[0] : tagObject;
    }

    private int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dpToPx(8));
        list.setBackground(background);
        for (int i = 0; i < mRowStringIds.length; i++) {
            final int rowId = mRowStringIds[i];
            if (i > 0) {
                View divider = new View(getContext());
                divider.setBackgroundColor(Color.rgb(0xE5, 0xE5, 0xE5));
                list.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            TextView row = new TextView(getContext());
            row.setText(rowId);
            row.setGravity(Gravity.CENTER);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            row.setTextColor(Color.rgb(0x33, 0x33, 0x33));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.clickJumpDialogItem(rowId, mTagObject);
                    }
                }
            });
            list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(50)));
        }
        setContentView(list);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(dpToPx(260), ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }
    }
}
