/*
 * Holds the four child views of one picture-picker item: an add icon, a delete icon, a
 * ShapeableImageView for the content and a video marker. The inflate overloads build
 * R.layout.feedback_picture_item_view and call bind. bind requires all four ids under a
 * ConstraintLayout root and throws a NullPointerException naming the first absent id. This class
 * only holds the references; which icons an item shows is up to its callers.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.seltanex.soltefen.R;

/**
 * 意见反馈图片选择器 的单个条目
 */
public final class FeedbackPictureItemViewBinding implements ViewBinding {
    /**
     * Root of the item, returned by getRoot. bind casts to ConstraintLayout, so the layout root
     * must be of that type.
     */
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * 添加按钮
     */
    @NonNull
    public final ImageView feedbackPicAdd;
    /**
     * 删除按钮
     */
    @NonNull
    public final ImageView feedbackPicDelete;
    /**
     * 图片内容
     */
    @NonNull
    public final ShapeableImageView feedbackPicIv;
    /**
     * 视频标识
     */
    @NonNull
    public final ImageView feedbackPicVideo;

    /**
     * feedbackPicAdd, feedbackPicDelete and feedbackPicVideo share the ImageView type, so only
     * their argument order in bind keeps each in its own field.
     */
    private FeedbackPictureItemViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView feedbackPicAdd, @NonNull ImageView feedbackPicDelete,
            @NonNull ShapeableImageView feedbackPicIv, @NonNull ImageView feedbackPicVideo) {
        this.rootView = rootView;
        this.feedbackPicAdd = feedbackPicAdd;
        this.feedbackPicDelete = feedbackPicDelete;
        this.feedbackPicIv = feedbackPicIv;
        this.feedbackPicVideo = feedbackPicVideo;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FeedbackPictureItemViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FeedbackPictureItemViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params; with attachToParent true, the addView below
        // requires a non-null parent.
        View view = inflater.inflate(R.layout.feedback_picture_item_view, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Checks add, delete, content and video in that order. If both feedback_pic_delete and
     * feedback_pic_video are absent, the error names feedback_pic_delete.
     */
    @NonNull
    public static FeedbackPictureItemViewBinding bind(@NonNull View rootView) {
        // On the first missing child, break out with its id for the error message.
        int id;
        missingId:
        {
            id = R.id.feedback_pic_add;
            ImageView feedbackPicAdd = ViewBindings.findChildViewById(rootView, id);
            if (feedbackPicAdd == null) {
                break missingId;
            }

            id = R.id.feedback_pic_delete;
            ImageView feedbackPicDelete = ViewBindings.findChildViewById(rootView, id);
            if (feedbackPicDelete == null) {
                break missingId;
            }

            id = R.id.feedback_pic_iv;
            ShapeableImageView feedbackPicIv = ViewBindings.findChildViewById(rootView, id);
            if (feedbackPicIv == null) {
                break missingId;
            }

            id = R.id.feedback_pic_video;
            ImageView feedbackPicVideo = ViewBindings.findChildViewById(rootView, id);
            if (feedbackPicVideo == null) {
                break missingId;
            }

            // All four lookups succeeded; the ConstraintLayout cast of the root happens only now.
            return new FeedbackPictureItemViewBinding((ConstraintLayout) rootView, feedbackPicAdd,
                    feedbackPicDelete, feedbackPicIv, feedbackPicVideo);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
