/*
 * Binds the stats item: a ConstraintLayout root with a FrameLayout, four plain Views next to it,
 * and two TextViews for a count and text. inflate builds R.layout.item_stats, and bind looks up
 * all seven children by ID. It returns one holder, or throws a NullPointerException naming the
 * first ID not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class ItemStatsBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final FrameLayout statsLeftAvatar;
    /**
     * The four statsLeftAvatar fields other than the FrameLayout are plain Views. bind applies no
     * cast to them, so it checks only that they are present.
     */
    public final View statsLeftAvatarLeft;
    public final View statsLeftAvatarMiddle;
    public final View statsLeftAvatarRight;
    public final View statsLeftAvatarRight2;
    public final TextView statsTagsCount;
    public final TextView statsTagsText;

    public ItemStatsBinding(ConstraintLayout rootView, FrameLayout statsLeftAvatar, View statsLeftAvatarLeft, View statsLeftAvatarMiddle, View statsLeftAvatarRight, View statsLeftAvatarRight2, TextView statsTagsCount, TextView statsTagsText) {
        this.rootView = rootView;
        this.statsLeftAvatar = statsLeftAvatar;
        this.statsLeftAvatarLeft = statsLeftAvatarLeft;
        this.statsLeftAvatarMiddle = statsLeftAvatarMiddle;
        this.statsLeftAvatarRight = statsLeftAvatarRight;
        this.statsLeftAvatarRight2 = statsLeftAvatarRight2;
        this.statsTagsCount = statsTagsCount;
        this.statsTagsText = statsTagsText;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Lookups go in field order: stats_left_avatar, then its left, middle, right and right2 views,
     * then count and text. Suppose only stats_left_avatar_right2 is missing. The first four
     * lookups succeed, i is set to R.id.stats_left_avatar_right2, that lookup returns null, and
     * the exception names that ID.
     */
    public static ItemStatsBinding bind(View rootView) {
        int i = R.id.stats_left_avatar;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, i);
        if (frameLayout != null) {
            i = R.id.stats_left_avatar_left;
            View findChildViewById = ViewBindings.findChildViewById(rootView, i);
            if (findChildViewById != null) {
                i = R.id.stats_left_avatar_middle;
                View findChildViewById2 = ViewBindings.findChildViewById(rootView, i);
                if (findChildViewById2 != null) {
                    i = R.id.stats_left_avatar_right;
                    View findChildViewById3 = ViewBindings.findChildViewById(rootView, i);
                    if (findChildViewById3 != null) {
                        i = R.id.stats_left_avatar_right2;
                        View findChildViewById4 = ViewBindings.findChildViewById(rootView, i);
                        if (findChildViewById4 != null) {
                            i = R.id.stats_tags_count;
                            TextView textView = (TextView) ViewBindings.findChildViewById(rootView, i);
                            if (textView != null) {
                                i = R.id.stats_tags_text;
                                TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                if (textView2 != null) {
                                    // All seven children are non-null at this point. The cast of
                                    // rootView to ConstraintLayout is the last check.
                                    return new ItemStatsBinding((ConstraintLayout) rootView, frameLayout, findChildViewById, findChildViewById2, findChildViewById3, findChildViewById4, textView, textView2);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    public static ItemStatsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout parameters only, and the returned view is the item root
        // because attachToRoot is false. addView below does any attaching, which needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.item_stats, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
