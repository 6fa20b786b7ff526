/*
 * Wires the photo-selection Activity's view fields to views in its layout and clears them again.
 * It extends the toolbar Activity's binding, so the parent class binds and unbinds its own views
 * around these.
 */
package com.seltanex.soltefen.views.upload.GaldaRex.widget;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class SinglePhotoSelectActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private SinglePhotoSelectActivity target;

  /**
   * Uses the window's decor view as the lookup root, so the Activity's content must already be set
   * when this runs.
   */
  public SinglePhotoSelectActivity_ViewBinding(SinglePhotoSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SinglePhotoSelectActivity_ViewBinding(SinglePhotoSelectActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup throws if the id is absent or the view is not of the given class; the
    // quoted field name only feeds that error message.
    target.mRV = Utils.findRequiredViewAsType(source, R.id.simple_photo_local_grid_rv, "field 'mRV'", RecyclerView.class);
    target.mScrollBar = Utils.findRequiredViewAsType(source, R.id.new_photo_local_grid_scrollBar, "field 'mScrollBar'", ImageView.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.new_photo_local_grid_empty_view, "field 'mEmptyView'");
    target.mNotifyBarVS = Utils.findRequiredViewAsType(source, R.id.local_select_photo_notification_VS, "field 'mNotifyBarVS'", ViewStub.class);
    target.mTopDateTV = Utils.findRequiredViewAsType(source, R.id.new_photo_local_grid_dateTV, "field 'mTopDateTV'", TextView.class);
    target.mDatePopView = Utils.findRequiredViewAsType(source, R.id.popupDate, "field 'mDatePopView'", ViewGroup.class);
    target.mDatePopTV = Utils.findRequiredViewAsType(source, R.id.date1, "field 'mDatePopTV'", TextView.class);
    target.mDatePopTV2 = Utils.findRequiredViewAsType(source, R.id.date2, "field 'mDatePopTV2'", TextView.class);
  }

  @Override
  public void unbind() {
    SinglePhotoSelectActivity target = this.target;
    // Clearing the stored target first makes a second unbind call throw instead of silently
    // repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRV = null;
    target.mScrollBar = null;
    target.mEmptyView = null;
    target.mNotifyBarVS = null;
    target.mTopDateTV = null;
    target.mDatePopView = null;
    target.mDatePopTV = null;
    target.mDatePopTV2 = null;

    // The parent's bindings are cleared last, after this class's own fields.
    super.unbind();
  }
}
