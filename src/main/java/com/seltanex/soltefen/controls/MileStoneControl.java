/*
 * A milestone banner that shows either a birth sentence or an age sentence for a moment. The name
 * always comes from Global.currentBaby and not from the moment, so that global must be set before
 * setContent is called.
 */
package com.seltanex.soltefen.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.models.MomentListItem;

public class MileStoneControl extends RelativeLayout {
    private TextView tvMileStone;

    public MileStoneControl(Context context) {
        this(context, null);
    }

    public MileStoneControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.mile_stone, this, true);

        tvMileStone = (TextView)super.findViewById(R.id.tvMileStone);
    }
    /**
     * A month count of 0 picks the birth sentence. Any other value is turned into a year-and-month
     * text by DateHelper.YMFromMonthsForNav and placed in the age sentence; for example, 14 months
     * goes through that helper, and its output is placed after the baby's name.
     */
    public void setContent(MomentListItem item) {
        if(item.moment.getMonths() == 0) {
            tvMileStone.setText(Global.getString(R.string.date_born_sentence, Global.currentBaby.getDisplayName()));
        }
        else
            tvMileStone.setText(Global.getString(R.string.date_age_sentence,
                    Global.currentBaby.getDisplayName(),
                    DateHelper.YMFromMonthsForNav(item.moment.getMonths())));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
