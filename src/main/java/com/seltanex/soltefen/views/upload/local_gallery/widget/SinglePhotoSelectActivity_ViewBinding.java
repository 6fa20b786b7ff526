/*
 * Binds the SinglePhotoSelectActivity's list, scroll bar, empty view, date texts and popup, and
 * two view stubs by id, after the superclass binding has run on the same source. unbind clears
 * these fields and then passes on to the superclass, so both levels are released.
 */
package com.seltanex.soltefen.views.upload.local_gallery.widget;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

import binding.ViewFinder;

public class SinglePhotoSelectActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  /**
   * Set to null by unbind; a second call then throws.
   */
  public SinglePhotoSelectActivity target;

  @UiThread
  public SinglePhotoSelectActivity_ViewBinding(SinglePhotoSelectActivity target, View source) {
    // The superclass binds its own views first from the same source.
    super(target, source);

    this.target = target;

    target.mRV = ViewFinder.findRequiredViewAsType(source, R.id.viewRVC, "field 'mRV'", RecyclerView.class);
    target.mScrollBar = ViewFinder.findRequiredViewAsType(source, R.id.scroller_bar_icon, "field 'mScrollBar'", ImageView.class);
    target.mEmptyView = ViewFinder.findRequiredView(source, R.id.viewEmpty, "field 'mEmptyView'");
    // Both stubs are bound as ViewStub instances, so the fields refer to the stubs themselves, not
    // to whatever they later inflate.
    target.mNotifyBarVS = ViewFinder.findRequiredViewAsType(source, R.id.viewNotifyBar, "field 'mNotifyBarVS'", ViewStub.class);
    target.mTopDateTV = ViewFinder.findRequiredViewAsType(source, R.id.txt_top_date, "field 'mTopDateTV'", TextView.class);
    target.mDatePopView = ViewFinder.findRequiredViewAsType(source, R.id.layout_date_popu, "field 'mDatePopView'", ViewGroup.class);
    target.mDatePopTV = ViewFinder.findRequiredViewAsType(source, R.id.txt_date_popu, "field 'mDatePopTV'", TextView.class);
    target.mDatePopTV2 = ViewFinder.findRequiredViewAsType(source, R.id.txt_date_popu2, "field 'mDatePopTV2'", TextView.class);
    target.stubPermission = ViewFinder.findRequiredViewAsType(source, R.id.stubPermission, "field 'stubPermission'", ViewStub.class);
  }

  @Override
  public void unbind() {
    SinglePhotoSelectActivity target = this.target;
    // A repeated unbind throws before anything is cleared.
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
    target.stubPermission = null;

    // The superclass is unbound last, after this level's fields are cleared.
    super.unbind();
  }
}
