/*
 * Binds FaceDetectionActivity's views and click handlers for ButterKnife. The constructor looks up
 * each view by id under the source view, assigns it to the activity's fields, and wires the stop,
 * manual upload and skip buttons to their methods. unbind reverses all of this. The base class
 * binds its own views first through super, and its unbind runs last.
 */
package com.seltanex.soltefen.baby.facedetection;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;
import com.seltanex.soltefen.views.impl.activity.ExtraToolbarBoundActivity_ViewBinding;

public class FaceDetectionActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
    private FaceDetectionActivity target;

    private View stopBtnView;
    private View manuallyUploadBtnView;
    private View skipBtnView;

    @UiThread
    public FaceDetectionActivity_ViewBinding(FaceDetectionActivity target) {
        // Uses the window's decor view as the root to search, so the activity's layout must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FaceDetectionActivity_ViewBinding(final FaceDetectionActivity target, View source) {
        super(target, source);

        this.target = target;

        // Required lookups throw an exception naming the field when the id is missing or the view
        // has another type, so layout mismatches show up at bind time.
        target.mRadarIv = Utils.findRequiredViewAsType(source, R.id.facedetection_radarIV, "field 'mRadarIv'", ImageView.class);
        target.mPg1 = Utils.findRequiredViewAsType(source, R.id.facedetection_scanning_progress1, "field 'mPg1'", TextView.class);
        target.mPg2 = Utils.findRequiredViewAsType(source, R.id.facedetection_scanning_progress2, "field 'mPg2'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.facedetection_stopBtn, "field 'mStopBtn' and method 'stopScanning'");
        target.mStopBtn = Utils.castView(view, R.id.facedetection_stopBtn, "field 'mStopBtn'", PressTextView.class);
        // Each button view is kept so that unbind can detach its listener after the activity's
        // fields are cleared.
        stopBtnView = view;
        // The debouncing listener collapses rapid repeated clicks, so a quick double tap does not
        // call stopScanning twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.stopScanning();
            }
        });
        view = Utils.findRequiredView(source, R.id.facedetection_manuallyUploadBtn, "field 'mManuallyUploadBtn' and method 'manuallyUpload'");
        target.mManuallyUploadBtn = Utils.castView(view, R.id.facedetection_manuallyUploadBtn, "field 'mManuallyUploadBtn'", PressTextView.class);
        manuallyUploadBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.manuallyUpload();
            }
        });
        view = Utils.findRequiredView(source, R.id.facedetection_ignoreBtn, "field 'mSkipBtn' and method 'skip'");
        target.mSkipBtn = Utils.castView(view, R.id.facedetection_ignoreBtn, "field 'mSkipBtn'", PressTextView.class);
        skipBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.skip();
            }
        });

        // The order iv1 to iv4 is the order findAnim rotates through; all four lookups are
        // required, so none is filtered out.
        target.mIvs = Utils.arrayFilteringNull(
                Utils.<ImageView>findRequiredViewAsType(source, R.id.facedetection_iv1, "field 'mIvs'", ImageView.class),
                Utils.<ImageView>findRequiredViewAsType(source, R.id.facedetection_iv2, "field 'mIvs'", ImageView.class),
                Utils.<ImageView>findRequiredViewAsType(source, R.id.facedetection_iv3, "field 'mIvs'", ImageView.class),
                Utils.<ImageView>findRequiredViewAsType(source, R.id.facedetection_iv4, "field 'mIvs'", ImageView.class));
    }

    @Override
    public void unbind() {
        FaceDetectionActivity target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRadarIv = null;
        target.mPg1 = null;
        target.mPg2 = null;
        target.mStopBtn = null;
        target.mManuallyUploadBtn = null;
        target.mSkipBtn = null;
        target.mIvs = null;

        stopBtnView.setOnClickListener(null);
        stopBtnView = null;
        manuallyUploadBtnView.setOnClickListener(null);
        manuallyUploadBtnView = null;
        skipBtnView.setOnClickListener(null);
        skipBtnView = null;

        super.unbind();
    }
}
