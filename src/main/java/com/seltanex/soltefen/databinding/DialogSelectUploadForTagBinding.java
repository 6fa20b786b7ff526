/*
 * Binds dialog_select_upload_for_tag: a LinearLayout root with two PressTextView buttons, localBtn
 * and onlineBtn. Both inflate overloads build the tree and call bind. bind looks up local_btn,
 * then online_btn, and returns the binding, or throws a NullPointerException naming the first id
 * not found.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;

public final class DialogSelectUploadForTagBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final PressTextView localBtn;

    @NonNull
    public final PressTextView onlineBtn;

    /**
     * Private, so only bind creates an instance, after both lookups succeed.
     */
    private DialogSelectUploadForTagBinding(@NonNull LinearLayout rootView,
                                            @NonNull PressTextView localBtn, @NonNull PressTextView onlineBtn) {
        this.rootView = rootView;
        this.localBtn = localBtn;
        this.onlineBtn = onlineBtn;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSelectUploadForTagBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSelectUploadForTagBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only informs LayoutParams; attaching is done by addView, so attachToParent
        // true needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_select_upload_for_tag, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSelectUploadForTagBinding bind(@NonNull View rootView) {
        // A missing view leaves the block with its id still set, for the error below.
        int id;
        // Lookup order fixes the reported id: with local_btn present and online_btn absent, id is
        // R.id.online_btn when the block exits.
        missingId: {
            id = R.id.local_btn;
            PressTextView localBtn = ViewBindings.findChildViewById(rootView, id);
            if (localBtn == null) {
                break missingId;
            }

            id = R.id.online_btn;
            PressTextView onlineBtn = ViewBindings.findChildViewById(rootView, id);
            if (onlineBtn == null) {
                break missingId;
            }

            // The root cast requires a LinearLayout top element.
            return new DialogSelectUploadForTagBinding((LinearLayout) rootView, localBtn, onlineBtn);
        }
        // The message joins the fixed text with the resource name of id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
