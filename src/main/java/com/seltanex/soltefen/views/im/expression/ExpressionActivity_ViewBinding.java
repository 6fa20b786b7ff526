/*
 * Butter Knife binding for ExpressionActivity. The constructor finds six required views by id and
 * puts them into the activity's package-visible fields. It also wires the three close views to
 * target.onClick through debouncing listeners. unbind clears those fields and listeners, then
 * calls the parent unbind; calling it a second time throws IllegalStateException.
 */
package com.seltanex.soltefen.views.im.expression;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class ExpressionActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private ExpressionActivity target;

  /**
   * The clicked views are kept so unbind can detach their listeners.
   */
  private View view7f091000;

  private View view7f0908e9;

  private View view7f0906c8;

  @UiThread
  public ExpressionActivity_ViewBinding(ExpressionActivity target) {
    // Binds against the window decor view, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpressionActivity_ViewBinding(final ExpressionActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and the
    // message names the field.
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", LinearLayout.class);
    target.groupRecyclerView = Utils.findRequiredViewAsType(source, R.id.expression_group_recycler_view, "field 'groupRecyclerView'", RecyclerView.class);
    target.contentRecyclerView = Utils.findRequiredViewAsType(source, R.id.expression_recycler_view, "field 'contentRecyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", TwinklingRefreshLayout.class);
    target.cardViewExpressionDetail = Utils.findRequiredViewAsType(source, R.id.layout_expression_detail, "field 'cardViewExpressionDetail'", CardView.class);
    target.imgExpressionDetail = Utils.findRequiredViewAsType(source, R.id.img_expression_detail, "field 'imgExpressionDetail'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.top_space_close, "method 'onClick'");
    view7f091000 = view;
    // The debouncing listener lets one click through, then ignores further clicks until it
    // re-enables itself on a later main-thread post. This stops quick repeat taps from starting
    // several closes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_close, "method 'onClick'");
    view7f0908e9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onClick'");
    view7f0906c8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ExpressionActivity target = this.target;
    // A null target marks bindings that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutContent = null;
    target.groupRecyclerView = null;
    target.contentRecyclerView = null;
    target.swipeRefresh = null;
    target.cardViewExpressionDetail = null;
    target.imgExpressionDetail = null;

    view7f091000.setOnClickListener(null);
    view7f091000 = null;
    view7f0908e9.setOnClickListener(null);
    view7f0908e9 = null;
    view7f0906c8.setOnClickListener(null);
    view7f0906c8 = null;

    // The parent unbind runs last, after this class has released its own fields.
    super.unbind();
  }
}
