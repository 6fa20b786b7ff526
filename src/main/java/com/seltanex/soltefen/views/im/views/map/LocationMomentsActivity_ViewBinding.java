/*
 * Binds LocationMomentsActivity's views: the constructor fills tvAddress and mRV from the source
 * view and wires the back button to the activity's onClick. unbind nulls those fields and detaches
 * the listener, and a second unbind throws.
 */
package com.seltanex.soltefen.views.im.views.map;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class LocationMomentsActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private LocationMomentsActivity target;

  private View ivBackView;

  @UiThread
  public LocationMomentsActivity_ViewBinding(LocationMomentsActivity target) {
    // The window's decor view is the root in which the views are searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocationMomentsActivity_ViewBinding(final LocationMomentsActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.mRV = Utils.findRequiredViewAsType(source, R.id.location_moments_RV, "field 'mRV'", RecyclerView.class);
    View view;
    // The back view is kept so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    ivBackView = view;
    // DebouncingOnClickListener filters rapid repeat taps before calling the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    LocationMomentsActivity target = this.target;
    // Clearing target first makes a repeated unbind fail fast instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddress = null;
    target.mRV = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;

    super.unbind();
  }
}
