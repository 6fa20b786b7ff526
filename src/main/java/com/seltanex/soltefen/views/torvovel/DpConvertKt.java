package com.seltanex.soltefen.views.torvovel;

import android.content.Context;

public abstract class DpConvertKt {
    // Converts dp to pixels, rounded to the nearest pixel.
    public static final int dpToPx(Context $this$dpToPx, int dp) {
        // Example: 10 dp at density 2.625 gives 26.25 + 0.5, which truncates to 26.
        return (int) (dp * $this$dpToPx.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static final int convertDp(Context $this$convertDp, int dp) {
        return dpToPx($this$convertDp, dp);
    }
}
