/*
 * Binds the five view fields of FamiNodeView and routes clicks on the avatar and the name to its
 * onClick. The constructor finds each view by id in the source and casts it; for the two clickable
 * views it also keeps a reference and sets a debouncing listener. unbind clears the fields and
 * detaches those listeners, and it may run only once.
 */
package com.seltanex.soltefen.views.familytree.circle.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class FamiNodeView_ViewBinding implements Unbinder {
  private FamiNodeView target;

  /**
   * These references are kept so unbind can remove the listeners after the target's fields have
   * been nulled.
   */
  private View ivAvatarView;
  private View tvNameView;

  public FamiNodeView_ViewBinding(FamiNodeView target) {
    this(target, target);
  }

  /**
   * target is final because the anonymous listeners capture it.
   */
  public FamiNodeView_ViewBinding(final FamiNodeView target, View source) {
    this.target = target;

    View view;
    target.spTop = Utils.findRequiredViewAsType(source, R.id.spTop, "field 'spTop'", Space.class);
    // One lookup serves both the field and the click listener, and the message names both uses so
    // a missing id points at each of them.
    view = Utils.findRequiredView(source, R.id.ivAvatar, "field 'ivAvatar' and method 'onClick'");
    target.ivAvatar = Utils.castView(view, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    ivAvatarView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled and
    // the main thread has moved on, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.ivMore, "field 'ivMore'", ImageView.class);
    // No cast is needed here because the field is declared as a plain View.
    target.tvPending = Utils.findRequiredView(source, R.id.tvPending, "field 'tvPending'");
    view = Utils.findRequiredView(source, R.id.tvName, "field 'tvName' and method 'onClick'");
    target.tvName = Utils.castView(view, R.id.tvName, "field 'tvName'", TextView.class);
    tvNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FamiNodeView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spTop = null;
    target.ivAvatar = null;
    target.ivMore = null;
    target.tvPending = null;
    target.tvName = null;

    // Removing the listeners drops their hold on the target, so a cleared binding no longer
    // forwards clicks.
    ivAvatarView.setOnClickListener(null);
    ivAvatarView = null;
    tvNameView.setOnClickListener(null);
    tvNameView = null;
  }
}
