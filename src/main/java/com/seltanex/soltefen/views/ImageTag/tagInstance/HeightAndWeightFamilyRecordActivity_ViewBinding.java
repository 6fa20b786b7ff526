/*
 * Wires HeightAndWeightFamilyRecordActivity's view fields and click handlers to its layout, then
 * tears them down. Each required view is looked up by id and cast to the field's type. Four views
 * get debounced click listeners that call the activity's handlers. Those views are kept in fields
 * so unbind can detach the listeners. unbind nulls every bound field and listener view and may run
 * only once.
 */
package com.seltanex.soltefen.views.ImageTag.tagInstance;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class HeightAndWeightFamilyRecordActivity_ViewBinding implements Unbinder {
    private HeightAndWeightFamilyRecordActivity target;

    private View unitClickView;
    private View privacyClickView;
    private View deleteClickView;
    private View dateClickView;

    public HeightAndWeightFamilyRecordActivity_ViewBinding(HeightAndWeightFamilyRecordActivity target) {
        // Uses the window's decor view as the root, so the activity's content must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public HeightAndWeightFamilyRecordActivity_ViewBinding(final HeightAndWeightFamilyRecordActivity target, View source) {
        this.target = target;

        target.dataGroupTV = Utils.findRequiredViewAsType(source, R.id.height_weight_group_tv1, "field 'dataGroupTV'", TextView.class);
        target.dataGroupET = Utils.findRequiredViewAsType(source, R.id.height_weight_group_ev1, "field 'dataGroupET'", EditText.class);
        // One lookup serves both the unit field and its click handler, and the description names
        // both for the error text if the id is missing.
        View unitV = Utils.findRequiredView(source, R.id.height_weight_group_unit, "field 'dataGroupUnit' and method 'clickUnitBtn'");
        target.dataGroupUnit = Utils.castView(unitV, R.id.height_weight_group_unit, "field 'dataGroupUnit'", TextView.class);
        unitClickView = unitV;
        // The debouncing listener ignores further clicks until the previous click's reset has run
        // on the main thread, so a double tap does not run clickUnitBtn twice.
        unitV.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickUnitBtn(p0);
            }
        });

        target.dateTV = Utils.findRequiredViewAsType(source, R.id.height_weight_date_tv, "field 'dateTV'", TextView.class);
        target.privacyTV = Utils.findRequiredViewAsType(source, R.id.height_weight_privacy_tv, "field 'privacyTV'", TextView.class);
        View pricacyV = Utils.findRequiredView(source, R.id.height_weight_privacy_root, "field 'privacyRoot' and method 'clickPrivacy'");
        target.privacyRoot = Utils.castView(pricacyV, R.id.height_weight_privacy_root, "field 'privacyRoot'", ViewGroup.class);
        privacyClickView = pricacyV;
        pricacyV.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickPrivacy(p0);
            }
        });

        target.privacyDivider = Utils.findRequiredView(source, R.id.height_weight_privacy_divider, "field 'privacyDivider'");
        View deleteV = Utils.findRequiredView(source, R.id.height_weight_record_delete_btn, "field 'deleteBtn' and method 'clickDeleteBtn'");
        target.deleteBtn = Utils.castView(deleteV, R.id.height_weight_record_delete_btn, "field 'deleteBtn'", ViewGroup.class);
        deleteClickView = deleteV;
        deleteV.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickDeleteBtn(p0);
            }
        });

        target.mUploadGuide = Utils.findRequiredView(source, R.id.height_weight_upload_tips, "field 'mUploadGuide'");
        target.mRV = Utils.findRequiredViewAsType(source, R.id.height_weight_rv, "field 'mRV'", RecyclerView.class);
        // The date root has no field on the activity. It is bound only for its click, and
        // clickDateBtn takes no view argument.
        View dateV = Utils.findRequiredView(source, R.id.height_weight_date_root, "method 'clickDateBtn'");
        dateClickView = dateV;
        dateV.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickDateBtn();
            }
        });
    }

    @Override
    public void unbind() {
        // Copying and clearing target first makes a second call throw IllegalStateException
        // instead of nulling the fields twice.
        HeightAndWeightFamilyRecordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dataGroupTV = null;
        target.dataGroupET = null;
        target.dataGroupUnit = null;
        target.dateTV = null;
        target.privacyTV = null;
        target.privacyRoot = null;
        target.privacyDivider = null;
        target.deleteBtn = null;
        target.mUploadGuide = null;
        target.mRV = null;

        // Listeners are detached before the held views are dropped, so the views no longer hold
        // listeners that reference the activity.
        unitClickView.setOnClickListener(null);
        unitClickView = null;
        privacyClickView.setOnClickListener(null);
        privacyClickView = null;
        deleteClickView.setOnClickListener(null);
        deleteClickView = null;
        dateClickView.setOnClickListener(null);
        dateClickView = null;
    }
}
