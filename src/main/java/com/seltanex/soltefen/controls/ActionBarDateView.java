/*
 * A horizontal row, vertically centred, that inflates its own layout and shows a title, a subtitle
 * and an arrow image. Callers fill the text with setContent and toggle the arrow with
 * setArrowVisible.
 */
package com.seltanex.soltefen.controls;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltanex.soltefen.R;

public class ActionBarDateView extends LinearLayout
{
    private TextView tvDailyDate;
    private TextView tvDailyDateTime;
    private ImageView editArrow;

    Activity context;

    public ActionBarDateView(Activity context) {
        super(context);
        init(context);
    }

    /**
     * anInt is handed unchanged to setVisibility, so it must be one of View.VISIBLE,
     * View.INVISIBLE or View.GONE.
     */
    public void setArrowVisible(int anInt) {
        refreshArrow(anInt);
    }

    private void refreshArrow(int anInt) {
        editArrow.setVisibility(anInt);
    }

    private void init(Activity context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaching to this layout puts the inflated children inside it, which the findViewById
        // lookups below rely on.
        inflater.inflate(R.layout.detail_large_date, this, true);
        this.setGravity(Gravity.CENTER_VERTICAL);

        this.context = context;
        tvDailyDate = (TextView)this.findViewById(R.id.tvDailyDate);
        tvDailyDateTime = (TextView)this.findViewById(R.id.tvDailyDateTime);
        editArrow = (ImageView) this.findViewById(R.id.daily_header_editArrow);
    }

    public void setContent(String title, String subTitle) {
        tvDailyDate.setText(title);
        tvDailyDateTime.setText(subTitle);
    }

}
