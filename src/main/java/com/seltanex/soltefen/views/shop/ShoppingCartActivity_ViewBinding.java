/*
 * Binds ShoppingCartActivity's checkbox, total views, create button, list, and blank and bottom
 * layouts into its fields. Checked changes on select_all go to onSelectAllChanged, and clicks on
 * btn_create go to onClickCreate. The two view fields keep those views so unbind can detach their
 * listeners. unbind clears the activity's fields, then the listeners, then runs the parent
 * cleanup.
 */
package com.seltanex.soltefen.views.shop;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.activity.ExtraToolbarBoundActivity_ViewBinding;

public class ShoppingCartActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private ShoppingCartActivity target;

  private View view2131298400;

  private View view2131296649;

  @UiThread
  public ShoppingCartActivity_ViewBinding(ShoppingCartActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShoppingCartActivity_ViewBinding(final ShoppingCartActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.select_all, "field 'mSelectAll' and method 'onSelectAllChanged'");
    target.mSelectAll = Utils.castView(view, R.id.select_all, "field 'mSelectAll'", CheckBox.class);
    // Kept for unbind. The checkbox gets a plain checked-change listener, not a debounced one, so
    // every state change reaches onSelectAllChanged at once with the button and its new state,
    // including changes made by setChecked calls from the activity.
    view2131298400 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onSelectAllChanged(p0, p1);
      }
    });
    target.mTotalTitle = Utils.findRequiredView(source, R.id.total_title, "field 'mTotalTitle'");
    target.mTotal = Utils.findRequiredViewAsType(source, R.id.total, "field 'mTotal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_create, "field 'mBtnCreate' and method 'onClickCreate'");
    target.mBtnCreate = Utils.castView(view, R.id.btn_create, "field 'mBtnCreate'", TextView.class);
    view2131296649 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCreate();
      }
    });
    // The remaining views are bound as fields only and have no handlers, so no view field is kept
    // for them.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mBlankLayout = Utils.findRequiredView(source, R.id.blank_layout, "field 'mBlankLayout'");
    target.mBottomLayout = Utils.findRequiredView(source, R.id.bottom_layout, "field 'mBottomLayout'");
  }

  @Override
  public void unbind() {
    // Throws on a second call because target is already null. The checkbox listener is removed
    // through a CompoundButton cast because its view field is typed View.
    ShoppingCartActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSelectAll = null;
    target.mTotalTitle = null;
    target.mTotal = null;
    target.mBtnCreate = null;
    target.mRecyclerView = null;
    target.mBlankLayout = null;
    target.mBottomLayout = null;

    ((CompoundButton) view2131298400).setOnCheckedChangeListener(null);
    view2131298400 = null;
    view2131296649.setOnClickListener(null);
    view2131296649 = null;

    super.unbind();
  }
}
