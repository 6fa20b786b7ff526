/*
 * Binds the fragment's view fields by resource id from the given root view and routes clicks on
 * four of those views to the fragment's onViewClicked. The constructor fills every field and keeps
 * each clickable view, and unbind later uses those kept views to detach their listeners. unbind is
 * meant to run once after construction: it nulls target, so a second call throws. After unbind the
 * fragment's view fields are null, which the fragment's own null check on cameraView relies on.
 */
package com.seltanex.soltefen.views.evvelia.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.h3c.video.views.THVideo2022View;
import com.seltanex.soltefen.views.evvelia.widget.RecordButton;
import com.seltanex.soltefen.widgets.PressImageView;
import com.seltanex.soltefen.widgets.PressTextView;
import com.otaliastudios.cameraview.CameraView;

import binding.ClickListener;
import binding.ViewFinder;

public class ShootByCameraFragment_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind, which then acts as the already-cleared guard.
     */
    public ShootByCameraFragment target;

    /**
     * The raw clickable views are kept so that unbind can remove their listeners without going
     * through the fragment.
     */
    public View viewCloseCamera;
    public View viewResetTake;
    public View viewTakeDone;
    public View viewSwitchCameraFacing;

    @UiThread
    public ShootByCameraFragment_ViewBinding(final ShootByCameraFragment fragment, View source) {
        this.target = fragment;

        fragment.ivBabyAvatar = ViewFinder.findRequiredViewAsType(source, 2131363922, "field 'ivBabyAvatar'", ImageView.class);
        fragment.tvBabyShootTitle = ViewFinder.findRequiredViewAsType(source, 2131365966, "field 'tvBabyShootTitle'", TextView.class);
        fragment.tvBabyAge = ViewFinder.findRequiredViewAsType(source, 2131365964, "field 'tvBabyAge'", TextView.class);
        fragment.cameraView = ViewFinder.findRequiredViewAsType(source, 2131362698, "field 'cameraView'", CameraView.class);
        fragment.ivTakePhoto = ViewFinder.findRequiredViewAsType(source, 2131364027, "field 'ivTakePhoto'", ImageView.class);
        fragment.videoView = ViewFinder.findRequiredViewAsType(source, 2131366347, "field 'videoView'", THVideo2022View.class);
        fragment.btnTakePhoto = ViewFinder.findRequiredViewAsType(source, 2131362632, "field 'btnTakePhoto'", RecordButton.class);
        fragment.clTakePhoto = ViewFinder.findRequiredViewAsType(source, 2131362873, "field 'clTakePhoto'", ConstraintLayout.class);

        View view;
        // The lookup returns a plain View. That view holds the listener, and its cast form fills
        // the fragment field.
        view = ViewFinder.findRequiredView(source, 2131362524, "field 'btnCloseCamera' and method 'onViewClicked'");
        fragment.btnCloseCamera = ViewFinder.castView(view, 2131362524, "field 'btnCloseCamera'", PressTextView.class);
        viewCloseCamera = view;
        // The listener passes the clicked view itself on, so onViewClicked can branch on its id.
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewClicked(p0);
            }
        });

        view = ViewFinder.findRequiredView(source, 2131362600, "field 'btnResetTake' and method 'onViewClicked'");
        fragment.btnResetTake = ViewFinder.castView(view, 2131362600, "field 'btnResetTake'", PressTextView.class);
        viewResetTake = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewClicked(p0);
            }
        });

        view = ViewFinder.findRequiredView(source, 2131362631, "field 'btnTakeDone' and method 'onViewClicked'");
        fragment.btnTakeDone = ViewFinder.castView(view, 2131362631, "field 'btnTakeDone'", PressTextView.class);
        viewTakeDone = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewClicked(p0);
            }
        });


        // The tip view is bound as a field only and gets no click listener.
        fragment.viewPressTip = ViewFinder.findRequiredViewAsType(source, 2131366377, "field 'viewPressTip'", TextView.class);
        view = ViewFinder.findRequiredView(source, 2131362621, "field 'btnSwitchCameraFacing' and method 'onViewClicked'");
        fragment.btnSwitchCameraFacing = ViewFinder.castView(view, 2131362621, "field 'btnSwitchCameraFacing'", PressImageView.class);
        viewSwitchCameraFacing = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ShootByCameraFragment fragment = this.target;
        // A second unbind throws instead of silently clearing nothing.
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to the views.
        fragment.ivBabyAvatar = null;
        fragment.tvBabyShootTitle = null;
        fragment.tvBabyAge = null;
        fragment.cameraView = null;
        fragment.ivTakePhoto = null;
        fragment.videoView = null;
        fragment.btnTakePhoto = null;
        fragment.clTakePhoto = null;
        fragment.btnCloseCamera = null;
        fragment.btnResetTake = null;
        fragment.btnTakeDone = null;
        fragment.viewPressTip = null;
        fragment.btnSwitchCameraFacing = null;
        // Clearing the listeners stops these views from calling back into the fragment after
        // unbind.
        this.viewCloseCamera.setOnClickListener(null);
        this.viewCloseCamera = null;

        viewResetTake.setOnClickListener(null);
        viewResetTake = null;

        viewTakeDone.setOnClickListener(null);
        viewTakeDone = null;
        viewSwitchCameraFacing.setOnClickListener(null);
        viewSwitchCameraFacing = null;
    }
}
