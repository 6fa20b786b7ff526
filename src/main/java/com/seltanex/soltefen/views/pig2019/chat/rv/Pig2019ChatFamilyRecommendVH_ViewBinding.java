/*
 * Connects the recommend holder's fields to its row views and routes row taps to clickItem. unbind
 * clears the fields and the listener, and a second call throws.
 */
package com.seltanex.soltefen.views.pig2019.chat.rv;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class Pig2019ChatFamilyRecommendVH_ViewBinding implements Unbinder {
  private Pig2019ChatFamilyRecommendVH target;

  /**
   * Held only so unbind can remove the row listener.
   */
  private View layoutItemView;

  @UiThread
  public Pig2019ChatFamilyRecommendVH_ViewBinding(final Pig2019ChatFamilyRecommendVH target,
      View source) {
    this.target = target;

    View view;
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'subTitle'", TextView.class);
    target.mBadge = Utils.findRequiredViewAsType(source, R.id.tvBadge, "field 'mBadge'", TextView.class);
    // Bound as a ViewGroup because the holder adjusts its layout params in its constructor.
    target.leftContent = Utils.findRequiredViewAsType(source, R.id.conversation_left, "field 'leftContent'", ViewGroup.class);
    // layoutItem is looked up only to carry the click listener; the holder has no field for it.
    view = Utils.findRequiredView(source, R.id.layoutItem, "method 'clickItem'");
    layoutItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickItem(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Pig2019ChatFamilyRecommendVH target = this.target;
    // A null target means the bindings were already cleared, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvTitle = null;
    target.subTitle = null;
    target.mBadge = null;
    target.leftContent = null;

    // Removing the listener drops the anonymous class's reference to the holder.
    layoutItemView.setOnClickListener(null);
    layoutItemView = null;
  }
}
