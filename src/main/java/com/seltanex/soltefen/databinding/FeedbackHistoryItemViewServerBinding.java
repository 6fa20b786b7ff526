/*
 * Holds typed references to every view of a server-message row in the feedback history. These
 * include the message text, a sign label, two sets of three images, and a rating area with a
 * button, prompt text and five PressImageView stars. Both inflate overloads build
 * R.layout.feedback_history_item_view_server and delegate to bind. bind looks up all nineteen
 * children in a fixed order and either returns a complete binding or throws a NullPointerException
 * naming the first id not found, so every field is non-null once construction succeeds.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressImageView;
import com.seltanex.soltefen.widgets.PressTextView;

/**
 * 问题反馈历史记录 服务端返回的消息 对应条目
 */
public final class FeedbackHistoryItemViewServerBinding implements ViewBinding {
    /**
     * Root of the row. bind casts the passed view to ConstraintLayout, so the layout root must be
     * of that type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView content;

    /**
     * Looked up as a child here, unlike the user row, where the field of the same name is the root
     * itself.
     */
    @NonNull
    public final ConstraintLayout feedbackContentRoot;
    /**
     * 对于服务端返回的消息，有评分
     */
    @NonNull
    public final PressTextView feedbackQuizBtn;

    @NonNull
    public final TextView feedbackQuizContent;

    @NonNull
    public final ConstraintLayout feedbackQuizRoot;

    /**
     * The stars are five separate fields rather than an array, so any code treating them as a
     * rating must map star1 through star5 to their numbers itself.
     */
    @NonNull
    public final PressImageView feedbackQuizStar1;

    @NonNull
    public final PressImageView feedbackQuizStar2;

    @NonNull
    public final PressImageView feedbackQuizStar3;

    @NonNull
    public final PressImageView feedbackQuizStar4;

    @NonNull
    public final PressImageView feedbackQuizStar5;

    @NonNull
    public final LinearLayout feedbackQuizStarRoot;

    /**
     * image1 to image3 and imageP1 to imageP3 form two sets of three, and bind requires each of
     * the six independently.
     */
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
     * bind must pass the twenty references in exactly this order. Several parameters share a type,
     * five PressImageView and six ImageView, so swapped arguments would still compile but land in
     * the wrong fields.
     */
    private FeedbackHistoryItemViewServerBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView content, @NonNull ConstraintLayout feedbackContentRoot,
            @NonNull PressTextView feedbackQuizBtn, @NonNull TextView feedbackQuizContent,
            @NonNull ConstraintLayout feedbackQuizRoot, @NonNull PressImageView feedbackQuizStar1,
            @NonNull PressImageView feedbackQuizStar2, @NonNull PressImageView feedbackQuizStar3,
            @NonNull PressImageView feedbackQuizStar4, @NonNull PressImageView feedbackQuizStar5,
            @NonNull LinearLayout feedbackQuizStarRoot, @NonNull ImageView image1,
            @NonNull ImageView image2, @NonNull ImageView image3, @NonNull ImageView imageP1,
            @NonNull ImageView imageP2, @NonNull ImageView imageP3,
            @NonNull ConstraintLayout imagesLayout, @NonNull TextView sign) {
        this.rootView = rootView;
        this.content = content;
        this.feedbackContentRoot = feedbackContentRoot;
        this.feedbackQuizBtn = feedbackQuizBtn;
        this.feedbackQuizContent = feedbackQuizContent;
        this.feedbackQuizRoot = feedbackQuizRoot;
        this.feedbackQuizStar1 = feedbackQuizStar1;
        this.feedbackQuizStar2 = feedbackQuizStar2;
        this.feedbackQuizStar3 = feedbackQuizStar3;
        this.feedbackQuizStar4 = feedbackQuizStar4;
        this.feedbackQuizStar5 = feedbackQuizStar5;
        this.feedbackQuizStarRoot = feedbackQuizStarRoot;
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
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root gets no parent-derived layout params.
     */
    @NonNull
    public static FeedbackHistoryItemViewServerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent false, the parent only shapes the layout params. With true, the view is
     * added through addView before bind runs, so an absent child throws after the row is attached.
     */
    @NonNull
    public static FeedbackHistoryItemViewServerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.feedback_history_item_view_server, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Checks children in declaration order. If the layout lacks both feedback_quiz_star_3 and
     * sign, the error names feedback_quiz_star_3.
     */
    @NonNull
    public static FeedbackHistoryItemViewServerBinding bind(@NonNull View rootView) {
        // On the first missing child, break out with its id for the error message.
        int id;
        missingId:
        {
            id = R.id.content;
            TextView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.feedback_content_root;
            ConstraintLayout feedbackContentRoot = ViewBindings.findChildViewById(rootView, id);
            if (feedbackContentRoot == null) {
                break missingId;
            }

            id = R.id.feedback_quiz_btn;
            PressTextView feedbackQuizBtn = ViewBindings.findChildViewById(rootView, id);
            if (feedbackQuizBtn == null) {
                break missingId;
            }

            id = R.id.feedback_quiz_content;
            TextView feedbackQuizContent = ViewBindings.findChildViewById(rootView, id);
            if (feedbackQuizContent == null) {
                break missingId;
            }

            id = R.id.feedback_quiz_root;
            ConstraintLayout feedbackQuizRoot = ViewBindings.findChildViewById(rootView, id);
            if (feedbackQuizRoot == null) {
                break missingId;
            }

            // Each star id is checked on its own, and the first absent star in order 1 to 5 ends
            // the lookup.
            id = R.id.feedback_quiz_star_1;
            PressImageView feedbackQuizStar1 = ViewBindings.findChildViewById(rootView, id);
            if (feedbackQuizStar1 == null) {
                break missingId;
            }

            id = R.id.feedback_quiz_star_2;
            PressImageView feedbackQuizStar2 = ViewBindings.findChildViewById(rootView, id);
            if (feedbackQuizStar2 == null) {
                break missingId;
            }

            id = R.id.feedback_quiz_star_3;
            PressImageView feedbackQuizStar3 = ViewBindings.findChildViewById(rootView, id);
            if (feedbackQuizStar3 == null) {
                break missingId;
            }

            id = R.id.feedback_quiz_star_4;
            PressImageView feedbackQuizStar4 = ViewBindings.findChildViewById(rootView, id);
            if (feedbackQuizStar4 == null) {
                break missingId;
            }

            id = R.id.feedback_quiz_star_5;
            PressImageView feedbackQuizStar5 = ViewBindings.findChildViewById(rootView, id);
            if (feedbackQuizStar5 == null) {
                break missingId;
            }

            id = R.id.feedback_quiz_star_root;
            LinearLayout feedbackQuizStarRoot = ViewBindings.findChildViewById(rootView, id);
            if (feedbackQuizStarRoot == null) {
                break missingId;
            }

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

            // Reached only once all nineteen lookups succeeded; the root cast happens here, after
            // the lookups.
            return new FeedbackHistoryItemViewServerBinding((ConstraintLayout) rootView, content,
                    feedbackContentRoot, feedbackQuizBtn, feedbackQuizContent, feedbackQuizRoot,
                    feedbackQuizStar1, feedbackQuizStar2, feedbackQuizStar3, feedbackQuizStar4,
                    feedbackQuizStar5, feedbackQuizStarRoot, image1, image2, image3, imageP1,
                    imageP2, imageP3, imagesLayout, sign);
        }
        // id still holds the id whose lookup returned null, because each check assigns it before
        // searching.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
