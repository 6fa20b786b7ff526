/*
 * Connects the fragment's view fields to views in its inflated layout and releases them again. The
 * constructor looks up each id in the source view and casts the result, failing if a view is
 * missing or has the wrong type. unbind nulls every field and may run only once per binding.
 */
package com.seltanex.soltefen.views.upload.GaldaRex.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class SimpleAIScanMediaFragment_ViewBinding implements Unbinder {
  private SimpleAIScanMediaFragment target;

  public SimpleAIScanMediaFragment_ViewBinding(SimpleAIScanMediaFragment target, View source) {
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
    SimpleAIScanMediaFragment target = this.target;
    // A second call throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so even a partly finished unbind
    // counts as done.
    this.target = null;

    target.mRV = null;
    target.mTopDateTV = null;
    target.mScrollBar = null;
    target.mDatePopView = null;
    target.mDatePopTV = null;
    target.mNotifyBarVS = null;
  }
}
