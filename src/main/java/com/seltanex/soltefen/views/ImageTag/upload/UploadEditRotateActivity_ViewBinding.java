/*
 * Binds the rotate screen's image view and routes the two rotate buttons, Done and Cancel to the
 * activity's onClick, then undoes all of it on unbind. The one-argument constructor uses the
 * window's decor view as the root to search. Each listener is a DebouncingOnClickListener, which
 * in ButterKnife ignores further clicks until the current one has been handled.
 */
package com.seltanex.soltefen.views.ImageTag.upload;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alexvasilkov.gestures.views.GestureImageView;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class UploadEditRotateActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
    private UploadEditRotateActivity target;

    /**
     * Hold the four buttons so that unbind can remove their listeners.
     */
    private View view2131298546;
    private View view2131298545;
    private View view2131297179;
    private View view2131296894;

    public UploadEditRotateActivity_ViewBinding(UploadEditRotateActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public UploadEditRotateActivity_ViewBinding(UploadEditRotateActivity target, View source) {
        super(target, source);

        this.target = target;

        // Throws if ivImage is missing or is not a GestureImageView.
        target.mIV = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'mIV'", GestureImageView.class);

        View btnRotateClock = view2131298546 = Utils.findRequiredView(source, R.id.btnRotateClock, "method 'onClick'");
        btnRotateClock.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All four buttons share onClick, which tells them apart by view id.
                target.onClick(p0);
            }
        });

        View btnRotateCounterClock = view2131298545 = Utils.findRequiredView(source, R.id.btnRotateCounterClock, "method 'onClick'");
        btnRotateCounterClock.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        View btnDone = view2131297179 = Utils.findRequiredView(source, R.id.btnDone, "method 'onClick'");
        btnDone.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        View btnCancel = view2131296894 = Utils.findRequiredView(source, R.id.btnCancel, "method 'onClick'");
        btnCancel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        UploadEditRotateActivity target = this.target;
        // A second call throws rather than clearing the views twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIV = null;

        // Removing the listeners stops button taps from reaching the activity after unbind.
        view2131298546.setOnClickListener(null);
        view2131298546 = null;

        view2131298545.setOnClickListener(null);
        view2131298545 = null;

        view2131297179.setOnClickListener(null);
        view2131297179 = null;

        view2131296894.setOnClickListener(null);
        view2131296894 = null;

        super.unbind();
    }
}
