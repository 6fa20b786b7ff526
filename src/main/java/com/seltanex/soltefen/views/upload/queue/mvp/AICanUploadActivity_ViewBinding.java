/*
 * Connects AICanUploadActivity's views to its field and click handlers. It finds the upload button
 * and the back button under the given root, stores the upload button in target.btnUpload, and
 * gives both debouncing listeners that call jump and clickClose. The one-argument constructor uses
 * the activity's decor view as the root. unbind undoes all of this and works only once.
 */
package com.seltanex.soltefen.views.upload.queue.mvp;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;

public class AICanUploadActivity_ViewBinding implements Unbinder {
    private AICanUploadActivity target;

    private View view7f0a027c;
    private View view7f0a0095;

    @UiThread
    public AICanUploadActivity_ViewBinding(AICanUploadActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AICanUploadActivity_ViewBinding(final AICanUploadActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent under source. The message names the field
        // and method that need it.
        view = Utils.findRequiredView(source, R.id.btn_upload, "field 'btnUpload' and method 'jump'");
        target.btnUpload = Utils.castView(view, R.id.btn_upload, "field 'btnUpload'", PressTextView.class);
        // Kept so that unbind can detach this listener later.
        view7f0a027c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.jump(p0);
            }
        });

        view7f0a0095 = Utils.findRequiredView(source, R.id.ai_can_upload_back_btn, "method 'clickClose'");
        view7f0a0095.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickClose(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AICanUploadActivity target = this.target;
        // A second call ends here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnUpload = null;

        // Removing the listeners drops the anonymous classes' references to the activity.
        view7f0a027c.setOnClickListener(null);
        view7f0a027c = null;
        view7f0a0095.setOnClickListener(null);
        view7f0a0095 = null;
    }
}
