package com.seltanex.soltefen.helper;

/**
 * Screen unit conversion; {@link DeviceUtils}'s.
 */
public class DisplayHelper {

    /** dp to pixels at the screen's density. */
    public static int dpToPx(int dp) {
        return DeviceUtils.dpToPx(dp);
    }
}
