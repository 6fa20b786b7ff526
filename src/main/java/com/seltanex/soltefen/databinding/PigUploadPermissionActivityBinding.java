/*
 * Binds the pig_upload_permission_activity layout: a FrameLayout root holding cancel and save
 * texts, a card LinearLayout and a RecyclerView. inflate creates the root unattached, adds it to a
 * parent if asked, and passes it to bind. bind resolves the four children in order, casting the
 * root between the first and second lookups. It then either builds the binding or throws with the
 * resource name of the first missing ID.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class PigUploadPermissionActivityBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView pigUploadPermissionCancel;

    /**
     * The same instance as rootView, obtained by a cast and not by lookup.
     */
    @NonNull
    public final FrameLayout pigUploadPermissionRoot;

    @NonNull
    public final TextView pigUploadPermissionSave;

    @NonNull
    public final LinearLayout uploadPermissionCardRoot;

    @NonNull
    public final RecyclerView uploadPermissionRv;

    private PigUploadPermissionActivityBinding(@NonNull FrameLayout rootView,
            @NonNull TextView pigUploadPermissionCancel, @NonNull FrameLayout pigUploadPermissionRoot,
            @NonNull TextView pigUploadPermissionSave, @NonNull LinearLayout uploadPermissionCardRoot,
            @NonNull RecyclerView uploadPermissionRv) {
        this.rootView = rootView;
        this.pigUploadPermissionCancel = pigUploadPermissionCancel;
        this.pigUploadPermissionRoot = pigUploadPermissionRoot;
        this.pigUploadPermissionSave = pigUploadPermissionSave;
        this.uploadPermissionCardRoot = uploadPermissionCardRoot;
        this.uploadPermissionRv = uploadPermissionRv;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PigUploadPermissionActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Produces an unattached root with no parent layout params, which the caller must then
        // place somewhere itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PigUploadPermissionActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only for layout params. Attaching is done by the addView below, which
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.pig_upload_permission_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PigUploadPermissionActivityBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.pig_upload_permission_cancel;
            TextView pigUploadPermissionCancel = ViewBindings.findChildViewById(rootView, id);
            if (pigUploadPermissionCancel == null) {
                break missingId;
            }

            // This cast sits between lookups. A missing cancel view is reported before the root
            // type is checked, but a root that is not a FrameLayout throws ClassCastException
            // before save, card or list are looked for.
            FrameLayout pigUploadPermissionRoot = (FrameLayout) rootView;

            id = R.id.pig_upload_permission_save;
            TextView pigUploadPermissionSave = ViewBindings.findChildViewById(rootView, id);
            if (pigUploadPermissionSave == null) {
                break missingId;
            }

            // Must be a descendant of this root; a view with this ID elsewhere in the window is
            // not found.
            id = R.id.upload_permission_card_root;
            LinearLayout uploadPermissionCardRoot = ViewBindings.findChildViewById(rootView, id);
            if (uploadPermissionCardRoot == null) {
                break missingId;
            }

            id = R.id.upload_permission_rv;
            RecyclerView uploadPermissionRv = ViewBindings.findChildViewById(rootView, id);
            if (uploadPermissionRv == null) {
                break missingId;
            }

            return new PigUploadPermissionActivityBinding((FrameLayout) rootView,
                    pigUploadPermissionCancel, pigUploadPermissionRoot, pigUploadPermissionSave,
                    uploadPermissionCardRoot, uploadPermissionRv);
        }
        // Only a break gets here, leaving id at the failed lookup's ID for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
