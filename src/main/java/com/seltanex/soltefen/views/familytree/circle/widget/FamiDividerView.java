/*
 * Divider image view whose drawable is set on construction and whose layout for a given level is
 * handled by FamiViewHelper.
 */
package com.seltanex.soltefen.views.familytree.circle.widget;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.familytree.circle.helper.FamiViewHelper;

public class FamiDividerView extends AppCompatImageView {
    public int mLevel;

    public FamiDividerView(Context context) {
        super(context);

        setImageResource(R.drawable.bg_fami_divider);
        FamiViewHelper.initDivider(this);
    }

    /**
     * Passes level straight to FamiViewHelper.setDivider; mLevel is not written here.
     */
    public void setLevel(float level) {
        FamiViewHelper.setDivider(this, level);
    }
}
