/*
 * Binds the activity's views by id into its fields and connects six clickable views to the
 * activity's single onViewClicked handler. Every lookup is required, so a missing id or a view of
 * the wrong type fails at bind time with a message naming the field. The clickable views are also
 * kept in this binding so that unbind can detach their listeners after the target's fields have
 * been nulled. A binding is used once: unbind clears everything, and a second unbind throws.
 */
package com.seltanex.soltefen.views.pig2019.invite;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.noober.background.view.BLImageView;
import com.noober.background.view.BLView;

public class InviteWhenUploadActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null here means the bindings were already cleared.
   */
  private InviteWhenUploadActivity target;

  /**
   * These six references are separate from the target's fields because unbind nulls those fields
   * first and still needs these views to remove their click listeners.
   */
  private View btnBackView;
  private View btnCloseView;
  private View btnMuteView;
  private View btnCloseFullscreenView;
  private View btnMiddlePlayView;
  private View btnSkipView;

  @UiThread
  public InviteWhenUploadActivity_ViewBinding(InviteWhenUploadActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set or every
    // required lookup will fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteWhenUploadActivity_ViewBinding(final InviteWhenUploadActivity target, View source) {
    this.target = target;

    // The quoted descriptions are only used to build the error message when a view is missing or
    // has the wrong type.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager2.class);
    target.clToolbar = Utils.findRequiredViewAsType(source, R.id.cl_toolbar, "field 'clToolbar'", ConstraintLayout.class);
    target.clBottom = Utils.findRequiredViewAsType(source, R.id.cl_bottom, "field 'clBottom'", ConstraintLayout.class);
    target.clFullscreenController = Utils.findRequiredViewAsType(source, R.id.cl_fullscreen_controller, "field 'clFullscreenController'", ConstraintLayout.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekBar'", SeekBar.class);
    target.tvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'tvCurrentTime'", TextView.class);
    target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'tvTotalTime'", TextView.class);
    View view;
    // The view is looked up first and cast separately because the untyped view also receives the
    // click listener and is stored for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.iv_back, "field 'btnBack'", ImageView.class);
    btnBackView = view;
    // The debouncing listener drops rapid repeated clicks, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six clickable views share onViewClicked, so the handler has to tell them apart by
        // the clicked view.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onViewClicked'");
    target.btnClose = Utils.castView(view, R.id.btn_close, "field 'btnClose'", ImageView.class);
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_mute, "field 'btnMute' and method 'onViewClicked'");
    target.btnMute = Utils.castView(view, R.id.btn_mute, "field 'btnMute'", ImageView.class);
    btnMuteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The shadow view is bound for use in code but gets no click handling.
    target.shadow = Utils.findRequiredViewAsType(source, R.id.shadow, "field 'shadow'", BLView.class);
    view = Utils.findRequiredView(source, R.id.btn_close_fullscreen, "field 'btnCloseFullscreen' and method 'onViewClicked'");
    target.btnCloseFullscreen = Utils.castView(view, R.id.btn_close_fullscreen, "field 'btnCloseFullscreen'", BLImageView.class);
    btnCloseFullscreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_middle_play, "field 'btnMiddlePlay' and method 'onViewClicked'");
    target.btnMiddlePlay = Utils.castView(view, R.id.btn_middle_play, "field 'btnMiddlePlay'", BLImageView.class);
    btnMiddlePlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTimeSpace = Utils.findRequiredViewAsType(source, R.id.tv_time_space, "field 'tvTimeSpace'", TextView.class);
    target.controllerGroup = Utils.findRequiredViewAsType(source, R.id.controller_group, "field 'controllerGroup'", Group.class);
    target.flBlack = Utils.findRequiredViewAsType(source, R.id.fl_black, "field 'flBlack'", FrameLayout.class);
    target.tvDialogTip = Utils.findRequiredViewAsType(source, R.id.tvDialogTip, "field 'tvDialogTip'", TextView.class);
    target.rvInviteFamily = Utils.findRequiredViewAsType(source, R.id.rv_invite_family, "field 'rvInviteFamily'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnSkip, "field 'btnSkip' and method 'onViewClicked'");
    target.btnSkip = Utils.castView(view, R.id.btnSkip, "field 'btnSkip'", TextView.class);
    btnSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Must be called at most once per binding; the second call throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    InviteWhenUploadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the rest is what makes a repeated unbind throw instead of running
    // again.
    this.target = null;

    target.viewPager = null;
    target.clToolbar = null;
    target.clBottom = null;
    target.clFullscreenController = null;
    target.seekBar = null;
    target.tvCurrentTime = null;
    target.tvTotalTime = null;
    target.btnBack = null;
    target.btnClose = null;
    target.btnMute = null;
    target.shadow = null;
    target.btnCloseFullscreen = null;
    target.btnMiddlePlay = null;
    target.tvTimeSpace = null;
    target.controllerGroup = null;
    target.flBlack = null;
    target.tvDialogTip = null;
    target.rvInviteFamily = null;
    target.btnSkip = null;

    // Listeners are removed through the saved views, which also drops the anonymous listeners'
    // references to the activity.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
    btnMuteView.setOnClickListener(null);
    btnMuteView = null;
    btnCloseFullscreenView.setOnClickListener(null);
    btnCloseFullscreenView = null;
    btnMiddlePlayView.setOnClickListener(null);
    btnMiddlePlayView = null;
    btnSkipView.setOnClickListener(null);
    btnSkipView = null;
  }
}
