package com.seltanex.soltefen.helper;

import android.view.View;

/**
 * Edits a view's margins and size in place: with(view).setBottomMargin(px).apply(); the editor
 * is {@link ViewUtils#editMarginParams(View)}'s (it changes nothing for a view without margins).
 */
public class ViewLayoutHelper {

    public static ViewUtils.MarginParamsEditor with(View view) {
        return ViewUtils.editMarginParams(view);
    }
}
