/*
 * Binds CertificateManageActivity's list, batch bar, back and manage buttons, and title to views
 * under the given root. It routes debounced clicks from the back and manage buttons to
 * onMenuClick, and from the download, delete and view buttons to onClick. Both handlers switch on
 * the clicked view's id, so each listener passes the view through unchanged. The superclass binds
 * its own views first. unbind clears this class's fields and listeners before calling
 * super.unbind.
 */
package com.seltanex.soltefen.views.image_tag.certificate;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class CertificateManageActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
    public CertificateManageActivity target;

    /**
     * One reference per clickable view, so unbind can detach every listener. The three action
     * buttons have no field on the activity, so these are the only references kept to them.
     */
    public View view2131362243;
    public View view2131364333;
    public View view2131363164;
    public View view2131363068;
    public View view2131365334;

    @UiThread
    public CertificateManageActivity_ViewBinding(final CertificateManageActivity target, View source) {
        // The superclass binds its views before this class binds its own.
        super(target, source);

        this.target = target;

        View view;
        target.mCategoryRV = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'mCategoryRV'", RecyclerView.class);
        target.mBatchView = Utils.findRequiredViewAsType(source, R.id.certificate_batch_delete_layout, "field 'mBatchView'", ViewGroup.class);
        view = Utils.findRequiredView(source, R.id.certificate_back_btn, "field 'backBtn' and method 'onMenuClick'");
        // backBtn is declared as a plain View, so it is assigned without a cast.
        target.backBtn = view;
        view2131362243 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMenuClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.certificate_manage_btn, "field 'manageBtn' and method 'onMenuClick'");
        target.manageBtn = Utils.castView(view, R.id.certificate_manage_btn, "field 'manageBtn'", TextView.class);
        view2131364333 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMenuClick(p0);
            }
        });
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.certificate_title_tv, "field 'titleTv'", TextView.class);
        // The action buttons are looked up only to attach onClick; no activity field receives
        // them.
        view = Utils.findRequiredView(source, R.id.certificate_download_moments, "method 'onClick'");
        view2131363164 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.certificate_delete_moments, "method 'onClick'");
        view2131363068 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.certificate_view_moments, "method 'onClick'");
        view2131365334 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CertificateManageActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCategoryRV = null;
        target.mBatchView = null;
        target.backBtn = null;
        target.manageBtn = null;
        target.titleTv = null;

        // Each anonymous listener captures the final target parameter, so removing the listeners
        // stops these views from reaching the released activity.
        view2131362243.setOnClickListener(null);
        view2131362243 = null;
        view2131364333.setOnClickListener(null);
        view2131364333 = null;
        view2131363164.setOnClickListener(null);
        view2131363164 = null;
        view2131363068.setOnClickListener(null);
        view2131363068 = null;
        view2131365334.setOnClickListener(null);
        view2131365334 = null;

        // The superclass clears its own bindings last, after this class has cleared its fields and
        // listeners.
        super.unbind();
    }
}
