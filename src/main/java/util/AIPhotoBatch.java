package util;

import android.view.View;

import click.ClickUtils;

/**
 * Double-tap guard under the name the beauty screen uses; same as {@link ClickUtils#isFastClick(View)}.
 */
public final class AIPhotoBatch {

    private AIPhotoBatch() {
    }

    public static boolean isFastClick(View view) {
        return ClickUtils.isFastClick(view);
    }
}
