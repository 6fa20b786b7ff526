/*
 * Connects ten buttons of the guide screen to its clickView method in the Butter Knife style. The
 * constructor looks up each required view under a root view, keeps it in a field, and sets a
 * debouncing click listener that passes the clicked view on. unbind undoes this once: it clears
 * the target, detaches and drops each listener and field, and then calls the superclass. Switches
 * are not bound here, because the activity finds them itself.
 */
package com.seltanex.soltefen.views.MyInfo.EmergencyRecovery;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class EmergencyRecoveryGuideActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding
{
    /**
     * Activity that receives every click. unbind sets it to null to mark the bindings as cleared.
     */
    private EmergencyRecoveryGuideActivity target;

    /**
     * Each of these fields keeps one bound button so unbind can detach its listener.
     */
    private View view7f0a04f3;

    private View view7f0a04f4;

    private View view7f0a0504;

    private View view7f0a04f5;

    private View view7f0a0681;

    private View view7f0a04fd;

    private View view7f0a0502;

    private View view7f0a0500;

    private View view7f0a04fc;

    private View view7f0a04fe;

    /**
     * Uses the window's decor view as the root for every lookup.
     */
    public EmergencyRecoveryGuideActivity_ViewBinding(EmergencyRecoveryGuideActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public EmergencyRecoveryGuideActivity_ViewBinding(final EmergencyRecoveryGuideActivity target,
                                                      View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws if the id is not found under source, and the error message names
        // clickView. DebouncingOnClickListener drops clicks that arrive before its re-enable,
        // posted to the main thread, has run, so a quick double tap reaches clickView once.
        view = Utils.findRequiredView(source, R.id.emergency_SOSBtn, "method 'clickView'");
        view7f0a04f3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
        // The same wiring repeats for each button. The order of the lookups does not matter,
        // because clickView chooses by id.
        view = Utils.findRequiredView(source, R.id.emergency_resetUploadTokenBtn, "method 'clickView'");
        view7f0a04fd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.emergency_printBtn, "method 'clickView'");
        view7f0a04f5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.emergency_view_gMap_Btn, "method 'clickView'");
        view7f0a0504 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.google_map_test_btn, "method 'clickView'");
        view7f0a0681 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.emergency_view_disable_photo_timeout_Btn, "method 'clickView'");
        view7f0a0502 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.emergency_upload_speed_report, "method 'clickView'");
        view7f0a0500 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.emergency_resumableUploadBtn, "method 'clickView'");
        view7f0a04fe = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.emergency_resetUploadCacheBtn, "method 'clickView'");
        view7f0a04fc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.emergency_closeAIRecommendBtn, "method 'clickView'");
        view7f0a04f4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
    }

    @Override
    public void unbind() {
        // A second call throws here instead of detaching listeners from views that were already
        // released.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each listener is detached before its field is cleared. The anonymous listener holds the
        // activity, so detaching it drops that reference from the view.
        view7f0a04f3.setOnClickListener(null);
        view7f0a04f3 = null;
        view7f0a04fd.setOnClickListener(null);
        view7f0a04fd = null;
        view7f0a04f5.setOnClickListener(null);
        view7f0a04f5 = null;
        view7f0a0504.setOnClickListener(null);
        view7f0a0504 = null;
        view7f0a0681.setOnClickListener(null);
        view7f0a0681 = null;
        view7f0a0502.setOnClickListener(null);
        view7f0a0502 = null;
        view7f0a0500.setOnClickListener(null);
        view7f0a0500 = null;
        view7f0a04fe.setOnClickListener(null);
        view7f0a04fe = null;
        view7f0a04fc.setOnClickListener(null);
        view7f0a04fc = null;
        view7f0a04f4.setOnClickListener(null);
        view7f0a04f4 = null;

        // Superclass cleanup runs last, after this class has released its own views.
        super.unbind();
    }
}
