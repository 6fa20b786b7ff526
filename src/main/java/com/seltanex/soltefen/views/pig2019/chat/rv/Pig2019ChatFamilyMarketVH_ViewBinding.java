/*
 * Connects the family market holder's annotated fields to the views of its row layout and sends
 * row clicks to clickItem. The constructor fills the fields and installs a debounced listener, and
 * unbind clears both, throwing if it is called a second time.
 */
package com.seltanex.soltefen.views.pig2019.chat.rv;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class Pig2019ChatFamilyMarketVH_ViewBinding implements Unbinder {
  private Pig2019ChatFamilyMarketVH target;

  /**
   * Held only so unbind can detach the row listener.
   */
  private View layoutItemView;

  @UiThread
  public Pig2019ChatFamilyMarketVH_ViewBinding(final Pig2019ChatFamilyMarketVH target, View source) {
    this.target = target;

    View view;
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'subTitle'", TextView.class);
    target.tvBadge = Utils.findRequiredViewAsType(source, R.id.tvBadge, "field 'tvBadge'", TextView.class);
    target.arrow = Utils.findRequiredView(source, R.id.ivArrow, "field 'arrow'");
    // The layoutItem view is not stored on the holder, only looked up to receive the click
    // listener.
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
    Pig2019ChatFamilyMarketVH target = this.target;
    // Nulling target on the first call makes any later call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvTime = null;
    target.tvTitle = null;
    target.subTitle = null;
    target.tvBadge = null;
    target.arrow = null;

    // Detaching the listener releases its captured reference to the holder.
    layoutItemView.setOnClickListener(null);
    layoutItemView = null;
  }
}
