/*
 * Connects a FeedAvatarSwitchVH to its item view. The constructor looks up the avatar image, name
 * text and birthday text by id and stores them in the holder's fields. It also routes clicks on
 * the root view to clickRoot through a debouncing listener. unbind clears those fields and the
 * click listener, and it can run once per binding.
 */
package com.seltanex.soltefen.views.home.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class FeedAvatarSwitchDialog$FeedAvatarSwitchVH_ViewBinding implements Unbinder {
  private FeedAvatarSwitchDialog.FeedAvatarSwitchVH target;

  private View rootView;

  /**
   * Each required lookup fails at once if source has no view with that id or the view has the
   * wrong type.
   */
  public FeedAvatarSwitchDialog$FeedAvatarSwitchVH_ViewBinding(
      final FeedAvatarSwitchDialog.FeedAvatarSwitchVH target, View source) {
    this.target = target;

    View view;
    target.mAvatarIV = Utils.findRequiredViewAsType(source, R.id.feed_avatar_dialog_iv, "field 'mAvatarIV'", ImageView.class);
    target.mNameTV = Utils.findRequiredViewAsType(source, R.id.feed_avatar_dialog_name_tv, "field 'mNameTV'", TextView.class);
    target.mBirthdayTV = Utils.findRequiredViewAsType(source, R.id.feed_avatar_dialog_birthday_tv, "field 'mBirthdayTV'", TextView.class);
    // The root view is kept so unbind can remove the click listener it installs here.
    view = Utils.findRequiredView(source, R.id.feed_avatar_dialog_root, "method 'clickRoot'");
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRoot();
      }
    });
  }

  @Override
  public void unbind() {
    FeedAvatarSwitchDialog.FeedAvatarSwitchVH target = this.target;
    // After the first unbind, target is null, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatarIV = null;
    target.mNameTV = null;
    target.mBirthdayTV = null;

    rootView.setOnClickListener(null);
    rootView = null;
  }
}
