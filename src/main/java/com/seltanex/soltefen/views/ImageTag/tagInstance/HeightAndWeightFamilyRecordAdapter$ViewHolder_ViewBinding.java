/*
 * Binds the adapter ViewHolder's four view fields to an item layout. It attaches debounced click
 * listeners to the root and delete views, which call clickRoot and clickDeleteBtn. The two
 * clickable views are held so unbind can remove their listeners after nulling the fields. unbind
 * throws IllegalStateException if called a second time.
 */
package com.seltanex.soltefen.views.ImageTag.tagInstance;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class HeightAndWeightFamilyRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
    private HeightAndWeightFamilyRecordAdapter.ViewHolder target;

    private View rootClickView;
    private View deleteClickView;

    public HeightAndWeightFamilyRecordAdapter$ViewHolder_ViewBinding(final HeightAndWeightFamilyRecordAdapter.ViewHolder target, View source) {
        this.target = target;

        // The item root is both the mRoot field and a click target, and a missing id fails with
        // the description text.
        View roorV = Utils.findRequiredView(source, R.id.height_weight_family_record_item_root, "field 'mRoot' and method 'clickRoot'");
        target.mRoot = Utils.castView(roorV, R.id.height_weight_family_record_item_root, "field 'mRoot'", ViewGroup.class);
        rootClickView = roorV;
        roorV.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickRoot(p0);
            }
        });

        target.plusView = Utils.findRequiredView(source, R.id.height_weight_family_record_item_plus, "field 'plusView'");
        target.photoIV = Utils.findRequiredViewAsType(source, R.id.height_weight_family_record_item_iv, "field 'photoIV'", ImageView.class);
        // The delete view serves as both the deleteIV field and the click target for
        // clickDeleteBtn.
        View deleteV = Utils.findRequiredView(source, R.id.height_weight_family_record_item_delete, "field 'deleteIV' and method 'clickDeleteBtn'");
        target.deleteIV = Utils.castView(deleteV, R.id.height_weight_family_record_item_delete, "field 'deleteIV'", ImageView.class);
        deleteClickView = deleteV;
        deleteV.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickDeleteBtn(p0);
            }
        });
    }

    @Override
    public void unbind() {
        HeightAndWeightFamilyRecordAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRoot = null;
        target.plusView = null;
        target.photoIV = null;
        target.deleteIV = null;

        // Removing the listeners drops the references to the holder that the anonymous listeners
        // carry.
        rootClickView.setOnClickListener(null);
        rootClickView = null;
        deleteClickView.setOnClickListener(null);
        deleteClickView = null;
    }
}
