/*
 * Gives typed access to the root ConstraintLayout and twelve child views of the activity_mv_list
 * layout, among them a RecyclerView, a PAGView and a ConstraintLayout Group. Either inflate
 * overload builds the tree, optionally attaches it to a parent, and passes it to bind. bind looks
 * up every child by id in a fixed order, then either builds the binding from all of them or
 * throws, naming the first one absent. The binding holds no other state and every field is final,
 * so the references stay tied to the one tree passed to bind.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.seltanex.soltefen.views.mv.widget.LinearLoadingView;
import com.seltanex.soltefen.widgets.PressTextView;
import com.seltanex.soltefen.widgets.SquareCardView;

import org.libpag.PAGView;

public final class ActivityMvListBinding implements ViewBinding {
    /**
     * Returned by getRoot as a ConstraintLayout, which holds only because bind casts the root
     * before construction.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CardView bottomCardView;

    @NonNull
    public final SquareCardView cardView;

    @NonNull
    public final ImageView coverImageView;

    @NonNull
    public final LinearLoadingView linearProgressView;

    /**
     * Typed as plain View, so the mask_view lookup accepts a view of any class with that id.
     */
    @NonNull
    public final View maskView;

    @NonNull
    public final PAGView pagView;

    @NonNull
    public final ImageView playImageView;

    /**
     * A ConstraintLayout Group is itself a View in the tree with its own id, so bind finds it like
     * the other children.
     */
    @NonNull
    public final Group progressGroup;

    @NonNull
    public final TextView progressTv;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final FrameLayout recyclerViewTitleLayout;

    @NonNull
    public final PressTextView startMake;

    private ActivityMvListBinding(@NonNull ConstraintLayout rootView, @NonNull CardView bottomCardView,
            @NonNull SquareCardView cardView, @NonNull ImageView coverImageView,
            @NonNull LinearLoadingView linearProgressView, @NonNull View maskView, @NonNull PAGView pagView,
            @NonNull ImageView playImageView, @NonNull Group progressGroup, @NonNull TextView progressTv,
            @NonNull RecyclerView recyclerView, @NonNull FrameLayout recyclerViewTitleLayout,
            @NonNull PressTextView startMake) {
        this.rootView = rootView;
        this.bottomCardView = bottomCardView;
        this.cardView = cardView;
        this.coverImageView = coverImageView;
        this.linearProgressView = linearProgressView;
        this.maskView = maskView;
        this.pagView = pagView;
        this.playImageView = playImageView;
        this.progressGroup = progressGroup;
        this.progressTv = progressTv;
        this.recyclerView = recyclerView;
        this.recyclerViewTitleLayout = recyclerViewTitleLayout;
        this.startMake = startMake;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMvListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach. The caller must attach getRoot() itself,
        // for example through setContentView.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMvListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing the parent lets LayoutInflater take layout params from it, while false keeps
        // inflate returning the layout's own root. With true, inflate would return the parent and
        // bind would look in the wrong tree.
        View root = inflater.inflate(R.layout.activity_mv_list, parent, false);
        // If attachToParent is true, parent must be non-null, because addView is called on it
        // without a check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMvListBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        missingId: {
            // Each id is assigned before its lookup, so a break leaves it naming the view just
            // searched. bottom_card_view is checked first, so it is the one reported if it and
            // later views are all missing.
            id = R.id.bottom_card_view;
            CardView bottomCardView = ViewBindings.findChildViewById(rootView, id);
            if (bottomCardView == null) {
                break missingId;
            }

            id = R.id.card_view;
            // The assignment casts to SquareCardView, so a view with this id whose class is not
            // SquareCardView or a subclass throws ClassCastException rather than breaking out.
            SquareCardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.cover_image_view;
            ImageView coverImageView = ViewBindings.findChildViewById(rootView, id);
            if (coverImageView == null) {
                break missingId;
            }

            id = R.id.linear_progress_view;
            LinearLoadingView linearProgressView = ViewBindings.findChildViewById(rootView, id);
            if (linearProgressView == null) {
                break missingId;
            }

            id = R.id.mask_view;
            View maskView = ViewBindings.findChildViewById(rootView, id);
            if (maskView == null) {
                break missingId;
            }

            id = R.id.pag_view;
            PAGView pagView = ViewBindings.findChildViewById(rootView, id);
            if (pagView == null) {
                break missingId;
            }

            id = R.id.play_image_view;
            ImageView playImageView = ViewBindings.findChildViewById(rootView, id);
            if (playImageView == null) {
                break missingId;
            }

            id = R.id.progress_group;
            Group progressGroup = ViewBindings.findChildViewById(rootView, id);
            if (progressGroup == null) {
                break missingId;
            }

            id = R.id.progress_tv;
            TextView progressTv = ViewBindings.findChildViewById(rootView, id);
            if (progressTv == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.recycler_view_title_layout;
            FrameLayout recyclerViewTitleLayout = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewTitleLayout == null) {
                break missingId;
            }

            id = R.id.start_make;
            PressTextView startMake = ViewBindings.findChildViewById(rootView, id);
            if (startMake == null) {
                break missingId;
            }

            // Reached only after all twelve lookups succeed. The cast throws ClassCastException if
            // the inflated root is not a ConstraintLayout.
            return new ActivityMvListBinding((ConstraintLayout) rootView, bottomCardView, cardView, coverImageView,
                    linearProgressView, maskView, pagView, playImageView, progressGroup, progressTv, recyclerView,
                    recyclerViewTitleLayout, startMake);
        }
        // Maps the id left by the failed lookup to its full resource name, so the exception
        // reports which view of activity_mv_list is missing rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
