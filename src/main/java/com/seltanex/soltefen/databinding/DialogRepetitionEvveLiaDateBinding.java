/*
 * Binds the dialog_repetition_daily_shoot_date layout to final fields: two PressTextView buttons,
 * a plain View named line, and two TextViews. Both inflate overloads end in bind, which looks up
 * each child by id in declaration order. It builds the binding only when all five exist; otherwise
 * it throws a NullPointerException carrying the resource name of the first missing id. Instances
 * are immutable and can be created only through these static factories.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;

public final class DialogRepetitionEvveLiaDateBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final PressTextView btnCancel;

    @NonNull
    public final PressTextView btnConfirm;

    /**
     * Held as a plain View, so any view type that carries the line id satisfies bind.
     */
    @NonNull
    public final View line;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvDateTitle;

    private DialogRepetitionEvveLiaDateBinding(@NonNull ConstraintLayout rootView,
                                                  @NonNull PressTextView btnCancel, @NonNull PressTextView btnConfirm, @NonNull View line,
                                                  @NonNull TextView tvContent, @NonNull TextView tvDateTitle) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
        this.line = line;
        this.tvContent = tvContent;
        this.tvDateTitle = tvDateTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogRepetitionEvveLiaDateBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): the root stays detached and has no LayoutParams
        // from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogRepetitionEvveLiaDateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching the root; the addView below does that
        // instead, and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_repetition_daily_shoot_date, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogRepetitionEvveLiaDateBinding bind(@NonNull View rootView) {
        // A missing view leaves the block with its id still set, for the error below.
        int id;
        // Lookup order decides which id is reported. If both btn_confirm and tv_date_title are
        // missing, the block stops at btn_confirm, and only that name appears in the error.
        missingId: {
            id = R.id.btn_cancel;
            PressTextView btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btn_confirm;
            PressTextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.line;
            View line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_date_title;
            TextView tvDateTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvDateTitle == null) {
                break missingId;
            }

            return new DialogRepetitionEvveLiaDateBinding((ConstraintLayout) rootView, btnCancel,
                    btnConfirm, line, tvContent, tvDateTitle);
        }
        // getResourceName gives the qualified package:type/entry name of id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
