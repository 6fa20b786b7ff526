/*
 * Builds a toggle button whose oval background shows the selected color, plus a row of oval
 * swatches made from the scrawl_color string array. Tapping the toggle fans the swatches out to
 * the right by animating their translationX. Tapping the toggle again, or picking a swatch, slides
 * them back to zero. Picking a swatch stores its color string, reports it through
 * OnColorPickListener and repaints the toggle. Collapse and expand are also reported to the
 * listener through onButtonClick.
 */
package com.seltanex.soltefen.views.ImageEdit.scrawl;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.views.ImageEdit.utils.DrawableUtils;
import com.seltanex.soltefen.views.ImageEdit.utils.L;

public class ColorPicker extends RelativeLayout {
    private TextView colorPickerTv;
    private RelativeLayout containerLayout;
    private OnColorPickListener onColorPickListener;

    private String selectColor;
    private String[] colors;
    private boolean hasExpand;
    /**
     * Holds the swatch count, which loadColorView sets as a side effect; expand and contract use
     * it as the number of container children to move.
     */
    int entitySize = 0;

    public ColorPicker(Context context) {
        super(context);
    }

    public ColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Lets swatches that are translated past this layout's bounds still be drawn.
        setClipChildren(false);
        View view = View.inflate(getContext(), R.layout.view_color_picker, null);
        colors = getResources().getStringArray(R.array.scrawl_color);
        colorPickerTv = (TextView) view.findViewById(R.id.tv_color_picker);
        colorPickerTv.setOnClickListener(onClickListener);
        containerLayout = (RelativeLayout) view.findViewById(R.id.ll_container);
        loadColorView();
        addView(view);
    }

    public void setOnColorPickListener(OnColorPickListener onColorPickListener){
        this.onColorPickListener = onColorPickListener;
        // Selects colors[0] at once, so the new listener hears the initial color. The colors array
        // only exists after onFinishInflate, and it must be non-empty here.
        refreshColorPicker(colors[0]);
    }

    public interface OnColorPickListener{
        void onColorPick(String color);
        void onButtonClick(boolean expand);
    }

    private void loadColorView() {
        // The assignment inside the condition records the count. A missing or empty array leaves
        // the count at zero, so expand and contract move nothing.
        if (colors == null || (entitySize = colors.length) == 0) {
            return;
        }

        for (int i = 0; i < entitySize; i++) {
            TextView colorTv = new TextView(getContext());
            LayoutParams layoutParams = new LayoutParams(DeviceUtils.dpToPx(25), DeviceUtils.dpToPx(25));
            layoutParams.addRule(CENTER_VERTICAL);
            colorTv.setBackgroundDrawable(DrawableUtils.getOvalDrawable(colors[i]));
            // The tag carries the color string back to the click handler, which passes it to
            // refreshColorPicker.
            colorTv.setTag(colors[i]);
            colorTv.setOnClickListener(onClickListener);
            containerLayout.addView(colorTv, layoutParams);
        }
    }

    private void refreshColorPicker(String colorStr) {
        if (colorPickerTv != null) {
            selectColor = colorStr;
            L.e(selectColor);
            if(onColorPickListener != null){
                onColorPickListener.onColorPick(selectColor);
            }
            // Color.parseColor throws IllegalArgumentException if the string is not a color it can
            // parse.
            colorPickerTv.setBackgroundDrawable(DrawableUtils.getOvalDrawable(Color.parseColor(colorStr), 4, Color.WHITE));
        }
    }

    private View.OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (R.id.tv_color_picker == v.getId()) {
                if (hasExpand) {
                    contract();
                } else {
                    expand();
                }
            } else {
                // Any view other than the toggle is a swatch, and its tag is its color string.
                refreshColorPicker((String) v.getTag());
                contract();
            }
        }
    };

    public void contract() {
        for (int i = 0; i < entitySize; i++) {
            // Moves every swatch back to translationX 0 over 500 ms. It reports a collapse even
            // when the picker is already collapsed.
            containerLayout.getChildAt(i).animate().translationX(0).setDuration(500);
        }
        hasExpand = false;
        callbackClickEvent(hasExpand);
    }

    private void expand() {
        int x = DeviceUtils.dpToPx(60);
        hasExpand = true;
        // The listener is told before the animation starts.
        callbackClickEvent(hasExpand);
        for (int i = 0; i < entitySize; i++) {
            // Swatch i moves (i + 1) * 60dp to the right, so the third swatch (i = 2) ends 180dp
            // from its start. When collapsed, all swatches sit together at zero.
            containerLayout.getChildAt(i).animate().translationX((i + 1) * x).setDuration(500);
        }
    }

    private void callbackClickEvent(boolean expand) {
        if (onColorPickListener != null) {
            onColorPickListener.onButtonClick(expand);
        }
    }
}
