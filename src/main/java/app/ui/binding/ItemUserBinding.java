/*
 * Holds references to the user item's ConstraintLayout root, its RoundImageView avatar and three
 * TextViews. inflate creates R.layout.item_user, and bind resolves the four children by ID in the
 * order avatar, new_feeds, sub_title, title. bind throws a NullPointerException naming the first
 * one absent.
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

public final class ItemUserBinding implements ViewBinding {
    public final RoundImageView avatar;
    public final TextView newFeeds;
    public final ConstraintLayout rootView;
    public final TextView subTitle;
    public final TextView title;

    public ItemUserBinding(ConstraintLayout rootView, RoundImageView avatar, TextView newFeeds, TextView subTitle, TextView title) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.newFeeds = newFeeds;
        this.subTitle = subTitle;
        this.title = title;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * i starts at R.id.avatar, so a root with no avatar fails at once with that name. Each later
     * assignment moves the reported ID forward by one lookup.
     */
    public static ItemUserBinding bind(View rootView) {
        int i = R.id.avatar;
        RoundImageView roundImageView = (RoundImageView) ViewBindings.findChildViewById(rootView, i);
        if (roundImageView != null) {
            i = R.id.new_feeds;
            TextView textView = (TextView) ViewBindings.findChildViewById(rootView, i);
            if (textView != null) {
                i = R.id.sub_title;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, i);
                if (textView2 != null) {
                    i = R.id.title;
                    TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, i);
                    if (textView3 != null) {
                        // A root that is not a ConstraintLayout throws ClassCastException here,
                        // after all four children are found.
                        return new ItemUserBinding((ConstraintLayout) rootView, roundImageView, textView, textView2, textView3);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    public static ItemUserBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Returns the inflated item root rather than the parent because attachToRoot is false.
        // addView then attaches it when asked.
        View root = inflater.inflate(R.layout.item_user, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
