/*
 * Looks up the views of an activity's layout, stores them in the fields of
 * LastTheDayChooseTemplateActivity, and gives twelve of them debounced click listeners that all
 * forward to the same target.onViewClicked(View), which must tell the views apart by the clicked
 * view. The constructor does every lookup and listener setup; unbind later undoes both. Each
 * clickable view is also kept in a private field here, so unbind can still detach its listener
 * after the activity's fields are nulled. Bind once and unbind at most once: a second unbind
 * throws.
 */
package com.seltanex.soltefen.views.lasttheday;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;
import com.noober.background.view.BLImageView;
import com.noober.background.view.BLView;

/**
 * Holds the bound activity and the twelve clickable views between construction and unbind; null
 * target means the bindings were cleared.
 */
public class LastTheDayChooseTemplateActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled first in unbind, so it also works as the already-unbound
   * flag.
   */
  private LastTheDayChooseTemplateActivity target;

  /**
   * Private copy of the view bound to btnBack, kept only so unbind can remove its click listener;
   * the eleven fields below play the same role for the other clickable views.
   */
  private View view7f0e139f;

  private View view7f0e04c3;

  private View view7f0e0418;

  private View view7f0e021e;

  private View view7f0e0517;

  private View view7f0e0237;

  private View view7f0e0231;

  private View view7f0e0232;

  private View view7f0e0409;

  private View view7f0e0626;

  private View view7f0e0628;

  private View view7f0e0627;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set, or
   * every required lookup fails.
   */
  public LastTheDayChooseTemplateActivity_ViewBinding(LastTheDayChooseTemplateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a view missing from source, or of the wrong class, fails here with
   * an exception whose message names the quoted field, and no later binding runs.
   */
  public LastTheDayChooseTemplateActivity_ViewBinding(final LastTheDayChooseTemplateActivity target, View source) {
    this.target = target;

    // Scratch slot reused for each clickable view between finding it, casting it and storing it.
    View view;
    // Plain fields such as this one get a single find-and-cast call because no listener is
    // attached to them.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.uiatvp_viewpager, "field 'viewPager'", ViewPager2.class);
    target.clToolbar = Utils.findRequiredViewAsType(source, R.id.cl_toolbar, "field 'clToolbar'", ConstraintLayout.class);
    target.clBottom = Utils.findRequiredViewAsType(source, R.id.cl_bottom, "field 'clBottom'", ConstraintLayout.class);
    target.llShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    target.clFullscreenController = Utils.findRequiredViewAsType(source, R.id.cl_fullscreen_controller, "field 'clFullscreenController'", ConstraintLayout.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekBar'", SeekBar.class);
    target.tvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'tvCurrentTime'", TextView.class);
    target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'tvTotalTime'", TextView.class);
    // Clickable views are found first as a plain View, then cast for the activity field, so the
    // same uncast reference can be stored and given the listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.iv_back, "field 'btnBack'", ImageView.class);
    view7f0e139f = view;
    // The debouncing listener drops a click that arrives while an earlier click is still being
    // handled, so rapid double taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The anonymous listener captures target, so the view keeps the activity reachable until
        // unbind removes the listener.
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onViewClicked'");
    target.btnClose = Utils.castView(view, R.id.btn_close, "field 'btnClose'", ImageView.class);
    view7f0e04c3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_mute, "field 'btnMute' and method 'onViewClicked'");
    target.btnMute = Utils.castView(view, R.id.btn_mute, "field 'btnMute'", ImageView.class);
    view7f0e0418 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_go_album, "field 'btnGoAlbum' and method 'onViewClicked'");
    target.btnGoAlbum = Utils.castView(view, R.id.btn_go_album, "field 'btnGoAlbum'", PressTextView.class);
    view7f0e021e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'onViewClicked'");
    target.btnShare = Utils.castView(view, R.id.btn_share, "field 'btnShare'", PressTextView.class);
    view7f0e0517 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The shadow and the fullscreen buttons below use the BL view classes, so the layout must
    // declare those exact types or the cast fails.
    target.shadow = Utils.findRequiredViewAsType(source, R.id.shadow, "field 'shadow'", BLView.class);
    view = Utils.findRequiredView(source, R.id.btn_close_fullscreen, "field 'btnCloseFullscreen' and method 'onViewClicked'");
    target.btnCloseFullscreen = Utils.castView(view, R.id.btn_close_fullscreen, "field 'btnCloseFullscreen'", BLImageView.class);
    view7f0e0237 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_fullscreen_album, "field 'btnFullscreenAlbum' and method 'onViewClicked'");
    target.btnFullscreenAlbum = Utils.castView(view, R.id.btn_fullscreen_album, "field 'btnFullscreenAlbum'", BLImageView.class);
    view7f0e0231 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_fullscreen_share, "field 'btnFullscreenShare' and method 'onViewClicked'");
    target.btnFullscreenShare = Utils.castView(view, R.id.btn_fullscreen_share, "field 'btnFullscreenShare'", BLImageView.class);
    view7f0e0232 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The middle play button shares the common handler; onViewClicked must branch on the view's id
    // to start or pause playback.
    view = Utils.findRequiredView(source, R.id.btn_middle_play, "field 'btnMiddlePlay' and method 'onViewClicked'");
    target.btnMiddlePlay = Utils.castView(view, R.id.btn_middle_play, "field 'btnMiddlePlay'", BLImageView.class);
    view7f0e0409 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTimeSpace = Utils.findRequiredViewAsType(source, R.id.tv_time_space, "field 'tvTimeSpace'", TextView.class);
    // The id is btn_save_album while the field is btnSaveVideo, so searching the layout for the
    // field name will not find this view.
    view = Utils.findRequiredView(source, R.id.btn_save_album, "field 'btnSaveVideo' and method 'onViewClicked'");
    target.btnSaveVideo = Utils.castView(view, R.id.btn_save_album, "field 'btnSaveVideo'", TextView.class);
    view7f0e0626 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The two share targets below are separate views with separate listeners, both ending in the
    // same handler.
    view = Utils.findRequiredView(source, R.id.btn_share_other, "field 'btnShareOther' and method 'onViewClicked'");
    target.btnShareOther = Utils.castView(view, R.id.btn_share_other, "field 'btnShareOther'", TextView.class);
    view7f0e0628 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share_timeline, "field 'btnShareTimeline' and method 'onViewClicked'");
    target.btnShareTimeline = Utils.castView(view, R.id.btn_share_timeline, "field 'btnShareTimeline'", TextView.class);
    view7f0e0627 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The last three views are bound without listeners; no field here keeps them, so unbind only
    // nulls them on the activity.
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.controllerGroup = Utils.findRequiredViewAsType(source, R.id.controller_group, "field 'controllerGroup'", Group.class);
    target.flBlack = Utils.findRequiredViewAsType(source, R.id.fl_black, "field 'flBlack'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    LastTheDayChooseTemplateActivity target = this.target;
    // Calling unbind twice, or after a failed unbind, throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is marked cleared before its fields are nulled, so a repeated unbind is rejected
    // straight away.
    this.target = null;

    // Nulling every bound field lets the views be collected with the activity's layout; code that
    // reads these fields after unbind gets null.
    target.viewPager = null;
    target.clToolbar = null;
    target.clBottom = null;
    target.llShare = null;
    target.clFullscreenController = null;
    target.seekBar = null;
    target.tvCurrentTime = null;
    target.tvTotalTime = null;
    target.btnBack = null;
    target.tvTitle = null;
    target.btnClose = null;
    target.btnMute = null;
    target.btnGoAlbum = null;
    target.btnShare = null;
    target.shadow = null;
    target.btnCloseFullscreen = null;
    target.btnFullscreenAlbum = null;
    target.btnFullscreenShare = null;
    target.btnMiddlePlay = null;
    target.tvTimeSpace = null;
    target.btnSaveVideo = null;
    target.btnShareOther = null;
    target.btnShareTimeline = null;
    target.tvProgress = null;
    target.controllerGroup = null;
    target.flBlack = null;

    // Listeners are removed through the private copies because the activity's fields are already
    // null at this point; removing them drops the captured activity reference held by each view.
    view7f0e139f.setOnClickListener(null);
    view7f0e139f = null;
    view7f0e04c3.setOnClickListener(null);
    view7f0e04c3 = null;
    view7f0e0418.setOnClickListener(null);
    view7f0e0418 = null;
    view7f0e021e.setOnClickListener(null);
    view7f0e021e = null;
    view7f0e0517.setOnClickListener(null);
    view7f0e0517 = null;
    view7f0e0237.setOnClickListener(null);
    view7f0e0237 = null;
    view7f0e0231.setOnClickListener(null);
    view7f0e0231 = null;
    view7f0e0232.setOnClickListener(null);
    view7f0e0232 = null;
    view7f0e0409.setOnClickListener(null);
    view7f0e0409 = null;
    view7f0e0626.setOnClickListener(null);
    view7f0e0626 = null;
    view7f0e0628.setOnClickListener(null);
    view7f0e0628 = null;
    view7f0e0627.setOnClickListener(null);
    // Once this last copy is nulled, the binding holds no view or activity reference.
    view7f0e0627 = null;
  }
}
