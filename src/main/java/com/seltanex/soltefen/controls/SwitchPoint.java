/*
 * Draws a row of dot indicators with one of them highlighted. The constructor inflates the
 * container, reads the dot count and the theme from styled attributes, and builds the dots.
 * setTotal rebuilds the dots for a new count, and setSelection marks one index. The green theme
 * swaps dot images on selection, while the other themes set a themed drawable once and toggle only
 * the enabled flag.
 */
package com.seltanex.soltefen.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.seltanex.soltefen.R;

public class SwitchPoint extends LinearLayout {

    private static final int THEME_GREEN = 0;
    private static final int THEME_WHITE = 1;
    private static final int THEME_BLUE_GRAY = 2;
    private static final int THEME_RED_GRAY = 3;

    private LinearLayout mainLayout;
    private LayoutInflater mLayoutInflater;
    private final static int DEFAULT_POINT_SIZE = 4;
    private int total = DEFAULT_POINT_SIZE;
    private int themeType = THEME_GREEN;
    public SwitchPoint(Context context, AttributeSet attrs){
        super(context, attrs);

        mLayoutInflater = LayoutInflater.from(context);
        mLayoutInflater.inflate(R.layout.switch_point_layout, this, true);

        mainLayout = (LinearLayout)findViewById(R.id.mainLayout);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwitchPoint);

        // Attributes are read by position in the SwitchPoint styleable array: index 0 is the count
        // and index 1 is the theme, so reordering that array changes what is read.
        total = a.getInt(0, DEFAULT_POINT_SIZE);
        themeType = a.getInt(1, THEME_GREEN);

        a.recycle();

        inflatePointView();
    }
    public SwitchPoint(Context context){
        this(context, null);
    }

    public void setSelection(int index){
        if(mainLayout == null)
            return;

        for(int i = 0; i < mainLayout.getChildCount(); i++) {
            // For non-green themes only the selected dot is enabled. For green, the selected dot
            // gets the red circle and the rest get the light gray image. An index outside
            // 0..childCount-1 selects no dot.
            if (themeType != THEME_GREEN)
                mainLayout.getChildAt(i).setEnabled(index == i);
            else if (index == i)
                ((ImageView) mainLayout.getChildAt(i)).setImageResource(R.drawable.switch_point_red_circle);
            else
                ((ImageView) mainLayout.getChildAt(i)).setImageResource(R.drawable.point_light_gray);

            if(i >= total)
                mainLayout.getChildAt(i).setVisibility(View.GONE);
            else
                mainLayout.getChildAt(i).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilding discards the current selection state, so call setSelection again afterwards.
     */
    public void setTotal(int size){
        total = size;
        inflatePointView();
    }

    public void inflatePointView(){
        if(mainLayout == null)
            return;

        mainLayout.removeAllViews();
        int i = 0;
        for(; i < total; i++){
            View v = mLayoutInflater.inflate(R.layout.switch_point_item, null);
            if(themeType == THEME_WHITE)
                ((ImageView)v.findViewById(R.id.switchPoint_item_iv)).setImageResource(R.drawable.switch_point_white_theme);
            else if(themeType == THEME_BLUE_GRAY)
                ((ImageView)v.findViewById(R.id.switchPoint_item_iv)).setImageResource(R.drawable.switch_point_blue_gray_theme);
            else if(themeType == THEME_RED_GRAY)
                ((ImageView)v.findViewById(R.id.switchPoint_item_iv)).setImageResource(R.drawable.switch_point_red_theme);

            v.setVisibility(View.VISIBLE);
            v.setEnabled(false);

            mainLayout.addView(v);
        }

        // i equals total here, so with a count of zero or less no child exists and none is
        // enabled.
        if(i > 0)
            mainLayout.getChildAt(0).setEnabled(true);
    }
}
