/*
 * Gives typed access to the views of a screen layout with a back button, a search layout, a
 * refresh container, a list and an empty-state panel. Creation goes through inflate or
 * inflateWithParent into bind, which resolves eight children in order. Any absent child aborts
 * with an exception naming it, so bind never builds a partly filled binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.views.upload.local_gallery.widget.layoutmanager.FixRecyclerView;
import com.seltanex.soltefen.widgets.PressImageView;
import com.seltanex.soltefen.widgets.PressLinearLayout;
import com.seltanex.soltefen.widgets.SearchEditLayout;
import com.seltanex.soltefen.widgets.VerticalSwipeRefreshLayout;

public final class GalleryBinding implements ViewBinding {

    public final ConstraintLayout root;

    public final PressLinearLayout buttonContainer;

    public final PressImageView backButton;

    public final ImageView logoImage;

    /**
     * Typed as ConstraintLayout; bind casts the found view, so the layout must use that class
     * under this ID.
     */
    public final ConstraintLayout emptyState;

    public final FixRecyclerView galleryList;

    public final VerticalSwipeRefreshLayout refreshLayout;

    public final SearchEditLayout searchLayout;

    public final TextView cancelText;

    /**
     * No checks here; bind is what ensures every argument is present.
     */
    public GalleryBinding(
            ConstraintLayout root,
            PressLinearLayout buttonContainer,
            PressImageView backButton,
            ImageView logoImage,
            ConstraintLayout emptyState,
            FixRecyclerView galleryList,
            VerticalSwipeRefreshLayout refreshLayout,
            SearchEditLayout searchLayout,
            TextView cancelText) {
        this.root = root;
        this.buttonContainer = buttonContainer;
        this.backButton = backButton;
        this.logoImage = logoImage;
        this.emptyState = emptyState;
        this.galleryList = galleryList;
        this.refreshLayout = refreshLayout;
        this.searchLayout = searchLayout;
        this.cancelText = cancelText;
    }

    /**
     * Nesting depth mirrors the lookup order, and id is overwritten just before each search. A
     * missing searchLayout therefore leaves id at the searchLayout ID, and cancelText is never
     * searched. Every earlier lookup must have succeeded for a later one to run at all.
     */
    public static GalleryBinding bind(View view) {
        int id = 2131362493;
        PressLinearLayout buttonContainer = (PressLinearLayout) ViewBindings.findChildViewById(view, id);
        if (buttonContainer != null) {
            id = 2131362504;
            PressImageView backButton = (PressImageView) ViewBindings.findChildViewById(view, id);
            if (backButton != null) {
                id = 2131362605;
                ImageView logoImage = (ImageView) ViewBindings.findChildViewById(view, id);
                if (logoImage != null) {
                    id = 2131362875;
                    ConstraintLayout emptyState = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                    if (emptyState != null) {
                        id = 2131364660;
                        FixRecyclerView galleryList = (FixRecyclerView) ViewBindings.findChildViewById(view, id);
                        if (galleryList != null) {
                            id = 2131364973;
                            VerticalSwipeRefreshLayout refreshLayout = (VerticalSwipeRefreshLayout) ViewBindings.findChildViewById(view, id);
                            if (refreshLayout != null) {
                                id = 2131365281;
                                SearchEditLayout searchLayout = (SearchEditLayout) ViewBindings.findChildViewById(view, id);
                                if (searchLayout != null) {
                                    id = 2131366174;
                                    TextView cancelText = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (cancelText != null) {
                                        // All eight were found; the root itself is cast, so a root
                                        // of any other class throws ClassCastException here.
                                        return new GalleryBinding((ConstraintLayout) view, buttonContainer, backButton, logoImage, emptyState, galleryList, refreshLayout, searchLayout, cancelText);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Runs after any failed lookup, with id holding the first absent view's ID.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static GalleryBinding inflate(LayoutInflater inflater) {
        // Shorthand for a detached inflation with no parent.
        return inflateWithParent(inflater, null, false);
    }

    public static GalleryBinding inflateWithParent(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot false lets the parent shape the root's layout params
        // while the returned view stays the root, which bind casts to ConstraintLayout.
        View root = inflater.inflate(2131558455, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
