package com.seltanex.soltefen.helper;

import android.widget.ImageView;

import com.seltanex.soltefen.models.Baby;

/**
 * Shows a baby's avatar and VIP badge in image views; each is {@link ViewUtils}'s.
 */
public class BabyViewHelper {

    public static void loadBabyAvatar(Baby baby, ImageView avatarView) {
        ViewUtils.loadBabyAvatar(baby, avatarView);
    }

    /** The baby's VIP crown (the small one when smallIcon), hidden for babies without VIP. */
    public static void setVipBadge(Baby baby, ImageView badgeView, boolean smallIcon) {
        ViewUtils.setVipBadge(baby, badgeView, smallIcon);
    }
}
