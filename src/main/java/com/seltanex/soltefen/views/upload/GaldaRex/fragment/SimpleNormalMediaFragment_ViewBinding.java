/*
 * Fills the fragment's six view fields by looking each id up in the source view through
 * Utils.findRequiredViewAsType, which fails with the given field description if a view is missing
 * or of the wrong type. unbind sets those fields back to null.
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

public class SimpleNormalMediaFragment_ViewBinding implements Unbinder {
  private SimpleNormalMediaFragment target;

  public SimpleNormalMediaFragment_ViewBinding(SimpleNormalMediaFragment target, View source) {

    this.target = target;

    target.mRV = Utils.findRequiredViewAsType(source, R.id.simple_photo_local_grid_rv, "field 'mRV'", RecyclerView.class);
    target.mTopDateTV = Utils.findRequiredViewAsType(source, R.id.new_photo_local_grid_dateTV, "field 'mTopDateTV'", TextView.class);
    target.mScrollBar = Utils.findRequiredViewAsType(source, R.id.new_photo_local_grid_scrollBar, "field 'mScrollBar'", ImageView.class);
    target.mDatePopView = Utils.findRequiredViewAsType(source, R.id.popupDate, "field 'mDatePopView'", ViewGroup.class);
    target.mDatePopTV = Utils.findRequiredViewAsType(source, R.id.date1, "field 'mDatePopTV'", TextView.class);
    target.mNotifyBarVS = Utils.findRequiredViewAsType(source, R.id.local_select_photo_notification_VS, "field 'mNotifyBarVS'", ViewStub.class);
  }

  @Override
  public void unbind() {
    SimpleNormalMediaFragment target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail fast instead of running twice.
    this.target = null;

    target.mRV = null;
    target.mTopDateTV = null;
    target.mScrollBar = null;
    target.mDatePopView = null;
    target.mDatePopTV = null;
    target.mNotifyBarVS = null;

  }
}
