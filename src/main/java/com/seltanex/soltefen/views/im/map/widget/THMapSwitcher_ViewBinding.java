/*
 * Wires THMapSwitcher's @BindView fields and @OnClick handler for ButterKnife: the constructor
 * looks up the three views and both buttons in source, stores the buttons, and routes their clicks
 * to target.onClick. unbind reverses this and may be called only once.
 */
package com.seltanex.soltefen.views.im.map.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class THMapSwitcher_ViewBinding implements Unbinder {
  private THMapSwitcher target;

  /**
   * Held so unbind can detach the member-map button's listener.
   */
  private View view2131362350;

  /**
   * Held so unbind can detach the moment-map button's listener.
   */
  private View view2131362351;

  /**
   * Uses the switcher itself as the view root, matching the ButterKnife.bind(this) call in its
   * constructor.
   */
  public THMapSwitcher_ViewBinding(THMapSwitcher target) {
    this(target, target);
  }

  public THMapSwitcher_ViewBinding(final THMapSwitcher target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw with the quoted field name if an id is
    // missing from the layout or the view has the wrong type.
    target.indicator = Utils.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.tvMemberCount = Utils.findRequiredViewAsType(source, R.id.tvMemberCount, "field 'tvMemberCount'", TextView.class);
    target.tvMomentCount = Utils.findRequiredViewAsType(source, R.id.tvMomentCount, "field 'tvMomentCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnMemberMap, "method 'onClick'");
    view2131362350 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the previous one has been
    // handled; onClick's indicator check comes on top of that.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMomentMap, "method 'onClick'");
    view2131362351 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    THMapSwitcher target = this.target;
    // A second unbind fails here because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indicator = null;
    target.tvMemberCount = null;
    target.tvMomentCount = null;

    view2131362350.setOnClickListener(null);
    view2131362350 = null;
    view2131362351.setOnClickListener(null);
    view2131362351 = null;
  }
}
