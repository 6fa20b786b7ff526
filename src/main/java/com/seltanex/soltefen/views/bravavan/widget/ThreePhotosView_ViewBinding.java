/*
 * Connects an inflated ThreePhotosView layout to the view. It stores the "+N" text view and the
 * arrays of image views, frames and location layouts in the target's fields. It also attaches
 * click and long-click forwarders to the three photo views. Each forwarder calls the target's own
 * onClick or onLongClick, so clicks from these listeners and from the listener showPhotos sets end
 * in the same handler. unbind must run once, on the UI thread, to detach the listeners and drop
 * the references.
 */
package com.seltanex.soltefen.views.bravavan.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;

import binding.ClickListener;
import binding.ViewFinder;

public class ThreePhotosView_ViewBinding implements Unbinder {
    public ThreePhotosView target;

    /**
     * These views are kept only so unbind can detach the listeners attached here.
     */
    public View firstPhotoView;
    public View secondPhotoView;
    public View thirdPhotoView;

    @UiThread
    public ThreePhotosView_ViewBinding(ThreePhotosView target, View source) {
        this.target = target;

        // One local variable is reused to hold each photo view while its two listeners are
        // attached.
        View view;
        target.mMoreTV = ViewFinder.findRequiredViewAs(source, R.id.moment_more_total_tv, "field 'mMoreTV'", TextView.class);
        // The same id is looked up again below for mIVs, so the first photo is both a click source
        // here and the first image slot.
        view = ViewFinder.findRequiredView(source, R.id.moment_first_civ, "method 'onClick' and method 'onLongClick'");
        firstPhotoView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                // Returns the target's result, which is always true, so the long press counts as
                // handled.
                return target.onLongClick(p0);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.moment_second_civ, "method 'onClick' and method 'onLongClick'");
        secondPhotoView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                return target.onLongClick(p0);
            }
        });
        // onClick may report shouldShowAll for this third photo when the "+N" badge is visible.
        view = ViewFinder.findRequiredView(source, R.id.moment_third_civ, "method 'onClick' and method 'onLongClick'");
        thirdPhotoView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                return target.onLongClick(p0);
            }
        });
        // Array order sets slot order: index 0 is the first photo. This matches the index tag
        // showPhotos sets and the order of PhotoSet.moments.
        target.mIVs = ViewFinder.castArray(new VideoStateRoundNoGoneImageView[]{
                ViewFinder.findRequiredViewAs(source, R.id.moment_first_civ, "field 'mIVs'", VideoStateRoundNoGoneImageView.class),
                ViewFinder.findRequiredViewAs(source, R.id.moment_second_civ, "field 'mIVs'", VideoStateRoundNoGoneImageView.class),
                ViewFinder.findRequiredViewAs(source, R.id.moment_third_civ, "field 'mIVs'", VideoStateRoundNoGoneImageView.class)
                });
        target.mIvFrame = ViewFinder.castArray(new FrameLayout[]{
                ViewFinder.findRequiredViewAs(source, R.id.moment_frame_1, "field 'mIvFrame'", FrameLayout.class),
                ViewFinder.findRequiredViewAs(source, R.id.moment_frame_2, "field 'mIvFrame'", FrameLayout.class),
                ViewFinder.findRequiredViewAs(source, R.id.moment_frame_3, "field 'mIvFrame'", FrameLayout.class)
                });
        target.mClLocation = ViewFinder.castArray(new ConstraintLayout[]{
                ViewFinder.findRequiredViewAs(source, R.id.cl_location_1, "field 'mClLocation'", ConstraintLayout.class),
                ViewFinder.findRequiredViewAs(source, R.id.cl_location_2, "field 'mClLocation'", ConstraintLayout.class),
                ViewFinder.findRequiredViewAs(source, R.id.cl_location_3, "field 'mClLocation'", ConstraintLayout.class)
                });
    }

    @Override
    public void unbind() {
        ThreePhotosView target = this.target;
        // The target is nulled before anything else is cleared, so a second call throws and
        // clearing happens only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMoreTV = null;
        target.mIVs = null;
        target.mIvFrame = null;
        target.mClLocation = null;

        // Listeners are removed through the stored views because the target's mIVs array is
        // already null at this point.
        firstPhotoView.setOnClickListener(null);
        firstPhotoView.setOnLongClickListener(null);
        firstPhotoView = null;
        secondPhotoView.setOnClickListener(null);
        secondPhotoView.setOnLongClickListener(null);
        secondPhotoView = null;
        thirdPhotoView.setOnClickListener(null);
        thirdPhotoView.setOnLongClickListener(null);
        thirdPhotoView = null;
    }
}
