package com.seltanex.soltefen.views.video_space.vip_detail;

import android.content.Context;

/**
 * The VIP plan page (policy v2) as the newer screens open it. The page itself is
 * {@link com.seltanex.soltefen.views.VideoSpace.cyteTro.CyteTro_PolicyV2_Activity}; this class
 * only holds the launcher those screens call.
 */
public final class CyteTro_PolicyV2_Activity {

    private CyteTro_PolicyV2_Activity() {
    }

    /**
     * Opens the VIP plan page for a baby; actionFrom names the place it was opened from.
     */
    public static void launch(Context context, long babyId, String actionFrom) {
        com.seltanex.soltefen.views.VideoSpace.cyteTro.CyteTro_PolicyV2_Activity
                .startCyteTro_PolicyV2_Activity(context, babyId, actionFrom);
    }
}
