/*
 * Binds dialog_select_relation_new: a ConstraintLayout root holding a PressImageView close button,
 * a RecyclerView and a title TextView. inflate calls bind, which finds the three children by id in
 * that order. It returns the binding, or throws a NullPointerException naming the first missing
 * id. The RecyclerView is only located here; this class sets neither its adapter nor its layout
 * manager.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressImageView;

public final class DialogSelectRelationNewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final PressImageView closeBtn;

    @NonNull
    public final RecyclerView relationRv;

    @NonNull
    public final TextView titleTv;

    private DialogSelectRelationNewBinding(@NonNull ConstraintLayout rootView,
                                           @NonNull PressImageView closeBtn, @NonNull RecyclerView relationRv,
                                           @NonNull TextView titleTv) {
        this.rootView = rootView;
        this.closeBtn = closeBtn;
        this.relationRv = relationRv;
        this.titleTv = titleTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSelectRelationNewBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater creates no LayoutParams for the root, so its layout size
        // attributes take effect only once a container adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSelectRelationNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent lets it build LayoutParams, while false leaves attaching to addView,
        // which needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_select_relation_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSelectRelationNewBinding bind(@NonNull View rootView) {
        // A missing view leaves the block with its id still set, for the error below.
        int id;
        missingId: {
            id = R.id.close_btn;
            PressImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
            if (closeBtn == null) {
                break missingId;
            }

            id = R.id.relation_rv;
            // The result is assigned to a RecyclerView, so a view of another class under
            // relation_rv throws ClassCastException rather than the missing-view error.
            RecyclerView relationRv = ViewBindings.findChildViewById(rootView, id);
            if (relationRv == null) {
                break missingId;
            }

            id = R.id.title_tv;
            TextView titleTv = ViewBindings.findChildViewById(rootView, id);
            if (titleTv == null) {
                break missingId;
            }

            return new DialogSelectRelationNewBinding((ConstraintLayout) rootView, closeBtn, relationRv,
                    titleTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
