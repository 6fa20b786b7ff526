/*
 * Binds the fragment_shoot_by_camera layout to an immutable holder of thirteen required views:
 * three PressTextView buttons, one PressImageView, a RecordButton, a CameraView, an inner
 * ConstraintLayout, two images, three texts and a THVideo2022View. Its fields, IDs and lookup
 * order are the same as FragmentShootByCamera1080pBinding; the two differ only in which layout
 * resource inflate reads. The constructor is private, so a holder comes only from inflate or bind.
 * bind succeeds only when the root is a ConstraintLayout and every ID resolves to a view of its
 * declared type.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h3c.video.views.THVideo2022View;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.evvelia.widget.RecordButton;
import com.seltanex.soltefen.widgets.PressImageView;
import com.seltanex.soltefen.widgets.PressTextView;
import com.otaliastudios.cameraview.CameraView;

public final class FragmentShootByCameraBinding implements ViewBinding {
    /**
     * The root must be a ConstraintLayout. bind casts the view it is given, so a tree with another
     * root type throws a ClassCastException.
     */
    private final ConstraintLayout rootView;

    public final PressTextView btnCloseCamera;

    public final PressTextView btnResetTake;

    public final PressImageView btnSwitchCameraFacing;

    public final PressTextView btnTakeDone;

    public final RecordButton btnTakePhoto;

    public final CameraView cameraView;

    /**
     * A second ConstraintLayout nested in the tree, reached through cl_take_photo; it is not the
     * same view as rootView.
     */
    public final ConstraintLayout clTakePhoto;

    public final ImageView ivBabyAvatar;

    public final ImageView ivTakePhoto;

    public final TextView tvBabyAge;

    public final TextView tvBabyShootTitle;

    public final THVideo2022View videoView;

    public final TextView viewPressTip;

    /**
     * Private, so each instance comes from bind and receives only views that passed its null
     * checks.
     */
    private FragmentShootByCameraBinding(ConstraintLayout rootView, PressTextView btnCloseCamera,
            PressTextView btnResetTake, PressImageView btnSwitchCameraFacing,
            PressTextView btnTakeDone, RecordButton btnTakePhoto, CameraView cameraView,
            ConstraintLayout clTakePhoto, ImageView ivBabyAvatar, ImageView ivTakePhoto,
            TextView tvBabyAge, TextView tvBabyShootTitle, THVideo2022View videoView,
            TextView viewPressTip) {
        this.rootView = rootView;
        this.btnCloseCamera = btnCloseCamera;
        this.btnResetTake = btnResetTake;
        this.btnSwitchCameraFacing = btnSwitchCameraFacing;
        this.btnTakeDone = btnTakeDone;
        this.btnTakePhoto = btnTakePhoto;
        this.cameraView = cameraView;
        this.clTakePhoto = clTakePhoto;
        this.ivBabyAvatar = ivBabyAvatar;
        this.ivTakePhoto = ivTakePhoto;
        this.tvBabyAge = tvBabyAge;
        this.tvBabyShootTitle = tvBabyShootTitle;
        this.videoView = videoView;
        this.viewPressTip = viewPressTip;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentShootByCameraBinding inflate(LayoutInflater inflater) {
        // Delegates with no parent, so the inflated root gets no layout parameters from a
        // container. When it is added to a ViewGroup later without parameters, that parent's
        // default layout parameters apply.
        return inflate(inflater, null, false);
    }

    public static FragmentShootByCameraBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToParent true with a null parent reaches addView on null and throws a
        // NullPointerException before bind runs.
        View root = inflater.inflate(R.layout.fragment_shoot_by_camera, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentShootByCameraBinding bind(View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its ID.
        int id;
        // The label sends every failed null check to the same error path below. The locals that
        // were found stay scoped inside the block.
        missingId: {
            id = R.id.btn_close_camera;
            PressTextView btnCloseCamera = (PressTextView) ViewBindings.findChildViewById(rootView, id);
            if (btnCloseCamera == null) {
                break missingId;
            }
            id = R.id.btn_reset_take;
            PressTextView btnResetTake = (PressTextView) ViewBindings.findChildViewById(rootView, id);
            if (btnResetTake == null) {
                break missingId;
            }
            id = R.id.btn_switch_camera_facing;
            PressImageView btnSwitchCameraFacing = (PressImageView) ViewBindings.findChildViewById(rootView, id);
            if (btnSwitchCameraFacing == null) {
                break missingId;
            }
            id = R.id.btn_take_done;
            PressTextView btnTakeDone = (PressTextView) ViewBindings.findChildViewById(rootView, id);
            if (btnTakeDone == null) {
                break missingId;
            }
            id = R.id.btn_take_photo;
            RecordButton btnTakePhoto = (RecordButton) ViewBindings.findChildViewById(rootView, id);
            if (btnTakePhoto == null) {
                break missingId;
            }
            id = R.id.camera_view;
            // The cast runs before the null check. A null result casts without error, so only a
            // wrong view type fails at this line.
            CameraView cameraView = (CameraView) ViewBindings.findChildViewById(rootView, id);
            if (cameraView == null) {
                break missingId;
            }
            id = R.id.cl_take_photo;
            ConstraintLayout clTakePhoto = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (clTakePhoto == null) {
                break missingId;
            }
            id = R.id.iv_baby_avatar;
            ImageView ivBabyAvatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivBabyAvatar == null) {
                break missingId;
            }
            id = R.id.iv_take_photo;
            ImageView ivTakePhoto = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivTakePhoto == null) {
                break missingId;
            }
            id = R.id.tv_baby_age;
            TextView tvBabyAge = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvBabyAge == null) {
                break missingId;
            }
            id = R.id.tv_baby_shoot_title;
            TextView tvBabyShootTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvBabyShootTitle == null) {
                break missingId;
            }
            id = R.id.video_view;
            THVideo2022View videoView = (THVideo2022View) ViewBindings.findChildViewById(rootView, id);
            if (videoView == null) {
                break missingId;
            }
            id = R.id.view_press_tip;
            TextView viewPressTip = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (viewPressTip == null) {
                break missingId;
            }
            // rootView is cast only at this point, after all thirteen children were found, so a
            // missing child is reported before a wrong root type would be.
            return new FragmentShootByCameraBinding((ConstraintLayout) rootView, btnCloseCamera,
                    btnResetTake, btnSwitchCameraFacing, btnTakeDone, btnTakePhoto, cameraView,
                    clTakePhoto, ivBabyAvatar, ivTakePhoto, tvBabyAge, tvBabyShootTitle, videoView,
                    viewPressTip);
        }
        // For instance, if every lookup succeeds up to tv_baby_shoot_title and video_view is
        // absent, id is left at video_view and view_press_tip is never searched. The thrown
        // message carries the resource name of video_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
