/*
 * A tab label that centers a padded TextView filling the tab's height, and swaps the label's
 * background and text color when the tab's selected state changes.
 */
package com.seltanex.soltefen.views.evvelia.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DensityUtils;

public class SelectTabTextView extends FrameLayout {

    public final TextView label;

    /**
     * text is a string resource id, passed to setText(int).
     */
    public SelectTabTextView(Context context, int text) {
        super(context);
        label = new TextView(context);
        label.setPadding(DensityUtils.dpToPx(11), 0, DensityUtils.dpToPx(11), 0);
        // Wrap width keeps the background hugging the text plus 11dp padding per side, while full
        // height lets it span the tab.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        addView(label, layoutParams);

        label.setGravity(Gravity.CENTER);
        label.setText(text);
    }

    @Override
    public void setSelected(boolean select) {
        super.setSelected(select);
        // Selected tabs get the bordered drawable with black text; unselected ones clear the
        // background with resource 0 and use white text.
        if (select){
            label.setBackgroundResource(R.drawable.button_border_white_no_pressed_state);
            label.setTextColor(Global.getColorResource(R.color.black));
        }else{
            label.setBackgroundResource(0);
            label.setTextColor(Global.getColorResource(R.color.white));
        }
    }

}
