/*
 * Looks up each view the activity needs by id from a root view and stores it in the activity's
 * fields. Clicks on rotate, done, delete, privacy and taken-at go through debounced listeners that
 * all call viewClick. unbind reverses this: it nulls the fields, detaches the listeners and clears
 * the stored target, then lets the parent class unbind.
 */
package com.seltanex.soltefen.views.ImageTag.upload;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;
import com.seltanex.soltefen.views.ImageTag.tagmanager.view.TagFlowView;

public class UploadEditActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
    /**
     * Cleared by unbind, which makes a second unbind throw.
     */
    private UploadEditActivity target;

    /**
     * The five clickable views are kept here so unbind can detach their listeners.
     */
    private View viewBtnRotate, viewBtnDone, viewBtnDelete, viewLayoutPrivacy, viewLayoutTakenAt;

    public UploadEditActivity_ViewBinding(UploadEditActivity target) {
        // Uses the window's decor view as the root to search.
        this(target, target.getWindow().getDecorView());
    }

    public UploadEditActivity_ViewBinding(UploadEditActivity target, View source) {
        // The parent binds its own views first.
        super(target, source);

        this.target = target;

        // A view missing from the layout, or of the wrong type, fails here rather than later in
        // the activity.
        target.mVP = Utils.findRequiredViewAsType(source, R.id.vpBigShow, "field 'mVP'", ViewPager2.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tvTips, "field 'tvTips'", TextView.class);

        // Rotate and done are stored both as activity fields and as listener views.
        target.btnRotate = Utils.findRequiredView(source, R.id.btnRotate, "field 'btnRotate' and method 'viewClick'");
        viewBtnRotate = target.btnRotate;
        viewBtnRotate.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClick(p0);
            }
        });

        target.etDesc = Utils.findRequiredViewAsType(source, R.id.etDesc, "field 'etDesc'", EditText.class);
        target.btnPrivacy = Utils.findRequiredViewAsType(source, R.id.btnPrivacy, "field 'btnPrivacy'", TextView.class);
        target.tvTakenAt = Utils.findRequiredViewAsType(source, R.id.tvTakenAt, "field 'tvTakenAt'", TextView.class);

        target.btnDone = Utils.castView(Utils.findRequiredView(source, R.id.btnDone, "field 'btnDone' and method 'viewClick'"), R.id.btnDone, "field 'btnDone'", TextView.class);
        viewBtnDone = target.btnDone;
        viewBtnDone.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClick(p0);
            }
        });

        target.tagLayout = Utils.findRequiredViewAsType(source, R.id.tag_layout, "field 'tagLayout'", ViewGroup.class);
        target.addTipsTv = Utils.findRequiredViewAsType(source, R.id.tv_add_tips, "field 'addTipsTv'", TextView.class);
        target.tagListView = Utils.findRequiredViewAsType(source, R.id.upload_tag_list_horizontal, "field 'tagListView'", TagFlowView.class);
        target.bottomDivide = Utils.findRequiredView(source, R.id.bottom_divide, "field 'bottomDivide'");

        // Delete, privacy and taken-at get only click listeners, with no activity field.
        viewBtnDelete = Utils.findRequiredView(source, R.id.btnDelete, "method 'viewClick'");
        viewBtnDelete.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClick(p0);
            }
        });

        viewLayoutPrivacy = Utils.findRequiredView(source, R.id.layoutPrivacy, "method 'viewClick'");
        viewLayoutPrivacy.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClick(p0);
            }
        });

        viewLayoutTakenAt = Utils.findRequiredView(source, R.id.layoutTakenAt, "method 'viewClick'");
        viewLayoutTakenAt.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        UploadEditActivity target = this.target;
        // A second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVP = null;
        target.tvTitle = null;
        target.tvTips = null;

        target.btnRotate = null;
        target.etDesc = null;
        target.btnPrivacy = null;
        target.tvTakenAt = null;

        target.btnDone = null;
        target.tagLayout = null;
        target.addTipsTv = null;
        target.tagListView = null;
        target.bottomDivide = null;

        // Detaching the listeners stops these views from keeping a reference to the activity.
        viewBtnRotate.setOnClickListener(null);
        viewBtnRotate = null;

        viewBtnDone.setOnClickListener(null);
        viewBtnDone = null;

        viewBtnDelete.setOnClickListener(null);
        viewBtnDelete = null;

        viewLayoutPrivacy.setOnClickListener(null);
        viewLayoutPrivacy = null;

        viewLayoutTakenAt.setOnClickListener(null);
        viewLayoutTakenAt = null;

        // The parent unbinds last, after this class has cleared its own fields.
        super.unbind();
    }
}
