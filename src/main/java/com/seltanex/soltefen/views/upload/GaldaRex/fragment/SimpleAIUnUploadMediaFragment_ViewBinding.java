/*
 * Butter Knife view binding for SimpleAIUnUploadMediaFragment. The constructor finds each of the
 * six views by id inside the given root and assigns it to the fragment's package-visible field;
 * Utils.findRequiredViewAsType throws if a view is missing or has the wrong type. unbind nulls
 * those fields and the target.
 */
package com.seltanex.soltefen.views.upload.GaldaRex.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import butterknife.Unbinder;

public class SimpleAIUnUploadMediaFragment_ViewBinding implements Unbinder {
    private SimpleAIUnUploadMediaFragment target;

    public SimpleAIUnUploadMediaFragment_ViewBinding(SimpleAIUnUploadMediaFragment target, View view) {
        this.target = target;

        target.mRV = Utils.findRequiredViewAsType(view, R.id.simple_photo_local_grid_rv, "field 'mRV'", RecyclerView.class);
        target.mTopDateTV = Utils.findRequiredViewAsType(view, R.id.new_photo_local_grid_dateTV, "field 'mTopDateTV'", TextView.class);
        target.mScrollBar = Utils.findRequiredViewAsType(view, R.id.new_photo_local_grid_scrollBar, "field 'mScrollBar'", ImageView.class);
        target.mDatePopView = Utils.findRequiredViewAsType(view, R.id.popupDate, "field 'mDatePopView'", ViewGroup.class);
        target.mDatePopTV = Utils.findRequiredViewAsType(view, R.id.date1, "field 'mDatePopTV'", TextView.class);
        target.mNotifyBarVS = Utils.findRequiredViewAsType(view, R.id.local_select_photo_notification_VS, "field 'mNotifyBarVS'", ViewStub.class);
    }

    @Override
    public void unbind() {
        SimpleAIUnUploadMediaFragment target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRV = null;
        target.mTopDateTV = null;
        target.mScrollBar = null;
        target.mDatePopView = null;
        target.mDatePopTV = null;
        target.mNotifyBarVS = null;

    }
}
