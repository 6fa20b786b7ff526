/*
 * Binds FeedbackActivity's permission ViewStub. The constructor runs the superclass binding, then
 * looks up the required stub in the source view. unbind clears the stub and the target reference,
 * then delegates to the superclass.
 */
package com.seltanex.soltefen.views.my_info.feedback;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.UiThread;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

import binding.ViewFinder;

public class FeedbackActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
    public FeedbackActivity target;

    @UiThread
    public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
        super(target, source);
        this.target = target;
        target.stubPermission = ViewFinder.findRequiredViewAsType(source, R.id.stub_permission, "field 'stubPermission'", ViewStub.class);
    }

    @Override
    public void unbind() {
        FeedbackActivity target = this.target;
        // A second unbind finds target already null and throws IllegalStateException.
        if (target != null) {
            this.target = null;
            target.stubPermission = null;
            super.unbind();
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
