/*
 * Maps a mood key ("cute", "funny", "stunned") to a drawable chosen by the current family member's
 * sex and to a localized label. Unknown, null or empty keys fall back to the default icon and
 * text.
 */
package com.seltanex.soltefen.app;

import android.text.TextUtils;

import androidx.annotation.DrawableRes;

import app.babies.FamilyMemberCache;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.models.IMember;

import java.util.Collections;
import java.util.Comparator;

public abstract class MoodResources {

    /**
     * Shared comparator that orders Long values from largest to smallest.
     */
    public static Comparator<Long> reverseOrder = Collections.reverseOrder();

    public static abstract class MoodLookup {
        public static @DrawableRes
        int getMoodIcon(String mood) {
            // Boy icons are used when no current member is cached.
            boolean isBoy = true;
            IMember member = FamilyMemberCache.getInstance().getCurrentMember();
            if (member != null) {
                isBoy = member.getUserEntity().isMale();
            }
            boolean isEmptyMood = TextUtils.isEmpty(mood);
            // Null is mapped to "" before the switch because switching on a null String throws
            // NullPointerException; "" then takes the default branch.
            switch (isEmptyMood ? "" : mood) {
                case "cute":
                    return isBoy ? R.drawable.default_mood_cute_boy : R.drawable.default_mood_cute;
                case "funny":
                    return isBoy ? R.drawable.default_mood_funny_boy : R.drawable.default_mood_funny;
                case "stunned":
                    return isBoy ? R.drawable.default_mood_stunned_boy : R.drawable.default_mood_stunned;
                default:
                    return isBoy ? R.drawable.default_mood_boy : R.drawable.default_mood_girl;
            }
        }

        public static String getMoodText(String mood){
            // Checked before the switch for the same reason: a null mood would throw in the String
            // switch.
            if(TextUtils.isEmpty(mood)){
                return Global.getStringResource(R.string.lb_mood_default);
            }

            switch (mood){
                case "cute":
                    return Global.getStringResource(R.string.lb_mood_cute);
                case "funny":
                    return Global.getStringResource(R.string.lb_mood_funny);
                case "stunned":
                    return Global.getStringResource(R.string.lb_mood_stunned);
                    default:
                        return Global.getStringResource(R.string.lb_mood_default);
            }
        }
    }

}
