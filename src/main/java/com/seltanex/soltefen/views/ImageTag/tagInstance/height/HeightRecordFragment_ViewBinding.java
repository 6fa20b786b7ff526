/*
 * Looks up the fragment's RecyclerView in the inflated layout and assigns it to heightRV; unbind
 * clears that field and may be called only once.
 */
package com.seltanex.soltefen.views.ImageTag.tagInstance.height;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class HeightRecordFragment_ViewBinding implements Unbinder {
    private HeightRecordFragment target;

    public HeightRecordFragment_ViewBinding(HeightRecordFragment target, View source) {
        this.target = target;

        // Throws if the layout has no height_rv view.
        target.heightRV = Utils.findRequiredViewAsType(source, R.id.height_rv, "field 'heightRV'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        HeightRecordFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.heightRV = null;
    }
}
