/*
 * Butter Knife binding for CertificateManageActivity. After the superclass binds its own views,
 * the constructor looks up each view by id under the source view, assigns the activity's @BindView
 * fields, and routes debounced clicks to onMenuClick or onClick. unbind reverses this by clearing
 * the fields and detaching every listener, then calls the superclass; calling it twice throws.
 */
package com.seltanex.soltefen.views.ImageTag.certificate;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class CertificateManageActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {

    /**
     * Becomes null in unbind, which marks the bindings as cleared.
     */
    private CertificateManageActivity target;

    /**
     * Views are kept here so unbind can detach their listeners after the activity's fields are
     * nulled.
     */
    private View backBtnView;
    private View manageBtnView;
    private View downloadBtnView;
    private View deleteBtnView;
    private View shareBtnView;

    public CertificateManageActivity_ViewBinding(CertificateManageActivity target) {
        // Without an explicit root, the window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    public CertificateManageActivity_ViewBinding(final CertificateManageActivity target, View source) {
        super(target, source);
        this.target = target;

        // Each required lookup throws if the id is missing or the view has the wrong type, with
        // the description naming the field.
        target.mCategoryRV = Utils.findRequiredViewAsType(source, R.id.rv_category, "field 'mCategoryRV'", RecyclerView.class);
        target.mBatchView = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'mBatchView'", ViewGroup.class);

        View backBtn = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onMenuClick'");
        target.backBtn = backBtn;
        backBtnView = backBtn;
        // The debouncing listener drops rapid repeat clicks before they reach the activity.
        backBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMenuClick(v);
            }
        });

        View manageBtn = Utils.findRequiredView(source, R.id.manage_btn, "field 'manageBtn' and method 'onMenuClick'");
        // The manage button is type-checked as a TextView, while the back button is stored as a
        // plain View.
        target.manageBtn = Utils.castView(manageBtn, R.id.manage_btn, "field 'manageBtn'", TextView.class);
        manageBtnView = manageBtn;
        manageBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMenuClick(v);
            }
        });

        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);

        // The three action buttons get listeners only, with no activity fields.
        downloadBtnView = Utils.findRequiredView(source, R.id.download_btn, "method 'onClick'");
        downloadBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        deleteBtnView = Utils.findRequiredView(source, R.id.delete_btn, "method 'onClick'");
        deleteBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        shareBtnView = Utils.findRequiredView(source, R.id.share_btn, "method 'onClick'");
        shareBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        CertificateManageActivity target = this.target;
        // A second unbind fails here instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCategoryRV = null;
        target.mBatchView = null;
        target.backBtn = null;
        target.manageBtn = null;
        target.titleTv = null;

        // Listeners are removed so the views no longer reference the activity.
        backBtnView.setOnClickListener(null);
        backBtnView = null;
        manageBtnView.setOnClickListener(null);
        manageBtnView = null;
        downloadBtnView.setOnClickListener(null);
        downloadBtnView = null;
        deleteBtnView.setOnClickListener(null);
        deleteBtnView = null;
        shareBtnView.setOnClickListener(null);
        shareBtnView = null;
        super.unbind();
    }
}
