/*
 * Connects Pig2019AlbumTimelineHintVH to its layout. The constructor looks up each required view
 * by id, casts it and stores it in the holder's fields. It also routes taps on the root to the
 * holder's onClick through a debouncing listener. unbind reverses this once by clearing the fields
 * and the listener; a second call throws IllegalStateException.
 */
package com.seltanex.soltefen.views.pig2019.timeline.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class Pig2019AlbumTimelineHintVH_ViewBinding implements Unbinder {
  private Pig2019AlbumTimelineHintVH target;

  /**
   * Kept only so unbind can remove the listener set on it.
   */
  private View rootClickView;

  public Pig2019AlbumTimelineHintVH_ViewBinding(final Pig2019AlbumTimelineHintVH target, View source) {
    this.target = target;

    View view;
    // The description string goes into the error raised when the required view is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.home_list_notification_hint_root, "field 'mRoot' and method 'onClick'");
    target.mRoot = Utils.castView(view, R.id.home_list_notification_hint_root, "field 'mRoot'", ViewGroup.class);
    rootClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.home_list_notification_hint_icon, "field 'mIcon'", ImageView.class);
    target.mText = Utils.findRequiredViewAsType(source, R.id.home_list_notification_hint_text, "field 'mText'", TextView.class);
    target.mPB = Utils.findRequiredViewAsType(source, R.id.home_list_notification_hint_pb, "field 'mPB'", ProgressBar.class);
    target.mBtn = Utils.findRequiredViewAsType(source, R.id.home_list_notification_hint_btn, "field 'mBtn'", TextView.class);
    target.mIV = Utils.findRequiredViewAsType(source, R.id.home_list_notification_hint_image, "field 'mIV'", ImageView.class);
  }

  @Override
  public void unbind() {
    Pig2019AlbumTimelineHintVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the check above.
    this.target = null;

    target.mRoot = null;
    target.mIcon = null;
    target.mText = null;
    target.mPB = null;
    target.mBtn = null;
    target.mIV = null;

    rootClickView.setOnClickListener(null);
    rootClickView = null;
  }
}
