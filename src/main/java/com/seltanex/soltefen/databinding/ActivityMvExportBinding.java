/*
 * Gives typed access to the root ConstraintLayout and ten child views of the activity_mv_export
 * layout, so callers use fields instead of repeated id lookups. Control runs from either inflate
 * overload into bind: inflate builds the view tree and can add it to a parent, then bind finds
 * each child by id and passes them all to the private constructor. bind can also be called on a
 * tree that was inflated elsewhere. A binding is never partial, because bind throws as soon as a
 * required view is absent, and its fields do not change after construction.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h3c.video.views.THVideo2022View;
import com.seltanex.soltefen.R;

public final class ActivityMvExportBinding implements ViewBinding {
    /**
     * Private and exposed only through getRoot. The cast in bind fixes its type, so a layout whose
     * root is not a ConstraintLayout fails there with ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView backImageView;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final ImageView closeImageView;

    @NonNull
    public final ImageView playImageView;

    @NonNull
    public final TextView saveToLocalTextView;

    @NonNull
    public final TextView shareTextView;

    @NonNull
    public final ImageView statusView;

    @NonNull
    public final TextView titleTextView;

    @NonNull
    public final TextView uploadToTimelineTextView;

    @NonNull
    public final THVideo2022View videoView;

    /**
     * Private, so instances come only from bind, which has already rejected every missing view
     * before calling this.
     */
    private ActivityMvExportBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backImageView,
            @NonNull CardView cardView, @NonNull ImageView closeImageView, @NonNull ImageView playImageView,
            @NonNull TextView saveToLocalTextView, @NonNull TextView shareTextView, @NonNull ImageView statusView,
            @NonNull TextView titleTextView, @NonNull TextView uploadToTimelineTextView,
            @NonNull THVideo2022View videoView) {
        this.rootView = rootView;
        this.backImageView = backImageView;
        this.cardView = cardView;
        this.closeImageView = closeImageView;
        this.playImageView = playImageView;
        this.saveToLocalTextView = saveToLocalTextView;
        this.shareTextView = shareTextView;
        this.statusView = statusView;
        this.titleTextView = titleTextView;
        this.uploadToTimelineTextView = uploadToTimelineTextView;
        this.videoView = videoView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMvExportBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container. It stays
        // detached until the caller attaches it, for example by passing getRoot() to
        // setContentView.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMvExportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so LayoutInflater can derive layout params from it. Attaching
        // is always deferred, because with attachToRoot true inflate would return the parent and
        // bind would search the wrong tree.
        View root = inflater.inflate(R.layout.activity_mv_export, parent, false);
        // Requires a non-null parent when true, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMvExportBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        missingId: {
            // Setting id before each lookup keeps it on the view being searched. The order of
            // these blocks decides which view is reported when several are missing.
            id = R.id.back_image_view;
            // The result is cast to the declared class on assignment. A view with this id but a
            // different class throws ClassCastException instead of breaking out.
            ImageView backImageView = ViewBindings.findChildViewById(rootView, id);
            if (backImageView == null) {
                break missingId;
            }

            id = R.id.card_view;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.close_image_view;
            ImageView closeImageView = ViewBindings.findChildViewById(rootView, id);
            if (closeImageView == null) {
                break missingId;
            }

            id = R.id.play_image_view;
            ImageView playImageView = ViewBindings.findChildViewById(rootView, id);
            if (playImageView == null) {
                break missingId;
            }

            id = R.id.save_to_local_text_view;
            TextView saveToLocalTextView = ViewBindings.findChildViewById(rootView, id);
            if (saveToLocalTextView == null) {
                break missingId;
            }

            id = R.id.share_text_view;
            TextView shareTextView = ViewBindings.findChildViewById(rootView, id);
            if (shareTextView == null) {
                break missingId;
            }

            id = R.id.status_view;
            ImageView statusView = ViewBindings.findChildViewById(rootView, id);
            if (statusView == null) {
                break missingId;
            }

            id = R.id.title_text_view;
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            id = R.id.upload_to_timeline_text_view;
            TextView uploadToTimelineTextView = ViewBindings.findChildViewById(rootView, id);
            if (uploadToTimelineTextView == null) {
                break missingId;
            }

            id = R.id.video_view;
            THVideo2022View videoView = ViewBindings.findChildViewById(rootView, id);
            if (videoView == null) {
                break missingId;
            }

            return new ActivityMvExportBinding((ConstraintLayout) rootView, backImageView, cardView, closeImageView,
                    playImageView, saveToLocalTextView, shareTextView, statusView, titleTextView,
                    uploadToTimelineTextView, videoView);
        }
        // Reached only after a break. Turns the numeric id left by the failed lookup into its full
        // resource name; for example, a missing status view reports the name of R.id.status_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
