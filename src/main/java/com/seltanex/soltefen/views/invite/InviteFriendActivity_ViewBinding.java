/*
 * Connects InviteFriendActivity's annotated fields and click handler to its views. The constructor
 * looks up each view by id within the source, which is the window's decor view by default, then
 * casts and assigns it. It installs debouncing click listeners on the four clickable views, each
 * forwarding to target.onClick. view7f0a079c, view7f0a07a2, view7f0a079e and view7f0a07a1 keep
 * those clickable views so unbind can detach their listeners. unbind clears all fields and
 * listeners and may run only once.
 */
package com.seltanex.soltefen.views.invite;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class InviteFriendActivity_ViewBinding implements Unbinder {
  private InviteFriendActivity target;

  private View view7f0a079c;

  private View view7f0a07a2;

  private View view7f0a079e;

  private View view7f0a07a1;

  @UiThread
  public InviteFriendActivity_ViewBinding(InviteFriendActivity target) {
    // Without an explicit root, lookups search the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteFriendActivity_ViewBinding(final InviteFriendActivity target, View source) {
    this.target = target;

    View view;
    // The lookup fails with the quoted field description when the id is absent from the layout or
    // the view has another type.
    target.mAvatarIV = Utils.findRequiredViewAsType(source, R.id.invite_friend_avatarIV, "field 'mAvatarIV'", ImageView.class);
    target.mNameTV = Utils.findRequiredViewAsType(source, R.id.invite_friend_nameTV, "field 'mNameTV'", TextView.class);
    target.mIdTV = Utils.findRequiredViewAsType(source, R.id.invite_friend_idTV, "field 'mIdTV'", TextView.class);
    // The header is both a bound field and a click source, so it is looked up once, cast for the
    // field and kept for the listener.
    view = Utils.findRequiredView(source, R.id.invite_friend_babyInfoRoot, "field 'mBabyInfoRoot' and method 'onClick'");
    target.mBabyInfoRoot = Utils.castView(view, R.id.invite_friend_babyInfoRoot, "field 'mBabyInfoRoot'", LinearLayout.class);
    view7f0a079c = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mChangeBabyTV = Utils.findRequiredViewAsType(source, R.id.invite_friend_changeBabyTV, "field 'mChangeBabyTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.invite_friend_wechatBtn, "method 'onClick'");
    view7f0a07a2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_friend_facebookBtn, "method 'onClick'");
    view7f0a079e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_friend_searchBtn, "method 'onClick'");
    view7f0a07a1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteFriendActivity target = this.target;
    // A second call throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatarIV = null;
    target.mNameTV = null;
    target.mIdTV = null;
    target.mBabyInfoRoot = null;
    target.mChangeBabyTV = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listener objects.
    view7f0a079c.setOnClickListener(null);
    view7f0a079c = null;
    view7f0a07a2.setOnClickListener(null);
    view7f0a07a2 = null;
    view7f0a079e.setOnClickListener(null);
    view7f0a079e = null;
    view7f0a07a1.setOnClickListener(null);
    view7f0a07a1 = null;
  }
}
