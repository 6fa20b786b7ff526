/*
 * Binds the five views of one skin list row into SkinCustomViewHolder and connects two of them to
 * the holder's click methods: the first cover to clickImg1 and the apply label to clickUse. Both
 * clickable views are kept in fields, so unbind can detach their listeners after clearing the
 * holder's view fields. A second unbind throws.
 */
package com.seltanex.soltefen.views.baby.skin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.AppMainProgressBar;
import com.seltanex.soltefen.widgets.PressTextView;

public class SkinCustomAdapter$SkinCustomViewHolder_ViewBinding implements Unbinder {
  private SkinCustomAdapter.SkinCustomViewHolder target;

  private View view7f0900fe;

  private View view7f090113;

  @UiThread
  public SkinCustomAdapter$SkinCustomViewHolder_ViewBinding(
      final SkinCustomAdapter.SkinCustomViewHolder target, View source) {
    this.target = target;

    View view;
    // Each clickable view is found untyped first, so the same reference can be cast into the
    // holder field and also stored for unbind. A missing or wrongly typed view fails at once.
    view = Utils.findRequiredView(source, R.id.skin_cover1, "field 'cover1IV' and method 'clickImg1'");
    target.cover1IV = Utils.castView(view, R.id.skin_cover1, "field 'cover1IV'", ImageView.class);
    view7f0900fe = view;
    // Debouncing drops a repeat tap that arrives before the previous one is handled, so clickImg1
    // and clickUse each run once for a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickImg1(p0);
      }
    });
    target.cover2IV = Utils.findRequiredViewAsType(source, R.id.skin_cover2, "field 'cover2IV'", ImageView.class);
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.skin_title, "field 'titleTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.skin_applied, "field 'applyIV' and method 'clickUse'");
    target.applyIV = Utils.castView(view, R.id.skin_applied, "field 'applyIV'", PressTextView.class);
    view7f090113 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickUse(p0);
      }
    });
    target.mPB = Utils.findRequiredViewAsType(source, R.id.skin_pb, "field 'mPB'", AppMainProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SkinCustomAdapter.SkinCustomViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cover1IV = null;
    target.cover2IV = null;
    target.titleTV = null;
    target.applyIV = null;
    target.mPB = null;

    view7f0900fe.setOnClickListener(null);
    view7f0900fe = null;
    view7f090113.setOnClickListener(null);
    view7f090113 = null;
  }
}
