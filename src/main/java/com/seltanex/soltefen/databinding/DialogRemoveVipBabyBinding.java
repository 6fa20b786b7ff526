/*
 * Binds the views of the dialog_remove_vip_baby layout to typed final fields: two PressTextView
 * buttons, two ImageViews, three TextViews and an EditText. Both inflate overloads build the view
 * tree and pass its root to bind. bind finds each child by id in a fixed order and returns a
 * filled instance only when all eight are found. Otherwise it throws a NullPointerException naming
 * the missing resource, so a layout edit that drops an id fails on the first bind.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;

public final class DialogRemoveVipBabyBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final PressTextView btnCancel;

    @NonNull
    public final PressTextView btnSubmit;

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final ImageView ivVip;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvTip;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final EditText vipDeleteEt;

    /**
     * Private so instances come only from bind, which has already checked that every argument is
     * non-null.
     */
    private DialogRemoveVipBabyBinding(@NonNull ConstraintLayout rootView, @NonNull PressTextView btnCancel,
                                       @NonNull PressTextView btnSubmit, @NonNull ImageView ivAvatar,
                                       @NonNull ImageView ivVip, @NonNull TextView tvContent, @NonNull TextView tvTip,
                                       @NonNull TextView tvTitle, @NonNull EditText vipDeleteEt) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnSubmit = btnSubmit;
        this.ivAvatar = ivAvatar;
        this.ivVip = ivVip;
        this.tvContent = tvContent;
        this.tvTip = tvTip;
        this.tvTitle = tvTitle;
        this.vipDeleteEt = vipDeleteEt;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogRemoveVipBabyBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is not attached anywhere and gets no LayoutParams
        // from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogRemoveVipBabyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build LayoutParams for the root; attaching
        // is left to addView, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_remove_vip_baby, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogRemoveVipBabyBinding bind(@NonNull View rootView) {
        // A missing view leaves the block with its id still set, for the error below.
        int id;
        // Each lookup sets id before searching, so a break leaves id naming the first view not
        // found. For example, if btn_cancel is found but btn_submit is absent, id holds
        // R.id.btn_submit and the message names it.
        missingId: {
            id = R.id.btn_cancel;
            PressTextView btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btn_submit;
            PressTextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btnSubmit == null) {
                break missingId;
            }

            id = R.id.iv_avatar;
            ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.iv_vip;
            ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
            if (ivVip == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_tip;
            TextView tvTip = ViewBindings.findChildViewById(rootView, id);
            if (tvTip == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.vip_delete_et;
            EditText vipDeleteEt = ViewBindings.findChildViewById(rootView, id);
            if (vipDeleteEt == null) {
                break missingId;
            }

            // Reached only after all eight lookups succeed; the cast throws ClassCastException if
            // the layout's root is not a ConstraintLayout.
            return new DialogRemoveVipBabyBinding((ConstraintLayout) rootView, btnCancel, btnSubmit,
                    ivAvatar, ivVip, tvContent, tvTip, tvTitle, vipDeleteEt);
        }
        // Turns the numeric id into its full resource name so the error message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
