/*
 * Binds the view_upload_tag_list_footer layout: a LinearLayout root with six required children,
 * including a ViewStub and a TagFlowView from the app's own views package. Inflate loads the
 * layout and passes the root to bind. Bind checks each child in a fixed order and throws on the
 * first one missing, naming its id; otherwise it wraps all of them in a binding with final fields.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.ImageTag.tagmanager.view.TagFlowView;

public final class ViewUploadTagListFooterBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View divideView;

    @NonNull
    public final LinearLayout showTagLayout;

    /**
     * This holds the ViewStub itself. After ViewStub.inflate runs, the stub is replaced in the
     * hierarchy, and the inflated view is reached through that call's return value, not through
     * this field.
     */
    @NonNull
    public final ViewStub stubEndGuide;

    @NonNull
    public final TextView tvAddDes;

    @NonNull
    public final TextView tvAddTips;

    @NonNull
    public final TagFlowView uploadTagListHorizontal;

    /**
     * Reached only from bind, once all six lookups have returned non-null views.
     */
    private ViewUploadTagListFooterBinding(@NonNull LinearLayout rootView,
            @NonNull View divideView, @NonNull LinearLayout showTagLayout,
            @NonNull ViewStub stubEndGuide, @NonNull TextView tvAddDes, @NonNull TextView tvAddTips,
            @NonNull TagFlowView uploadTagListHorizontal) {
        this.rootView = rootView;
        this.divideView = divideView;
        this.showTagLayout = showTagLayout;
        this.stubEndGuide = stubEndGuide;
        this.tvAddDes = tvAddDes;
        this.tvAddTips = tvAddTips;
        this.uploadTagListHorizontal = uploadTagListHorizontal;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewUploadTagListFooterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewUploadTagListFooterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_upload_tag_list_footer, parent, false);
        // attachToParent true requires a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewUploadTagListFooterBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing id is reported.
        int id;
        // The lookup order decides which id is reported when several are missing. With both
        // tv_add_des and upload_tag_list_horizontal absent, the message names tv_add_des because
        // its check runs first.
        missingId: {
            id = R.id.divide_view;
            View divideView = ViewBindings.findChildViewById(rootView, id);
            if (divideView == null) {
                break missingId;
            }

            id = R.id.show_tag_layout;
            LinearLayout showTagLayout = ViewBindings.findChildViewById(rootView, id);
            if (showTagLayout == null) {
                break missingId;
            }

            id = R.id.stub_end_guide;
            // Bind expects the stub still in place; ViewStub.inflate removes the stub from its
            // parent, so a tree where it was already inflated no longer holds it.
            ViewStub stubEndGuide = ViewBindings.findChildViewById(rootView, id);
            if (stubEndGuide == null) {
                break missingId;
            }

            id = R.id.tv_add_des;
            TextView tvAddDes = ViewBindings.findChildViewById(rootView, id);
            if (tvAddDes == null) {
                break missingId;
            }

            id = R.id.tv_add_tips;
            TextView tvAddTips = ViewBindings.findChildViewById(rootView, id);
            if (tvAddTips == null) {
                break missingId;
            }

            id = R.id.upload_tag_list_horizontal;
            TagFlowView uploadTagListHorizontal = ViewBindings.findChildViewById(rootView, id);
            if (uploadTagListHorizontal == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new ViewUploadTagListFooterBinding((LinearLayout) rootView, divideView,
                    showTagLayout, stubEndGuide, tvAddDes, tvAddTips, uploadTagListHorizontal);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
