/*
 * Binds the activity's views by id and routes clicks on the back, right-state, music-state and
 * shoot views to onViewClicked through debouncing listeners. unbind reverses this by clearing the
 * target's view fields and those listeners.
 */
package com.seltanex.soltefen.views.evvelia.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.seltanex.soltefen.views.evvelia.widget.GradualImageView;
import com.seltanex.soltefen.widgets.PressImageView;
import com.seltanex.soltefen.widgets.PressTextView;
import com.raldevio.shop.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class EvveLiaListActivity_ViewBinding implements Unbinder {
  public EvveLiaListActivity target;

  /**
   * The four click views are kept here so unbind can remove their listeners after the target's
   * fields are cleared.
   */
  public View btnBackView;

  public View ivRightStateView;

  public View ivMusicStateView;

  public View btnShootView;

  /**
   * Each Utils.findRequiredView call fails with its description string when the layout lacks that
   * id, so a layout missing any bound view fails here rather than later in the activity.
   */
  @UiThread
  public EvveLiaListActivity_ViewBinding(final EvveLiaListActivity target, View source) {
    this.target = target;

    View view;
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ConstraintLayout.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.rvEvveLia = Utils.findRequiredViewAsType(source, R.id.rvEvveLia, "field 'rvEvveLia'", RecyclerView.class);
    target.ivFakePhoto = Utils.findRequiredView(source, R.id.ivFakePhoto, "field 'ivFakePhoto'");
    target.gradualImageView = Utils.findRequiredViewAsType(source, R.id.gradualImageView, "field 'gradualImageView'", GradualImageView.class);
    target.photoLocalGridBottomBg = Utils.findRequiredView(source, R.id.photo_local_grid_bottom_bg, "field 'photoLocalGridBottomBg'");
    // The same view object is bound to the field and given the click listener.
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", PressImageView.class);
    btnBackView = view;
    // The debouncing listener drops rapid repeat clicks before calling onViewClicked, which tells
    // the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivRightState, "field 'ivRightState' and method 'onViewClicked'");
    target.ivRightState = Utils.castView(view, R.id.ivRightState, "field 'ivRightState'", PressImageView.class);
    ivRightStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivMusicState, "field 'ivMusicState' and method 'onViewClicked'");
    target.ivMusicState = Utils.castView(view, R.id.ivMusicState, "field 'ivMusicState'", PressImageView.class);
    ivMusicStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnShoot, "field 'btnShoot' and method 'onViewClicked'");
    target.btnShoot = Utils.castView(view, R.id.btnShoot, "field 'btnShoot'", PressTextView.class);
    btnShootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tvHeaderTitle, "field 'tvHeaderTitle'", TextView.class);
    target.tvHeaderTip = Utils.findRequiredViewAsType(source, R.id.tvHeaderTip, "field 'tvHeaderTip'", TextView.class);
    target.flTopImage = Utils.findRequiredViewAsType(source, R.id.flTopImage, "field 'flTopImage'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    EvveLiaListActivity target = this.target;
    // A second unbind throws, because the target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbinding; its code that
    // reads these fields would then meet null.
    target.root = null;
    target.coordinatorLayout = null;
    target.rvEvveLia = null;
    target.ivFakePhoto = null;
    target.gradualImageView = null;
    target.photoLocalGridBottomBg = null;
    target.btnBack = null;
    target.ivRightState = null;
    target.ivMusicState = null;
    target.btnShoot = null;
    target.tvHeaderTitle = null;
    target.tvHeaderTip = null;
    target.flTopImage = null;

    // Removing the listeners drops their references to the target activity.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    ivRightStateView.setOnClickListener(null);
    ivRightStateView = null;
    ivMusicStateView.setOnClickListener(null);
    ivMusicStateView = null;
    btnShootView.setOnClickListener(null);
    btnShootView = null;
  }
}
