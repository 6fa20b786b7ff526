/*
 * Binds the permission screen's root, list and change-all-privacy text view, and routes clicks on
 * that text view through a debouncing listener to clickChangeAllPrivacy. The superclass binding
 * runs first in the constructor and last in unbind, so its own bindings cover the whole lifetime
 * of these ones. unbind nulls the activity fields, detaches the click listener and then lets the
 * superclass clear its part.
 */
package com.seltanex.soltefen.views.upload.local_gallery;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class PigUploadPermissionActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
    public PigUploadPermissionActivity target;

    /**
     * Kept so unbind can remove the listener from the same view later.
     */
    public View changeAllPrivacyView;

    @UiThread
    public PigUploadPermissionActivity_ViewBinding(final PigUploadPermissionActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
        target.mRV = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRV'", RecyclerView.class);
        // One lookup serves both the field and the click handler, so the view is found once and
        // then cast to TextView.
        view = Utils.findRequiredView(source, R.id.tv_change_all_privacy, "field 'changeAllPrivacyTextView' and method 'clickChangeAllPrivacy'");
        target.changeAllPrivacyTextView = Utils.castView(view, R.id.tv_change_all_privacy, "field 'changeAllPrivacyTextView'", TextView.class);
        changeAllPrivacyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickChangeAllPrivacy(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PigUploadPermissionActivity target = this.target;
        // A second unbind throws here, before the listener or superclass state is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.root = null;
        target.mRV = null;
        target.changeAllPrivacyTextView = null;

        changeAllPrivacyView.setOnClickListener(null);
        changeAllPrivacyView = null;


        // Called after this class has cleared its own fields, matching the reverse of construction
        // order.
        super.unbind();
    }
}
