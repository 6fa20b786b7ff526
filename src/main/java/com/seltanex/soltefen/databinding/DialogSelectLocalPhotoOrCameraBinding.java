/*
 * Binds dialog_select_local_photo_or_camera: a LinearLayout root that also serves as
 * dialogSelectBgLL and holds camera and photo PressTextView buttons. inflate builds the tree and
 * calls bind. bind takes the root as dialogSelectBgLL without a lookup, then finds the two buttons
 * by id, camera first. A missing button ends bind with a NullPointerException naming its id.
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

public final class DialogSelectLocalPhotoOrCameraBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The same object as rootView, so changes made through this field affect the root that getRoot
     * returns.
     */
    @NonNull
    public final LinearLayout dialogSelectBgLL;

    @NonNull
    public final PressTextView dialogSelectLocalCameraBtn;

    @NonNull
    public final PressTextView dialogSelectLocalPhotoBtn;

    private DialogSelectLocalPhotoOrCameraBinding(@NonNull LinearLayout rootView,
                                                  @NonNull LinearLayout dialogSelectBgLL,
                                                  @NonNull PressTextView dialogSelectLocalCameraBtn,
                                                  @NonNull PressTextView dialogSelectLocalPhotoBtn) {
        this.rootView = rootView;
        this.dialogSelectBgLL = dialogSelectBgLL;
        this.dialogSelectLocalCameraBtn = dialogSelectLocalCameraBtn;
        this.dialogSelectLocalPhotoBtn = dialogSelectLocalPhotoBtn;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSelectLocalPhotoOrCameraBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSelectLocalPhotoOrCameraBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached and relies on addView to attach, which requires a non-null parent
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_select_local_photo_or_camera, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSelectLocalPhotoOrCameraBinding bind(@NonNull View rootView) {
        // A missing view leaves the block with its id still set, for the error below.
        int id;
        missingId: {
            // Set before any id is assigned, so it cannot break the block; a wrong root type fails
            // here with ClassCastException instead of a missing-view error.
            LinearLayout dialogSelectBgLL = (LinearLayout) rootView;

            id = R.id.dialog_select_localCameraBtn;
            PressTextView dialogSelectLocalCameraBtn = ViewBindings.findChildViewById(rootView, id);
            if (dialogSelectLocalCameraBtn == null) {
                break missingId;
            }

            // Looked up only after the camera button is found, so when both are absent the error
            // names the camera id.
            id = R.id.dialog_select_localPhotoBtn;
            PressTextView dialogSelectLocalPhotoBtn = ViewBindings.findChildViewById(rootView, id);
            if (dialogSelectLocalPhotoBtn == null) {
                break missingId;
            }

            // The root is cast a second time; both casts refer to the same view.
            return new DialogSelectLocalPhotoOrCameraBinding((LinearLayout) rootView, dialogSelectBgLL,
                    dialogSelectLocalCameraBtn, dialogSelectLocalPhotoBtn);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
