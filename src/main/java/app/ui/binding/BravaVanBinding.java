/*
 * Binds the views of one layout whose root is a CoordinatorLayout into final typed fields: a
 * RecyclerView, an AppBarLayout, a FrameLayout, several image views and other children. Callers
 * either inflate the layout through inflate or inflateWithParent, both of which end in bind, or
 * pass an existing root straight to bind. bind requires all nine children and otherwise throws
 * with the first missing one's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.seltanex.soltefen.views.bravavan.widget.BravaVanCmtBar;
import com.seltanex.soltefen.views.image_tag.tagDetails.adapter.CowMomentAnimImageView;

public final class BravaVanBinding implements ViewBinding {

    /**
     * Same object bind received, so getRoot hands back the caller's own view, not a copy.
     */
    public final CoordinatorLayout root;

    public final BravaVanCmtBar commentBar;

    public final ConstraintLayout contentLayout;

    public final ImageFilterView avatarImage;

    public final RecyclerView commentList;

    /**
     * Looked up as a plain View with no cast, so any view class under that ID satisfies bind.
     */
    public final View divider;

    public final AppBarLayout appBar;

    public final FrameLayout container;

    public final CowMomentAnimImageView animImageView;

    public final ImageView backgroundImage;

    public BravaVanBinding(
            CoordinatorLayout root,
            BravaVanCmtBar commentBar,
            ConstraintLayout contentLayout,
            ImageFilterView avatarImage,
            RecyclerView commentList,
            View divider,
            AppBarLayout appBar,
            FrameLayout container,
            CowMomentAnimImageView animImageView,
            ImageView backgroundImage) {
        this.root = root;
        this.commentBar = commentBar;
        this.contentLayout = contentLayout;
        this.avatarImage = avatarImage;
        this.commentList = commentList;
        this.divider = divider;
        this.appBar = appBar;
        this.container = container;
        this.animImageView = animImageView;
        this.backgroundImage = backgroundImage;
    }

    /**
     * Lookups run in a fixed order and stop at the first null. If commentBar through appBar are
     * found but the FrameLayout is not, id holds the FrameLayout's ID and the last two lookups
     * never run. The other views are cast to the field types, so a class mismatch surfaces as
     * ClassCastException rather than as this method's NullPointerException.
     */
    public static BravaVanBinding bind(View view) {
        int id = 2131362056;
        BravaVanCmtBar commentBar = (BravaVanCmtBar) ViewBindings.findChildViewById(view, id);
        if (commentBar != null) {
            id = 2131362059;
            ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (contentLayout != null) {
                id = 2131362060;
                ImageFilterView avatarImage = (ImageFilterView) ViewBindings.findChildViewById(view, id);
                if (avatarImage != null) {
                    id = 2131362076;
                    RecyclerView commentList = (RecyclerView) ViewBindings.findChildViewById(view, id);
                    if (commentList != null) {
                        id = 2131362078;
                        View divider = ViewBindings.findChildViewById(view, id);
                        if (divider != null) {
                            id = 2131362108;
                            AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(view, id);
                            if (appBar != null) {
                                id = 2131362364;
                                FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                if (container != null) {
                                    id = 2131363703;
                                    CowMomentAnimImageView animImageView = (CowMomentAnimImageView) ViewBindings.findChildViewById(view, id);
                                    if (animImageView != null) {
                                        id = 2131363850;
                                        ImageView backgroundImage = (ImageView) ViewBindings.findChildViewById(view, id);
                                        if (backgroundImage != null) {
                                            // The root cast happens last, after all nine children
                                            // were found.
                                            return new BravaVanBinding((CoordinatorLayout) view, commentBar, contentLayout, avatarImage, commentList, divider, appBar, container, animImageView, backgroundImage);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message names the resource rather than the number, using the view's own Resources.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static BravaVanBinding inflate(LayoutInflater inflater) {
        // Delegates with no parent and no attaching, returning a detached root.
        return inflateWithParent(inflater, null, false);
    }

    public static BravaVanBinding inflateWithParent(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false keeps the return value the new root instead of the
        // parent. addView below attaches it when asked, and does so before bind runs, so the view
        // is already in the parent even if bind then throws.
        View root = inflater.inflate(2131558587, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }
}
