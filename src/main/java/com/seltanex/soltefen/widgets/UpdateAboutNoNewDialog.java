package com.seltanex.soltefen.widgets;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.util.TypedValue;

import com.seltanex.soltefen.R;

/**
 * Told after a manual update check that finds nothing newer: the app is up to date, with one
 * OK button that closes the dialog.
 */
public class UpdateAboutNoNewDialog extends DialogForSolteFen {

    public UpdateAboutNoNewDialog(Context context, int themeResId) {
        super(context, themeResId);
        setSingleButton();
        setOneBtnContent(context.getString(R.string.btn_ok));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(getContext());
        content.setGravity(Gravity.CENTER);
        TextView message = new TextView(getContext());
        message.setText(R.string.label_aboutus_no_new);
        message.setGravity(Gravity.CENTER);
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getContext().getResources().getDisplayMetrics());
        message.setPadding(padding, padding, padding, padding);
        content.addView(message);
        setContentView(content);
    }
}
