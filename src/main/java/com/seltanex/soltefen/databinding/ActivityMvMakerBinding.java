/*
 * Gives typed access to the root ConstraintLayout and twenty child views of the activity_mv_maker
 * layout. These include a PhotoView, a PAGView, a progress view, a RecyclerView, two
 * ConstraintLayout Groups and several guide text views. Either inflate overload builds the tree
 * and optionally attaches it, then hands it to bind, which resolves all twenty ids in a fixed
 * order. If any lookup finds nothing, bind stops at once and throws with that view's resource
 * name; otherwise it passes every view to the private constructor. Fields are final and set once,
 * so a binding always refers to one complete tree.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.mv.widget.LinearProgressView;
import com.seltanex.soltefen.widgets.PressTextView;

import org.libpag.PAGView;

import uk.co.senab.photoview.PhotoView;

public final class ActivityMvMakerBinding implements ViewBinding {
    /**
     * Private; callers get it through getRoot. Its ConstraintLayout type rests on the cast in
     * bind.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView blurImageView;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final ImageView coverImageView;

    @NonNull
    public final TextView dragTipTextView;

    /**
     * editGroup and guideGroup are ConstraintLayout Group helpers. They sit in the view tree with
     * their own ids, so bind finds them like ordinary views.
     */
    @NonNull
    public final Group editGroup;

    @NonNull
    public final PressTextView generateTextView;

    @NonNull
    public final TextView guideDragDescTextView;

    @NonNull
    public final TextView guideDragTitleTextView;

    @NonNull
    public final Group guideGroup;

    @NonNull
    public final PressTextView guideKnownTextView;

    /**
     * Declared as plain View, so a view of any class carrying guide_mask_view satisfies the
     * lookup.
     */
    @NonNull
    public final View guideMaskView;

    @NonNull
    public final TextView guideZoomDescTitleTextView;

    @NonNull
    public final TextView guideZoomTitleTextView;

    @NonNull
    public final PAGView pagView;

    /**
     * The lookup casts to PhotoView from the uk.co.senab.photoview library, so the layout must use
     * that class or a subclass for photo_view.
     */
    @NonNull
    public final PhotoView photoView;

    @NonNull
    public final ImageView placeHolderView;

    @NonNull
    public final ImageView playImageView;

    @NonNull
    public final LinearProgressView progressView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView replaceImageTextView;

    /**
     * The twenty-one parameters follow the same order bind uses for its lookups and this call.
     * Adding a view means updating the field, this list, the assignment and bind together. Several
     * neighbouring parameters share a type, such as the guide TextViews, so swapped arguments
     * would still compile and bind the wrong views.
     */
    private ActivityMvMakerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView blurImageView,
            @NonNull CardView cardView, @NonNull ImageView coverImageView, @NonNull TextView dragTipTextView,
            @NonNull Group editGroup, @NonNull PressTextView generateTextView, @NonNull TextView guideDragDescTextView,
            @NonNull TextView guideDragTitleTextView, @NonNull Group guideGroup,
            @NonNull PressTextView guideKnownTextView, @NonNull View guideMaskView,
            @NonNull TextView guideZoomDescTitleTextView, @NonNull TextView guideZoomTitleTextView,
            @NonNull PAGView pagView, @NonNull PhotoView photoView, @NonNull ImageView placeHolderView,
            @NonNull ImageView playImageView, @NonNull LinearProgressView progressView,
            @NonNull RecyclerView recyclerView, @NonNull TextView replaceImageTextView) {
        this.rootView = rootView;
        this.blurImageView = blurImageView;
        this.cardView = cardView;
        this.coverImageView = coverImageView;
        this.dragTipTextView = dragTipTextView;
        this.editGroup = editGroup;
        this.generateTextView = generateTextView;
        this.guideDragDescTextView = guideDragDescTextView;
        this.guideDragTitleTextView = guideDragTitleTextView;
        this.guideGroup = guideGroup;
        this.guideKnownTextView = guideKnownTextView;
        this.guideMaskView = guideMaskView;
        this.guideZoomDescTitleTextView = guideZoomDescTitleTextView;
        this.guideZoomTitleTextView = guideZoomTitleTextView;
        this.pagView = pagView;
        this.photoView = photoView;
        this.placeHolderView = placeHolderView;
        this.playImageView = playImageView;
        this.progressView = progressView;
        this.recyclerView = recyclerView;
        this.replaceImageTextView = replaceImageTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMvMakerBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, leaving the caller to attach getRoot(),
        // for example with setContentView.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMvMakerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so inflate returns the layout's own root, which bind needs,
        // rather than the parent. The parent only supplies layout params.
        View root = inflater.inflate(R.layout.activity_mv_maker, parent, false);
        // A true attachToParent with a null parent throws NullPointerException from addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMvMakerBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        missingId: {
            // id is updated before every lookup so that, after a break, it holds the id that
            // failed. The blocks run in this order, so blur_image_view is reported before any
            // later missing view.
            id = R.id.blur_image_view;
            ImageView blurImageView = ViewBindings.findChildViewById(rootView, id);
            if (blurImageView == null) {
                break missingId;
            }

            id = R.id.card_view;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.cover_image_view;
            ImageView coverImageView = ViewBindings.findChildViewById(rootView, id);
            if (coverImageView == null) {
                break missingId;
            }

            id = R.id.drag_tip_text_view;
            TextView dragTipTextView = ViewBindings.findChildViewById(rootView, id);
            if (dragTipTextView == null) {
                break missingId;
            }

            id = R.id.edit_group;
            // Group is found through the same child search. A view with edit_group of another
            // class would throw ClassCastException on this assignment.
            Group editGroup = ViewBindings.findChildViewById(rootView, id);
            if (editGroup == null) {
                break missingId;
            }

            id = R.id.generate_text_view;
            PressTextView generateTextView = ViewBindings.findChildViewById(rootView, id);
            if (generateTextView == null) {
                break missingId;
            }

            id = R.id.guide_drag_desc_text_view;
            TextView guideDragDescTextView = ViewBindings.findChildViewById(rootView, id);
            if (guideDragDescTextView == null) {
                break missingId;
            }

            id = R.id.guide_drag_title_text_view;
            TextView guideDragTitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (guideDragTitleTextView == null) {
                break missingId;
            }

            id = R.id.guide_group;
            Group guideGroup = ViewBindings.findChildViewById(rootView, id);
            if (guideGroup == null) {
                break missingId;
            }

            id = R.id.guide_known_text_view;
            PressTextView guideKnownTextView = ViewBindings.findChildViewById(rootView, id);
            if (guideKnownTextView == null) {
                break missingId;
            }

            id = R.id.guide_mask_view;
            View guideMaskView = ViewBindings.findChildViewById(rootView, id);
            if (guideMaskView == null) {
                break missingId;
            }

            id = R.id.guide_zoom_desc_title_text_view;
            TextView guideZoomDescTitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (guideZoomDescTitleTextView == null) {
                break missingId;
            }

            id = R.id.guide_zoom_title_text_view;
            TextView guideZoomTitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (guideZoomTitleTextView == null) {
                break missingId;
            }

            id = R.id.pag_view;
            PAGView pagView = ViewBindings.findChildViewById(rootView, id);
            if (pagView == null) {
                break missingId;
            }

            id = R.id.photo_view;
            PhotoView photoView = ViewBindings.findChildViewById(rootView, id);
            if (photoView == null) {
                break missingId;
            }

            id = R.id.place_holder_view;
            ImageView placeHolderView = ViewBindings.findChildViewById(rootView, id);
            if (placeHolderView == null) {
                break missingId;
            }

            id = R.id.play_image_view;
            ImageView playImageView = ViewBindings.findChildViewById(rootView, id);
            if (playImageView == null) {
                break missingId;
            }

            id = R.id.progress_view;
            // The assignment requires LinearProgressView or a subclass for progress_view; the list
            // layout's binding uses LinearLoadingView instead, so the two classes are not
            // interchangeable here.
            LinearProgressView progressView = ViewBindings.findChildViewById(rootView, id);
            if (progressView == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.replace_image_text_view;
            TextView replaceImageTextView = ViewBindings.findChildViewById(rootView, id);
            if (replaceImageTextView == null) {
                break missingId;
            }

            // Runs only when none of the twenty lookups broke out. Casting rootView throws
            // ClassCastException when the layout root is not a ConstraintLayout.
            return new ActivityMvMakerBinding((ConstraintLayout) rootView, blurImageView, cardView, coverImageView,
                    dragTipTextView, editGroup, generateTextView, guideDragDescTextView, guideDragTitleTextView,
                    guideGroup, guideKnownTextView, guideMaskView, guideZoomDescTitleTextView, guideZoomTitleTextView,
                    pagView, photoView, placeHolderView, playImageView, progressView, recyclerView,
                    replaceImageTextView);
        }
        // Converts the failing id into its full resource name. For example, if only photo_view is
        // absent, the checks stop at that block and the message carries the name of
        // R.id.photo_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
