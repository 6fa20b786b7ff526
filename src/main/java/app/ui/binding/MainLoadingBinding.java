/*
 * Binds the 24 child views of the main_loading layout, plus its ConstraintLayout root, into one
 * object of final fields. The inflate overloads inflate that layout detached, optionally add it to
 * a parent, and then call bind. bind can also be called directly on an existing root. bind
 * resolves each child by ID in the order the fields are declared and stops at the first missing
 * one, throwing a NullPointerException with its resource name. Only when all 24 are found does it
 * call the constructor with the root cast to ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.state.CommonRectLoadingView;

/**
 * All fields are final and assigned once in the constructor. Views swapped into the tree after
 * bind are not reflected here; binding again produces a new object.
 */
public final class MainLoadingBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView pressImage;

    @NonNull
    public final LinearLayout headerContainer;

    @NonNull
    public final TextView headerTitle;

    @NonNull
    public final LinearLayout filterContainer;

    @NonNull
    public final ImageView headerImage;

    @NonNull
    public final RecyclerView headerList;

    @NonNull
    public final FrameLayout sideFrame;

    @NonNull
    public final ImageView sideImage;

    @NonNull
    public final ImageView sortIcon;

    @NonNull
    public final TextView countText;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final TextView actionText;

    @NonNull
    public final FrameLayout loadingFrame;

    /**
     * Typed as CommonRectLoadingView, and the lookup in bind takes that type from the variable it
     * is assigned to. A view of another class under loadingView therefore fails with
     * ClassCastException at that assignment, not with the missing-ID exception.
     */
    @NonNull
    public final CommonRectLoadingView loadingView;

    @NonNull
    public final TextView emptyTitle;

    @NonNull
    public final TextView emptySubtitle;

    @NonNull
    public final LinearLayout sortContainer;

    @NonNull
    public final LinearLayout footerContainer;

    @NonNull
    public final ImageView footerImage;

    @NonNull
    public final ConstraintLayout bottomFrame;

    @NonNull
    public final FrameLayout topFrame;

    @NonNull
    public final FrameLayout overlayFrame;

    @NonNull
    public final FrameLayout actionFrame;

    @NonNull
    public final ImageView closeImage;

    /**
     * Takes the 25 views in the same order as the fields. Several parameters share a type, such as
     * the ImageViews and TextViews, so a reordering here that is not matched in bind's call would
     * still compile but wire the wrong views.
     */
    public MainLoadingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView pressImage,
            @NonNull LinearLayout headerContainer, @NonNull TextView headerTitle,
            @NonNull LinearLayout filterContainer, @NonNull ImageView headerImage,
            @NonNull RecyclerView headerList, @NonNull FrameLayout sideFrame,
            @NonNull ImageView sideImage, @NonNull ImageView sortIcon,
            @NonNull TextView countText, @NonNull TextView dateText,
            @NonNull TextView actionText, @NonNull FrameLayout loadingFrame,
            @NonNull CommonRectLoadingView loadingView, @NonNull TextView emptyTitle,
            @NonNull TextView emptySubtitle, @NonNull LinearLayout sortContainer,
            @NonNull LinearLayout footerContainer, @NonNull ImageView footerImage,
            @NonNull ConstraintLayout bottomFrame, @NonNull FrameLayout topFrame,
            @NonNull FrameLayout overlayFrame, @NonNull FrameLayout actionFrame,
            @NonNull ImageView closeImage) {
        this.rootView = rootView;
        this.pressImage = pressImage;
        this.headerContainer = headerContainer;
        this.headerTitle = headerTitle;
        this.filterContainer = filterContainer;
        this.headerImage = headerImage;
        this.headerList = headerList;
        this.sideFrame = sideFrame;
        this.sideImage = sideImage;
        this.sortIcon = sortIcon;
        this.countText = countText;
        this.dateText = dateText;
        this.actionText = actionText;
        this.loadingFrame = loadingFrame;
        this.loadingView = loadingView;
        this.emptyTitle = emptyTitle;
        this.emptySubtitle = emptySubtitle;
        this.sortContainer = sortContainer;
        this.footerContainer = footerContainer;
        this.footerImage = footerImage;
        this.bottomFrame = bottomFrame;
        this.topFrame = topFrame;
        this.overlayFrame = overlayFrame;
        this.actionFrame = actionFrame;
        this.closeImage = closeImage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Equivalent to inflate(inflater, null, false): the root has no parent layout params and is
     * not attached.
     */
    @NonNull
    public static MainLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: attachToParent true requires a non-null parent, since parent.addView would
     * otherwise throw NullPointerException.
     */
    @NonNull
    public static MainLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false keeps the inflater from attaching and makes it return the layout root itself. With
        // true it would return the parent, which bind could not use as this layout's root.
        View root = inflater.inflate(R.layout.main_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the optional addView. A missing child therefore throws with the root
        // already added to parent, and nothing removes it again.
        return bind(root);
    }

    @NonNull
    public static MainLoadingBinding bind(@NonNull View rootView) {
        // Reassigned before every lookup so the failure path below can name whichever ID was being
        // searched when the break happened.
        int id;
        missingId: {
            // The first null ends the labeled block and later views are never searched. For
            // example, if both dateText and closeImage are absent, the exception names only
            // dateText.
            id = R.id.pressImage;
            ImageView pressImage = ViewBindings.findChildViewById(rootView, id);
            if (pressImage == null) {
                break missingId;
            }

            id = R.id.headerContainer;
            LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
            if (headerContainer == null) {
                break missingId;
            }

            id = R.id.headerTitle;
            TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
            if (headerTitle == null) {
                break missingId;
            }

            id = R.id.filterContainer;
            LinearLayout filterContainer = ViewBindings.findChildViewById(rootView, id);
            if (filterContainer == null) {
                break missingId;
            }

            id = R.id.headerImage;
            ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
            if (headerImage == null) {
                break missingId;
            }

            // headerList is found by ID alone; nothing here checks that it sits inside
            // headerContainer.
            id = R.id.headerList;
            RecyclerView headerList = ViewBindings.findChildViewById(rootView, id);
            if (headerList == null) {
                break missingId;
            }

            id = R.id.sideFrame;
            FrameLayout sideFrame = ViewBindings.findChildViewById(rootView, id);
            if (sideFrame == null) {
                break missingId;
            }

            id = R.id.sideImage;
            ImageView sideImage = ViewBindings.findChildViewById(rootView, id);
            if (sideImage == null) {
                break missingId;
            }

            id = R.id.sortIcon;
            ImageView sortIcon = ViewBindings.findChildViewById(rootView, id);
            if (sortIcon == null) {
                break missingId;
            }

            id = R.id.countText;
            TextView countText = ViewBindings.findChildViewById(rootView, id);
            if (countText == null) {
                break missingId;
            }

            id = R.id.dateText;
            TextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            id = R.id.actionText;
            TextView actionText = ViewBindings.findChildViewById(rootView, id);
            if (actionText == null) {
                break missingId;
            }

            // loadingFrame and loadingView are each searched from the root independently, with no
            // check that one contains the other.
            id = R.id.loadingFrame;
            FrameLayout loadingFrame = ViewBindings.findChildViewById(rootView, id);
            if (loadingFrame == null) {
                break missingId;
            }

            id = R.id.loadingView;
            CommonRectLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            id = R.id.emptyTitle;
            TextView emptyTitle = ViewBindings.findChildViewById(rootView, id);
            if (emptyTitle == null) {
                break missingId;
            }

            id = R.id.emptySubtitle;
            TextView emptySubtitle = ViewBindings.findChildViewById(rootView, id);
            if (emptySubtitle == null) {
                break missingId;
            }

            id = R.id.sortContainer;
            LinearLayout sortContainer = ViewBindings.findChildViewById(rootView, id);
            if (sortContainer == null) {
                break missingId;
            }

            id = R.id.footerContainer;
            LinearLayout footerContainer = ViewBindings.findChildViewById(rootView, id);
            if (footerContainer == null) {
                break missingId;
            }

            id = R.id.footerImage;
            ImageView footerImage = ViewBindings.findChildViewById(rootView, id);
            if (footerImage == null) {
                break missingId;
            }

            // bottomFrame is a nested ConstraintLayout found by ID. It is unrelated to the cast of
            // the root in the return below.
            id = R.id.bottomFrame;
            ConstraintLayout bottomFrame = ViewBindings.findChildViewById(rootView, id);
            if (bottomFrame == null) {
                break missingId;
            }

            id = R.id.topFrame;
            FrameLayout topFrame = ViewBindings.findChildViewById(rootView, id);
            if (topFrame == null) {
                break missingId;
            }

            id = R.id.overlayFrame;
            FrameLayout overlayFrame = ViewBindings.findChildViewById(rootView, id);
            if (overlayFrame == null) {
                break missingId;
            }

            id = R.id.actionFrame;
            FrameLayout actionFrame = ViewBindings.findChildViewById(rootView, id);
            if (actionFrame == null) {
                break missingId;
            }

            // Last lookup; if it succeeds, every one of the 24 locals is non-null.
            id = R.id.closeImage;
            ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
            if (closeImage == null) {
                break missingId;
            }

            // The argument order mirrors the constructor's parameters exactly. The cast requires
            // the layout root to be a ConstraintLayout, or ClassCastException is thrown here.
            return new MainLoadingBinding((ConstraintLayout) rootView, pressImage, headerContainer, headerTitle,
                    filterContainer, headerImage, headerList, sideFrame, sideImage, sortIcon, countText,
                    dateText, actionText, loadingFrame, loadingView, emptyTitle, emptySubtitle, sortContainer,
                    footerContainer, footerImage, bottomFrame, topFrame, overlayFrame, actionFrame,
                    closeImage);
        }
        // Example: with sideImage missing, id still equals R.id.sideImage, so the message reads
        // "Missing required view with ID: " followed by that resource's full package:id/name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
