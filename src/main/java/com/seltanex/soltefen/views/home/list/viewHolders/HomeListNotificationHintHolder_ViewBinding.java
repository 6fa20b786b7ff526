/*
 * Connects a HomeListNotificationHintHolder to its layout. The constructor finds six views under
 * the source view by resource id, stores them in the holder's fields, and sends clicks on the root
 * view to the holder's onClick. unbind reverses this by clearing the fields and the root's click
 * listener. It can run only once per binding; a second call throws.
 */
package com.seltanex.soltefen.views.home.list.viewHolders;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class HomeListNotificationHintHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value here marks the binding as already cleared.
   */
  private HomeListNotificationHintHolder target;

  /**
   * Keeps a reference to the root view so unbind can still remove its click listener after the
   * holder's mRoot field has been nulled.
   */
  private View view2131363579;

  public HomeListNotificationHintHolder_ViewBinding(HomeListNotificationHintHolder target,
      View source) {
    this.target = target;

    View view;
    // Fails if source has no view with this id; the description string names the field and the
    // method for that error.
    view = Utils.findRequiredView(source, R.id.home_list_notification_hint_root, "field 'mRoot' and method 'onClick'");
    target.mRoot = view;
    view2131363579 = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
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
    HomeListNotificationHintHolder target = this.target;
    // Stops a second unbind; without it, the null target would fail later with a less clear error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.mIcon = null;
    target.mText = null;
    target.mPB = null;
    target.mBtn = null;
    target.mIV = null;

    view2131363579.setOnClickListener(null);
    view2131363579 = null;
  }
}
