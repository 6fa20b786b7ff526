/*
 * Gives direct access to the avatar item's ConstraintLayout root and its three children: a
 * RoundImageView, a plain View and a TextView. Callers either inflate R.layout.item_avatar through
 * inflate or pass an existing root to bind. Both paths end with bind checking every child and
 * returning one holder of final fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.RoundImageView;

public final class ItemAvatarBinding implements ViewBinding {
    public final RoundImageView ivAvatar;
    public final ConstraintLayout rootView;
    public final View viewLine;
    public final TextView vocalInfoName;

    public ItemAvatarBinding(ConstraintLayout rootView, RoundImageView ivAvatar, View viewLine, TextView vocalInfoName) {
        this.rootView = rootView;
        this.ivAvatar = ivAvatar;
        this.viewLine = viewLine;
        this.vocalInfoName = vocalInfoName;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Checks iv_avatar, view_line and vocal_info_name in that order and stops at the first null,
     * so only the earliest missing ID is reported. The root is cast to ConstraintLayout only after
     * all three are found, so a root of another type throws ClassCastException rather than the
     * missing-view error.
     */
    public static ItemAvatarBinding bind(View rootView) {
        int i = R.id.iv_avatar;
        RoundImageView roundImageView = (RoundImageView) ViewBindings.findChildViewById(rootView, i);
        if (roundImageView != null) {
            i = R.id.view_line;
            View findChildViewById = ViewBindings.findChildViewById(rootView, i);
            if (findChildViewById != null) {
                i = R.id.vocal_info_name;
                TextView textView = (TextView) ViewBindings.findChildViewById(rootView, i);
                if (textView != null) {
                    return new ItemAvatarBinding((ConstraintLayout) rootView, roundImageView, findChildViewById, textView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    public static ItemAvatarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters here, and adding happens explicitly below. A
        // null parent is therefore allowed only when attachToParent is false.
        View root = inflater.inflate(R.layout.item_avatar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
