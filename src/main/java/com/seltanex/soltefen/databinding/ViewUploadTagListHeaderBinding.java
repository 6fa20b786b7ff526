/*
 * Binds the view_upload_tag_list_header layout, a LinearLayout root with five required children: a
 * nested LinearLayout, an ImageView and three TextViews. Inflate loads the layout and defers to
 * bind. Bind finds each child by id under the root and either returns a binding holding them all
 * or throws, naming the first id it could not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class ViewUploadTagListHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout expandLayout;

    @NonNull
    public final ImageView ivArrowExpand;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvDateAge;

    @NonNull
    public final TextView tvUploadExpand;

    /**
     * Private, so every instance comes from bind with all five references non-null.
     */
    private ViewUploadTagListHeaderBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout expandLayout, @NonNull ImageView ivArrowExpand,
            @NonNull TextView tvDate, @NonNull TextView tvDateAge,
            @NonNull TextView tvUploadExpand) {
        this.rootView = rootView;
        this.expandLayout = expandLayout;
        this.ivArrowExpand = ivArrowExpand;
        this.tvDate = tvDate;
        this.tvDateAge = tvDateAge;
        this.tvUploadExpand = tvUploadExpand;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewUploadTagListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, so the caller must add getRoot to a
        // parent itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewUploadTagListHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params while attachToRoot stays false; attaching happens just
        // below, and only when asked.
        View root = inflater.inflate(R.layout.view_upload_tag_list_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewUploadTagListHeaderBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing id is reported.
        int id;
        // A failed check breaks out of this block with id naming that lookup. For example, if
        // tv_date is missing, id holds R.id.tv_date, the two views already found are dropped, and
        // tv_date_age and tv_upload_expand are never looked up.
        missingId: {
            id = R.id.expand_layout;
            LinearLayout expandLayout = ViewBindings.findChildViewById(rootView, id);
            if (expandLayout == null) {
                break missingId;
            }

            id = R.id.iv_arrow_expand;
            ImageView ivArrowExpand = ViewBindings.findChildViewById(rootView, id);
            if (ivArrowExpand == null) {
                break missingId;
            }

            id = R.id.tv_date;
            TextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }

            id = R.id.tv_date_age;
            TextView tvDateAge = ViewBindings.findChildViewById(rootView, id);
            if (tvDateAge == null) {
                break missingId;
            }

            id = R.id.tv_upload_expand;
            TextView tvUploadExpand = ViewBindings.findChildViewById(rootView, id);
            if (tvUploadExpand == null) {
                break missingId;
            }

            return new ViewUploadTagListHeaderBinding((LinearLayout) rootView, expandLayout,
                    ivArrowExpand, tvDate, tvDateAge, tvUploadExpand);
        }
        // getResourceName turns the failing int id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
