/*
 * Connects FamilyContactActivity's fields and click handler to views in its layout, and undoes
 * that on unbind. The one-argument constructor uses the window's decor view as the root, so the
 * layout must already be set. The base class binds its own views first through super.
 * btn_add_other fills mBtn and, like btnSkip, routes clicks to target.onClick through a debouncing
 * listener that drops rapid repeat taps.
 */
package com.seltanex.soltefen.views.familytree.contact;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class FamilyContactActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private FamilyContactActivity target;

  private View btnAddOtherView;
  private View btnSkipView;

  public FamilyContactActivity_ViewBinding(FamilyContactActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FamilyContactActivity_ViewBinding(final FamilyContactActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mRV = Utils.findRequiredViewAsType(source, R.id.RV, "field 'mRV'", RecyclerView.class);
    // These lookups throw if the id is absent, naming the field or method in the message.
    view = Utils.findRequiredView(source, R.id.btn_add_other, "field 'mBtn' and method 'onClick'");
    target.mBtn = Utils.castView(view, R.id.btn_add_other, "field 'mBtn'", TextView.class);
    btnAddOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSkip, "method 'onClick'");
    btnSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FamilyContactActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRV = null;
    target.mBtn = null;

    // The listeners capture target, so removing them drops their hold on the activity.
    btnAddOtherView.setOnClickListener(null);
    btnAddOtherView = null;
    btnSkipView.setOnClickListener(null);
    btnSkipView = null;

    super.unbind();
  }
}
