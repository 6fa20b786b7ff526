/*
 * Holds typed references to a user-message row in the feedback history: message text, a sign
 * label, and two sets of three images inside an images container. The inflate overloads build
 * R.layout.feedback_history_item_view_user and call bind. bind looks up nine child views in order
 * and reuses the RelativeLayout root as feedbackContentRoot. A missing child stops bind with a
 * NullPointerException naming its id.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

/**
 * 问题反馈历史记录 用户消息 对应的条目
 */
public final class FeedbackHistoryItemViewUserBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView content;

    /**
     * Same object as rootView, a public alias of the root that bind sets without a lookup.
     */
    @NonNull
    public final RelativeLayout feedbackContentRoot;

    @NonNull
    public final ImageView image1;

    @NonNull
    public final ImageView image2;

    @NonNull
    public final ImageView image3;

    @NonNull
    public final ImageView imageP1;

    @NonNull
    public final ImageView imageP2;

    @NonNull
    public final ImageView imageP3;

    @NonNull
    public final ConstraintLayout imagesLayout;

    @NonNull
    public final TextView sign;

    /**
     * rootView and feedbackContentRoot receive the same reference from bind; the nine other views
     * arrive in field order.
     */
    private FeedbackHistoryItemViewUserBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView content, @NonNull RelativeLayout feedbackContentRoot,
            @NonNull ImageView image1, @NonNull ImageView image2, @NonNull ImageView image3,
            @NonNull ImageView imageP1, @NonNull ImageView imageP2, @NonNull ImageView imageP3,
            @NonNull ConstraintLayout imagesLayout, @NonNull TextView sign) {
        this.rootView = rootView;
        this.content = content;
        this.feedbackContentRoot = feedbackContentRoot;
        this.image1 = image1;
        this.image2 = image2;
        this.image3 = image3;
        this.imageP1 = imageP1;
        this.imageP2 = imageP2;
        this.imageP3 = imageP3;
        this.imagesLayout = imagesLayout;
        this.sign = sign;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FeedbackHistoryItemViewUserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FeedbackHistoryItemViewUserBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params; attachToParent true needs a non-null parent for
        // the addView below.
        View view = inflater.inflate(R.layout.feedback_history_item_view_user, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FeedbackHistoryItemViewUserBinding bind(@NonNull View rootView) {
        // On the first missing child, break out with its id for the error message.
        int id;
        missingId:
        {
            id = R.id.content;
            TextView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            // Taken from the root with a cast instead of a lookup, so there is no id and no null
            // check. A root that is not a RelativeLayout throws ClassCastException here, before
            // the image lookups run.
            RelativeLayout feedbackContentRoot = (RelativeLayout) rootView;

            id = R.id.image_1;
            ImageView image1 = ViewBindings.findChildViewById(rootView, id);
            if (image1 == null) {
                break missingId;
            }

            id = R.id.image_2;
            ImageView image2 = ViewBindings.findChildViewById(rootView, id);
            if (image2 == null) {
                break missingId;
            }

            id = R.id.image_3;
            ImageView image3 = ViewBindings.findChildViewById(rootView, id);
            if (image3 == null) {
                break missingId;
            }

            id = R.id.image_p1;
            ImageView imageP1 = ViewBindings.findChildViewById(rootView, id);
            if (imageP1 == null) {
                break missingId;
            }

            id = R.id.image_p2;
            ImageView imageP2 = ViewBindings.findChildViewById(rootView, id);
            if (imageP2 == null) {
                break missingId;
            }

            id = R.id.image_p3;
            ImageView imageP3 = ViewBindings.findChildViewById(rootView, id);
            if (imageP3 == null) {
                break missingId;
            }

            id = R.id.images_layout;
            ConstraintLayout imagesLayout = ViewBindings.findChildViewById(rootView, id);
            if (imagesLayout == null) {
                break missingId;
            }

            id = R.id.sign;
            TextView sign = ViewBindings.findChildViewById(rootView, id);
            if (sign == null) {
                break missingId;
            }

            return new FeedbackHistoryItemViewUserBinding((RelativeLayout) rootView, content,
                    feedbackContentRoot, image1, image2, image3, imageP1, imageP2, imageP3,
                    imagesLayout, sign);
        }
        // id holds the first of the nine ids whose view was not found. For example, it is image_2
        // when image_1 exists but image_2 does not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
